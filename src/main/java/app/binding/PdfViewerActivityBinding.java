/*
 * Declares the PDF viewer screen's views, an included app bar binding and a FrameLayout container,
 * and inflates activity_pdf_viewer through ViewDataBinding.inflateInternal. That call returns the
 * binding registered for the layout, cast to this type. Both inflate overloads pass no parent and
 * attachToRoot false, so the caller attaches the root view itself.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import appbar.AppBarBinding;
import app.res.LayoutIds;

public abstract class PdfViewerActivityBinding extends ViewDataBinding {
    @NonNull
    public final AppBarBinding appBar;
    @NonNull
    public final FrameLayout viewerContainer;
    protected PdfViewerActivityBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppBarBinding appBar
        , FrameLayout viewerContainer
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.viewerContainer = viewerContainer;
    }
    @NonNull
    public static PdfViewerActivityBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Falls back to the default DataBindingComponent, which is null unless one has been set.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static PdfViewerActivityBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
        // The cast holds only when the binding registered for activity_pdf_viewer extends this
        // class.
        return (PdfViewerActivityBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.activity_pdf_viewer, null, false, bindingComponent);
    }
}
