package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.teldetro.mobile.iv.recipient.R;

/**
 * Binding of layout item_message_detail_replies. The layout binds no expressions: the views are found by their ids
 * and the includes are bound as contained bindings.
 */
public class ItemPostBinding extends MessageDetailRepliesItemBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.left_icon, 1);
    sViewsWithIds.put(R.id.reply_icon, 2);
    sViewsWithIds.put(R.id.more_icon, 3);
    sViewsWithIds.put(R.id.replies_layout, 4);
    sViewsWithIds.put(R.id.author_text, 5);
    sViewsWithIds.put(R.id.time_text, 6);
    sViewsWithIds.put(R.id.content_text, 7);
  }

  @NonNull
  private final View mboundView0;

  /**
   * Bits below 0x1 mark the includes and variables; the highest bit means "all".
   */
  private long mDirtyFlags = -1;

  public ItemPostBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private ItemPostBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (ImageView) bindings[1]
        , (ImageView) bindings[2]
        , (ImageView) bindings[3]
        , (RelativeLayout) bindings[4]
        , (TextView) bindings[5]
        , (TextView) bindings[6]
        , (TextView) bindings[7]
        );
    this.mboundView0 = (View) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // The layout binds no expressions, so a pass clears the flags and runs the includes.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
