/*
 * Gives typed access to the views of the card_process_tags layout: a CardView with left and right
 * icons, title and value texts, and two dividers. Instances come from inflate, which passes this
 * layout's id to ViewDataBinding.inflateInternal. That call returns the concrete subclass built
 * for the layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teldetro.mobile.iv.recipient.R;

public abstract class ProcessTagsBinding extends ViewDataBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final View bottomDivider;

  /**
   * Each view is stored exactly as received; because the class is abstract, this is reached only
   * from a subclass that resolved these views from the inflated card.
   */
  protected ProcessTagsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View divider, CardView cardView, ImageView leftIcon, ImageView rightIcon, TextView titleText,
      TextView valueText, View bottomDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.cardView = cardView;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.titleText = titleText;
    this.valueText = valueText;
    this.bottomDivider = bottomDivider;
  }

  @NonNull
  public static ProcessTagsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to DataBindingUtil's default component; root and attachToRoot follow
    // LayoutInflater's usual meaning.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ProcessTagsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ProcessTagsBinding>inflateInternal(inflater, R.layout.card_process_tags, root, attachToRoot, component);
  }
}
