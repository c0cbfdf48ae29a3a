/*
 * Declares the typed view handles of the xlistview_header layout and the static ways to get them:
 * inflate builds the view tree and its binding in one call, while bind attaches a binding to a
 * tree that already exists. Both go through DataBindingUtil, which picks the concrete subclass and
 * calls the protected constructor, so the six public fields are filled once and stay fixed.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teldetro.mobile.iv.recipient.R;

/**
 * Binding base of layout xlistview_header; the views are the ones ExpandableHeaderBinding passes to this constructor.
 */
public abstract class ExpandableHeaderBindingBase extends ViewDataBinding {

  @NonNull
  public final ImageView headerArrow;

  @NonNull
  public final RelativeLayout headerContent;

  @NonNull
  public final TextView headerHint;

  @NonNull
  public final ProgressBar headerProgressbar;

  @NonNull
  public final LinearLayout headerText;

  @NonNull
  public final TextView headerTime;

  protected ExpandableHeaderBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView headerArrow,
      RelativeLayout headerContent,
      TextView headerHint,
      ProgressBar headerProgressbar,
      LinearLayout headerText,
      TextView headerTime) {
    // The base class is set up before the fields are assigned; _localFieldCount tells it how many
    // observable fields the subclass tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.headerArrow = headerArrow;
    this.headerContent = headerContent;
    this.headerHint = headerHint;
    this.headerProgressbar = headerProgressbar;
    this.headerText = headerText;
    this.headerTime = headerTime;
  }

  @NonNull
  public static ExpandableHeaderBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.xlistview_header, root, attachToRoot);
  }

  @NonNull
  public static ExpandableHeaderBindingBase inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attach, so the returned root gets no
    // layout params from a parent and the caller must add it to a view group itself.
    return DataBindingUtil.inflate(inflater, R.layout.xlistview_header, null, false);
  }

  public static ExpandableHeaderBindingBase bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
