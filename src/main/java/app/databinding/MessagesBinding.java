/*
 * Connects the message list screen's views to typed fields without binding any expressions. The
 * static table maps each view id to a slot, and mapBindings fills a 14-slot array from the view
 * tree, with slot 0 being the root. The private constructor casts the slots to the view types the
 * parent constructor expects. After construction the dirty flag is set and a rebind is requested;
 * executeBindings only clears the flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.teldetro.mobile.iv.recipient.R;

/**
 * Binding of layout fragment_message. The layout binds no expressions: the views are found by their ids
 * and the includes are bound as contained bindings.
 */
public class MessagesBinding extends MessageFragmentBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // No included layouts, so no contained bindings are registered, invalidated or executed.
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // The number is the view's slot in the bindings array and must match the index cast in the
    // constructor. For example, message_list at slot 4 becomes the RecyclerView argument.
    sViewsWithIds.put(R.id.avatar, 1);
    sViewsWithIds.put(R.id.container, 2);
    sViewsWithIds.put(R.id.header_layout, 3);
    sViewsWithIds.put(R.id.message_list, 4);
    sViewsWithIds.put(R.id.tv_empty_text, 5);
    sViewsWithIds.put(R.id.refresh_layout, 6);
    sViewsWithIds.put(R.id.title_text, 7);
    sViewsWithIds.put(R.id.body_text, 8);
    sViewsWithIds.put(R.id.selection_bar, 9);
    sViewsWithIds.put(R.id.select_all_button, 10);
    sViewsWithIds.put(R.id.btn_delete, 11);
    sViewsWithIds.put(R.id.cancel_button, 12);
    sViewsWithIds.put(R.id.new_messages_toast, 13);
  }

  @NonNull
  private final View mboundView0;

  /**
   * Bits below 0x1 mark the includes and variables; the highest bit means "all".
   */
  private long mDirtyFlags = -1;

  public MessagesBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 14 is the root at slot 0 plus the thirteen ids mapped above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }

  private MessagesBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (ImageView) bindings[1]
        , (LinearLayout) bindings[2]
        , (RelativeLayout) bindings[3]
        , (RecyclerView) bindings[4]
        , (TextView) bindings[5]
        , (SwipeRefreshLayout) bindings[6]
        , (TextView) bindings[7]
        , (TextView) bindings[8]
        , (LinearLayout) bindings[9]
        , (TextView) bindings[10]
        , (TextView) bindings[11]
        , (TextView) bindings[12]
        , (TextView) bindings[13]
        );
    this.mboundView0 = (View) bindings[0];
    // Clearing the root's tag and then calling setRootTag leaves the binding itself stored on the
    // root, which is how bind(view) finds it later.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Only bit 0x1 is used here. Any nonzero value keeps hasPendingBindings true until
      // executeBindings clears it.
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
