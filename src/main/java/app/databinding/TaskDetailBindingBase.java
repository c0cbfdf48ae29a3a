/*
 * Abstract binding type for the fragment_event_task_full layout: it holds the app bar include
 * binding, a progress bar, a RecyclerView and three text views, plus a nullable loading flag. A
 * subclass supplies the views through the constructor and implements setLoading. The static
 * inflate and bind helpers go through DataBindingUtil, which creates that subclass for the layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import appbar.AppBarBinding;
import com.teldetro.mobile.iv.recipient.R;

/**
 * Binding base of layout fragment_event_task_full; the views are the ones TaskDetailBinding2 passes to this constructor.
 */
public abstract class TaskDetailBindingBase extends ViewDataBinding {

  @NonNull
  public final AppBarBinding appBar;

  @NonNull
  public final ProgressBar pbProgress;

  @NonNull
  public final RecyclerView rvTask;

  @NonNull
  public final TextView tvOwner;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvTitle;

  /**
   * Stays null until setLoading is called; the field itself triggers no rebind.
   */
  @Bindable
  protected Boolean loading;

  protected TaskDetailBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarBinding appBar,
      ProgressBar pbProgress,
      RecyclerView rvTask,
      TextView tvOwner,
      TextView tvProgress,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.pbProgress = pbProgress;
    this.rvTask = rvTask;
    this.tvOwner = tvOwner;
    this.tvProgress = tvProgress;
    this.tvTitle = tvTitle;
  }

  public abstract void setLoading(@Nullable Boolean loading);

  @Nullable
  public Boolean getLoading() {
    // Returns the stored Boolean as it is, so callers must handle null before unboxing.
    return loading;
  }

  @NonNull
  public static TaskDetailBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The layout id decides which concrete binding DataBindingUtil builds, so it must stay
    // fragment_event_task_full for the returned object to be of this type.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_event_task_full, root, attachToRoot);
  }

  @NonNull
  public static TaskDetailBindingBase inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_event_task_full, null, false);
  }

  public static TaskDetailBindingBase bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
