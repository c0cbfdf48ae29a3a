/*
 * Holds typed references to the views of the activity_about layout: an app bar binding, a logo
 * area, rows for the privacy policy, terms of use and landing-page customizing, with their icons,
 * and a version text view. The protected constructor takes these views from a subclass and stores
 * them in final fields once ViewDataBinding is set up. The inflate and bind methods go through
 * DataBindingUtil with R.layout.activity_about, so the class name does not match the layout it
 * serves.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import appbar.AppBarBinding;
import com.teldetro.mobile.iv.recipient.R;

/**
 * Binding base of layout activity_about; the views are the ones BrandingLandingBinding passes to this constructor.
 */
public abstract class AppBarContainerBinding extends ViewDataBinding {

  @NonNull
  public final AppBarBinding appBar;

  /**
   * The three RelativeLayout rows share a type; the constructor's argument order decides which
   * field gets which row.
   */
  @NonNull
  public final RelativeLayout customizeLandingPage;

  @NonNull
  public final ImageView ivBrander;

  @NonNull
  public final RelativeLayout logoLay;

  @NonNull
  public final RelativeLayout privacyPolicy;

  /**
   * Each icon field sits beside the row it decorates in the constructor's argument list.
   */
  @NonNull
  public final ImageView privacyPolicyIv;

  @NonNull
  public final RelativeLayout termOfUse;

  @NonNull
  public final ImageView termOfUseIv;

  @NonNull
  public final TextView txtVersion;

  protected AppBarContainerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarBinding appBar,
      RelativeLayout customizeLandingPage,
      ImageView ivBrander,
      RelativeLayout logoLay,
      RelativeLayout privacyPolicy,
      ImageView privacyPolicyIv,
      RelativeLayout termOfUse,
      ImageView termOfUseIv,
      TextView txtVersion) {
    // Fields are assigned only after the superclass has stored the root and the local field count.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.customizeLandingPage = customizeLandingPage;
    this.ivBrander = ivBrander;
    this.logoLay = logoLay;
    this.privacyPolicy = privacyPolicy;
    this.privacyPolicyIv = privacyPolicyIv;
    this.termOfUse = termOfUse;
    this.termOfUseIv = termOfUseIv;
    this.txtVersion = txtVersion;
  }

  @NonNull
  public static AppBarContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // attachToRoot decides whether the inflated activity_about tree is added to root or only takes
    // its layout parameters.
    return DataBindingUtil.inflate(inflater, R.layout.activity_about, root, attachToRoot);
  }

  @NonNull
  public static AppBarContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated without a parent, so the caller attaches the returned root.
    return DataBindingUtil.inflate(inflater, R.layout.activity_about, null, false);
  }

  /**
   * Accepts only a view inflated from activity_about.
   */
  public static AppBarContainerBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
