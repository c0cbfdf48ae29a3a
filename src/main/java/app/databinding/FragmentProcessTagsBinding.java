/*
 * Exposes the single RecyclerView of layout fragment_process_tags as rvTagList and declares no
 * variables. A concrete subclass supplies the view through the constructor. The inflate methods
 * and bind return whatever binding DataBindingUtil creates for this layout, cast to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.teldetro.mobile.iv.recipient.R;

/**
 * Binding base of layout fragment_process_tags; the views are the ones TagListBindingImpl passes to this constructor.
 */
public abstract class FragmentProcessTagsBinding extends ViewDataBinding {

  /**
   * Set once in the constructor, so the same RecyclerView instance is returned for the life of the
   * binding.
   */
  @NonNull
  public final RecyclerView rvTagList;

  protected FragmentProcessTagsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvTagList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvTagList = rvTagList;
  }

  @NonNull
  public static FragmentProcessTagsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // attachToRoot decides whether the inflated root is added to root or only takes its layout
    // parameters from it.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_process_tags, root, attachToRoot);
  }

  @NonNull
  public static FragmentProcessTagsBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_process_tags, null, false);
  }

  public static FragmentProcessTagsBinding bind(@NonNull View view) {
    // A view inflated from a different layout yields a binding of another class, and the implicit
    // cast to this type then throws ClassCastException.
    return DataBindingUtil.bind(view);
  }
}
