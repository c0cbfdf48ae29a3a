/*
 * Exposes the views of layout fragment_safe_corridor_active as final fields: three buttons, a
 * CircularProgressBar, several LinearLayout sections, two TextViews and an included
 * CodeInputBinding. It declares no variables, so nothing here updates these views from data. A
 * concrete subclass fills the fields. Instances come from the inflate methods or bind, each going
 * through DataBindingUtil with this layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teldetro.mobile.iv.recipient.R;
import com.teldetro.mobile.widget.CircularProgressBar;

/**
 * Binding base of layout fragment_safe_corridor_active; the views are the ones PanicPromptBindingImpl passes to this constructor.
 */
public abstract class GarteRoActiveBinding extends ViewDataBinding {

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnExit;

  @NonNull
  public final Button btnPanic;

  @NonNull
  public final CircularProgressBar circularProgressBar;

  @NonNull
  public final LinearLayout layoutActionButton;

  /**
   * This is the nested binding of an included layout, not a view, so its own views are reached
   * through its fields.
   */
  @NonNull
  public final CodeInputBinding buttonBar;

  @NonNull
  public final LinearLayout layoutExitPrompt;

  @NonNull
  public final LinearLayout layoutPanicBody;

  @NonNull
  public final LinearLayout layoutRemainingPrompt;

  @NonNull
  public final LinearLayout actionPanel;

  @NonNull
  public final TextView tvActivePanicPrompt;

  @NonNull
  public final TextView tvRemainingTime;

  protected GarteRoActiveBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnCancel,
      Button btnExit,
      Button btnPanic,
      CircularProgressBar circularProgressBar,
      LinearLayout layoutActionButton,
      CodeInputBinding buttonBar,
      LinearLayout layoutExitPrompt,
      LinearLayout layoutPanicBody,
      LinearLayout layoutRemainingPrompt,
      LinearLayout actionPanel,
      TextView tvActivePanicPrompt,
      TextView tvRemainingTime) {
    // The base class sizes its observer table from _localFieldCount; every view argument is then
    // kept unchanged in the field of the same name.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnExit = btnExit;
    this.btnPanic = btnPanic;
    this.circularProgressBar = circularProgressBar;
    this.layoutActionButton = layoutActionButton;
    this.buttonBar = buttonBar;
    this.layoutExitPrompt = layoutExitPrompt;
    this.layoutPanicBody = layoutPanicBody;
    this.layoutRemainingPrompt = layoutRemainingPrompt;
    this.actionPanel = actionPanel;
    this.tvActivePanicPrompt = tvActivePanicPrompt;
    this.tvRemainingTime = tvRemainingTime;
  }

  @NonNull
  public static GarteRoActiveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // A non-null root gives the layout parameters, and attachToRoot decides whether the view is
    // also added to it.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_safe_corridor_active, root, attachToRoot);
  }

  @NonNull
  public static GarteRoActiveBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, so the caller places the returned root view itself.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_safe_corridor_active, null, false);
  }

  public static GarteRoActiveBinding bind(@NonNull View view) {
    // Reuses a binding already tagged on view or creates one; a view of another layout makes the
    // cast to this type throw ClassCastException.
    return DataBindingUtil.bind(view);
  }
}
