/*
 * Binds the passcode settings screen to a FingerprintViewModel held in the inherited item field.
 * Calling setItem, or any change to the item's passcodeSet, passcodeEnabled, secondary or loading
 * LiveData, sets a bit in mDirtyFlags and requests a rebind. executeBindings then copies and
 * clears the flags and recomputes only the views whose bit group is set. Each LiveData read in
 * executeBindings is re-registered under its local field id, so later value changes call
 * onFieldChange. The app bar is an included binding that is invalidated, observed and executed
 * along with this one.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.teldetro.mobile.iv.recipient.R;
import appbar.AppBarBinding;
import app.passcode.FingerprintViewModel;

public class PasscodeSettingsBindingImpl extends SwitchItemBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    // There are seven slots. Slot 0 is the root LinearLayout, which holds the app_bar include in
    // slot 6. Slots 1, 2 and 4 are the views passed to the superclass, and slots 3 and 5 are the
    // content layout and divider. No views are found by id.
    sIncludes = new ViewDataBinding.IncludedLayouts(7);
    sIncludes.setIncludes(0, new String[]{"app_bar"}, new int[]{6}, new int[]{
        R.layout.app_bar
    });
    sViewsWithIds = null;
  }

  // views
  @NonNull
  private final android.widget.LinearLayout rootLayout;
  @NonNull
  private final android.widget.RelativeLayout contentLayout;
  @NonNull
  private final android.view.View divider;

  /**
   * Bit map: 0x1 passcodeSet, 0x2 passcodeEnabled, 0x4 secondary, 0x8 app bar, 0x10 loading, 0x20
   * item replaced, 0x40 full invalidation. Starts as all bits set until the constructor's
   * invalidateAll stores 0x40.
   */
  private long mDirtyFlags = -1L;

  public PasscodeSettingsBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root,
        mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private PasscodeSettingsBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // A localFieldCount of 5 makes room for local ids 0 to 4, which onFieldChange maps to
    // passcodeSet, passcodeEnabled, secondary, the app bar and loading.
    super(
        bindingComponent, root, 5, (AppBarBinding) bindings[6],
        (android.widget.Switch) bindings[4], (android.widget.TextView) bindings[2],
        (android.widget.TextView) bindings[1]
    );
    this.setContainedBinding(this.appBar);
    // Clearing the tags that mapBindings used frees each view's tag once the references are
    // stored.
    this.toggle.setTag(null);
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.contentLayout = (android.widget.RelativeLayout) bindings[3];
    this.contentLayout.setTag(null);
    this.divider = (android.view.View) bindings[5];
    this.divider.setTag(null);
    this.titleText.setTag(null);
    this.detailText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x40 is included in every recompute mask used by executeBindings, so the next pass
      // refreshes all views.
      mDirtyFlags = 0x40L;
    }
    appBar.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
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
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    appBar.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // 15 is the id of the "item" variable
    if (15 == variableId) {
      setItem((FingerprintViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setItem(@Nullable FingerprintViewModel Item) {
    // Bit 0x20 is also in every recompute mask. Swapping the item therefore re-reads and
    // re-registers all four LiveData fields.
    this.item = Item;
    synchronized (this) {
      mDirtyFlags |= 0x20L;
    }
    // Notifies observers of property 15, the same id that setVariable routes here.
    notifyPropertyChanged(15);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Each case casts object to the type registered under that local id by
    // updateLiveDataRegistration or setContainedBinding. Returning true tells ViewDataBinding to
    // schedule a rebind.
    switch (localFieldId) {
      case 0:
        return onPasscodeSetChanged((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
      case 1:
        return onPasscodeEnabledChanged((androidx.lifecycle.MutableLiveData<Boolean>) object,
            fieldId);
      case 2:
        return onSecondaryChanged((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
      case 3:
        return onAppBarChanged((AppBarBinding) object, fieldId);
      case 4:
        return onLoadingChanged((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
    }
    return false;
  }

  private boolean onPasscodeSetChanged(androidx.lifecycle.MutableLiveData<Boolean> passcodeSet,
      int fieldId) {
    // Field id 0 means the LiveData's value changed. Bit 0x1 later selects mask 0x61 in
    // executeBindings, which refreshes only the toggle.
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  private boolean onPasscodeEnabledChanged(
      androidx.lifecycle.MutableLiveData<Boolean> passcodeEnabled, int fieldId) {
    // Bit 0x2 selects mask 0x62, which updates the title's enabled state and the detail text.
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  private boolean onLoadingChanged(androidx.lifecycle.MutableLiveData<Boolean> loading,
      int fieldId) {
    // Bit 0x10 selects mask 0x70, which updates only the detail text's enabled state.
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }

  private boolean onSecondaryChanged(androidx.lifecycle.MutableLiveData<Boolean> secondary,
      int fieldId) {
    // Bit 0x4 selects mask 0x64, which updates the content layout and divider visibility.
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  private boolean onAppBarChanged(AppBarBinding AppBar, int fieldId) {
    // Bit 0x8 is outside mask 0x77, so an app bar change recomputes no view here. It only leads to
    // executeBindingsOn(appBar).
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      // The flags are copied and cleared under the lock, so a change that arrives during this pass
      // sets a new bit and is handled in the next pass rather than lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    boolean ItemPasscodeSetGetValue = false;
    int ItemSecondaryGetValue2_1 = 0;
    boolean ItemPasscodeEnabledGetValue = false;
    java.lang.Boolean ItemPasscodeSetGetValue1 = null;
    androidx.lifecycle.MutableLiveData<java.lang.Boolean> ItemPasscodeSetGet = null;
    java.lang.Boolean ItemPasscodeEnabledGetValue2 = null;
    boolean ItemSecondaryGetValue = false;
    androidx.lifecycle.MutableLiveData<java.lang.Boolean> ItemSecondaryGet = null;
    java.lang.Boolean ItemSecondaryGetValue1_1 = null;
    FingerprintViewModel item = this.item;
    java.lang.String ItemPasscodeEnabledGetValueBooleanTrurnPasscodeOnTurnPasscodeOff = null;
    boolean ItemLoadingGetValue = false;
    androidx.lifecycle.MutableLiveData<java.lang.Boolean> ItemLoadingGet = null;
    androidx.lifecycle.MutableLiveData<java.lang.Boolean> ItemPasscodeEnabledGet = null;
    java.lang.Boolean ItemLoadingGetValue1_1 = null;

    // 0x77 is every bit except the app bar's 0x8. For example, flags 0x8 alone skip all reads
    // here.
    if ((dirtyFlags & 0x77L) != 0) {

      // 0x61 covers passcodeSet (0x1), item replaced (0x20) and full invalidation (0x40).
      if ((dirtyFlags & 0x61L) != 0) {

        if (item != null) {
          // read item.passcodeSet
          ItemPasscodeSetGet = item.getPasscodeSet();
        }
        // Binds slot 0 to the current LiveData, replacing any earlier one. When item is null, null
        // is passed and nothing is observed in that slot.
        updateLiveDataRegistration(0, ItemPasscodeSetGet);

        if (ItemPasscodeSetGet != null) {
          // read item.passcodeSet.getValue()
          ItemPasscodeSetGetValue1 = ItemPasscodeSetGet.getValue();
        }

        // read safeUnbox(item.passcodeSet.getValue())
        ItemPasscodeSetGetValue = androidx.databinding.ViewDataBinding.safeUnbox(
            ItemPasscodeSetGetValue1);
      }
      if ((dirtyFlags & 0x62L) != 0) {

        if (item != null) {
          // read item.passcodeEnabled
          ItemPasscodeEnabledGet = item.getPasscodeEnabled();
        }
        updateLiveDataRegistration(1, ItemPasscodeEnabledGet);

        if (ItemPasscodeEnabledGet != null) {
          // read item.passcodeEnabled.getValue()
          ItemPasscodeEnabledGetValue2 = ItemPasscodeEnabledGet.getValue();
        }

        // read safeUnbox(item.passcodeEnabled.getValue())
        ItemPasscodeEnabledGetValue = androidx.databinding.ViewDataBinding.safeUnbox(
            ItemPasscodeEnabledGetValue2);
        if ((dirtyFlags & 0x62L) != 0) {
          if (ItemPasscodeEnabledGetValue) {
            dirtyFlags |= 0x100L;
          } else {
            dirtyFlags |= 0x80L;
          }
        }


        // read (safeUnbox(item.passcodeEnabled.getValue())) ? (@string/turn_passcode_off) : (@string/turn_passcode_on)
        ItemPasscodeEnabledGetValueBooleanTrurnPasscodeOnTurnPasscodeOff =
            ItemPasscodeEnabledGetValue ? detailText.getResources().getString(
                R.string.turn_passcode_off) : detailText.getResources().getString(
                R.string.turn_passcode_on);
      }
      if ((dirtyFlags & 0x64L) != 0) {

        if (item != null) {
          // read item.secondary
          ItemSecondaryGet = item.getSecondary();
        }
        updateLiveDataRegistration(2, ItemSecondaryGet);

        if (ItemSecondaryGet != null) {
          // read item.secondary.getValue()
          ItemSecondaryGetValue1_1 = ItemSecondaryGet.getValue();
        }

        // read safeUnbox(item.secondary.getValue())
        ItemSecondaryGetValue = androidx.databinding.ViewDataBinding.safeUnbox(
            ItemSecondaryGetValue1_1);
        if ((dirtyFlags & 0x64L) != 0) {
          if (ItemSecondaryGetValue) {
            dirtyFlags |= 0x400L;
          } else {
            dirtyFlags |= 0x200L;
          }
        }


        // read (safeUnbox(item.secondary.getValue())) ? (visible) : (gone)
        ItemSecondaryGetValue2_1 = (ItemSecondaryGetValue) ? 0 : android.view.View.GONE;
      }
      if ((dirtyFlags & 0x70L) != 0) {

        if (item != null) {
          // read item.loading
          ItemLoadingGet = item.getLoading();
        }
        // Registered under local id 4, matching case 4 in onFieldChange. Id 3 is left for the app
        // bar.
        updateLiveDataRegistration(4, ItemLoadingGet);

        if (ItemLoadingGet != null) {
          // read item.loading.getValue()
          ItemLoadingGetValue1_1 = ItemLoadingGet.getValue();
        }

        // read safeUnbox(item.loading.getValue())
        ItemLoadingGetValue = androidx.databinding.ViewDataBinding.safeUnbox(ItemLoadingGetValue1_1);
      }
    }
    // batch finished
    if ((dirtyFlags & 0x61L) != 0) {
      // Each view update below uses the same mask as its read above, so a view is only written
      // when its values were just recomputed.
      CompoundButtonBindingAdapter.setChecked(this.toggle, ItemPasscodeSetGetValue);
    }
    if ((dirtyFlags & 0x64L) != 0) {
      this.contentLayout.setVisibility(ItemSecondaryGetValue2_1);
      this.divider.setVisibility(ItemSecondaryGetValue2_1);
    }
    if ((dirtyFlags & 0x62L) != 0) {
      // passcodeEnabled drives both the title's enabled state and which turn-on or turn-off string
      // the detail text shows.
      this.titleText.setEnabled((ItemPasscodeEnabledGetValue));
      TextViewBindingAdapter.setText(this.detailText,
          ItemPasscodeEnabledGetValueBooleanTrurnPasscodeOnTurnPasscodeOff);
      if (getBuildSdkInt() >= 4) {
        // The same string serves as the accessibility description, so screen readers announce the
        // current action.
        this.detailText.setContentDescription(ItemPasscodeEnabledGetValueBooleanTrurnPasscodeOnTurnPasscodeOff);
      }
    }
    if ((dirtyFlags & 0x70L) != 0) {
      // The detail text's enabled state follows the loading value. A null item or null value gives
      // false.
      this.detailText.setEnabled((ItemLoadingGetValue));
    }
    // Runs the app bar's pending bindings inside this pass, whatever flags were set.
    executeBindingsOn(appBar);
  }
}
