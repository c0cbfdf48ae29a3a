/*
 * Binds a login fragment layout that declares no variables: a root LinearLayout, an included app
 * bar, and a view with id fragment_login. The public constructor maps all three views, marks the
 * app bar as a contained binding and schedules a full rebind. mDirtyFlags holds 0x1 for an app bar
 * change and 0x2 for a full rebind. invalidateAll and onAppBarChanged set these bits and
 * executeBindings clears them. executeBindings then only runs the app bar's own bindings.
 * hasPendingBindings reports work pending in either this binding or the app bar.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.teldetro.mobile.iv.recipient.R;
import appbar.AppBarBinding;

public class FragmentLoginBinding extends LoginBinding2 {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  @NonNull
  private final LinearLayout container2;

  private long mDirtyFlags = -1L;

  static {
    // Three slots, one per mapped view. setIncludes says the include tagged app_bar sits under the
    // view in slot 0, its binding goes into slot 1, and it uses R.layout.app_bar.
    sIncludes = new ViewDataBinding.IncludedLayouts(3);
    sIncludes.setIncludes(0, 
        new String[] {"app_bar"},
        new int[] {1},
        new int[] {R.layout.app_bar});
    sViewsWithIds = new SparseIntArray();
    // The view found by id fragment_login is stored in slot 2.
    sViewsWithIds.put(R.id.fragment_login, 2);
  }

  public FragmentLoginBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private FragmentLoginBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // One observed local field, the app bar at local id 0, which onFieldChange handles.
    super(bindingComponent, root, 1
        , (AppBarBinding) bindings[1]
        , (FrameLayout) bindings[2]
        );
    // Ties the app bar binding to this one as a child binding.
    this.setContainedBinding(this.appBar);;
    this.container2 = (LinearLayout) bindings[0];
    // Clears the tag the layout used to mark this view for binding lookup.
    this.container2.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs, so any pending bits are replaced by the full-rebind bit 0x2.
        mDirtyFlags = 0x2L;
    }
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
    if (appBar.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      // With no variables to set, this still returns true for every id.
      return variableSet;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Forwards the owner so the included app bar uses the same lifecycle.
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
    switch (fieldId) {
      case 0: {
        synchronized(this) {
            // Only field id 0 marks the app bar dirty. Other ids return false, so no rebind is
            // requested.
            mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // No own views depend on the bits, so they are simply cleared before the child bindings
        // run.
        mDirtyFlags = 0;
    }
    executeBindingsOn(appBar);
  }
}
