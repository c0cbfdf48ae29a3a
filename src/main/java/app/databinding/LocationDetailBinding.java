/*
 * Binds an address detail layout of four text views, address, latitude, longitude and an OK text,
 * to the fields of AddressInfoBinding, with no data variables. The public constructor maps the
 * views by slot and passes them on. invalidateAll, hasPendingBindings and executeBindings share a
 * dirty-flag word under this object's lock, and a bind only clears it.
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

public class LocationDetailBinding extends AddressInfoBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * The four ids take slots 1 to 4; slot 0 is the root LinearLayout.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_address, 1);
    sViewsWithIds.put(R.id.tv_latitude, 2);
    sViewsWithIds.put(R.id.tv_longitude, 3);
    sViewsWithIds.put(R.id.tv_ok, 4);
  }
  // views
  @NonNull
  private final LinearLayout mboundView0;
  // runtime
  private long mDirtyFlags = -1L;

  public LocationDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The count 5 covers the root plus the four id slots.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private LocationDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Here the arguments follow slot order 1 to 4, so adding a view means a new slot, a larger
    // count and a new cast in this list.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[4]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clears the root's lookup tag; setRootTag then attaches this binding to the root view.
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
    // Reports every variable id as set and stores nothing.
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
