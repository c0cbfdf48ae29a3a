/*
 * Binds the message_detail_rtf layout: mapBindings finds the root and ten views by id, and the
 * private constructor hands them to the superclass in slot order. One dirty-flag word, read and
 * written only while holding the binding's own lock, records pending work. invalidateAll puts 0x2
 * in it, setFeedDetail adds 0x1, and executeBindings sets it back to zero on the pass that
 * requestRebind schedules. Because the constructor ends with invalidateAll, hasPendingBindings
 * stays true until that first pass runs.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.contact.viewmodel.IncidentViewModel;
import com.teldetro.mobile.iv.recipient.R;

/**
 * Binding of layout message_detail_rtf. The layout binds no expressions: the views are found by their ids.
 */
public class RichTextBinding extends MessageDetailRtfBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Each id maps to its slot in the array that mapBindings returns. Slot 0 is the root, so the
    // ten ids fill slots 1 to 10 and the array needs the 11 entries passed below.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.web_view, 1);
    sViewsWithIds.put(R.id.web_loading, 2);
    sViewsWithIds.put(R.id.web_error, 3);
    sViewsWithIds.put(R.id.btn_toggle_details, 4);
    sViewsWithIds.put(R.id.details_title, 5);
    sViewsWithIds.put(R.id.details_container, 6);
    sViewsWithIds.put(R.id.details_subtitle, 7);
    sViewsWithIds.put(R.id.details_info, 8);
    sViewsWithIds.put(R.id.details_footer, 9);
    sViewsWithIds.put(R.id.details_divider, 10);
  }

  @NonNull
  private final View mboundView0;

  /**
   * Bits below 0x2 mark the includes and variables; the highest bit means "all".
   */
  private long mDirtyFlags = -1;

  public RichTextBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }

  private RichTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The zero tells the base class that this binding observes no fields, which is why
    // onFieldChange never marks anything dirty. The casts must follow the slot numbers registered
    // above.
    super(bindingComponent, root, 0
        , (android.webkit.WebView) bindings[1]
        , (android.widget.ProgressBar) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (android.view.View) bindings[6]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[9]
        , (android.view.View) bindings[10]
        );
    this.mboundView0 = (View) bindings[0];
    this.mboundView0.setTag(null);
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
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // No numbered BR ids reach this binding; its variables are set through the typed setters.
    return false;
  }

  @Override
  public void setFeedDetail(@Nullable IncidentViewModel feedDetail) {
    this.mFeedDetail = feedDetail;
    synchronized(this) {
      // Bit 0x1 marks the feed detail as changed, so hasPendingBindings reports true until the
      // pass that requestRebind schedules clears the word.
      mDirtyFlags |= 0x1L;
    }
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // The layout binds no expressions, so a pass clears the flags and runs the includes.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
