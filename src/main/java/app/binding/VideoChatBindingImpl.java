/*
 * Concrete binding for the video chat layout. The static table gives each of nineteen view ids a
 * slot, mapBindings fills a twenty-slot array with those views and the root, and the private
 * constructor casts the slots into the order VideoChatBinding's constructor expects. There are no
 * variables or expressions, so after the one rebind requested at construction, executeBindings
 * only clears the dirty flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.res.ViewIds;

public class VideoChatBindingImpl extends VideoChatBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewsWithIds;

    static
    {
        includes = null;
        viewsWithIds = new SparseIntArray();
        // Slots 1 to 19 follow this table and slot 0 is the root. Adding a view therefore needs a
        // new id entry, a larger slot count and a matching cast in the constructor.
        viewsWithIds.put(ViewIds.local_container, 1);
        viewsWithIds.put(ViewIds.local_video, 2);
        viewsWithIds.put(ViewIds.remote_container, 3);
        viewsWithIds.put(ViewIds.remote_video, 4);
        viewsWithIds.put(ViewIds.remote_video_muted, 5);
        viewsWithIds.put(ViewIds.remote_audio_muted, 6);
        viewsWithIds.put(ViewIds.toolbar, 7);
        viewsWithIds.put(ViewIds.handle, 8);
        viewsWithIds.put(ViewIds.incoming_call_buttons, 9);
        viewsWithIds.put(ViewIds.reject_call, 10);
        viewsWithIds.put(ViewIds.accept_call, 11);
        viewsWithIds.put(ViewIds.call_tools, 12);
        viewsWithIds.put(ViewIds.video_switch, 13);
        viewsWithIds.put(ViewIds.mute_switch, 14);
        viewsWithIds.put(ViewIds.camera_switch, 15);
        viewsWithIds.put(ViewIds.end_call, 16);
        viewsWithIds.put(ViewIds.text_container, 17);
        viewsWithIds.put(ViewIds.display_name, 18);
        viewsWithIds.put(ViewIds.other_info, 19);
    }

    /**
     * All bits are set until the constructor's invalidateAll call sets 0x1.
     */
    private long dirtyFlags = -1L;

    public VideoChatBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 20 covers the nineteen table entries plus the root in slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, includes, viewsWithIds));
    }

    private VideoChatBindingImpl(DataBindingComponent bindingComponent, View root,
            Object bindings[])
    {
        // Each cast pairs a slot with a parameter. For example, acceptCallButton takes slot 11,
        // mapped from ViewIds.accept_call, and root takes slot 0. A slot in the wrong position
        // would put the wrong view in a field, or throw ClassCastException when the types differ.
        super(bindingComponent, root, 0
            ,(ImageView) bindings[11]
            ,(LinearLayout) bindings[12]
            ,(CheckedTextView) bindings[15]
            ,(TextView) bindings[18]
            ,(CheckedTextView) bindings[16]
            ,(CardView) bindings[8]
            ,(LinearLayout) bindings[9]
            ,(RelativeLayout) bindings[1]
            ,(FrameLayout) bindings[2]
            ,(CheckedTextView) bindings[14]
            ,(TextView) bindings[19]
            ,(ImageView) bindings[10]
            ,(ImageView) bindings[6]
            ,(RelativeLayout) bindings[3]
            ,(FrameLayout) bindings[4]
            ,(ImageView) bindings[5]
            ,(LinearLayout) bindings[17]
            ,(LinearLayout) bindings[7]
            ,(RelativeLayout) bindings[0]
            ,(CheckedTextView) bindings[13]
            );
        // Clears the root's plain tag; setRootTag then associates this binding with the root view.
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Rebinds all the expressions.
     */
    @Override
    public void invalidateAll()
    {
        synchronized (this)
        {
            dirtyFlags = 0x1l;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings()
    {
        synchronized (this)
        {
            if (dirtyFlags != 0)
            {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id and keeps nothing.
        return true;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only the flag changes, so hasPendingBindings is false after the first pass.
            this.dirtyFlags = 0;
        }
    }
}
