/*
 * Binds the avatar card layout to the fields declared by ItemSearchResultBinding and has no
 * binding expressions. The static table maps six view ids to slots 1 to 6 of the array that
 * mapBindings fills, and slot 0 is the root card; the private constructor casts those slots and
 * hands them to the superclass. The dirty-flag methods only track whether a first pass is still
 * owed: invalidateAll sets a flag and executeBindings clears it, without touching any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.teldetro.mobile.iv.recipient.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class AvatarCardBindingImpl extends ItemSearchResultBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    /**
     * Starts with every bit set, so the binding counts as pending until the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.avatar_container, 1);
        sViewsWithIds.put(R.id.ivAvatar, 2);
        sViewsWithIds.put(R.id.tvAvatar, 3);
        // These two ids come from library R classes rather than the app's own R, so the layout's
        // views must carry those same ids to be found.
        sViewsWithIds.put(androidx.media.R.id.title, 4);
        sViewsWithIds.put(androidx.biometric.R.id.content, 5);
        sViewsWithIds.put(R.id.close, 6);
    }

    public AvatarCardBindingImpl(@Nullable DataBindingComponent component, @NonNull View root) {
        // Seven slots: the root plus the six ids mapped above.
        this(component, root, ViewDataBinding.mapBindings(component, root, 7, sIncludes, sViewsWithIds));
    }

    private AvatarCardBindingImpl(@Nullable DataBindingComponent component, @NonNull View root,
                                  @NonNull Object[] bindings) {
        // There are zero local observable fields. Each cast must match that view's type in the
        // layout, or construction throws ClassCastException.
        super(component, root, 0
                , (RelativeLayout) bindings[1]
                , (ImageView) bindings[6]
                , (TextView) bindings[5]
                , (CardView) bindings[0]
                , (CircleImageView) bindings[2]
                , (TextView) bindings[4]
                , (TextView) bindings[3]
        );

        // Clears the tag that mapBindings used to identify the root card.
        this.card.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id without storing the value.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, a field change never marks this binding dirty.
        switch (localFieldId) {
        }
        return false;
    }

}
