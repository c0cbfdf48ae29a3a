/*
 * Binds a settings screen whose switches, arrows and rows are found by id. It has an app_bar
 * include on the root and eight more included line layouts spread over three inner containers. An
 * AccountSettingsViewModel can be set through setVariable or setViewModel, but it is only stored.
 * Every include is registered as a contained binding, and invalidateAll, hasPendingBindings,
 * setLifecycleOwner and executeBindings walk the same nine children, so adding or removing an
 * include means changing all four. Only the app bar is observed, as local field 0 with dirty bit
 * 0x1; a full invalidation uses bit 0x4.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import appbar.AppBarBinding;
import app.chat.contacts.AccountSettingsViewModel;

public class NotificationSettingsBindingImpl extends ActivityAccountSettingsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Twenty-six slots: 0 to 3 are the root and three containers, 4 to 12 the included
        // bindings, and 13 to 25 the views mapped by id below.
        sIncludes = new ViewDataBinding.IncludedLayouts(26);
        // Each setIncludes call gives the container slot, the include tag names, the slots their
        // bindings fill and their layout ids. The three arrays must line up index by index.
        sIncludes.setIncludes(0, 
            new String[] {"app_bar"},
            new int[] {4},
            new int[] {com.teldetro.mobile.iv.recipient.R.layout.app_bar});
        // Container slot 1 holds five includes. In the constructor, the ios7_item_bottom_line
        // entries become PlaceholderSecondBinding, item_up_line becomes a BaseLayoutBinding and
        // item_down_line a SimpleViewBinding.
        sIncludes.setIncludes(1, 
            new String[] {"item_up_line", "ios7_item_bottom_line", "ios7_item_bottom_line", "ios7_item_bottom_line", "item_down_line"},
            new int[] {5, 8, 9, 10, 12},
            new int[] {com.teldetro.mobile.iv.recipient.R.layout.item_up_line, com.teldetro.mobile.iv.recipient.R.layout.ios7_item_bottom_line, com.teldetro.mobile.iv.recipient.R.layout.ios7_item_bottom_line,
                com.teldetro.mobile.iv.recipient.R.layout.ios7_item_bottom_line, com.teldetro.mobile.iv.recipient.R.layout.item_down_line});
        // Slot 2 is the LinearLayout passed to the base constructor, with two bottom-line includes
        // in slots 6 and 7.
        sIncludes.setIncludes(2, 
            new String[] {"ios7_item_bottom_line", "ios7_item_bottom_line"},
            new int[] {6, 7},
            new int[] {com.teldetro.mobile.iv.recipient.R.layout.ios7_item_bottom_line, com.teldetro.mobile.iv.recipient.R.layout.ios7_item_bottom_line});
        // Slot 3 is the RelativeLayout kept as tagLayout; its single include fills slot 11.
        sIncludes.setIncludes(3, 
            new String[] {"ios7_item_bottom_line"},
            new int[] {11},
            new int[] {com.teldetro.mobile.iv.recipient.R.layout.ios7_item_bottom_line});
        // Each id maps to the slot whose view is handed to the base constructor; for example,
        // ckb_allow_push at 14 becomes the first Switch argument.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.teldetro.mobile.iv.recipient.R.id.layout_allow_push, 13);
        sViewsWithIds.put(com.teldetro.mobile.iv.recipient.R.id.ckb_allow_push, 14);
        sViewsWithIds.put(com.teldetro.mobile.iv.recipient.R.id.priority_ringtone_layout, 15);
        sViewsWithIds.put(com.teldetro.mobile.iv.recipient.R.id.ringtone_tv, 16);
        sViewsWithIds.put(com.teldetro.mobile.iv.recipient.R.id.iv_priority_ringtone_arrow, 17);
        sViewsWithIds.put(com.teldetro.mobile.iv.recipient.R.id.nonringtone_layout, 18);
        sViewsWithIds.put(com.teldetro.mobile.iv.recipient.R.id.nonringtone_tv, 19);
        sViewsWithIds.put(com.teldetro.mobile.iv.recipient.R.id.iv_non_priority_arrow, 20);
        sViewsWithIds.put(com.teldetro.mobile.iv.recipient.R.id.manage_my_volume, 21);
        sViewsWithIds.put(com.teldetro.mobile.iv.recipient.R.id.manage_my_profile_layout, 22);
        sViewsWithIds.put(com.teldetro.mobile.iv.recipient.R.id.layout_display_rtf, 23);
        sViewsWithIds.put(com.teldetro.mobile.iv.recipient.R.id.ckb_show_rtf, 24);
        sViewsWithIds.put(com.teldetro.mobile.iv.recipient.R.id.btn_done, 25);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @Nullable
    private final BaseLayoutBinding upLineItem;
    @Nullable
    private final PlaceholderSecondBinding allowPushBottomLine;
    @Nullable
    private final SimpleViewBinding downLineItem;
    @Nullable
    private final PlaceholderSecondBinding nonRingtoneBottomLine;
    @Nullable
    private final PlaceholderSecondBinding ringtoneBottomLine;
    @NonNull
    private final android.widget.LinearLayout contentLayout;
    @Nullable
    private final PlaceholderSecondBinding manageProfileBottomLine;
    @Nullable
    private final PlaceholderSecondBinding displayRtfBottomLine;
    @NonNull
    private final android.widget.RelativeLayout tagLayout;
    @Nullable
    private final PlaceholderSecondBinding appBarInclude;

    /**
     * Every bit is set at construction; the constructor's invalidateAll then replaces the value
     * with 0x4.
     */
    private long mDirtyFlags = -1L;

    public NotificationSettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private NotificationSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field: the app bar at slot 4, which onFieldChange receives as local
        // field 0.
        super(bindingComponent, root, 1
            , (AppBarBinding) bindings[4]
            , (android.widget.TextView) bindings[25]
            , (android.widget.Switch) bindings[14]
            , (android.widget.Switch) bindings[24]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[23]
            , (android.widget.RelativeLayout) bindings[22]
            , (android.widget.RelativeLayout) bindings[21]
            , (android.widget.RelativeLayout) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[16]
            );
        // The app bar is registered first, but all nine children go through setContainedBinding so
        // their rebind requests reach this binding.
        setContainedBinding(this.appBar);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentLayout = (android.widget.LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        // Field-to-slot pairs are upLineItem 5, allowPushBottomLine 8, downLineItem 12,
        // nonRingtoneBottomLine 10, ringtoneBottomLine 9, manageProfileBottomLine 7,
        // displayRtfBottomLine 6 and appBarInclude 11. Changing the include order in the layout
        // means updating these casts.
        this.upLineItem = (BaseLayoutBinding) bindings[5];
        setContainedBinding(this.upLineItem);
        this.allowPushBottomLine = (PlaceholderSecondBinding) bindings[8];
        setContainedBinding(this.allowPushBottomLine);
        this.downLineItem = (SimpleViewBinding) bindings[12];
        setContainedBinding(this.downLineItem);
        this.nonRingtoneBottomLine = (PlaceholderSecondBinding) bindings[10];
        setContainedBinding(this.nonRingtoneBottomLine);
        this.ringtoneBottomLine = (PlaceholderSecondBinding) bindings[9];
        setContainedBinding(this.ringtoneBottomLine);
        this.manageProfileBottomLine = (PlaceholderSecondBinding) bindings[7];
        setContainedBinding(this.manageProfileBottomLine);
        this.displayRtfBottomLine = (PlaceholderSecondBinding) bindings[6];
        setContainedBinding(this.displayRtfBottomLine);
        this.tagLayout = (android.widget.RelativeLayout) bindings[3];
        this.tagLayout.setTag(null);
        this.appBarInclude = (PlaceholderSecondBinding) bindings[11];
        setContainedBinding(this.appBarInclude);
        // settingsLayout comes from the base class; like the containers above, its layout tag is
        // cleared now that mapBindings has resolved it.
        this.settingsLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // The nine children are invalidated in the same order that hasPendingBindings,
        // setLifecycleOwner and executeBindings use.
        appBar.invalidateAll();
        upLineItem.invalidateAll();
        displayRtfBottomLine.invalidateAll();
        manageProfileBottomLine.invalidateAll();
        allowPushBottomLine.invalidateAll();
        ringtoneBottomLine.invalidateAll();
        nonRingtoneBottomLine.invalidateAll();
        appBarInclude.invalidateAll();
        downLineItem.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // This binding's own flags are checked first, then each child in turn; the first child
        // still pending makes the answer true.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (appBar.hasPendingBindings()) {
            return true;
        }
        if (upLineItem.hasPendingBindings()) {
            return true;
        }
        if (displayRtfBottomLine.hasPendingBindings()) {
            return true;
        }
        if (manageProfileBottomLine.hasPendingBindings()) {
            return true;
        }
        if (allowPushBottomLine.hasPendingBindings()) {
            return true;
        }
        if (ringtoneBottomLine.hasPendingBindings()) {
            return true;
        }
        if (nonRingtoneBottomLine.hasPendingBindings()) {
            return true;
        }
        if (appBarInclude.hasPendingBindings()) {
            return true;
        }
        if (downLineItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 14 is the view model variable id
        if (14 == variableId) {
            setViewModel((AccountSettingsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable AccountSettingsViewModel viewModel) {
        // Only the inherited field is written: no dirty bit is set, no rebind is requested, and
        // executeBindings does not read it.
        this.viewModel = viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only one registered, so any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeAppBar((AppBarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAppBar(AppBarBinding AppBar, int fieldId) {
        // Field id 0 signals a change to the whole app bar binding and sets bit 0x1; finer field
        // ids are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Children receive the same owner, so any lifecycle-aware observers they hold follow this
        // screen.
        super.setLifecycleOwner(lifecycleOwner);
        appBar.setLifecycleOwner(lifecycleOwner);
        upLineItem.setLifecycleOwner(lifecycleOwner);
        displayRtfBottomLine.setLifecycleOwner(lifecycleOwner);
        manageProfileBottomLine.setLifecycleOwner(lifecycleOwner);
        allowPushBottomLine.setLifecycleOwner(lifecycleOwner);
        ringtoneBottomLine.setLifecycleOwner(lifecycleOwner);
        nonRingtoneBottomLine.setLifecycleOwner(lifecycleOwner);
        appBarInclude.setLifecycleOwner(lifecycleOwner);
        downLineItem.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared first. The view model is not read, so the only work left is
            // letting each child apply its pending bindings.
            mDirtyFlags = 0;
        }
        executeBindingsOn(appBar);
        executeBindingsOn(upLineItem);
        executeBindingsOn(displayRtfBottomLine);
        executeBindingsOn(manageProfileBottomLine);
        executeBindingsOn(allowPushBottomLine);
        executeBindingsOn(ringtoneBottomLine);
        executeBindingsOn(nonRingtoneBottomLine);
        executeBindingsOn(appBarInclude);
        executeBindingsOn(downLineItem);
    }
}
