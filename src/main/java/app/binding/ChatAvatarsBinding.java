/*
 * Shows a chat row built from four avatar TextViews, two placeholder views and a chat text view,
 * all driven by one ChatItemPresenter. setViewModel stores the presenter, sets a dirty bit and
 * schedules a rebind. executeBindings then reads every value from the presenter in one pass and
 * applies text, size, background, tint, visibility and content description to the views. Nothing
 * inside the presenter is observed, so changes to its values appear only after setViewModel or
 * invalidateAll runs again.
 */
package app.binding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import android.view.View;

import app.ixvavik.ChatItemPresenter;
import app.res.BindingVariables;
import app.res.ViewIds;

public class ChatAvatarsBinding extends ChatAvatarsBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {sViewsWithIds = new android.util.SparseIntArray();
        // These views have no expressions, so they are located by id and placed in slots 8 to 11.
        // Slots 0 to 7 are filled from the binding tags on the bound views.
        sViewsWithIds.put(ViewIds.avatar_list, 8);
        sViewsWithIds.put(ViewIds.avatar_row1, 9);
        sViewsWithIds.put(ViewIds.avatar_row2, 10);
        sViewsWithIds.put(ViewIds.chat_list, 11);
    }

    /**
     * Bit 0x1 marks a new view model and 0x2 a full invalidation. Together they form the 0x3 mask
     * tested in executeBindings.
     */
    private long mDirtyFlags = -1L;

    public ChatAvatarsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ChatAvatarsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields, which is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[7]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        // Clearing the tags removes the binding tags that mapBindings used to find these views,
        // leaving each view's tag free for other code.
        this.avatar1.setTag(null);
        this.avatar2.setTag(null);
        this.avatar3.setTag(null);
        this.avatar4.setTag(null);
        this.chatText.setTag(null);
        this.root.setTag(null);
        this.missingAvatar1.setTag(null);
        this.missingAvatar2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel id is accepted, and any other id returns false. A value of the wrong
        // type passed with this id throws ClassCastException on the cast.
        if (BindingVariables.viewModel == variableId) {
            setViewModel((ChatItemPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ChatItemPresenter ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // The OR keeps a pending full invalidation (0x2) from being lost when a new presenter
            // arrives before the next pass.
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners of this binding's viewModel property that the value changed. The
        // @Bindable field in the base class supplies that property id.
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are applied when the presenter is null: null text, visibility 0
        // (View.VISIBLE), a text size of 0 and a colour of 0.
        java.lang.String viewModelDisplayName0 = null;
        java.lang.String viewModelDisplayName1 = null;
        android.graphics.drawable.Drawable viewModelAvatarDrawable = null;
        java.lang.String viewModelDisplayName2 = null;
        java.lang.String viewModelDisplayName3 = null;
        int viewModelChatVisibility = 0;
        int viewModelOverflowVisibility2 = 0;
        int viewModelOverflowVisibility1 = 0;
        int viewModelAvatarColor2 = 0;
        int viewModelOverflowVisibility3 = 0;
        int viewModelAvatarColor3 = 0;
        int viewModelAvatarColor1 = 0;
        int viewModelMissingAvatarVisibility = 0;
        float viewModelAvatarTextSize = 0f;
        int viewModelAvatarColor0 = 0;
        app.ixvavik.ChatItemPresenter viewModel = mViewModel;
        // Either bit forces every value to be read again. For example, right after construction
        // dirtyFlags is 0x2, and 0x2 & 0x3 = 2, so this block runs even when no presenter is set
        // yet.
        if ((dirtyFlags & 0x3L) != 0) {



                if (viewModel != null) {
                    // read viewModel.displayName
                    viewModelDisplayName1 = viewModel.getDisplayName(1);
                    // read viewModel.displayName
                    viewModelDisplayName2 = viewModel.getDisplayName(2);
                    // read viewModel.avatarColor
                    viewModelAvatarColor2 = viewModel.getAvatarColor(2);
                    // read viewModel.displayName
                    viewModelDisplayName3 = viewModel.getDisplayName(3);
                    // read viewModel.overflowVisibility
                    viewModelOverflowVisibility2 = viewModel.getOverflowVisibility(2);
                    // read viewModel.avatarColor
                    viewModelAvatarColor3 = viewModel.getAvatarColor(3);
                    // read viewModel.chatVisibility
                    viewModelChatVisibility = viewModel.getChatVisibility();
                    // read viewModel.avatarColor
                    viewModelAvatarColor1 = viewModel.getAvatarColor(1);
                    // read viewModel.avatarTextSize
                    viewModelAvatarTextSize = viewModel.getAvatarTextSize();
                    // read viewModel.missingAvatarVisibility
                    viewModelMissingAvatarVisibility = viewModel.getMissingAvatarVisibility();
                    // read viewModel.overflowVisibility
                    viewModelOverflowVisibility1 = viewModel.getOverflowVisibility(1);
                    // read viewModel.overflowVisibility
                    viewModelOverflowVisibility3 = viewModel.getOverflowVisibility(3);
                    // read viewModel.displayName
                    viewModelDisplayName0 = viewModel.getDisplayName(0);
                    // read viewModel.avatarColor
                    viewModelAvatarColor0 = viewModel.getAvatarColor(0);
                    // read viewModel.avatarDrawable
                    viewModelAvatarDrawable = viewModel.getAvatarDrawable();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Avatar n takes index n-1, so avatar1 uses displayName(0) and avatarColor(0), and
            // avatar4 uses index 3. Only avatar1 gets the text size and drawable background, and
            // only avatars 2 to 4 get a per-index overflow visibility.
            TextViewBindingAdapter.setTextSize(this.avatar1, viewModelAvatarTextSize);
            ViewBindingAdapter.setBackground(this.avatar1, viewModelAvatarDrawable);
            TextViewBindingAdapter.setText(this.avatar1, viewModelDisplayName0);
            TextViewBindingAdapter.setText(this.avatar2, viewModelDisplayName1);
            this.avatar2.setVisibility(viewModelOverflowVisibility1);
            TextViewBindingAdapter.setText(this.avatar3, viewModelDisplayName2);
            this.avatar3.setVisibility(viewModelOverflowVisibility2);
            TextViewBindingAdapter.setText(this.avatar4, viewModelDisplayName3);
            this.avatar4.setVisibility(viewModelOverflowVisibility3);
            this.chatText.setVisibility(viewModelChatVisibility);
            // Both placeholder views take the same single visibility value from the presenter.
            this.missingAvatar1.setVisibility(viewModelMissingAvatarVisibility);
            this.missingAvatar2.setVisibility(viewModelMissingAvatarVisibility);
            // setBackgroundTintList exists only from API 21, so older devices keep an untinted
            // background.
            if(getBuildSdkInt() >= 21) {

                // Converters wraps the single colour int in a ColorStateList that applies to every
                // view state.
                this.avatar1.setBackgroundTintList(Converters.convertColorToColorStateList(viewModelAvatarColor0));
                this.avatar2.setBackgroundTintList(Converters.convertColorToColorStateList(viewModelAvatarColor1));
                this.avatar3.setBackgroundTintList(Converters.convertColorToColorStateList(viewModelAvatarColor2));
                this.avatar4.setBackgroundTintList(Converters.convertColorToColorStateList(viewModelAvatarColor3));
            }
            if(getBuildSdkInt() >= 4) {
                // The content description repeats the displayed name, so accessibility services
                // announce the same text that is shown.
                this.avatar1.setContentDescription(viewModelDisplayName0);
                this.avatar2.setContentDescription(viewModelDisplayName1);
                this.avatar3.setContentDescription(viewModelDisplayName2);
                this.avatar4.setContentDescription(viewModelDisplayName3);
            }
        }
    }
}
