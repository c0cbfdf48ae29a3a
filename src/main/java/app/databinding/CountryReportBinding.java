/*
 * Holds the views of layout layout_country_report, an included app bar binding, a search field, a
 * list, a WebView and a no-result text, with no bindable variable. Views are fixed at
 * construction, and instances come only from inflate or bind through DataBindingUtil.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import appbar.AppBarBinding;
import com.teldetro.mobile.iv.recipient.R;

/**
 * Binding base of layout layout_country_report; the views are the ones CountrySearchBinding passes to this constructor.
 */
public abstract class CountryReportBinding extends ViewDataBinding {

  @NonNull
  public final AppBarBinding appBar;

  @NonNull
  public final ImageView closeButton;

  /**
   * The RecyclerView has no adapter or layout manager set here, so it stays empty until a caller
   * supplies them.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final EditText searchCountry;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView txtNoResult;

  @NonNull
  public final WebView webView;

  protected CountryReportBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarBinding appBar,
      ImageView closeButton,
      RecyclerView recyclerView,
      EditText searchCountry,
      View separator,
      TextView txtNoResult,
      WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.closeButton = closeButton;
    this.recyclerView = recyclerView;
    this.searchCountry = searchCountry;
    this.separator = separator;
    this.txtNoResult = txtNoResult;
    this.webView = webView;
  }

  @NonNull
  public static CountryReportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The return type is inferred, so a layout whose binding is not a CountryReportBinding fails
    // with ClassCastException.
    return DataBindingUtil.inflate(inflater, R.layout.layout_country_report, root, attachToRoot);
  }

  @NonNull
  public static CountryReportBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false leave the root unattached and without parent layout parameters.
    return DataBindingUtil.inflate(inflater, R.layout.layout_country_report, null, false);
  }

  public static CountryReportBinding bind(@NonNull View view) {
    // This returns the existing binding when the view already has one. Unlike inflate, it carries
    // no @NonNull.
    return DataBindingUtil.bind(view);
  }
}
