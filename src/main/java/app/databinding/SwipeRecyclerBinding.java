/*
 * Holds the views of a refreshable list screen: a SwipeRefreshLayout around a RecyclerView, a
 * header RelativeLayout with a select-all CheckBox, a LinearLayout content area, an empty-state
 * ImageView and title and subtitle TextViews. All are final and set once by the protected
 * constructor. There is no inflate method, so a concrete subclass provides them.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class SwipeRecyclerBinding extends ViewDataBinding {
  @NonNull
  public final ImageView emptyIcon;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CheckBox selectCheckBox;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  /**
   * localFieldCount goes to ViewDataBinding unchanged. The eight view arguments must arrive in
   * this exact order, since each is stored in the field of the same position.
   */
  protected SwipeRecyclerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView emptyIcon, LinearLayout contentLayout,
      RelativeLayout headerLayout, RecyclerView recyclerView,
      CheckBox selectCheckBox,
      SwipeRefreshLayout refreshLayout, TextView titleText, TextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyIcon = emptyIcon;
    this.contentLayout = contentLayout;
    this.headerLayout = headerLayout;
    this.recyclerView = recyclerView;
    this.selectCheckBox = selectCheckBox;
    this.refreshLayout = refreshLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }
}
