/*
 * Abstract binding for an attachment card with an icon, a thumbnail, a remove button and a
 * progress bar, plus one bindable FilesBean variable. setFiles is left to a subclass, while
 * getFiles returns the mFiles field, which is null until something assigns it. The inflate
 * overloads create the binding from item_task_attachment, the second one taking an explicit
 * binding component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teldetro.mobile.iv.recipient.R;
import com.teldetro.mobile.iv.recipient.domain.FilesBean;

public abstract class ItemTaskAttachmentBinding extends ViewDataBinding {

  @Bindable
  protected FilesBean mFiles;
  @NonNull
  public final androidx.cardview.widget.CardView cardRoot;
  @NonNull
  public final android.widget.ImageView ivAttachmentIcon;
  @NonNull
  public final android.widget.ImageView ivRemove;
  @NonNull
  public final android.widget.ImageView ivThumbnail;
  @NonNull
  public final android.widget.ProgressBar progressBar;
  /**
   * The parameter order differs from the field order, with the icon first and the card second, so
   * callers must pass views in this order.
   */
  protected ItemTaskAttachmentBinding(java.lang.Object _bindingComponent, android.view.View _root, int _localFieldCount
    , android.widget.ImageView ivAttachmentIcon, androidx.cardview.widget.CardView cardRoot, android.widget.ImageView ivThumbnail, android.widget.ImageView ivRemove, android.widget.ProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAttachmentIcon = ivAttachmentIcon;
    this.cardRoot = cardRoot;
    this.ivThumbnail = ivThumbnail;
    this.ivRemove = ivRemove;
    this.progressBar = progressBar;
  }
  public abstract void setFiles(@Nullable FilesBean Files);

  @Nullable
  public FilesBean getFiles() {
    return mFiles;
  }

  @NonNull
  public static ItemTaskAttachmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemTaskAttachmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // This layout id ties the binding class to item_task_attachment; changing it would inflate a
    // layout whose views may not match the cast fields.
    return ViewDataBinding.<ItemTaskAttachmentBinding>inflateInternal(inflater, R.layout.item_task_attachment, root, attachToRoot, bindingComponent);
  }
}
