/*
 * Concrete binding for the logging layout. Static tables map the root's app_bar include to binding
 * slot 1 and three view ids to slots 2 to 4, and the public constructor resolves all five slots
 * from the inflated root for the base class. Bit 0x2 of the dirty flags is set by invalidateAll,
 * and bit 0x1 is set when the app bar binding reports a change to all its properties.
 * executeBindings clears the flags and re-executes only the app bar, since this layout binds no
 * variables of its own.
 */
package ui.logging;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import appbar.AppBarBinding;
import app.drawable.LayoutRes;
import app.logging.BindingIds;
import app.logging.ViewIds;

public class ActivityLoggingBindingImpl extends ActivityLoggingBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Five binding slots: the root layout is 0, the app bar is 1, and the three id views are 2 to
    // 4.
    sIncludes = new ViewDataBinding.IncludedLayouts(5);
    sIncludes.setIncludes(0, 
        new String[] {"app_bar"},
        new int[] {1},
        new int[] {LayoutRes.app_bar});
    sViewsWithIds = new SparseIntArray();
    // These slot numbers must match the indices cast in the private constructor: 2 for the text, 3
    // for the progress bar and 4 for the button.
    sViewsWithIds.put(ViewIds.lastTagText, 2);
    sViewsWithIds.put(ViewIds.sendingLogsProgress, 3);
    sViewsWithIds.put(ViewIds.sendLogsButton, 4);
  }
  // views
  @NonNull
  private final RelativeLayout mboundView0;

  private long mDirtyFlags = -1L;

  public ActivityLoggingBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private ActivityLoggingBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // A local field count of 1 covers the app bar binding, which onFieldChange observes as local
    // field 0.
    super(bindingComponent, root, 1
        , (AppBarBinding) bindings[1]
        , (TextView) bindings[2]
        , (Button) bindings[4]
        , (ProgressBar) bindings[3]
        );
    setContainedBinding(this.appBar);
    this.mboundView0 = (RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Marks everything dirty so the first pass binds the app bar.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    appBar.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Bindings are pending while any own flag is set or while the included app bar still has
        // work.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (appBar.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Returns true for any id without storing anything.
    return true;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    appBar.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onAppBarChanged((AppBarBinding) object, fieldId);
    }
    return false;
  }
  private boolean onAppBarChanged(AppBarBinding AppBar, int fieldId) {
    // A change to all properties of the appBar binding marks this binding dirty (bit 0x1).
    if (fieldId == BindingIds._all) {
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
    executeBindingsOn(appBar);
  }
}
