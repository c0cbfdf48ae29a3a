/*
 * Holds references to the PDF page viewer layout: its root, its zoomable PhotoView page, and the
 * left and right arrow images. It inflates that layout into an instance of the generated subclass.
 * The protected constructor stores each view once in a final field, and callers obtain an instance
 * through the inflate overloads.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.chrisbanes.photoview.PhotoView;

import app.res.LayoutIds;

public abstract class PdfPageViewerBinding extends ViewDataBinding {
    @NonNull
    public final ImageView leftArrow;
    @NonNull
    public final RelativeLayout root;
    @NonNull
    public final PhotoView pdfPage;
    @NonNull
    public final ImageView rightArrow;

    protected PdfPageViewerBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView leftArrow, RelativeLayout root, PhotoView pdfPage, ImageView rightArrow) {
        super(_bindingComponent, _root, _localFieldCount);
        this.leftArrow = leftArrow;
        this.root = root;
        this.pdfPage = pdfPage;
        this.rightArrow = rightArrow;
    }

    @NonNull
    public static PdfPageViewerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component; the four-argument overload does the inflation.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PdfPageViewerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Parent and attachToRoot pass straight to the inflater, so the same call serves both
        // attached and detached use.
        return ViewDataBinding.<PdfPageViewerBinding>inflateInternal(inflater, LayoutIds.pdf_page_viewer, root, attachToRoot, component);
    }
}
