/*
 * Exposes five views of layout include_cell_contact_information and an IncidentViewModel layout
 * variable. The views are fixed by the protected constructor. setViewModel is left to the concrete
 * subclass, and getViewModel reads back mViewModel. Instances come from DataBindingUtil, either by
 * inflating the layout or by binding an existing root view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.contact.viewmodel.IncidentViewModel;
import com.teldetro.mobile.iv.recipient.R;

/**
 * Binding base of layout include_cell_contact_information; the views are the ones ContactInformationBindingImpl passes to this constructor.
 */
public abstract class ActionPanelBinding extends ViewDataBinding {

  @NonNull
  public final LinearLayout btnEmail;

  @NonNull
  public final TextView btnPhone;

  @NonNull
  public final TextView empty;

  @NonNull
  public final TextView progressBarOverlay;

  @NonNull
  public final TextView tvDivision;

  @Bindable
  protected IncidentViewModel mViewModel;

  protected ActionPanelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout btnEmail,
      TextView btnPhone,
      TextView empty,
      TextView progressBarOverlay,
      TextView tvDivision) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnEmail = btnEmail;
    this.btnPhone = btnPhone;
    this.empty = empty;
    this.progressBarOverlay = progressBarOverlay;
    this.tvDivision = tvDivision;
  }

  /**
   * Abstract, so the subclass decides what a new value triggers; null is accepted.
   */
  public abstract void setViewModel(@Nullable IncidentViewModel viewModel);

  @Nullable
  public IncidentViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActionPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.include_cell_contact_information, root, attachToRoot);
  }

  @NonNull
  public static ActionPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.include_cell_contact_information, null, false);
  }

  public static ActionPanelBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
