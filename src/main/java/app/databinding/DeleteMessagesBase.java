/*
 * Abstract binding for view_message_filter_dialog. It exposes eight views as public final fields:
 * a LinearLayout for accounts, a ScrollView and six TextViews. The protected constructor fills
 * them once from the views its subclass has mapped. The inflate overloads and bind get an instance
 * through DataBindingUtil, so callers receive the concrete class for that layout without naming
 * it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teldetro.mobile.iv.recipient.R;

/**
 * Binding base of layout view_message_filter_dialog; the views are the ones DeleteMessagesBinding passes to this constructor.
 */
public abstract class DeleteMessagesBase extends ViewDataBinding {

  @NonNull
  public final LinearLayout llAccounts;

  @NonNull
  public final ScrollView sLayoutContent;

  @NonNull
  public final TextView tvDeleteAllMessages;

  @NonNull
  public final TextView tvDeleteMessages;

  @NonNull
  public final TextView tvOnlyIncidentZone;

  @NonNull
  public final TextView tvOnlyKeyword;

  @NonNull
  public final TextView txtCancel;

  @NonNull
  public final TextView txtTitle;

  /**
   * The parameters must stay in the order the subclass passes its cast views. Six of them are
   * TextViews, so two swapped here would still compile and bind the wrong widgets.
   */
  protected DeleteMessagesBase(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llAccounts,
      ScrollView sLayoutContent,
      TextView tvDeleteAllMessages,
      TextView tvDeleteMessages,
      TextView tvOnlyIncidentZone,
      TextView tvOnlyKeyword,
      TextView txtCancel,
      TextView txtTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llAccounts = llAccounts;
    this.sLayoutContent = sLayoutContent;
    this.tvDeleteAllMessages = tvDeleteAllMessages;
    this.tvDeleteMessages = tvDeleteMessages;
    this.tvOnlyIncidentZone = tvOnlyIncidentZone;
    this.tvOnlyKeyword = tvOnlyKeyword;
    this.txtCancel = txtCancel;
    this.txtTitle = txtTitle;
  }

  @NonNull
  public static DeleteMessagesBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.view_message_filter_dialog, root, attachToRoot);
  }

  @NonNull
  public static DeleteMessagesBase inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and attachToRoot false.
    return DataBindingUtil.inflate(inflater, R.layout.view_message_filter_dialog, null, false);
  }

  public static DeleteMessagesBase bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
