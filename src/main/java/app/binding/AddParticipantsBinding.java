/*
 * Abstract base that the generated implementation extends, exposing the included app bar as its
 * own binding. Both inflate overloads and bind delegate to DataBindingUtil, which resolves the
 * concrete implementation for the layout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import appbar.AppBarBinding;
import com.teldetro.mobile.iv.recipient.R;

/**
 * Binding of layout activity_add_participants, with the views and variables its callers use.
 */
public abstract class AddParticipantsBinding extends ViewDataBinding {
  @NonNull
  public final AppBarBinding appBar;

  protected AddParticipantsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarBinding appBar) {
    super(_bindingComponent, _root, _localFieldCount);
    // Set once in the constructor from the binding the subclass maps for the include.
    this.appBar = appBar;
  }

  @NonNull
  public static AddParticipantsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout parameters.
    return DataBindingUtil.inflate(inflater, R.layout.activity_add_participants, root, attachToRoot);
  }

  @NonNull
  public static AddParticipantsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout's root view gets no parent-based layout parameters.
    return DataBindingUtil.inflate(inflater, R.layout.activity_add_participants, null, false);
  }

  public static AddParticipantsBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
