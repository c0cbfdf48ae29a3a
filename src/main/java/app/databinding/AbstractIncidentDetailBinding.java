/*
 * Typed view holder for the incident detail screen that also carries the IncidentDetailViewModel
 * read by layout expressions. The constructor stores each view once, including the binding of the
 * nested app bar. getViewModel returns the protected viewModel field, which stays null until
 * something assigns it. setViewModel is left abstract for the concrete binding. The static
 * factories inflate the layout or attach to an existing view through DataBindingUtil.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import appbar.AppBarBinding;
import com.teldetro.mobile.iv.recipient.R;
import com.teldetro.mobile.iv.recipient.ui.incidents.IncidentDetailViewModel;

/**
 * Binding base of layout activity_incident_detals_ita; the views are the ones IncidentDetailBinding passes to this constructor.
 */
public abstract class AbstractIncidentDetailBinding extends ViewDataBinding {

  /**
   * Binding of the included app bar, so its views are reached through appBar rather than as fields
   * here.
   */
  @NonNull
  public final AppBarBinding appBar;

  @NonNull
  public final LinearLayout btnOpenChat;

  /**
   * Progress indicator kept beside the chat controls so callers can show it while chat data loads.
   */
  @NonNull
  public final ProgressBar chatProgress;

  @NonNull
  public final TextView tvUnreadCount;

  /**
   * A Guideline is an invisible ConstraintLayout helper; it is held only so it can be referenced,
   * it draws nothing.
   */
  @NonNull
  public final Guideline columnGuideline;

  @NonNull
  public final TextView tvCreationDate;

  @NonNull
  public final TextView tvIncidentName;

  @NonNull
  public final RelativeLayout layoutConfirm;

  @NonNull
  public final TextView openedLabel;

  @NonNull
  public final TextView tvInfoLabel;

  /**
   * Two separate lists: rvNotifications and rvVariables each need their own adapter and layout
   * manager set by the caller.
   */
  @NonNull
  public final RecyclerView rvNotifications;

  @NonNull
  public final RecyclerView rvVariables;

  @NonNull
  public final ImageView ivChat;

  @NonNull
  public final LinearLayout chatContainer;

  @NonNull
  public final TextView statusLabel;

  @NonNull
  public final TextView tvInfoValue;

  @NonNull
  public final TextView tvOpenChat;

  @NonNull
  public final TextView tvIncidentInfo;

  @NonNull
  public final TextView tvNotifications;

  @NonNull
  public final TextView tvStatus;

  @Bindable
  protected IncidentDetailViewModel viewModel;

  /**
   * Each argument is stored once into the matching final field; _localFieldCount goes to
   * ViewDataBinding for tracking observable fields.
   */
  protected AbstractIncidentDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarBinding appBar,
      LinearLayout btnOpenChat,
      ProgressBar chatProgress,
      TextView tvUnreadCount,
      Guideline columnGuideline,
      TextView tvCreationDate,
      TextView tvIncidentName,
      RelativeLayout layoutConfirm,
      TextView openedLabel,
      TextView tvInfoLabel,
      RecyclerView rvNotifications,
      RecyclerView rvVariables,
      ImageView ivChat,
      LinearLayout chatContainer,
      TextView statusLabel,
      TextView tvInfoValue,
      TextView tvOpenChat,
      TextView tvIncidentInfo,
      TextView tvNotifications,
      TextView tvStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.btnOpenChat = btnOpenChat;
    this.chatProgress = chatProgress;
    this.tvUnreadCount = tvUnreadCount;
    this.columnGuideline = columnGuideline;
    this.tvCreationDate = tvCreationDate;
    this.tvIncidentName = tvIncidentName;
    this.layoutConfirm = layoutConfirm;
    this.openedLabel = openedLabel;
    this.tvInfoLabel = tvInfoLabel;
    this.rvNotifications = rvNotifications;
    this.rvVariables = rvVariables;
    this.ivChat = ivChat;
    this.chatContainer = chatContainer;
    this.statusLabel = statusLabel;
    this.tvInfoValue = tvInfoValue;
    this.tvOpenChat = tvOpenChat;
    this.tvIncidentInfo = tvIncidentInfo;
    this.tvNotifications = tvNotifications;
    this.tvStatus = tvStatus;
  }

  /**
   * Left to the concrete binding; the annotation allows null.
   */
  public abstract void setViewModel(@Nullable IncidentDetailViewModel viewModel);

  @Nullable
  public IncidentDetailViewModel getViewModel() {
    // Returns the field as it stands, so it is null if nothing has set a model.
    return viewModel;
  }

  @NonNull
  public static AbstractIncidentDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The binding class registered for this layout decides the concrete object returned;
    // attachToRoot true adds the root view to root.
    return DataBindingUtil.inflate(inflater, R.layout.activity_incident_detals_ita, root, attachToRoot);
  }

  @NonNull
  public static AbstractIncidentDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflated view stays unattached and its root's layout params are not
    // applied against a container.
    return DataBindingUtil.inflate(inflater, R.layout.activity_incident_detals_ita, null, false);
  }

  public static AbstractIncidentDetailBinding bind(@NonNull View view) {
    // Returns the binding already attached to view, creating one if there is none.
    return DataBindingUtil.bind(view);
  }
}
