/*
 * Binds a layout of a scroll view, a title, four option texts, an account list and a cancel text
 * to the fields of DeleteMessagesBase, with no data variables. The public constructor maps the
 * views, casts each slot into the base constructor and calls invalidateAll. The dirty-flag word is
 * shared by invalidateAll, hasPendingBindings and executeBindings under this object's lock; the
 * only work a bind does is to clear it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.teldetro.mobile.iv.recipient.R;

public class DeleteMessagesBinding extends DeleteMessagesBase {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * The eight ids fill slots 1 to 8 of the mapped array; slot 0 is kept for the root LinearLayout.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.sLayout_content, 1);
    sViewsWithIds.put(R.id.txt_title, 2);
    sViewsWithIds.put(R.id.tv_delete_messages, 3);
    sViewsWithIds.put(R.id.tv_delete_all_messages, 4);
    sViewsWithIds.put(R.id.tv_only_incident_zone, 5);
    sViewsWithIds.put(R.id.tv_only_keyword, 6);
    sViewsWithIds.put(R.id.ll_accounts, 7);
    sViewsWithIds.put(R.id.txt_cancel, 8);
  }
  // views
  @NonNull
  private final LinearLayout mboundView0;
  // runtime
  private long mDirtyFlags = -1L;

  public DeleteMessagesBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The count 9 covers the root plus the eight id slots.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private DeleteMessagesBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the base constructor's parameter order, not slot order. For example, slot 7
    // (ll_accounts) goes first and slot 1 (sLayout_content) goes second, so changing a slot in
    // sViewsWithIds needs a matching change here.
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[7]
        , (android.widget.ScrollView) bindings[1]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[2]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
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
    // Pending is true from construction until executeBindings zeroes the flags; there are no
    // included bindings to ask.
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Reports every variable id as set and stores nothing.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
}
