/*
 * Binds the login layout to an OrganizationLoginViewModel in both directions. executeBindings
 * pushes two of the model's strings into the two EditTexts, and two inverse listeners, installed
 * as text watchers, send edited text back through the model's setters. The layout also includes
 * item_line three times. Each of those nested bindings is invalidated, given the lifecycle owner,
 * checked for pending work and executed along with this one. Dirty bit 0x1 marks a newly set view
 * model and 0x2 marks a full invalidation; the fields stay empty until setViewModel (or
 * setVariable with id 14) supplies a model.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.login.sso.OrganizationLoginViewModel;

import com.teldetro.mobile.iv.recipient.R;

public class LoginBindingImpl extends LoginBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The table covers all 23 slots. The three item_line copies are included inside slot 1 and
        // take slots 4, 5 and 6, where mapBindings places ItemLineBinding objects rather than
        // views.
        sIncludes = new ViewDataBinding.IncludedLayouts(23);
        sIncludes.setIncludes(1, 
            new String[] {"item_line", "item_line", "item_line"},
            new int[] {4, 5, 6},
            new int[] {R.layout.item_line, R.layout.item_line, R.layout.item_line});
        // Only slots 7 to 22 are found by view id. Slots 0 to 3 are views the layout marks with
        // binding tags, which is why the constructor clears tags on them.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rl_brander, 7);
        sViewsWithIds.put(R.id.iv_brander_default, 8);
        sViewsWithIds.put(R.id.iv_brander, 9);
        sViewsWithIds.put(R.id.clear_id, 10);
        sViewsWithIds.put(R.id.clear_password, 11);
        sViewsWithIds.put(R.id.rl_login_public, 12);
        sViewsWithIds.put(R.id.down_layout_public, 13);
        sViewsWithIds.put(R.id.ll_sign_up, 14);
        sViewsWithIds.put(R.id.btn_sign_up, 15);
        sViewsWithIds.put(R.id.down_layout_private, 16);
        sViewsWithIds.put(R.id.btn_login, 17);
        sViewsWithIds.put(R.id.enter_sso_tv, 18);
        sViewsWithIds.put(R.id.tv_developer_options, 19);
        sViewsWithIds.put(R.id.tv_cannot_login, 20);
        sViewsWithIds.put(R.id.powered_by_tv, 21);
        sViewsWithIds.put(R.id.iv_logo, 22);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @Nullable
    private final ItemLineBinding mboundView01;
    @Nullable
    private final ItemLineBinding mboundView02;
    @Nullable
    private final ItemLineBinding mboundView03;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener emailFieldandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs after the EditText's text changes. It reads the current text as a String and passes
        // it to the view model.
        @Override
        public void onChange() {
            // Inverse of viewModel.password
            //         is viewModel.setPassword((java.lang.String) callbackArg_0)
            java.lang.String callbackArg = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(emailField);
            // localize variables for thread safety
            // viewModel
            app.login.sso.OrganizationLoginViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            // With no model set, the edited text is not kept anywhere by this binding.
            if (viewModelJavaLangObjectNull) {




                viewModel.setPassword(((java.lang.String) (callbackArg)));
            }
        }
    };
    private androidx.databinding.InverseBindingListener passwordFieldandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Same pattern as the listener above, wired to the other EditText.
        @Override
        public void onChange() {
            // Inverse of viewModel.loginId
            //         is viewModel.setLoginId((java.lang.String) callbackArg_0)
            java.lang.String callbackArg = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(passwordField);
            // localize variables for thread safety
            // viewModel
            app.login.sso.OrganizationLoginViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModel.setLoginId(((java.lang.String) (callbackArg)));
            }
        }
    };

    public LoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 23 must match the size given to IncludedLayouts above, since both describe
        // the same slot array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private LoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[15]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[2]
            , (android.widget.TextView) bindings[18]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[21]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[19]
            );
        // Tags are cleared on the views that were found through their binding tags (slots 1 to 3
        // and the root).
        this.bottomPanel.setTag(null);
        this.emailField.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView01 = (ItemLineBinding) bindings[4];
        // Registers this binding as the include's parent, so a rebind the include requests is
        // routed through this binding.
        setContainedBinding(this.mboundView01);
        this.mboundView02 = (ItemLineBinding) bindings[5];
        setContainedBinding(this.mboundView02);
        this.mboundView03 = (ItemLineBinding) bindings[6];
        setContainedBinding(this.mboundView03);
        this.passwordField.setTag(null);
        setRootTag(root);
        // Leaves the flags at 0x2, so the first executeBindings both fills the text and installs
        // the text watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than OR-ed, because a full refresh covers every bit. For
                // example, after this line the flags are 0x2: 0x2 & 0x3 is non-zero, so the text
                // is filled, and 0x2 & 0x2 is non-zero, so the watchers are installed.
                mDirtyFlags = 0x2L;
        }
        // The nested bindings are invalidated too, since they are executed inside this binding's
        // executeBindings.
        mboundView01.invalidateAll();
        mboundView02.invalidateAll();
        mboundView03.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in any include counts as pending work for the whole layout.
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        if (mboundView02.hasPendingBindings()) {
            return true;
        }
        if (mboundView03.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 14 is accepted. Any other id returns false so the caller can tell that
        // nothing was set.
        if (14 == variableId) {
            setViewModel((OrganizationLoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable OrganizationLoginViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Only bit 0x1 is OR-ed in. A later bind then refreshes the text but, because 0x1 &
            // 0x2 is zero, does not install the watchers again.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding that variable 14 changed. requestRebind then
        // schedules executeBindings.
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The nested bindings receive the same owner, so their LiveData observation follows the
        // same lifecycle as this binding's.
        super.setLifecycleOwner(lifecycleOwner);
        mboundView01.setLifecycleOwner(lifecycleOwner);
        mboundView02.setLifecycleOwner(lifecycleOwner);
        mboundView03.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The model's fields are not observed, so its changes reach the views only through
        // setViewModel or invalidateAll.
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock. A change that arrives during the bind
        // sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel.loginId
        java.lang.String viewModelLoginId = null;
        // viewModel
        app.login.sso.OrganizationLoginViewModel viewModel = mViewModel;
        // viewModel.password
        java.lang.String viewModelPassword = null;

        // Either bit (new model 0x1 or full refresh 0x2) re-reads both strings. With a null model,
        // both stay null and null is pushed into both fields.
        if ((dirtyFlags & 0x3L) != 0) {
                if (viewModel != null) {
                    // read viewModel.loginId
                    viewModelLoginId = viewModel.getLoginId();
                    // read viewModel.password
                    viewModelPassword = viewModel.getPassword();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.emailField, viewModelPassword);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.passwordField, viewModelLoginId);
        }
        // The watchers are set only on a full refresh: at construction and after invalidateAll.
        if ((dirtyFlags & 0x2L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.emailField, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, emailFieldandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.passwordField, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, passwordFieldandroidTextAttrChanged);
        }
        // The nested bindings are executed synchronously as part of this pass, after this layout's
        // own views have been updated.
        ViewDataBinding.executeBindingsOn(mboundView01);
        ViewDataBinding.executeBindingsOn(mboundView02);
        ViewDataBinding.executeBindingsOn(mboundView03);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
