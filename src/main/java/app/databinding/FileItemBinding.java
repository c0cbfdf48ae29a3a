/*
 * Binds one attachment item from a single FilesBean variable. The item is a card with an icon, a
 * thumbnail, a file name text, a progress bar and a remove image. setFiles, or setVariable with id
 * 3, stores the bean, sets dirty flag 0x1 and asks for a rebind. executeBindings then reads the
 * name, load state and MIME type and hands them to TaskBindingAdapters and the text adapter. Flag
 * 0x2, set by invalidateAll, forces the same full pass. The remove image is mapped by id but never
 * bound.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.teldetro.mobile.iv.recipient.R;
import com.teldetro.mobile.iv.recipient.domain.FilesBean;

import app.ui.task.TaskBindingAdapters;

public class FileItemBinding extends ItemTaskAttachmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts. Only iv_remove_image is found by id, in slot 5; the other
        // views fill slots 0 to 4 of the six.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_remove_image, 5);
    }
    // views
    @NonNull
    private final TextView fileNameText;

    public FileItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FileItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 means nothing is observed, so onFieldChange never marks anything.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (androidx.cardview.widget.CardView) bindings[0]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ProgressBar) bindings[4]
            );
        this.ivAttachmentIcon.setTag(null);
        this.cardRoot.setTag(null);
        this.ivThumbnail.setTag(null);
        this.fileNameText = (android.widget.TextView) bindings[2];
        this.fileNameText.setTag(null);
        this.progressBar.setTag(null);
        setRootTag(root);
        // Sets flag 0x2 so the first pass binds every view, even before setFiles is called.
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
        // Only id 3 is accepted. Any other id leaves state unchanged and returns false.
        if (3 == variableId) {
            setFiles((com.teldetro.mobile.iv.recipient.domain.FilesBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFiles(@Nullable com.teldetro.mobile.iv.recipient.domain.FilesBean Files) {
        // The bean is stored before the flag is set, so the rebind that follows reads the new
        // value. A null bean is allowed and binds as empty values.
        this.mFiles = Files;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners on property id 3, the same id that setVariable accepts.
        notifyPropertyChanged(3);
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
            // Takes and clears the flags under the lock, so a change made during this pass sets
            // fresh flags for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.teldetro.mobile.iv.recipient.domain.FilesBean files = this.mFiles;
        java.lang.String filesFileName = null;
        int filesLoadState = 0;
        java.lang.String filesMimeType = null;

        // 0x3 covers the files flag and the invalidate flag. For example, after the constructor
        // dirtyFlags is 0x2; 0x2 & 0x3 is nonzero, so every view is bound.
        if ((dirtyFlags & 0x3L) != 0) {
                // With a null bean, the name and MIME type stay null and the load state stays 0.
                if (files != null) {
                    // read files.fileName
                    filesFileName = files.getFileName();
                    // read files.loadState
                    filesLoadState = files.getLoadState();
                    // read files.mimeType
                    filesMimeType = files.getMimeType();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TaskBindingAdapters.bindAttachmentIcon(this.ivAttachmentIcon, filesMimeType);
            // The thumbnail adapter gets the whole bean, not one of its fields.
            TaskBindingAdapters.bindLoadVisibility(this.ivThumbnail, files);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fileNameText, filesFileName);
            TaskBindingAdapters.bindProgressVisibility(this.progressBar, filesLoadState);
            // The content description copies the file name only when the build SDK level is 4 or
            // higher.
            if (getBuildSdkInt() >= 4) {
                this.fileNameText.setContentDescription(filesFileName);
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): files
        flag 1 (0x2L): null
    flag mapping end*/
}
