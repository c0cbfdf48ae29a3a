/*
 * Abstract data binding for the item_migration_introduction layout. It exposes an ImageView and a
 * message TextView, and declares no variables. The static inflate methods inflate
 * R.layout.item_migration_introduction through ViewDataBinding.inflateInternal, using either the
 * default component or one the caller passes in.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teldetro.mobile.iv.recipient.R;

public abstract class ItemMigrationIntroductionBinding extends ViewDataBinding {

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView messageText;

  /**
   * Stores the two views that the concrete subclass located. _localFieldCount tells the base class
   * how many observable fields it tracks.
   */
  protected ItemMigrationIntroductionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView image, TextView messageText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.messageText = messageText;
  }

  @NonNull
  public static ItemMigrationIntroductionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemMigrationIntroductionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated tree is added to root; when it is false, root only
    // supplies layout parameters.
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_migration_introduction, root, attachToRoot, component);
  }
}
