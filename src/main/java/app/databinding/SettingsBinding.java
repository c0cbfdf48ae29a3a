/*
 * Binds the fragment_settings layout: mapBindings finds the root and twelve views by id, and the
 * private constructor hands them to the superclass in slot order. The twelve views are a switch, a
 * linear container, nine row layouts and a title. A single dirty-flag word, guarded by the
 * binding's lock, is set by invalidateAll and cleared by executeBindings. hasPendingBindings
 * reports whether that word is nonzero.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.teldetro.mobile.iv.recipient.R;

/**
 * Binding of layout fragment_settings. The layout binds no expressions: the views are found by their ids
 * and the includes are bound as contained bindings.
 */
public class SettingsBinding extends FragmentSettingsBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slot numbers 1 to 12 index the array that mapBindings returns. With the root in slot 0, the
    // array needs the 13 entries passed below.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toggle, 1);
    sViewsWithIds.put(R.id.container, 2);
    sViewsWithIds.put(R.id.layout_application_password, 3);
    sViewsWithIds.put(R.id.layout_chat_settings, 4);
    sViewsWithIds.put(R.id.layout_contact_tracer, 5);
    sViewsWithIds.put(R.id.layout_location_settings, 6);
    sViewsWithIds.put(R.id.layout_message_settings, 7);
    sViewsWithIds.put(R.id.layout_safety_settings, 8);
    sViewsWithIds.put(R.id.layout_setting_about, 9);
    sViewsWithIds.put(R.id.layout_setting_migration, 10);
    sViewsWithIds.put(R.id.row_nine, 11);
    sViewsWithIds.put(R.id.title_text, 12);
  }

  @NonNull
  private final View mboundView0;

  /**
   * Bits below 0x1 mark the includes and variables; the highest bit means "all".
   */
  private long mDirtyFlags = -1;

  public SettingsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }

  private SettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each cast must match the view's type in the layout: slot 1 must be a Switch, slot 2 a
    // LinearLayout, slots 3 to 11 RelativeLayouts and slot 12 a TextView. Otherwise construction
    // fails with a ClassCastException.
    super(bindingComponent, root, 0
        , (Switch) bindings[1]
        , (LinearLayout) bindings[2]
        , (RelativeLayout) bindings[3]
        , (RelativeLayout) bindings[4]
        , (RelativeLayout) bindings[5]
        , (RelativeLayout) bindings[6]
        , (RelativeLayout) bindings[7]
        , (RelativeLayout) bindings[8]
        , (RelativeLayout) bindings[9]
        , (RelativeLayout) bindings[10]
        , (RelativeLayout) bindings[11]
        , (TextView) bindings[12]
        );
    this.mboundView0 = (View) bindings[0];
    // Clears the layout tag on the root once mapping is done. setRootTag then stores this binding
    // on the root so that DataBindingUtil can find it later.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // There are no variables, so 0x1 is the only flag: the word is 1 while a pass is pending and
      // 0 once executeBindings has run.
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
      mDirtyFlags = 0;
    }
  }
}
