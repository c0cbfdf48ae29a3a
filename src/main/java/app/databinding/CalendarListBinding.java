/*
 * Binds the calendar list screen: a root linear layout holding an included app bar plus a search
 * field, a list, an empty-state text, a letter preview and a letter sidebar. The included app bar
 * has its own binding in slot 1. This binding registers it as a child and forwards invalidation,
 * lifecycle owner and pending-binding checks to it. It also runs the app bar's bindings at the end
 * of its own executeBindings. Flag 1 (0x2) marks full invalidation, and flag 0 (0x1) is set when
 * the app bar reports a change on field 0.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.teldetro.mobile.iv.recipient.R;

import appbar.AppBarBinding;

public class CalendarListBinding extends CalendarsActivityBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  static {
    // Sized for the seven binding slots; the entry says that the include tagged app_bar inside
    // slot 0 (the root) lands in slot 1 and uses layout app_bar.
    sIncludes = new ViewDataBinding.IncludedLayouts(7);
    sIncludes.setIncludes(0, 
            new String[] {"app_bar"},
            new int[] {1},
            new int[] {R.layout.app_bar});
  }
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.et_search_calendar, 2);
    sViewsWithIds.put(R.id.lv_calendars, 3);
    sViewsWithIds.put(R.id.tv_no_data, 4);
    sViewsWithIds.put(R.id.tv_letter_preview, 5);
    sViewsWithIds.put(R.id.sidebar_letters, 6);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout rootLayout;

  private long mDirtyFlags = -1L;

  public CalendarListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Seven slots: the root, the included app bar and the five views with ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private CalendarListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 1 reserves local field id 0 for the app bar, which onFieldChange
    // handles as case 0.
    super(bindingComponent, root, 1
        , (AppBarBinding) bindings[1]
        , (android.widget.EditText) bindings[2]
        , (android.widget.ListView) bindings[3]
        , (com.teldetro.mobile.widget.SideBar) bindings[6]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[4]
        );
    // Makes the app bar a child of this binding, so its rebind requests go through this binding.
    setContainedBinding(this.appBar);
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    // Invalidating this binding also invalidates the app bar, so both rebind on the next pass.
    appBar.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Work is pending if either this binding's flags or the app bar's own bindings are dirty.
    if (appBar.hasPendingBindings()) {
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
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // The app bar gets the same lifecycle owner, so any LiveData it observes follows the same
    // lifecycle.
    appBar.setLifecycleOwner(lifecycleOwner);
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
    // Only field id 0, a whole-object change, sets flag 0; any other property id returns false and
    // triggers no rebind.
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
    // batch finished
    androidx.databinding.ViewDataBinding.executeBindingsOn(appBar);
  }
  /* flag mapping
        flag 0 (0x1L): appBar
        flag 1 (0x2L): null
      flag mapping end*/
}
