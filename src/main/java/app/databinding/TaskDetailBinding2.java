/*
 * Binds a task detail screen: an app bar included inside a LinearLayout, title, owner and progress
 * texts, a progress bar, a RecyclerView and a FrameLayout shown while loading. Only the loading
 * variable drives a view. setLoading stores it, sets bit 0x2, notifies observers and schedules a
 * rebind. executeBindings then shows progressFrame when loading is true and hides it otherwise.
 * The included app bar is observed as local field 0 and shares invalidation, pending state and
 * lifecycle owner with this binding. It is executed at the end of every pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.teldetro.mobile.iv.recipient.R;

public class TaskDetailBinding2 extends TaskDetailBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Nine slots: root at 0, infoLayout at 1 and progressFrame at 2 (both tagged), the app_bar
        // include at 3 placed inside slot 1, and five id-mapped views at 4 to 8.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(1,
                new String[]{"app_bar"},
                new int[]{3},
                new int[]{R.layout.app_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 4);
        sViewsWithIds.put(R.id.tv_owner, 5);
        sViewsWithIds.put(R.id.tv_progress, 6);
        sViewsWithIds.put(R.id.pb_progress, 7);
        sViewsWithIds.put(R.id.rv_task, 8);
    }

    @NonNull
    private final FrameLayout rootFrame;

    @NonNull
    private final LinearLayout infoLayout;

    @NonNull
    private final FrameLayout progressFrame;
    /**
     * Bit 0x1 marks an app bar change, 0x2 marks loading and 0x4 marks a full invalidation. It
     * starts at -1 until invalidateAll sets 0x4.
     */
    private long dirtyFlags = -1L;

    public TaskDetailBinding2(@Nullable DataBindingComponent bindingComponent,
                              @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9,
                sIncludes, sViewsWithIds));
    }

    private TaskDetailBinding2(DataBindingComponent bindingComponent,
                               View root, Object[] bindings) {
        // A local field count of 1 is for the app bar. Slots are passed in the parent's parameter
        // order, not slot order.
        super(bindingComponent,
                root,
                1,
                (appbar.AppBarBinding) bindings[3],
                (ProgressBar) bindings[7],
                (RecyclerView) bindings[8],
                (TextView) bindings[5],
                (TextView) bindings[6],
                (TextView) bindings[4]);
        // Makes this binding the app bar's container, so the app bar's rebind requests go through
        // here.
        setContainedBinding(this.appBar);
        this.rootFrame = (FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        this.infoLayout = (LinearLayout) bindings[1];
        this.infoLayout.setTag(null);
        this.progressFrame = (FrameLayout) bindings[2];
        this.progressFrame.setTag(null);
        setRootTag(root);
        invalidateAll();
    }


    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        // Invalidating the child too means a full refresh reaches the app bar's views.
        appBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Work still pending in the app bar counts as pending here.
        if (appBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 6 is accepted. A non-Boolean value for it throws ClassCastException in the cast.
        if (6 == variableId) {
            setLoading((Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setLoading(@Nullable Boolean loading) {
        this.loading = loading;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        // Notifies with id 6, the same id setVariable routes here.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        appBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onAppBarChanged((appbar.AppBarBinding) object, fieldId);
        }
        return false;
    }

    private boolean onAppBarChanged(appbar.AppBarBinding AppBar, int fieldId) {
        switch (fieldId) {
            // fieldId 0 from the app bar sets bit 0x1, which makes hasPendingBindings true. The
            // view update in executeBindings masks only 0x6.
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking a snapshot and clearing it under the lock means a setLoading call during the pass
        // marks 0x2 again for the next pass instead of losing it.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Boolean loading = this.loading;
        int loadingViewVISIBLEViewGONE = 0;

        // The mask 0x6 is the loading bit or the invalidation bit. After setLoading(true) the
        // flags are 0x2, so progressFrame becomes VISIBLE. setLoading(null) unboxes to false and
        // sets GONE.
        if ((dirtyFlags & 0x6L) != 0) {
            boolean loadingBooleanTrueBooleanFalse = ViewDataBinding.safeUnbox(loading);
            if ((dirtyFlags & 0x6L) != 0) {
                if (loadingBooleanTrueBooleanFalse) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }
            loadingViewVISIBLEViewGONE = loadingBooleanTrueBooleanFalse ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.progressFrame.setVisibility(loadingViewVISIBLEViewGONE);
        }
        // The app bar is executed on every pass, whichever bits were dirty.
        executeBindingsOn(appBar);
    }
}
