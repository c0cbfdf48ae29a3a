/*
 * Binds layout fragment_safe_corridor_set_code by mapping its views into a twelve-slot array and
 * passing them to GarteRoSetCodeFragmentBinding, with an included layout_safety_code_edits in slot
 * 9. The included binding codeView is tied to this one: invalidation, pending-binding checks, the
 * lifecycle owner and each binding pass are forwarded to it. mDirtyFlags is guarded by
 * synchronized(this) and records that a pass is due, and executeBindings clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.teldetro.mobile.iv.recipient.R;

/**
 * Binding of layout fragment_safe_corridor_set_code. The layout binds no expressions: the views are found by their ids
 * and the includes are bound as contained bindings.
 */
public class GarteRoSetCodeBinding extends GarteRoSetCodeFragmentBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Twelve slots: index 0 is the root, 9 is the include, and the rest are the views with ids
    // listed below.
    sIncludes = new ViewDataBinding.IncludedLayouts(12);
    // The include sits under the root at index 0 and is bound from layout_safety_code_edits into
    // slot 9.
    sIncludes.setIncludes(0,
        new String[] {"layout_safety_code_edits"},
        new int[] {9},
        new int[] {R.layout.layout_safety_code_edits});
    sViewsWithIds = new SparseIntArray();
    // Each id maps to the slot whose value the constructor casts, so these numbers must match the
    // casts; slot 9 is left to the include.
    sViewsWithIds.put(R.id.btn_panic, 1);
    sViewsWithIds.put(R.id.btn_next, 2);
    sViewsWithIds.put(R.id.btn_cancel, 3);
    sViewsWithIds.put(R.id.digit_row1, 4);
    sViewsWithIds.put(R.id.digit_row2, 5);
    sViewsWithIds.put(R.id.back_icon, 6);
    sViewsWithIds.put(R.id.layout_all_check_in_interval, 7);
    sViewsWithIds.put(R.id.keypad_layout, 8);
    sViewsWithIds.put(R.id.title_text, 10);
    sViewsWithIds.put(R.id.hint_text, 11);
  }

  @NonNull
  private final View mboundView0;

  /**
   * Bits below 0x2 mark the includes and variables; the highest bit means "all".
   */
  private long mDirtyFlags = -1;

  public GarteRoSetCodeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }

  private GarteRoSetCodeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 1 sizes the observer table for the one field id that onFieldChange
    // handles.
    super(bindingComponent, root, 1
        , (Button) bindings[1]
        , (Button) bindings[2]
        , (Button) bindings[3]
        , (LinearLayout) bindings[4]
        , (LinearLayout) bindings[5]
        , (ImageView) bindings[6]
        , (LinearLayout) bindings[7]
        , (LinearLayout) bindings[8]
        , (CodeInputBinding) bindings[9]
        , (TextView) bindings[10]
        , (TextView) bindings[11]
        );
    // Links the include to this binding so that its rebind requests go through this one;
    // executeBindings then runs it with executeBindingsOn.
    setContainedBinding(this.codeView);
    this.mboundView0 = (View) bindings[0];
    this.mboundView0.setTag(null);
    // Tags root with this binding so that later bind calls on it return this instance.
    setRootTag(root);
    // Schedules the first pass; mDirtyFlags starts at -1 here and becomes 0x2.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x2L;
    }
    // The include is invalidated too, so its next pass also rebinds everything.
    codeView.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // A pending change in the include alone is enough to report true.
    if (codeView.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // No variables are held, so every id is accepted and nothing is stored.
    return true;
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // The include gets the same owner, so anything it observes follows this binding's lifecycle.
    codeView.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local fields 0..0 are the includes; any change of theirs marks this binding dirty.
    switch (localFieldId) {
      case 0:
        synchronized(this) {
          // For example, flags of 0 become 0x1, which keeps hasPendingBindings true until the next
          // pass.
          mDirtyFlags |= 0x1L;
        }
        // Returning true tells the base class that a rebind is needed.
        return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // The layout binds no expressions, so a pass clears the flags and runs the includes.
    synchronized(this) {
      // The flags are cleared before the include runs, so a change that arrives during the pass
      // sets fresh bits and leads to another pass.
      mDirtyFlags = 0;
    }
    executeBindingsOn(codeView);
  }
}
