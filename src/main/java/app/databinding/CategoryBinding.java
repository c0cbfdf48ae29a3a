/*
 * Declares typed view references for the activity_category layout and inflates that layout. The
 * views are an included app bar, a button, a LinearLayout container, a ListView and a header
 * TextView. Subclasses pass the views to the constructor, which only stores them. The short
 * inflate overload fills in the library's default binding component and defers to the deprecated
 * four-argument one.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teldetro.mobile.iv.recipient.R;

import appbar.AppBarBinding;

public abstract class CategoryBinding extends ViewDataBinding {
  @NonNull
  public final AppBarBinding appBar;

  @NonNull
  public final Button button;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ListView listView;

  @NonNull
  public final TextView headerText;

  protected CategoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarBinding appBar, Button button, LinearLayout container, ListView listView,
      TextView headerText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.button = button;
    this.container = container;
    this.listView = listView;
    this.headerText = headerText;
  }

  @NonNull
  public static CategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // Inflates activity_category under parent, attaching it only when attachToParent is true, and
    // returns the binding that the library builds for that layout.
    return ViewDataBinding.<CategoryBinding>inflateInternal(inflater, R.layout.activity_category, parent, attachToParent, component);
  }
}
