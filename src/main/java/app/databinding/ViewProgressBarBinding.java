/*
 * Gives typed access to the single ProgressBar of the view_progress_bar layout. The two inflate
 * overloads create a binding through the data binding library. The three-argument overload fills
 * in the default component and delegates to the four-argument one.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teldetro.mobile.iv.recipient.R;

public abstract class ViewProgressBarBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar progressBar;

  protected ViewProgressBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    // Stored before any caller can see the binding, and never reassigned afterwards.
    this.progressBar = progressBar;
  }

  @NonNull
  public static ViewProgressBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is null unless the app registered one with DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewProgressBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast to ViewProgressBarBinding is fixed by the type argument.
    return ViewDataBinding.<ViewProgressBarBinding>inflateInternal(inflater, R.layout.view_progress_bar, root, attachToRoot, component);
  }
}
