/*
 * Declares the nineteen views of layout fragment_login and a bindable OrganizationLoginViewModel
 * variable. A subclass constructor locates the views and passes them in one fixed order, and the
 * assignments below copy them field by field. setViewModel is abstract and left to the subclass.
 * getViewModel returns mViewModel, which stays null until something assigns it. The static
 * factories create the subclass through DataBindingUtil and cast it to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.login.sso.OrganizationLoginViewModel;
import com.teldetro.mobile.iv.recipient.R;

/**
 * Binding base of layout fragment_login; the views are the ones LoginBindingImpl passes to this constructor.
 */
public abstract class LoginBinding extends ViewDataBinding {

  @NonNull
  public final TextView btnLogin;

  @NonNull
  public final TextView btnSignUp;

  @NonNull
  public final ImageView clearId;

  @NonNull
  public final ImageView clearPassword;

  @NonNull
  public final LinearLayout downLayoutPrivate;

  @NonNull
  public final RelativeLayout downLayoutPublic;

  @NonNull
  public final EditText passwordField;

  @NonNull
  public final EditText emailField;

  @NonNull
  public final TextView enterSsoTv;

  @NonNull
  public final ImageView ivBrander;

  @NonNull
  public final ImageView ivBranderDefault;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final LinearLayout llSignUp;

  @NonNull
  public final LinearLayout bottomPanel;

  @NonNull
  public final TextView poweredByTv;

  @NonNull
  public final RelativeLayout rlBrander;

  @NonNull
  public final TextView rlLoginPublic;

  @NonNull
  public final TextView tvCannotLogin;

  @NonNull
  public final TextView tvDeveloperOptions;

  @Bindable
  protected OrganizationLoginViewModel mViewModel;

  protected LoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnLogin,
      TextView btnSignUp,
      ImageView clearId,
      ImageView clearPassword,
      LinearLayout downLayoutPrivate,
      RelativeLayout downLayoutPublic,
      EditText passwordField,
      EditText emailField,
      TextView enterSsoTv,
      ImageView ivBrander,
      ImageView ivBranderDefault,
      ImageView ivLogo,
      LinearLayout llSignUp,
      LinearLayout bottomPanel,
      TextView poweredByTv,
      RelativeLayout rlBrander,
      TextView rlLoginPublic,
      TextView tvCannotLogin,
      TextView tvDeveloperOptions) {
    // _localFieldCount sizes ViewDataBinding's table of observed fields; _root becomes the
    // binding's root view.
    super(_bindingComponent, _root, _localFieldCount);
    // Each field takes the parameter at the same position. Many parameters share a type (eight
    // TextViews, four ImageViews), so a caller that swaps two of them still compiles but fills the
    // wrong fields.
    this.btnLogin = btnLogin;
    this.btnSignUp = btnSignUp;
    this.clearId = clearId;
    this.clearPassword = clearPassword;
    this.downLayoutPrivate = downLayoutPrivate;
    this.downLayoutPublic = downLayoutPublic;
    // passwordField comes before emailField in the parameter list, and both are EditText, so
    // exchanging those two arguments would not be caught.
    this.passwordField = passwordField;
    this.emailField = emailField;
    this.enterSsoTv = enterSsoTv;
    this.ivBrander = ivBrander;
    this.ivBranderDefault = ivBranderDefault;
    this.ivLogo = ivLogo;
    this.llSignUp = llSignUp;
    this.bottomPanel = bottomPanel;
    this.poweredByTv = poweredByTv;
    this.rlBrander = rlBrander;
    this.rlLoginPublic = rlLoginPublic;
    this.tvCannotLogin = tvCannotLogin;
    this.tvDeveloperOptions = tvDeveloperOptions;
  }

  /**
   * Only the subclass implements storing the model and scheduling the rebind.
   */
  public abstract void setViewModel(@Nullable OrganizationLoginViewModel viewModel);

  @Nullable
  public OrganizationLoginViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // When attachToRoot is true the inflated view is added to root; otherwise root only provides
    // layout params.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_login, root, attachToRoot);
  }

  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the view detached; the caller must place getRoot() into a parent.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_login, null, false);
  }

  public static LoginBinding bind(@NonNull View view) {
    // The result is cast to LoginBinding on return, so a view bound to a different layout throws
    // ClassCastException.
    return DataBindingUtil.bind(view);
  }
}
