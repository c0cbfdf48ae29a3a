/*
 * Binds a LinearLayout-rooted calendar screen with a calendar view, an event list, an empty-state
 * layout, an unlock layout and an account name label, all found by id. No layouts are included and
 * no fields are observed, so onFieldChange always declines. executeBindings only clears the dirty
 * flags, and the binding's work is the view lookup done once in the constructor.
 */
package app.databinding;

import android.view.View;

import com.teldetro.mobile.iv.recipient.R;

public class CalendarBinding2 extends CalendarBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Each id is mapped to its slot in the binding array, and slot 0 is reserved for the root.
        sViewsWithIds.put(R.id.schedule_unlock_layout, 1);
        sViewsWithIds.put(R.id.calendarView, 2);
        sViewsWithIds.put(R.id.tvAccountName, 3);
        sViewsWithIds.put(R.id.no_eventsLay, 4);
        sViewsWithIds.put(R.id.listView_event, 5);
    }
    @androidx.annotation.NonNull
    private final android.widget.LinearLayout rootLayout;

    public CalendarBinding2(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // Six slots: the root plus the five id-based views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private CalendarBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable fields; the views are passed in the superclass order, calendar slot 2,
        // list 5, empty state 4, unlock 1, account name 3, not in slot order.
        super(bindingComponent, root, 0
            , (com.prolificinteractive.materialcalendarview.MaterialCalendarView) bindings[2]
            , (android.widget.ListView) bindings[5]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag and means a full refresh.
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
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        // Stores nothing and reports success for any id.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound from data, so clearing the flags ends the pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
