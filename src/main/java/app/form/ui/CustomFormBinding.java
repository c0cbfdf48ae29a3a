/*
 * Declares the views of the form screen as final fields and offers three static factories: two
 * inflate the layout activity_custom_form, and bind wraps a view tree already inflated from it.
 * Each factory goes through DataBindingUtil, which picks the concrete binding class for the layout
 * and returns it as this abstract type. The fields are set once in the constructor and stay fixed
 * after that.
 */
package app.form.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.teldetro.mobile.iv.recipient.R;

/**
 * Binding of layout activity_custom_form, the form screen: the question pager, its progress and
 * navigation, and the form header.
 */
public abstract class CustomFormBinding extends ViewDataBinding {
  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final LinearLayout formContent;

  @NonNull
  public final ImageView formImage;

  @NonNull
  public final TextView formTitle;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final TextView progressLabel;

  @NonNull
  public final ViewPager2 questionsPager;

  @NonNull
  public final ProgressBar submitProgress;

  /**
   * The argument order must match the subclass call because each view is matched to its field by
   * position. closeButton and formImage are both ImageView, so swapping them would compile and go
   * unnoticed.
   */
  protected CustomFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView closeButton,
      LinearLayout formContent,
      ImageView formImage,
      TextView formTitle,
      Button nextButton,
      TextView progressLabel,
      ViewPager2 questionsPager,
      ProgressBar submitProgress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.formContent = formContent;
    this.formImage = formImage;
    this.formTitle = formTitle;
    this.nextButton = nextButton;
    this.progressLabel = progressLabel;
    this.questionsPager = questionsPager;
    this.submitProgress = submitProgress;
  }

  @NonNull
  public static CustomFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.activity_custom_form, root, attachToRoot);
  }

  @NonNull
  public static CustomFormBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.activity_custom_form, null, false);
  }

  /**
   * Returns the binding already attached to view when there is one, so calling this twice on the
   * same root gives the same binding.
   */
  public static CustomFormBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
