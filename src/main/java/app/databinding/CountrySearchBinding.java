/*
 * Binds a RelativeLayout-rooted country search layout to CountryReportBinding: an included app bar
 * plus a WebView, an EditText, an ImageView, a plain View, a TextView and a RecyclerView.
 * mapBindings fills eight slots. The root is at 0, the app bar include at 1 and the six mapped ids
 * at 2 to 7. The app bar is registered as a contained binding and is the one observed local field.
 * Invalidation, pending checks, the lifecycle owner and execution are all forwarded to it, with
 * bit 0x1 for its changes and 0x2 for invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.teldetro.mobile.iv.recipient.R;
import appbar.AppBarBinding;

public class CountrySearchBinding extends CountryReportBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        // Eight slots; slot 0, the root, holds the app_bar include, which goes into slot 1.
        includedLayouts = new ViewDataBinding.IncludedLayouts(8);
        includedLayouts.setIncludes(0, new String[] {"app_bar"}, new int[] {1}, new int[] {R.layout.app_bar});
        // Mapped views take slots 2 to 7, after the include.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.webView, 2);
        viewsWithIds.put(R.id.search_country, 3);
        viewsWithIds.put(R.id.close_button, 4);
        viewsWithIds.put(R.id.separator, 5);
        viewsWithIds.put(R.id.txt_no_result, 6);
        viewsWithIds.put(R.id.recycler_view, 7);
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout;

    public CountrySearchBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 8 must match the IncludedLayouts size and the highest slot, 7, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includedLayouts, viewsWithIds));
    }
    private CountrySearchBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A count of 1 reserves local field 0 for the app bar. The views are passed in parent
        // order: ImageView from slot 4, RecyclerView from 7, EditText from 3, View from 5,
        // TextView from 6 and WebView from 2.
        super(bindingComponent, root, 1
            , (AppBarBinding) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.EditText) bindings[3]
            , (android.view.View) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.webkit.WebView) bindings[2]
            );
        // Makes this binding the container of the app bar, so the app bar's rebind requests go
        // through this binding.
        setContainedBinding(this.appBar);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 drops any pending 0x1, because a full rebind already includes the
                // app bar.
                mDirtyFlags = 0x2L;
        }
        // The app bar is invalidated too, so its own content refreshes on the next pass.
        appBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Own flags are read under the lock; the app bar is then checked outside it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (appBar.hasPendingBindings()) {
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
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The same owner is handed to the app bar so both observe one lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        this.appBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the app bar, is handled; other ids return false and request no
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeAppBar((AppBarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAppBar(AppBarBinding AppBar, int fieldId) {
        // Only fieldId 0 marks bit 0x1; any other app bar property change is ignored.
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
        // Clearing before running the app bar lets a change during its execution set a new bit for
        // another pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(appBar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): appBar
        flag 1 (0x2L): invalidateAll
    flag mapping end*/
}
