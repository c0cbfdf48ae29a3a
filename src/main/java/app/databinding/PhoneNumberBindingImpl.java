package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.teldetro.mobile.iv.recipient.R;
import com.teldetro.mobile.iv.recipient.ui.nixle.NixleSubscribeViewModel;

/**
 * Binding of layout fragment_nixle_phone_number. The views are found by their ids; viewModel.phoneNumber is
 * bound both ways with keyPhraseEdit, and submitButton is enabled only while viewModel.phoneValid holds true.
 */
public class PhoneNumberBindingImpl extends NixleBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.submit_button, 1);
    sViewsWithIds.put(R.id.key_phrase_edit, 2);
    sViewsWithIds.put(R.id.container, 3);
    sViewsWithIds.put(R.id.title_text, 4);
    sViewsWithIds.put(R.id.subtitle_text, 5);
    sViewsWithIds.put(R.id.error_text, 6);
  }

  @NonNull
  private final View mboundView0;

  // Copies the typed number back into viewModel.phoneNumber; without a view model it is dropped.
  private InverseBindingListener keyPhraseEditandroidTextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      NixleSubscribeViewModel viewModel = PhoneNumberBindingImpl.this.viewModel;
      if (viewModel != null && viewModel.getPhoneNumber() != null) {
        viewModel.getPhoneNumber().setValue(TextViewBindingAdapter.getTextString(keyPhraseEdit));
      }
    }
  };

  /**
   * 0x1 viewModel.phoneNumber, 0x2 viewModel, 0x4 a full pass (which also installs the text watcher),
   * 0x8 viewModel.phoneValid.
   */
  private long mDirtyFlags = -1;

  public PhoneNumberBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private PhoneNumberBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 2
        , (Button) bindings[1]
        , (EditText) bindings[2]
        , (LinearLayout) bindings[3]
        , (TextView) bindings[4]
        , (TextView) bindings[5]
        , (TextView) bindings[6]
        );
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
  public void setViewModel(@Nullable NixleSubscribeViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot 0 is viewModel.phoneNumber; only a change of its value (field id 0) rebinds.
    if (localFieldId == 0 && fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    // Slot 1 is viewModel.phoneValid.
    if (localFieldId == 1 && fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    NixleSubscribeViewModel viewModel = this.viewModel;
    androidx.lifecycle.MutableLiveData<String> viewModelPhoneNumber = null;
    String viewModelPhoneNumberGetValue = null;
    if ((dirtyFlags & 0x7L) != 0) {
      if (viewModel != null) {
        viewModelPhoneNumber = viewModel.getPhoneNumber();
      }
      updateLiveDataRegistration(0, viewModelPhoneNumber);
      if (viewModelPhoneNumber != null) {
        viewModelPhoneNumberGetValue = viewModelPhoneNumber.getValue();
      }
      // The adapter leaves the view alone when its text already matches, which ends the loop of
      // watcher, setValue and setText.
      TextViewBindingAdapter.setText(this.keyPhraseEdit, viewModelPhoneNumberGetValue);
    }
    if ((dirtyFlags & 0xeL) != 0) {
      androidx.lifecycle.LiveData<Boolean> viewModelPhoneValid = viewModel != null ? viewModel.getPhoneValid() : null;
      updateLiveDataRegistration(1, viewModelPhoneValid);
      // safeUnbox turns a missing value into false: the button stays disabled until the number is valid.
      this.submitButton.setEnabled(ViewDataBinding.safeUnbox(viewModelPhoneValid != null ? viewModelPhoneValid.getValue() : null));
    }
    if ((dirtyFlags & 0x4L) != 0) {
      TextViewBindingAdapter.setTextWatcher(this.keyPhraseEdit, null, null, null, keyPhraseEditandroidTextAttrChanged);
    }
  }
}
