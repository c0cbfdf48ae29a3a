/*
 * Abstract binding for layout_custom_content. It holds the included app bar binding, a WebView and
 * a LinearLayout as public final fields, which the protected constructor sets once. The static
 * inflate and bind methods go through DataBindingUtil, which builds the concrete binding class
 * generated for the layout and returns it as this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import appbar.AppBarBinding;
import com.teldetro.mobile.iv.recipient.R;

/**
 * Binding base of layout layout_custom_content; the views are the ones AppMessageBinding passes to this constructor.
 */
public abstract class CustomContentBinding extends ViewDataBinding {

  @NonNull
  public final AppBarBinding toolbarBinding;

  @NonNull
  public final WebView customContentWeb;

  @NonNull
  public final LinearLayout layoutAppMsg;

  protected CustomContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarBinding toolbarBinding,
      WebView customContentWeb,
      LinearLayout layoutAppMsg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbarBinding = toolbarBinding;
    this.customContentWeb = customContentWeb;
    this.layoutAppMsg = layoutAppMsg;
  }

  @NonNull
  public static CustomContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.layout_custom_content, root, attachToRoot);
  }

  @NonNull
  public static CustomContentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and attachToRoot false, the root comes back detached, and the caller must add
    // it to a view tree itself.
    return DataBindingUtil.inflate(inflater, R.layout.layout_custom_content, null, false);
  }

  public static CustomContentBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
