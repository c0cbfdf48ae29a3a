package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import appbar.AppBarBinding;
import com.teldetro.mobile.iv.recipient.R;

/**
 * Binding base of layout new_message; the views are the ones ActivityMessageComposeBindingImpl passes to this constructor.
 */
public abstract class ActivityMessageComposeBinding extends ViewDataBinding {

  @NonNull
  public final AppBarBinding appBar;

  @NonNull
  public final ImageButton btnSend;

  @NonNull
  public final CheckBox cbUrgent;

  @NonNull
  public final EditText etMessage;

  @NonNull
  public final EditText etSubject;

  @NonNull
  public final ImageView ivAttachment;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView ivRecipient;

  @NonNull
  public final RelativeLayout layoutRecipient;

  @NonNull
  public final LinearLayout layoutAttachments;

  @NonNull
  public final TextView tvRecipient;

  @NonNull
  public final TextView tvFrom;

  @NonNull
  public final TextView tvTo;

  protected ActivityMessageComposeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarBinding appBar,
      ImageButton btnSend,
      CheckBox cbUrgent,
      EditText etMessage,
      EditText etSubject,
      ImageView ivAttachment,
      ProgressBar progressBar,
      ImageView ivRecipient,
      RelativeLayout layoutRecipient,
      LinearLayout layoutAttachments,
      TextView tvRecipient,
      TextView tvFrom,
      TextView tvTo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.btnSend = btnSend;
    this.cbUrgent = cbUrgent;
    this.etMessage = etMessage;
    this.etSubject = etSubject;
    this.ivAttachment = ivAttachment;
    this.progressBar = progressBar;
    this.ivRecipient = ivRecipient;
    this.layoutRecipient = layoutRecipient;
    this.layoutAttachments = layoutAttachments;
    this.tvRecipient = tvRecipient;
    this.tvFrom = tvFrom;
    this.tvTo = tvTo;
  }

  @NonNull
  public static ActivityMessageComposeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.new_message, root, attachToRoot);
  }

  @NonNull
  public static ActivityMessageComposeBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.new_message, null, false);
  }

  public static ActivityMessageComposeBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
