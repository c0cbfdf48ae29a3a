/*
 * Concrete binding for fragment_local_filter that only locates views and keeps rebind bookkeeping.
 * The static table maps view ids to slot numbers, mapBindings fills an array by those slots, and
 * the private constructor casts each slot for the superclass. After construction the binding is
 * dirty until executeBindings clears mDirtyFlags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.teldetro.mobile.iv.recipient.R;
import com.teldetro.mobile.widget.SegmentedRadioGroup;

/**
 * Binding of layout fragment_local_filter. The layout binds no expressions: the views are found by their ids
 * and the includes are bound as contained bindings.
 */
public class FilterOptionsBinding extends LocalFilterFragmentBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slot 0 is the root view, so the ids take slots 1 to 11, the indices read back in the
    // constructor.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.icon_image, 1);
    sViewsWithIds.put(R.id.filter_list, 2);
    sViewsWithIds.put(R.id.result_list, 3);
    sViewsWithIds.put(R.id.rb_time_4, 4);
    sViewsWithIds.put(R.id.rb_time_8, 5);
    sViewsWithIds.put(R.id.rb_time_12, 6);
    sViewsWithIds.put(R.id.rb_time_24, 7);
    sViewsWithIds.put(R.id.rb_time_all, 8);
    sViewsWithIds.put(R.id.segmented_group, 9);
    sViewsWithIds.put(R.id.label_text, 10);
    sViewsWithIds.put(R.id.value_text, 11);
  }

  @NonNull
  private final View mboundView0;

  /**
   * Bits below 0x1 mark the includes and variables; the highest bit means "all".
   */
  private long mDirtyFlags = -1;

  public FilterOptionsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 12 is the slot count: one for the root plus the eleven ids; a null sIncludes means no
    // included layouts are bound.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }

  private FilterOptionsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Casts must follow the table's indices and the super parameter order; slots 4 to 8 are all
    // RadioButton, so a swap there would still compile.
    super(bindingComponent, root, 0
        , (ImageView) bindings[1]
        , (ListView) bindings[2]
        , (ListView) bindings[3]
        , (RadioButton) bindings[4]
        , (RadioButton) bindings[5]
        , (RadioButton) bindings[6]
        , (RadioButton) bindings[7]
        , (RadioButton) bindings[8]
        , (SegmentedRadioGroup) bindings[9]
        , (TextView) bindings[10]
        , (TextView) bindings[11]
        );
    // Clearing the root's tag removes the marker mapBindings used; setRootTag then stores this
    // binding on the root.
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
      // Once zero, hasPendingBindings reports false until invalidateAll sets the bit again.
      mDirtyFlags = 0;
    }
  }
}
