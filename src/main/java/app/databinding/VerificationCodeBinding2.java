/*
 * Binds a passcode screen to a PasscodeViewModel in two directions. The passcode LiveData fills
 * codeInput, and edits typed into codeInput are written back through
 * codeInputandroidTextAttrChanged. The stateController LiveData drives the title and subtitle
 * through PasscodeBindings. setViewModel and the LiveData callbacks routed by onFieldChange only
 * set bits in mDirtyFlags and request a rebind. executeBindings then snapshots and clears those
 * bits under a lock, re-registers observers for whichever LiveData it re-reads, and updates only
 * the views whose masks match. It finishes with the included app bar.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import app.passcode.PasscodeBindings;
import app.passcode.PasscodeViewModel;
import com.teldetro.mobile.iv.recipient.R;
import com.teldetro.mobile.iv.recipient.view.VerificationCodeEditText;
import appbar.AppBarBinding;

public class VerificationCodeBinding2 extends VerificationCodeBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  @NonNull
  private final FrameLayout rootLayout;

  // Writes the text typed into codeInput back to viewModel.passcodeLiveData
  private InverseBindingListener codeInputandroidTextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Reads the current text as a String at the moment of the edit.
      java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(codeInput);
      PasscodeViewModel viewModel = mViewModel;
      // With no view model bound, the typed text is dropped.
      if (viewModel != null) {
        MutableLiveData<String> viewModelPasscodeLiveData = viewModel.getPasscodeLiveData();
        if (viewModelPasscodeLiveData != null) {
          // Setting the value fires onPasscodeChanged, which leads to setText in executeBindings.
          // TextViewBindingAdapter.setText leaves the view alone when the text is unchanged, so
          // the echo does not loop.
          viewModelPasscodeLiveData.setValue(callbackArg_0);
        }
      }
    }
  };
  /**
   * Bits: 0x1 app bar, 0x2 passcode text, 0x4 state, 0x8 view model replaced, 0x10 full rebind.
   * The constructor's invalidateAll replaces this -1 start value.
   */
  private long mDirtyFlags = -1L;

  static {
    // Six slots. The include tagged app_bar sits under the slot 1 view, and its binding goes into
    // slot 5.
    sIncludes = new ViewDataBinding.IncludedLayouts(6);
    sIncludes.setIncludes(1, 
        new String[] {"app_bar"},
        new int[] {5},
        new int[] {R.layout.app_bar});
    // No views are looked up by id, so every slot is filled from layout tags and the include.
    sViewsWithIds = null;
  }

  public VerificationCodeBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private VerificationCodeBinding2(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Three observed local fields: 0 app bar, 1 passcode LiveData, 2 state LiveData.
    super(bindingComponent, root, 3
        , (AppBarBinding) bindings[5]
        , (VerificationCodeEditText) bindings[3]
        , (LinearLayout) bindings[1]
        , (TextView) bindings[2]
        , (TextView) bindings[4]
        );
    // Makes the app bar a child binding of this one.
    this.setContainedBinding(this.appBar);;
    // Clears the binding tags mapBindings relied on, in the same way for each mapped view.
    this.codeInput.setTag(null);
    this.container.setTag(null);
    this.rootLayout = (FrameLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.titleText.setTag(null);
    this.subtitleText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Only 0x10 is set. Every mask in executeBindings includes it, so a full rebind refreshes
        // the text, the watcher and the state views.
        mDirtyFlags = 0x10L;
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
    if (appBar.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only id 15 is accepted. It is the same id that setViewModel passes to notifyPropertyChanged.
    // Any other id returns false.
    if (15 == variableId) {
      setViewModel((PasscodeViewModel) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setViewModel(@Nullable PasscodeViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
        // 0x8 is part of masks 0x1a and 0x1c, so a new model re-reads both LiveData fields and
        // refreshes their views.
        mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(15);
    // Calls the base class rebind directly once observers of the property have been told.
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // The included app bar gets the same owner as this binding.
    appBar.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onAppBarChanged((AppBarBinding) object, fieldId);
      case 1 :
        // The LiveData arrives here because executeBindings registered it under local id 1. Local
        // id 2 is the state LiveData.
        return onPasscodeChanged((MutableLiveData<String>) object, fieldId);
      case 2 :
        return onStateControllerChanged((MediatorLiveData<Integer>) object, fieldId);
    }
    return false;
  }
  private boolean onAppBarChanged(AppBarBinding AppBar, int fieldId) {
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
  private boolean onPasscodeChanged(MutableLiveData<String> Passcode, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
            // 0x2 alone matches 0x1a but not 0x1c, so only the passcode is re-read and set.
            mDirtyFlags |= 0x2L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onStateControllerChanged(MediatorLiveData<Integer> StateController, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
            // 0x4 alone matches 0x1c only, so only the title and subtitle are rebound.
            mDirtyFlags |= 0x4L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    java.lang.String viewModelPasscodeLiveDataGetValue = null;
    int viewModelStateControllerGetValue = 0;
    // Taking a snapshot and clearing it under the lock means changes that arrive during this pass
    // set bits for the next pass.
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    PasscodeViewModel viewModel = mViewModel;
    // 0x1e covers the passcode, state, model and full bits. For example, flags of 0x1 (app bar
    // only) skip all reads and go straight to executeBindingsOn.
    if ((dirtyFlags & 0x1eL) != 0) {
      if ((dirtyFlags & 0x1aL) != 0) {
        // read viewModel.passcodeLiveData
        LiveData<String> viewModelPasscodeLiveData = null;
        if (viewModel != null) {
          viewModelPasscodeLiveData = viewModel.getPasscodeLiveData();
        }
        // Passing null when there is no model removes the old observer. A replaced model swaps the
        // observed LiveData.
        updateLiveDataRegistration(1, viewModelPasscodeLiveData);
        if (viewModelPasscodeLiveData != null) {
          viewModelPasscodeLiveDataGetValue = viewModelPasscodeLiveData.getValue();
        }
      }
      if ((dirtyFlags & 0x1cL) != 0) {
        // read viewModel.stateController
        LiveData<Integer> viewModelStateController = null;
        if (viewModel != null) {
          viewModelStateController = viewModel.getStateController();
        }
        updateLiveDataRegistration(2, viewModelStateController);
        // safeUnbox turns a missing LiveData or a null value into 0.
        viewModelStateControllerGetValue = ViewDataBinding.safeUnbox(viewModelStateController != null ? viewModelStateController.getValue() : null);
      }
    }
    if ((dirtyFlags & 0x1aL) != 0) {
      if (getBuildSdkInt() >= 4) {
        // The same passcode value, which may be null, becomes both the content description and the
        // text.
        this.codeInput.setContentDescription(viewModelPasscodeLiveDataGetValue);
      }
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.codeInput, viewModelPasscodeLiveDataGetValue);
    }
    if ((dirtyFlags & 0x10L) != 0) {
      // The watcher is attached only on a full rebind. A replaced model needs no new watcher
      // because the listener reads mViewModel at each edit.
      androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.codeInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, codeInputandroidTextAttrChanged);
    }
    if ((dirtyFlags & 0x1cL) != 0) {
      // Title and subtitle both derive from the state. With no view model they receive 0.
      PasscodeBindings.bindStateDesc(this.titleText, viewModelStateControllerGetValue);
      PasscodeBindings.bindStateError(this.subtitleText, viewModelStateControllerGetValue);
    }
    // The app bar's pending bindings run after this binding's own views.
    executeBindingsOn(appBar);
  }
}
