/*
 * Exposes layout activity_safe_corridor_code as an included app bar binding, a FrameLayout and a
 * LinearLayout, with no variables. A concrete subclass supplies these through the constructor.
 * Callers obtain instances through the inflate methods or bind, which delegate to DataBindingUtil.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import appbar.AppBarBinding;
import com.teldetro.mobile.iv.recipient.R;

/**
 * Binding base of layout activity_safe_corridor_code; the views are the ones AppBarContainerBinding2 passes to this constructor.
 */
public abstract class GarteRoCodeBinding extends ViewDataBinding {

  /**
   * This is a nested binding for the included app bar rather than a plain view.
   */
  @NonNull
  public final AppBarBinding appBar;

  @NonNull
  public final FrameLayout fgSafetyContainer2;

  @NonNull
  public final LinearLayout layoutAppMsg;

  protected GarteRoCodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarBinding appBar,
      FrameLayout fgSafetyContainer2,
      LinearLayout layoutAppMsg) {
    // The base class sizes its field listeners by _localFieldCount before the three views are
    // stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.fgSafetyContainer2 = fgSafetyContainer2;
    this.layoutAppMsg = layoutAppMsg;
  }

  @NonNull
  public static GarteRoCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // attachToRoot true adds the inflated root to root; false only borrows its layout parameters.
    return DataBindingUtil.inflate(inflater, R.layout.activity_safe_corridor_code, root, attachToRoot);
  }

  @NonNull
  public static GarteRoCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the result is not attached anywhere.
    return DataBindingUtil.inflate(inflater, R.layout.activity_safe_corridor_code, null, false);
  }

  public static GarteRoCodeBinding bind(@NonNull View view) {
    // Returns the binding already on view or creates one; the cast to this type fails for a view
    // of another layout.
    return DataBindingUtil.bind(view);
  }
}
