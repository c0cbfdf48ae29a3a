/*
 * An abstract base that holds references to a row layout, its icon and its two text views.
 * Subclasses find the views and pass them to the constructor, which stores them once in final
 * fields.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ListItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final RelativeLayout row;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  protected ListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, RelativeLayout row, TextView title, TextView subtitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.row = row;
    this.title = title;
    this.subtitle = subtitle;
  }
}
