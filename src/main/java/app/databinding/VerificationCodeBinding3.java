/*
 * Two-way binds a verification code screen to the view model in the viewModel field.
 * executeBindings reads three LiveData values, code validity, verification code and phone number,
 * and registers them as local fields 0, 1 and 2. Later changes to them set flags 0x1, 0x2 and 0x4
 * through onFieldChange, while setViewModel sets 0x8 and invalidateAll sets 0x10. Validity enables
 * the submit button, the code fills codeInput, and the phone number is formatted into
 * verify_description for errorText. Text typed into codeInput flows back into verificationCode
 * through codeInputandroidTextAttrChanged.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.teldetro.mobile.iv.recipient.R;
import com.teldetro.mobile.iv.recipient.ui.nixle.NixleSubscribeViewModel;
import com.teldetro.mobile.iv.recipient.view.VerificationCodeEditText;

public class VerificationCodeBinding3 extends VerifyCodeBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Only the container and the resend text have ids; slots 1 to 3 hold the error text, the code
    // input and the submit button that executeBindings writes.
    sViewsWithIds.put(R.id.rl_et_container, 4);
    sViewsWithIds.put(R.id.tv_resend, 5);
  }
  // views
  @NonNull
  private final android.widget.RelativeLayout rootLayout;
  // Inverse Binding Event Handlers
  private InverseBindingListener codeInputandroidTextAttrChanged = new InverseBindingListener() {
    // Runs on each text change through the watcher installed in executeBindings. It stores
    // codeInput's current text in viewModel.verificationCode and does nothing when the view model
    // or that LiveData is null.
    @Override
    public void onChange() {
      // Inverse of viewModel.verificationCode.getValue()
      //         is viewModel.verificationCode.setValue((java.lang.String) callbackArg_0)
      String callbackArg_0 = TextViewBindingAdapter.getTextString(codeInput);
      // viewModel
      NixleSubscribeViewModel viewModel = VerificationCodeBinding3.this.viewModel;
      // viewModel.verificationCode
      androidx.lifecycle.MutableLiveData<java.lang.String> viewModelVerificationCode = null;
      // viewModel.verificationCode != null
      boolean viewModelVerificationCodeJavaLangObjectNull = false;
      // viewModel != null
      boolean viewModelJavaLangObjectNull = false;



      viewModelJavaLangObjectNull = (viewModel) != (null);
      if (viewModelJavaLangObjectNull) {


        viewModelVerificationCode = viewModel.getVerificationCode();

        viewModelVerificationCodeJavaLangObjectNull = (viewModelVerificationCode) != (null);
        if (viewModelVerificationCodeJavaLangObjectNull) {




          // Setting the value fires onCodeChanged and a rebind that writes the same text back into
          // codeInput; TextViewBindingAdapter.setText skips unchanged text, which stops the cycle.
          viewModelVerificationCode.setValue(((java.lang.String) (callbackArg_0)));
        }
      }
    }
  };
  /**
   * Starts with every bit set until the constructor's invalidateAll narrows it to 0x10.
   */
  private long mDirtyFlags = -1L;

  public VerificationCodeBinding3(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private VerificationCodeBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 3 reserves ids 0 to 2 for the three updateLiveDataRegistration calls.
    super(bindingComponent, root, 3
        , (android.widget.Button) bindings[3]
        , (VerificationCodeEditText) bindings[2]
        , (android.widget.RelativeLayout) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[1]
        );
    this.codeInput.setTag(null);
    this.errorText.setTag(null);
    this.rootLayout = (android.widget.RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.submitButton.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x10 is the only flag that installs the text watcher, and it is part of every read mask,
        // so full invalidation also rereads all three values.
        mDirtyFlags = 0x10L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Id 15 matches notifyPropertyChanged(15) in setViewModel; other ids are reported as not set.
    if (15 == variableId) {
      setViewModel((NixleSubscribeViewModel) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setViewModel(@Nullable NixleSubscribeViewModel ViewModel) {
    this.viewModel = ViewModel;
    synchronized(this) {
      // 0x8 is in the 0x19, 0x1a and 0x1c masks, so a new view model rereads all three LiveData
      // and moves their observers to the new objects.
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(15);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onEnabledChanged((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
      case 1 :
        return onCodeChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
      case 2 :
        return onDescriptionChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
    }
    return false;
  }
  /**
   * Local field 0 is the codeValidity LiveData; a fieldId of 0 means its value changed, which sets
   * flag 0x1.
   */
  private boolean onEnabledChanged(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelCodeValidity, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  /**
   * Local field 1 is verificationCode; a value change sets flag 0x2.
   */
  private boolean onCodeChanged(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelVerificationCode, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  /**
   * Local field 2 is phoneNumber; a value change sets flag 0x4.
   */
  private boolean onDescriptionChanged(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelPhoneNumber, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    androidx.lifecycle.LiveData<java.lang.Boolean> viewModelCodeValidity = null;
    androidx.lifecycle.MutableLiveData<java.lang.String> viewModelVerificationCode = null;
    java.lang.String viewModelVerificationCodeGetValue = null;
    androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPhoneNumber = null;
    NixleSubscribeViewModel viewModel = this.viewModel;
    java.lang.Boolean viewModelCodeValidityGetValue = null;
    boolean androidxDatabindingViewDataBindingSafeUnboxViewModelCodeValidityGetValue = false;
    java.lang.String viewModelPhoneNumberGetValue = null;
    java.lang.String android_content_res_Resources_getString_R_string_verify_description = null;

    // 0x1f covers all five flags, so any pending change enters the read phase.
    if ((dirtyFlags & 0x1fL) != 0) {


      // 0x19 is 0x10, 0x8 and 0x1 combined. For example, when only 0x2 is set (the code changed),
      // 0x2 & 0x19 is 0, so validity is not reread and the button is left alone.
      if ((dirtyFlags & 0x19L) != 0) {

        if (viewModel != null) {
          // read viewModel.codeValidity
          viewModelCodeValidity = viewModel.getCodeValidity();
        }
        // Registering null drops any earlier observer in slot 0, so a replaced or missing LiveData
        // stops triggering rebinds.
        updateLiveDataRegistration(0, viewModelCodeValidity);


        if (viewModelCodeValidity != null) {
          // read viewModel.codeValidity.getValue()
          viewModelCodeValidityGetValue = viewModelCodeValidity.getValue();
        }

        // safeUnbox turns a null Boolean into false, so the button is disabled when there is no
        // view model or no value.
        androidxDatabindingViewDataBindingSafeUnboxViewModelCodeValidityGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelCodeValidityGetValue);
      }
      // 0x1a is 0x10, 0x8 and 0x2 combined: invalidation, a new view model, or a code change.
      if ((dirtyFlags & 0x1aL) != 0) {

        if (viewModel != null) {
          // read viewModel.verificationCode
          viewModelVerificationCode = viewModel.getVerificationCode();
        }
        updateLiveDataRegistration(1, viewModelVerificationCode);


        if (viewModelVerificationCode != null) {
          // read viewModel.verificationCode.getValue()
          viewModelVerificationCodeGetValue = viewModelVerificationCode.getValue();
        }
      }
      // 0x1c is 0x10, 0x8 and 0x4 combined; even a null phone number is still passed as the format
      // argument to verify_description.
      if ((dirtyFlags & 0x1cL) != 0) {

        if (viewModel != null) {
          // read viewModel.phoneNumber
          viewModelPhoneNumber = viewModel.getPhoneNumber();
        }
        updateLiveDataRegistration(2, viewModelPhoneNumber);


        if (viewModelPhoneNumber != null) {
          // read viewModel.phoneNumber.getValue()
          viewModelPhoneNumberGetValue = viewModelPhoneNumber.getValue();
        }


        android_content_res_Resources_getString_R_string_verify_description = this.errorText.getResources().getString(R.string.verify_description, viewModelPhoneNumberGetValue);
      }
    }
    // batch finished
    if ((dirtyFlags & 0x19L) != 0) {

      this.submitButton.setEnabled(androidxDatabindingViewDataBindingSafeUnboxViewModelCodeValidityGetValue);
    }
    if ((dirtyFlags & 0x1aL) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.codeInput, viewModelVerificationCodeGetValue);
    }
    // The watcher is installed only on full invalidation; because the listener reads
    // this.viewModel when text changes, a new view model does not need a new watcher.
    if ((dirtyFlags & 0x10L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.codeInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, codeInputandroidTextAttrChanged);
    }
    if ((dirtyFlags & 0x1cL) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.errorText, android_content_res_Resources_getString_R_string_verify_description);
    }
  }
  /* flag mapping
        flag 0 (0x1L): viewModel.codeValidity
        flag 1 (0x2L): viewModel.verificationCode
        flag 2 (0x4L): viewModel.phoneNumber
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
      flag mapping end*/
}
