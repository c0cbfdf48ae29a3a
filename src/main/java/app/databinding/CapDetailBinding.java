/*
 * Binds a CAP alert detail layout to an IncidentViewModel. The constructor maps 28 view slots from
 * the inflated root, including two include_line sub-bindings. executeBindings then follows
 * viewModel.feed.value.cap and pushes icons, the description and instruction text, a visibility
 * and per-label highlight colours onto the views. mDirtyFlags is shared state guarded by
 * synchronized(this): 0x1 marks a change in the feed LiveData, 0x2 a new view model and 0x4 a full
 * invalidation, and any of the three recomputes everything. The sub-bindings are invalidated,
 * given the lifecycle owner, checked for pending work and executed together with this binding.
 */
package app.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.contact.viewmodel.IncidentViewModel;
import app.feed.viewmodel.CapIconResolver;
import app.form.ImageBindingsKt;

import com.teldetro.mobile.iv.recipient.R;
import com.teldetro.mobile.iv.recipient.domain.CapBean;
import com.teldetro.mobile.iv.recipient.domain.Feed;

public class CapDetailBinding extends CapDetailBindingBase  {

    /**
     * Size 28 matches the bindings array that mapBindings fills. Slot 0 gets an include_line
     * binding in slot 19, and slot 16 gets one in slot 20.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDED_LAYOUTS;
    @Nullable
    private static final SparseIntArray VIEW_IDS;
    static {
        INCLUDED_LAYOUTS = new ViewDataBinding.IncludedLayouts(28);
        INCLUDED_LAYOUTS.setIncludes(0, 
            new String[] {"include_line"},
            new int[] {19},
            new int[] {R.layout.include_line});
        INCLUDED_LAYOUTS.setIncludes(16, 
            new String[] {"include_line"},
            new int[] {20},
            new int[] {R.layout.include_line});
        // Views reached only by id get slots 21 to 27, which the constructor passes on as the
        // relative layout, the table layout and the five table rows.
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.rl_detail_cap, 21);
        VIEW_IDS.put(R.id.tl_detail_cap, 22);
        VIEW_IDS.put(R.id.tr_cap_0, 23);
        VIEW_IDS.put(R.id.tr_cap_1, 24);
        VIEW_IDS.put(R.id.tr_cap_2, 25);
        VIEW_IDS.put(R.id.tr_cap_3, 26);
        VIEW_IDS.put(R.id.tr_cap_4, 27);
    }
    /**
     * Child binding created from slot 19; it is non-null whenever the layout provides the include,
     * which invalidateAll and hasPendingBindings rely on.
     */
    @Nullable
    private final GenericBindingBase includeLineFirst;
    @Nullable
    private final GenericBindingBase includeLineSecond;

    /**
     * mapBindings walks the root once and fills a 28-element array using INCLUDED_LAYOUTS and
     * VIEW_IDS, which the private constructor then unpacks.
     */
    public CapDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, INCLUDED_LAYOUTS, VIEW_IDS));
    }
    private CapDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable local fields; only the feed LiveData at local id 0 is
        // observed. Each cast must match the view type in its slot, otherwise inflation fails with
        // a ClassCastException.
        super(bindingComponent, root, 1
            , (ImageView) bindings[2]
            , (ImageView) bindings[1]
            , (ImageView) bindings[3]
            , (LinearLayout) bindings[16]
            , (LinearLayout) bindings[0]
            , (RelativeLayout) bindings[21]
            , (TableLayout) bindings[22]
            , (TableRow) bindings[23]
            , (TableRow) bindings[24]
            , (TableRow) bindings[25]
            , (TableRow) bindings[26]
            , (TableRow) bindings[27]
            , (TextView) bindings[17]
            , (TextView) bindings[18]
            , (TextView) bindings[9]
            , (TextView) bindings[4]
            , (TextView) bindings[12]
            , (TextView) bindings[6]
            , (TextView) bindings[8]
            , (TextView) bindings[13]
            , (TextView) bindings[10]
            , (TextView) bindings[5]
            , (TextView) bindings[15]
            , (TextView) bindings[11]
            , (TextView) bindings[7]
            , (TextView) bindings[14]
            );
        // Tags on the bound views are cleared once they are mapped, and setRootTag then ties the
        // root view to this binding.
        this.certaintyIcon.setTag(null);
        this.severityIcon.setTag(null);
        this.urgencyIcon.setTag(null);
        this.layoutTop.setTag(null);
        this.layoutDescription.setTag(null);
        // setContainedBinding registers each include as a child of this binding, so the child
        // follows this binding's rebind cycle.
        this.includeLineFirst = (app.databinding.GenericBindingBase) bindings[19];
        setContainedBinding(this.includeLineFirst);
        this.includeLineSecond = (app.databinding.GenericBindingBase) bindings[20];
        setContainedBinding(this.includeLineSecond);
        this.eventDescriptionView.setTag(null);
        this.instructionView.setTag(null);
        this.urgencyExpectedView.setTag(null);
        this.severityExtremeView.setTag(null);
        this.urgencyFutureView.setTag(null);
        this.urgencyImmediateView.setTag(null);
        this.certaintyLikelyView.setTag(null);
        this.severityMinorView.setTag(null);
        this.severityModerateView.setTag(null);
        this.certaintyObservedView.setTag(null);
        this.urgencyPastView.setTag(null);
        this.certaintyPossibleView.setTag(null);
        this.severitySevereView.setTag(null);
        this.certaintyUnlikelyView.setTag(null);
        setRootTag(root);
        // Runs last so that the first executeBindings pass fills every view even before a view
        // model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the all-ones initial value with just the invalidate bit, which still
                // falls inside the 0x7 mask tested in executeBindings.
                mDirtyFlags = 0x4L;
        }
        // This binding's flags do not cover the children, so each child is invalidated separately.
        includeLineFirst.invalidateAll();
        includeLineSecond.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includeLineFirst.hasPendingBindings()) {
            return true;
        }
        if (includeLineSecond.hasPendingBindings()) {
            return true;
        }
        return false;
    }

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

    @Override
    public void setViewModel(@Nullable IncidentViewModel ViewModel) {
        // The field is written outside the lock, then bit 0x2 marks it. notifyPropertyChanged(14)
        // tells observers of this binding, and requestRebind schedules executeBindings.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        includeLineFirst.setLifecycleOwner(lifecycleOwner);
        includeLineSecond.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onFeedChanged((MutableLiveData<Feed>) object, fieldId);
        }
        return false;
    }
    private boolean onFeedChanged(MutableLiveData<Feed> FeedLiveData, int fieldId) {
        // Field id 0 means the LiveData value as a whole changed. Setting 0x1 and returning true
        // lets the base class schedule a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock, so a change that arrives during this pass
        // sets fresh bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once so the whole pass works with a single view model, even if setViewModel runs at
        // the same time.
        IncidentViewModel viewModel = mViewModel;
        // These defaults never reach the views, because the same 0x7 test guards both the
        // computation and the view updates.
        String viewModelFeedValueCapSeverity = null;
        String viewModelFeedValueCapInstruction = null;
        String viewModelFeedValueCapEventDescription = null;
        int severityIconRes = 0;
        int certaintyIconRes = 0;
        int urgencyIconRes = 0;
        int layoutDescriptionVisibility = 0;
        int severityExtremeColor = 0;
        int severityModerateColor = 0;
        int severityMinorColor = 0;
        int severitySevereColor = 0;
        int certaintyLikelyColor = 0;
        int certaintyUnlikelyColor = 0;
        int certaintyObservedColor = 0;
        int certaintyPossibleColor = 0;
        int urgencyExpectedColor = 0;
        int urgencyImmediateColor = 0;
        int urgencyFutureColor = 0;
        int urgencyPastColor = 0;

        // Any of the three source bits forces every value below to be recomputed; there is no
        // per-field update.
        if ((dirtyFlags & 0x7L) != 0) {
            LiveData<Feed> viewModelFeed = null;
            Feed viewModelFeedValue = null;
            CapBean viewModelFeedValueCap = null;
            String viewModelFeedValueCapCertainty = null;
            String viewModelFeedValueCapUrgency = null;

                // Each step of viewModel.feed.value.cap is null-checked. A missing view model,
                // LiveData, value or cap leaves all five strings null.
                if (viewModel != null) {
                    // read viewModel.feed
                    viewModelFeed = viewModel.getFeed();
                }
            // Registering on every pass replaces any earlier observer on local field 0, so
            // swapping view models or feeds moves observation to the new LiveData. Null
            // unregisters it.
            this.updateLiveDataRegistration(0, viewModelFeed);

                if (viewModelFeed != null) {
                    // read viewModel.feed.value
                    viewModelFeedValue = viewModelFeed.getValue();
                }

                if (viewModelFeedValue != null) {
                    // read viewModel.feed.value.cap
                    viewModelFeedValueCap = viewModelFeedValue.cap;
                }

                if (viewModelFeedValueCap != null) {
                    // read viewModel.feed.value.cap.severity
                    viewModelFeedValueCapSeverity = viewModelFeedValueCap.getSeverity();
                    // read viewModel.feed.value.cap.instruction
                    viewModelFeedValueCapInstruction = viewModelFeedValueCap.getInstructions();
                    // read viewModel.feed.value.cap.certainty
                    viewModelFeedValueCapCertainty = viewModelFeedValueCap.getCertainty();
                    // read viewModel.feed.value.cap.urgency
                    viewModelFeedValueCapUrgency = viewModelFeedValueCap.getUrgency();
                    // read viewModel.feed.value.cap.eventDescription
                    viewModelFeedValueCapEventDescription = viewModelFeedValueCap.getEventDescription();
                }

                // Comparisons are exact and case-sensitive: "Severe" highlights only the Severe
                // label, while "severe" or a null severity highlights none of the four labels.
                boolean severityEqualsExtreme = "Extreme".equals(viewModelFeedValueCapSeverity);
                severityIconRes = CapIconResolver.getSeverityIcon(viewModelFeedValueCapSeverity);
                boolean severityEqualsModerate = "Moderate".equals(viewModelFeedValueCapSeverity);
                // Null and "" both count as empty, which later hides layoutDescription.
                boolean severityIsEmpty = TextUtils.isEmpty(viewModelFeedValueCapSeverity);
                boolean severityEqualsMinor = "Minor".equals(viewModelFeedValueCapSeverity);
                boolean severityEqualsSevere = "Severe".equals(viewModelFeedValueCapSeverity);
                certaintyIconRes = CapIconResolver.getCertaintyIcon(viewModelFeedValueCapCertainty);
                boolean certaintyEqualsLikely = "Likely".equals(viewModelFeedValueCapCertainty);
                boolean certaintyEqualsUnlikely = "Unlikely".equals(viewModelFeedValueCapCertainty);
                boolean certaintyEqualsObserved = "Observed".equals(viewModelFeedValueCapCertainty);
                boolean certaintyEqualsPossible = "Possible".equals(viewModelFeedValueCapCertainty);
                boolean urgencyEqualsExpected = "Expected".equals(viewModelFeedValueCapUrgency);
                boolean urgencyEqualsImmediate = "Immediate".equals(viewModelFeedValueCapUrgency);
                boolean urgencyEqualsFuture = "Future".equals(viewModelFeedValueCapUrgency);
                urgencyIconRes = CapIconResolver.getUrgencyIcon(viewModelFeedValueCapUrgency);
                boolean urgencyEqualsPast = "Past".equals(viewModelFeedValueCapUrgency);

            // Each comparison sets one of two bits in the local copy of the flags. For example,
            // Extreme sets 0x100000 and anything else sets 0x80000. All these bits lie above 0x7,
            // so they do not change the mask tests.
            if((dirtyFlags & 0x7L) != 0) {
                if(severityEqualsExtreme) {
                        dirtyFlags |= 0x100000L;
                }
                else {
                        dirtyFlags |= 0x80000L;
                }
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(severityEqualsModerate) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(severityEqualsMinor) {
                        dirtyFlags |= 0x10000000L;
                }
                else {
                        dirtyFlags |= 0x8000000L;
                }
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(severityEqualsSevere) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(certaintyEqualsLikely) {
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                }
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(certaintyEqualsUnlikely) {
                        dirtyFlags |= 0x400000L;
                }
                else {
                        dirtyFlags |= 0x200000L;
                }
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(certaintyEqualsObserved) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(certaintyEqualsPossible) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(urgencyEqualsExpected) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(urgencyEqualsImmediate) {
                        dirtyFlags |= 0x4000000L;
                }
                else {
                        dirtyFlags |= 0x2000000L;
                }
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(urgencyEqualsFuture) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(urgencyEqualsPast) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }

                // highlighted values get R.color.color_sanctuary, the others R.color.top_title
                severityExtremeColor = severityEqualsExtreme ? getColorFromResource(this.severityExtremeView, R.color.color_sanctuary) : getColorFromResource(this.severityExtremeView, R.color.top_title);
                // Worked case: certainty "Observed" gives certaintyObservedView color_sanctuary,
                // and Likely, Unlikely and Possible get top_title. Each colour is resolved against
                // its own view's context.
                severityModerateColor = severityEqualsModerate ? getColorFromResource(this.severityModerateView, R.color.color_sanctuary) : getColorFromResource(this.severityModerateView, R.color.top_title);
                severityMinorColor = severityEqualsMinor ? getColorFromResource(this.severityMinorView, R.color.color_sanctuary) : getColorFromResource(this.severityMinorView, R.color.top_title);
                severitySevereColor = severityEqualsSevere ? getColorFromResource(this.severitySevereView, R.color.color_sanctuary) : getColorFromResource(this.severitySevereView, R.color.top_title);
                certaintyLikelyColor = certaintyEqualsLikely ? getColorFromResource(this.certaintyLikelyView, R.color.color_sanctuary) : getColorFromResource(this.certaintyLikelyView, R.color.top_title);
                certaintyUnlikelyColor = certaintyEqualsUnlikely ? getColorFromResource(this.certaintyUnlikelyView, R.color.color_sanctuary) : getColorFromResource(this.certaintyUnlikelyView, R.color.top_title);
                certaintyObservedColor = certaintyEqualsObserved ? getColorFromResource(this.certaintyObservedView, R.color.color_sanctuary) : getColorFromResource(this.certaintyObservedView, R.color.top_title);
                certaintyPossibleColor = certaintyEqualsPossible ? getColorFromResource(this.certaintyPossibleView, R.color.color_sanctuary) : getColorFromResource(this.certaintyPossibleView, R.color.top_title);
                urgencyExpectedColor = urgencyEqualsExpected ? getColorFromResource(this.urgencyExpectedView, R.color.color_sanctuary) : getColorFromResource(this.urgencyExpectedView, R.color.top_title);
                urgencyImmediateColor = urgencyEqualsImmediate ? getColorFromResource(this.urgencyImmediateView, R.color.color_sanctuary) : getColorFromResource(this.urgencyImmediateView, R.color.top_title);
                urgencyFutureColor = urgencyEqualsFuture ? getColorFromResource(this.urgencyFutureView, R.color.color_sanctuary) : getColorFromResource(this.urgencyFutureView, R.color.top_title);
                urgencyPastColor = urgencyEqualsPast ? getColorFromResource(this.urgencyPastView, R.color.color_sanctuary) : getColorFromResource(this.urgencyPastView, R.color.top_title);

            // A non-empty severity sets 0x1000000 and an empty one sets 0x800000, again only in
            // the local copy.
            if((dirtyFlags & 0x7L) != 0) {
                if(!severityIsEmpty) {
                        dirtyFlags |= 0x1000000L;
                }
                else {
                        dirtyFlags |= 0x800000L;
                }
            }

                // read TextUtils.isEmpty(capBean.severity) ? View.GONE : View.VISIBLE
                layoutDescriptionVisibility = severityIsEmpty ? View.GONE : View.VISIBLE;
        }
        // All views are written together. A pass with none of the 0x7 bits set, such as one
        // started by a child only, leaves them untouched.
        if ((dirtyFlags & 0x7L) != 0) {
            // The icon resource ids come from CapIconResolver for the three raw CAP strings and
            // are applied through the project's setImageSource adapter.
            ImageBindingsKt.setImageSource(this.certaintyIcon, certaintyIconRes);
            ImageBindingsKt.setImageSource(this.severityIcon, severityIconRes);
            ImageBindingsKt.setImageSource(this.urgencyIcon, urgencyIconRes);
            // For example, severity "Minor" shows the description block, while null or "" gives
            // View.GONE.
            this.layoutDescription.setVisibility(layoutDescriptionVisibility);
            // A null cap passes null text here, so stale description and instruction text from an
            // earlier feed is replaced.
            TextViewBindingAdapter.setText(this.eventDescriptionView, viewModelFeedValueCapEventDescription);
            TextViewBindingAdapter.setText(this.instructionView, viewModelFeedValueCapInstruction);
            this.urgencyExpectedView.setTextColor(urgencyExpectedColor);
            this.severityExtremeView.setTextColor(severityExtremeColor);
            this.urgencyFutureView.setTextColor(urgencyFutureColor);
            this.urgencyImmediateView.setTextColor(urgencyImmediateColor);
            this.certaintyLikelyView.setTextColor(certaintyLikelyColor);
            this.severityMinorView.setTextColor(severityMinorColor);
            this.severityModerateView.setTextColor(severityModerateColor);
            this.certaintyObservedView.setTextColor(certaintyObservedColor);
            this.urgencyPastView.setTextColor(urgencyPastColor);
            this.certaintyPossibleView.setTextColor(certaintyPossibleColor);
            this.severitySevereView.setTextColor(severitySevereColor);
            this.certaintyUnlikelyView.setTextColor(certaintyUnlikelyColor);
        }
        // Children run on every pass, whatever the parent's flags, and always after the parent's
        // own views have been updated.
        executeBindingsOn(includeLineFirst);
        executeBindingsOn(includeLineSecond);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
