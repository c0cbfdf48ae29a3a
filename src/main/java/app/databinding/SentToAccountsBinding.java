/*
 * Binds the screen listing the accounts a message was sent to: a LinearLayout root with an
 * included app bar, a heading text and an accounts RecyclerView. The public constructor maps four
 * slots and the private one hands them to the superclass and registers the app bar. A dirty-flag
 * long under synchronized (this) is set by invalidateAll and app bar changes, and executeBindings
 * clears it and runs the app bar bindings. Lifecycle and invalidation calls are forwarded to the
 * app bar.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.teldetro.mobile.iv.recipient.R;

import appbar.AppBarBinding;

public class SentToAccountsBinding extends SelectAccountBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray viewIds;

    static {
        // Four slots: root at 0, app bar at 1, heading at 2 and account list at 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        // The app_bar include sits inside the root view at index 0 and its binding fills slot 1.
        sIncludes.setIncludes(0,
                new String[]{"app_bar"},
                new int[]{1},
                new int[]{R.layout.app_bar});
        viewIds = new SparseIntArray();
        // The heading and list carry no expressions, so they are found by id into slots 2 and 3.
        viewIds.put(R.id.your_message_sent_to, 2);
        viewIds.put(R.id.rlv_accounts, 3);
    }

    @NonNull
    private final LinearLayout rootLayout;
    /**
     * All bits set, so hasPendingBindings is true until the first executeBindings.
     */
    private long dirtyFlags = -1;

    private SentToAccountsBinding(DataBindingComponent dataBindingComponent, View root, Object[] objects) {
        // The superclass takes the app bar, then the RecyclerView from slot 3 and the heading from
        // slot 2, which is not slot order.
        super(dataBindingComponent, root, 1,
                (AppBarBinding) objects[1],
                (RecyclerView) objects[3],
                (TextView) objects[2]);
        // Without this registration, app bar changes would not reach onFieldChange and would not
        // mark this binding dirty.
        setContainedBinding(this.appBar);
        rootLayout = (LinearLayout) objects[0];
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public SentToAccountsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, viewIds));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 means refresh everything; the app bar is invalidated too so its views rebind
            // in the same pass.
            dirtyFlags = 2;
        }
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
        // Reports the app bar's pending work here, since this binding's executeBindings is what
        // runs it.
        if (appBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Keeps the app bar observing the same lifecycle owner as this binding.
        appBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Local field 0 is the app bar; every other id returns false.
                return onAppBarChange((AppBarBinding) object, fieldId);
        }
        return false;
    }

    private boolean onAppBarChange(AppBarBinding AppBarBinding, int fieldId) {
        // Only field id 0 sets bit 0 and reports a change; other ids are ignored.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The cleared flags are not used for any view here; the pass runs the app bar bindings
        // right away.
        ViewDataBinding.executeBindingsOn(appBar);
    }
}
