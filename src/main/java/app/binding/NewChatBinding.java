/*
 * Inflates or binds the activity_new_chat layout and exposes three views: an included app bar
 * binding, a SwipeRefreshLayout and the EBViewPager. DataBindingUtil picks the concrete binding
 * for the layout id, and the constructor fixes the three final references once.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import appbar.AppBarBinding;
import com.teldetro.mobile.iv.recipient.R;
import com.teldetro.mobile.widget.EBViewPager;

/**
 * Binding base of layout activity_new_chat; the views are the ones ViewPagerRefreshBinding passes to this constructor.
 */
public abstract class NewChatBinding extends ViewDataBinding {

  /**
   * A nested binding for the included app bar layout rather than a plain View, so the app bar's
   * own views are reached through it.
   */
  @NonNull
  public final AppBarBinding appBar;

  @NonNull
  public final SwipeRefreshLayout srLayout;

  @NonNull
  public final EBViewPager viewPager;

  protected NewChatBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarBinding appBar,
      SwipeRefreshLayout srLayout,
      EBViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.srLayout = srLayout;
    this.viewPager = viewPager;
  }

  @NonNull
  public static NewChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.activity_new_chat, root, attachToRoot);
  }

  @NonNull
  public static NewChatBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent, leaving the caller to attach the root view.
    return DataBindingUtil.inflate(inflater, R.layout.activity_new_chat, null, false);
  }

  public static NewChatBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
