/*
 * Holds the views of layout activity_incident_details as public final fields, plus a bindable
 * IncidentDetailsViewModel slot, and obtains the concrete binding through DataBindingUtil. The
 * constructor stores each view once, so the fields never change afterwards. Subclasses decide how
 * a view model reaches the views by implementing setViewModel. Callers get an instance through
 * inflate or bind, and DataBindingUtil picks the generated subclass from the layout id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TableLayout;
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
import com.teldetro.mobile.iv.recipient.ui.incidents.IncidentDetailsViewModel;

/**
 * Binding base of layout activity_incident_details; the views are the ones IncidentDetailsBinding passes to this constructor.
 */
public abstract class ChatListFragment extends ViewDataBinding {

  @NonNull
  public final ScrollView activityDetailsSv;

  /**
   * appBar is the binding of an included layout rather than a plain view, so its own views are
   * reached through its fields.
   */
  @NonNull
  public final AppBarBinding appBar;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView incidentVariablesTitle;

  @NonNull
  public final Guideline columnGuideline;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView incidentNotificationsTitle;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TableLayout incidentVariablesList;

  @NonNull
  public final Button notificationsButton;

  @NonNull
  public final FrameLayout joinChatContainer;

  @NonNull
  public final TextView statusTitle;

  /**
   * A RecyclerView shows nothing until an adapter and a layout manager are set on it, and this
   * class sets neither.
   */
  @NonNull
  public final RecyclerView notificationsRv;

  @NonNull
  public final TextView openedLabel;

  @NonNull
  public final TextView subjectText;

  @NonNull
  public final ImageView openChatIndicator;

  @NonNull
  public final LinearLayout joinChatLayout;

  @NonNull
  public final TextView statusLabel;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView openChatButton;

  @NonNull
  public final LinearLayout appBarContainer;

  @NonNull
  public final TextView conversationLabel;

  @Bindable
  protected IncidentDetailsViewModel mViewModel;

  protected ChatListFragment(Object _bindingComponent, View _root, int _localFieldCount,
      ScrollView activityDetailsSv,
      AppBarBinding appBar,
      ProgressBar progressBar,
      TextView incidentVariablesTitle,
      Guideline columnGuideline,
      TextView descriptionText,
      TextView labelText,
      TextView incidentNotificationsTitle,
      TextView statusText,
      TableLayout incidentVariablesList,
      Button notificationsButton,
      FrameLayout joinChatContainer,
      TextView statusTitle,
      RecyclerView notificationsRv,
      TextView openedLabel,
      TextView subjectText,
      ImageView openChatIndicator,
      LinearLayout joinChatLayout,
      TextView statusLabel,
      TextView titleText,
      TextView openChatButton,
      LinearLayout appBarContainer,
      TextView conversationLabel) {
    // _localFieldCount sizes the base class's table of observed local fields and must match the
    // fields the subclass tracks in onFieldChange.
    super(_bindingComponent, _root, _localFieldCount);
    this.activityDetailsSv = activityDetailsSv;
    this.appBar = appBar;
    this.progressBar = progressBar;
    this.incidentVariablesTitle = incidentVariablesTitle;
    this.columnGuideline = columnGuideline;
    this.descriptionText = descriptionText;
    this.labelText = labelText;
    this.incidentNotificationsTitle = incidentNotificationsTitle;
    this.statusText = statusText;
    this.incidentVariablesList = incidentVariablesList;
    this.notificationsButton = notificationsButton;
    this.joinChatContainer = joinChatContainer;
    this.statusTitle = statusTitle;
    this.notificationsRv = notificationsRv;
    this.openedLabel = openedLabel;
    this.subjectText = subjectText;
    this.openChatIndicator = openChatIndicator;
    this.joinChatLayout = joinChatLayout;
    this.statusLabel = statusLabel;
    this.titleText = titleText;
    this.openChatButton = openChatButton;
    this.appBarContainer = appBarContainer;
    this.conversationLabel = conversationLabel;
  }

  /**
   * getViewModel returns mViewModel, so it reflects a new view model only if the subclass
   * implementation stores it there.
   */
  public abstract void setViewModel(@Nullable IncidentDetailsViewModel viewModel);

  @Nullable
  public IncidentDetailsViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ChatListFragment inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The return type is inferred from the generic DataBindingUtil.inflate. If the layout's
    // binding class is not a ChatListFragment, the cast fails at run time with ClassCastException.
    return DataBindingUtil.inflate(inflater, R.layout.activity_incident_details, root, attachToRoot);
  }

  @NonNull
  public static ChatListFragment inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the root is not attached and its layout parameters are not
    // resolved against any container.
    return DataBindingUtil.inflate(inflater, R.layout.activity_incident_details, null, false);
  }

  public static ChatListFragment bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
