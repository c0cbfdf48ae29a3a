/*
 * Binds a list row of one text view and one checkbox to the fields inherited from
 * CategoryItemBinding, with no data variables. The public constructor finds the views with
 * mapBindings and passes them by slot to the base constructor. invalidateAll, hasPendingBindings
 * and executeBindings share one dirty-flag word, always read and written under this object's lock,
 * and a bind only clears that word.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.teldetro.mobile.iv.recipient.R;

public class CategoryItemBinding2 extends CategoryItemBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps each view id to its slot in the array that mapBindings returns; slot 0 is the root, so
   * these ids take slots 1 and 2.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.category_tv, 1);
    sViewsWithIds.put(R.id.category_cb, 2);
  }
  // views
  @NonNull
  private final LinearLayout mboundView0;
  // runtime
  private long mDirtyFlags = -1L;

  public CategoryItemBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The count 3 must be larger than the highest slot used: the root in slot 0 plus the two ids
    // give slots 0 to 2.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private CategoryItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 0 means nothing observable is tracked, so onFieldChange has nothing
    // to route.
    super(bindingComponent, root, 0
        , (android.widget.CheckBox) bindings[2]
        , (android.widget.TextView) bindings[1]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clears the tag that mapBindings read to find the root; setRootTag then stores this binding
    // on the root view.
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
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
}
