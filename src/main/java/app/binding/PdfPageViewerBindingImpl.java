/*
 * Concrete binding for the PDF page viewer. It maps the root and three id-carrying views into an
 * array, hands them to the abstract class and requests one rebind. The layout has no variables, so
 * executeBindings only clears the flag that hasPendingBindings checks.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.github.chrisbanes.photoview.PhotoView;

import app.res.ViewIds;

public class PdfPageViewerBindingImpl extends PdfPageViewerBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewsWithIds;

    static
    {
        includes = null;
        // Slot 0 is the root, so the page and the two arrows take slots 1 to 3, matching the casts
        // in the private constructor.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(ViewIds.pdf_page, 1);
        viewsWithIds.put(ViewIds.left_arrow, 2);
        viewsWithIds.put(ViewIds.right_arrow, 3);
    }

    private long dirtyFlags = -1L;

    public PdfPageViewerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root plus the three id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
    }

    private PdfPageViewerBindingImpl(DataBindingComponent bindingComponent, View root,
            Object bindings[])
    {
        // The order must match the base constructor's parameters: left arrow from slot 2, root
        // from slot 0, page from slot 1, right arrow from slot 3. Swapping the PhotoView and
        // ImageView slots would throw ClassCastException here.
        super(bindingComponent, root, 0
            ,(ImageView) bindings[2]
            ,(RelativeLayout) bindings[0]
            ,(PhotoView) bindings[1]
            ,(ImageView) bindings[3]
            );
        // Clears the root's plain tag; setRootTag then associates this binding with the root.
        this.root.setTag(null);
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
