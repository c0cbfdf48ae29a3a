/*
 * Binds the user's task list layout: a RecyclerView plus a loading flag that layout expressions
 * read, set through the abstract setLoading.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.teldetro.mobile.iv.recipient.R;

/**
 * Lista de Tasks do usuário
 */
public abstract class MyTaskFragmentBinding extends ViewDataBinding {

	/**
	 * RecyclerView das tasks do usuário
	 */
	@NonNull
    public final RecyclerView recyclerView;
	/**
	 * A boxed Boolean, so until setLoading runs the value is null, a third state distinct from
	 * false.
	 */
	@Bindable
    protected Boolean loading;

  protected MyTaskFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  /**
   * The concrete binding stores the value; getLoading returns null before the first call.
   */
  public abstract void setLoading(@Nullable Boolean loading);

  @Nullable
  public Boolean getLoading() {
    return loading;
  }

	@NonNull
	public static MyTaskFragmentBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup root, boolean attachToRoot) {
		return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	@Deprecated
	public static MyTaskFragmentBinding inflateWithComponent(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_event_my_task, passing the parent and the attach flag unchanged.
    return ViewDataBinding.<MyTaskFragmentBinding>inflateInternal(inflater, R.layout.fragment_event_my_task,
        root, attachToRoot, component);
  }
}
