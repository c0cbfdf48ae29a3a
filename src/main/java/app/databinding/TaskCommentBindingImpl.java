/*
 * Binds a TaskComment to a comment row: the creator name, the created date formatted by
 * DateUtil.longToShortDateText, and the note text, which is hidden when empty. setTaskComment sets
 * dirty bit 0x1 and invalidateAll sets bit 0x2; executeBindings takes and clears the flags under
 * the lock. If either bit is set, it reads the comment once and writes text, content descriptions
 * and visibility. The image and the two RecyclerViews are only located by id; nothing is bound to
 * them.
 */
package app.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.teldetro.mobile.iv.recipient.R;
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.TaskComment;
import com.teldetro.mobile.util.DateUtil;

public class TaskCommentBindingImpl extends ItemTaskCommentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final RelativeLayout mboundView0;
    /**
     * Starts with every bit set so the binding is pending at once; the constructor's invalidateAll
     * then narrows it to bit 0x2.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 3 are absent here because those TextViews carry binding expressions and are
        // found through their binding tags rather than by id.
        sViewsWithIds.put(R.id.iv_comment, 4);
        sViewsWithIds.put(R.id.rv_images, 5);
        sViewsWithIds.put(R.id.rv_documents, 6);
    }

    public TaskCommentBindingImpl(@Nullable DataBindingComponent component, @NonNull View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 7, sIncludes, sViewsWithIds));
    }

    private TaskCommentBindingImpl(@Nullable DataBindingComponent component, @NonNull View root, @NonNull Object[] bindings) {
        super(component, root, 0

                , (ImageView) bindings[4]
                , (RecyclerView) bindings[6]
                , (RecyclerView) bindings[5]
                , (TextView) bindings[2]
                , (TextView) bindings[1]
                , (TextView) bindings[3]
        );

        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);

        // Removes the binding tags from the three bound TextViews now that mapBindings has located
        // them.
        this.mDate.setTag(null);
        this.mUserName.setTag(null);
        this.mMessage.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 1 is accepted, the same id setTaskComment passes to notifyPropertyChanged; other
        // ids return false.
        if (1 == variableId) {
            setTaskComment((TaskComment) variable);
        }
        else {
            variableSet = false;
        }

        return variableSet;
    }

    @Override
    public void setTaskComment(@Nullable TaskComment taskComment) {
        this.mTaskComment = taskComment;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners of property 1 learn that the comment changed. requestRebind schedules
        // executeBindings rather than binding immediately.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and clearing the flags together means a setTaskComment call during this pass
            // sets fresh bits and schedules another pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Only an empty note changes this default. For example, a note of "Done" stays VISIBLE,
        // while "" or null becomes GONE.
        int taskCommentNoteContentVisibility = View.VISIBLE;
        java.lang.String taskCommentCreatedName = null;
        java.lang.String taskCommentNoteContent = null;
        long taskCommentCreatedDate = 0;
        java.lang.Long taskCommentCreatedDate1 = null;
        boolean textUtilsIsEmptyTaskCommentNoteContent = false;
        java.lang.String dateUtilLongToShortDateTextTaskCommentCreatedDate = null;
        TaskComment taskComment = this.mTaskComment;

        // Either bit 0x1 (new comment) or 0x2 (full invalidate) is enough. With a null comment,
        // all three strings stay null, so the date text is longToShortDateText(0), and because
        // TextUtils.isEmpty(null) is true the message is hidden.
        if ((dirtyFlags & 0x3L) != 0) {

                if (taskComment != null) {
                    // read taskComment.createdName
                    taskCommentCreatedName = taskComment.getCreatedName();
                    // read taskComment.createdDate
                    taskCommentCreatedDate1 = taskComment.getCreatedDate();
                    // read taskComment.noteContent
                    taskCommentNoteContent = taskComment.getNoteContent();
                }

                    // read ViewDataBinding.safeUnbox(taskComment.createdDate)
                    taskCommentCreatedDate = ViewDataBinding.safeUnbox(taskCommentCreatedDate1);
                    // read TextUtils.isEmpty(taskComment.noteContent)
                    textUtilsIsEmptyTaskCommentNoteContent = TextUtils.isEmpty(taskCommentNoteContent);

            if((dirtyFlags & 0x3L) != 0) {
                if(textUtilsIsEmptyTaskCommentNoteContent) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            // read DateUtil.longToShortDateText(ViewDataBinding.safeUnbox(taskComment.createdDate))
            dateUtilLongToShortDateTextTaskCommentCreatedDate = DateUtil.longToShortDateText(taskCommentCreatedDate);
            // the note text is hidden when there is no note content
            if (textUtilsIsEmptyTaskCommentNoteContent) {
                taskCommentNoteContentVisibility = View.GONE;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Content descriptions are set only when the build SDK is 4 or higher; text and
            // visibility below are set regardless.
            if (ViewDataBinding.getBuildSdkInt() >= 4) {
                this.mDate.setContentDescription(dateUtilLongToShortDateTextTaskCommentCreatedDate);
                this.mUserName.setContentDescription(taskCommentCreatedName);
                this.mMessage.setContentDescription(taskCommentNoteContent);
            }
            // TextViewBindingAdapter.setText skips the update when the text is unchanged, so
            // rebinding the same comment leaves the views as they are.
            TextViewBindingAdapter.setText(this.mDate, dateUtilLongToShortDateTextTaskCommentCreatedDate);
            TextViewBindingAdapter.setText(this.mUserName, taskCommentCreatedName);
            TextViewBindingAdapter.setText(this.mMessage, taskCommentNoteContent);
            this.mMessage.setVisibility(taskCommentNoteContentVisibility);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Replaces any pending bits with 0x2, which still passes the 0x3 mask, so the next
                // pass rebinds every view.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable fields, a field change never marks this binding dirty.
        switch (localFieldId) {
            default :
                return false;
        }
    }

}
