/*
 * Binds a list screen that includes the app_bar layout, exposing the app bar's own binding through
 * ListScreenBinding alongside a button, a SwipeRefreshLayout and a RecyclerView. The app bar is a
 * child binding: the constructor registers it with setContainedBinding. executeBindings,
 * hasPendingBindings, invalidateAll and setLifecycleOwner each also act on it, so parent and child
 * stay in step. A RequestsViewModel can be set under variable id 14, but it is only stored and
 * never read here.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.submissions.RequestsViewModel;
import com.teldetro.mobile.iv.recipient.R;
import appbar.AppBarBinding;

public class RequestListBinding extends ListScreenBinding {

    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;

    static {
        // IncludedLayouts is sized to the total slot count of 5. setIncludes records that the view
        // at index 0, the root, contains the app_bar layout, whose binding goes into slot 1.
        includes = new ViewDataBinding.IncludedLayouts(5);
        includes.setIncludes(
            0, new String[] { "app_bar" }, new int[] { 1 }, new int[] { R.layout.app_bar }
        );
        viewsWithIds = new SparseIntArray();
        // Slots 2 to 4 are found by id; together with the root and the include they fill all 5
        // slots.
        viewsWithIds.put(R.id.btn_new_request, 2);
        viewsWithIds.put(R.id.srLayout, 3);
        viewsWithIds.put(R.id.rv_request, 4);
    }

    @NonNull
    private final RelativeLayout root;
    private long dirtyFlags = 0xffffffffffffffffL;

    public RequestListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(
            bindingComponent, root, ViewDataBinding.mapBindings(
                bindingComponent, root, 5, includes, viewsWithIds
            )
        );
    }

    private RequestListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A localFieldCount of 1 reserves local field 0 for the app bar binding, which
        // onFieldChange handles.
        super(
            bindingComponent, root, 1, (AppBarBinding) bindings[1],
            (Button) bindings[2], (RecyclerView) bindings[4], (SwipeRefreshLayout) bindings[3]
        );
        // Links the app bar to this binding as its parent, so the app bar's bindings run as part
        // of this screen's passes.
        setContainedBinding(this.appBar);
        this.root = (RelativeLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
        // Runs the app bar's pending bindings within this pass, after this binding's own flags are
        // cleared.
        executeBindingsOn(this.appBar);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // A pending change in the app bar counts as pending here too.
        if (appBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 marks the full rebind. The app bar keeps its own flags, so it is invalidated
            // separately.
            dirtyFlags = 0x4L;
        }
        appBar.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onAppBarChanged((AppBarBinding) object, fieldId);
        }
        return false;
    }

    /**
     * Only fieldId 0 sets bit 0x1 and returns true, which makes the base class schedule a rebind.
     * Any other fieldId is ignored.
     */
    private boolean onAppBarChanged(AppBarBinding AppBar, int fieldId) {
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
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on so that LiveData bound in the app bar follows the same lifecycle as
        // this screen.
        appBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (14 == variableId) {
            setViewModel((RequestsViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable RequestsViewModel viewModel) {
        // Stores the model without setting a dirty bit or requesting a rebind; executeBindings
        // does not read it.
        this.viewModel = viewModel;
    }
}
