/*
 * Concrete binding for a message card layout that locates views and binds no data. VIEW_IDS maps
 * each view id to a slot in the array mapBindings fills, and the constructor hands those slots to
 * MessageItemBaseBinding. It registers no observable fields and stores no variables. invalidateAll
 * only sets a dirty bit, and executeBindings just clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.teldetro.mobile.iv.recipient.R;

public class MessageItemBinding4 extends MessageItemBaseBinding {

    /**
     * Null because the layout includes no other layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    // Maps view ids to their index in the bindings array
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();
    static {
        VIEW_IDS.put(R.id.rlLeft, 1);
        VIEW_IDS.put(R.id.ivAvatarRedDot, 2);
        VIEW_IDS.put(R.id.img_priority, 3);
        VIEW_IDS.put(R.id.img_send, 4);
        VIEW_IDS.put(R.id.img_category, 5);
        VIEW_IDS.put(R.id.img_keyword, 6);
        VIEW_IDS.put(R.id.img_share, 7);
        VIEW_IDS.put(R.id.img_alert, 8);
        VIEW_IDS.put(R.id.tv_ita_link, 9);
        VIEW_IDS.put(R.id.tvMessageTitle, 10);
        VIEW_IDS.put(R.id.tvMessageBody, 11);
        VIEW_IDS.put(R.id.rvImages, 12);
        VIEW_IDS.put(R.id.layout_message_audio, 13);
        VIEW_IDS.put(R.id.iv_message_audio, 14);
        VIEW_IDS.put(R.id.tv_message_audio, 15);
        VIEW_IDS.put(R.id.tvTime, 16);
    }

    // dirty flag
    private long mDirtyFlags = -1;

    public MessageItemBinding4(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 slots: the root at 0 plus the 16 ids in VIEW_IDS.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, VIEW_IDS));
    }

    private MessageItemBinding4(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observable slots because nothing is watched. Each cast must match the view type in the
        // layout, or construction throws ClassCastException.
        super(bindingComponent, root, 0
                , (CardView) bindings[0]
                , (ImageView) bindings[8]
                , (ImageView) bindings[5]
                , (ImageView) bindings[6]
                , (ImageView) bindings[3]
                , (ImageView) bindings[4]
                , (ImageView) bindings[7]
                , (ImageView) bindings[2]
                , (ImageView) bindings[14]
                , (RelativeLayout) bindings[13]
                , (LinearLayout) bindings[1]
                , (RecyclerView) bindings[12]
                , (TextView) bindings[9]
                , (TextView) bindings[15]
                , (TextView) bindings[11]
                , (TextView) bindings[10]
                , (TextView) bindings[16]
        );
        // Only the root was found by its binding tag, and every other view by id, so only the
        // root's tag needs clearing.
        this.cardView.setTag(null);
        setRootTag(root);
        // Sets the dirty bit and requests a rebind, which here only clears that bit again.
        invalidateAll();
    }

    /**
     * {@inheritDoc}.
     * This does not modify any variables and calls {@link #requestRebind()}.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x1L is the only bit this class uses; hasPendingBindings reports true while it is
            // set.
            mDirtyFlags = 0x1L;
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
        // Any id and value are accepted without being stored, so every call returns true.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are ever registered, so no change is handled and none schedules a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // No view is written; the pass only clears the flag, after which hasPendingBindings
        // returns false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
