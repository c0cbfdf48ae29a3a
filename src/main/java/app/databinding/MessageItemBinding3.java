/*
 * Binds one message list item: a CardView root wraps a LinearLayout that holds an included line
 * layout and twenty-three views looked up by id. mapBindings fills a 26-slot array, and the
 * private constructor hands the id'd views to the superclass, keeps the inner layout and the
 * item_line binding, tags the root and schedules a first pass. A dirty-flag word guarded by
 * synchronizing on this tracks pending work. No view values are set here, so executeBindings only
 * clears the flags and runs the item_line bindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.teldetro.mobile.iv.recipient.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MessageItemBinding3 extends AbstractMessageItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(26);
        sIncludes.setIncludes(
                1, new String[]{"item_line"}, new int[]{2}, new int[]{R.layout.item_line});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cb_delete, 3);
        sViewsWithIds.put(R.id.rlLeft, 4);
        sViewsWithIds.put(R.id.lay_avatar, 5);
        sViewsWithIds.put(R.id.ivAvatar, 6);
        sViewsWithIds.put(R.id.tvAvatar, 7);
        sViewsWithIds.put(R.id.ivAvatarRedDot, 8);
        sViewsWithIds.put(R.id.img_priority, 9);
        sViewsWithIds.put(R.id.img_send, 10);
        sViewsWithIds.put(R.id.img_category, 11);
        sViewsWithIds.put(R.id.img_keyword, 12);
        sViewsWithIds.put(R.id.img_share, 13);
        sViewsWithIds.put(R.id.img_alert, 14);
        sViewsWithIds.put(R.id.lay_org_account, 15);
        sViewsWithIds.put(R.id.tvOrgName, 16);
        sViewsWithIds.put(R.id.tvAccountName, 17);
        sViewsWithIds.put(R.id.tv_ita_link, 18);
        sViewsWithIds.put(R.id.tvMessageTitle, 19);
        sViewsWithIds.put(R.id.tvMessageBody, 20);
        sViewsWithIds.put(R.id.rvImages, 21);
        sViewsWithIds.put(R.id.layout_message_audio, 22);
        sViewsWithIds.put(R.id.iv_message_audio, 23);
        sViewsWithIds.put(R.id.tv_message_audio, 24);
        sViewsWithIds.put(R.id.tvTime, 25);
    }

    @NonNull
    private final LinearLayout rootLayout;

    @Nullable
    private final ItemLineBinding itemLine;

    /**
     * Begins with all bits set until the constructor's invalidateAll writes 0x1.
     */
    private long mDirtyFlags = -1L;

    public MessageItemBinding3(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root
    ) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes,
                sViewsWithIds
        ));
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    private MessageItemBinding3(
            DataBindingComponent bindingComponent, View root, @Nullable Object[] bindings
    ) {
        // Arguments follow the superclass parameter order, not slot order, so each cast must match
        // the id mapped to its slot above. For example, slot 14 is img_alert and slot 11 is
        // img_category, and a mismatch throws ClassCastException or hands the wrong view to the
        // superclass. A local field count of 0 registers no observables.
        super(bindingComponent, root, 0, (CheckBox) bindings[3],
                (CardView) bindings[0], (ImageView) bindings[14], (ImageView) bindings[11],
                (ImageView) bindings[12], (ImageView) bindings[9], (ImageView) bindings[10],
                (ImageView) bindings[13],
                (CircleImageView) bindings[6], (ImageView) bindings[8],
                (ImageView) bindings[23], (RelativeLayout) bindings[5],
                (RelativeLayout) bindings[15], (RelativeLayout) bindings[22],
                (LinearLayout) bindings[4], (RecyclerView) bindings[21],
                (TextView) bindings[17], (TextView) bindings[7],
                (TextView) bindings[18], (TextView) bindings[24], (TextView) bindings[20],
                (TextView) bindings[19], (TextView) bindings[16], (TextView) bindings[25]
        );
        this.cardView.setTag(null);
        this.rootLayout = (LinearLayout) bindings[1];
        this.rootLayout.setTag(null);
        // itemLine must be assigned before the invalidateAll call below, which calls into it.
        this.itemLine = (ItemLineBinding) bindings[2];
        setContainedBinding(this.itemLine);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Invalidating the included line as well makes the next pass rebind it too.
        itemLine.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending change in the included line also counts as pending for the whole item.
        if (itemLine.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        itemLine.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields exist, so no change is ever handled here.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(itemLine);
    }
}
