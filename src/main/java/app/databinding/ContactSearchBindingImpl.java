/*
 * Binds the contact search screen, whose root LinearLayout includes the shared app bar layout, and
 * forwards each binding lifecycle step to that included AppBarBinding. mapBindings fills a
 * twelve-slot array: slot 0 is the root, slot 1 the included app bar, and slots 2 to 11 the ids in
 * the static table; the constructor casts them into the superclass fields. Bit 0x1 of mDirtyFlags
 * marks a change reported by the app bar and bit 0x2 a full invalidation. executeBindings clears
 * both and then runs the app bar's pending bindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.teldetro.mobile.iv.recipient.R;
import com.teldetro.mobile.widget.LoadMoreListView;
import appbar.AppBarBinding;

public class ContactSearchBindingImpl extends ActivitySearchContactsBinding{

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    static {
        // Describes the one include inside the root view (index 0): the view tagged app_bar goes
        // to slot 1 and is built from R.layout.app_bar.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(
                0, new String[]{"app_bar"}, new int[]{ 1}, new int[]{ R.layout.app_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_calendar_name, 2);
        sViewsWithIds.put(R.id.et_first_name, 3);
        sViewsWithIds.put(R.id.et_last_name, 4);
        sViewsWithIds.put(R.id.tv_search, 5);
        sViewsWithIds.put(R.id.layout_none, 6);
        sViewsWithIds.put(R.id.iv_selected_none, 7);
        sViewsWithIds.put(R.id.layout_contacts, 8);
        sViewsWithIds.put(R.id.contacts_refresh, 9);
        sViewsWithIds.put(R.id.lv_contacts, 10);
        sViewsWithIds.put(R.id.tv_no_data, 11);
    }

    public ContactSearchBindingImpl(@Nullable DataBindingComponent component, @NonNull View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 12, sIncludes, sViewsWithIds));
    }

    private ContactSearchBindingImpl(@Nullable DataBindingComponent component, @NonNull View root,
                                     @NonNull Object[] bindings) {
        // There is one local observable field, the included app bar, and onFieldChange receives it
        // as local field 0.
        super(component, root, 1
                , (AppBarBinding) bindings[1]
                , (SwipeRefreshLayout) bindings[9]
                , (EditText) bindings[3]
                , (EditText) bindings[4]
                , (ImageView) bindings[7]
                , (LinearLayout) bindings[8]
                , (LinearLayout) bindings[6]
                , (LoadMoreListView) bindings[10]
                , (TextView) bindings[2]
                , (TextView) bindings[11]
                , (TextView) bindings[5]
        );

        // Marks the app bar as contained in this binding, so its rebind requests are routed
        // through this one.
        setContainedBinding(this.appBarBinding);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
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
        // Runs after the flags are cleared, so the included layout's pending bindings are applied
        // in the same pass.
        ViewDataBinding.executeBindingsOn(this.appBarBinding);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included app bar also counts, so the screen reports itself dirty
        // until both are bound.
        if (this.appBarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only bit 0x2, replacing any earlier bits. The app bar is invalidated too, so
            // both rebind on the next pass.
            this.mDirtyFlags = 2;
        }
        this.appBarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Hands the same owner to the included layout so it observes against the same lifecycle as
        // the screen.
        this.appBarBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onAppBarChanged((AppBarBinding) object, fieldId);
        }
        return false;
    }

    private boolean onAppBarChanged(AppBarBinding AppBar, int fieldId) {
        // fieldId 0 means the whole app bar binding changed: that case sets bit 0x1 and returns
        // true to ask for a rebind. Any other property id is ignored.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

}
