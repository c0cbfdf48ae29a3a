/*
 * Binds the feed detail screen to an IncidentViewModel. executeBindings reads the model's feed,
 * subtitle, icon, status and text-colour LiveData plus its end-date text, and applies them to
 * texts, an image and visibilities. It also hands the same model to four included bindings. Each
 * LiveData is registered under a local field id, so a new value comes back through onFieldChange,
 * which sets one dirty bit per source. executeBindings then recomputes only the views whose mask
 * contains a set bit; a new model (0x200) or a full invalidation (0x400) recomputes everything.
 * The four includes are invalidated, checked, given the lifecycle owner and executed together with
 * this binding.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.contact.viewmodel.FeedUtils;
import app.contact.viewmodel.IncidentViewModel;
import app.form.ImageBindingsKt;

import com.teldetro.mobile.iv.recipient.R;
import com.teldetro.mobile.iv.recipient.domain.Feed;
import com.teldetro.mobile.iv.recipient.domain.FilesBean;
import com.teldetro.mobile.util.DateUtil;

import java.util.List;

public class MessageDetailBindingImpl extends FeedDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are 25 slots. address_layout is included inside slot 1 at slot 14, and three
        // layouts are included inside slot 2 at slots 15 to 17. mapBindings creates bindings for
        // these, and the constructor passes them to the superclass.
        sIncludes = new ViewDataBinding.IncludedLayouts(25);
        sIncludes.setIncludes(1, 
            new String[] {"address_layout"},
            new int[] {14},
            new int[] {R.layout.address_layout});
        sIncludes.setIncludes(2, 
            new String[] {"cap_layout", "message_detail_rtf", "include_cell_contact_information"},
            new int[] {15, 16, 17},
            new int[] {R.layout.cap_layout, R.layout.message_detail_rtf, R.layout.include_cell_contact_information});
        // Slots 18 to 24 are found by view id. Slots 0 to 13 carry binding tags, which the
        // constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layout_map, 18);
        sViewsWithIds.put(R.id.feed_eb_map, 19);
        sViewsWithIds.put(R.id.iv_top_back, 20);
        sViewsWithIds.put(R.id.iv_orglogo, 21);
        sViewsWithIds.put(R.id.iv_priority, 22);
        sViewsWithIds.put(R.id.iv_audio, 23);
        sViewsWithIds.put(R.id.tv_message_audio, 24);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.LinearLayout mboundView2;

    public MessageDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private MessageDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 9 is the number of local field ids (0 to 8), matching the cases handled in
        // onFieldChange.
        super(bindingComponent, root, 9
            , (android.widget.ListView) bindings[13]
            , (app.databinding.CapDetailBindingBase) bindings[15]
            , (android.widget.RelativeLayout) bindings[12]
            , (com.teldetro.mobile.mapengine.EBMapView) bindings[19]
            , (app.databinding.DetailMapIconBindingBase) bindings[14]
            , (app.databinding.ActionPanelBinding) bindings[17]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[22]
            , (com.teldetro.mobile.widget.ShadeImageView) bindings[20]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.FrameLayout) bindings[18]
            , (app.databinding.MessageDetailRtfBinding) bindings[16]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            );
        this.attachmentListLv.setTag(null);
        // Each included binding is registered with this one as its parent, so its rebind requests
        // go through this binding.
        setContainedBinding(this.footerPanel);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        setContainedBinding(this.headerPanel);
        this.contentContainer.setTag(null);
        setContainedBinding(this.bottomBar);
        this.commentList.setTag(null);
        setContainedBinding(this.actionPanel);
        this.bodyText.setTag(null);
        this.countText.setTag(null);
        this.dateText.setTag(null);
        this.detailsLayout.setTag(null);
        this.labelText.setTag(null);
        this.statusText.setTag(null);
        this.thumbnailView.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x400 appears in every mask that executeBindings tests (0x7cc, 0x604, 0x608,
                // 0x600, 0x640, 0x680, 0x700), so this refreshes every view.
                mDirtyFlags = 0x400L;
        }
        // The includes are invalidated too, because they are executed at the end of this binding's
        // executeBindings.
        footerPanel.invalidateAll();
        headerPanel.invalidateAll();
        bottomBar.invalidateAll();
        actionPanel.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending change in any of the four includes counts as pending for the whole screen.
        if (footerPanel.hasPendingBindings()) {
            return true;
        }
        if (headerPanel.hasPendingBindings()) {
            return true;
        }
        if (bottomBar.hasPendingBindings()) {
            return true;
        }
        if (actionPanel.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 14, the feed detail model, is accepted. Other ids return false.
        if (14 == variableId) {
            setFeedDetail((IncidentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFeedDetail(@Nullable IncidentViewModel FeedDetail) {
        this.feedDetail = FeedDetail;
        synchronized(this) {
            // 0x200 is also in every mask. A new model therefore re-reads every value and moves
            // each LiveData registration to the new model's instances.
            mDirtyFlags |= 0x200L;
        }
        // Notifies observers that variable 14 changed. requestRebind then schedules
        // executeBindings.
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The includes receive the same owner as this binding, so their LiveData observation
        // follows the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        footerPanel.setLifecycleOwner(lifecycleOwner);
        headerPanel.setLifecycleOwner(lifecycleOwner);
        bottomBar.setLifecycleOwner(lifecycleOwner);
        actionPanel.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id a source was registered under. Ids 2, 3, 6, 7 and 8 are the
        // LiveData registered in executeBindings, and each case casts to the type registered under
        // that id. A true result makes the framework schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeAddressLayout((app.databinding.DetailMapIconBindingBase) object, fieldId);
            case 1 :
                return onChangeCapLayout((app.databinding.CapDetailBindingBase) object, fieldId);
            case 2 :
                return onChangeFeedDetailFeed((androidx.lifecycle.MutableLiveData<Feed>) object, fieldId);
            case 3 :
                return onChangeFeedDetailSubtitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeMessageRtf((app.databinding.MessageDetailRtfBinding) object, fieldId);
            case 5 :
                return onChangeContactInfo((app.databinding.ActionPanelBinding) object, fieldId);
            case 6 :
                return onChangeFeedDetailIcon((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 7 :
                return onChangeFeedDetailStatus((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeFeedDetailTextColor((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        // An id outside 0 to 8 causes no rebind.
        return false;
    }
    private boolean onChangeAddressLayout(app.databinding.DetailMapIconBindingBase AddressLayout, int fieldId) {
        // A fieldId of 0 means the whole object changed. LiveData changes always arrive with 0, so
        // any new value is accepted.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCapLayout(app.databinding.CapDetailBindingBase CapLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFeedDetailFeed(androidx.lifecycle.MutableLiveData<Feed> FeedDetailFeed, int fieldId) {
        // A new Feed value sets 0x4. executeBindings tests it through mask 0x604 to refresh the
        // four texts and the three list visibilities.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFeedDetailSubtitle(androidx.lifecycle.MutableLiveData<java.lang.String> FeedDetailSubtitle, int fieldId) {
        // A new subtitle sets 0x8, which the 0x608 mask turns into a refresh of dateText only.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMessageRtf(app.databinding.MessageDetailRtfBinding MessageRtf, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeContactInfo(app.databinding.ActionPanelBinding ContactInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFeedDetailIcon(androidx.lifecycle.MutableLiveData<java.lang.Integer> FeedDetailIcon, int fieldId) {
        // A new icon sets 0x40, which the 0x640 mask turns into a new image on thumbnailView only.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFeedDetailStatus(androidx.lifecycle.MutableLiveData<java.lang.String> FeedDetailStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFeedDetailTextColor(androidx.lifecycle.MutableLiveData<java.lang.Integer> FeedDetailTextColor, int fieldId) {
        // A new text colour sets 0x100, which the 0x700 mask turns into a new colour on dateText
        // only.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock. Changes that arrive during this pass
        // set new bits and cause another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // A local copy keeps one model for the whole pass, even if setFeedDetail runs meanwhile.
        IncidentViewModel feedDetail = this.feedDetail;
        int textColor = 0;
        java.lang.String organizationName;
        java.lang.String body;
        int audioVisibility;
        int imageVisibility;
        int attachmentVisibility;
        java.lang.String endDateText;
        int statusVisibility;
        int icon;
        java.lang.String headerTitle;
        java.lang.String startTime;
        java.lang.String subtitle;

        // 0x7cc is the sum of the bits for feed, subtitle, icon, status, text colour, model and
        // full refresh. If only include bits (0x1, 0x2, 0x10, 0x20) are set, the defaults in the
        // else branch apply. No view is touched in that case, because none of the update masks
        // below contains those bits.
        if ((dirtyFlags & 0x7ccL) != 0) {
            // feedFlags is non-zero for a new feed value, a new model or a full refresh. For
            // example, dirty 0x4 gives 0x604 & 0x4 = 0x4.
            long feedFlags = dirtyFlags & 0x604L;
            if (feedFlags != 0) {
                // read feedDetail.feed
                LiveData<Feed> feedLiveData = (feedDetail != null) ? feedDetail.getFeed() : null;
                // Moves the observer for id 2 to this LiveData, or drops it when the model is
                // null. A new value then returns through onFieldChange case 2 (bit 0x4), once a
                // lifecycle owner is set.
                updateLiveDataRegistration(2, feedLiveData);
                Feed feed = (feedLiveData != null) ? feedLiveData.getValue() : null;
                List<FilesBean> audios;
                java.lang.String title;
                List<FilesBean> images;
                List<FilesBean> attachments;
                java.lang.String startDate;
                java.lang.String prependHeader;
                // With no feed value, every piece read from it is null. The texts below are then
                // set to null, and the three lists are passed to FeedUtils as null.
                if (feed != null) {
                    audios = feed.audios;
                    title = feed.title;
                    images = feed.images;
                    attachments = feed.attachments;
                    organizationName = feed.organizationName;
                    prependHeader = feed.getPrependHeader();
                    body = feed.getBody();
                    startDate = feed.startDate;
                } else {
                    startDate = null;
                    audios = null;
                    title = null;
                    images = null;
                    attachments = null;
                    organizationName = null;
                    prependHeader = null;
                    body = null;
                }
                boolean hasAudios = FeedUtils.INSTANCE.hasAudios(audios);
                boolean hasImages = FeedUtils.INSTANCE.hasFiles(images);
                boolean hasAttachments = FeedUtils.INSTANCE.hasAttachments(attachments);
                // read prepend + title
                headerTitle = prependHeader + title;
                startTime = DateUtil.getSimpleTime(startDate);
                if (feedFlags != 0) {
                    dirtyFlags |= hasAudios ? 0x1000L : 0x800L;
                }
                if ((dirtyFlags & 0x604L) != 0) {
                    dirtyFlags |= hasImages ? 0x40000L : 0x20000L;
                }
                if ((dirtyFlags & 0x604L) != 0) {
                    dirtyFlags |= hasAttachments ? 0x10000L : 0x8000L;
                }
                // Each list's view is shown only when FeedUtils reports content; otherwise it is
                // GONE and takes no layout space.
                audioVisibility = hasAudios ? View.VISIBLE : View.GONE;
                imageVisibility = hasImages ? View.VISIBLE : View.GONE;
                attachmentVisibility = hasAttachments ? View.VISIBLE : View.GONE;
            } else {
                // These values are never applied, because the matching update at the end tests the
                // same mask, 0x604, which is zero here.
                audioVisibility = 0;
                imageVisibility = 0;
                attachmentVisibility = 0;
                startTime = null;
                headerTitle = null;
                organizationName = null;
                body = null;
            }
            // The subtitle is read for 0x8 (new subtitle), 0x200 or 0x400. Otherwise it stays null
            // and the dateText update, which uses the same mask, is skipped.
            if ((dirtyFlags & 0x608L) != 0) {
                // read feedDetail.subtitle
                LiveData<java.lang.String> subtitleLiveData = (feedDetail != null) ? feedDetail.getSubtitle() : null;
                updateLiveDataRegistration(3, subtitleLiveData);
                subtitle = (subtitleLiveData != null) ? subtitleLiveData.getValue() : null;
            } else {
                subtitle = null;
            }
            // read feedDetail.endDateText
            endDateText = ((dirtyFlags & 0x600L) != 0 && feedDetail != null) ? feedDetail.getEndDateText() : null;
            if ((dirtyFlags & 0x640L) != 0) {
                // read feedDetail.icon
                LiveData<java.lang.Integer> iconLiveData = (feedDetail != null) ? feedDetail.getIcon() : null;
                updateLiveDataRegistration(6, iconLiveData);
                // safeUnbox turns a null Integer into 0, so a missing model or icon value passes 0
                // to setImageSource.
                icon = ViewDataBinding.safeUnbox((iconLiveData != null) ? iconLiveData.getValue() : null);
            } else {
                icon = 0;
            }
            long statusFlags = dirtyFlags & 0x680L;
            if (statusFlags != 0) {
                // read feedDetail.status
                LiveData<java.lang.String> statusLiveData = (feedDetail != null) ? feedDetail.getStatus() : null;
                updateLiveDataRegistration(7, statusLiveData);
                // Only whether the status value is null is used, not its text.
                boolean statusMissing = ((statusLiveData != null) ? statusLiveData.getValue() : null) == null;
                if (statusFlags != 0) {
                    dirtyFlags |= statusMissing ? 0x4000L : 0x2000L;
                }
                statusVisibility = statusMissing ? View.VISIBLE : View.GONE;
            } else {
                statusVisibility = 0;
            }
            if ((dirtyFlags & 0x700L) != 0) {
                // read feedDetail.textColor
                LiveData<java.lang.Integer> textColorLiveData = (feedDetail != null) ? feedDetail.getTextColor() : null;
                updateLiveDataRegistration(8, textColorLiveData);
                // A null colour unboxes to 0, which as an ARGB colour int is fully transparent.
                textColor = ViewDataBinding.safeUnbox((textColorLiveData != null) ? textColorLiveData.getValue() : null);
            }
        } else {
            icon = 0;
            statusVisibility = 0;
            audioVisibility = 0;
            textColor = 0;
            imageVisibility = 0;
            attachmentVisibility = 0;
            startTime = null;
            headerTitle = null;
            organizationName = null;
            endDateText = null;
            body = null;
            subtitle = null;
        }

        // Each block below runs only when one of its sources changed. For example, flags of 0x40
        // alone reach only the thumbnailView block.
        if ((dirtyFlags & 0x604L) != 0) {
            this.attachmentListLv.setVisibility(attachmentVisibility);
            this.commentList.setVisibility(imageVisibility);
            this.contentContainer.setVisibility(audioVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bodyText, body);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.countText, startTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelText, organizationName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, headerTitle);
        }
        if ((dirtyFlags & 0x608L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dateText, subtitle);
        }
        if ((dirtyFlags & 0x600L) != 0) {
            // The four includes receive the model only when the model itself changes or everything
            // is refreshed (0x600).
            this.actionPanel.setViewModel(feedDetail);
            this.bottomBar.setItem(feedDetail);
            this.footerPanel.setViewModel(feedDetail);
            this.headerPanel.setFeedDetail(feedDetail);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statusText, endDateText);
        }
        if ((dirtyFlags & 0x680L) != 0) {
            this.detailsLayout.setVisibility(statusVisibility);
        }
        if ((dirtyFlags & 0x640L) != 0) {
            ImageBindingsKt.setImageSource(this.thumbnailView, icon);
        }
        if ((dirtyFlags & 0x700L) != 0) {
            this.dateText.setTextColor(textColor);
        }
        // The includes run synchronously at the end of this pass, after they have received any new
        // model above.
        ViewDataBinding.executeBindingsOn(this.footerPanel);
        ViewDataBinding.executeBindingsOn(this.headerPanel);
        ViewDataBinding.executeBindingsOn(this.bottomBar);
        ViewDataBinding.executeBindingsOn(this.actionPanel);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): addressLayout
        flag 1 (0x2L): capLayout
        flag 2 (0x4L): feedDetail.feed
        flag 3 (0x8L): feedDetail.subtitle
        flag 4 (0x10L): messageRtf
        flag 5 (0x20L): contactInfo
        flag 6 (0x40L): feedDetail.icon
        flag 7 (0x80L): feedDetail.status
        flag 8 (0x100L): feedDetail.textColor
        flag 9 (0x200L): feedDetail
        flag 10 (0x400L): null
    flag mapping end*/
}
