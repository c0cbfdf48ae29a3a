/*
 * Builds the concrete binding for layout fragment_message_detail from a root view. mapBindings
 * walks the view tree once and fills a 14-slot array from the two tables set up in the static
 * block, and the private constructor hands slots 1 to 12 to MessageDetailBinding. The app_bar and
 * layout_message_detail includes become contained bindings, so invalidation, pending-work checks,
 * the lifecycle owner and each binding pass are forwarded to both. mDirtyFlags is guarded by
 * synchronized(this). invalidateAll sets it to 0x4, an include reporting a change adds 0x1 or 0x2,
 * and executeBindings clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import appbar.AppBarBinding;
import com.teldetro.mobile.iv.recipient.R;

/**
 * Binding of layout fragment_message_detail. The layout binds no expressions: the views are found by their ids
 * and the includes are bound as contained bindings.
 */
public class MessageDetailBinding2 extends MessageDetailBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // The size 14 matches the slot count given to mapBindings. setIncludes(0, ...) says the view
    // in slot 0 contains the app_bar include, whose binding lands in slot 2.
    sIncludes = new ViewDataBinding.IncludedLayouts(14);
    sIncludes.setIncludes(0,
        new String[] {"app_bar"},
        new int[] {2},
        new int[] {R.layout.app_bar});
    // The view in slot 13 contains the layout_message_detail include, which is bound into slot 9.
    // Slot 13 is not passed to the superclass; it only has its tag cleared.
    sIncludes.setIncludes(13,
        new String[] {"layout_message_detail"},
        new int[] {9},
        new int[] {R.layout.layout_message_detail});
    // Maps each resource id to its slot. Slots 0, 2, 9 and 13 are absent because they are filled
    // through the include table rather than by id.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.header_layout, 1);
    sViewsWithIds.put(R.id.title_view, 3);
    sViewsWithIds.put(R.id.progress_bar, 4);
    sViewsWithIds.put(R.id.subtitle_view, 5);
    sViewsWithIds.put(R.id.attachments_layout, 6);
    sViewsWithIds.put(R.id.detail_layout, 7);
    sViewsWithIds.put(R.id.footer_layout, 8);
    sViewsWithIds.put(R.id.message_list, 10);
    sViewsWithIds.put(R.id.actions_layout, 11);
    sViewsWithIds.put(R.id.image_view, 12);
  }

  @NonNull
  private final View mboundView0;

  /**
   * Bits below 0x4 mark the includes and variables; the highest bit means "all".
   */
  private long mDirtyFlags = -1;

  public MessageDetailBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }

  private MessageDetailBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // localFieldCount is 2, one observed field per include, matching the two cases in
    // onFieldChange.
    super(bindingComponent, root, 2
        , (LinearLayout) bindings[1]
        , (AppBarBinding) bindings[2]
        , (TextView) bindings[3]
        , (ProgressBar) bindings[4]
        , (TextView) bindings[5]
        , (LinearLayout) bindings[6]
        , (RelativeLayout) bindings[7]
        , (LinearLayout) bindings[8]
        , (MessageDetailBindingBase) bindings[9]
        , (RecyclerView) bindings[10]
        , (LinearLayout) bindings[11]
        , (ImageView) bindings[12]
        );
    // Registering each include makes this binding its container, so a rebind the include requests
    // is scheduled through this binding.
    setContainedBinding(this.appBar);
    setContainedBinding(this.contentView);
    this.mboundView0 = (View) bindings[0];
    // The tag that let mapBindings place the root is cleared. setRootTag then stores this binding
    // on root, where DataBindingUtil looks it up.
    this.mboundView0.setTag(null);
    ((View) bindings[13]).setTag(null);
    setRootTag(root);
    // This runs last, after appBar and contentView are assigned, because invalidateAll calls into
    // both.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Example: the flags are set to 0x4 here. If the include at local field 1 then reports a
      // change they become 0x6, and executeBindings resets them to 0.
      mDirtyFlags = 0x4L;
    }
    appBar.invalidateAll();
    contentView.invalidateAll();
    // Schedules a later binding pass instead of running executeBindings now.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // These checks come after this binding's own flags, so a clean parent still reports pending
    // work held by either include.
    if (appBar.hasPendingBindings()) {
      return true;
    }
    if (contentView.hasPendingBindings()) {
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
    appBar.setLifecycleOwner(lifecycleOwner);
    // Both includes observe with the same lifecycle owner as this binding.
    contentView.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local fields 0..1 are the includes; any change of theirs marks this binding dirty.
    switch (localFieldId) {
      case 0:
        synchronized(this) {
          mDirtyFlags |= 0x1L;
        }
        // Returning true tells ViewDataBinding the change counts, so a rebind follows.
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
    // executeBindingsOn runs each include's pending bindings inside this pass, appBar first and
    // then contentView.
    executeBindingsOn(appBar);
    executeBindingsOn(contentView);
  }
}
