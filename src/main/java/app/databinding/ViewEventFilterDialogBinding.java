/*
 * Declares the four TextView fields and the inflation entry points for the view_event_fiter_dialog
 * layout. A concrete subclass supplies the views through the protected constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teldetro.mobile.iv.recipient.R;

/**
 * Base binding of the view_event_fiter_dialog layout.
 */
public abstract class ViewEventFilterDialogBinding extends ViewDataBinding {
        @NonNull
        public final TextView firstText;
        @NonNull
        public final TextView secondText;
        @NonNull
        public final TextView secondaryText;
        @NonNull
        public final TextView thirdText;

        /**
         * localFieldCount goes to ViewDataBinding, which sizes its table of observed fields from
         * it; the TextViews are stored as given.
         */
        protected ViewEventFilterDialogBinding(Object bindingComponent, View root, int localFieldCount, TextView firstText, TextView secondText, TextView secondaryText, TextView thirdText) {
                super(bindingComponent, root, localFieldCount);
                this.firstText = firstText;
                this.secondText = secondText;
                this.secondaryText = secondaryText;
                this.thirdText = thirdText;
        }

        @NonNull
        public static ViewEventFilterDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
                // Uses the default binding component from DataBindingUtil, which is null unless
                // one was set.
                return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
        }

        @Deprecated
        @NonNull
        public static ViewEventFilterDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
                // The binding returned by inflateInternal is cast to this type, so the layout's
                // binding must extend this class.
                return ViewDataBinding.inflateInternal(inflater, R.layout.view_event_fiter_dialog, root, attachToRoot, bindingComponent);
        }
}
