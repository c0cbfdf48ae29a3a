/*
 * Abstract data binding for the incident card layout. It exposes a CardView, three Guidelines,
 * eight TextViews and one plain View as public final fields, together with a bindable
 * IncidentCardViewModel. The concrete subclass supplies the views and implements setViewModel,
 * which writes the protected viewModel field that getViewModel returns. The static inflate methods
 * inflate R.layout.card_incident through ViewDataBinding.inflateInternal.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.incidents.IncidentCardViewModel;

import com.teldetro.mobile.iv.recipient.R;

public abstract class CardIncidentBinding extends ViewDataBinding {

  /**
   * An id-bearing View inside the layout that the subclass passes in. It is separate from the
   * _root that the base class keeps.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView bodyText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView typeText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView messageText;

  /**
   * This Guideline is the bottom one; startGuideline and endGuideline are declared above.
   */
  @NonNull
  public final Guideline bottomGuideline;

  @NonNull
  public final TextView footerText;

  /**
   * Null until setViewModel runs. Only the subclass assigns it.
   */
  @Bindable
  protected IncidentCardViewModel viewModel;

  /**
   * The parameters follow the field order above. The subclass has already located each reference.
   */
  protected CardIncidentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View rootView, Guideline startGuideline, Guideline endGuideline, CardView cardView,
      TextView titleText, TextView bodyText, TextView dateText, TextView statusText,
      TextView typeText, TextView countText, TextView messageText, Guideline bottomGuideline,
      TextView footerText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootView = rootView;
    this.startGuideline = startGuideline;
    this.endGuideline = endGuideline;
    this.cardView = cardView;
    this.titleText = titleText;
    this.bodyText = bodyText;
    this.dateText = dateText;
    this.statusText = statusText;
    this.typeText = typeText;
    this.countText = countText;
    this.messageText = messageText;
    this.bottomGuideline = bottomGuideline;
    this.footerText = footerText;
  }

  /**
   * Storing the model and scheduling the rebind are done in the concrete subclass.
   */
  public abstract void setViewModel(@Nullable IncidentCardViewModel viewModel);

  @Nullable
  public IncidentCardViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static CardIncidentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CardIncidentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters, which is the usual way a
    // list item is inflated.
    return ViewDataBinding.inflateInternal(inflater, R.layout.card_incident, root, attachToRoot, component);
  }
}
