/*
 * Binds a timeline row layout to the PanelBinding fields. Its LinearLayout root holds a top line,
 * a dot image, a bottom line, and title and assignee texts. No variables or observed data are
 * bound: mapBindings fills six slots, and the private constructor passes slots 1 to 5 to the
 * superclass and requests a first pass. executeBindings only clears the pending flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.teldetro.mobile.iv.recipient.R;

public class TimelineItemBinding extends PanelBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Slots 1 to 5 come from these ids and slot 0 is the root, giving the count 6 passed to
     * mapBindings.
     */
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.top_line, 1);
        viewsWithIds.put(R.id.iv_dot, 2);
        viewsWithIds.put(R.id.bottom_line, 3);
        viewsWithIds.put(R.id.tv_title, 4);
        viewsWithIds.put(R.id.tv_assignee, 5);
    }

    @NonNull
    private final LinearLayout root;
    /**
     * All bits are set so a pass counts as pending from construction. invalidateAll then sets it
     * to 0x1, and executeBindings zeroes it.
     */
    private long dirtyFlags = 0xffffffffffffffffL;

    public TimelineItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(
            bindingComponent, root, 6, includes, viewsWithIds
        ));
    }

    private TimelineItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass order is bottom line (3), dot (2), top line (1), assignee (5), title (4).
        // The two View slots share a type, as do the two TextView slots, so a swapped index still
        // passes the cast but wires the wrong view.
        super(
            bindingComponent, root, 0, (View) bindings[3],
            (ImageView) bindings[2], (View) bindings[1], (TextView) bindings[5], (TextView) bindings[4]
        );
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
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
            dirtyFlags = 0x1L;
        }
        // Schedules executeBindings rather than running it, so repeated invalidation yields a
        // single pass.
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts every variable id without storing anything.
        return true;
    }
}
