/*
 * Gives typed access to an ImageView, two RecyclerViews and three TextViews of layout
 * item_task_comment, and holds a TaskComment variable. A subclass constructor passes in the views
 * and the static factories create instances through DataBindingUtil. setTaskComment, implemented
 * by the subclass, decides what reaches mTaskComment.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.teldetro.mobile.iv.recipient.R;
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.TaskComment;

/**
 * Binding base of layout item_task_comment; the views are the ones TaskCommentBindingImpl passes to this constructor.
 */
public abstract class ItemTaskCommentBinding extends ViewDataBinding {

  @NonNull
  public final ImageView ivComment;

  @NonNull
  public final RecyclerView rvDocuments;

  @NonNull
  public final RecyclerView rvImages;

  @NonNull
  public final TextView mDate;

  @NonNull
  public final TextView mMessage;

  @NonNull
  public final TextView mUserName;

  @Bindable
  protected TaskComment mTaskComment;

  protected ItemTaskCommentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivComment,
      RecyclerView rvDocuments,
      RecyclerView rvImages,
      TextView mDate,
      TextView mMessage,
      TextView mUserName) {
    // The base binding is set up before the six final view fields are assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivComment = ivComment;
    this.rvDocuments = rvDocuments;
    this.rvImages = rvImages;
    this.mDate = mDate;
    this.mMessage = mMessage;
    this.mUserName = mUserName;
  }

  /**
   * Abstract, so storing the comment and refreshing the views depend entirely on the subclass.
   */
  public abstract void setTaskComment(@Nullable TaskComment taskComment);

  @Nullable
  public TaskComment getTaskComment() {
    // Returns null before any comment has been stored.
    return mTaskComment;
  }

  @NonNull
  public static ItemTaskCommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.item_task_comment, root, attachToRoot);
  }

  @NonNull
  public static ItemTaskCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.item_task_comment, null, false);
  }

  public static ItemTaskCommentBinding bind(@NonNull View view) {
    // The return cast rejects a view bound to another layout with ClassCastException.
    return DataBindingUtil.bind(view);
  }
}
