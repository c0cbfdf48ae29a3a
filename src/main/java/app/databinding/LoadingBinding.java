/*
 * Wraps three views of layout xlistview_footer: the RelativeLayout footerContent, the TextView
 * footerHint and a ProgressBar. A subclass constructor finds these views and passes them here. The
 * static inflate overloads create that subclass through DataBindingUtil, and bind attaches a
 * binding to a view that is already inflated. No variables are declared, so callers change the
 * footer by working on the views directly.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teldetro.mobile.iv.recipient.R;

/**
 * Binding base of layout xlistview_footer; the views are the ones FooterBinding passes to this constructor.
 */
public abstract class LoadingBinding extends ViewDataBinding {

  @NonNull
  public final RelativeLayout footerContent;

  @NonNull
  public final TextView footerHint;

  @NonNull
  public final ProgressBar footerProgressbar;

  protected LoadingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout footerContent,
      TextView footerHint,
      ProgressBar footerProgressbar) {
    // _localFieldCount sizes ViewDataBinding's table of observed fields; this class adds none of
    // its own.
    super(_bindingComponent, _root, _localFieldCount);
    this.footerContent = footerContent;
    this.footerHint = footerHint;
    this.footerProgressbar = footerProgressbar;
  }

  @NonNull
  public static LoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.xlistview_footer, root, attachToRoot);
  }

  @NonNull
  public static LoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the caller must add getRoot() to a container itself.
    return DataBindingUtil.inflate(inflater, R.layout.xlistview_footer, null, false);
  }

  public static LoadingBinding bind(@NonNull View view) {
    // The generic result is cast to LoadingBinding on return; a binding of any other layout raises
    // ClassCastException.
    return DataBindingUtil.bind(view);
  }
}
