/*
 * Binds a coordinator-layout map screen to three Boolean variables and turns two of them into view
 * visibility. Each of those two setters stores its value, sets its dirty bit, notifies observers
 * and schedules a rebind. executeBindings then takes and clears the bits under the lock and
 * updates only the views whose inputs are dirty. showDetails drives thirdShadeImage, where true
 * hides it, and showMap drives imageView, where true shows it. The third variable is stored
 * without reaching any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.teldetro.mobile.iv.recipient.R;
import com.teldetro.mobile.mapengine.EBMapView;
import com.teldetro.mobile.widget.ShadeImageView;

public class MapHomeBinding extends MapDetailBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Ten binding slots: slot 0 is the root, slots 1 and 2 are views tagged in the layout, and
        // these seven ids fill slots 3 to 9.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.local_eb_map, 3);
        sViewsWithIds.put(R.id.layout_local_msg, 4);
        sViewsWithIds.put(R.id.ib_location_help, 5);
        sViewsWithIds.put(R.id.ib_filter, 6);
        sViewsWithIds.put(R.id.ll_drag_shadow, 7);
        sViewsWithIds.put(R.id.ll_drag, 8);
        sViewsWithIds.put(R.id.tv_find_org_or_event, 9);
    }

    @NonNull
    private final CoordinatorLayout rootLayout;
    /**
     * Bit 0x1 marks showDetails, 0x4 marks showMap and 0x8 marks a full invalidation. It starts at
     * -1 until the constructor's invalidateAll sets 0x8.
     */
    private long dirtyFlags = -1;

    public MapHomeBinding(@Nullable DataBindingComponent bindingComponent,
                          @NonNull View root) {
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private MapHomeBinding(DataBindingComponent bindingComponent,
                           View root, Object[] bindings) {
        // Slots are cast to the types the parent constructor expects, in its parameter order
        // rather than slot order. If a view in the layout has a different type, the cast throws
        // ClassCastException.
        super(bindingComponent, root, 0,
                (ShadeImageView) bindings[6],
                (ShadeImageView) bindings[5],
                (ShadeImageView) bindings[2],
                (LinearLayout) bindings[4],
                (NestedScrollView) bindings[8],
                (View) bindings[7],
                (ImageView) bindings[1],
                (EBMapView) bindings[3],
                (TextView) bindings[9]);
        // Clears the binding tags of the two tagged views, so that only the root keeps a tag,
        // through setRootTag.
        this.thirdShadeImage.setTag(null);
        this.imageView.setTag(null);
        this.rootLayout = (CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Setting 0x8 makes the first pass apply both visibilities whatever variables have been
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x8L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Ids 11, 12 and 13 go to the three setters. Any other id returns false, so the caller
        // knows it was not consumed. A non-Boolean value for a matched id throws
        // ClassCastException.
        if (11 == variableId) {
            setShowDetails((Boolean) variable);
        } else if (12 == variableId) {
            setLocationEnabled((Boolean) variable);
        } else if (13 == variableId) {
            setShowMap((Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setShowDetails(@Nullable Boolean showDetails) {
        this.mShowDetails = showDetails;
        synchronized (this) {
            // OR-ing keeps bits already pending from other setters, and the lock pairs with the
            // snapshot in executeBindings.
            dirtyFlags |= 0x1L;
        }
        // Notifies with id 11, the same id that setVariable routes here.
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public void setShowMap(@Nullable Boolean showMap) {
        this.mShowMap = showMap;
        synchronized (this) {
            // Bit 0x4 is checked against mask 0xc in executeBindings, so only imageView is
            // rewritten.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    public void setLocationEnabled(@Nullable Boolean locationEnabled) {
        // Only assigns mShowImages. It sets no dirty bit, sends no notification and requests no
        // rebind, and executeBindings never reads the field.
        this.mShowImages = locationEnabled;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking a snapshot and clearing it under the lock means a setter running during this pass
        // marks its bit again for the next pass instead of losing it.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Boolean showDetails = this.mShowDetails;
        Boolean showMap = this.mShowMap;
        int showDetailsViewGONEViewVISIBLE = 0;

        int showMapViewGONEViewVISIBLE = 0;

        // The mask 0x9 is the showDetails bit or the invalidation bit. safeUnbox turns null into
        // false. For example, showDetails true gives GONE, while false or null gives VISIBLE.
        if ((dirtyFlags & 0x9L) != 0) {
            boolean showDetailsBoolean = ViewDataBinding.safeUnbox(showDetails);
            if ((dirtyFlags & 0x9L) != 0) {
                if (showDetailsBoolean) {
                    // Records the chosen branch in the local copy of the flags only.
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
            showDetailsViewGONEViewVISIBLE = showDetailsBoolean ? View.GONE : View.VISIBLE;
        }
        // The mask 0xc is the showMap bit or the invalidation bit. showMap true gives VISIBLE and
        // false or null gives GONE, which is the reverse of showDetails.
        if ((dirtyFlags & 0xcL) != 0) {
            boolean showMapBoolean = ViewDataBinding.safeUnbox(showMap);
            if ((dirtyFlags & 0xcL) != 0) {
                if (showMapBoolean) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }
            showMapViewGONEViewVISIBLE = showMapBoolean ? View.VISIBLE : View.GONE;
        }
        // Views are written only when their inputs are dirty. For example, after setShowMap alone
        // the flags are 0x4, so thirdShadeImage is left untouched.
        if ((dirtyFlags & 0x9L) != 0) {
            this.thirdShadeImage.setVisibility(showDetailsViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.imageView.setVisibility(showMapViewGONEViewVISIBLE);
        }
    }
}
