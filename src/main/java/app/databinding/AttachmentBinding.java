package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.task.TaskCommentViewModel;
import appbar.AppBarBinding;
import com.teldetro.mobile.iv.recipient.R;

/**
 * Binding of layout activity_add_task_comment. The layout binds no expressions: the views are found by their ids
 * and the includes are bound as contained bindings.
 */
public class AttachmentBinding extends SearchListBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(6);
    sIncludes.setIncludes(0,
        new String[] {"app_bar"},
        new int[] {1},
        new int[] {R.layout.app_bar});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.search_container, 2);
    sViewsWithIds.put(R.id.search_input, 3);
    sViewsWithIds.put(R.id.results_list, 4);
    sViewsWithIds.put(R.id.selected_list, 5);
  }

  @NonNull
  private final View mboundView0;

  /**
   * Bits below 0x4 mark the includes and variables; the highest bit means "all".
   */
  private long mDirtyFlags = -1;

  public AttachmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private AttachmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , (AppBarBinding) bindings[1]
        , (RelativeLayout) bindings[2]
        , (EditText) bindings[3]
        , (RecyclerView) bindings[4]
        , (RecyclerView) bindings[5]
        );
    setContainedBinding(this.toolbar);
    this.mboundView0 = (View) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x4L;
    }
    toolbar.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (toolbar.hasPendingBindings()) {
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
  public void setViewModel(@Nullable TaskCommentViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    toolbar.setLifecycleOwner(lifecycleOwner);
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
    executeBindingsOn(toolbar);
  }
}
