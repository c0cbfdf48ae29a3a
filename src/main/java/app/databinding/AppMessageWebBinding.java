/*
 * Binds a layout whose root RelativeLayout holds an included app bar, a WebView and a
 * LinearLayout, filling the fields of CountryPreviewBinding from a four-slot array built by
 * mapBindings. A long bit mask tracks pending work: bit 0 marks a change reported by the included
 * app bar, and bit 1 marks a full invalidation. invalidateAll and onFieldChange set bits, and
 * requestRebind schedules a pass. executeBindings then clears the mask and forwards the pass to
 * the app bar.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.teldetro.mobile.iv.recipient.R;

import appbar.AppBarBinding;

public class AppMessageWebBinding extends CountryPreviewBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Slot 0 is the root, and the root includes the app_bar layout into slot 1, leaving slots 2
    // and 3 for the views found by id below.
    sIncludes = new ViewDataBinding.IncludedLayouts(4);
    sIncludes.setIncludes(0, 
        new String[] {"app_bar"},
        new int[] {1},
        new int[] {R.layout.app_bar});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.custom_content_web, 2);
    sViewsWithIds.put(R.id.layout_app_msg, 3);
  }

  // views
  @NonNull
  private final RelativeLayout mboundView0;

  public AppMessageWebBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private AppMessageWebBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , (AppBarBinding) bindings[1]
        , (WebView) bindings[2]
        , (LinearLayout) bindings[3]
        );
    // Marks the app bar as owned by this binding, so its rebind requests are routed through this
    // one.
    setContainedBinding(this.appBar);
    this.mboundView0 = (RelativeLayout) bindings[0];
    // Removes the layout tag that mapBindings read to place this view in slot 0.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigning rather than OR-ing drops any earlier app bar bit, since bit 1 alone already
      // forces a full pass.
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
      return variableSet;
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
        return onChangeAppBar((AppBarBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeAppBar(AppBarBinding AppBar, int fieldId) {
    // Field id 0 stands for a change to the whole included binding, and any other id is ignored.
    // Example: after invalidateAll the mask is 0x2, this call makes it 0x3, and executeBindings
    // resets it to 0.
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
    executeBindingsOn(appBar);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): appBar
      flag 1 (0x2L): null
    flag mapping end*/
}
