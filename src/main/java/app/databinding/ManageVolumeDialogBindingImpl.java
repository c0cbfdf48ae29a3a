/*
 * Concrete binding for the volume dialog layout, whose root LinearLayout holds the title, SeekBar
 * and two buttons. mapBindings fills five slots from the ids in the static table, with slot 0 as
 * the root. The constructor passes slots 4, 3, 2 and 1 to ManageVolumeDialogBinding in its cancel,
 * confirm, seekbar and title order. There are no variables or expressions, so the dirty flag only
 * records whether an initial pass is still due.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.media.R;

public class ManageVolumeDialogBindingImpl extends ManageVolumeDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Here R is androidx.media.R because of the import, so title is looked up by that
        // library's id. The other three ids use the app's R.
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(com.teldetro.mobile.iv.recipient.R.id.seekbarId, 2);
        sViewsWithIds.put(com.teldetro.mobile.iv.recipient.R.id.confirm, 3);
        sViewsWithIds.put(com.teldetro.mobile.iv.recipient.R.id.cancel, 4);
    }

    public ManageVolumeDialogBindingImpl(@Nullable DataBindingComponent component, @NonNull View root) {
        // Five slots: the root plus the four mapped ids.
        this(component, root, ViewDataBinding.mapBindings(component, root, 5, sIncludes, sViewsWithIds));
    }

    private ManageVolumeDialogBindingImpl(@Nullable DataBindingComponent component, @NonNull View root,
                                          @NonNull Object[] bindings) {
        super(component, root, 0
                , (Button) bindings[4]
                , (Button) bindings[3]
                , (SeekBar) bindings[2]
                , (TextView) bindings[1]
        );

        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the flag and requests a rebind so that a first executeBindings runs and clears it.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

}
