/*
 * Holds typed references to the views of the message detail layout, plus the binding of its nested
 * rich-text block, so screen code can reach them without looking each one up. A concrete subclass
 * finds the views and passes them to the protected constructor, which stores each one in a public
 * final field. The static inflate and bind methods let DataBindingUtil choose that subclass from
 * the layout id or from the view. Because the fields are final and set once, a binding stays tied
 * to the one view tree it was built from.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.teldetro.mobile.iv.recipient.R;
import com.teldetro.mobile.mapengine.EBMapView;

/**
 * Binding base of layout layout_message_detail; the views are the ones MessageDetailBinding3 passes to this constructor.
 */
public abstract class MessageDetailBindingBase extends ViewDataBinding {

  @NonNull
  public final Guideline columnGuideline;

  @NonNull
  public final CardView cvIncidentName;

  @NonNull
  public final TextView durationLabel;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final Button incidentConversationButton;

  @NonNull
  public final ImageView ivAgencyLogo;

  @NonNull
  public final ImageView ivCall;

  @NonNull
  public final ImageView ivLocationMarker;

  @NonNull
  public final ImageView ivLocationRight;

  @NonNull
  public final ImageView ivMessageAudio;

  @NonNull
  public final ImageView ivPriority;

  @NonNull
  public final ImageView ivSelected;

  @NonNull
  public final RelativeLayout layoutAffectArea;

  @NonNull
  public final LinearLayout layoutConference;

  @NonNull
  public final LinearLayout layoutDetail;

  @NonNull
  public final RelativeLayout layoutHasSelected;

  @NonNull
  public final EBMapView layoutMap;

  @NonNull
  public final RelativeLayout layoutMessageAudio;

  @NonNull
  public final LinearLayout layoutRoot;

  @NonNull
  public final LinearLayout layoutSurvey;

  @NonNull
  public final LinearLayout layoutTop;

  @NonNull
  public final ListView lvAttachments;

  @NonNull
  public final ListView lvSurveyOptions;

  /**
   * Not a view but the binding of the nested rich-text layout. Its web view, details block and
   * feed detail variable are reached through it, for example messageDetailRtf.webView.
   */
  @NonNull
  public final MessageDetailRtfBinding messageDetailRtf;

  @NonNull
  public final TextView openedLabel;

  @NonNull
  public final TextView openedText;

  @NonNull
  public final RecyclerView rvImages;

  @NonNull
  public final TextView statusLabel;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView textJoinconv;

  @NonNull
  public final TextView tvBody;

  @NonNull
  public final TextView tvConference;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvConfirmed;

  @NonNull
  public final TextView tvFrom;

  @NonNull
  public final TextView tvIncidentName;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvMessageAudio;

  @NonNull
  public final TextView tvOption;

  @NonNull
  public final TextView tvSelectOption;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTo;

  @NonNull
  public final LinearLayout layoutConfirm;

  @NonNull
  public final TextView tvSendResponse;

  /**
   * The parameters after _localFieldCount are matched by position, not by name, so the caller must
   * pass the views in exactly this order. Many neighbours share a type, such as the run of
   * TextViews from openedLabel to tvTo, so a swap still compiles but wires the wrong view to a
   * field. _localFieldCount tells the base class how many observable local fields the subclass
   * tracks.
   */
  protected MessageDetailBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline columnGuideline,
      CardView cvIncidentName,
      TextView durationLabel,
      TextView durationText,
      Button incidentConversationButton,
      ImageView ivAgencyLogo,
      ImageView ivCall,
      ImageView ivLocationMarker,
      ImageView ivLocationRight,
      ImageView ivMessageAudio,
      ImageView ivPriority,
      ImageView ivSelected,
      RelativeLayout layoutAffectArea,
      LinearLayout layoutConference,
      LinearLayout layoutDetail,
      RelativeLayout layoutHasSelected,
      EBMapView layoutMap,
      RelativeLayout layoutMessageAudio,
      LinearLayout layoutRoot,
      LinearLayout layoutSurvey,
      LinearLayout layoutTop,
      ListView lvAttachments,
      ListView lvSurveyOptions,
      MessageDetailRtfBinding messageDetailRtf,
      TextView openedLabel,
      TextView openedText,
      RecyclerView rvImages,
      TextView statusLabel,
      TextView statusText,
      TextView textJoinconv,
      TextView tvBody,
      TextView tvConference,
      TextView tvConfirm,
      TextView tvConfirmed,
      TextView tvFrom,
      TextView tvIncidentName,
      TextView tvLocation,
      TextView tvMessageAudio,
      TextView tvOption,
      TextView tvSelectOption,
      TextView tvTime,
      TextView tvTitle,
      TextView tvTo,
      LinearLayout layoutConfirm,
      TextView tvSendResponse) {
    // Java requires the base constructor to run first. Each final field below must then be
    // assigned exactly once or the class won't compile, which is why the order of these
    // assignments, starting with layoutConfirm, doesn't matter.
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutConfirm = layoutConfirm;
    this.tvSendResponse = tvSendResponse;
    this.columnGuideline = columnGuideline;
    this.cvIncidentName = cvIncidentName;
    this.durationLabel = durationLabel;
    this.durationText = durationText;
    this.incidentConversationButton = incidentConversationButton;
    this.ivAgencyLogo = ivAgencyLogo;
    this.ivCall = ivCall;
    this.ivLocationMarker = ivLocationMarker;
    this.ivLocationRight = ivLocationRight;
    this.ivMessageAudio = ivMessageAudio;
    this.ivPriority = ivPriority;
    this.ivSelected = ivSelected;
    this.layoutAffectArea = layoutAffectArea;
    this.layoutConference = layoutConference;
    this.layoutDetail = layoutDetail;
    this.layoutHasSelected = layoutHasSelected;
    this.layoutMap = layoutMap;
    this.layoutMessageAudio = layoutMessageAudio;
    this.layoutRoot = layoutRoot;
    this.layoutSurvey = layoutSurvey;
    this.layoutTop = layoutTop;
    this.lvAttachments = lvAttachments;
    this.lvSurveyOptions = lvSurveyOptions;
    this.messageDetailRtf = messageDetailRtf;
    this.openedLabel = openedLabel;
    this.openedText = openedText;
    this.rvImages = rvImages;
    this.statusLabel = statusLabel;
    this.statusText = statusText;
    this.textJoinconv = textJoinconv;
    this.tvBody = tvBody;
    this.tvConference = tvConference;
    this.tvConfirm = tvConfirm;
    this.tvConfirmed = tvConfirmed;
    this.tvFrom = tvFrom;
    this.tvIncidentName = tvIncidentName;
    this.tvLocation = tvLocation;
    this.tvMessageAudio = tvMessageAudio;
    this.tvOption = tvOption;
    this.tvSelectOption = tvSelectOption;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.tvTo = tvTo;
  }

  /**
   * The layout id picks which binding DataBindingUtil builds. The generic result is cast to this
   * type at the call, so the layout's binding must extend this class or a ClassCastException
   * follows. With attachToRoot false, root only supplies layout parameters and the caller adds the
   * view itself.
   */
  @NonNull
  public static MessageDetailBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.layout_message_detail, root, attachToRoot);
  }

  /**
   * With no parent, the root element's layout attributes have no parent to resolve against and are
   * ignored, so callers that need them should use the three-argument form.
   */
  @NonNull
  public static MessageDetailBindingBase inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.layout_message_detail, null, false);
  }

  /**
   * Returns the binding for a view already inflated from this layout, reusing the one stored on
   * the view if there is one.
   */
  public static MessageDetailBindingBase bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
