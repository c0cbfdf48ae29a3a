/*
 * Binds a timeline row layout of thirteen views with no variables or observed fields, so it only
 * maps views for callers to fill. mapBindings finds twelve views by id into slots 1 to 12 and the
 * root LinearLayout into slot 0, and the private constructor passes them to the base class in its
 * own parameter order, which differs from slot order. invalidateAll marks the binding dirty and
 * requests a rebind; executeBindings only clears the mask that hasPendingBindings reads.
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

public class TimelineItemBinding2 extends TimelineItemBindingBase2 {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.top_line, 1);
        sViewsWithIds.put(R.id.iv_status, 2);
        sViewsWithIds.put(R.id.bottom_line, 3);
        sViewsWithIds.put(R.id.tv_title, 4);
        sViewsWithIds.put(R.id.tv_assignee, 5);
        sViewsWithIds.put(R.id.linearLayout, 6);
        sViewsWithIds.put(R.id.tv_comment, 7);
        sViewsWithIds.put(R.id.iv_comment, 8);
        sViewsWithIds.put(R.id.tv_doc, 9);
        sViewsWithIds.put(R.id.iv_doc, 10);
        sViewsWithIds.put(R.id.iv_timer, 11);
        sViewsWithIds.put(R.id.tv_time, 12);
    }

    private TimelineItemBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // Example: bottom_line is slot 3 but the first view argument, and the root in slot 0 goes
        // seventh as rootLayout; a new id needs both a table entry and a matching argument
        // position.
        super(bindingComponent, root, 0, (View) bindings[3], (ImageView) bindings[8], (ImageView) bindings[10], (ImageView) bindings[2], (ImageView) bindings[11], (LinearLayout) bindings[6], (LinearLayout) bindings[0], (View) bindings[1], (TextView) bindings[5], (TextView) bindings[7], (TextView) bindings[9], (TextView) bindings[12], (TextView) bindings[4]);
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public TimelineItemBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Thirteen slots: the root plus the twelve ids in the table.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }
}
