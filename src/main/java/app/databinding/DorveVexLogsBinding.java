/*
 * Abstract binding base for a logs screen: an included app bar, a clear button, a list view, a
 * scroll view, and empty and header texts. Both inflate methods build
 * activity_contact_tracing_logs without a parent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import appbar.AppBarBinding;
import com.teldetro.mobile.iv.recipient.R;

public abstract class DorveVexLogsBinding extends ViewDataBinding {

    // views
    @NonNull
    public final AppBarBinding appBar;
    @NonNull
    public final android.widget.Button clearButton;
    @NonNull
    public final android.widget.ListView logsList;
    @NonNull
    public final android.widget.ScrollView logsScroll;
    @NonNull
    public final android.widget.TextView emptyText;
    @NonNull
    public final android.widget.TextView headerText;

    protected DorveVexLogsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppBarBinding appBar
        , android.widget.Button clearButton
        , android.widget.ListView logsList
        , android.widget.ScrollView logsScroll
        , android.widget.TextView emptyText
        , android.widget.TextView headerText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.clearButton = clearButton;
        this.logsList = logsList;
        this.logsScroll = logsScroll;
        this.emptyText = emptyText;
        this.headerText = headerText;
    }

    @NonNull
    public static DorveVexLogsBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with the default binding component held by DataBindingUtil.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DorveVexLogsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // With a null parent and attachToRoot false, the caller must add the root view itself. The
        // cast is needed because inflateInternal returns the base binding type.
        return (DorveVexLogsBinding)inflateInternal(inflater, R.layout.activity_contact_tracing_logs, null, false, bindingComponent);
    }
}
