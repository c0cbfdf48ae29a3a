/*
 * Binds a schedule settings screen. It has an included app bar, five included item_line rows and
 * four optional rows bound through LinearRootBinding. It also has a switch and many RelativeLayout
 * rows, TextViews and arrow ImageViews found by id. The public constructor maps the tree into 37
 * slots; the private one passes most of them to the superclass and keeps the containers and
 * included bindings as fields. No variables are held, and the app bar is the only observed field.
 * invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each forward to the app
 * bar and the five line bindings.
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

public class ScheduleSettingsBinding extends MakeUnavailableBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot layout of the 37: 0 to 3 are containers, 4 to 7 optional rows, 8 the app bar, 9 to
        // 13 the item_line bindings, and 14 to 36 the views found by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(37);
        // The app bar is included under the view in slot 0.
        sIncludes.setIncludes(0, 
            new String[] {"app_bar"},
            new int[] {8},
            new int[] {R.layout.app_bar});
        // Container slot 1 includes two item_line layouts, bound into slots 9 and 11.
        sIncludes.setIncludes(1, 
            new String[] {"item_line", "item_line"},
            new int[] {9, 11},
            new int[] {R.layout.item_line, R.layout.item_line});
        // Container slot 2 includes one item_line, bound into slot 10.
        sIncludes.setIncludes(2, 
            new String[] {"item_line"},
            new int[] {10},
            new int[] {R.layout.item_line});
        // Container slot 3 includes two item_line layouts, bound into slots 12 and 13.
        sIncludes.setIncludes(3, 
            new String[] {"item_line", "item_line"},
            new int[] {12, 13},
            new int[] {R.layout.item_line, R.layout.item_line});
        sViewsWithIds = new SparseIntArray();
        // Each id maps to one fixed slot. Changing this numbering also means changing the indexed
        // casts passed to the superclass below.
        sViewsWithIds.put(R.id.tv_current_timezone, 14);
        sViewsWithIds.put(R.id.cb_all, 15);
        sViewsWithIds.put(R.id.layout_starts, 16);
        sViewsWithIds.put(R.id.tv_starts, 17);
        sViewsWithIds.put(R.id.starts_arrow, 18);
        sViewsWithIds.put(R.id.layout_ends, 19);
        sViewsWithIds.put(R.id.tv_ends, 20);
        sViewsWithIds.put(R.id.iv_ends_right_arrow, 21);
        sViewsWithIds.put(R.id.layout_repeat, 22);
        sViewsWithIds.put(R.id.tv_repeat, 23);
        sViewsWithIds.put(R.id.iv_repeat_arrow, 24);
        sViewsWithIds.put(R.id.layout_end_repeat, 25);
        sViewsWithIds.put(R.id.tv_end_repeat, 26);
        sViewsWithIds.put(R.id.iv_end_repeat_arrow, 27);
        sViewsWithIds.put(R.id.layout_calendar, 28);
        sViewsWithIds.put(R.id.tv_calendar, 29);
        sViewsWithIds.put(R.id.iv_calendar_arrow, 30);
        sViewsWithIds.put(R.id.layout_replacement, 31);
        sViewsWithIds.put(R.id.tv_replacement_label, 32);
        sViewsWithIds.put(R.id.tv_replacement, 33);
        sViewsWithIds.put(R.id.iv_replacement_right_arrow, 34);
        sViewsWithIds.put(R.id.tv_replacement_required, 35);
        sViewsWithIds.put(R.id.tv_make_available, 36);
    }
    // views
    @NonNull
    private final LinearLayout topContainer;
    @NonNull
    private final LinearLayout bottomContainer;
    /**
     * Bound from slot 9, the first item_line in container slot 1.
     */
    @Nullable
    private final ItemLineBinding startsLine;
    /**
     * Slots 4 to 7 become these rows only when the mapped slot is non-null; otherwise the field
     * stays null.
     */
    @Nullable
    private final LinearRootBinding optionRowOne;
    @Nullable
    private final LinearRootBinding optionRowTwo;
    @Nullable
    private final LinearRootBinding optionRowThree;
    @Nullable
    private final LinearRootBinding optionRowFour;
    /**
     * Bound from slot 11, the second item_line in container slot 1.
     */
    @Nullable
    private final ItemLineBinding repeatLine;
    /**
     * Bound from slot 10, the only item_line in container slot 2.
     */
    @Nullable
    private final ItemLineBinding endsLine;
    @NonNull
    private final LinearLayout repeatContainer;
    /**
     * Bound from slot 12, the first item_line in container slot 3.
     */
    @Nullable
    private final ItemLineBinding replacementLine;
    /**
     * Bound from slot 13, the second item_line in container slot 3.
     */
    @Nullable
    private final ItemLineBinding calendarLine;

    public ScheduleSettingsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 37, sIncludes, sViewsWithIds));
    }
    private ScheduleSettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1: only the app bar, as local field 0, is observed for changes.
        // Arguments follow the superclass parameter order, not slot order. For example, the switch
        // in slot 15 comes second and container slot 2 comes eighth.
        super(bindingComponent, root, 1
            , (AppBarBinding) bindings[8]
            , (android.widget.Switch) bindings[15]
            , (android.widget.ImageView) bindings[30]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[34]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[28]
            , (android.widget.RelativeLayout) bindings[25]
            , (android.widget.RelativeLayout) bindings[19]
            , (android.widget.RelativeLayout) bindings[22]
            , (android.widget.RelativeLayout) bindings[31]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[17]
            );
        // Registers the app bar as contained, so its pending work runs with this binding's.
        this.setContainedBinding(this.appBar);
        this.rootLayout.setTag(null);
        this.topContainer = (android.widget.LinearLayout) bindings[0];
        this.topContainer.setTag(null);
        this.bottomContainer = (android.widget.LinearLayout) bindings[1];
        this.bottomContainer.setTag(null);
        // Each item_line binding is registered as contained right after it is read from its slot.
        this.startsLine = (ItemLineBinding) bindings[9];
        this.setContainedBinding(this.startsLine);
        // LinearRootBinding.bind is called only for a non-null slot.
        this.optionRowOne = bindings[4] != null ? LinearRootBinding.bind((android.view.View) bindings[4]) : null;
        this.optionRowTwo = bindings[5] != null ? LinearRootBinding.bind((android.view.View) bindings[5]) : null;
        this.optionRowThree = bindings[6] != null ? LinearRootBinding.bind((android.view.View) bindings[6]) : null;
        this.optionRowFour = bindings[7] != null ? LinearRootBinding.bind((android.view.View) bindings[7]) : null;
        this.repeatLine = (ItemLineBinding) bindings[11];
        this.setContainedBinding(this.repeatLine);
        this.endsLine = (ItemLineBinding) bindings[10];
        this.setContainedBinding(this.endsLine);
        this.repeatContainer = (android.widget.LinearLayout) bindings[3];
        this.repeatContainer.setTag(null);
        this.replacementLine = (ItemLineBinding) bindings[12];
        this.setContainedBinding(this.replacementLine);
        this.calendarLine = (ItemLineBinding) bindings[13];
        this.setContainedBinding(this.calendarLine);
        // Tags the root with this binding before the first invalidate.
        setRootTag(root);
        // This call must come after every line binding is assigned, because invalidateAll calls
        // invalidateAll on each of them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags with 0x2, the flag with no variable. It then invalidates the
                // app bar and each line binding, so one call rebinds the whole screen.
                mDirtyFlags = 0x2L;
        }
        appBar.invalidateAll();
        startsLine.invalidateAll();
        endsLine.invalidateAll();
        repeatLine.invalidateAll();
        replacementLine.invalidateAll();
        calendarLine.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Own flags are checked first, then each child in turn, stopping at the first one with
            // pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (appBar.hasPendingBindings()) {
            return true;
        }
        if (startsLine.hasPendingBindings()) {
            return true;
        }
        if (endsLine.hasPendingBindings()) {
            return true;
        }
        if (repeatLine.hasPendingBindings()) {
            return true;
        }
        if (replacementLine.hasPendingBindings()) {
            return true;
        }
        if (calendarLine.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every id reports as set, and nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The same owner goes to the app bar and all five line bindings; the four
        // LinearRootBinding rows are not given one.
        super.setLifecycleOwner(lifecycleOwner);
        appBar.setLifecycleOwner(lifecycleOwner);
        startsLine.setLifecycleOwner(lifecycleOwner);
        endsLine.setLifecycleOwner(lifecycleOwner);
        repeatLine.setLifecycleOwner(lifecycleOwner);
        replacementLine.setLifecycleOwner(lifecycleOwner);
        calendarLine.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the app bar; any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeAppBar((AppBarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAppBar(AppBarBinding AppBar, int fieldId) {
        // Only field id 0 from the app bar sets flag 0x1 and counts as handled.
        switch (fieldId) {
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
            // Flags are cleared first. This binding sets no view itself; it only runs the pending
            // bindings of the app bar and the five lines, in this fixed order.
            mDirtyFlags = 0;
        }
        executeBindingsOn(appBar);
        executeBindingsOn(startsLine);
        executeBindingsOn(endsLine);
        executeBindingsOn(repeatLine);
        executeBindingsOn(replacementLine);
        executeBindingsOn(calendarLine);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): appBar
        flag 1 (0x2L): null
    flag mapping end*/
}
