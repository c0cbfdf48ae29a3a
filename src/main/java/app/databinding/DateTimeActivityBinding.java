/*
 * Binds the date and time screen layout: a root LinearLayout with an included app bar and two
 * included item_line layouts, plus a nested LinearLayout that includes a third item_line,
 * alongside the date and time rows and their text views. The ten-slot array from mapBindings
 * supplies both the superclass fields and four private included bindings. Lifecycle, invalidation,
 * pending-check and execute calls handle this binding's own mask first and are then passed on to
 * the app bar and the three line bindings. Bit 0 of the mask marks an app bar change, and bit 1
 * marks a full invalidation.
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
import androidx.lifecycle.LifecycleOwner;

import com.teldetro.mobile.iv.recipient.R;

import appbar.AppBarBinding;

public class DateTimeActivityBinding extends ActivityDatetimeBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Includes are listed per parent slot: the root in slot 0 includes app_bar into slot 2 and
    // item_line into slots 3 and 5, while the nested layout in slot 1 includes item_line into slot
    // 4. Slots 6 to 9 are views found by id.
    sIncludes = new ViewDataBinding.IncludedLayouts(10);
    sIncludes.setIncludes(0, 
        new String[] {"app_bar","item_line","item_line"},
        new int[] {2,3,5},
        new int[] {R.layout.app_bar,R.layout.item_line,R.layout.item_line});
    sIncludes.setIncludes(1, 
        new String[] {"item_line"},
        new int[] {4},
        new int[] {R.layout.item_line});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.layout_date, 6);
    sViewsWithIds.put(R.id.tv_date, 7);
    sViewsWithIds.put(R.id.layout_time, 8);
    sViewsWithIds.put(R.id.tv_time, 9);
  }

  // views
  @Nullable
  private final ItemLineBinding mboundView1;
  @Nullable
  private final ItemLineBinding mboundView3;
  @Nullable
  private final ItemLineBinding mboundView4;
  @NonNull
  private final LinearLayout mboundView0;
  @NonNull
  private final LinearLayout mboundView2;

  public DateTimeActivityBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  private DateTimeActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The count of 1 is the single observed local field, the app bar, which matches case 0 of
    // onFieldChange.
    super(bindingComponent, root, 1
        , (AppBarBinding) bindings[2]
        , (LinearLayout) bindings[6]
        , (LinearLayout) bindings[8]
        , (TextView) bindings[7]
        , (TextView) bindings[9]
        );
    setContainedBinding(this.appBar);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (ItemLineBinding) bindings[3];
    setContainedBinding(this.mboundView1);
    // Field names do not follow slot numbers: mboundView2 is the nested LinearLayout from slot 1,
    // mboundView1 is the line in slot 3, mboundView4 the one in slot 4 and mboundView3 the one in
    // slot 5.
    this.mboundView2 = (LinearLayout) bindings[1];
    this.mboundView2.setTag(null);
    this.mboundView3 = (ItemLineBinding) bindings[5];
    setContainedBinding(this.mboundView3);
    this.mboundView4 = (ItemLineBinding) bindings[4];
    setContainedBinding(this.mboundView4);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x2L;
    }
    appBar.invalidateAll();
    // The three line bindings have no case in onFieldChange, so this explicit call is what
    // refreshes them on a full invalidation.
    mboundView1.invalidateAll();
    mboundView4.invalidateAll();
    mboundView3.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (appBar.hasPendingBindings()) {
      return true;
    }
    if (mboundView1.hasPendingBindings()) {
      return true;
    }
    if (mboundView4.hasPendingBindings()) {
      return true;
    }
    if (mboundView3.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    appBar.setLifecycleOwner(lifecycleOwner);
    mboundView1.setLifecycleOwner(lifecycleOwner);
    mboundView4.setLifecycleOwner(lifecycleOwner);
    mboundView3.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeAppBar((AppBarBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeAppBar(AppBarBinding AppBar, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
    // The contained bindings run after the mask is cleared, in the same order invalidateAll uses.
    executeBindingsOn(appBar);
    executeBindingsOn(mboundView1);
    executeBindingsOn(mboundView4);
    executeBindingsOn(mboundView3);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): appBar
      flag 1 (0x2L): null
    flag mapping end*/
}
