/*
 * Implements the nav_context binding for a layout with no binding expressions. Its constructor
 * maps fifteen view ids to array slots and casts each slot to its field's type for the parent
 * constructor. It then moves the root's tag over to this binding and requests a first pass. After
 * that only the dirty flags change, accessed under a lock on this: invalidateAll sets them and
 * schedules a rebind, executeBindings clears them, and hasPendingBindings tests them.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.teldetro.mobile.iv.recipient.R;
import com.teldetro.mobile.widget.EBImageView;

/**
 * The navigation menu binds no expressions; every view is found by its id.
 */
public class NavContextBindingImpl extends NavContextBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // The slot numbers must match the cast order in the private constructor. Slot 0 is the root,
    // so tab_calendar at 6 becomes tabCalendar, the sixth view argument.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.chat_badge, 1);
    sViewsWithIds.put(R.id.iv_feed, 2);
    sViewsWithIds.put(R.id.iv_library, 3);
    sViewsWithIds.put(R.id.iv_profile, 4);
    sViewsWithIds.put(R.id.logo_container, 5);
    sViewsWithIds.put(R.id.tab_calendar, 6);
    sViewsWithIds.put(R.id.tab_chat, 7);
    sViewsWithIds.put(R.id.tab_feed, 8);
    sViewsWithIds.put(R.id.tab_library, 9);
    sViewsWithIds.put(R.id.tab_local, 10);
    sViewsWithIds.put(R.id.tab_login, 11);
    sViewsWithIds.put(R.id.tab_profile, 12);
    sViewsWithIds.put(R.id.tab_report, 13);
    sViewsWithIds.put(R.id.tab_setting, 14);
    sViewsWithIds.put(R.id.tv_profile, 15);
  }

  @NonNull
  private final View mboundView0;

  private long mDirtyFlags = -1;

  public NavContextBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 16 slots: the root plus the fifteen ids mapped above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
  }

  private NavContextBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (View) bindings[1]
        , (EBImageView) bindings[2]
        , (EBImageView) bindings[3]
        , (ImageView) bindings[4]
        , (FrameLayout) bindings[5]
        , (LinearLayout) bindings[6]
        , (LinearLayout) bindings[7]
        , (LinearLayout) bindings[8]
        , (LinearLayout) bindings[9]
        , (LinearLayout) bindings[10]
        , (LinearLayout) bindings[11]
        , (LinearLayout) bindings[12]
        , (LinearLayout) bindings[13]
        , (LinearLayout) bindings[14]
        , (TextView) bindings[15]
        );
    this.mboundView0 = (View) bindings[0];
    // The root's own tag is cleared once the views are mapped. setRootTag then stores this binding
    // on the root.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Leaves hasPendingBindings true until the first executeBindings pass.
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
    // Holds no variable, and the result is true for every variableId.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing is observed, so no field change asks for a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
