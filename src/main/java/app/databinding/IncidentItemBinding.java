/*
 * Binds one incident row to a MessageItemViewModel. executeBindings reads the model's eleven
 * ObservableFields and its click listener, then writes texts, content descriptions, icon
 * visibilities and the row click handler into views held by IncidentItemBaseBinding. Shared state
 * is mDirtyFlags, a bit set guarded by synchronized(this): bits 0x1 to 0x400 mark single
 * observable fields (slots 0 to 10), 0x800 a new view model, and 0x1000 a full invalidate.
 * setViewModel, invalidateAll and the field callbacks only set bits and request a rebind.
 * executeBindings later consumes the bits and touches only the matching views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.incidents.MessageItemViewModel;

public class IncidentItemBinding extends IncidentItemBaseBinding {

  /**
   * Both null because every view in this layout is located through binding tags, with no included
   * layouts and no id lookups.
   */
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  private static final SparseIntArray VIEW_IDS = null;
  // dirty flag
  private long mDirtyFlags = -1;

  public IncidentItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the root and returns an array of 12 views, one per slot, indexed by the
    // tags the layout assigns.
    this(bindingComponent, root,
        mapBindings(bindingComponent, root, 12, INCLUDES, VIEW_IDS));
  }

  private IncidentItemBinding(DataBindingComponent bindingComponent,
      View root,
      Object[] bindings) {
    // 11 is the number of observable slots, matching updateRegistration slots 0 to 10. The casts
    // pick array slots, so slot 0 is the container LinearLayout and slot 1 the date text.
    super(bindingComponent,
        root,
        11,
        (ImageView) bindings[5],
        (ImageView) bindings[4],
        (ImageView) bindings[2],
        (ImageView) bindings[3],
        (ImageView) bindings[6],
        (LinearLayout) bindings[0],
        (TextView) bindings[8],
        (TextView) bindings[1],
        (TextView) bindings[7],
        (TextView) bindings[10],
        (TextView) bindings[11],
        (TextView) bindings[9]);
    // Clears the tags mapBindings used to find each view, so no view keeps a binding tag after
    // construction.
    this.weatherFeedIcon.setTag(null);
    this.deliveredIcon.setTag(null);
    this.unreadIcon.setTag(null);
    this.priorityIcon.setTag(null);
    this.sharedIcon.setTag(null);
    this.container.setTag(null);
    this.bodyText.setTag(null);
    this.dateText.setTag(null);
    this.titleText.setTag(null);
    this.accountNicknameText.setTag(null);
    this.orgNameText.setTag(null);
    this.replyCountText.setTag(null);
    setRootTag(root);
    // Marks everything dirty, so the first executeBindings pass writes every view even before a
    // view model is set; with no model, icons hide and texts are null.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x1000 is part of every mask tested in executeBindings, so one pass refreshes all views
      // and all field registrations.
      mDirtyFlags = 0x1000L;
    }
    // Only schedules the pass; views change later, when the runtime runs executeBindings.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // Any set bit, including ones left by changes after the last pass, counts as pending work.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // 14 is the viewModel variable id, the same id setViewModel announces; any other id is
    // rejected by returning false.
    if (14 == variableId) {
      setViewModel((MessageItemViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable MessageItemViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized (this) {
      // 0x800 is in every mask, so a new model, or null, re-reads every field and re-registers
      // every slot, which moves listeners off the old model's fields.
      mDirtyFlags |= 0x800L;
    }
    // Property-change listeners on this binding hear about variable 14 before the rebind is
    // requested.
    notifyPropertyChanged(14);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot passed to updateRegistration for that observable. For example, slot
    // 5 is replyCount and leads to bit 0x20; unknown slots return false.
    switch (localFieldId) {
      case 0:
        return onChangeViewModelIsWeatherFeed((ObservableField<Boolean>) object, fieldId);
      case 1:
        return onChangeViewModelFormattedCreationDate((ObservableField<String>) object, fieldId);
      case 2:
        return onChangeViewModelTitle((ObservableField<String>) object, fieldId);
      case 3:
        return onChangeViewModelIsShared((ObservableField<Boolean>) object, fieldId);
      case 4:
        return onChangeViewModelIsHighPriorityMessage((ObservableField<Boolean>) object, fieldId);
      case 5:
        return onChangeViewModelReplyCount((ObservableField<Integer>) object, fieldId);
      case 6:
        return onChangeViewModelOrgName((ObservableField<String>) object, fieldId);
      case 7:
        return onChangeViewModelIsRead((ObservableField<Boolean>) object, fieldId);
      case 8:
        return onChangeViewModelBody((ObservableField<String>) object, fieldId);
      case 9:
        return onChangeViewModelIsDeliveredToAppFlag((ObservableField<Boolean>) object, fieldId);
      case 10:
        return onChangeViewModelAccountNickname((ObservableField<String>) object, fieldId);
    }
    return false;
  }

  private boolean onChangeViewModelIsWeatherFeed(ObservableField<Boolean> viewModelIsWeatherFeed,
      int fieldId) {
    // fieldId 0 is what an ObservableField reports when its whole value changes through set. Other
    // ids return false and schedule nothing, and each handler below follows the same rule.
    if (fieldId == 0) {
      synchronized (this) {
        // Each handler ORs in its own bit, 1 shifted left by its slot, so several fields changing
        // before the pass runs are merged into one rebind.
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeViewModelFormattedCreationDate(ObservableField<String> viewModelFormattedCreationDate,
      int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeViewModelTitle(ObservableField<String> viewModelTitle, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeViewModelIsShared(ObservableField<Boolean> viewModelIsShared, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeViewModelIsHighPriorityMessage(ObservableField<Boolean> viewModelIsHighPriorityMessage,
      int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeViewModelReplyCount(ObservableField<Integer> viewModelReplyCount, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x20L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeViewModelOrgName(ObservableField<String> viewModelOrgName, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x40L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeViewModelIsRead(ObservableField<Boolean> viewModelIsRead, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x80L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeViewModelBody(ObservableField<String> viewModelBody, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x100L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeViewModelIsDeliveredToAppFlag(ObservableField<Boolean> viewModelIsDeliveredToAppFlag,
      int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x200L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeViewModelAccountNickname(ObservableField<String> viewModelAccountNickname, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x400L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Snapshots and clears the shared flags under the lock, so a field that changes while views
    // are being written sets a fresh bit and gets its own later pass.
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Read once into a local, so every block in this pass sees the same model even if setViewModel
    // runs meanwhile.
    MessageItemViewModel viewModel = this.viewModel;
    int viewModelIsWeatherFeedViewVISIBLEViewGONE = 0;
    View.OnClickListener viewModelClickListener = null;
    int viewModelIsHighPriorityMessageViewVISIBLEViewGONE = 0;
    java.lang.String viewModelFormattedCreationDate = null;
    java.lang.String viewModelBody = null;
    java.lang.String viewModelOrgName = null;
    java.lang.String viewModelTitle = null;
    int viewModelIsReadViewGONEViewVISIBLE = 0;
    java.lang.String viewModelReplyCount = null;
    java.lang.String viewModelAccountNickname = null;
    int viewModelReplyCountInt0ViewVISIBLEViewGONE = 0;
    int viewModelIsSharedViewVISIBLEViewGONE = 0;
    int viewModelIsDeliveredToAppFlagViewVISIBLEViewGONE = 0;

    // 0x1fff covers bits 0x1 through 0x1000. If none is set, no model reads happen and every write
    // below is skipped.
    if ((dirtyFlags & 0x1fffL) != 0) {

      // Each mask joins a field's own bit with 0x800 and 0x1000. For example, 0x1801 re-reads
      // isWeatherFeed when it changed, when the model was replaced, or on a full invalidate.
      if ((dirtyFlags & 0x1801L) != 0) {
        ObservableField<Boolean> viewModelIsWeatherFeed = null;
        if (viewModel != null) {
          // read viewModel.isWeatherFeed
          viewModelIsWeatherFeed = viewModel.isWeatherFeed;
        }
        // Points slot 0's listener at the current field, replacing any earlier one; with a null
        // model it passes null and only drops the old listener.
        updateRegistration(0, viewModelIsWeatherFeed);
        // safeUnbox turns a null Boolean into false, so a missing model or an unset field hides
        // the weather icon.
        boolean viewModelIsWeatherFeedGet = ViewDataBinding.safeUnbox(
            viewModelIsWeatherFeed != null ? viewModelIsWeatherFeed.get() : null);
        if ((dirtyFlags & 0x1801L) != 0) {
          dirtyFlags |= viewModelIsWeatherFeedGet ? 0x100000L : 0x80000L;
        }
        viewModelIsWeatherFeedViewVISIBLEViewGONE = viewModelIsWeatherFeedGet ? View.VISIBLE : View.GONE;
      }
      if ((dirtyFlags & 0x1802L) != 0) {
        ObservableField<String> viewModelFormattedCreationDateField = null;
        if (viewModel != null) {
          // read viewModel.formattedCreationDate
          viewModelFormattedCreationDateField = viewModel.formattedCreationDate;
        }
        updateRegistration(1, viewModelFormattedCreationDateField);
        // With no field the string stays null, and the text view below is given null.
        if (viewModelFormattedCreationDateField != null) {
          viewModelFormattedCreationDate = viewModelFormattedCreationDateField.get();
        }
      }
      if ((dirtyFlags & 0x1804L) != 0) {
        ObservableField<String> viewModelTitleField = null;
        if (viewModel != null) {
          // read viewModel.title
          viewModelTitleField = viewModel.title;
        }
        updateRegistration(2, viewModelTitleField);
        if (viewModelTitleField != null) {
          viewModelTitle = viewModelTitleField.get();
        }
      }
      if ((dirtyFlags & 0x1808L) != 0) {
        ObservableField<Boolean> viewModelIsShared = null;
        if (viewModel != null) {
          // read viewModel.isShared
          viewModelIsShared = viewModel.isShared;
        }
        updateRegistration(3, viewModelIsShared);
        boolean viewModelIsSharedGet = ViewDataBinding.safeUnbox(
            viewModelIsShared != null ? viewModelIsShared.get() : null);
        if ((dirtyFlags & 0x1808L) != 0) {
          dirtyFlags |= viewModelIsSharedGet ? 0x4000L : 0x2000L;
        }
        viewModelIsSharedViewVISIBLEViewGONE = viewModelIsSharedGet ? View.VISIBLE : View.GONE;
      }
      if ((dirtyFlags & 0x1810L) != 0) {
        ObservableField<Boolean> viewModelIsHighPriorityMessage = null;
        if (viewModel != null) {
          // read viewModel.isHighPriorityMessage
          viewModelIsHighPriorityMessage = viewModel.isHighPriorityMessage;
        }
        updateRegistration(4, viewModelIsHighPriorityMessage);
        boolean viewModelIsHighPriorityMessageGet = ViewDataBinding.safeUnbox(
            viewModelIsHighPriorityMessage != null ? viewModelIsHighPriorityMessage.get() : null);
        if ((dirtyFlags & 0x1810L) != 0) {
          dirtyFlags |= viewModelIsHighPriorityMessageGet ? 0x10000L : 0x8000L;
        }
        viewModelIsHighPriorityMessageViewVISIBLEViewGONE =
            viewModelIsHighPriorityMessageGet ? View.VISIBLE : View.GONE;
      }
      if ((dirtyFlags & 0x1820L) != 0) {
        ObservableField<Integer> viewModelReplyCountField = null;
        if (viewModel != null) {
          // read viewModel.replyCount
          viewModelReplyCountField = viewModel.replyCount;
        }
        updateRegistration(5, viewModelReplyCountField);
        int viewModelReplyCountGet = ViewDataBinding.safeUnbox(
            viewModelReplyCountField != null ? viewModelReplyCountField.get() : null);
        // A null count unboxes to 0, and the text always gets the digits. A count of 3 gives "3"
        // shown; 0 gives "0" hidden with GONE, because only counts above 0 are made visible.
        viewModelReplyCount = String.valueOf(viewModelReplyCountGet);
        boolean viewModelReplyCountInt0 = viewModelReplyCountGet > 0;
        if ((dirtyFlags & 0x1820L) != 0) {
          dirtyFlags |= viewModelReplyCountInt0 ? 0x1000000L : 0x800000L;
        }
        viewModelReplyCountInt0ViewVISIBLEViewGONE = viewModelReplyCountInt0 ? View.VISIBLE : View.GONE;
      }
      if ((dirtyFlags & 0x1840L) != 0) {
        ObservableField<String> viewModelOrgNameField = null;
        if (viewModel != null) {
          // read viewModel.orgName
          viewModelOrgNameField = viewModel.orgName;
        }
        updateRegistration(6, viewModelOrgNameField);
        if (viewModelOrgNameField != null) {
          viewModelOrgName = viewModelOrgNameField.get();
        }
      }
      if ((dirtyFlags & 0x1880L) != 0) {
        ObservableField<Boolean> viewModelIsRead = null;
        if (viewModel != null) {
          // read viewModel.isRead
          viewModelIsRead = viewModel.isRead;
        }
        updateRegistration(7, viewModelIsRead);
        // A null or unset isRead unboxes to false, so the unread marker shows unless the field
        // holds true.
        boolean viewModelIsReadGet = ViewDataBinding.safeUnbox(
            viewModelIsRead != null ? viewModelIsRead.get() : null);
        if ((dirtyFlags & 0x1880L) != 0) {
          dirtyFlags |= viewModelIsReadGet ? 0x400000L : 0x200000L;
        }
        // hidden once the message has been read
        viewModelIsReadViewGONEViewVISIBLE = viewModelIsReadGet ? View.GONE : View.VISIBLE;
      }
      if ((dirtyFlags & 0x1900L) != 0) {
        ObservableField<String> viewModelBodyField = null;
        if (viewModel != null) {
          // read viewModel.body
          viewModelBodyField = viewModel.body;
        }
        updateRegistration(8, viewModelBodyField);
        if (viewModelBodyField != null) {
          viewModelBody = viewModelBodyField.get();
        }
      }
      // The click listener comes from a plain getter with no registration. It is only re-read
      // under 0x1800, when the model is replaced or on a full invalidate, so a listener swapped
      // inside the model is not seen before then.
      if ((dirtyFlags & 0x1800L) != 0) {

        if (viewModel != null) {
          // read viewModel.getClickListener()
          viewModelClickListener = viewModel.getClickListener();
        }
      }
      if ((dirtyFlags & 0x1a00L) != 0) {
        ObservableField<Boolean> viewModelIsDeliveredToAppFlag = null;
        if (viewModel != null) {
          // read viewModel.isDeliveredToAppFlag
          viewModelIsDeliveredToAppFlag = viewModel.isDeliveredToAppFlag;
        }
        updateRegistration(9, viewModelIsDeliveredToAppFlag);
        boolean viewModelIsDeliveredToAppFlagGet = ViewDataBinding.safeUnbox(
            viewModelIsDeliveredToAppFlag != null ? viewModelIsDeliveredToAppFlag.get() : null);
        if ((dirtyFlags & 0x1a00L) != 0) {
          dirtyFlags |= viewModelIsDeliveredToAppFlagGet ? 0x40000L : 0x20000L;
        }
        viewModelIsDeliveredToAppFlagViewVISIBLEViewGONE =
            viewModelIsDeliveredToAppFlagGet ? View.VISIBLE : View.GONE;
      }
      if ((dirtyFlags & 0x1c00L) != 0) {
        ObservableField<String> viewModelAccountNicknameField = null;
        if (viewModel != null) {
          // read viewModel.accountNickname
          viewModelAccountNicknameField = viewModel.accountNickname;
        }
        updateRegistration(10, viewModelAccountNicknameField);
        if (viewModelAccountNicknameField != null) {
          viewModelAccountNickname = viewModelAccountNicknameField.get();
        }
      }
    }
    // Each write tests the same mask as the read that produced its value, so a view is only
    // touched when that value was recomputed. With a null model, the container here gets a null
    // listener.
    if ((dirtyFlags & 0x1800L) != 0) {

      this.container.setOnClickListener(viewModelClickListener);
    }
    if ((dirtyFlags & 0x1801L) != 0) {

      this.weatherFeedIcon.setVisibility(viewModelIsWeatherFeedViewVISIBLEViewGONE);
    }
    if ((dirtyFlags & 0x1802L) != 0) {

      // The content description gets the same string as the text, but only when getBuildSdkInt
      // reports 4 or higher.
      if (getBuildSdkInt() >= 4) {
        this.dateText.setContentDescription(viewModelFormattedCreationDate);
      }
      // TextViewBindingAdapter.setText leaves the view alone when the new text matches what it
      // already shows.
      TextViewBindingAdapter.setText(this.dateText, viewModelFormattedCreationDate);
    }
    if ((dirtyFlags & 0x1804L) != 0) {

      if (getBuildSdkInt() >= 4) {
        this.titleText.setContentDescription(viewModelTitle);
      }
      TextViewBindingAdapter.setText(this.titleText, viewModelTitle);
    }
    if ((dirtyFlags & 0x1808L) != 0) {

      this.sharedIcon.setVisibility(viewModelIsSharedViewVISIBLEViewGONE);
    }
    if ((dirtyFlags & 0x1810L) != 0) {

      this.priorityIcon.setVisibility(viewModelIsHighPriorityMessageViewVISIBLEViewGONE);
    }
    if ((dirtyFlags & 0x1820L) != 0) {

      if (getBuildSdkInt() >= 4) {
        this.replyCountText.setContentDescription(viewModelReplyCount);
      }
      TextViewBindingAdapter.setText(this.replyCountText, viewModelReplyCount);
      // Visibility is set after the text, so a zero count is still written as "0" but stays
      // hidden.
      this.replyCountText.setVisibility(viewModelReplyCountInt0ViewVISIBLEViewGONE);
    }
    if ((dirtyFlags & 0x1840L) != 0) {

      if (getBuildSdkInt() >= 4) {
        this.orgNameText.setContentDescription(viewModelOrgName);
      }
      TextViewBindingAdapter.setText(this.orgNameText, viewModelOrgName);
    }
    if ((dirtyFlags & 0x1880L) != 0) {

      // Inverted mapping: the unread icon is GONE when isRead is true and VISIBLE otherwise.
      this.unreadIcon.setVisibility(viewModelIsReadViewGONEViewVISIBLE);
    }
    if ((dirtyFlags & 0x1900L) != 0) {

      if (getBuildSdkInt() >= 4) {
        this.bodyText.setContentDescription(viewModelBody);
      }
      TextViewBindingAdapter.setText(this.bodyText, viewModelBody);
    }
    if ((dirtyFlags & 0x1a00L) != 0) {

      this.deliveredIcon.setVisibility(viewModelIsDeliveredToAppFlagViewVISIBLEViewGONE);
    }
    // 0x1c00 is accountNickname's bit 0x400 plus 0x800 and 0x1000.
    if ((dirtyFlags & 0x1c00L) != 0) {

      if (getBuildSdkInt() >= 4) {
        this.accountNicknameText.setContentDescription(viewModelAccountNickname);
      }
      TextViewBindingAdapter.setText(this.accountNicknameText, viewModelAccountNickname);
    }
  }
}
