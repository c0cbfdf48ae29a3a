/*
 * Concrete binding for the recurrence settings layout, built on RepeatBinding. The static tables
 * guide mapBindings over a sixteen-slot array: the root at slot 0 holds an app bar include at slot
 * 3, slot 1 holds two item_line includes at slots 4 and 5, and slots 6 to 15 are views found by
 * id. No variables are bound, so the dirty flags track only app bar change notices and full
 * invalidation. Each pass clears them and rebinds the three included bindings, while the view at
 * slot 2 is wrapped in a LinearRootBinding outside that cycle.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import appbar.AppBarBinding;
import com.teldetro.mobile.iv.recipient.R;

public class RecurrenceBindingImpl extends RepeatBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The size 16 matches the count passed to mapBindings below, covering indexes 0 through
        // 15.
        sIncludes = new ViewDataBinding.IncludedLayouts(16);
        sIncludes.setIncludes(0, 
            new String[] {"app_bar"},
            new int[] {3},
            new int[] {R.layout.app_bar});
        // The item_line layout is included twice, and each copy gets its own ItemLineBinding at
        // index 4 or 5, so the two rows are bound independently.
        sIncludes.setIncludes(1, 
            new String[] {"item_line", "item_line"},
            new int[] {4, 5},
            new int[] {R.layout.item_line, R.layout.item_line});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layout_frequency, 6);
        sViewsWithIds.put(R.id.tv_frequency, 7);
        sViewsWithIds.put(R.id.layout_every, 8);
        sViewsWithIds.put(R.id.tv_every, 9);
        sViewsWithIds.put(R.id.iv_every_arrow, 10);
        sViewsWithIds.put(R.id.layout_week, 11);
        sViewsWithIds.put(R.id.lv_days_of_week, 12);
        sViewsWithIds.put(R.id.layout_days_of_month, 13);
        sViewsWithIds.put(R.id.gv_days_of_month, 14);
        sViewsWithIds.put(R.id.cb_last_day, 15);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @Nullable
    private final app.databinding.ItemLineBinding mboundView4;
    @Nullable
    private final app.databinding.LinearRootBinding mboundView2;
    @Nullable
    private final app.databinding.ItemLineBinding mboundView5;

    public RecurrenceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns the sixteen views and nested bindings in one array, which the
        // private constructor then distributes by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private RecurrenceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 1 because only the app bar binding is observed, as field 0 in
        // onFieldChange.
        super(bindingComponent, root, 1
            , (AppBarBinding) bindings[3]
            , (android.widget.CheckBox) bindings[15]
            , (android.widget.GridView) bindings[14]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.ListView) bindings[12]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            );
        setContainedBinding(this.appBar);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView4 = (app.databinding.ItemLineBinding) bindings[4];
        // Registering each item row as contained routes its rebind requests through this binding.
        setContainedBinding(this.mboundView4);
        // Slot 2 may be absent from the mapped tree, so it is wrapped only when present. The
        // wrapper is never registered as contained, invalidated or rebound by this class.
        this.mboundView2 = (bindings[2] != null) ? app.databinding.LinearRootBinding.bind((android.view.View) bindings[2]) : null;
        this.mboundView5 = (app.databinding.ItemLineBinding) bindings[5];
        setContainedBinding(this.mboundView5);
        setRootTag(root);
        // Ending the constructor with invalidateAll schedules the first pass over all three
        // included bindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks a full rebind and sits above the 0x1 bit that the app bar change
                // callback sets.
                mDirtyFlags = 0x2L;
        }
        appBar.invalidateAll();
        mboundView4.invalidateAll();
        mboundView5.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The own flags are checked under the lock first; after that the app bar and both item
        // rows are asked in order, and any one with pending work makes the answer true.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (appBar.hasPendingBindings()) {
            return true;
        }
        if (mboundView4.hasPendingBindings()) {
            return true;
        }
        if (mboundView5.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // No variables are declared for this layout, so nothing is stored and the method
            // returns true for every id.
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The owner is passed on to the app bar and to both item rows.
        super.setLifecycleOwner(lifecycleOwner);
        appBar.setLifecycleOwner(lifecycleOwner);
        mboundView4.setLifecycleOwner(lifecycleOwner);
        mboundView5.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeImgAppbar((AppBarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeImgAppbar(AppBarBinding ImgAppbar, int fieldId) {
        // Only fieldId 0, the notice that any property of the app bar binding changed, sets bit
        // 0x1 and schedules a rebind; any other id returns false.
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
            // Clearing before the nested bindings run lets a change during the pass set a fresh
            // bit and schedule another pass.
            mDirtyFlags = 0;
        }
        executeBindingsOn(appBar);
        executeBindingsOn(mboundView4);
        executeBindingsOn(mboundView5);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
