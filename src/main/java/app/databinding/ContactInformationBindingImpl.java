/*
 * Binds a five-view contact panel to an IncidentViewModel: text comes from the contact fields of
 * the view model's feed, and each view's visibility comes from one of its has* Boolean LiveData
 * values. setViewModel, invalidateAll and the onFieldChange handlers only set bits in mDirtyFlags
 * and request a rebind. executeBindings later consumes that mask and rereads only the groups whose
 * bits are set. While it reads each LiveData it re-registers it in a numbered slot (0 to 5), and
 * onFieldChange later receives that same slot number. The slot numbers, the handler each case
 * calls and the bits tested in executeBindings must therefore stay in step.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.contact.viewmodel.IncidentViewModel;

import com.teldetro.mobile.iv.recipient.domain.ContactInformationBean;
import com.teldetro.mobile.iv.recipient.domain.Feed;

/**
 * The view fields written here (btnEmail, btnPhone, empty, progressBarOverlay, tvDivision) are
 * inherited from ActionPanelBinding; this class adds the dirty-flag bookkeeping and the
 * expressions that fill them.
 */
public class ContactInformationBindingImpl extends ActionPanelBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // With no included layouts and no views resolved by id alone, mapBindings has only tagged
        // views to collect.
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * mapBindings walks the inflated root and returns a five-element array, indexes 0 to 4, which
     * the private constructor casts into the superclass's view fields.
     */
    public ContactInformationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ContactInformationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of observable slots this binding uses, matching cases 0 to 5 in
        // onFieldChange and the registration indexes in executeBindings.
        super(bindingComponent, root, 6
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the tags that marked each bound view for mapBindings, now that the views are held
        // in fields.
        this.btnEmail.setTag(null);
        this.btnPhone.setTag(null);
        this.empty.setTag(null);
        this.progressBarOverlay.setTag(null);
        this.tvDivision.setTag(null);
        // setRootTag attaches this binding to the root view so the binding can later be looked up
        // from that view.
        setRootTag(root);
        // Replaces the all-ones field initializer with 0x80, and that bit is in every group mask
        // (0xc1, 0xc2, 0xc4, 0xc8, 0xd0, 0xe0), so the first executeBindings evaluates and applies
        // every expression.
        invalidateAll();
    }

    /**
     * Assigns rather than ORs the mask, dropping other pending bits, because 0x80 on its own
     * already reruns every group.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    /**
     * Reports true while any bit is pending; the check takes the same lock that every writer of
     * mDirtyFlags holds.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only variable id 14 is accepted and routed to setViewModel; any other id returns false and
     * changes nothing.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (14 == variableId) {
            setViewModel((IncidentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x40 is in every group mask, so the next pass rereads every LiveData from the new view
     * model and moves each slot's registration onto it. notifyPropertyChanged(14) reports the
     * variable change to observers of this binding.
     */
    @Override
    public void setViewModel(@Nullable IncidentViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot number given to updateLiveDataRegistration in executeBindings. A
     * true return means a bit was set and a rebind is wanted; an unknown slot returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onLoadingChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onFeedChanged((androidx.lifecycle.MutableLiveData<Feed>) object, fieldId);
            case 2 :
                return onEmptyChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onErrorChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onOfflineChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onRefreshingChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Slot 0 holds the hasEmail LiveData. Only fieldId 0 is acted on, setting bit 0x1, which
     * selects just the 0xc1 group that drives the email view's visibility.
     */
    private boolean onLoadingChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelLoadingState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1, the feed LiveData; bit 0x2 reruns only the 0xc2 group that reloads all four contact
     * strings.
     */
    private boolean onFeedChanged(androidx.lifecycle.MutableLiveData<Feed> ViewModelFeed, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2, the hasAnyContact LiveData; bit 0x4 selects the 0xc4 group.
     */
    private boolean onEmptyChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelEmpty, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3, the hasName LiveData; bit 0x8 selects the 0xc8 group.
     */
    private boolean onErrorChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelError, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4, the hasPhone LiveData; bit 0x10 selects the 0xd0 group.
     */
    private boolean onOfflineChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelOffline, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 5, the hasDivision LiveData; bit 0x20 selects the 0xe0 group.
     */
    private boolean onRefreshingChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelRefreshing, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies and zeroes the mask under the lock before any reading, so a LiveData change that
     * arrives mid-pass sets a fresh bit and causes another pass instead of being cleared unseen.
     * The rest reads values, then applies them to views.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelHasEmailGetValueViewVISIBLEViewGONE = 0;
        int viewModelHasAnyContactGetValueViewVISIBLEViewGONE = 0;
        java.lang.String viewModelFeedContactInformationEmail = null;
        java.lang.Boolean viewModelHasEmailGetValue1 = null;
        IncidentViewModel viewModel = mViewModel;
        int viewModelHasNameGetValueViewVISIBLEViewGONE = 0;
        int viewModelHasPhoneGetValueViewVISIBLEViewGONE = 0;
        java.lang.String viewModelFeedContactInformationPhone = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelHasAnyContact = null;
        java.lang.String viewModelFeedContactInformationName = null;
        int viewModelHasDivisionGetValueViewVISIBLEViewGONE = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelHasName = null;
        boolean viewModelHasEmailGetValue = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelHasEmail = null;
        androidx.lifecycle.MutableLiveData<Feed> viewModelFeed = null;
        boolean viewModelHasDivisionGetValue = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelHasPhone = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelHasDivision = null;
        boolean viewModelHasNameGetValue = false;
        Feed viewModelFeedGetValue = null;
        java.lang.String viewModelFeedContactInformationDivision = null;
        boolean viewModelHasPhoneGetValue = false;
        java.lang.Boolean viewModelHasDivisionGetValue1 = null;
        ContactInformationBean viewModelFeedContactInformation = null;
        java.lang.Boolean viewModelHasAnyContactGetValue = null;
        java.lang.Boolean viewModelHasNameGetValue1 = null;
        java.lang.Boolean viewModelHasPhoneGetValue1 = null;
        boolean viewModelHasAnyContactGetValue1 = false;

        // 0xff covers bits 0 to 7, every source bit. If none is set, the evaluation phase is
        // skipped.
        if ((dirtyFlags & 0xffL) != 0) {


            // 0xc1 is 0x80 (invalidateAll), 0x40 (new view model) and 0x1 (hasEmail changed). For
            // example, after only setViewModel the mask is 0x40, and 0x40 & 0xc1 = 0x40, so this
            // group runs.
            if ((dirtyFlags & 0xc1L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.hasEmail
                        viewModelHasEmail = viewModel.getHasEmail();
                    }
                    // Points slot 0 at whatever LiveData was just read, replacing an older source
                    // after a view model change; with a null view model the slot observes nothing.
                    updateLiveDataRegistration(0, viewModelHasEmail);


                    if (viewModelHasEmail != null) {
                        // read viewModel.hasEmail.getValue()
                        viewModelHasEmailGetValue1 = viewModelHasEmail.getValue();
                    }


                    // read safeUnbox(viewModel.hasEmail.getValue())
                    viewModelHasEmailGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelHasEmailGetValue1);
                if((dirtyFlags & 0xc1L) != 0) {
                    if(viewModelHasEmailGetValue) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }


                    // read viewModel.hasEmail.getValue() ? View.VISIBLE : View.GONE
                    viewModelHasEmailGetValueViewVISIBLEViewGONE = ((viewModelHasEmailGetValue) ? (View.VISIBLE) : (View.GONE));
            }
            // Each step of the feed chain is null-checked. A null view model, feed, feed value or
            // contactInformation leaves all four strings null, and the views then receive null
            // text rather than the pass throwing.
            if ((dirtyFlags & 0xc2L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.feed
                        viewModelFeed = viewModel.getFeed();
                    }
                    // Slot 1 follows the feed LiveData itself, so a new Feed value reruns this
                    // group. A change made inside the ContactInformationBean without a new value
                    // is not observed.
                    updateLiveDataRegistration(1, viewModelFeed);


                    if (viewModelFeed != null) {
                        // read viewModel.feed.getValue()
                        viewModelFeedGetValue = viewModelFeed.getValue();
                    }


                    if (viewModelFeedGetValue != null) {
                        // read viewModel.feed.getValue().contactInformation
                        viewModelFeedContactInformation = viewModelFeedGetValue.contactInformation;
                    }


                    if (viewModelFeedContactInformation != null) {
                        // read viewModel.feed.getValue().contactInformation.division
                        viewModelFeedContactInformationDivision = viewModelFeedContactInformation.getDivision();
                        // read viewModel.feed.getValue().contactInformation.phone
                        viewModelFeedContactInformationPhone = viewModelFeedContactInformation.getPhone();
                        // read viewModel.feed.getValue().contactInformation.email
                        viewModelFeedContactInformationEmail = viewModelFeedContactInformation.getEmail();
                        // read viewModel.feed.getValue().contactInformation.name
                        viewModelFeedContactInformationName = viewModelFeedContactInformation.getName();
                    }
            }
            // hasAnyContact; a null view model or value unboxes to false through safeUnbox and
            // yields View.GONE. The result drives btnEmail below.
            if ((dirtyFlags & 0xc4L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.hasAnyContact
                        viewModelHasAnyContact = viewModel.getHasAnyContact();
                    }
                    updateLiveDataRegistration(2, viewModelHasAnyContact);


                    if (viewModelHasAnyContact != null) {
                        // read viewModel.hasAnyContact.getValue()
                        viewModelHasAnyContactGetValue = viewModelHasAnyContact.getValue();
                    }


                    // read safeUnbox(viewModel.hasAnyContact.getValue())
                    viewModelHasAnyContactGetValue1 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelHasAnyContactGetValue);
                if((dirtyFlags & 0xc4L) != 0) {
                    if(viewModelHasAnyContactGetValue1) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }


                    // read viewModel.hasAnyContact.getValue() ? View.VISIBLE : View.GONE
                    viewModelHasAnyContactGetValueViewVISIBLEViewGONE = ((viewModelHasAnyContactGetValue1) ? (View.VISIBLE) : (View.GONE));
            }
            // hasName; its visibility result is applied to progressBarOverlay.
            if ((dirtyFlags & 0xc8L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.hasName
                        viewModelHasName = viewModel.getHasName();
                    }
                    updateLiveDataRegistration(3, viewModelHasName);


                    if (viewModelHasName != null) {
                        // read viewModel.hasName.getValue()
                        viewModelHasNameGetValue1 = viewModelHasName.getValue();
                    }


                    // read safeUnbox(viewModel.hasName.getValue())
                    viewModelHasNameGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelHasNameGetValue1);
                if((dirtyFlags & 0xc8L) != 0) {
                    if(viewModelHasNameGetValue) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }


                    // read viewModel.hasName.getValue() ? View.VISIBLE : View.GONE
                    viewModelHasNameGetValueViewVISIBLEViewGONE = ((viewModelHasNameGetValue) ? (View.VISIBLE) : (View.GONE));
            }
            // hasPhone; its visibility result is applied to tvDivision.
            if ((dirtyFlags & 0xd0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.hasPhone
                        viewModelHasPhone = viewModel.getHasPhone();
                    }
                    updateLiveDataRegistration(4, viewModelHasPhone);


                    if (viewModelHasPhone != null) {
                        // read viewModel.hasPhone.getValue()
                        viewModelHasPhoneGetValue1 = viewModelHasPhone.getValue();
                    }


                    // read safeUnbox(viewModel.hasPhone.getValue())
                    viewModelHasPhoneGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelHasPhoneGetValue1);
                if((dirtyFlags & 0xd0L) != 0) {
                    if(viewModelHasPhoneGetValue) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }


                    // read viewModel.hasPhone.getValue() ? View.VISIBLE : View.GONE
                    viewModelHasPhoneGetValueViewVISIBLEViewGONE = ((viewModelHasPhoneGetValue) ? (View.VISIBLE) : (View.GONE));
            }
            // hasDivision; its visibility result is applied to btnPhone.
            if ((dirtyFlags & 0xe0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.hasDivision
                        viewModelHasDivision = viewModel.getHasDivision();
                    }
                    updateLiveDataRegistration(5, viewModelHasDivision);


                    if (viewModelHasDivision != null) {
                        // read viewModel.hasDivision.getValue()
                        viewModelHasDivisionGetValue1 = viewModelHasDivision.getValue();
                    }


                    // read safeUnbox(viewModel.hasDivision.getValue())
                    viewModelHasDivisionGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelHasDivisionGetValue1);
                if((dirtyFlags & 0xe0L) != 0) {
                    if(viewModelHasDivisionGetValue) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }


                    // read viewModel.hasDivision.getValue() ? View.VISIBLE : View.GONE
                    viewModelHasDivisionGetValueViewVISIBLEViewGONE = ((viewModelHasDivisionGetValue) ? (View.VISIBLE) : (View.GONE));
            }
        }
        // Each view is written only when its group's mask matched. Views whose sources did not
        // change keep their current text and visibility.
        if ((dirtyFlags & 0xc4L) != 0) {

            this.btnEmail.setVisibility(viewModelHasAnyContactGetValueViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            this.btnPhone.setVisibility(viewModelHasDivisionGetValueViewVISIBLEViewGONE);
        }
        // All four texts are written together whenever the feed group ran: btnPhone receives
        // division, empty receives email, progressBarOverlay receives name and tvDivision receives
        // phone.
        if ((dirtyFlags & 0xc2L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnPhone, viewModelFeedContactInformationDivision);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.empty, viewModelFeedContactInformationEmail);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.progressBarOverlay, viewModelFeedContactInformationName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDivision, viewModelFeedContactInformationPhone);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            // The visibility computed from hasEmail is applied to the view held in the empty
            // field.
            this.empty.setVisibility(viewModelHasEmailGetValueViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            this.progressBarOverlay.setVisibility(viewModelHasNameGetValueViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            this.tvDivision.setVisibility(viewModelHasPhoneGetValueViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.hasEmail
        flag 1 (0x2L): viewModel.feed
        flag 2 (0x4L): viewModel.hasAnyContact
        flag 3 (0x8L): viewModel.hasName
        flag 4 (0x10L): viewModel.hasPhone
        flag 5 (0x20L): viewModel.hasDivision
        flag 6 (0x40L): viewModel
        flag 7 (0x80L): invalidateAll
        flags 8-17 (0x100L-0x20000L): branches taken on the has* values
    flag mapping end*/
}
