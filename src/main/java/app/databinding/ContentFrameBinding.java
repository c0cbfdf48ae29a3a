/*
 * Holds the views of layout activity_main_context as fixed public fields and obtains the concrete
 * binding through DataBindingUtil. It declares no bindable variable, so callers only read the
 * fields after inflate or bind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teldetro.mobile.iv.recipient.R;

/**
 * Binding base of layout activity_main_context; the views are the ones AppMessageBinding2 passes to this constructor.
 */
public abstract class ContentFrameBinding extends ViewDataBinding {

  @NonNull
  public final View bottomLine;

  @NonNull
  public final LinearLayout layoutAppMsg;

  @NonNull
  public final FrameLayout realtabcontent;

  protected ContentFrameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View bottomLine,
      LinearLayout layoutAppMsg,
      FrameLayout realtabcontent) {
    // The fields are final and set once here, after the base class has taken the root and local
    // field count.
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomLine = bottomLine;
    this.layoutAppMsg = layoutAppMsg;
    this.realtabcontent = realtabcontent;
  }

  @NonNull
  public static ContentFrameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The return type is inferred, so a mismatched binding class throws ClassCastException.
    return DataBindingUtil.inflate(inflater, R.layout.activity_main_context, root, attachToRoot);
  }

  @NonNull
  public static ContentFrameBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.activity_main_context, null, false);
  }

  public static ContentFrameBinding bind(@NonNull View view) {
    // This returns the binding already tied to the view if there is one. It is not marked
    // @NonNull.
    return DataBindingUtil.bind(view);
  }
}
