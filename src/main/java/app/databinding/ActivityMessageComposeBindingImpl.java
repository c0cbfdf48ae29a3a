/*
 * Concrete binding for the message compose screen, built on ContactFormBinding. It locates 18
 * slots: the root LinearLayout (slot 0), an inner LinearLayout (slot 1) that holds three included
 * line layouts, the app bar include (slot 2) and twelve id-mapped views. Only appBar is observed
 * as a local field. The three line bindings are registered as children, so invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings each pass the call on to all four
 * nested bindings in the same order. Because no variables are declared, executeBindings only
 * clears the flags and flushes the children.
 */
package app.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivityMessageComposeBindingImpl extends ContactFormBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final android.util.SparseIntArray sparseIds;
    @NonNull
    private final android.widget.LinearLayout contentLayout1;
    @NonNull
    private final android.widget.LinearLayout contentLayout2;
    @Nullable
    private final app.databinding.ItemLineBinding firstLine;
    @Nullable
    private final app.databinding.PlaceholderSecondBinding bottomLine;
    @Nullable
    private final app.databinding.ItemLineBinding lastLine;

    static {
        // The 18 slots are 0 to 17. Includes are registered per parent: the app_bar include sits
        // under slot 0, and the three line includes sit under slot 1.
        includedLayouts = new ViewDataBinding.IncludedLayouts(18);
        includedLayouts.setIncludes(0
            , new String[] {"app_bar"}
            , new int[] {2}
            , new int[] {com.teldetro.mobile.iv.recipient.R.layout.app_bar});
        // item_line is included twice, at slots 3 and 5. The ios7_item_bottom_line include goes to
        // slot 4, which is cast to PlaceholderSecondBinding below.
        includedLayouts.setIncludes(1
            , new String[] {"item_line", "ios7_item_bottom_line", "item_line"}
            , new int[] {3, 4, 5}
            , new int[] {com.teldetro.mobile.iv.recipient.R.layout.item_line, com.teldetro.mobile.iv.recipient.R.layout.ios7_item_bottom_line, com.teldetro.mobile.iv.recipient.R.layout.item_line});
        sparseIds = new android.util.SparseIntArray();
        // The views that have ids fill slots 6 to 17.
        sparseIds.put(com.teldetro.mobile.iv.recipient.R.id.txt_unsolicited_message, 6);
        sparseIds.put(com.teldetro.mobile.iv.recipient.R.id.your_message_sent_to, 7);
        sparseIds.put(com.teldetro.mobile.iv.recipient.R.id.layout_category, 8);
        sparseIds.put(com.teldetro.mobile.iv.recipient.R.id.title_category, 9);
        sparseIds.put(com.teldetro.mobile.iv.recipient.R.id.iv_title_category_arrow, 10);
        sparseIds.put(com.teldetro.mobile.iv.recipient.R.id.edt_title, 11);
        sparseIds.put(com.teldetro.mobile.iv.recipient.R.id.edt_body, 12);
        // This id comes from the androidx.biometric R class, not from the app's R class.
        sparseIds.put(androidx.biometric.R.id.image, 13);
        sparseIds.put(com.teldetro.mobile.iv.recipient.R.id.btn_carmera, 14);
        sparseIds.put(com.teldetro.mobile.iv.recipient.R.id.btn_location, 15);
        sparseIds.put(com.teldetro.mobile.iv.recipient.R.id.ll_get_location_ing, 16);
        sparseIds.put(com.teldetro.mobile.iv.recipient.R.id.iv_loading, 17);
    }

    public ActivityMessageComposeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // mapBindings returns an Object[18]. Each slot holds a View, or a binding object for the
        // included layouts at slots 2 to 5.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, includedLayouts, sparseIds));
    }
    private ActivityMessageComposeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // Slots are passed in the parent constructor's parameter order, not in index order. For
        // example, slot 14 is the second argument and slot 6 is the twelfth.
        super(bindingComponent, root, 1
            , (appbar.AppBarBinding) bindings[2]
            , (android.widget.ImageButton) bindings[14]
            , (android.widget.CheckBox) bindings[15]
            , (android.widget.EditText) bindings[12]
            , (android.widget.EditText) bindings[11]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ProgressBar) bindings[17]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            );
        setContainedBinding(this.appBar);
        // Slot 1 is the inner container and slot 0 is the root. Both only have their mapping tags
        // cleared.
        this.contentLayout1 = (android.widget.LinearLayout) bindings[1];
        this.contentLayout1.setTag(null);
        this.contentLayout2 = (android.widget.LinearLayout) bindings[0];
        this.contentLayout2.setTag(null);
        // Each line binding is registered as a child, so that it rebinds with this binding. None
        // of them is observed through onFieldChange.
        this.firstLine = (app.databinding.ItemLineBinding) bindings[3];
        setContainedBinding(this.firstLine);
        this.bottomLine = (app.databinding.PlaceholderSecondBinding) bindings[4];
        setContainedBinding(this.bottomLine);
        this.lastLine = (app.databinding.ItemLineBinding) bindings[5];
        setContainedBinding(this.lastLine);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * -1L sets every bit. The constructor's invalidateAll narrows it to 2L.
     */
    private long dirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 2L is flag 1 in the mapping below. It marks a full rebind without naming any one
            // source.
            dirtyFlags = 2L;
        }
        appBar.invalidateAll();
        // All three line bindings are invalidated as well, so the next pass redraws them too.
        firstLine.invalidateAll();
        bottomLine.invalidateAll();
        lastLine.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This binding's own flags are checked first. A pending rebind in any of the four
            // children also counts.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (appBar.hasPendingBindings()) {
            return true;
        }
        if (firstLine.hasPendingBindings()) {
            return true;
        }
        if (bottomLine.hasPendingBindings()) {
            return true;
        }
        if (lastLine.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The owner is passed down so that LiveData in the included layouts also follows this
        // owner's lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        appBar.setLifecycleOwner(lifecycleOwner);
        firstLine.setLifecycleOwner(lifecycleOwner);
        bottomLine.setLifecycleOwner(lifecycleOwner);
        lastLine.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, appBar, is observed. The line bindings report through their own
        // rebind cycle instead.
        switch (localFieldId) {
            case 0 :
                return onChangeAppBar((appbar.AppBarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAppBar(appbar.AppBarBinding AppBar, int fieldId) {
        switch (fieldId) {
            // 0 is BR._all
            case 0: {
                synchronized(this) {
                        // Sets flag 0. Returning true tells the base class to schedule a rebind.
                        dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flags are cleared first, and then each child is flushed in turn, in the same
            // order used by invalidateAll.
            this.dirtyFlags = 0;
        }
        androidx.databinding.ViewDataBinding.executeBindingsOn(this.appBar);
        androidx.databinding.ViewDataBinding.executeBindingsOn(this.firstLine);
        androidx.databinding.ViewDataBinding.executeBindingsOn(this.bottomLine);
        androidx.databinding.ViewDataBinding.executeBindingsOn(this.lastLine);
    }
    /* flag mapping
        flag 0 (0x1L): appBar
        flag 1 (0x2L): null
    flag mapping end*/
}
