/*
 * Connects the fragment_profile layout's views to the fields of ProfileFragmentBinding and keeps
 * its two included layouts, header and footer, in step with it. mapBindings fills a 12-slot array
 * using the include table and the id table built in the static block. The private constructor
 * hands slots 1 to 10 to the base, registers the includes and schedules a first pass through
 * invalidateAll. mDirtyFlags uses 0x1 and 0x2 for the includes and 0x4 for a full rebind.
 * Invalidation, pending checks, the lifecycle owner and execution are each passed on to both
 * includes.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.teldetro.mobile.iv.recipient.R;
import com.teldetro.mobile.widget.NoScrollListView;

/**
 * Binding of layout fragment_profile. The layout binds no expressions: the views are found by their ids
 * and the includes (children of the scrolled column, binding_11) are bound as contained bindings.
 */
public class SurveyProfileBinding extends ProfileFragmentBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // The size 12 must match the slot count given to mapBindings below, since both describe the
    // same bindings array.
    sIncludes = new ViewDataBinding.IncludedLayouts(12);
    // The includes sit inside the view at index 11, and their bindings land in slots 4 and 5, the
    // ones the constructor casts to RelativeContentBinding and PlaceholderBinding.
    sIncludes.setIncludes(11,
        new String[] {"include_profile_header", "include_profile_footer"},
        new int[] {4, 5},
        new int[] {R.layout.include_profile_header, R.layout.include_profile_footer});
    // Each id maps to the slot the constructor reads, so changing a number here without changing
    // the matching cast puts the wrong view in the wrong field.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.header_layout, 1);
    sViewsWithIds.put(R.id.content_layout, 2);
    sViewsWithIds.put(R.id.list_view, 3);
    sViewsWithIds.put(R.id.recycler_view, 6);
    sViewsWithIds.put(R.id.divider, 7);
    sViewsWithIds.put(R.id.name_text, 8);
    sViewsWithIds.put(R.id.email_text, 9);
    sViewsWithIds.put(R.id.status_text, 10);
  }

  @NonNull
  private final View mboundView0;

  /**
   * Bits below 0x4 mark the includes and variables; the highest bit means "all".
   */
  private long mDirtyFlags = -1;

  public SurveyProfileBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }

  private SurveyProfileBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Two local fields, one for each include, which is why onFieldChange handles only ids 0 and 1.
    super(bindingComponent, root, 2
        , (LinearLayout) bindings[1]
        , (LinearLayout) bindings[2]
        , (NoScrollListView) bindings[3]
        , (RelativeContentBinding) bindings[4]
        , (PlaceholderBinding) bindings[5]
        , (RecyclerView) bindings[6]
        , (View) bindings[7]
        , (TextView) bindings[8]
        , (TextView) bindings[9]
        , (TextView) bindings[10]
        );
    // Registers the include as a child of this binding so its changes reach onFieldChange as local
    // fields 0 and 1.
    setContainedBinding(this.headerBinding);
    setContainedBinding(this.footerBinding);
    this.mboundView0 = (View) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x4 sits above the two include bits, so a full invalidation is distinct from a change
      // reported by a single include.
      mDirtyFlags = 0x4L;
    }
    // The includes keep their own flags, so they must be invalidated separately or they would keep
    // stale views.
    headerBinding.invalidateAll();
    footerBinding.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Pending work in either include counts as pending for the whole layout, even when this
    // binding's own flags are clear.
    if (headerBinding.hasPendingBindings()) {
      return true;
    }
    if (footerBinding.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return true;
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // The includes get the same owner, so anything they observe follows the fragment's lifecycle.
    headerBinding.setLifecycleOwner(lifecycleOwner);
    footerBinding.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local fields 0..1 are the includes; any change of theirs marks this binding dirty.
    switch (localFieldId) {
      case 0:
        synchronized(this) {
          // A change in the header marks bit 0x1; returning true tells the base class that a
          // rebind is needed.
          mDirtyFlags |= 0x1L;
        }
        return true;
      case 1:
        synchronized(this) {
          mDirtyFlags |= 0x2L;
        }
        return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // The layout binds no expressions, so a pass clears the flags and runs the includes.
    synchronized(this) {
      mDirtyFlags = 0;
    }
    // The flags are cleared before the includes run, so a change that arrives during their pass
    // sets a fresh bit.
    executeBindingsOn(headerBinding);
    executeBindingsOn(footerBinding);
  }
}
