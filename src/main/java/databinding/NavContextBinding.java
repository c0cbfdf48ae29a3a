/*
 * Holds the fifteen views of layout nav_context as public final fields: a badge view, two
 * EBImageViews, one ImageView, a FrameLayout, nine tab LinearLayouts and a profile TextView.
 * Inflation and binding go through DataBindingUtil, which makes the concrete subclass for the
 * layout. That subclass hands the views it found to the protected constructor in the order
 * declared here.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teldetro.mobile.iv.recipient.R;
import com.teldetro.mobile.widget.EBImageView;

/**
 * Binding of the navigation menu (layout nav_context of the ebgui module): the logo container, the tabs
 * and their icons, and the chat badge.
 */
public abstract class NavContextBinding extends ViewDataBinding {
  /**
   * Typed as a plain View, so only View methods such as visibility can be used on it without a
   * cast.
   */
  @NonNull
  public final View chatBadge;

  @NonNull
  public final EBImageView ivFeed;

  @NonNull
  public final EBImageView ivLibrary;

  @NonNull
  public final ImageView ivProfile;

  @NonNull
  public final FrameLayout logoContainer;

  @NonNull
  public final LinearLayout tabCalendar;

  @NonNull
  public final LinearLayout tabChat;

  @NonNull
  public final LinearLayout tabFeed;

  @NonNull
  public final LinearLayout tabLibrary;

  @NonNull
  public final LinearLayout tabLocal;

  @NonNull
  public final LinearLayout tabLogin;

  @NonNull
  public final LinearLayout tabProfile;

  @NonNull
  public final LinearLayout tabReport;

  @NonNull
  public final LinearLayout tabSetting;

  @NonNull
  public final TextView tvProfile;

  /**
   * Runs only from a subclass constructor, which must pass the views in exactly this parameter
   * order. Nine of them share the LinearLayout type, so swapping two tabs still compiles but binds
   * the wrong views.
   */
  protected NavContextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View chatBadge,
      EBImageView ivFeed,
      EBImageView ivLibrary,
      ImageView ivProfile,
      FrameLayout logoContainer,
      LinearLayout tabCalendar,
      LinearLayout tabChat,
      LinearLayout tabFeed,
      LinearLayout tabLibrary,
      LinearLayout tabLocal,
      LinearLayout tabLogin,
      LinearLayout tabProfile,
      LinearLayout tabReport,
      LinearLayout tabSetting,
      TextView tvProfile) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chatBadge = chatBadge;
    this.ivFeed = ivFeed;
    this.ivLibrary = ivLibrary;
    this.ivProfile = ivProfile;
    this.logoContainer = logoContainer;
    this.tabCalendar = tabCalendar;
    this.tabChat = tabChat;
    this.tabFeed = tabFeed;
    this.tabLibrary = tabLibrary;
    this.tabLocal = tabLocal;
    this.tabLogin = tabLogin;
    this.tabProfile = tabProfile;
    this.tabReport = tabReport;
    this.tabSetting = tabSetting;
    this.tvProfile = tvProfile;
  }

  @NonNull
  public static NavContextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // A null root gives the view no parent layout params, and attachToRoot is then ignored.
    return DataBindingUtil.inflate(inflater, R.layout.nav_context, root, attachToRoot);
  }

  @NonNull
  public static NavContextBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.nav_context, null, false);
  }

  /**
   * Binds to a view already inflated from nav_context instead of inflating a new one.
   */
  public static NavContextBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
