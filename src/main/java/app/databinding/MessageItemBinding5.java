/*
 * Binds one message row: it stores a Message variable, and on each rebind fills three text views
 * from the message and sets the visibility of the action button and subtitle. setMessage stores
 * the value and sets bit 0 of the dirty flags; invalidateAll sets bit 1; executeBindings takes and
 * clears the flags under the lock and updates views when either bit is set. The action and
 * subtitle visibility come from IncidentFormatter, and the status text from DateUtil applied to
 * the creation time.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.teldetro.mobile.iv.recipient.R;
import com.teldetro.mobile.model.Message;
import com.teldetro.mobile.util.DateUtil;

import formatting.IncidentFormatter;

public class MessageItemBinding5 extends IncidentNotificationItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray viewIds;

    static {
        sIncludes = null;
        viewIds = new SparseIntArray();
        // Only the arrow image has no binding tag, so it alone is found by id, into slot 6.
        viewIds.put(R.id.iv_arrow, 6);
    }

    @NonNull
    private final RelativeLayout rootLayout;
    /**
     * Starts at all bits set, so the first executeBindings sees both bits and fills every view.
     */
    private long dirtyFlags = -1;

    private MessageItemBinding5(DataBindingComponent dataBindingComponent, View root,
                                Object[] objects) {
        // Slots 1 to 5 are the tagged views and slot 6 the arrow; the superclass takes button,
        // arrow and then the four text views in that order.
        super(dataBindingComponent, root, 0,
                (Button) objects[3],
                (ImageView) objects[6],
                (TextView) objects[2],
                (TextView) objects[4],
                (TextView) objects[1],
                (TextView) objects[5]);
        // Clears the tags that mapBindings used to locate these views, leaving tags free for other
        // use.
        this.actionButton.setTag(null);
        rootLayout = (RelativeLayout) objects[0];
        rootLayout.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.timeText.setTag(null);
        this.statusText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public MessageItemBinding5(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, viewIds));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 alone, which the 0x3 mask in executeBindings still matches, so all views
            // refresh.
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 4 is the only one accepted; any other id returns false and leaves the
        // message unchanged.
        if (4 == variableId) {
            setMessage((Message) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * The field is written before the flag is set, so a rebind that sees bit 0 also sees the new
     * message.
     */
    @Override
    public void setMessage(@Nullable Message message) {
        this.message = message;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Notifies with id 4, the same id setVariable accepts, so observers of that property hear
        // the change.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Message message = this.message;
        String createdAt = null;
        int subtitleVisibility = 0;
        int actionVisibility = 0;
        String body = null;
        String status = null;
        String title = null;

        // Example: after setMessage on a clean binding the flags are 0x1, and 0x1 & 0x3 is
        // nonzero, so values are computed; with flags 0 nothing is read.
        if ((dirtyFlags & 0x3L) != 0) {


            // With a null message the date, title and body stay null, but the formatter and date
            // helpers below still receive those null values.
            if (message != null) {
                // read message.createdAt
                createdAt = message.getCreatedAt();
                // read message.title
                title = message.getTitle();
                // read message.body
                body = message.getBody();
            }   // read IncidentFormatter.subtitleVisibility(message)
            // The formatters take the whole message, so the visibility values are computed even
            // when the message is null.
            subtitleVisibility = IncidentFormatter.subtitleVisibility(message);
            // read IncidentFormatter.actionVisibility(message)
            actionVisibility = IncidentFormatter.actionVisibility(message);
            // read DateUtil.getShortDateText(createdAt)
            status = DateUtil.getShortDateText(createdAt);
        }
        // The same mask as above, so views are written exactly when the values were just computed.
        if ((dirtyFlags & 0x3L) != 0) {
            this.actionButton.setVisibility(actionVisibility);
            TextViewBindingAdapter.setText(this.titleText, body);
            this.subtitleText.setVisibility(subtitleVisibility);
            TextViewBindingAdapter.setText(this.timeText, title);
            TextViewBindingAdapter.setText(this.statusText, status);
        }
    }
}
