/*
 * Binds an intro dialog layout into fields inherited from ItemMigrateMixBinding: a text view, an
 * image and two button text views under a root LinearLayout. mapBindings fills a five-slot array
 * from sViewsWithIds, and the private constructor casts the slots into the superclass. A
 * dirty-flag word under the instance lock records whether a rebind is pending; because there are
 * no variables, executeBindings only clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.teldetro.mobile.iv.recipient.R;

public class IntroDialogBinding extends ItemMigrateMixBinding {
        @Nullable
        private static final ViewDataBinding.IncludedLayouts sIncludes = null;
        @Nullable
        private static final SparseIntArray sViewsWithIds = new SparseIntArray();
        /**
         * ~0 sets every bit, so a pending rebind is reported until executeBindings first runs.
         */
        private long dirtyFlags = ~0;
        @NonNull
        private final LinearLayout rootLayout;

        static {
                sViewsWithIds.put(R.id.intro_tv, 1);
                sViewsWithIds.put(R.id.intro_img, 2);
                sViewsWithIds.put(R.id.btn_cancel, 3);
                sViewsWithIds.put(R.id.btn_ok, 4);
        }

        public IntroDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
                this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
        }

        private IntroDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
                // Passes slots 3, 4, 2 and 1 (cancel, ok, image, text) in the superclass parameter
                // order.
                super(bindingComponent, root, 0, (TextView) bindings[3], (TextView) bindings[4], (ImageView) bindings[2], (TextView) bindings[1]);
                this.rootLayout = (LinearLayout) bindings[0];
                this.rootLayout.setTag(null);
                setRootTag(root);
                invalidateAll();
        }

        @Override
        public void invalidateAll() {
                synchronized (this) {
                        this.dirtyFlags = 1;
                }
                requestRebind();
        }

        @Override
        public boolean hasPendingBindings() {
                synchronized (this) {
                        if (this.dirtyFlags == 0) {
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
                return true;
        }

        @Override
        protected void executeBindings() {
                synchronized (this) {
                        this.dirtyFlags = 0;
                }
        }
}
