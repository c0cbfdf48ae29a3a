package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.crisis.CrisisEventsViewModel;
import com.teldetro.mobile.iv.recipient.R;

/**
 * Binding of layout fragment_events. The layout binds no expressions: the views are found by their ids
 * and the includes are bound as contained bindings.
 */
public class FragmentDashboardBinding extends FragmentEventsBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.bottom_linear_layout, 1);
    sViewsWithIds.put(R.id.bottom_relative_layout, 2);
    sViewsWithIds.put(R.id.events_recycler_view, 3);
    sViewsWithIds.put(R.id.events_refresh_layout, 4);
    sViewsWithIds.put(R.id.top_relative_layout, 5);
  }

  @NonNull
  private final View mboundView0;

  /**
   * Bits below 0x2 mark the includes and variables; the highest bit means "all".
   */
  private long mDirtyFlags = -1;

  public FragmentDashboardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private FragmentDashboardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (LinearLayout) bindings[1]
        , (RelativeLayout) bindings[2]
        , (RecyclerView) bindings[3]
        , (SwipeRefreshLayout) bindings[4]
        , (RelativeLayout) bindings[5]
        );
    this.mboundView0 = (View) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x2L;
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
    // No numbered BR ids reach this binding; its variables are set through the typed setters.
    return false;
  }

  @Override
  public void setViewModel(@Nullable CrisisEventsViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    super.requestRebind();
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
