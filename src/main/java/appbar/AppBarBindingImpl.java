/*
 * Connects the inflated app bar layout to AppBarBinding's fields and runs a binding pass that sets
 * nothing. The constructor maps the view tree into three slots, uses the static id table to find
 * the toolbar and the progress bar, and passes them to the base class. The dirty flags start with
 * every bit set. invalidateAll narrows them to one bit and requests a rebind, and executeBindings
 * clears them; hasPendingBindings reports only whether they are non-zero.
 */
package appbar;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.teldetro.mobile.iv.recipient.R;

/**
 * The app bar binds no expressions: slot 0 is the root, 1 the toolbar and 2 the progress bar.
 */
public class AppBarBindingImpl extends AppBarBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Each id maps to the slot index the constructor reads: toolbar 1, progress bar 2.
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(R.id.progress_bar, 2);
  }

  @NonNull
  private final View mboundView0;

  private long mDirtyFlags = -1;

  public AppBarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private AppBarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (ProgressBar) bindings[2]
        , (Toolbar) bindings[1]
        );
    this.mboundView0 = (View) bindings[0];
    // The root's tag is cleared here, and setRootTag then ties the root to this binding.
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
    // Returns true for any id, even though the layout binds no variables.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
