/*
 * Binds the account item card layout. The static id table and the private constructor together
 * place the root card in slot 0 and seven child views in slots 1 to 7 of the array that
 * mapBindings fills. A single dirty bit records whether a rebind is pending: invalidateAll sets it
 * and requests a rebind, executeBindings clears it, and hasPendingBindings reports it. No variable
 * or observed field is read, so a rebind writes nothing to the views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.teldetro.mobile.iv.recipient.R;

public class AccountItemBinding extends AccountItemBaseBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Each number is the slot index that the private constructor later casts, so an id and its
    // cast must change together.
    sViewsWithIds.put(R.id.ll_account_item, 1);
    sViewsWithIds.put(R.id.ll_left, 2);
    sViewsWithIds.put(R.id.iv_dot, 3);
    sViewsWithIds.put(R.id.tv_title, 4);
    sViewsWithIds.put(R.id.tv_folder, 5);
    sViewsWithIds.put(R.id.tv_doc_info, 6);
    sViewsWithIds.put(R.id.iv_status, 7);
  }
  // views
  @NonNull
  private final androidx.cardview.widget.CardView rootCard;

  /**
   * Starts with every bit set, but the constructor's call to invalidateAll narrows it to flag 0
   * (0x1).
   */
  private long mDirtyFlags = -1L;

  public AccountItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The count 8 covers the root card plus the seven views that have ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private AccountItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 0 means nothing is observed, which matches the empty switch in
    // onFieldChange.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[3]
        , (android.widget.ImageView) bindings[7]
        , (android.widget.LinearLayout) bindings[1]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[4]
        );
    this.rootCard = (androidx.cardview.widget.CardView) bindings[0];
    // Clears the card's tag before setRootTag associates the root view with this binding.
    this.rootCard.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // The lock guards mDirtyFlags against concurrent readers, and requestRebind is called outside
    // it.
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  /* flag mapping
        flag 0 (0x1L): null
      flag mapping end*/
}
