/*
 * Holds the views of layout item_library_task_list as final fields set once by the protected
 * constructor: two images, a LinearLayout item container, a left-hand ConstraintLayout and three
 * texts. Instances come from inflating the layout or from binding an existing root view. Both
 * paths go through DataBindingUtil, which returns the concrete subclass generated for the layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teldetro.mobile.iv.recipient.R;

/**
 * Binding base of layout item_library_task_list; the views are the ones AccountItemBinding passes to this constructor.
 */
public abstract class AccountItemBaseBinding extends ViewDataBinding {

  @NonNull
  public final ImageView ivDot;

  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final LinearLayout llAccountItem;

  @NonNull
  public final ConstraintLayout llLeft;

  @NonNull
  public final TextView tvDocInfo;

  @NonNull
  public final TextView tvFolder;

  @NonNull
  public final TextView tvTitle;

  protected AccountItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivDot,
      ImageView ivStatus,
      LinearLayout llAccountItem,
      ConstraintLayout llLeft,
      TextView tvDocInfo,
      TextView tvFolder,
      TextView tvTitle) {
    // Hands the shared binding state to ViewDataBinding before the view fields are stored; the
    // fields are final, so they cannot be replaced after construction.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivDot = ivDot;
    this.ivStatus = ivStatus;
    this.llAccountItem = llAccountItem;
    this.llLeft = llLeft;
    this.tvDocInfo = tvDocInfo;
    this.tvFolder = tvFolder;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static AccountItemBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Even with attachToRoot true, the returned binding's root is the inflated layout root, not
    // the parent passed in.
    return DataBindingUtil.inflate(inflater, R.layout.item_library_task_list, root, attachToRoot);
  }

  @NonNull
  public static AccountItemBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.item_library_task_list, null, false);
  }

  public static AccountItemBaseBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
