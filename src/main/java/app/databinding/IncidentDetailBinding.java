package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.teldetro.mobile.iv.recipient.R;
import com.teldetro.mobile.iv.recipient.data.model.entity.Incident;
import com.teldetro.mobile.iv.recipient.ui.incidents.IncidentDetailViewModel;
import com.teldetro.mobile.model.Account;
import appbar.AppBarBinding;
import formatting.IncidentFormatter;
import callback.ChatClickListener;

/**
 * Binds the incident detail screen to IncidentDetailViewModel and handles the chat button click.
 * Each observed LiveData owns one dirty bit, 128 stands for the view model, and 256 forces a full
 * rebind.
 */
public class IncidentDetailBinding extends AbstractIncidentDetailBinding implements ChatClickListener.ChatClickHandler {
        @Nullable
        private static final ViewDataBinding.IncludedLayouts sIncludes;
        @Nullable
        private static final SparseIntArray sViewsWithIds;

        static {
                // There are 21 slots. The root in slot 0 hosts app_bar in slot 13, and slots 14 to
                // 20 are views with no expressions. All slot numbers must match the casts in the
                // private constructor.
                sIncludes = new ViewDataBinding.IncludedLayouts(21);
                sIncludes.setIncludes(0, new String[] {"app_bar"}, new int[] {13}, new int[] {R.layout.app_bar});
                sViewsWithIds = new SparseIntArray();
                sViewsWithIds.put(R.id.column_guideline, 14);
                sViewsWithIds.put(R.id.opened_label, 15);
                sViewsWithIds.put(R.id.status_label, 16);
                sViewsWithIds.put(R.id.tv_incident_info, 17);
                sViewsWithIds.put(R.id.rv_variables, 18);
                sViewsWithIds.put(R.id.tv_notifications, 19);
                sViewsWithIds.put(R.id.rv_notifications, 20);
        }

        // Bits 0-6: observed LiveData fields and the included app bar; bit 7: view model; bit 8: full rebind.
        private long mDirtyFlags = -1;
        @NonNull
        private final RelativeLayout mboundView0ActivityIncidentDetailRl;
        @Nullable
        private final View.OnClickListener mCallback9;

        public IncidentDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
                this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
        }

        private IncidentDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
                // The 7 observed local fields are ids 0 to 6. These ids must match onFieldChange
                // and every updateLiveDataRegistration call.
                super(bindingComponent, root, 7, (AppBarBinding) bindings[13], (LinearLayout) bindings[2], (ProgressBar) bindings[11], (TextView) bindings[12], (Guideline) bindings[14], (TextView) bindings[6], (TextView) bindings[7], (RelativeLayout) bindings[3], (TextView) bindings[15], (TextView) bindings[5], (RecyclerView) bindings[20], (RecyclerView) bindings[18], (ImageView) bindings[10], (LinearLayout) bindings[9], (TextView) bindings[16], (TextView) bindings[8], (TextView) bindings[4],
                        (TextView) bindings[17], (TextView) bindings[19], (TextView) bindings[1]);
                // Registering the app bar as contained ties it to this binding's rebinds and
                // lifecycle.
                setContainedBinding(this.appBar);
                this.chatContainer.setTag(null);
                this.chatProgress.setTag(null);
                this.tvOpenChat.setTag(null);
                this.tvInfoLabel.setTag(null);
                this.tvInfoValue.setTag(null);
                this.layoutConfirm.setTag(null);
                this.mboundView0ActivityIncidentDetailRl = (RelativeLayout) bindings[0];
                this.mboundView0ActivityIncidentDetailRl.setTag(null);
                this.tvCreationDate.setTag(null);
                this.ivChat.setTag(null);
                this.btnOpenChat.setTag(null);
                this.tvStatus.setTag(null);
                this.tvUnreadCount.setTag(null);
                this.tvIncidentName.setTag(null);
                setRootTag(root);
                // One listener is made per binding and reused. It is attached only on a full
                // rebind, and the id 1 it carries is ignored by _internalCallbackOnClick.
                this.mCallback9 = new ChatClickListener(this, 1);
                invalidateAll();
        }

        @Override
        public void invalidateAll() {
                synchronized (this) {
                        // 256 is the full-rebind bit. Every mask in executeBindings includes it
                        // (for example 385 = 256 + 128 + 1), so every view is rewritten.
                        this.mDirtyFlags = 256;
                }
                this.appBar.invalidateAll();
                requestRebind();
        }

        @Override
        public boolean hasPendingBindings() {
                synchronized (this) {
                        if (this.mDirtyFlags != 0) {
                                return true;
                        }
                }
                // Work still pending in the app bar counts as pending for this screen.
                if (this.appBar.hasPendingBindings()) {
                        return true;
                }
                return false;
        }

        @Override
        public boolean setVariable(int variableId, @Nullable Object variable) {
                boolean variableSet = true;
                // This id must equal the one passed to notifyPropertyChanged in setViewModel. Any
                // other id is reported as not set.
                if (14 == variableId) {
                        setViewModel((IncidentDetailViewModel) variable);
                } else {
                        variableSet = false;
                }
                return variableSet;
        }

        @Override
        public void setViewModel(@Nullable IncidentDetailViewModel viewModel) {
                // Bit 128 is part of every LiveData mask. So a new view model makes
                // executeBindings fetch and re-register each LiveData from it.
                this.viewModel = viewModel;
                synchronized (this) {
                        this.mDirtyFlags |= 128;
                }
                notifyPropertyChanged(14);
                super.requestRebind();
        }

        /**
         * In each of these handlers, fieldId 0 is a value change of the observed object and sets
         * that field's bit. Other ids return false, which requests no rebind.
         */
        private boolean onIncidentChanged(MutableLiveData<Incident> mutableLiveData, int fieldId) {
                if (fieldId == 0) {
                        synchronized (this) {
                                this.mDirtyFlags |= 1;
                        }
                        return true;
                }
                return false;
        }

        private boolean onAccountChanged(MutableLiveData<Account> mutableLiveData, int fieldId) {
                if (fieldId == 0) {
                        synchronized (this) {
                                this.mDirtyFlags |= 2;
                        }
                        return true;
                }
                return false;
        }

        private boolean onUnreadCountChanged(MutableLiveData<Integer> mutableLiveData, int fieldId) {
                if (fieldId == 0) {
                        synchronized (this) {
                                this.mDirtyFlags |= 4;
                        }
                        return true;
                }
                return false;
        }

        private boolean onTitleChanged(MediatorLiveData<String> mediatorLiveData, int fieldId) {
                if (fieldId == 0) {
                        synchronized (this) {
                                this.mDirtyFlags |= 8;
                        }
                        return true;
                }
                return false;
        }

        /**
         * Bit 16 is not part of mask 495, so an app bar change skips the view-model block. The app
         * bar is still rebound at the end of executeBindings.
         */
        private boolean onAppBarChanged(AppBarBinding localFieldObject, int fieldId) {
                if (fieldId == 0) {
                        synchronized (this) {
                                this.mDirtyFlags |= 16;
                        }
                        return true;
                }
                return false;
        }

        private boolean onOpenChatChanged(MutableLiveData<Boolean> mutableLiveData, int fieldId) {
                if (fieldId == 0) {
                        synchronized (this) {
                                this.mDirtyFlags |= 32;
                        }
                        return true;
                }
                return false;
        }

        private boolean onSecondaryFlagChanged(MutableLiveData<Boolean> mutableLiveData, int fieldId) {
                if (fieldId == 0) {
                        synchronized (this) {
                                this.mDirtyFlags |= 64;
                        }
                        return true;
                }
                return false;
        }

        @Override
        protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
                // localFieldId is the slot used in updateLiveDataRegistration. Slot 3 is
                // getStatusLabel, slot 5 is getLoading and slot 6 is getChatEnabled, whatever the
                // handler names say.
                switch (localFieldId) {
                        case 0:
                                return onIncidentChanged((MutableLiveData) object, fieldId);
                        case 1:
                                return onAccountChanged((MutableLiveData) object, fieldId);
                        case 2:
                                return onUnreadCountChanged((MutableLiveData) object, fieldId);
                        case 3:
                                return onTitleChanged((MediatorLiveData) object, fieldId);
                        case 4:
                                return onAppBarChanged((AppBarBinding) object, fieldId);
                        case 5:
                                return onOpenChatChanged((MutableLiveData) object, fieldId);
                        case 6:
                                return onSecondaryFlagChanged((MutableLiveData) object, fieldId);
                        default:
                                return false;
                }
        }

        @Override
        public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
                super.setLifecycleOwner(lifecycleOwner);
                // The app bar gets the same lifecycle owner, so its LiveData follows this screen's
                // lifecycle.
                this.appBar.setLifecycleOwner(lifecycleOwner);
        }

        @Override
        public final void _internalCallbackOnClick(int id, View view) {
                // The field is read once into a local. With no view model set, the click does
                // nothing.
                IncidentDetailViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                        viewModel.loadSlackData();
                }
        }

        @Override
        protected void executeBindings() {
                long dirtyFlags = 0;
                String secondaryChatLabel = null;
                int halfLoginVisibility = 0;
                int statusVisibility = 0;
                // Flags are copied and cleared under the lock. A change arriving later in this
                // pass sets its bit again and gets a pass of its own.
                synchronized (this) {
                        dirtyFlags = this.mDirtyFlags;
                        this.mDirtyFlags = 0;
                }
                int chatWidgetVisibility = 0;
                int chatContainerVisibility = 0;
                IncidentDetailViewModel viewModel = this.viewModel;
                int statusTextColor = 0;
                int unreadVisibility = 0;
                String unreadCountText = null;
                String chatWidgetText = null;
                String status = null;
                String creationDate = null;
                String name = null;
                String formattedCreationDate = null;
                int loginWidgetVisibility = 0;
                android.view.View.OnClickListener confirmClickListener = null;
                // 495 = 256 | 128 | 64 | 32 | 8 | 4 | 2 | 1, covering every LiveData bit, the view
                // model and full rebind.
                if ((495 & dirtyFlags) != 0) {
                        MutableLiveData<Incident> incident;
                        Incident incidentValue;
                        // Registration runs even when the LiveData or view model is null, so slot
                        // 0 then observes nothing.
                        if ((385 & dirtyFlags) != 0) {
                                if (viewModel != null) {
                                        incident = viewModel.getIncident();
                                } else {
                                        incident = null;
                                }
                                updateLiveDataRegistration(0, incident);
                                if (incident != null) {
                                        incidentValue = incident.getValue();
                                } else {
                                        incidentValue = null;
                                }
                                if (incidentValue != null) {
                                        creationDate = incidentValue.getCreationDate();
                                        formattedCreationDate = incidentValue.getFormattedCreationDate();
                                        name = incidentValue.getName();
                                        status = incidentValue.getStatus();
                                }
                                // With no incident loaded, status stays null and the formatter
                                // receives null.
                                statusVisibility = IncidentFormatter.getStatusVisibility(status);
                                statusTextColor = IncidentFormatter.getStatusColor(getRoot().getContext(), status);
                        }
                        if ((386 & dirtyFlags) != 0) {
                                MutableLiveData<Account> account;
                                Account accountValue;
                                if (viewModel != null) {
                                        account = viewModel.getAccount();
                                } else {
                                        account = null;
                                }
                                updateLiveDataRegistration(1, account);
                                if (account != null) {
                                        accountValue = account.getValue();
                                } else {
                                        accountValue = null;
                                }
                                halfLoginVisibility = IncidentFormatter.getAccountVisibility(accountValue);
                        }
                        if ((388 & dirtyFlags) != 0) {
                                MutableLiveData<Integer> unreadCount;
                                Integer unreadCountValue;
                                boolean hasUnread;
                                if (viewModel != null) {
                                        unreadCount = viewModel.getUnreadCount();
                                } else {
                                        unreadCount = null;
                                }
                                updateLiveDataRegistration(2, unreadCount);
                                if (unreadCount != null) {
                                        unreadCountValue = unreadCount.getValue();
                                } else {
                                        unreadCountValue = null;
                                }
                                if (unreadCountValue != null) {
                                        unreadCountText = unreadCountValue.toString();
                                }
                                // safeUnbox turns a null count into 0. A count of 0 hides the
                                // badge (8), while a count of 3 shows the text "3" (0).
                                if (ViewDataBinding.safeUnbox(unreadCountValue) > 0) {
                                        hasUnread = true;
                                } else {
                                        hasUnread = false;
                                }
                                if ((388 & dirtyFlags) != 0) {
                                        if (hasUnread) {
                                                dirtyFlags |= 1024;
                                        } else {
                                                dirtyFlags |= 512;
                                        }
                                }
                                if (hasUnread) {
                                        unreadVisibility = View.VISIBLE;
                                } else {
                                        unreadVisibility = View.GONE;
                                }
                        }
                        if ((392 & dirtyFlags) != 0) {
                                MediatorLiveData<String> statusLabel;
                                if (viewModel != null) {
                                        statusLabel = viewModel.getStatusLabel();
                                } else {
                                        statusLabel = null;
                                }
                                updateLiveDataRegistration(3, statusLabel);
                                if (statusLabel != null) {
                                        secondaryChatLabel = statusLabel.getValue();
                                }
                        }
                        if ((416 & dirtyFlags) != 0) {
                                boolean isLoading;
                                MutableLiveData<Boolean> loading;
                                Boolean loadingValue;
                                if (viewModel != null) {
                                        loading = viewModel.getLoading();
                                } else {
                                        loading = null;
                                }
                                updateLiveDataRegistration(5, loading);
                                if (loading != null) {
                                        loadingValue = loading.getValue();
                                } else {
                                        loadingValue = null;
                                }
                                // safeUnbox turns a null Boolean into false. While loading, the
                                // progress bar shows, the chat icon is hidden and the "opening
                                // chat" text is used.
                                isLoading = ViewDataBinding.safeUnbox(loadingValue);
                                if ((416 & dirtyFlags) != 0) {
                                        if (isLoading) {
                                                dirtyFlags |= 86016;
                                        } else {
                                                dirtyFlags |= 43008;
                                        }
                                }
                                if (isLoading) {
                                        chatWidgetVisibility = View.VISIBLE;
                                } else {
                                        chatWidgetVisibility = View.GONE;
                                }
                                if (isLoading) {
                                        loginWidgetVisibility = View.GONE;
                                } else {
                                        loginWidgetVisibility = View.VISIBLE;
                                }
                                if (isLoading) {
                                        chatWidgetText = this.tvOpenChat.getResources().getString(R.string.opening_chat);
                                } else {
                                        chatWidgetText = this.tvOpenChat.getResources().getString(R.string.open_chat);
                                }
                        }
                        if ((448 & dirtyFlags) != 0) {
                                MutableLiveData<Boolean> chatEnabled;
                                if (viewModel != null) {
                                        chatEnabled = viewModel.getChatEnabled();
                                } else {
                                        chatEnabled = null;
                                }
                                updateLiveDataRegistration(6, chatEnabled);
                                // A null or false value hides the chat container.
                                boolean isChatEnabled = ViewDataBinding.safeUnbox(chatEnabled != null ? chatEnabled.getValue() : null);
                                if ((448 & dirtyFlags) != 0) {
                                        if (isChatEnabled) {
                                                dirtyFlags |= 262144;
                                        } else {
                                                dirtyFlags |= 131072;
                                        }
                                }
                                if (isChatEnabled) {
                                        chatContainerVisibility = View.VISIBLE;
                                } else {
                                        chatContainerVisibility = View.GONE;
                                }
                        }
                        // With no view model, the listener stays null and the confirm layout loses
                        // its click listener.
                        if ((384 & dirtyFlags) != 0 && viewModel != null) {
                                confirmClickListener = viewModel.getConfirmClickListener();
                        }
                }
                if ((416 & dirtyFlags) != 0) {
                        this.chatProgress.setVisibility(chatWidgetVisibility);
                        TextViewBindingAdapter.setText(this.tvOpenChat, chatWidgetText);
                        this.ivChat.setVisibility(loginWidgetVisibility);
                        // Content descriptions are set only when the build SDK is 4 or higher.
                        if (ViewDataBinding.getBuildSdkInt() >= 4) {
                                this.tvOpenChat.setContentDescription(chatWidgetText);
                        }
                }
                if ((385 & dirtyFlags) != 0) {
                        this.tvInfoLabel.setVisibility(statusVisibility);
                        this.tvInfoValue.setVisibility(statusVisibility);
                        TextViewBindingAdapter.setText(this.tvCreationDate, formattedCreationDate);
                        TextViewBindingAdapter.setText(this.tvStatus, status);
                        this.tvStatus.setTextColor(statusTextColor);
                        TextViewBindingAdapter.setText(this.tvIncidentName, name);
                        if (ViewDataBinding.getBuildSdkInt() >= 4) {
                                this.tvInfoValue.setContentDescription(creationDate);
                                this.tvStatus.setContentDescription(status);
                        }
                }
                if ((392 & dirtyFlags) != 0) {
                        TextViewBindingAdapter.setText(this.tvInfoValue, secondaryChatLabel);
                }
                if ((448 & dirtyFlags) != 0) {
                        this.chatContainer.setVisibility(chatContainerVisibility);
                }
                if ((384 & dirtyFlags) != 0) {
                        this.layoutConfirm.setOnClickListener(confirmClickListener);
                }
                // The chat listener is attached once per full rebind. It reads the current view
                // model at click time, so a model change needs no reattach.
                if ((256 & dirtyFlags) != 0) {
                        this.btnOpenChat.setOnClickListener(this.mCallback9);
                }
                if ((386 & dirtyFlags) != 0) {
                        this.btnOpenChat.setVisibility(halfLoginVisibility);
                }
                if ((388 & dirtyFlags) != 0) {
                        TextViewBindingAdapter.setText(this.tvUnreadCount, unreadCountText);
                        this.tvUnreadCount.setVisibility(unreadVisibility);
                }
                // The app bar is rebound on every pass, after this screen's own views.
                executeBindingsOn(this.appBar);
        }
}
