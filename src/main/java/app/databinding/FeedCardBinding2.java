/*
 * Binds a feed card whose root is a CardView. The public constructor has mapBindings fill a
 * nine-slot array: slot 0 is the root and slots 1 to 8 are the views listed by id. The private
 * constructor then hands those views to the base class. No layout variables or observed fields
 * exist, so the dirty-flag methods only track whether a rebind was requested.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.teldetro.mobile.iv.recipient.R;

public class FeedCardBinding2 extends FeedCardBase {

	/**
	 * Null because the card includes no nested layouts, so every view besides the root is found
	 * through sViewsWithIds.
	 */
	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes;
	@Nullable
	private static final SparseIntArray sViewsWithIds;

	/**
	 * The 9 must stay above the largest slot in sViewsWithIds (8), since slot 0 is taken by the
	 * root.
	 */
	public FeedCardBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) { this(bindingComponent, root, mapBindings(bindingComponent, root, 9 , sIncludes, sViewsWithIds)); }

	/**
	 * The casts follow the base constructor's parameter order, not slot order. invalidateAll runs
	 * last so the first rebind sees every field already assigned.
	 */
	private FeedCardBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) { super(bindingComponent, root, 0, (CardView) bindings[0], (ImageView) bindings[2], (ImageView) bindings[6], (ImageView) bindings[1], (TextView) bindings[4], (TextView) bindings[3], (TextView) bindings[8], (TextView) bindings[7], (TextView) bindings[5]); this.cardView.setTag(null); setRootTag(root); invalidateAll(); }

	static { sIncludes = null; sViewsWithIds = new SparseIntArray(); sViewsWithIds.put(R.id.iv_badge, 1); sViewsWithIds.put(R.id.iv_agency_badge, 2); sViewsWithIds.put(R.id.tv_category_name, 3); sViewsWithIds.put(R.id.tv_agency_name, 4); sViewsWithIds.put(R.id.tv_time, 5); sViewsWithIds.put(R.id.iv_alert, 6); sViewsWithIds.put(R.id.tv_feed_title, 7); sViewsWithIds.put(R.id.tv_feed_body, 8); }
	// data binding
	private long dirtyFlags = -1;

	/**
	 * Only clears the flags; no view values are written here.
	 */
	@Override protected void executeBindings() { synchronized (this) { dirtyFlags = 0; } }

	@Override public boolean hasPendingBindings() { synchronized (this) { if (dirtyFlags != 0) { return true; } } return false; }

	/**
	 * Sets bit 0x1 and schedules a rebind. Because dirtyFlags starts at -1, hasPendingBindings is
	 * already true before this first call.
	 */
	@Override public void invalidateAll() { synchronized (this) { dirtyFlags = 0x1L; } super.requestRebind();}

	@Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }

	/**
	 * Reports every variable id as set without storing anything.
	 */
	@Override public boolean setVariable(int variableId, @Nullable Object variable) { boolean variableSet = true; return variableSet; }
}
