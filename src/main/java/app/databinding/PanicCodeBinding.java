/*
 * Holds typed references to the views of the activity_panic_code layout, including the binding of
 * its included app bar. A subclass finds the views and passes them to the protected constructor,
 * which stores each once in a public final field, and callers then reach the views through these
 * fields. The static inflate and bind methods let DataBindingUtil build or look up the binding and
 * return it cast to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import appbar.AppBarBinding;
import com.teldetro.mobile.iv.recipient.R;

/**
 * Binding base of layout activity_panic_code; the views are the ones PanicCodeBinding2 passes to this constructor.
 */
public abstract class PanicCodeBinding extends ViewDataBinding {

  @NonNull
  public final AppBarBinding appBar;

  @NonNull
  public final EditText etCode1;

  @NonNull
  public final EditText etCode2;

  @NonNull
  public final EditText etCode3;

  @NonNull
  public final EditText etCode4;

  @NonNull
  public final EditText etCodeValues;

  @NonNull
  public final LinearLayout layoutCodes;

  @NonNull
  public final TextView tvPanicCodePrompt;

  /**
   * Arguments are matched by position and five of them share the EditText type, so passing them in
   * another order wires the wrong fields with no compile error.
   */
  protected PanicCodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarBinding appBar,
      EditText etCode1,
      EditText etCode2,
      EditText etCode3,
      EditText etCode4,
      EditText etCodeValues,
      LinearLayout layoutCodes,
      TextView tvPanicCodePrompt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.etCode1 = etCode1;
    this.etCode2 = etCode2;
    this.etCode3 = etCode3;
    this.etCode4 = etCode4;
    this.etCodeValues = etCodeValues;
    this.layoutCodes = layoutCodes;
    this.tvPanicCodePrompt = tvPanicCodePrompt;
  }

  @NonNull
  public static PanicCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.activity_panic_code, root, attachToRoot);
  }

  @NonNull
  public static PanicCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false leaves the view unattached and drops the layout_ attributes of its
    // root element.
    return DataBindingUtil.inflate(inflater, R.layout.activity_panic_code, null, false);
  }

  public static PanicCodeBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
