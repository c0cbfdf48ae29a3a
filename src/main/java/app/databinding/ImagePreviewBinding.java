/*
 * Binds an image preview layout, an included app bar and one image view, to the fields of
 * PicturePreviewBinding, with no data variables. The app bar is a child binding: invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings each forward to it after handling this
 * binding's own dirty flags. App bar changes arrive through onFieldChange as local field 0 and set
 * bit 0x1.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.teldetro.mobile.iv.recipient.R;
import appbar.AppBarBinding;

public class ImagePreviewBinding extends PicturePreviewBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  static {
    // Size 3 matches the mapBindings count: the root is in slot 0, the app bar include in slot 1
    // from R.layout.app_bar, and the image view in slot 2.
    sIncludes = new ViewDataBinding.IncludedLayouts(3);
    sIncludes.setIncludes(0, 
        new String[] {"app_bar"},
        new int[] {1},
        new int[] {R.layout.app_bar});
  }

  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.img_preview, 2);
  }
  // views
  @NonNull
  private final LinearLayout mboundView0;
  // runtime
  private long mDirtyFlags = -1L;

  public ImagePreviewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private ImagePreviewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , (AppBarBinding) bindings[1]
        , (android.widget.ImageView) bindings[2]
        );
    // Links the app bar as a contained binding so its rebind requests go through this binding.
    setContainedBinding(this.appBar);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // The full-invalidate value is 0x2 because bit 0x1 belongs to the app bar field.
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
    // Reports every variable id as set and stores nothing.
    return variableSet;
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Forwards the owner so the included app bar follows the same lifecycle as this binding.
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
      // Only field id 0 from the app bar marks this binding dirty; other ids return false.
      case 0: {
        synchronized(this) {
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
        mDirtyFlags = 0;
    }
    // Clears this binding's flags, then runs whatever the app bar still has pending.
    executeBindingsOn(appBar);
  }
}
