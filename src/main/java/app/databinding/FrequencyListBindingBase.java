package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import appbar.AppBarBinding;
import com.teldetro.mobile.iv.recipient.R;

/**
 * Binding base of layout activity_frequency; the views are the ones FrequencyListBinding passes to this constructor.
 */
public abstract class FrequencyListBindingBase extends ViewDataBinding {

  @NonNull
  public final AppBarBinding appBar;

  @NonNull
  public final ListView lvFrequency;

  protected FrequencyListBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarBinding appBar,
      ListView lvFrequency) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.lvFrequency = lvFrequency;
  }

  @NonNull
  public static FrequencyListBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.activity_frequency, root, attachToRoot);
  }

  @NonNull
  public static FrequencyListBindingBase inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.activity_frequency, null, false);
  }

  public static FrequencyListBindingBase bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
