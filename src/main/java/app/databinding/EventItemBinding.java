/*
 * Binds one event card to an EventItemViewModel whose values sit in seven ObservableFields.
 * setEvent, invalidateAll and changes to any registered field set bits in mDirtyFlags.
 * executeBindings snapshots those bits, re-reads and re-registers only the fields whose masks
 * match, and updates the matching views. These cover icon visibility, the date text, the title, a
 * mode-dependent status line, a task count label and dashboard link visibility. Three click
 * listeners, created once in the constructor, route card, tasks and dashboard clicks through
 * _internalCallbackOnClick to whichever view model is current.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.teldetro.mobile.iv.recipient.R;

public class EventItemBinding extends ItemEventBinding implements callback.ChatClickListener.ChatClickHandler {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Views reachable only by id take slots 8 to 10 of the 11 slots mapBindings fills; slots 0
        // to 7 are the views passed to the base constructor as bound views.
        sViewsWithIds.put(R.id.cl_event_item, 8);
        sViewsWithIds.put(R.id.iv_logo, 9);
        sViewsWithIds.put(R.id.tv_logo, 10);
    }

    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public EventItemBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private EventItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 7 reserves local ids 0 to 6, one per ObservableField, matching the cases
        // of onFieldChange and the updateRegistration calls.
        super(bindingComponent, root, 7
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.cardview.widget.CardView) bindings[0]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[9]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            );
        // The tags were only needed to find these views in mapBindings and are cleared once the
        // references are held.
        this.actionText.setTag(null);
        this.cardView.setTag(null);
        this.detailText.setTag(null);
        this.iconImage.setTag(null);
        this.locationText.setTag(null);
        this.subtitleText.setTag(null);
        this.timeText.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new callback.ChatClickListener(this, 1);
        // The ids given to the listeners match the sourceId cases in _internalCallbackOnClick: 1
        // for the card, 3 for the location text, 2 for the subtitle. They are assigned before
        // invalidateAll, whose pass attaches them.
        mCallback3 = new callback.ChatClickListener(this, 3);
        mCallback2 = new callback.ChatClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x100 is the invalidate-all bit and every mask tested in executeBindings
                // includes it, so this one bit makes the next pass refresh every view and reattach
                // the listeners.
                mDirtyFlags = 0x100L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 14 is the only variable this layout accepts; it is also the property id notified by
        // setEvent.
        if (14 == variableId) {
            setEvent((app.crisis.EventItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEvent(@Nullable app.crisis.EventItemViewModel Event) {
        this.mEvent = Event;
        synchronized(this) {
            // 0x80 is the event bit and is part of every field mask, so a new view model re-reads
            // all seven fields and moves each registration to the new object's fields.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id given to updateRegistration, so each case knows the field's value
        // type; an unknown id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeVisible((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeDate((androidx.databinding.ObservableField<java.lang.Long>) object, fieldId);
            case 2 :
                return onChangeStatus((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeMode((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeCount((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 6 :
                return onChangeEnabled((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVisible(androidx.databinding.ObservableField<java.lang.Boolean> Visible, int fieldId) {
        // An ObservableField reports a new value with fieldId 0; only then is visible bit 0x1 set
        // and true returned, which makes the binding request a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDate(androidx.databinding.ObservableField<java.lang.Long> Date, int fieldId) {
        // Date bit 0x2 is tested only by mask 0x182.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStatus(androidx.databinding.ObservableField<java.lang.String> Status, int fieldId) {
        // Status bit 0x4 falls inside mask 0x194, so a status change reruns the mode comparison as
        // well as the status read.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitle(androidx.databinding.ObservableField<java.lang.String> Title, int fieldId) {
        // Title bit 0x8 is tested only by mask 0x188.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMode(androidx.databinding.ObservableField<java.lang.String> Mode, int fieldId) {
        // Mode bit 0x10 also falls in 0x194, so the status line is rebuilt when the mode changes.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCount(androidx.databinding.ObservableField<java.lang.Integer> Count, int fieldId) {
        // Count bit 0x20 refreshes only the task count label, through mask 0x1a0.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEnabled(androidx.databinding.ObservableField<java.lang.Boolean> Enabled, int fieldId) {
        // Enabled bit 0x40 drives only the subtitle visibility, through mask 0x1c0.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock; bits set by another thread during the pass remain for
        // the next rebind, while bits added below go only to the local copy.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.crisis.EventItemViewModel eventItemViewModel = mEvent;
        // The ACTUAL mode string is fetched only when the mode and status block will run;
        // otherwise it stays null.
        java.lang.String eventsModeACTUALGetMode = (dirtyFlags & 0x194L) != 0
                ? com.teldetro.mobile.iv.recipient.data.local.db.room.entity.EventsMode.ACTUAL.getMode() : null;
        int visibleViewVISIBLEViewGONE = 0;
        java.lang.String eventItemViewModelGetTitleGet = null;
        java.lang.String countGetResourcesGetStringResIdsMyTasksCountGet = null;
        int enabledViewVISIBLEViewGONE = 0;
        boolean javaLangStringModeGetEventsModeACTUALGetModeJavaLangObjectNull = false;
        java.lang.String dateLongToShortDateTextDateGet = null;
        java.lang.String statusGet = null;
        java.lang.String drillText = null;
        androidx.databinding.ObservableField<java.lang.Boolean> visible = null;
        androidx.databinding.ObservableField<java.lang.Long> date = null;
        androidx.databinding.ObservableField<java.lang.String> title = null;
        androidx.databinding.ObservableField<java.lang.String> mode = null;
        androidx.databinding.ObservableField<java.lang.Integer> count = null;
        androidx.databinding.ObservableField<java.lang.Boolean> enabled = null;
        androidx.databinding.ObservableField<java.lang.String> status = null;

        // 0x1ff is the union of the nine bits in the flag mapping; any one of them enters the
        // field reads.
        if ((dirtyFlags & 0x1ffL) != 0) {
            // Mask 0x181 is visible, event or invalidate-all. A null view model, field or value
            // unboxes to false and hides the icon; true shows it.
            if ((dirtyFlags & 0x181L) != 0) {
                if (eventItemViewModel != null) {
                    visible = eventItemViewModel.getUpdatedField();
                }
                // Re-registering local id 0 on each read keeps the listener on whatever field the
                // current view model returns, or drops it when that is null.
                updateRegistration(0, visible);
                boolean visibleGet = safeUnbox(visible != null ? visible.get() : null);
                // Bits 0x1000 and 0x800 record which branch the visibility took; they lie above
                // 0x1ff and are set only on the local copy.
                if((dirtyFlags & 0x181L) != 0) {
                    if(visibleGet) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
                visibleViewVISIBLEViewGONE = visibleGet ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            if ((dirtyFlags & 0x182L) != 0) {
                if (eventItemViewModel != null) {
                    date = eventItemViewModel.getCreatedDateField();
                }
                updateRegistration(1, date);
                // A missing date unboxes to 0 before DateUtil.longToShortDateText formats it.
                dateLongToShortDateTextDateGet = com.teldetro.mobile.util.DateUtil.longToShortDateText(safeUnbox(date != null ? date.get() : null));
            }
            if ((dirtyFlags & 0x188L) != 0) {
                if (eventItemViewModel != null) {
                    title = eventItemViewModel.getTitleField();
                }
                updateRegistration(3, title);
                if (title != null) {
                    eventItemViewModelGetTitleGet = title.get();
                }
            }
            // Mode and status share mask 0x194 because the status line depends on both. The
            // comparison is true only when the mode string equals ACTUAL's mode; a null field or
            // value leaves it false, which selects the drill-prefixed text.
            if ((dirtyFlags & 0x194L) != 0) {
                if (eventItemViewModel != null) {
                    mode = eventItemViewModel.getModeField();
                }
                updateRegistration(4, mode);
                java.lang.String eventItemViewModelGetModeGet = null;
                if (mode != null) {
                    eventItemViewModelGetModeGet = mode.get();
                }
                if (eventItemViewModelGetModeGet != null) {
                    javaLangStringModeGetEventsModeACTUALGetModeJavaLangObjectNull = eventItemViewModelGetModeGet.equals(eventsModeACTUALGetMode);
                }
                // Records the chosen branch as 0x4000 (actual) or 0x2000 (not actual) on the local
                // copy; the status block below keys on these bits.
                if((dirtyFlags & 0x194L) != 0) {
                    if(javaLangStringModeGetEventsModeACTUALGetModeJavaLangObjectNull) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }
            }
            if ((dirtyFlags & 0x1a0L) != 0) {
                if (eventItemViewModel != null) {
                    count = eventItemViewModel.getCrisisTaskNumField();
                }
                updateRegistration(5, count);
                // A null count unboxes to 0; a count of 3 yields the my_tasks string, a space,
                // then "3".
                java.lang.String stringValueOfGetCountInt = java.lang.Integer.toString(safeUnbox(count != null ? count.get() : null));
                countGetResourcesGetStringResIdsMyTasksCountGet = actionText.getResources().getString(R.string.my_tasks) + " " + stringValueOfGetCountInt;
            }
            if ((dirtyFlags & 0x1c0L) != 0) {
                if (eventItemViewModel != null) {
                    enabled = eventItemViewModel.getEnableDashboardField();
                }
                updateRegistration(6, enabled);
                // Same pattern as the icon: null or false hides the subtitle, true shows it, and
                // 0x400 or 0x200 records the branch.
                boolean enabledGet = safeUnbox(enabled != null ? enabled.get() : null);
                if((dirtyFlags & 0x1c0L) != 0) {
                    if(enabledGet) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                enabledViewVISIBLEViewGONE = ((enabledGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // 0x6000 is set only inside the 0x194 block, so status is read and registered under local
        // id 2 exactly when the mode comparison ran.
        if ((dirtyFlags & 0x6000L) != 0) {
            if (eventItemViewModel != null) {
                status = eventItemViewModel.getOrganizationNameField();
            }
            updateRegistration(2, status);
            if (status != null) {
                statusGet = status.get();
            }
            // not the actual mode: prefix the status with the drill label
            if ((dirtyFlags & 0x2000L) != 0) {
                // With status "X" the text is the drill string followed directly by "X", with
                // nothing inserted between them.
                drillText = timeText.getResources().getString(R.string.drill) + statusGet;
            }
        }
        // When the mode matches ACTUAL, the plain status replaces the drill text. In a pass that
        // skipped mode and status, drillText is cleared, but the same mask keeps it from being
        // applied below.
        if ((dirtyFlags & 0x194L) != 0) {
            if (javaLangStringModeGetEventsModeACTUALGetModeJavaLangObjectNull) {
                drillText = statusGet;
            }
        }
        else {
            drillText = null;
        }

        // The listeners never change, so they are attached only on the invalidate-all pass.
        if ((dirtyFlags & 0x100L) != 0) {
            this.cardView.setOnClickListener(mCallback1);
            this.locationText.setOnClickListener(mCallback3);
            this.subtitleText.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x181L) != 0) {
            this.iconImage.setVisibility(visibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x182L) != 0) {
            if (getBuildSdkInt() >= 4) {
                this.titleText.setContentDescription(dateLongToShortDateTextDateGet);
            }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, dateLongToShortDateTextDateGet);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {
            this.subtitleText.setVisibility(enabledViewVISIBLEViewGONE);
        }
        // timeText shows the status line built above, either plain or drill-prefixed.
        if ((dirtyFlags & 0x194L) != 0) {
            if (getBuildSdkInt() >= 4) {
                this.timeText.setContentDescription(drillText);
            }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timeText, drillText);
        }
        if ((dirtyFlags & 0x188L) != 0) {
            if (getBuildSdkInt() >= 4) {
                this.detailText.setContentDescription(eventItemViewModelGetTitleGet);
            }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.detailText, eventItemViewModelGetTitleGet);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {
            if (getBuildSdkInt() >= 4) {
                this.actionText.setContentDescription(countGetResourcesGetStringResIdsMyTasksCountGet);
            }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.actionText, countGetResourcesGetStringResIdsMyTasksCountGet);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Each case reads mEvent at click time, so a click after setEvent reaches the new view
        // model, and a click with no view model set does nothing.
        switch(sourceId) {
            case 1: {
                // eventItemViewModel.onDetailsClick()
                app.crisis.EventItemViewModel eventItemViewModel = mEvent;
                boolean eventJavaLangObjectNull = false;
                eventJavaLangObjectNull = (eventItemViewModel) != (null);
                if (eventJavaLangObjectNull) {
                    eventItemViewModel.onDetailsClick();
                }
                break;
            }
            case 3: {
                // eventItemViewModel.onTasksClick()
                app.crisis.EventItemViewModel eventItemViewModel = mEvent;
                boolean eventJavaLangObjectNull = false;
                eventJavaLangObjectNull = (eventItemViewModel) != (null);
                if (eventJavaLangObjectNull) {
                    eventItemViewModel.onTasksClick();
                }
                break;
            }
            case 2: {
                // eventItemViewModel.onDashboardClick()
                app.crisis.EventItemViewModel eventItemViewModel = mEvent;
                boolean eventJavaLangObjectNull = false;
                eventJavaLangObjectNull = (eventItemViewModel) != (null);
                if (eventJavaLangObjectNull) {
                    eventItemViewModel.onDashboardClick();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): event.visible
        flag 1 (0x2L): event.date
        flag 2 (0x4L): event.status
        flag 3 (0x8L): event.title
        flag 4 (0x10L): event.mode
        flag 5 (0x20L): event.crisisTaksNum
        flag 6 (0x40L): event.enableDashboard
        flag 7 (0x80L): event
        flag 8 (0x100L): invalidate all
    flag mapping end*/
}
