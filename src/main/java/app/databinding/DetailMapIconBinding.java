/*
 * Shows an incident's address: the label gets the address text and the whole container is hidden
 * while that text is null. The item arrives through setItem, or setVariable with id 14, and its
 * address LiveData is the single observed local field. Each source of change sets its own bit in
 * mDirtyFlags, and executeBindings takes and clears the mask under the lock, then sets both view
 * properties when any of the three low bits is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.contact.viewmodel.IncidentViewModel;
import com.teldetro.mobile.iv.recipient.R;

public class DetailMapIconBinding extends DetailMapIconBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Only the icon is found by id; the root container and the label take slots 0 and 1
        // through their layout tags, which the constructor then clears.
        sViewsWithIds.put(R.id.iv_detail_map_icon, 2);
    }

    private DetailMapIconBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root,
                                 Object [] bindings) {
        // The 1 reserves one observed local field, slot 0, used for the item's address LiveData.
        super(bindingComponent, root, 1
        , (ImageView) bindings[2]
        , (RelativeLayout) bindings[0]
        , (TextView) bindings[1]
        );
        this.container.setTag(null);
        this.label.setTag(null);

        setRootTag(root);
        invalidateAll();

    }

    public DetailMapIconBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x4 is a full invalidation; 0x1 marks an address change and 0x2 a new item, and
            // together they form the 0x7 mask that executeBindings tests.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (14 == variableId) {
            setItem((IncidentViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable IncidentViewModel Item) {
        this.item = Item;
        synchronized(this) {
            // Notifies id 14 so anything observing this binding sees the new item, then schedules
            // a rebind.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItemAddress((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemAddress(MutableLiveData<String> ItemAddress, int fieldId) {
        // Only field id 0, a change of the LiveData's value, sets the address bit; other ids
        // return false and request no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the mask under the lock means a change arriving mid-pass sets
            // fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LiveData<String> itemAddress = null;
        int itemAddressGetValueJavaLangObjectNullViewVISIBLEViewGONE = 0;
        String itemAddressGetValue = null;
        IncidentViewModel item = this.item;
        boolean itemAddressGetValueJavaLangObjectNull = false;

        // Example: a new item whose address holds "12 Elm St" leaves bit 0x2 set, so the label
        // shows that text and the container becomes VISIBLE; a null item or a null value gives
        // null text and GONE.
        if ((dirtyFlags & 0x7L) != 0) {


                if (item != null) {
                    // read item.address
                    itemAddress = item.getAddress();
                }
                // Runs on every pass so the observer follows the current item's LiveData. A null
                // item unregisters field 0. Changes reach onChangeItemAddress only once a lifecycle owner
                // is set.
                updateLiveDataRegistration(0, itemAddress);


                if (itemAddress != null) {
                    // read item.address.getValue()
                    itemAddressGetValue = itemAddress.getValue();
                }


                // read item.address.getValue() != null
                itemAddressGetValueJavaLangObjectNull = (itemAddressGetValue) != (null);
            if((dirtyFlags & 0x7L) != 0) {
                if(itemAddressGetValueJavaLangObjectNull) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read item.address.getValue() != null ? View.VISIBLE : View.GONE
                itemAddressGetValueJavaLangObjectNullViewVISIBLEViewGONE = ((itemAddressGetValueJavaLangObjectNull) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x7L) != 0) {

            this.container.setVisibility(itemAddressGetValueJavaLangObjectNullViewVISIBLEViewGONE);
            TextViewBindingAdapter.setText(this.label, itemAddressGetValue);
        }
    }
    /**
     * Replaced by invalidateAll in the constructor, so no pass reads this all-ones value.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
