/*
 * Fills a card from one CrisisEventDashboard entity. setDashboard, or setVariable with id 2,
 * stores the entity, sets flag 0 and requests a rebind. executeBindings then reads the entity's
 * name, its performer's date, and the additional wrapper's title and event status. It formats the
 * date with DateUtil.longToShortDateText and writes the four strings to the card's text views.
 * invalidateAll sets flag 1 instead, and either flag triggers the whole read-and-write pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.teldetro.mobile.iv.recipient.R;

public class CrisisEventItemBinding extends CrisisDashboardItemBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Only the two logo views are mapped by id; the card and the four text views that
    // executeBindings writes sit in slots 0 to 4, and the constructor clears their tags.
    sViewsWithIds.put(R.id.iv_logo, 5);
    sViewsWithIds.put(R.id.tv_logo, 6);
  }

  private long mDirtyFlags = -1L;

  public CrisisEventItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private CrisisEventItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.cardview.widget.CardView) bindings[0]
        , (de.hdodenhof.circleimageview.CircleImageView) bindings[5]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[3]
        );
    this.cardView.setTag(null);
    this.countText.setTag(null);
    this.statusText.setTag(null);
    this.subtitleText.setTag(null);
    this.titleText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 is flag 1, so the first executeBindings passes the 0x3 mask and writes the texts
        // even before any dashboard is set.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Id 2 is the same property id that setDashboard announces through notifyPropertyChanged; any
    // other id leaves the binding unchanged and returns false.
    if (2 == variableId) {
      setDashboard((com.teldetro.mobile.iv.recipient.data.local.db.room.entity.CrisisEventDashboard) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setDashboard(@Nullable com.teldetro.mobile.iv.recipient.data.local.db.room.entity.CrisisEventDashboard Dashboard) {
    this.dashboard = Dashboard;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Listeners hear about property 2 right away, while requestRebind defers the view update, so
    // several quick sets collapse into one executeBindings.
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // The flags are copied and cleared under the lock, so a change made during binding sets fresh
    // bits for the next pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    long dashboardPerformedUserInfoPerformedDate = 0;
    java.lang.String dashboardName = null;
    java.lang.String dashboardPerformedUserInfo = null;
    java.lang.String dashboardAdditionalWrapperTitle = null;
    com.teldetro.mobile.iv.recipient.data.local.db.room.entity.CrisisEventDashboard dashboard = this.dashboard;
    java.lang.String dashboardAdditionalWrapperEventStatus = null;
    com.teldetro.mobile.iv.recipient.data.local.db.room.entity.PerformedUserInfo dashboardPerformedUserInfo1 = null;
    com.teldetro.mobile.iv.recipient.data.local.db.room.entity.CrisisEventWrapper dashboardAdditionalWrapper = null;

    // 0x3 combines flag 0 (dashboard set) and flag 1 (full invalidation); either one rereads every
    // value.
    if ((dirtyFlags & 0x3L) != 0) {



        // With a null dashboard every string stays null, so the four text views are set to null
        // text.
        if (dashboard != null) {
          // read dashboard.performedUserInfo
          dashboardPerformedUserInfo1 = dashboard.getPerformedUserInfo();
          // read dashboard.name
          dashboardName = dashboard.getName();
          // read dashboard.additionalWrapper
          dashboardAdditionalWrapper = dashboard.getAdditionalWrapper();
        }


        // If performedUserInfo is missing, the date stays 0 and is still passed to
        // longToShortDateText, so titleText shows whatever that method returns for 0.
        if (dashboardPerformedUserInfo1 != null) {
          // read dashboard.performedUserInfo.performedDate
          dashboardPerformedUserInfoPerformedDate = dashboardPerformedUserInfo1.getPerformedDate();
        }


        if (dashboardAdditionalWrapper != null) {
          // read dashboard.additionalWrapper.title
          dashboardAdditionalWrapperTitle = dashboardAdditionalWrapper.getTitle();
          // read dashboard.additionalWrapper.eventStatus
          dashboardAdditionalWrapperEventStatus = dashboardAdditionalWrapper.getEventStatus();
        }

        // read com.teldetro.mobile.util.DateUtil.longToShortDateText(dashboard.performedUserInfo.performedDate)
        dashboardPerformedUserInfo = com.teldetro.mobile.util.DateUtil.longToShortDateText(dashboardPerformedUserInfoPerformedDate);
    }
    // batch finished
    if ((dirtyFlags & 0x3L) != 0) {

      // The mapping is not by name: countText gets the wrapper title, statusText the event status,
      // subtitleText the entity name, and titleText the formatted performer date.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.countText, dashboardAdditionalWrapperTitle);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statusText, dashboardAdditionalWrapperEventStatus);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, dashboardName);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, dashboardPerformedUserInfo);
    }
  }
  /* flag mapping
        flag 0 (0x1L): dashboard
        flag 1 (0x2L): null
      flag mapping end*/
}
