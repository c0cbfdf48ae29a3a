package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import appbar.AppBarBinding;
import com.teldetro.mobile.iv.recipient.R;
import com.teldetro.mobile.iv.recipient.ui.events.eventdetail.EventDetailViewModel;
import com.teldetro.mobile.mapengine.EBMapView;

/**
 * Binding of layout activity_event_detail. The layout binds no expressions: the views are found by their ids
 * and the includes are bound as contained bindings.
 */
public class CrisisEventDetailBinding extends EventDetailBaseBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(4);
    sIncludes.setIncludes(0,
        new String[] {"app_bar"},
        new int[] {2},
        new int[] {R.layout.app_bar});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.address_map, 1);
    sViewsWithIds.put(R.id.geo_map, 3);
  }

  @NonNull
  private final View mboundView0;

  /**
   * Bits below 0x8 mark the includes and variables; the highest bit means "all".
   */
  private long mDirtyFlags = -1;

  public CrisisEventDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private CrisisEventDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , (EBMapView) bindings[1]
        , (AppBarBinding) bindings[2]
        , (EBMapView) bindings[3]
        );
    setContainedBinding(this.appBarLayout);
    this.mboundView0 = (View) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x8L;
    }
    appBarLayout.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (appBarLayout.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // No numbered BR ids reach this binding; its variables are set through the typed setters.
    return false;
  }

  @Override
  public void setViewModel(@Nullable EventDetailViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    super.requestRebind();
  }

  @Override
  public void setIsLoading(@Nullable Boolean isLoading) {
    this.mIsLoading = isLoading;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    appBarLayout.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local fields 0..0 are the includes; any change of theirs marks this binding dirty.
    switch (localFieldId) {
      case 0:
        synchronized(this) {
          mDirtyFlags |= 0x1L;
        }
        return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // The layout binds no expressions, so a pass clears the flags and runs the includes.
    synchronized(this) {
      mDirtyFlags = 0;
    }
    executeBindingsOn(appBarLayout);
  }
}
