/*
 * Inflates or binds the video_notification layout and hands callers typed references to its call
 * views: the answer and reject images, the logo and its background, the title and content texts,
 * and the root RelativeLayout. The factory methods go through DataBindingUtil, which resolves the
 * concrete binding for the layout id and fills these final fields once through the constructor.
 */
package app.binding;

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

import com.teldetro.mobile.iv.recipient.R;

/**
 * Binding base of layout video_notification; the views are the ones IncomingCallDialogBindingImpl passes to this constructor.
 */
public abstract class IncomingCallDialogBinding extends ViewDataBinding {

  @NonNull
  public final ImageView answer;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView content;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final ImageView logoBg;

  @NonNull
  public final ImageView reject;

  @NonNull
  public final TextView title;

  /**
   * Each view argument is stored as given; the fields are final, so the set of views is fixed for
   * the life of the binding.
   */
  protected IncomingCallDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView answer,
      RelativeLayout rootLayout,
      TextView content,
      ImageView logo,
      ImageView logoBg,
      ImageView reject,
      TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.answer = answer;
    this.rootLayout = rootLayout;
    this.content = content;
    this.logo = logo;
    this.logoBg = logoBg;
    this.reject = reject;
    this.title = title;
  }

  @NonNull
  public static IncomingCallDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.video_notification, root, attachToRoot);
  }

  @NonNull
  public static IncomingCallDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, leaving placement of the root view to the
    // caller.
    return DataBindingUtil.inflate(inflater, R.layout.video_notification, null, false);
  }

  public static IncomingCallDialogBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
