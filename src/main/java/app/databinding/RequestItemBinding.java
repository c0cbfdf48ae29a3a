/*
 * Exposes the views of the item_request layout, a constraint layout, a card view and four text
 * views, together with the Request bound to them. The static inflate and bind methods go through
 * DataBindingUtil, which constructs the concrete subclass. That subclass fills the final fields
 * through the protected constructor and implements setRequest.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teldetro.mobile.iv.recipient.R;
import com.teldetro.mobile.iv.recipient.data.remote.model.Request;

/**
 * Binding base of layout item_request; the views are the ones RequestItemBinding2 passes to this constructor.
 */
public abstract class RequestItemBinding extends ViewDataBinding {

  @NonNull
  public final ConstraintLayout clRequestItem;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView t4;

  @NonNull
  public final TextView t3;

  @NonNull
  public final TextView t1;

  @NonNull
  public final TextView t2;

  /**
   * This base never assigns the field. getRequest returns whatever the subclass's setRequest
   * stored, or null by default.
   */
  @Bindable
  protected Request request;

  protected RequestItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clRequestItem,
      CardView cardView,
      TextView t4,
      TextView t3,
      TextView t1,
      TextView t2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clRequestItem = clRequestItem;
    this.cardView = cardView;
    this.t4 = t4;
    this.t3 = t3;
    this.t1 = t1;
    this.t2 = t2;
  }

  public abstract void setRequest(@Nullable Request request);

  @Nullable
  public Request getRequest() {
    return request;
  }

  @NonNull
  public static RequestItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false, the parent only supplies layout parameters, and the caller must add
    // the returned root view itself.
    return DataBindingUtil.inflate(inflater, R.layout.item_request, root, attachToRoot);
  }

  @NonNull
  public static RequestItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller places the returned root view.
    return DataBindingUtil.inflate(inflater, R.layout.item_request, null, false);
  }

  public static RequestItemBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
