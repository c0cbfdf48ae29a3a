/*
 * Abstract data-binding class for the activity_contact_tracing_exposure_test layout, exposing
 * final, typed references to its included app bar binding, two EditTexts, a ListView and two
 * Buttons. Both static inflate methods end in ViewDataBinding.inflateInternal, which inflates that
 * layout and returns the binding created for it. The three-argument form only adds the default
 * binding component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teldetro.mobile.iv.recipient.R;
import appbar.AppBarBinding;

public abstract class DorveVexExposureTestBinding extends ViewDataBinding {
  @NonNull
  public final AppBarBinding appBar;

  @NonNull
  public final EditText firstEditText;

  @NonNull
  public final ListView recipientList;

  @NonNull
  public final Button firstButton;

  @NonNull
  public final EditText secondEditText;

  @NonNull
  public final Button secondButton;

  /**
   * Each view reference is assigned exactly once here, after the base constructor has received the
   * component, the root view and the local field count.
   */
  protected DorveVexExposureTestBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarBinding appBar, EditText firstEditText, ListView recipientList, Button firstButton,
      EditText secondEditText, Button secondButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.firstEditText = firstEditText;
    this.recipientList = recipientList;
    this.firstButton = firstButton;
    this.secondEditText = secondEditText;
    this.secondButton = secondButton;
  }

  @NonNull
  public static DorveVexExposureTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing DataBindingUtil.getDefaultComponent() lets callers omit the component argument. root
    // and attachToRoot mean the same as for LayoutInflater.inflate.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DorveVexExposureTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DorveVexExposureTestBinding>inflateInternal(inflater, R.layout.activity_contact_tracing_exposure_test, root, attachToRoot, component);
  }
}
