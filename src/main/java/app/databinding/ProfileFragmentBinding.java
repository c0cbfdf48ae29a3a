/*
 * Declares the profile fragment layout's views: two bindings of included layouts, a
 * NoScrollListView, a RecyclerView, a divider and name, email and status texts. There are no
 * bindable variables, so callers set content through the public fields. A concrete subclass fills
 * them through the protected constructor, and the inflate overloads create it through the data
 * binding runtime, the shorter one with the default component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.teldetro.mobile.iv.recipient.R;
import com.teldetro.mobile.widget.NoScrollListView;

public abstract class ProfileFragmentBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout headerLayout;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final NoScrollListView listView;

    /**
     * headerBinding and footerBinding hold bindings of included layouts, not views, so the views
     * inside those layouts are reached through them.
     */
    @NonNull
    public final RelativeContentBinding headerBinding;

    @NonNull
    public final PlaceholderBinding footerBinding;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final View divider;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView emailText;

    @NonNull
    public final TextView statusText;

    /**
     * Three TextViews and two LinearLayouts share types, so argument order alone decides which
     * field gets which view.
     */
    protected ProfileFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                     LinearLayout headerLayout, LinearLayout contentLayout,
                                     NoScrollListView listView, RelativeContentBinding headerBinding,
                                     PlaceholderBinding footerBinding, RecyclerView recyclerView,
                                     View divider, TextView nameText, TextView emailText,
                                     TextView statusText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerLayout = headerLayout;
        this.contentLayout = contentLayout;
        this.listView = listView;
        this.headerBinding = headerBinding;
        this.footerBinding = footerBinding;
        this.recyclerView = recyclerView;
        this.divider = divider;
        this.nameText = nameText;
        this.emailText = emailText;
        this.statusText = statusText;
    }

    @NonNull
    public static ProfileFragmentBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ProfileFragmentBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup root, boolean attachToRoot,
                                                 @Nullable Object component) {
        // Inflates fragment_profile against the optional parent, attaching only when attachToRoot
        // is true; the cast holds only if the mapper returns a subclass of this type.
        return (ProfileFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_profile, root, attachToRoot, component);
    }
}
