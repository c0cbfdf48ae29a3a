/*
 * Declares the binding for a verification code screen: an included app bar binding, a
 * VerificationCodeEditText for entry, a container and two texts for title and subtitle, plus a
 * bindable PasscodeViewModel. There is no inflate method here, so a concrete subclass built
 * elsewhere creates instances and implements setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.passcode.PasscodeViewModel;
import com.teldetro.mobile.iv.recipient.view.VerificationCodeEditText;
import appbar.AppBarBinding;

public abstract class VerificationCodeBinding extends ViewDataBinding {
  @NonNull
  public final AppBarBinding appBar;

  /**
   * Typed as the app's own VerificationCodeEditText rather than a plain EditText, so its extra
   * methods can be called without a cast.
   */
  @NonNull
  public final VerificationCodeEditText codeInput;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  /**
   * Holds the model last passed to setViewModel; getViewModel returns it, or null before any is
   * set.
   */
  @Bindable
  protected PasscodeViewModel mViewModel;

  protected VerificationCodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarBinding appBar, VerificationCodeEditText codeInput, LinearLayout container,
      TextView titleText, TextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.codeInput = codeInput;
    this.container = container;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  public abstract void setViewModel(@Nullable PasscodeViewModel viewModel);

  @Nullable
  public PasscodeViewModel getViewModel() {
    return mViewModel;
  }
}
