/*
 * Exposes three TextViews and an ImageView from layout item_migrate_mix as final fields assigned
 * once by a subclass constructor. The static factories delegate to DataBindingUtil, so the
 * concrete binding class registered for the layout is returned under this type.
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

/**
 * Binding base of layout item_migrate_mix; the views are the ones IntroDialogBinding passes to this constructor.
 */
public abstract class ItemMigrateMixBinding extends ViewDataBinding {

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnOk;

  @NonNull
  public final ImageView introImg;

  @NonNull
  public final TextView introTv;

  protected ItemMigrateMixBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnCancel,
      TextView btnOk,
      ImageView introImg,
      TextView introTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.introImg = introImg;
    this.introTv = introTv;
  }

  @NonNull
  public static ItemMigrateMixBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true the view is added to root at once. With false, root is used only for
    // layout parameters.
    return DataBindingUtil.inflate(inflater, R.layout.item_migrate_mix, root, attachToRoot);
  }

  @NonNull
  public static ItemMigrateMixBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.item_migrate_mix, null, false);
  }

  public static ItemMigrateMixBinding bind(@NonNull View view) {
    // The return cast rejects a view bound to another layout with ClassCastException.
    return DataBindingUtil.bind(view);
  }
}
