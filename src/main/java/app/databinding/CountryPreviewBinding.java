/*
 * Holds the views of layout layout_country_preview: the included app bar as a nested binding, a
 * WebView and a LinearLayout. There is no bindable variable. The static methods obtain the
 * concrete subclass through DataBindingUtil.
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
 * Binding base of layout layout_country_preview; the views are the ones AppMessageWebBinding passes to this constructor.
 */
public abstract class CountryPreviewBinding extends ViewDataBinding {

  /**
   * appBar is a nested binding, and its views are reached through its own fields.
   */
  @NonNull
  public final AppBarBinding appBar;

  /**
   * The WebView shows nothing until content is loaded into it, and this class loads none.
   */
  @NonNull
  public final WebView customContentWeb;

  @NonNull
  public final LinearLayout layoutAppMsg;

  protected CountryPreviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarBinding appBar,
      WebView customContentWeb,
      LinearLayout layoutAppMsg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.customContentWeb = customContentWeb;
    this.layoutAppMsg = layoutAppMsg;
  }

  @NonNull
  public static CountryPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The return type is inferred, so if the layout's binding is not this type the call throws
    // ClassCastException.
    return DataBindingUtil.inflate(inflater, R.layout.layout_country_preview, root, attachToRoot);
  }

  @NonNull
  public static CountryPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.layout_country_preview, null, false);
  }

  public static CountryPreviewBinding bind(@NonNull View view) {
    // This may return a binding already attached to the view. It is not marked @NonNull.
    return DataBindingUtil.bind(view);
  }
}
