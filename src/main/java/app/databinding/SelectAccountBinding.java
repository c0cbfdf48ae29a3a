/*
 * Exposes the views of the activity_select_account layout, an included app bar binding, a recycler
 * view and a text view. It obtains the concrete subclass through DataBindingUtil when inflating or
 * binding.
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
 * Binding base of layout activity_select_account; the views are the ones SentToAccountsBinding passes to this constructor.
 */
public abstract class SelectAccountBinding extends ViewDataBinding {

  /**
   * This is a binding of the included app_bar layout, and its own views are reached through it.
   */
  @NonNull
  public final AppBarBinding appBar;

  @NonNull
  public final RecyclerView rlvAccounts;

  @NonNull
  public final TextView yourMessageSentTo;

  /**
   * Parameters are assigned by position, so the subclass must pass the views in exactly this
   * order.
   */
  protected SelectAccountBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarBinding appBar,
      RecyclerView rlvAccounts,
      TextView yourMessageSentTo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.rlvAccounts = rlvAccounts;
    this.yourMessageSentTo = yourMessageSentTo;
  }

  @NonNull
  public static SelectAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.activity_select_account, root, attachToRoot);
  }

  @NonNull
  public static SelectAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the caller places the returned root
    // view.
    return DataBindingUtil.inflate(inflater, R.layout.activity_select_account, null, false);
  }

  public static SelectAccountBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
