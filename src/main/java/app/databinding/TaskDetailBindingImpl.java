/*
 * Concrete binding for the task detail layout that fills its views from a TaskViewModel.
 * setViewModel, or setVariable with id 14, stores the view model and sets bit 0x8. executeBindings
 * then reads the click listener, context, task LiveData and status LiveData, registers observers
 * on both LiveData values, and pushes the results into views through TaskBindingAdapters and
 * TextViewBindingAdapter. Each later LiveData emission reaches onFieldChange, which sets one bit,
 * so the next pass refreshes only the views fed by that source. The included app bar is rebound at
 * the end of every pass.
 */
package app.databinding;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import appbar.AppBarBinding;
import app.ui.task.TaskBindingAdapters;
import app.ui.task.TaskViewModel;
import com.teldetro.mobile.iv.recipient.R;
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.CrisisTask;
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.Owner;
import com.teldetro.mobile.util.DateUtil;

public class TaskDetailBindingImpl extends ItemDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Twenty slots in all: index 1 is the layout holding the app bar include stored at index
        // 11, and the id table places eight more views at indexes 12 to 19.
        sIncludes = new ViewDataBinding.IncludedLayouts(20);
        sIncludes.setIncludes(1, 
            new String[] {"app_bar"},
            new int[] {11},
            new int[] {R.layout.app_bar});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_task_timer, 12);
        sViewsWithIds.put(R.id.tv_task_timer, 13);
        sViewsWithIds.put(R.id.tv_set_status, 14);
        sViewsWithIds.put(R.id.rl_state_btns, 15);
        sViewsWithIds.put(R.id.tv_empty, 16);
        sViewsWithIds.put(R.id.rv_attachment, 17);
        sViewsWithIds.put(R.id.tv_add_comment, 18);
        sViewsWithIds.put(R.id.rv_comments, 19);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public TaskDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private TaskDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local fields 0 to 2 are the status LiveData, the app bar binding and the task LiveData,
        // in the order onFieldChange switches on them.
        super(bindingComponent, root, 3
            , (AppBarBinding) bindings[11]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.ImageView) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (android.widget.RelativeLayout) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[17]
            , (androidx.recyclerview.widget.RecyclerView) bindings[19]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[18]
            , (android.widget.TextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (android.view.View) bindings[16]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[13]
            );
        setContainedBinding(this.appBar);
        // These views receive values in executeBindings. mapBindings found them by their tags,
        // which are cleared now that each view is held in a field.
        this.footerLayout.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.headerLayout.setTag(null);
        this.metaText2.setTag(null);
        this.actionText.setTag(null);
        this.detailText.setTag(null);
        this.footerText.setTag(null);
        this.subtitleText.setTag(null);
        this.labelText.setTag(null);
        this.secondaryText.setTag(null);
        this.valueText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x10 is the highest of five flags (0x1 status, 0x2 app bar, 0x4 task, 0x8
                // view model). Every mask tested in executeBindings includes it, so a full
                // invalidation refreshes every bound view.
                mDirtyFlags = 0x10L;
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
        // 14 is the data binding id of the viewModel variable, the same id setViewModel passes to
        // notifyPropertyChanged. Any other id returns false to report that nothing was set.
        if (14 == variableId) {
            setViewModel((TaskViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable TaskViewModel ViewModel) {
        // The field is assigned before the flag is set, so the pass scheduled below reads the new
        // view model. Passing null makes that pass bind null into each view and drop both LiveData
        // observers.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        // Observers of this binding learn that property 14 changed, and requestRebind then
        // schedules executeBindings.
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Data binding observes LiveData only once a lifecycle owner is set. Without one, the
        // status and task registrations made in executeBindings deliver no changes.
        super.setLifecycleOwner(lifecycleOwner);
        appBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Fields 0 and 2 are the ids under which executeBindings registers the status
                // LiveData and the task LiveData.
                return onChangeViewModelStatus((MutableLiveData<String>) object, fieldId);
            case 1 :
                return onChangeAppBar((AppBarBinding) object, fieldId);
            case 2 :
                return onChangeViewModelTask((MutableLiveData<CrisisTask>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelStatus(MutableLiveData<String> ViewModelStatus, int fieldId) {
        // LiveData and nested-binding changes arrive with fieldId 0. Each handler then ORs in its
        // own bit (0x1, 0x2 or 0x4) and returns true to schedule a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAppBar(AppBarBinding AppBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTask(MutableLiveData<CrisisTask> ViewModelTask, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means this pass works from a snapshot, while
            // changes arriving meanwhile set fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each local is filled only inside the branch whose mask matches, and the apply block
        // below uses the same mask, so no value is applied unless it was read in this pass.
        Owner taskOwner = null;
        String valueOfTaskGetLastModifiedDate = null;
        View.OnClickListener viewModelClickListener = null;
        Context viewModelContext = null;
        String taskName = null;
        String viewModelStatusLiveDataGetValue = null;
        TaskViewModel viewModel = mViewModel;
        CrisisTask task = null;

        // 0x1d is the union of the three masks below (0x18, 0x1c and 0x19) and leaves out only
        // 0x2. A pass caused by an app bar change alone therefore skips all reads and just runs
        // executeBindingsOn(appBar).
        if ((dirtyFlags & 0x1dL) != 0) {

            // 0x18 means a new view model or a full rebind. The click listener is read from the
            // view model but not observed, so it changes only when a new view model is set.
            if ((dirtyFlags & 0x18L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.clickListener
                        viewModelClickListener = viewModel.getClickListener();
                    }
            }
            // 0x1c matches a task change, a new view model or a full rebind, and the context is
            // read here because bindTaskName takes it along with the name. For example, a new task
            // value sets 0x4, and 0x4 & 0x1c = 0x4, so this block runs while the status block
            // (0x19) does not.
            if ((dirtyFlags & 0x1cL) != 0) {
                    LiveData<CrisisTask> viewModelTaskLiveData = null;

                    if (viewModel != null) {
                        // read viewModel.context
                        viewModelContext = viewModel.getContext();
                        // read viewModel.getTaskLiveData()
                        viewModelTaskLiveData = viewModel.getTaskLiveData();
                    }
                    // Registering under field 2 replaces any observer on a previously registered
                    // task LiveData, and a null value removes it, so only the current view model's
                    // task can set bit 0x4. This runs even when the view model is null.
                    updateLiveDataRegistration(2, viewModelTaskLiveData);

                    if (viewModelTaskLiveData != null) {
                        // read viewModel.getTaskLiveData().getValue()
                        task = viewModelTaskLiveData.getValue();
                    }

                    // When the task is null, its name, owner and date all stay null, and safeUnbox
                    // turns the null date into 0 before it is formatted.
                    Long taskLastModifiedDate = null;
                    if (task != null) {
                        // read task.lastModifiedDate
                        taskLastModifiedDate = task.getLastModifiedDate();
                        // read task.name
                        taskName = task.getName();
                        // read task.owner
                        taskOwner = task.getOwner();
                    }

                    // read DateUtil.longToShortDateText(safeUnbox(task.lastModifiedDate))
                    valueOfTaskGetLastModifiedDate = DateUtil.longToShortDateText(ViewDataBinding.safeUnbox(taskLastModifiedDate));
            }
            // 0x19 matches a status change, a new view model or a full rebind. Field 0 is
            // re-registered on each such pass, just like the task LiveData above.
            if ((dirtyFlags & 0x19L) != 0) {
                    LiveData<String> viewModelStatusLiveData = null;

                    if (viewModel != null) {
                        // read viewModel.statusLiveData
                        viewModelStatusLiveData = viewModel.getStatusLiveData();
                    }
                    updateLiveDataRegistration(0, viewModelStatusLiveData);

                    if (viewModelStatusLiveData != null) {
                        // read viewModel.statusLiveData.getValue()
                        viewModelStatusLiveDataGetValue = viewModelStatusLiveData.getValue();
                    }
            }
        }

        // The status string, which may be null, goes to the background adapter for the header
        // layout and to the selection adapter for each of five text views.
        if ((dirtyFlags & 0x19L) != 0) {
            TaskBindingAdapters.bindStateBackground(this.headerLayout, viewModelStatusLiveDataGetValue);
            TaskBindingAdapters.bindStateSelect(this.actionText, viewModelStatusLiveDataGetValue);
            TaskBindingAdapters.bindStateSelect(this.detailText, viewModelStatusLiveDataGetValue);
            TaskBindingAdapters.bindStateSelect(this.footerText, viewModelStatusLiveDataGetValue);
            TaskBindingAdapters.bindStateSelect(this.labelText, viewModelStatusLiveDataGetValue);
            TaskBindingAdapters.bindStateSelect(this.secondaryText, viewModelStatusLiveDataGetValue);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            TaskBindingAdapters.bindTimer(this.footerLayout, task);
            TaskBindingAdapters.bindTaskOwner(this.valueText, taskOwner);
            TextViewBindingAdapter.setText(this.subtitleText, valueOfTaskGetLastModifiedDate);
            TaskBindingAdapters.bindTaskName(this.metaText2, taskName, viewModelContext);
            // Content descriptions are set only on API level 4 or higher, and they mirror the date
            // and name texts so accessibility services read the same values.
            if(getBuildSdkInt() >= 4) {
                this.subtitleText.setContentDescription(valueOfTaskGetLastModifiedDate);
                this.metaText2.setContentDescription(taskName);
            }
        }
        // All five state texts get the same listener; a null listener from a null view model
        // clears any listener set earlier.
        if ((dirtyFlags & 0x18L) != 0) {
            this.actionText.setOnClickListener(viewModelClickListener);
            this.detailText.setOnClickListener(viewModelClickListener);
            this.footerText.setOnClickListener(viewModelClickListener);
            this.labelText.setOnClickListener(viewModelClickListener);
            this.secondaryText.setOnClickListener(viewModelClickListener);
        }
        // The app bar binding is rebound on every pass, whatever bits were set, after this
        // binding's own views.
        executeBindingsOn(appBar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
