/*
 * Declares the fields and inflation entry points for a screen made of an included app bar binding
 * and a RecyclerView of keys. A concrete subclass fills the fields through the protected
 * constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.teldetro.mobile.iv.recipient.R;
import appbar.AppBarBinding;

/**
 * Base binding of the activity_contact_tracing_keys layout.
 */
public abstract class DorveVexKeysBinding extends ViewDataBinding {
        @NonNull
        public final AppBarBinding appBarBinding;
        @NonNull
        public final RecyclerView keysList;

        protected DorveVexKeysBinding(Object bindingComponent, View root, int localFieldCount, AppBarBinding appBarBinding, RecyclerView keysList) {
                super(bindingComponent, root, localFieldCount);
                this.appBarBinding = appBarBinding;
                this.keysList = keysList;
        }

        @NonNull
        public static DorveVexKeysBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
                // Falls back to the default binding component set through DataBindingUtil, which
                // is null unless one was set.
                return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
        }

        @Deprecated
        @NonNull
        public static DorveVexKeysBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
                // inflateInternal inflates the layout and returns its binding cast to this type,
                // so the layout's binding must extend DorveVexKeysBinding.
                return ViewDataBinding.inflateInternal(inflater, R.layout.activity_contact_tracing_keys, root, attachToRoot, bindingComponent);
        }
}
