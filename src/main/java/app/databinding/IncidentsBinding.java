/*
 * Binds the incidents layout, whose root FrameLayout holds a ViewPager and an index TextView,
 * passing them from a three-slot array into IncidentViewPageBinding. It observes no fields and
 * declares no variables, so its one-bit mask only tracks a full invalidation and a binding pass
 * just clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.teldetro.mobile.iv.recipient.R;

public class IncidentsBinding extends IncidentViewPageBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.vp_incidents, 1);
    sViewsWithIds.put(R.id.tv_index_des, 2);
  }

  public IncidentsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private IncidentsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The superclass expects root, text and pager, so slot 2 is passed before slot 1; swapping
    // them would make the casts fail.
    super(bindingComponent, root, 0
        , (FrameLayout) bindings[0]
        , (TextView) bindings[2]
        , (ViewPager) bindings[1]
        );
    // Drops the tag mapBindings used to find the root, so the FrameLayout keeps no tag of its own.
    // setRootTag then stores this binding on root.
    this.incidentsLayout.setTag(null);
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
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
    flag mapping end*/
}
