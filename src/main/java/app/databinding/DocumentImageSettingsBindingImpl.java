/*
 * Binds a layout whose root LinearLayout holds the included app bar and two Switch views
 * identified by cb_show_image and cb_download_document. mapBindings fills four slots (root, app
 * bar, then the two switches), and the constructor hands them to MessageSettingsActivityBinding. A
 * view model can be set but is only stored: executeBindings reads no variables, clears the flags
 * and runs the app bar's bindings. Whole-object changes of the app bar and invalidateAll both mark
 * this binding dirty.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import app.chat.contacts.PlainViewModel;
import com.teldetro.mobile.iv.recipient.R;
import appbar.AppBarBinding;

public class DocumentImageSettingsBindingImpl extends MessageSettingsActivityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(
                0, new String[]{"app_bar"}, new int[]{1}, new int[]{R.layout.app_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cb_show_image, 2);
        sViewsWithIds.put(R.id.cb_download_document, 3);
    }

    public DocumentImageSettingsBindingImpl(@Nullable DataBindingComponent component, @NonNull View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 4, sIncludes, sViewsWithIds));
    }

    private DocumentImageSettingsBindingImpl(@Nullable DataBindingComponent component, @NonNull View root,
                                             @NonNull Object[] bindings) {
        // The superclass takes the switches in reverse slot order: slot 3 (cb_download_document)
        // comes before slot 2 (cb_show_image).
        super(component, root, 1
                , (AppBarBinding) bindings[1]
                , (Switch) bindings[3]
                , (Switch) bindings[2]
        );


        setContainedBinding(this.appBar);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 14 is accepted and routed to setViewModel; any other id returns false
        // so the caller knows it was not used.
        if (14 == variableId) {
            setViewModel((PlainViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable PlainViewModel ViewModel) {
        // Stores the model without setting a dirty bit or requesting a rebind, so this call
        // refreshes no view.
        this.viewModel = ViewModel;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(this.appBar);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.appBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets bit 0x4 alone, dropping earlier bits, and invalidates the app bar so both
            // rebind on the next pass.
            this.mDirtyFlags = 4;
        }
        this.appBar.invalidateAll();
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives the included app bar the same lifecycle owner as this screen.
        this.appBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onAppBarChanged((AppBarBinding) object, fieldId);
        }
        return false;
    }

    private boolean onAppBarChanged(AppBarBinding AppBar, int fieldId) {
        // A whole-object change of the app bar (fieldId 0) sets bit 0x1 and returns true to
        // request a rebind. Other ids are ignored.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

}
