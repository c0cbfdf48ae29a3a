/*
 * Binds a country row layout to the fields of CountryReportBinding2: an image, the country name
 * text, a ratings layout with two texts, a separator, and two enclosing layouts. mapBindings fills
 * eight slots, and slot 0, the root RelativeLayout, is passed to the superclass with the others
 * rather than kept in a private field. No data is bound; the dirty flag only tracks whether a pass
 * is pending, and executeBindings clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.teldetro.mobile.iv.recipient.R;

public class CountryItemBinding extends CountryReportBinding2 {

    private static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * Slots 1 to 7 come from these ids and slot 0 is the root itself, which gives the count 8 used
     * by mapBindings.
     */
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.layout_country_item, 1);
        viewsWithIds.put(R.id.image_view, 2);
        viewsWithIds.put(R.id.country_name_txt, 3);
        viewsWithIds.put(R.id.layout_ratings, 4);
        viewsWithIds.put(R.id.risk_rating_txt, 5);
        viewsWithIds.put(R.id.ratings_txt, 6);
        viewsWithIds.put(R.id.separator, 7);
    }

    /**
     * All bits are set so a pass counts as pending until executeBindings first runs. invalidateAll
     * sets it to 0x1 in between.
     */
    private long dirtyFlags = 0xffffffffffffffffL;

    public CountryItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(
            bindingComponent, root, ViewDataBinding.mapBindings(
                bindingComponent, root, 8, includes, viewsWithIds
            )
        );
    }

    private CountryItemBinding(
        DataBindingComponent bindingComponent, View root, Object[] bindings
    ) {
        // Superclass order does not follow slot order: slot 3 (country_name_txt) comes first and
        // slot 0, the root, third. Changing viewsWithIds means updating these indices and casts
        // together.
        super(
            bindingComponent, root, 0, (TextView) bindings[3],
            (ImageView) bindings[2], (RelativeLayout) bindings[0],
            (LinearLayout) bindings[1], (LinearLayout) bindings[4], (TextView) bindings[6],
            (TextView) bindings[5], (View) bindings[7]
        );
        // Only the container field's tag is cleared here, before the binding registers itself on
        // the root.
        this.container.setTag(null);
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
