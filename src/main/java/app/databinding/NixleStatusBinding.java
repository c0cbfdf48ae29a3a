/*
 * Binds a status row to a NixleSubscribeViewModel, driving four views from the integer held in the
 * model's status LiveData. Three causes mark the binding dirty: setNixleItem stores the model and
 * sets bit 0x2, a change in the observed LiveData sets 0x1 through onFieldChange, and
 * invalidateAll sets 0x4. Each of these leads to a requested rebind. executeBindings takes and
 * clears the flags under the lock and re-registers the LiveData as local field 0. It then unboxes
 * the value and passes it to four NixleBindingAdapters methods, one per view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.teldetro.mobile.iv.recipient.R;
import com.teldetro.mobile.iv.recipient.ui.nixle.NixleBindingAdapters;
import com.teldetro.mobile.iv.recipient.ui.nixle.NixleSubscribeViewModel;

public class NixleStatusBinding extends NixleItemBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Only the status image is found by id, at slot 5. Slots 1 to 4 are the bound views, located
     * by mapBindings through their binding tags, which the constructor then clears.
     */
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.iv_status, 5);
    }

    @NonNull
    private final RelativeLayout root;
    /**
     * All bits are set so the first hasPendingBindings call reports true. Every bit inside 0x7
     * also counts as dirty for executeBindings.
     */
    private long dirtyFlags = 0xffffffffffffffffL;

    public NixleStatusBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(
            bindingComponent, root, 6, includes, viewsWithIds
        ));
    }

    private NixleStatusBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A localFieldCount of 1 reserves one observed slot, used for the status LiveData as local
        // field 0.
        super(
            bindingComponent, root, 1, (ImageView) bindings[5],
            (RelativeLayout) bindings[1], (TextView) bindings[3], (TextView) bindings[4],
            (TextView) bindings[2]
        );
        this.root = (RelativeLayout) bindings[0];
        // Clears the tags on the root and on each bound view now that mapBindings has read them.
        this.root.setTag(null);
        this.container.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.timeText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copies and zeroes the flags in one locked step. A change arriving during the pass
            // then sets a fresh bit and schedules another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        NixleSubscribeViewModel nixleItem = this.mNixleItem;
        int statusInt = 0;
        Integer status = null;
        // 0x7 covers all three causes: 0x1 for a status change, 0x2 for a new view model and 0x4
        // for a full invalidate.
        if ((dirtyFlags & 0x7L) != 0) {
            // nixleItem.status
            LiveData<Integer> nixleItemStatus = null;
            if (nixleItem != null) {
                nixleItemStatus = nixleItem.getStatus();
            }
            // Runs even when the LiveData is null, so a replaced or cleared model's LiveData stops
            // being observed. Registering the new LiveData routes its changes to onFieldChange
            // with localFieldId 0.
            updateLiveDataRegistration(0, nixleItemStatus);
            if (nixleItemStatus != null) {
                status = nixleItemStatus.getValue();
            }
            // safeUnbox turns a null status into 0, so the adapters always get an int. Example: a
            // model is set but its LiveData holds no value yet, so getValue returns null and
            // statusInt becomes 0.
            statusInt = ViewDataBinding.safeUnbox(status);
        }
        // Uses the same mask as the read above, so the views are refreshed exactly when the status
        // was re-read.
        if ((dirtyFlags & 0x7L) != 0) {
            NixleBindingAdapters.bindEnabled(this.container, statusInt);
            NixleBindingAdapters.bindMessage(this.titleText, statusInt);
            NixleBindingAdapters.bindRetry(this.subtitleText, statusInt);
            NixleBindingAdapters.bindTitle(this.timeText, statusInt);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 does not overlap 0x1 or 0x2, so a full invalidate is its own cause within the
            // 0x7 mask.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Local field 0 is only ever registered with the status LiveData in
                // executeBindings, which is what the cast relies on.
                return onStatusChanged((MutableLiveData<Integer>) object, fieldId);
        }
        return false;
    }

    /**
     * Only fieldId 0 sets bit 0x1 and returns true, which makes the base class schedule a rebind.
     * Any other fieldId is ignored.
     */
    private boolean onStatusChanged(MutableLiveData<Integer> nixleItemStatus, int fieldId) {
        switch (fieldId) {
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = false;
        // 15 is the id for the nixle item, the same one passed to notifyPropertyChanged below. Any
        // other id returns false.
        if (15 == variableId) {
            setNixleItem((NixleSubscribeViewModel) variable);
            variableSet = true;
        }
        return variableSet;
    }

    @Override
    public void setNixleItem(@Nullable NixleSubscribeViewModel NixleItem) {
        this.mNixleItem = NixleItem;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        // Tells observers of this binding that property 15 changed before the rebind is scheduled.
        notifyPropertyChanged(15);
        // Queues executeBindings rather than running it now, so several setter calls in a row
        // collapse into one pass.
        super.requestRebind();
    }
}
