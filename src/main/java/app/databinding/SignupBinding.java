/*
 * Declares the binding for R.layout.activity_signup: the form's inputs, labels, containers, links
 * and images as public final fields, an included app bar binding, and a bindable SignupViewModel.
 * inflate loads the layout through ViewDataBinding.inflateInternal and returns a concrete subclass
 * that supplies setViewModel. The constructor takes every view positionally and only stores them,
 * so the subclass's argument order must match this parameter list exactly. Callers read the text
 * inputs and set the labels and containers through these fields.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teldetro.mobile.iv.recipient.R;
import com.teldetro.mobile.iv.recipient.ui.login.SignupViewModel;
import appbar.AppBarBinding;

public abstract class SignupBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final EditText emailInput;

  /**
   * A child binding for the included app bar, not a view; its own fields give access to its views.
   */
  @NonNull
  public final AppBarBinding appBar;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final EditText firstNameInput;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final EditText lastNameInput;

  @NonNull
  public final EditText phoneInput;

  @NonNull
  public final EditText addressInput;

  @NonNull
  public final EditText cityInput;

  @NonNull
  public final EditText stateInput;

  @NonNull
  public final EditText zipInput;

  @NonNull
  public final EditText passwordInput;

  @NonNull
  public final EditText confirmPasswordInput;

  @NonNull
  public final EditText companyInput;

  @NonNull
  public final EditText titleInput;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final EditText extraInput;

  /**
   * The only CheckBox in the binding; its checked state is read straight from this field.
   */
  @NonNull
  public final CheckBox termsCheckBox;

  @NonNull
  public final LinearLayout nameContainer;

  @NonNull
  public final LinearLayout emailContainer;

  /**
   * Declared as a TextView, so it takes click listeners like any view and has no button-specific
   * type.
   */
  @NonNull
  public final TextView signupButton;

  @NonNull
  public final ImageView passwordToggle;

  @NonNull
  public final ImageView clearIcon;

  @NonNull
  public final EditText phoneExtInput;

  @NonNull
  public final LinearLayout phoneContainer;

  @NonNull
  public final LinearLayout addressContainer;

  @NonNull
  public final LinearLayout cityContainer;

  @NonNull
  public final LinearLayout stateContainer;

  @NonNull
  public final LinearLayout zipContainer;

  @NonNull
  public final RelativeLayout formContainer;

  @NonNull
  public final TextView firstNameLabel;

  @NonNull
  public final TextView lastNameLabel;

  @NonNull
  public final TextView emailLabel;

  /**
   * dobInput is an EditText like the other inputs, with no date-specific type at this level.
   */
  @NonNull
  public final EditText dobInput;

  @NonNull
  public final TextView phoneLabel;

  @NonNull
  public final TextView addressLabel;

  @NonNull
  public final TextView cityLabel;

  @NonNull
  public final TextView stateLabel;

  @NonNull
  public final TextView zipLabel;

  @NonNull
  public final TextView passwordLabel;

  @NonNull
  public final TextView confirmPasswordLabel;

  @NonNull
  public final TextView companyLabel;

  @NonNull
  public final TextView titleLabel;

  @NonNull
  public final TextView extraLabel;

  @NonNull
  public final RelativeLayout termsContainer;

  @NonNull
  public final TextView termsText;

  @NonNull
  public final TextView privacyText;

  @NonNull
  public final TextView loginLink;

  @NonNull
  public final TextView forgotLink;

  @NonNull
  public final TextView helpText;

  @NonNull
  public final TextView supportText;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView countryText;

  @NonNull
  public final EditText codeInput;

  @NonNull
  public final TextView codeLabel;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final ImageView footerImage;

  @NonNull
  public final TextView locatePrompt;

  /**
   * The only TableLayout; the tv* text views declared after it are separate fields, not nested
   * bindings.
   */
  @NonNull
  public final TableLayout tableLayout;

  @NonNull
  public final TextView tvSuite;

  @NonNull
  public final TextView tvCity;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final TextView tvZipcode;

  @NonNull
  public final TextView tvLat;

  @NonNull
  public final TextView tvLong;

  /**
   * Holds the model last passed to setViewModel; getViewModel returns it and is null until one is
   * set.
   */
  @Bindable
  protected SignupViewModel mViewModel;

  /**
   * About seventy views arrive in a fixed order, many of the same type: there are long runs of
   * EditText and TextView parameters. Moving two arguments of the same type compiles without error
   * but points fields at the wrong views. Any change to this list must be matched in the subclass
   * call and in the assignments below. _localFieldCount is passed through to ViewDataBinding
   * unchanged.
   */
  protected SignupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout rootLayout, EditText emailInput, AppBarBinding appBar, ImageView logoImage,
      EditText firstNameInput, TextView errorText, EditText lastNameInput, EditText phoneInput,
      EditText addressInput, EditText cityInput, EditText stateInput, EditText zipInput,
      EditText passwordInput, EditText confirmPasswordInput, EditText companyInput,
      EditText titleInput, TextView headerText, EditText extraInput, CheckBox termsCheckBox,
      LinearLayout nameContainer, LinearLayout emailContainer, TextView signupButton,
      ImageView passwordToggle, ImageView clearIcon, EditText phoneExtInput,
      LinearLayout phoneContainer, LinearLayout addressContainer, LinearLayout cityContainer,
      LinearLayout stateContainer, LinearLayout zipContainer, RelativeLayout formContainer,
      TextView firstNameLabel, TextView lastNameLabel, TextView emailLabel, EditText dobInput,
      TextView phoneLabel, TextView addressLabel, TextView cityLabel, TextView stateLabel,
      TextView zipLabel, TextView passwordLabel, TextView confirmPasswordLabel,
      TextView companyLabel, TextView titleLabel, TextView extraLabel,
      RelativeLayout termsContainer, TextView termsText, TextView privacyText, TextView loginLink,
      TextView forgotLink, TextView helpText, TextView supportText, TextView noteText,
      TextView hintText, TextView countryText, EditText codeInput, TextView codeLabel,
      EditText searchInput, TextView statusText, ImageView footerImage, TextView locatePrompt, TableLayout tableLayout, TextView tvSuite, TextView tvCity, TextView tvState, TextView tvZipcode, TextView tvLat, TextView tvLong) {
    super(_bindingComponent, _root, _localFieldCount);
    // Each assignment copies one parameter into the field of the same name; none is checked for
    // null, so the views passed in must all exist in the layout.
    this.rootLayout = rootLayout;
    this.emailInput = emailInput;
    this.appBar = appBar;
    this.logoImage = logoImage;
    this.firstNameInput = firstNameInput;
    this.errorText = errorText;
    this.lastNameInput = lastNameInput;
    this.phoneInput = phoneInput;
    this.addressInput = addressInput;
    this.cityInput = cityInput;
    this.stateInput = stateInput;
    this.zipInput = zipInput;
    this.passwordInput = passwordInput;
    this.confirmPasswordInput = confirmPasswordInput;
    this.companyInput = companyInput;
    this.titleInput = titleInput;
    this.headerText = headerText;
    this.extraInput = extraInput;
    this.termsCheckBox = termsCheckBox;
    this.nameContainer = nameContainer;
    this.emailContainer = emailContainer;
    this.signupButton = signupButton;
    this.passwordToggle = passwordToggle;
    this.clearIcon = clearIcon;
    this.phoneExtInput = phoneExtInput;
    this.phoneContainer = phoneContainer;
    this.addressContainer = addressContainer;
    this.cityContainer = cityContainer;
    this.stateContainer = stateContainer;
    this.zipContainer = zipContainer;
    this.formContainer = formContainer;
    this.firstNameLabel = firstNameLabel;
    this.lastNameLabel = lastNameLabel;
    this.emailLabel = emailLabel;
    this.dobInput = dobInput;
    this.phoneLabel = phoneLabel;
    this.addressLabel = addressLabel;
    this.cityLabel = cityLabel;
    this.stateLabel = stateLabel;
    this.zipLabel = zipLabel;
    this.passwordLabel = passwordLabel;
    this.confirmPasswordLabel = confirmPasswordLabel;
    this.companyLabel = companyLabel;
    this.titleLabel = titleLabel;
    this.extraLabel = extraLabel;
    this.termsContainer = termsContainer;
    this.termsText = termsText;
    this.privacyText = privacyText;
    this.loginLink = loginLink;
    this.forgotLink = forgotLink;
    this.helpText = helpText;
    this.supportText = supportText;
    this.noteText = noteText;
    this.hintText = hintText;
    this.countryText = countryText;
    this.codeInput = codeInput;
    this.codeLabel = codeLabel;
    this.searchInput = searchInput;
    this.statusText = statusText;
    this.footerImage = footerImage;
    this.locatePrompt = locatePrompt;
    this.tableLayout = tableLayout;
    this.tvSuite = tvSuite;
    this.tvCity = tvCity;
    this.tvState = tvState;
    this.tvZipcode = tvZipcode;
    this.tvLat = tvLat;
    this.tvLong = tvLong;
  }

  @NonNull
  public static SignupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component, which is null when none has been
    // registered, so the four-argument form below does the work.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SignupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the inflated form to root at once; false returns it unattached,
    // leaving the caller to add it.
    return ViewDataBinding.<SignupBinding>inflateInternal(inflater, R.layout.activity_signup, root, attachToRoot, component);
  }

  /**
   * Each concrete subclass decides how storing the model updates the views; this class only
   * declares the contract.
   */
  public abstract void setViewModel(@Nullable SignupViewModel viewModel);

  @Nullable
  public SignupViewModel getViewModel() {
    return mViewModel;
  }
}
