/*
 * Binds a message list item whose CardView root holds a checkbox, avatar views, name and message
 * text views, and a LinearLayout containing an included item_line layout. mapBindings fills a
 * 14-slot array using both sViewsWithIds and the include table. The private constructor casts the
 * slots into AbstractMessageItemBinding and keeps the included ItemLineBinding as a child.
 * invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each act on this
 * binding and then forward to that child, so the two stay in step.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.teldetro.mobile.iv.recipient.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MessageItemBinding2 extends AbstractMessageItemBinding {
        @Nullable
        private static final ViewDataBinding.IncludedLayouts sIncludes;
        @Nullable
        private static final SparseIntArray sViewsWithIds;

        static {
                sIncludes = new ViewDataBinding.IncludedLayouts(14);
                // Declares that the view in slot 1 includes the item_line layout, whose binding
                // goes into slot 2; slots 3 to 13 come from the id map below.
                sIncludes.setIncludes(1, new String[] {"item_line"}, new int[] {2}, new int[] {R.layout.item_line});
                sViewsWithIds = new SparseIntArray();
                sViewsWithIds.put(R.id.cb_delete, 3);
                sViewsWithIds.put(R.id.rlLeft, 4);
                sViewsWithIds.put(R.id.lay_avatar, 5);
                sViewsWithIds.put(R.id.ivAvatar, 6);
                sViewsWithIds.put(R.id.tvAvatar, 7);
                sViewsWithIds.put(R.id.lay_org_account, 8);
                sViewsWithIds.put(R.id.tvOrgName, 9);
                sViewsWithIds.put(R.id.tvAccountName, 10);
                sViewsWithIds.put(R.id.tvMessageTitle, 11);
                sViewsWithIds.put(R.id.tvMessageBody, 12);
                sViewsWithIds.put(R.id.tvTime, 13);
        }

        private long mDirtyFlags = -1;
        @NonNull
        private final LinearLayout mboundView1;
        @Nullable
        private final ItemLineBinding mboundView2;

        public MessageItemBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
                this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
        }

        private MessageItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
                super(bindingComponent, root, 0, (CheckBox) bindings[3], (CardView) bindings[0], (CircleImageView) bindings[6], (RelativeLayout) bindings[5], (RelativeLayout) bindings[8], (LinearLayout) bindings[4], (TextView) bindings[10], (TextView) bindings[7], (TextView) bindings[12], (TextView) bindings[11], (TextView) bindings[9],
                        (TextView) bindings[13]);
                // cardView is the superclass field set from slot 0, the root; clearing its tag
                // removes the marker that mapBindings looked for.
                this.cardView.setTag(null);
                this.mboundView1 = (LinearLayout) bindings[1];
                this.mboundView1.setTag(null);
                this.mboundView2 = (ItemLineBinding) bindings[2];
                // Registers the included binding as a child of this one, so its rebind requests
                // are routed through this binding.
                setContainedBinding(this.mboundView2);
                setRootTag(root);
                // Must come after mboundView2 is assigned, because invalidateAll also invalidates
                // the child.
                invalidateAll();
        }

        @Override
        public void invalidateAll() {
                synchronized (this) {
                        this.mDirtyFlags = 1;
                }
                this.mboundView2.invalidateAll();
                requestRebind();
        }

        @Override
        public boolean hasPendingBindings() {
                synchronized (this) {
                        if (this.mDirtyFlags != 0) {
                                return true;
                        }
                }
                // This binding's own flags may be clear while the child is dirty: after
                // executeBindings sets mDirtyFlags to 0, a later change inside item_line still
                // makes this return true.
                if (this.mboundView2.hasPendingBindings()) {
                        return true;
                }
                return false;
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
        public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
                super.setLifecycleOwner(lifecycleOwner);
                this.mboundView2.setLifecycleOwner(lifecycleOwner);
        }

        @Override
        protected void executeBindings() {
                synchronized (this) {
                        this.mDirtyFlags = 0;
                }
                // Runs the child's pending bindings in the same pass, after clearing this
                // binding's own flag.
                ViewDataBinding.executeBindingsOn(this.mboundView2);
        }
}
