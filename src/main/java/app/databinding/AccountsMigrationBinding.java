/*
 * Binds the accounts migration layout's views to fields held by AbstractAccountsMigrationBinding,
 * with no data variables or observed fields. The public constructor has mapBindings collect the
 * root and eight id-tagged views into a nine-slot array, and the private constructor casts each
 * slot into the superclass fields. A single dirty-flag word, guarded by the instance lock, records
 * whether a rebind is pending: invalidateAll sets it and requests a rebind, executeBindings clears
 * it, and hasPendingBindings reports it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.teldetro.mobile.iv.recipient.R;
import com.teldetro.mobile.widget.NoScrollListView;

public class AccountsMigrationBinding extends AbstractAccountsMigrationBinding {
        @Nullable
        private static final ViewDataBinding.IncludedLayouts sIncludes;
        @Nullable
        private static final SparseIntArray sViewsWithIds;

        static {
                sIncludes = null;
                // Maps each view id to its slot in the bindings array; slot 0 is the root
                // container rather than an id-mapped view.
                sViewsWithIds = new SparseIntArray();
                sViewsWithIds.put(R.id.tv_migration_title, 1);
                sViewsWithIds.put(R.id.tv_migration_info, 2);
                sViewsWithIds.put(R.id.rv_accounts, 3);
                sViewsWithIds.put(R.id.scrollview_accounts_all, 4);
                sViewsWithIds.put(R.id.rb_public_account, 5);
                sViewsWithIds.put(R.id.list_private_accounts, 6);
                sViewsWithIds.put(R.id.btn_later, 7);
                sViewsWithIds.put(R.id.btn_now, 8);
        }

        /**
         * Starts with every bit set, so hasPendingBindings reports true even before the
         * constructor's invalidateAll runs.
         */
        private long mDirtyFlags = -1;
        @NonNull
        private final LinearLayout mboundView0LlContainer;

        public AccountsMigrationBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
                this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
        }

        private AccountsMigrationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
                // The slot order must match the superclass constructor's parameters; for example,
                // slots 7 and 8 (btn_later, btn_now) come first, so reordering either side would
                // cast the wrong view.
                super(bindingComponent, root, 0, (TextView) bindings[7], (TextView) bindings[8], (NoScrollListView) bindings[6], (RadioButton) bindings[5], (RecyclerView) bindings[3], (ScrollView) bindings[4], (TextView) bindings[2], (TextView) bindings[1]);
                this.mboundView0LlContainer = (LinearLayout) bindings[0];
                // Clears the tag that mapBindings used to find this view, and setRootTag then
                // records this binding on the root.
                this.mboundView0LlContainer.setTag(null);
                setRootTag(root);
                invalidateAll();
        }

        @Override
        public void invalidateAll() {
                synchronized (this) {
                        this.mDirtyFlags = 1;
                }
                requestRebind();
        }

        @Override
        public boolean hasPendingBindings() {
                synchronized (this) {
                        if (this.mDirtyFlags == 0) {
                                return false;
                        }
                }
                return true;
        }

        @Override
        protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
                return false;
        }

        @Override
        public boolean setVariable(int variableId, @Nullable Object variable) {
                // The layout declares no variables, so every id is reported as handled and the
                // value is ignored.
                return true;
        }

        @Override
        protected void executeBindings() {
                synchronized (this) {
                        this.mDirtyFlags = 0;
                }
        }
}
