/*
 * Concrete binding for a layout of ten id-tagged views and no binding expressions. The public
 * constructor walks the inflated tree once, collects the root and the ten views into an array
 * indexed by the numbers in sViewsWithIds, and passes them to FeedItemBinding2. Rebinding only
 * tracks a dirty state: invalidateAll sets it, hasPendingBindings reports it and executeBindings
 * clears it without touching any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.teldetro.mobile.iv.recipient.R;

/**
 * Binding of layout item_library_document. The layout binds no expressions: the views are found by their ids
 * and the includes are bound as contained bindings.
 */
public class AccountItemBindingImpl extends FeedItemBinding2 {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Each id maps to the array slot that mapBindings fills for that view. Slot 0 is the root, so
    // the numbers start at 1 and must stay in step with the casts in the private constructor.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.check_box, 1);
    sViewsWithIds.put(R.id.avatar_image, 2);
    sViewsWithIds.put(R.id.status_icon, 3);
    sViewsWithIds.put(R.id.badge_icon, 4);
    sViewsWithIds.put(R.id.item_layout, 5);
    sViewsWithIds.put(R.id.card_layout, 6);
    sViewsWithIds.put(R.id.loading_bar, 7);
    sViewsWithIds.put(R.id.title_text, 8);
    sViewsWithIds.put(R.id.subtitle_text, 9);
    sViewsWithIds.put(R.id.time_text, 10);
  }

  @NonNull
  private final View mboundView0;

  /**
   * Bits below 0x1 mark the includes and variables; the highest bit means "all".
   */
  private long mDirtyFlags = -1;

  public AccountItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The 11 is the array size: the root plus the ten ids above. For example, the view with id
    // loading_bar lands in bindings[7] and is cast to ProgressBar.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }

  private AccountItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (CheckBox) bindings[1]
        , (ImageView) bindings[2]
        , (ImageView) bindings[3]
        , (ImageView) bindings[4]
        , (LinearLayout) bindings[5]
        , (ConstraintLayout) bindings[6]
        , (ProgressBar) bindings[7]
        , (TextView) bindings[8]
        , (TextView) bindings[9]
        , (TextView) bindings[10]
        );
    this.mboundView0 = (View) bindings[0];
    // Clears the tag that mapBindings used to find the root; setRootTag then marks the root as
    // belonging to this binding.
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
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Stores nothing and reports true for any id, since the layout declares no variables.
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
