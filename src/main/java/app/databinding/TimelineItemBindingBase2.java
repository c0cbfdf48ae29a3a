/*
 * Abstract binding type for the item_task layout that exposes thirteen of its views: two plain
 * views, four ImageViews, two LinearLayouts and five TextViews. It declares no variables. A
 * subclass passes the views to the constructor, and the static inflate and bind helpers use
 * DataBindingUtil, which creates that subclass for the layout.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teldetro.mobile.iv.recipient.R;

/**
 * Binding base of layout item_task; the views are the ones TimelineItemBinding2 passes to this constructor.
 */
public abstract class TimelineItemBindingBase2 extends ViewDataBinding {

  @NonNull
  public final View bottomLine;

  @NonNull
  public final ImageView ivComment;

  @NonNull
  public final ImageView ivDoc;

  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final ImageView ivTimer;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final View topLine;

  @NonNull
  public final TextView tvAssignee;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView tvDoc;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  /**
   * The arguments are positional and several share a type, so a subclass that swaps two of them,
   * for example tvTime and tvTitle, still compiles but binds the wrong views.
   */
  protected TimelineItemBindingBase2(Object _bindingComponent, View _root, int _localFieldCount,
      View bottomLine,
      ImageView ivComment,
      ImageView ivDoc,
      ImageView ivStatus,
      ImageView ivTimer,
      LinearLayout linearLayout,
      LinearLayout rootLayout,
      View topLine,
      TextView tvAssignee,
      TextView tvComment,
      TextView tvDoc,
      TextView tvTime,
      TextView tvTitle) {
    // Each field is final and set only here; the @NonNull marks hold only if the subclass passes a
    // view for every parameter.
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomLine = bottomLine;
    this.ivComment = ivComment;
    this.ivDoc = ivDoc;
    this.ivStatus = ivStatus;
    this.ivTimer = ivTimer;
    this.linearLayout = linearLayout;
    this.rootLayout = rootLayout;
    this.topLine = topLine;
    this.tvAssignee = tvAssignee;
    this.tvComment = tvComment;
    this.tvDoc = tvDoc;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static TimelineItemBindingBase2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.item_task, root, attachToRoot);
  }

  @NonNull
  public static TimelineItemBindingBase2 inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no parent layout params are applied and the caller must attach
    // the returned root itself.
    return DataBindingUtil.inflate(inflater, R.layout.item_task, null, false);
  }

  public static TimelineItemBindingBase2 bind(@NonNull View view) {
    // Binds a view that is already inflated; the result is cast to this type, so the view must
    // come from item_task.
    return DataBindingUtil.bind(view);
  }
}
