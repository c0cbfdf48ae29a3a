/*
 * Binds a feed card layout whose root LinearLayout holds time, category, agency, feed name and
 * body views plus three images, passing them from a nine-slot array into FeedCardBinding. No
 * variables or observed fields exist, so the one-bit mask only records a full invalidation, and
 * executeBindings has nothing to apply beyond clearing it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.teldetro.mobile.iv.recipient.R;

public class FeedItemBinding extends FeedCardBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // There are no includes: slot 0 is the root and slots 1 to 8 come from the ids below.
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_time, 1);
    sViewsWithIds.put(R.id.iv_category_icon, 2);
    sViewsWithIds.put(R.id.tv_category_name, 3);
    sViewsWithIds.put(R.id.iv_agency_badge, 4);
    sViewsWithIds.put(R.id.tv_agency_name, 5);
    sViewsWithIds.put(R.id.tv_feed_name, 6);
    sViewsWithIds.put(R.id.iv_right, 7);
    sViewsWithIds.put(R.id.tv_feed_body, 8);
  }

  public FeedItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private FeedItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The superclass order is not slot order; for example, the agency badge from slot 4 comes
    // first and the time text from slot 1 comes last. The count of 0 means no observed fields.
    super(bindingComponent, root, 0
        , (ImageView) bindings[4]
        , (ImageView) bindings[2]
        , (ImageView) bindings[7]
        , (LinearLayout) bindings[0]
        , (TextView) bindings[5]
        , (TextView) bindings[3]
        , (TextView) bindings[8]
        , (TextView) bindings[6]
        , (TextView) bindings[1]
        );
    this.feedLayout.setTag(null);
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
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With no observed fields no change can be reported, so this always returns false.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
    flag mapping end*/
}
