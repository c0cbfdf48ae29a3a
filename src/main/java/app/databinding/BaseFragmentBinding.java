/*
 * Holds the views of the activity_base_fragment layout, which here is just the FrameLayout
 * container, and offers static inflate methods that build a concrete instance through
 * ViewDataBinding.inflateInternal. The three-argument inflate passes the default binding component
 * to the four-argument one, and the constructor sets the final container field once.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teldetro.mobile.iv.recipient.R;

public abstract class BaseFragmentBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout fragmentContainer;

  protected BaseFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout fragmentContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentContainer = fragmentContainer;
  }

  @NonNull
  public static BaseFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BaseFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_base_fragment. When attachToRoot is true and root is non-null,
    // the new view is added to root; otherwise root, if given, only supplies layout parameters.
    return ViewDataBinding
        .<BaseFragmentBinding>inflateInternal(inflater, R.layout.activity_base_fragment, root,
            attachToRoot, component);
  }
}
