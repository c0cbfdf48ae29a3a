/*
 * Wires the message detail screen. Static tables tell mapBindings where each include and each view
 * with an id lands. The private constructor casts forty-five of the slots into
 * MessageDetailBindingBase and keeps the three include_line bindings itself. invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings each act on this binding first and
 * then on mboundView0, lineOne, lineTwo and messageDetailRtf, in that order. Only the nested rtf
 * binding has a change handler, which sets a dirty bit when all its properties change.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.teldetro.mobile.iv.recipient.R;
import com.teldetro.mobile.mapengine.EBMapView;

/**
 * Binds the message detail layout into 48 slots. Three include_line bindings and one
 * message_detail_rtf binding are nested; the rest are plain views.
 */
public class MessageDetailBinding3 extends MessageDetailBindingBase  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 48 slots: root at 0, containers at 1 and 2, includes at 3 to 6, and mapped views at 7 to
        // 47.
        sIncludes = new ViewDataBinding.IncludedLayouts(48);
        // Root slot 0 directly contains two includes: an include_line bound into slot 3 and
        // message_detail_rtf bound into slot 6.
        sIncludes.setIncludes(0, 
            new String[] {"include_line", "message_detail_rtf"},
            new int[] {3, 6},
            new int[] {R.layout.include_line, R.layout.message_detail_rtf});
        // Container slot 1 holds the include_line that is bound into slot 4.
        sIncludes.setIncludes(1, 
            new String[] {"include_line"},
            new int[] {4},
            new int[] {R.layout.include_line});
        // Container slot 2 holds the third include_line, bound into slot 5.
        sIncludes.setIncludes(2, 
            new String[] {"include_line"},
            new int[] {5},
            new int[] {R.layout.include_line});
        // A view whose id is not found in the inflated layout leaves its slot null in the bindings
        // array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.text_joinconv, 7);
        sViewsWithIds.put(R.id.layout_map, 8);
        sViewsWithIds.put(R.id.iv_agency_logo, 9);
        sViewsWithIds.put(R.id.tv_from, 10);
        sViewsWithIds.put(R.id.tv_to, 11);
        sViewsWithIds.put(R.id.iv_priority, 12);
        sViewsWithIds.put(R.id.cv_incident_name, 13);
        sViewsWithIds.put(R.id.tv_incident_name, 14);
        sViewsWithIds.put(R.id.column_guideline, 15);
        sViewsWithIds.put(R.id.opened_label, 16);
        sViewsWithIds.put(R.id.opened_text, 17);
        sViewsWithIds.put(R.id.duration_label, 18);
        sViewsWithIds.put(R.id.duration_text, 19);
        sViewsWithIds.put(R.id.status_label, 20);
        sViewsWithIds.put(R.id.status_text, 21);
        sViewsWithIds.put(R.id.tv_time, 22);
        sViewsWithIds.put(R.id.tv_title, 23);
        sViewsWithIds.put(R.id.tv_confirm, 24);
        sViewsWithIds.put(R.id.tv_confirmed, 25);
        sViewsWithIds.put(R.id.tv_body, 26);
        sViewsWithIds.put(R.id.incident_conversation_button, 27);
        sViewsWithIds.put(R.id.layout_survey, 28);
        sViewsWithIds.put(R.id.tv_select_option, 29);
        sViewsWithIds.put(R.id.layout_has_selected, 30);
        sViewsWithIds.put(R.id.tv_option, 31);
        sViewsWithIds.put(R.id.iv_selected, 32);
        sViewsWithIds.put(R.id.lv_survey_options, 33);
        sViewsWithIds.put(R.id.layout_conference, 34);
        sViewsWithIds.put(R.id.iv_call, 35);
        sViewsWithIds.put(R.id.tv_conference, 36);
        sViewsWithIds.put(R.id.rv_images, 37);
        sViewsWithIds.put(R.id.layout_message_audio, 38);
        sViewsWithIds.put(R.id.iv_message_audio, 39);
        sViewsWithIds.put(R.id.tv_message_audio, 40);
        sViewsWithIds.put(R.id.layout_affect_area, 41);
        sViewsWithIds.put(R.id.ivLocationMarker, 42);
        sViewsWithIds.put(R.id.tvLocation, 43);
        sViewsWithIds.put(R.id.ivLocationRight, 44);
        sViewsWithIds.put(R.id.lv_attachments, 45);
        sViewsWithIds.put(R.id.layout_confirm, 46);
        sViewsWithIds.put(R.id.tv_send_response, 47);
    }
    // views
    @Nullable
    private final GenericBindingBase mboundView0;
    /**
     * Holds the include_line from slot 4; lineTwo holds the one from slot 5 and mboundView0 the
     * one from slot 3.
     */
    @Nullable
    private final GenericBindingBase lineOne;
    @Nullable
    private final GenericBindingBase lineTwo;

    public MessageDetailBinding3(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 48 must equal the IncludedLayouts size and exceed the highest slot used, 47.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 48, sIncludes, sViewsWithIds));
    }
    /**
     * Receives the filled slot array; each cast throws ClassCastException if the inflated layout
     * puts a different view type in that slot.
     */
    private MessageDetailBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is observed, id 0, which onFieldChange routes to the nested rtf binding.
        super( bindingComponent, root, 1
            , (Guideline) bindings[15]
            , (CardView) bindings[13]
            , (TextView) bindings[18]
            , (TextView) bindings[19]
            , (Button) bindings[27]
            , (ImageView) bindings[9]
            , (ImageView) bindings[35]
            , (ImageView) bindings[42]
            , (ImageView) bindings[44]
            , (ImageView) bindings[39]
            , (ImageView) bindings[12]
            , (ImageView) bindings[32]
            , (RelativeLayout) bindings[41]
            , (LinearLayout) bindings[34]
            , (LinearLayout) bindings[2]
            , (RelativeLayout) bindings[30]
            , (EBMapView) bindings[8]
            , (RelativeLayout) bindings[38]
            , (LinearLayout) bindings[0]
            , (LinearLayout) bindings[28]
            , (LinearLayout) bindings[1]
            , (ListView) bindings[45]
            , (ListView) bindings[33]
            , (MessageDetailRtfBinding) bindings[6]
            , (TextView) bindings[16]
            , (TextView) bindings[17]
            , (RecyclerView) bindings[37]
            , (TextView) bindings[20]
            , (TextView) bindings[21]
            , (TextView) bindings[7]
            , (TextView) bindings[26]
            , (TextView) bindings[36]
            , (TextView) bindings[24]
            , (TextView) bindings[25]
            , (TextView) bindings[10]
            , (TextView) bindings[14]
            , (TextView) bindings[43]
            , (TextView) bindings[40]
            , (TextView) bindings[31]
            , (TextView) bindings[29]
            , (TextView) bindings[22]
            , (TextView) bindings[23]
            , (TextView) bindings[11]
            , (LinearLayout) bindings[46]
            , (TextView) bindings[47]
            );
        // The three include_line bindings are kept here because the base constructor takes none of
        // them; setContainedBinding links each one to this binding as its container.
        this.mboundView0 = (GenericBindingBase) bindings[3];
        setContainedBinding(this.mboundView0);
        this.lineOne = (GenericBindingBase) bindings[4];
        setContainedBinding(this.lineOne);
        this.lineTwo = (GenericBindingBase) bindings[5];
        setContainedBinding(this.lineTwo);
        // messageDetailRtf is a base field, linked the same way so that its rebind requests are
        // routed through this binding.
        setContainedBinding(this.messageDetailRtf);
        // The binding tags on the detail, root and top layouts are cleared now that the views are
        // held in fields.
        this.layoutDetail.setTag(null);
        this.layoutRoot.setTag(null);
        this.layoutTop.setTag(null);
        setRootTag(root);
        // The constructor ends by marking everything dirty, so the first rebind pass runs all four
        // nested bindings.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 records a full invalidate and bit 0x1 an rtf change; for example, an
                // invalidate followed by an rtf change leaves 0x3 until executeBindings resets it
                // to 0.
                mDirtyFlags = 0x2L;
        }
        // Children are invalidated before requestRebind, so their own flags are already set when
        // the pass reaches them.
        mboundView0.invalidateAll();
        lineOne.invalidateAll();
        lineTwo.invalidateAll();
        messageDetailRtf.invalidateAll();
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Checked after the own flags, in order; the first child with pending work returns true,
        // so false means this binding and all four children are clean.
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        if (lineOne.hasPendingBindings()) {
            return true;
        }
        if (lineTwo.hasPendingBindings()) {
            return true;
        }
        if (messageDetailRtf.hasPendingBindings()) {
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
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The base runs first, then each nested binding gets the same owner, so LiveData bound
        // inside them follows one lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        this.mboundView0.setLifecycleOwner(lifecycleOwner);
        lineOne.setLifecycleOwner(lifecycleOwner);
        lineTwo.setLifecycleOwner(lifecycleOwner);
        messageDetailRtf.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 exists; any other id returns false and no rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeDetail((MessageDetailRtfBinding) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 means every property of the rtf binding changed: it sets bit 0x1 and returns true,
     * which makes the base request a rebind. Specific property ids fall through to false.
     */
    private boolean onChangeDetail(MessageDetailRtfBinding Detail, int fieldId) {
        switch (fieldId) {
            // all properties changed
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are cleared before the nested bindings run, so a change raised while they execute
        // sets a fresh bit instead of being erased.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // executeBindingsOn runs each nested binding's pending work within this pass, in the same
        // order used by the other fan-out methods.
        executeBindingsOn(mboundView0);
        executeBindingsOn(lineOne);
        executeBindingsOn(lineTwo);
        executeBindingsOn(messageDetailRtf);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
