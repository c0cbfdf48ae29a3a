/*
 * Declares the two views every participants-screen binding exposes, the included app bar binding
 * and the RecyclerView list, together with the static inflate entry points. Both inflate overloads
 * end in ViewDataBinding.inflateInternal with the activity_participants layout id. That call
 * returns whichever concrete binding is registered for that layout, cast to this type.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import appbar.AppBarBinding;
import app.res.LayoutIds;

public abstract class ActivityParticipantsBinding extends ViewDataBinding {
    @NonNull
    public final AppBarBinding appBar;
    @NonNull
    public final RecyclerView participantsList;
    protected ActivityParticipantsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppBarBinding appBar
        , RecyclerView participantsList
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.participantsList = participantsList;
    }
    @NonNull
    public static ActivityParticipantsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the process-wide default DataBindingComponent, which is null unless one has been
        // set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivityParticipantsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast succeeds only if the binding registered for this layout extends this class.
        // Passing attachToRoot as false leaves adding the view to the caller.
        return (ActivityParticipantsBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.activity_participants, root, attachToRoot, bindingComponent);
    }
}
