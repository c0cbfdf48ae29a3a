/*
 * Exposes an included app bar, a RecyclerView and a SwipeRefreshLayout for the keyword message
 * list screen and inflates R.layout.fragment_keyword_message_list to create them. The
 * single-argument inflate supplies the default binding component, and the inflation uses no parent
 * and does not attach, so the fragment adds the root view where it needs it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.teldetro.mobile.iv.recipient.R;

import appbar.AppBarBinding;

public abstract class KeywordMessageListBinding extends ViewDataBinding {

    @NonNull
    public final AppBarBinding appBar;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    protected KeywordMessageListBinding(Object _bindingComponent, View _root, int _localFieldCount, AppBarBinding appBar, RecyclerView recyclerView, SwipeRefreshLayout refreshLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }

    @NonNull
    public static KeywordMessageListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static KeywordMessageListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and attach set to false, layout parameters of the root are not
        // resolved against any container.
        return (KeywordMessageListBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_keyword_message_list, null, false, component);
    }

}
