/*
 * Creates the form screen's binding from a root view: mapBindings walks the tree once and puts
 * each view whose id is listed in sViewsWithIds into the slot given there, and the constructor
 * hands slots 1 to 8 to the base class. The layout has no variables or expressions, so a rebind
 * only resets the dirty flags under the binding's lock.
 */
package app.form.ui;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.teldetro.mobile.iv.recipient.R;

/**
 * Binding of layout activity_custom_form. The layout binds no expressions: the views are found by their ids.
 */
public class CustomFormBindingImpl extends CustomFormBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Each id maps to its slot in the array that mapBindings fills; slot 0 is the root, hence the
    // count of 9 below.
    sViewsWithIds.put(R.id.close_button, 1);
    sViewsWithIds.put(R.id.form_content, 2);
    sViewsWithIds.put(R.id.form_image, 3);
    sViewsWithIds.put(R.id.form_title, 4);
    sViewsWithIds.put(R.id.next_button, 5);
    sViewsWithIds.put(R.id.progress_label, 6);
    sViewsWithIds.put(R.id.questions_pager, 7);
    sViewsWithIds.put(R.id.submit_progress, 8);
  }

  @NonNull
  private final View mboundView0;

  /**
   * Bits below 0x1 mark the includes and variables; the highest bit means "all".
   */
  private long mDirtyFlags = -1;

  public CustomFormBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private CustomFormBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (ImageView) bindings[1]
        , (LinearLayout) bindings[2]
        , (ImageView) bindings[3]
        , (TextView) bindings[4]
        , (Button) bindings[5]
        , (TextView) bindings[6]
        , (ViewPager2) bindings[7]
        , (ProgressBar) bindings[8]
        );
    this.mboundView0 = (View) bindings[0];
    // Clearing the root's plain tag removes the layout tag that data binding reads, and setRootTag
    // then marks the root as owned by this binding so DataBindingUtil.getBinding can find it.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Any set flag, including the 0x1 that invalidateAll writes, counts as a pending rebind until
    // executeBindings resets it to 0.
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // The layout binds no expressions, so a pass clears the flags and runs the includes.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
