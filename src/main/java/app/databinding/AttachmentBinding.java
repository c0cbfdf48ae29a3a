/*
 * Binds activity_add_task_comment to a TaskCommentViewModel. Construction maps the root into a
 * six-slot bindings array, passes slots 1 to 5 to the superclass, ties in the app bar include and
 * marks everything dirty. setViewModel stores the model, sets bit 0x2 and schedules a rebind;
 * executeBindings then observes viewModel.messageData as local field 1 and writes its value into
 * searchInput, while the inverse listener carries typed text back into that LiveData. Dirty flags
 * are read and cleared under the binding's own lock, and the include is invalidated and executed
 * along with this binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.task.TaskCommentViewModel;
import appbar.AppBarBinding;
import com.teldetro.mobile.iv.recipient.R;

/**
 * Binding of layout activity_add_task_comment. The views are found by their ids, the includes are bound as
 * contained bindings, and search_input is bound two-way to viewModel.messageData.
 */
public class AttachmentBinding extends SearchListBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Six slots: 0 is the root, 1 the app bar include, 2 to 5 the views with ids.
    sIncludes = new ViewDataBinding.IncludedLayouts(6);
    // The app_bar include sits inside slot 0 and is stored in slot 1, inflated from
    // R.layout.app_bar.
    sIncludes.setIncludes(0,
        new String[] {"app_bar"},
        new int[] {1},
        new int[] {R.layout.app_bar});
    sViewsWithIds = new SparseIntArray();
    // Each entry maps a view id to its slot index, the index the private constructor later casts.
    sViewsWithIds.put(R.id.search_container, 2);
    sViewsWithIds.put(R.id.search_input, 3);
    sViewsWithIds.put(R.id.results_list, 4);
    sViewsWithIds.put(R.id.selected_list, 5);
  }

  /**
   * Slot 0, the layout root; its tag is cleared in the constructor.
   */
  @NonNull
  private final View mboundView0;

  // Writes the text typed into searchInput back to viewModel.messageData
  private InverseBindingListener searchInputandroidTextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Reads the current text of searchInput as a String when the text watcher reports a change.
      String callbackArg_0 = TextViewBindingAdapter.getTextString(searchInput);
      TaskCommentViewModel viewModel = mViewModel;
      // With no view model, or one whose messageData is null, typed text is not stored anywhere.
      if (viewModel != null && viewModel.getMessageData() != null) {
        viewModel.getMessageData().setValue(callbackArg_0);
      }
    }
  };

  /**
   * Bits: 0x1 app bar, 0x2 view model, 0x4 messageData; 0x8 means "all".
   */
  private long mDirtyFlags = -1;

  public AttachmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the view tree once and fills the six slots that the private constructor
    // unpacks.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private AttachmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Two local fields: 0 is the include and 1 is messageData, matching the cases in
    // onFieldChange.
    super(bindingComponent, root, 2
        , (AppBarBinding) bindings[1]
        , (RelativeLayout) bindings[2]
        , (EditText) bindings[3]
        , (RecyclerView) bindings[4]
        , (RecyclerView) bindings[5]
        );
    // Registering the include as contained lets changes inside the app bar mark this binding dirty
    // through local field 0.
    setContainedBinding(this.toolbar);
    this.mboundView0 = (View) bindings[0];
    // Clears the marker tag mapBindings used; setRootTag then records this binding on the root so
    // a later bind on that view finds it.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // The first pass after construction is a full one, which is what installs the text watcher
    // under bit 0x8.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Plain assignment to 0x8 is enough: the text mask 0xe and the watcher mask 0x8 both include
      // it.
      mDirtyFlags = 0x8L;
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
    // A pending change inside the app bar counts as pending for this binding too.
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
    // The field is set before the flag so the pass that requestRebind schedules sees the new
    // model.
    this.mViewModel = viewModel;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    // requestRebind schedules executeBindings instead of running it here, so several setter calls
    // collapse into one pass.
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    toolbar.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field 0 is the app bar include, 1 the view model's messageData.
    switch (localFieldId) {
      case 0:
        synchronized(this) {
          mDirtyFlags |= 0x1L;
        }
        return true;
      case 1:
        synchronized(this) {
          // Bit 0x4 marks a new messageData value, so the next pass re-reads the text.
          mDirtyFlags |= 0x4L;
        }
        return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      // Copying and zeroing under the lock means a change that arrives during the pass sets fresh
      // bits for the following pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    TaskCommentViewModel viewModel = mViewModel;
    // Mask 0xe covers the model, messageData and all bits: flags 0x4 give 0x4 & 0xe = 0x4 and the
    // text is refreshed, while flags 0x1 alone give 0 and the text is left alone.
    if ((dirtyFlags & 0xeL) != 0) {
      // read viewModel.messageData.getValue()
      MutableLiveData<String> viewModelMessageData = viewModel != null ? viewModel.getMessageData() : null;
      // Moves the observer from any earlier LiveData to this one, or drops it when null; LiveData
      // observation needs the lifecycle owner passed to setLifecycleOwner.
      updateLiveDataRegistration(1, viewModelMessageData);
      // TextViewBindingAdapter.setText skips the write when the text is unchanged, so text coming
      // back from the inverse listener does not reset the cursor or loop.
      TextViewBindingAdapter.setText(this.searchInput, viewModelMessageData != null ? viewModelMessageData.getValue() : null);
    }
    if ((dirtyFlags & 0x8L) != 0) {
      // The watcher is installed only on a full pass, not on each value change.
      TextViewBindingAdapter.setTextWatcher(this.searchInput, null, null, null, searchInputandroidTextAttrChanged);
    }
    // The include's pending bindings run after this binding's own updates.
    executeBindingsOn(toolbar);
  }
}
