/*
 * Fills the item_tracker row from a TrackersResponse. setItem stores the item, marks bit 0x1 dirty
 * and asks for a rebind. executeBindings later takes and clears the dirty bits under the object's
 * lock, then writes name, survey status and scope name into three TextViews, showing the scope
 * view only when the item asks for it. The constructor marks everything dirty, so the first pass
 * runs before any item is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.teldetro.mobile.iv.recipient.R;
import com.teldetro.mobile.iv.recipient.data.remote.model.TrackersResponse;

/**
 * Binding of layout item_tracker: the tracker's name, its status, and its scope name, shown only when
 * the item says so (showScopeName).
 */
public class TrackerItemBinding extends TrackerBaseBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  @NonNull
  private final View mboundView0;
  @NonNull
  private final TextView mboundView1;
  @NonNull
  private final TextView mboundView2;
  @NonNull
  private final TextView mboundView3;

  /**
   * Bits below 0x2 mark the includes and variables; the highest bit means "all".
   */
  private long mDirtyFlags = -1;

  public TrackerItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Four slots: index 0 is the root and 1 to 3 are the TextViews; with no ids or includes
    // listed, the views are found by their binding tags.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private TrackerItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        );
    this.mboundView0 = (View) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (TextView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (TextView) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (TextView) bindings[3];
    this.mboundView3.setTag(null);
    setRootTag(root);
    // Forces a first pass, so an unset item shows null texts and a hidden scope view.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x2L;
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
    // No numbered BR ids reach this binding; its variables are set through the typed setters.
    return false;
  }

  @Override
  public void setItem(@Nullable TrackersResponse item) {
    this.mItem = item;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Clearing inside the lock means a setItem arriving during the pass sets a fresh bit and
      // gets its own pass.
      mDirtyFlags = 0;
    }
    TrackersResponse item = mItem;
    // 0x3 covers the item bit and the all bit: after setItem alone the flags are 0x1, and 0x1 &
    // 0x3 = 1, so the views update.
    if ((dirtyFlags & 0x3L) != 0) {
      // read item.name, item.surveyStatus, item.scopeName, item.showScopeName
      TextViewBindingAdapter.setText(this.mboundView1, item != null ? item.getName() : null);
      TextViewBindingAdapter.setText(this.mboundView2, item != null ? item.getSurveyStatus() : null);
      TextViewBindingAdapter.setText(this.mboundView3, item != null ? item.getScopeName() : null);
      // A null item or showScopeName false gives GONE, though the scope text is still written.
      this.mboundView3.setVisibility(item != null && item.getShowScopeName() ? View.VISIBLE : View.GONE);
    }
  }
}
