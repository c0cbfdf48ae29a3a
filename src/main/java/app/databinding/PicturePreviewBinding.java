/*
 * Holds an included app bar and an image view for the picture preview and inflates
 * R.layout.picture_preview to build them. Both inflate overloads accept a container and attach
 * flag, and the short one only fills in the default binding component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teldetro.mobile.iv.recipient.R;

import appbar.AppBarBinding;

public abstract class PicturePreviewBinding extends ViewDataBinding {

    @NonNull
    public final AppBarBinding appBar;
    @NonNull
    public final ImageView pictureView;

    protected PicturePreviewBinding(Object _bindingComponent, View _root, int _localFieldCount, AppBarBinding appBar, ImageView pictureView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.pictureView = pictureView;
    }

    @NonNull
    public static PicturePreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, boolean attachToParent) {
        return inflate(inflater, container, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PicturePreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, boolean attachToParent, @Nullable Object component) {
        // The container supplies layout parameters for the root; the root is added to it only when
        // attachToParent is true.
        return (PicturePreviewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.picture_preview, container, attachToParent, component);
    }

}
