/*
 * Binds an incident details layout to an IncidentDetailsViewModel. The binding watches nine
 * observable fields of the view model plus an included app bar, and each change sets one bit in
 * mDirtyFlags. requestRebind schedules executeBindings, which snapshots and clears those bits
 * under the lock, re-reads only the view-model values whose bit group is dirty, and pushes text,
 * content descriptions, colors and visibilities to the views. Two ChatClickListener instances
 * route clicks back through _internalCallbackOnClick to the view model. The app bar binding gets
 * the same lifecycle owner, invalidation, pending check and execution pass as this one.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import adapters.BindingAdapters;
import appbar.AppBarBinding;
import callback.ChatClickListener;
import com.teldetro.mobile.iv.recipient.R;
import com.teldetro.mobile.iv.recipient.ui.incidents.IncidentDetailsViewModel;

public class IncidentDetailsBinding extends ChatListFragment implements ChatClickListener.ChatClickHandler {
  /**
   * 24 binding slots, indices 0 to 23. The constructor casts each slot to a view type, so slot
   * numbers must match the layout.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(24);

  /**
   * Used by mapBindings to place views that have an id but no binding expression into their slots,
   * so they still get a typed reference.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // The include tagged app_bar inside the view at slot 1 is inflated as its own binding and
    // stored in slot 15, which the constructor casts to AppBarBinding.
    sIncludes.setIncludes(1, 
      new String[] {"app_bar"},
      new int[] {15},
      new int[] {R.layout.app_bar});
    // Views found by id only, without binding expressions, take slots 16 to 23.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.activity_details_sv, 16);
    sViewsWithIds.put(R.id.column_guideline, 17);
    sViewsWithIds.put(R.id.join_chat_container, 18);
    sViewsWithIds.put(R.id.opened_label, 19);
    sViewsWithIds.put(R.id.status_label, 20);
    sViewsWithIds.put(R.id.incident_notifications_title, 21);
    sViewsWithIds.put(R.id.notifications_rv, 22);
    sViewsWithIds.put(R.id.conversation_label, 23);
  }

  /**
   * Slot 0 of the binding array, the layout's root view.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  @Nullable
  private final android.view.View.OnClickListener mCallback2;
  @Nullable
  private final android.view.View.OnClickListener mCallback1;

  /**
   * Bit map of stale values: 0x1 title, 0x2 incidentVariables, 0x4 status, 0x8 subject, 0x10
   * description, 0x20 app bar, 0x40 openChat, 0x80 notificationsVisible, 0x100 label, 0x200 view
   * model replaced, 0x400 everything. It starts at -1L, every bit set, until the constructor's
   * invalidateAll narrows it to 0x400. It is read and written only inside synchronized(this).
   */
  private long mDirtyFlags = -1L;

  private IncidentDetailsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root,
      Object[] bindings) {
    // 9 is the number of local observable ids and matches cases 0 to 8 in onFieldChange. Each
    // bindings[n] cast must agree with the view that mapBindings found at slot n, or construction
    // throws ClassCastException.
    super(bindingComponent, root, 9
        , (android.widget.ScrollView) bindings[16], (AppBarBinding) bindings[15]
        , (android.widget.ProgressBar) bindings[10], (android.widget.TextView) bindings[11]
        , (androidx.constraintlayout.widget.Guideline) bindings[17], (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[6], (android.widget.TextView) bindings[21]
        , (android.widget.TextView) bindings[12], (android.widget.TableLayout) bindings[14]
        , (android.widget.Button) bindings[3], (android.widget.FrameLayout) bindings[18]
        , (android.widget.TextView) bindings[13], (androidx.recyclerview.widget.RecyclerView) bindings[22]
        , (android.widget.TextView) bindings[19], (android.widget.TextView) bindings[4]
        , (android.widget.ImageView) bindings[9], (android.widget.LinearLayout) bindings[8]
        , (android.widget.TextView) bindings[20], (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[2], (android.widget.LinearLayout) bindings[1]
        , (android.widget.TextView) bindings[23]
        );
    setContainedBinding(this.appBar);
    // Clearing the tags that mapBindings used to find these views frees the tag slot. setRootTag
    // then stores this binding on the root view, so DataBindingUtil can find it from there.
    this.progressBar.setTag(null);
    this.openChatButton.setTag(null);
    this.statusTitle.setTag(null);
    this.descriptionText.setTag(null);
    this.incidentVariablesTitle.setTag(null);
    this.incidentVariablesList.setTag(null);
    this.notificationsButton.setTag(null);
    this.labelText.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.titleText.setTag(null);
    this.openChatIndicator.setTag(null);
    this.joinChatLayout.setTag(null);
    this.statusText.setTag(null);
    this.subjectText.setTag(null);
    this.appBarContainer.setTag(null);
    setRootTag(root);
    // listeners
    mCallback2 = new ChatClickListener(this, 2);
    mCallback1 = new ChatClickListener(this, 1);
    // Sets 0x400 and schedules the first pass, so every view gets its initial value and both click
    // listeners.
    invalidateAll();
  }
  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // The included app bar gets the same owner, so its own observers follow this lifecycle.
    this.appBar.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // The app bar is checked after the lock is released. Pending work in either binding counts as
    // pending.
    if (appBar.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x400 alone passes every mask in executeBindings. For example, 0x400 & 0x601 = 0x400, so
        // the next pass recomputes all values and reattaches the click listeners.
        mDirtyFlags = 1024L;
    }
    // The included binding is invalidated too, so it rebinds fully on the same pass.
    appBar.invalidateAll();
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the id passed to updateRegistration in executeBindings (0 title through 8
    // label), so each cast here must match the type registered under that id. Unknown ids report
    // no change.
    switch (localFieldId) {
        case 0 :
            return onChangeViewModelTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        case 1 :
            return onChangeViewModelIncidentVariables((androidx.databinding.ObservableField<java.util.List<com.teldetro.mobile.model.IncidentVariable>>) object, fieldId);
        case 2 :
            return onChangeViewModelStatus((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        case 3 :
            return onChangeViewModelSubject((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        case 4 :
            return onChangeViewModelDescription((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        case 5 :
            return onChangeAppBar((AppBarBinding) object, fieldId);
        case 6 :
            return onChangeViewModelOpenChat((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        case 7 :
            return onChangeViewModelNotificationsVisible((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        case 8 :
            return onChangeViewModelLabel((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeAppBar(AppBarBinding AppBar, int fieldId) {
    // Only fieldId 0, the whole-object change, marks a bit. Any other property id is ignored and
    // returns false, and the same pattern holds for each handler below.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x20L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelTitle(androidx.databinding.ObservableField<java.lang.String> ViewModelTitle, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        // 0x1 re-reads title and refreshes titleText under mask 0x601.
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelStatus(androidx.databinding.ObservableField<java.lang.String> ViewModelStatus, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        // 0x4 leads to mask 0x604, which refreshes statusText's text, color and content
        // description plus the visibility of statusTitle and descriptionText.
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelLabel(androidx.databinding.ObservableField<java.lang.String> ViewModelLabel, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        // 0x100 re-reads label and refreshes labelText under mask 0x700.
        mDirtyFlags |= 0x100L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelSubject(androidx.databinding.ObservableField<java.lang.String> ViewModelSubject, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        // 0x8 re-reads subject and refreshes subjectText under mask 0x608.
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelOpenChat(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelOpenChat, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        // 0x40 recomputes progressBar, openChatIndicator and openChatButton under mask 0x640.
        mDirtyFlags |= 0x40L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelDescription(androidx.databinding.ObservableField<java.lang.String> ViewModelDescription, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        // 0x10 refreshes descriptionText's text and content description under mask 0x610, but not
        // its visibility.
        mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelNotificationsVisible(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelNotificationsVisible, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        // 0x80 recomputes notificationsButton's visibility under mask 0x680.
        mDirtyFlags |= 0x80L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelIncidentVariables(androidx.databinding.ObservableField<java.util.List<com.teldetro.mobile.model.IncidentVariable>> ViewModelIncidentVariables, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        // 0x2 recomputes the visibility of incidentVariablesTitle and incidentVariablesList under
        // mask 0x602.
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 14 is the id of the viewModel variable, the same id that setViewModel notifies. Any other id
    // is left unset and reported with false.
    if (14 == variableId) {
      setViewModel((com.teldetro.mobile.iv.recipient.ui.incidents.IncidentDetailsViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable IncidentDetailsViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
        // 0x200 is part of every 0x6xx mask, so replacing the view model recomputes every value
        // derived from it. The app bar bit 0x20 stays untouched.
        mDirtyFlags |= 0x200L;
    }
    // Tells listeners of this binding that property 14 changed, then schedules a rebind.
    notifyPropertyChanged(14);
    super.requestRebind();
  }

  @Override
  public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
    switch(sourceId) {
      case 2: {
          // The view model is read into a local once and null-checked, so a click while no view
          // model is set does nothing.
          com.teldetro.mobile.iv.recipient.ui.incidents.IncidentDetailsViewModel _VmViewModel = mViewModel;
          boolean _VmViewModelJavaLangObjectNull = false;

          _VmViewModelJavaLangObjectNull = (_VmViewModel) != (null);
          if (_VmViewModelJavaLangObjectNull) {

              _VmViewModel.onJoinChatClicked();
          }
          break;
      }
      case 1: {
          com.teldetro.mobile.iv.recipient.ui.incidents.IncidentDetailsViewModel _VmViewModel = mViewModel;
          boolean _VmViewModelJavaLangObjectNull = false;

          _VmViewModelJavaLangObjectNull = (_VmViewModel) != (null);
          if (_VmViewModelJavaLangObjectNull) {

              _VmViewModel.onNotificationsClicked();
          }
          break;
      }
    }
  }
  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // Copying and zeroing the flags under the lock means a change arriving during this pass
        // sets fresh bits and leads to another pass instead of being lost.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    // Every local starts at null, 0 or false, so with no view model the text setters receive null.
    java.lang.String viewModelDescriptionGet = null;
    java.util.List viewModelIncidentVariablesGet = null;
    java.lang.Boolean viewModelNotificationsVisibleGetBoolean = null;
    boolean androidxDatabindingViewDataBindingSafeUnboxViewModelNotificationsVisibleGetBoolean = false;
    java.lang.String viewModelSubjectGet = null;
    com.teldetro.mobile.iv.recipient.ui.incidents.IncidentDetailsViewModel viewModel = mViewModel;
    java.lang.String viewModelTitleGet = null;
    int viewModelNotificationsVisibleViewVISIBLEViewGONE = 0;
    java.lang.String viewModelLabelGet = null;
    java.lang.String viewModelStatusGet = null;
    int viewModelStatusTextColor = 0;
    int viewModelJoinChatButtonJavaLangObjectNullViewGONE = 0;
    int viewModelIncidentVariablesViewVISIBLEViewGONE = 0;
    androidx.databinding.ObservableField<java.lang.String> viewModelTitle = null;
    int viewModelOpenChatBooleanProgressBarVISIBLEProgressBarGONE = 0;
    androidx.databinding.ObservableField<java.lang.Boolean> viewModelOpenChat = null;
    java.lang.Boolean viewModelOpenChatGet = null;
    boolean androidxDatabindingViewDataBindingSafeUnboxViewModelOpenChatGet = false;
    androidx.databinding.ObservableField<java.lang.String> viewModelDescription = null;
    int viewModelOpenChatBooleanViewGONEViewVISIBLE = 0;
    int viewModelStatusViewVISIBLEViewGONE = 0;
    androidx.databinding.ObservableField<java.lang.Boolean> viewModelNotificationsVisible = null;
    java.lang.String androidxDatabindingViewDataBindingSafeUnboxViewModelOpenChatGetOpeningChatRes0xRString = null;
    androidx.databinding.ObservableField<java.lang.String> viewModelSubject = null;
    androidx.databinding.ObservableField<java.lang.String> viewModelLabel = null;
    androidx.databinding.ObservableField<java.util.List<com.teldetro.mobile.model.IncidentVariable>> viewModelIncidentVariables = null;
    androidx.databinding.ObservableField<java.lang.String> viewModelStatus = null;



    // 0x7df covers every bit from 0x1 to 0x400 except 0x20. An app-bar-only change therefore skips
    // all view-model reads and only reaches executeBindingsOn(appBar).
    if ((dirtyFlags & 0x7dfL) != 0) {


        if ((dirtyFlags & 0x601L) != 0) {

                if (viewModel != null) {
                    // read viewModel.title
                    viewModelTitle = viewModel.title;
                }
                // Registering under id 0 replaces whatever was observed there before, so a new
                // view model's title becomes the watched field. The id must match case 0 in
                // onFieldChange.
                updateRegistration(0, viewModelTitle);


                if (viewModelTitle != null) {
                    // read viewModel.title.get()
                    viewModelTitleGet = viewModelTitle.get();
                }
        }
        if ((dirtyFlags & 0x602L) != 0) {

                if (viewModel != null) {
                    // read viewModel.incidentVariables
                    viewModelIncidentVariables = viewModel.incidentVariables;
                }
                updateRegistration(1, viewModelIncidentVariables);


                if (viewModelIncidentVariables != null) {
                    // read viewModel.incidentVariables.get()
                    viewModelIncidentVariablesGet = viewModelIncidentVariables.get();
                }


                // read BindingAdapters.incidentVariablesVisibility(getRoot().getContext(), viewModel.incidentVariables.get())
                viewModelIncidentVariablesViewVISIBLEViewGONE = BindingAdapters.incidentVariablesVisibility(getRoot().getContext(), viewModelIncidentVariablesGet);
        }
        if ((dirtyFlags & 0x604L) != 0) {

                if (viewModel != null) {
                    // read viewModel.status
                    viewModelStatus = viewModel.status;
                }
                updateRegistration(2, viewModelStatus);


                if (viewModelStatus != null) {
                    // read viewModel.status.get()
                    viewModelStatusGet = viewModelStatus.get();
                }


                // read BindingAdapters.statusVisibility(viewModel.status.get())
                viewModelStatusViewVISIBLEViewGONE = BindingAdapters.statusVisibility(viewModelStatusGet);
                // read BindingAdapters.statusTextColor(getRoot().getContext(), viewModel.status.get())
                viewModelStatusTextColor = BindingAdapters.statusTextColor(getRoot().getContext(), viewModelStatusGet);
        }
        // joinChatButton is read without any registration, so a change to it alone does not update
        // joinChatLayout. Only replacing the view model or invalidateAll (mask 0x600) re-evaluates
        // it, and a null view model passes null to joinChatVisibility.
        if ((dirtyFlags & 0x600L) != 0) {


                // read BindingAdapters.joinChatVisibility(viewModel.joinChatButton)
                viewModelJoinChatButtonJavaLangObjectNullViewGONE = BindingAdapters.joinChatVisibility(viewModel != null ? viewModel.joinChatButton : null);
        }
        if ((dirtyFlags & 0x608L) != 0) {

                if (viewModel != null) {
                    // read viewModel.subject
                    viewModelSubject = viewModel.subject;
                }
                updateRegistration(3, viewModelSubject);


                if (viewModelSubject != null) {
                    // read viewModel.subject.get()
                    viewModelSubjectGet = viewModelSubject.get();
                }
        }
        if ((dirtyFlags & 0x610L) != 0) {

                if (viewModel != null) {
                    // read viewModel.description
                    viewModelDescription = viewModel.description;
                }
                updateRegistration(4, viewModelDescription);


                if (viewModelDescription != null) {
                    // read viewModel.description.get()
                    viewModelDescriptionGet = viewModelDescription.get();
                }
        }
        // Example: openChat true gives progressBar VISIBLE, openChatIndicator GONE and the
        // opening_chat string on the button. False or null, which safeUnbox turns into false,
        // gives the reverse with open_chat.
        if ((dirtyFlags & 0x640L) != 0) {

                if (viewModel != null) {
                    // read viewModel.openChat
                    viewModelOpenChat = viewModel.openChat;
                }
                updateRegistration(6, viewModelOpenChat);


                if (viewModelOpenChat != null) {
                    // read viewModel.openChat.get()
                    viewModelOpenChatGet = viewModelOpenChat.get();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.openChat.get())
                androidxDatabindingViewDataBindingSafeUnboxViewModelOpenChatGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelOpenChatGet);
            if((dirtyFlags & 0x640L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxViewModelOpenChatGet) {
                        dirtyFlags |= 0x15000L;
                }
                else {
                        dirtyFlags |= 0xa800L;
                }
            }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.openChat.get()) ? View.GONE : View.VISIBLE
                viewModelOpenChatBooleanViewGONEViewVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelOpenChatGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.openChat.get()) ? R.string.opening_chat : R.string.open_chat
                androidxDatabindingViewDataBindingSafeUnboxViewModelOpenChatGetOpeningChatRes0xRString = ((androidxDatabindingViewDataBindingSafeUnboxViewModelOpenChatGet) ? (this.openChatButton.getResources().getString(R.string.opening_chat)) : (this.openChatButton.getResources().getString(R.string.open_chat)));
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.openChat.get()) ? View.VISIBLE : View.GONE
                viewModelOpenChatBooleanProgressBarVISIBLEProgressBarGONE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelOpenChatGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // A null notificationsVisible unboxes to false, so notificationsButton ends up GONE.
        if ((dirtyFlags & 0x680L) != 0) {

                if (viewModel != null) {
                    // read viewModel.notificationsVisible
                    viewModelNotificationsVisible = viewModel.notificationsVisible;
                }
                updateRegistration(7, viewModelNotificationsVisible);


                if (viewModelNotificationsVisible != null) {
                    // read viewModel.notificationsVisible.get()
                    viewModelNotificationsVisibleGetBoolean = viewModelNotificationsVisible.get();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.notificationsVisible.get())
                androidxDatabindingViewDataBindingSafeUnboxViewModelNotificationsVisibleGetBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelNotificationsVisibleGetBoolean);
            if((dirtyFlags & 0x680L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxViewModelNotificationsVisibleGetBoolean) {
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                }
            }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.notificationsVisible.get()) ? View.VISIBLE : View.GONE
                viewModelNotificationsVisibleViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelNotificationsVisibleGetBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x700L) != 0) {

                if (viewModel != null) {
                    // read viewModel.label
                    viewModelLabel = viewModel.label;
                }
                updateRegistration(8, viewModelLabel);


                if (viewModelLabel != null) {
                    // read viewModel.label.get()
                    viewModelLabelGet = viewModelLabel.get();
                }
        }
    }
    if ((dirtyFlags & 0x640L) != 0) {

        // The button's text and its content description use the same resolved string.
        this.progressBar.setVisibility(viewModelOpenChatBooleanProgressBarVISIBLEProgressBarGONE);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.openChatButton, androidxDatabindingViewDataBindingSafeUnboxViewModelOpenChatGetOpeningChatRes0xRString);
        this.openChatIndicator.setVisibility(viewModelOpenChatBooleanViewGONEViewVISIBLE);
        // content descriptions need API level 4
        if(getBuildSdkInt() >= 4) {

            this.openChatButton.setContentDescription(androidxDatabindingViewDataBindingSafeUnboxViewModelOpenChatGetOpeningChatRes0xRString);
        }
    }
    if ((dirtyFlags & 0x604L) != 0) {

        this.statusTitle.setVisibility(viewModelStatusViewVISIBLEViewGONE);
        // descriptionText takes its visibility from status, while its text and content description
        // come from description under 0x610.
        this.descriptionText.setVisibility(viewModelStatusViewVISIBLEViewGONE);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statusText, viewModelStatusGet);
        this.statusText.setTextColor(viewModelStatusTextColor);
        if(getBuildSdkInt() >= 4) {

            this.statusText.setContentDescription(viewModelStatusGet);
        }
    }
    if ((dirtyFlags & 0x610L) != 0) {
        if(getBuildSdkInt() >= 4) {

            this.descriptionText.setContentDescription(viewModelDescriptionGet);
        }

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionText, viewModelDescriptionGet);
    }
    if ((dirtyFlags & 0x602L) != 0) {

        this.incidentVariablesTitle.setVisibility(viewModelIncidentVariablesViewVISIBLEViewGONE);
        this.incidentVariablesList.setVisibility(viewModelIncidentVariablesViewVISIBLEViewGONE);
    }
    // Listeners are attached only when 0x400 is set, which is the first pass after construction or
    // any pass after invalidateAll. The callbacks are final, so other changes need not reattach
    // them.
    if ((dirtyFlags & 0x400L) != 0) {

        this.notificationsButton.setOnClickListener(mCallback1);
        this.joinChatLayout.setOnClickListener(mCallback2);
    }
    if ((dirtyFlags & 0x680L) != 0) {

        this.notificationsButton.setVisibility(viewModelNotificationsVisibleViewVISIBLEViewGONE);
    }
    if ((dirtyFlags & 0x700L) != 0) {
        if(getBuildSdkInt() >= 4) {

            this.labelText.setContentDescription(viewModelLabelGet);
        }

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelText, viewModelLabelGet);
    }
    if ((dirtyFlags & 0x601L) != 0) {
        if(getBuildSdkInt() >= 4) {

            this.titleText.setContentDescription(viewModelTitleGet);
        }

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelTitleGet);
    }
    // joinChatLayout's visibility is written under the same 0x600 mask that computed it.
    if ((dirtyFlags & 0x600L) != 0) {

        this.joinChatLayout.setVisibility(viewModelJoinChatButtonJavaLangObjectNullViewGONE);
    }
    if ((dirtyFlags & 0x608L) != 0) {
        if(getBuildSdkInt() >= 4) {

            this.subjectText.setContentDescription(viewModelSubjectGet);
        }

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subjectText, viewModelSubjectGet);
    }
    // Runs on every pass whatever the flags, so the included app bar handles its own pending work
    // here.
    executeBindingsOn(appBar);
  }

  /**
   * 24 must equal the slot count given to sIncludes.
   */
  public IncidentDetailsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the root view and fills the slot array from binding tags, sIncludes and
    // sViewsWithIds. The private constructor then casts each slot.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
  }

}
