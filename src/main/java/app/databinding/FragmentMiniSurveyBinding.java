/*
 * Binds layout fragment_mini_survey without exposing any views or variables, so apart from the
 * root view held by the base class it carries nothing of its own. Instances come from the inflate
 * methods or bind, each delegating to DataBindingUtil with this layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teldetro.mobile.iv.recipient.R;

/**
 * Binding of layout fragment_mini_survey, with the views and variables its callers use.
 */
public abstract class FragmentMiniSurveyBinding extends ViewDataBinding {
  protected FragmentMiniSurveyBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    // Only forwards to the base class, which keeps the root view and sizes its field listeners by
    // _localFieldCount.
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentMiniSurveyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_mini_survey, root, attachToRoot);
  }

  @NonNull
  public static FragmentMiniSurveyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout parameters.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_mini_survey, null, false);
  }

  public static FragmentMiniSurveyBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
