/*
 * Binds a list screen to the fields of RefreshableListBinding: an included app bar, a
 * swipe-refresh container, a recycler view and a new-events banner, plus one DashboardViewModel
 * variable. The app bar is a child binding. invalidateAll, hasPendingBindings, setLifecycleOwner
 * and executeBindings each handle this binding's own state first and then forward to it. Changes
 * the app bar reports come through onFieldChange as local field 0 and set bit 0x1 in the dirty
 * flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.util.DashboardViewModel;
import com.teldetro.mobile.iv.recipient.R;
import appbar.AppBarBinding;

public class EventsListBinding extends RefreshableListBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  static {
    // The size 6 matches the mapBindings count. The include sits under the root at slot 0, and its
    // binding fills slot 1, inflated from R.layout.app_bar.
    sIncludes = new ViewDataBinding.IncludedLayouts(6);
    sIncludes.setIncludes(0, 
        new String[] {"app_bar"},
        new int[] {1},
        new int[] {R.layout.app_bar});
  }

  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Slot 1 is taken by the include, so the plain views start at slot 2 and run to 5.
    sViewsWithIds.put(R.id.srLayout, 2);
    sViewsWithIds.put(R.id.rv_events, 3);
    sViewsWithIds.put(R.id.ll_has_new_events, 4);
    sViewsWithIds.put(R.id.tv_have_new_events, 5);
  }
  // views
  @NonNull
  private final RelativeLayout mboundView0;
  // runtime
  private long mDirtyFlags = -1L;

  public EventsListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private EventsListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 1 reserves local id 0 for the app bar, which onFieldChange routes to
    // onAppBarChanged.
    super(bindingComponent, root, 1
        , (AppBarBinding) bindings[1]
        , (android.widget.LinearLayout) bindings[4]
        , (androidx.recyclerview.widget.RecyclerView) bindings[3]
        , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[2]
        , (android.widget.TextView) bindings[5]
        );
    // Links the app bar binding to this one as its container, so a rebind the app bar requests is
    // passed up to this binding.
    setContainedBinding(this.appBar);
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 is the full-invalidate value here; bit 0x1 is set on its own by onAppBarChanged.
        mDirtyFlags = 0x4L;
    }
    appBar.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Still pending when this binding is clean but the app bar has work left.
    if (appBar.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only variable id 14 is accepted, and any other id returns false. A value that is not a
    // DashboardViewModel fails the cast with ClassCastException.
    if (14 == variableId) {
      setViewModel((DashboardViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable DashboardViewModel viewModel) {
    // Only stores the reference; no dirty bit is set and no rebind is requested.
    this.viewModel = viewModel;
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    appBar.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onAppBarChanged((AppBarBinding) object, fieldId);
    }
    return false;
  }
  private boolean onAppBarChanged(AppBarBinding AppBar, int fieldId) {
    // Only field id 0 from the app bar marks this binding dirty and returns true; any other field
    // id is ignored.
    switch (fieldId) {
      case 0: {
        synchronized(this) {
                mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
    // Runs the app bar's pending bindings after this binding's own flags are cleared.
    executeBindingsOn(appBar);
  }
}
