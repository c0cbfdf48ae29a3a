/*
 * Renders an incident card from an IncidentCardViewModel whose observable and plain fields feed
 * seven text views and the card's click listener. setViewModel sets bit 7. Each ObservableField is
 * registered inside executeBindings as local field 0 to 6, and its change callback sets the
 * matching low bit. executeBindings reads only the sources whose own bit, the model bit or the
 * full-refresh bit 8 is set, and derives texts, colors and visibilities through IncidentFormatter.
 * It then writes the views in a second phase whose masks match the first.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.teldetro.mobile.iv.recipient.R;
import com.teldetro.mobile.model.Message;

import formatting.IncidentFormatter;
import app.incidents.IncidentCardViewModel;

import java.util.List;

public class IncidentDetailBinding2 extends CardIncidentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Views listed here are found by id and take slots 8 to 12. Slots 1 to 7 are the tagged
        // views that receive data and slot 0 is the card root, thirteen slots in all.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.left_guideline, 8);
        sViewsWithIds.put(R.id.incident_status_gt_tv, 9);
        sViewsWithIds.put(R.id.divider, 10);
        sViewsWithIds.put(com.google.android.material.R.id.guideline, 11);
        sViewsWithIds.put(R.id.guideline2, 12);
    }

    public IncidentDetailBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private IncidentDetailBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Seven local fields, one per ObservableField registered in executeBindings. The count
        // must cover the highest id passed to updateRegistration, which is 6.
        super(bindingComponent, root, 7
            , (android.view.View) bindings[10]
            , (androidx.constraintlayout.widget.Guideline) bindings[11]
            , (androidx.constraintlayout.widget.Guideline) bindings[12]
            , (androidx.cardview.widget.CardView) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (androidx.constraintlayout.widget.Guideline) bindings[8]
            , (android.widget.TextView) bindings[6]
            );
        // Clears the binding tags on the card and the seven bound text views now that they have
        // been found.
        this.cardView.setTag(null);
        this.titleText.setTag(null);
        this.bodyText.setTag(null);
        this.dateText.setTag(null);
        this.statusText.setTag(null);
        this.typeText.setTag(null);
        this.messageText.setTag(null);
        this.footerText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 8 (0x100) is the full refresh. Every mask in executeBindings includes it, so
                // one pass rewrites all views.
                mDirtyFlags = 0x100L;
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
        boolean variableSet = true;
        // Variable id 14 is the view model; any other id returns false.
        if (14 == variableId) {
            setViewModel((IncidentCardViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable IncidentCardViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 7 marks a new model. Every mask in executeBindings includes 0x80, so swapping
            // the model re-reads all sources and moves each registration to the new model's
            // observables.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id passed to updateRegistration, so each case must match the
        // registration: 0 header, 1 created, 2 messages, 3 status, 4 count, 5 messageColor, and 6
        // the footer field.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelHeader((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelCreated((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelMessages((androidx.databinding.ObservableField<java.util.List<com.teldetro.mobile.model.Message>>) object, fieldId);
            case 3 :
                return onChangeViewModelStatus((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelCount((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 5 :
                return onChangeViewModelColorText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeViewModelDescription((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelHeader(androidx.databinding.ObservableField<java.lang.String> ViewModelHeader, int fieldId) {
        // ObservableField reports its changes with field id 0, so only that id sets bit 0.
        // Returning true makes the base binding schedule a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCreated(androidx.databinding.ObservableField<java.lang.String> ViewModelCreated, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMessages(androidx.databinding.ObservableField<java.util.List<com.teldetro.mobile.model.Message>> ViewModelMessages, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelStatus(androidx.databinding.ObservableField<java.lang.String> ViewModelStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCount(androidx.databinding.ObservableField<java.lang.Integer> ViewModelCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelColorText(androidx.databinding.ObservableField<java.lang.String> ViewModelColorText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDescription(androidx.databinding.ObservableField<java.lang.String> ViewModelDescription, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock. A field change during the pass sets
            // new bits and triggers a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        IncidentCardViewModel viewModel = this.viewModel;
        java.lang.String viewModelHeaderGet = null;
        java.lang.String titleTextValue = null;
        java.lang.String typeTextValue = null;
        java.lang.String bodyTextValue = null;
        java.lang.String viewModelStatusGet = null;
        View.OnClickListener viewModelOnClickListener = null;
        java.lang.String viewModelMessageColorGet = null;
        int bodyVisibility = 0;
        int messageTextColor = 0;
        java.lang.String viewModelFooterGet = null;
        int footerVisibility = 0;

        // 0x1ff covers all nine bits, so the compute phase is skipped entirely when no bit is set.
        if ((dirtyFlags & 0x1ffL) != 0) {
            // Each mask is one field bit plus 0x180. For example, a header change alone leaves the
            // flags at 0x1, so only this block and the statusText write below run, and the other
            // six sources are neither read nor re-registered.
            if ((dirtyFlags & 0x181L) != 0) {
                ObservableField<String> viewModelHeader = viewModel != null ? viewModel.header : null;
                // Registering under id 0 replaces the listener on the previous model's header, and
                // passing null removes it.
                updateRegistration(0, viewModelHeader);
                if (viewModelHeader != null) {
                    viewModelHeaderGet = viewModelHeader.get();
                }
            }
            if ((dirtyFlags & 0x182L) != 0) {
                ObservableField<String> viewModelCreated = viewModel != null ? viewModel.created : null;
                updateRegistration(1, viewModelCreated);
                java.lang.String viewModelCreatedGet = viewModelCreated != null ? viewModelCreated.get() : null;
                // The created value fills the placeholder of the incident_created string resource.
                titleTextValue = this.titleText.getResources().getString(R.string.incident_created, viewModelCreatedGet);
            }
            if ((dirtyFlags & 0x184L) != 0) {
                ObservableField<List<Message>> viewModelMessages = viewModel != null ? viewModel.messages : null;
                updateRegistration(2, viewModelMessages);
                List<Message> viewModelMessagesGet = viewModelMessages != null ? viewModelMessages.get() : null;
                // Formats the message list with the root view's context. The list is null when
                // either the model or the field is missing.
                typeTextValue = IncidentFormatter.getMessagesText(getRoot().getContext(), viewModelMessagesGet);
            }
            if ((dirtyFlags & 0x190L) != 0) {
                // iconId, resourceId and type are plain fields with no observer, so they are
                // re-read only when count (bit 4), the model or a full refresh is dirty.
                int viewModelIconId = 0;
                ObservableField<Integer> viewModelCount = null;
                int viewModelResourceId = 0;
                int viewModelType = 0;
                if (viewModel != null) {
                    viewModelIconId = viewModel.iconId;
                    viewModelCount = viewModel.count;
                    viewModelResourceId = viewModel.resourceId;
                    viewModelType = viewModel.type;
                }
                updateRegistration(4, viewModelCount);
                // safeUnbox turns a null Integer into 0, so a missing count reaches getBody as
                // zero.
                int viewModelCountGet = ViewDataBinding.safeUnbox(viewModelCount != null ? viewModelCount.get() : null);
                bodyTextValue = IncidentFormatter.getBody(getRoot().getContext(), viewModelType, viewModelIconId, viewModelResourceId, viewModelCountGet);
            }
            if ((dirtyFlags & 0x188L) != 0) {
                ObservableField<String> viewModelStatus = viewModel != null ? viewModel.status : null;
                updateRegistration(3, viewModelStatus);
                if (viewModelStatus != null) {
                    viewModelStatusGet = viewModelStatus.get();
                }
            }
            // The click listener is not observable, so it is refreshed only with the model or a
            // full refresh. It stays null when the model is null, which clears the card's listener
            // below.
            if ((dirtyFlags & 0x180L) != 0 && viewModel != null) {
                viewModelOnClickListener = viewModel.getOnClickListener();
            }
            if ((dirtyFlags & 0x1a0L) != 0) {
                ObservableField<String> viewModelMessageColor = viewModel != null ? viewModel.messageColor : null;
                updateRegistration(5, viewModelMessageColor);
                if (viewModelMessageColor != null) {
                    viewModelMessageColorGet = viewModelMessageColor.get();
                }
                // The body's visibility and the message text color both come from the messageColor
                // string, which also becomes the message text below.
                bodyVisibility = IncidentFormatter.getMessageVisibility(viewModelMessageColorGet);
                messageTextColor = IncidentFormatter.getMessageColor(getRoot().getContext(), viewModelMessageColorGet);
            }
            // The footer text and its visibility come from the same value, so they are always
            // updated together.
            if ((dirtyFlags & 0x1c0L) != 0) {
                ObservableField<String> viewModelFooter = viewModel != null ? viewModel.footer : null;
                updateRegistration(6, viewModelFooter);
                if (viewModelFooter != null) {
                    viewModelFooterGet = viewModelFooter.get();
                }
                footerVisibility = IncidentFormatter.getFooterVisibility(viewModelFooterGet);
            }
        }
        // This is the write phase. Each block uses the same mask as the block that computed its
        // value; if a mask here differed, a view would receive the null or 0 default instead of
        // its value.
        if ((dirtyFlags & 0x180L) != 0) {
            this.cardView.setOnClickListener(viewModelOnClickListener);
        }
        if ((dirtyFlags & 0x182L) != 0) {
            // The content description is set only when the build SDK reports level 4 or higher;
            // the text is set either way.
            if (getBuildSdkInt() >= 4) {
                this.titleText.setContentDescription(titleTextValue);
            }
            TextViewBindingAdapter.setText(this.titleText, titleTextValue);
        }
        if ((dirtyFlags & 0x190L) != 0) {
            if (getBuildSdkInt() >= 4) {
                this.bodyText.setContentDescription(bodyTextValue);
            }
            TextViewBindingAdapter.setText(this.bodyText, bodyTextValue);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {
            // bodyText takes its visibility from the messageColor block rather than the body
            // block, so it changes only when bit 5, the model or a full refresh is dirty.
            this.bodyText.setVisibility(bodyVisibility);
            TextViewBindingAdapter.setText(this.messageText, viewModelMessageColorGet);
            this.messageText.setTextColor(messageTextColor);
            if (getBuildSdkInt() >= 4) {
                this.messageText.setContentDescription(viewModelMessageColorGet);
            }
        }
        // Following the registrations above, dateText shows the status value and statusText below
        // shows the header value.
        if ((dirtyFlags & 0x188L) != 0) {
            if (getBuildSdkInt() >= 4) {
                this.dateText.setContentDescription(viewModelStatusGet);
            }
            TextViewBindingAdapter.setText(this.dateText, viewModelStatusGet);
        }
        if ((dirtyFlags & 0x181L) != 0) {
            if (getBuildSdkInt() >= 4) {
                this.statusText.setContentDescription(viewModelHeaderGet);
            }
            TextViewBindingAdapter.setText(this.statusText, viewModelHeaderGet);
        }
        if ((dirtyFlags & 0x184L) != 0) {
            if (getBuildSdkInt() >= 4) {
                this.typeText.setContentDescription(typeTextValue);
            }
            TextViewBindingAdapter.setText(this.typeText, typeTextValue);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {
            if (getBuildSdkInt() >= 4) {
                this.footerText.setContentDescription(viewModelFooterGet);
            }
            TextViewBindingAdapter.setText(this.footerText, viewModelFooterGet);
            this.footerText.setVisibility(footerVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.header
        flag 1 (0x2L): viewModel.created
        flag 2 (0x4L): viewModel.messages
        flag 3 (0x8L): viewModel.status
        flag 4 (0x10L): viewModel.count
        flag 5 (0x20L): viewModel.messageColor
        flag 6 (0x40L): viewModel.footer
        flag 7 (0x80L): viewModel
        flag 8 (0x100L): null
    flag mapping end*/
}
