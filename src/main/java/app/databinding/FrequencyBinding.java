/*
 * Abstract binding for the activity_frequency layout, holding its included app bar binding and its
 * list view. The static inflate methods inflate that layout through
 * ViewDataBinding.inflateInternal and cast the result to this type. The three-argument form passes
 * DataBindingUtil's default component on to the four-argument form.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class FrequencyBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final appbar.AppBarBinding appBar;
    @NonNull
    public final android.widget.ListView listView;

    protected FrequencyBinding(Object bindingComponent, View root, int localFieldCount
        , appbar.AppBarBinding appBar
        , android.widget.ListView listView
        ) {
        super(bindingComponent, root, localFieldCount);
        this.appBar = appBar;
        this.listView = listView;
    }

        /**
         * Inflates the view hierarchy represented by this binding.
         */
        @NonNull
        public static FrequencyBinding inflate(@NonNull LayoutInflater layoutInflater
            , @Nullable android.view.ViewGroup viewGroup, boolean attachToParent) {
        // Delegates so both overloads share one inflation path.
        return inflate(layoutInflater, viewGroup, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
        }
        /**
         * Inflates the view hierarchy represented by this binding.
         */
        @Deprecated
        @NonNull
        public static FrequencyBinding inflate(@NonNull LayoutInflater layoutInflater
        , @Nullable android.view.ViewGroup viewGroup, boolean attachToParent, @Nullable Object bindingComponent) {
            // attachToParent decides whether the inflated root is added to viewGroup, as with
            // LayoutInflater.inflate.
            return (FrequencyBinding) androidx.databinding.ViewDataBinding
                .<FrequencyBinding>inflateInternal(layoutInflater, com.teldetro.mobile.iv.recipient.R.layout.activity_frequency,
                viewGroup, attachToParent, bindingComponent);
        }
}
