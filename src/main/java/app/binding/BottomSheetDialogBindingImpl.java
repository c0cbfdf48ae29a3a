/*
 * Concrete binding for the bottom sheet layout. It maps the layout's views into an array once,
 * passes four of them up to the abstract class and keeps the root card itself. The layout has no
 * variables or expressions, so the dirty flag only records that a rebind was requested, and
 * executeBindings merely clears it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.res.ViewIds;

public class BottomSheetDialogBindingImpl extends BottomSheetDialogBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewsWithIds;

    static
    {
        includes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is kept for the root, so the
        // four ids fill slots 1 to 4, the same slots the private constructor casts.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(ViewIds.fragment_history_menu_bottom, 1);
        viewsWithIds.put(ViewIds.retry_message, 2);
        viewsWithIds.put(ViewIds.delete_message, 3);
        viewsWithIds.put(ViewIds.cancel_action, 4);
    }

    @NonNull
    private final CardView rootCard;
    /**
     * Starts with every bit set; the constructor's invalidateAll call replaces this with 0x1.
     */
    private long dirtyFlags = -1L;

    public BottomSheetDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree into an array of 5 slots: the root plus the four
        // id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
    }

    private BottomSheetDialogBindingImpl(DataBindingComponent bindingComponent, View root,
            Object bindings[])
    {
        super(bindingComponent, root, 0
            ,(TextView) bindings[4]
            ,(LinearLayout) bindings[3]
            ,(LinearLayout) bindings[1]
            ,(LinearLayout) bindings[2]
            );
        this.rootCard = (CardView) bindings[0];
        // Clears the root card's plain tag; setRootTag then associates this binding with the root
        // view.
        this.rootCard.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Rebinds all the expressions.
     */
    @Override
    public void invalidateAll()
    {
        synchronized (this)
        {
            dirtyFlags = 0x1l;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings()
    {
        synchronized (this)
        {
            if (dirtyFlags != 0)
            {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id and stores nothing, since this class has no variable field to
        // set.
        return true;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
