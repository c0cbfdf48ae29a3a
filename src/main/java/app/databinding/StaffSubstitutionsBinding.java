/*
 * Binds the staff substitutions screen: a root LinearLayout with an included app bar, a
 * SwipeRefreshLayout, a LoadMoreListView and a no-data text. The public constructor maps five
 * slots, and the private one passes slots 1 to 4 to the ManageAvailabilityBinding base. The
 * dirty-flag methods also cover the app bar, the only nested binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.teldetro.mobile.iv.recipient.R;
import com.teldetro.mobile.widget.LoadMoreListView;

import appbar.AppBarBinding;

public class StaffSubstitutionsBinding extends ManageAvailabilityBinding {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes;
	@Nullable
	private static final SparseIntArray sViewsWithIds;
	// views
	@NonNull
	private final LinearLayout rootLayout;

	/**
	 * Five slots: 0 is the root, 1 the app_bar include, and 2 to 4 the views found by id.
	 */
	public StaffSubstitutionsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) { this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds)); }

	/**
	 * localFieldCount 1 lets onFieldChange route local field 0 to onAppBarChanged. invalidateAll
	 * runs after the base constructor has assigned appBar, which it calls into.
	 */
	private StaffSubstitutionsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) { super(bindingComponent, root, 1, (AppBarBinding) bindings[1], (LoadMoreListView) bindings[3], (SwipeRefreshLayout) bindings[2], (TextView) bindings[4]); setContainedBinding(this.appBar); this.rootLayout = (LinearLayout) bindings[0]; this.rootLayout.setTag(null); setRootTag(root); invalidateAll(); }

	static { sIncludes = new ViewDataBinding.IncludedLayouts(5); sIncludes.setIncludes(0, new String[] { "app_bar" }, new int[] { 1 }, new int[] { R.layout.app_bar }); sViewsWithIds = new SparseIntArray(); sViewsWithIds.put(R.id.staff_substitutions_refresh, 2); sViewsWithIds.put(R.id.lv_staff_substitutions, 3); sViewsWithIds.put(R.id.tv_no_data, 4); }
	// data binding
	private long dirtyFlags = -1;

	/**
	 * Only fieldId 0 sets bit 0x1, and the OR keeps bit 0x2 from invalidateAll; true asks for a
	 * rebind.
	 */
	private boolean onAppBarChanged(AppBarBinding AppBar, int fieldId) { if (fieldId == 0) { synchronized (this) { dirtyFlags |= 0x1L; } return true; } return false; }

	/**
	 * Clears flags first, then refreshes the app bar synchronously, so a change it reports
	 * meanwhile leaves a new bit set.
	 */
	@Override protected void executeBindings() { synchronized (this) { dirtyFlags = 0; } ViewDataBinding.executeBindingsOn(appBar); }

	/**
	 * Pending if this binding's own flags are nonzero or the app bar still has work.
	 */
	@Override public boolean hasPendingBindings() { synchronized (this) { if (dirtyFlags != 0) { return true; } } if (appBar.hasPendingBindings()) { return true; } return false; }

	/**
	 * Sets 0x2, invalidates the app bar, then schedules one rebind.
	 */
	@Override public void invalidateAll() { synchronized (this) { dirtyFlags = 0x2L; } appBar.invalidateAll(); super.requestRebind();}

	@Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { switch (localFieldId) { case 0: return onAppBarChanged((AppBarBinding) object, fieldId); } return false; }

	/**
	 * Forwards the owner so the app bar's LiveData bindings share this lifecycle.
	 */
	@Override public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) { super.setLifecycleOwner(lifecycleOwner); appBar.setLifecycleOwner(lifecycleOwner); }

	@Override public boolean setVariable(int variableId, @Nullable Object variable) { boolean variableSet = true; return variableSet; }
}
