/*
 * Binds the key phrase screen. mapBindings finds its views and three included layouts, an app bar
 * and two item_line separators, and the superclass gets the id'd views. It declares no expressions
 * of its own: invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each act on
 * this binding and then on the three included bindings. mDirtyFlags is read and written only under
 * the instance lock. A change to the app bar, local field 0, sets bit 0x1 and so makes
 * hasPendingBindings report work until the next executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.teldetro.mobile.iv.recipient.R;
import appbar.AppBarBinding;

public class KeyPhraseBindingImpl extends SsoKeyPhraseActivityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // There are twelve slots. Slots 0 and 1 are the unnamed LinearLayouts, slot 2 is the
        // app_bar include, slots 3 and 4 are the two item_line includes, and slots 5 to 11 are the
        // id'd views below. setIncludes puts the three includes inside the view in slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(1, new String[]{"app_bar", "item_line", "item_line"}, new int[]{2, 3, 4},
                new int[]{R.layout.app_bar, R.layout.item_line,
                        R.layout.item_line});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.up_layout, 5);
        sViewsWithIds.put(R.id.logo_iv, 6);
        sViewsWithIds.put(R.id.ll_keyphrase, 7);
        sViewsWithIds.put(R.id.key_phrase_et, 8);
        sViewsWithIds.put(R.id.clear_key_phrase_iv, 9);
        sViewsWithIds.put(R.id.rl_option, 10);
        sViewsWithIds.put(R.id.continue_tv, 11);
    }

    @NonNull
    private final LinearLayout rootLayout3;
    @NonNull
    private final LinearLayout bottomLayout;
    @Nullable
    private final ItemLineBinding lineTop;

    @Nullable
    private final ItemLineBinding lineBottom;

    /**
     * Starts as all bits set; the constructor's final invalidateAll replaces it with 0x2.
     */
    private long mDirtyFlags = -1L;

    public KeyPhraseBindingImpl(@Nullable DataBindingComponent bindingComponent,
                                @NonNull View root) {
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private KeyPhraseBindingImpl(DataBindingComponent bindingComponent, View root,
                                 Object[] bindings) {
        // Each cast must match the slot order set in the static block. A mismatch throws
        // ClassCastException at construction.
        super(
                bindingComponent, root, 1, (AppBarBinding) bindings[2],
                (android.widget.ImageView) bindings[9], (android.widget.TextView) bindings[11],
                (android.widget.EditText) bindings[8], (android.widget.LinearLayout) bindings[7],
                (android.widget.ImageView) bindings[6], (android.widget.LinearLayout) bindings[10],
                (android.widget.RelativeLayout) bindings[5]
        );
        // Links the included bindings to this one so that their rebinds run as part of this
        // binding's pass.
        this.setContainedBinding(this.appBar);
        this.rootLayout3 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag mapBindings used to locate this view, so the view's tag is free for other
        // use.
        this.rootLayout3.setTag(null);
        this.bottomLayout = (android.widget.LinearLayout) bindings[1];
        this.bottomLayout.setTag(null);

        this.lineTop = (ItemLineBinding) bindings[3];
        this.setContainedBinding(this.lineTop);
        this.lineBottom = (ItemLineBinding) bindings[4];
        this.setContainedBinding(this.lineBottom);
        setRootTag(root);
        // Marks everything dirty and schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        // The included bindings are invalidated too, so one call refreshes the whole screen.
        appBar.invalidateAll();

        lineTop.invalidateAll();
        lineBottom.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The checks short-circuit: this binding's own flags come first, then the app bar, then
        // each separator line.
        if (appBar.hasPendingBindings()) {
            return true;
        }
        if (lineTop.hasPendingBindings()) {
            return true;
        }
        if (lineBottom.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        appBar.setLifecycleOwner(lifecycleOwner);
        lineTop.setLifecycleOwner(lifecycleOwner);
        lineBottom.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;

        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the app bar, is observed, since the constructor passed a count of 1.
        // Any other id returns false and requests no rebind.
        switch (localFieldId) {
            case 0:
                return onAppBarChanged((AppBarBinding) object, fieldId);
        }
        return false;
    }

    private boolean onAppBarChanged(AppBarBinding AppBar, int fieldId) {
        // Field id 0 means the whole observed object changed. Other property ids are ignored here.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flags are cleared before the included bindings run, so a change that arrives
            // during those runs sets a fresh bit and is picked up by the next pass.
            mDirtyFlags = 0;
        }
        executeBindingsOn(appBar);

        executeBindingsOn(lineTop);
        executeBindingsOn(lineBottom);
    }
}
