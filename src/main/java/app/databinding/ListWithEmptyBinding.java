/*
 * Holds three parts of layout activity_message_filter: the app bar include, a RecyclerView and the
 * TextView tvEmpty. A subclass constructor passes them in after it has found them. The layout
 * declares no variables, so there is no setter or getter here. inflate and bind only obtain the
 * concrete binding from DataBindingUtil and cast it to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import appbar.AppBarBinding;
import com.teldetro.mobile.iv.recipient.R;

/**
 * Binding base of layout activity_message_filter; the views are the ones MessagesBinding2 passes to this constructor.
 */
public abstract class ListWithEmptyBinding extends ViewDataBinding {

  @NonNull
  public final AppBarBinding appBar;

  @NonNull
  public final RecyclerView rvMessages;

  @NonNull
  public final TextView tvEmpty;

  protected ListWithEmptyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarBinding appBar,
      RecyclerView rvMessages,
      TextView tvEmpty) {
    // ViewDataBinding keeps _root as the binding's root and uses _localFieldCount for its table of
    // observed fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.rvMessages = rvMessages;
    this.tvEmpty = tvEmpty;
  }

  @NonNull
  public static ListWithEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.activity_message_filter, root, attachToRoot);
  }

  @NonNull
  public static ListWithEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    // Nothing is attached, so the caller must add getRoot() to a parent itself.
    return DataBindingUtil.inflate(inflater, R.layout.activity_message_filter, null, false);
  }

  public static ListWithEmptyBinding bind(@NonNull View view) {
    // The result is cast to ListWithEmptyBinding on return, so a view from another layout throws
    // ClassCastException.
    return DataBindingUtil.bind(view);
  }
}
