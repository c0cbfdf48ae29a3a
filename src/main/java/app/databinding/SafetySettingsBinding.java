/*
 * Binds the safety settings screen: one included app bar, thirteen included item lines grouped
 * into six sections, and twenty-three views found by id. The public constructor has mapBindings
 * fill a 44-slot array. The private constructor casts those slots into base-class fields and its
 * own fields, registers each nested binding as contained, then calls invalidateAll.
 * executeBindings, hasPendingBindings, invalidateAll and setLifecycleOwner each fan out to all
 * fourteen nested bindings, while dirtyFlags records changes reported by the app bar.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.teldetro.mobile.iv.recipient.R;

import appbar.AppBarBinding;

/**
 * SafetySettingsBase owns the public view fields. This class adds only the root, the first section
 * and the item-line bindings it keeps private.
 */
public class SafetySettingsBinding extends SafetySettingsBase {

	/**
	 * Maps each tagged layout to the includes inside it. Layout index 0, the root, holds app_bar
	 * in slot 7. Layout indexes 1 to 6 hold item_line bindings in slots 8 to 20: two per section,
	 * except index 3, which holds three (slots 12 to 14).
	 */
	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes;
	/**
	 * Maps view ids to slots 21 to 43, the views reached by id rather than by binding tag.
	 */
	@Nullable
	private static final SparseIntArray sViewsWithIds;
	// views
	@NonNull
	private final LinearLayout rootLayout;
	/**
	 * Slot 1. Unlike the other five sections, which live in the base class, the first section is
	 * held here.
	 */
	@NonNull
	private final LinearLayout firstSection;
	/**
	 * The thirteen item-line fields take slots 8 to 20 in declaration order; for example, slots 12
	 * to 14 are the third section's three lines.
	 */
	@Nullable
	private final ItemLineBinding firstSectionFirstLine;
	@Nullable
	private final ItemLineBinding firstSectionSecondLine;
	@Nullable
	private final ItemLineBinding secondSectionFirstLine;
	@Nullable
	private final ItemLineBinding secondSectionSecondLine;
	@Nullable
	private final ItemLineBinding thirdSectionFirstLine;
	@Nullable
	private final ItemLineBinding thirdSectionSecondLine;
	@Nullable
	private final ItemLineBinding thirdSectionThirdLine;
	@Nullable
	private final ItemLineBinding fourthSectionFirstLine;
	@Nullable
	private final ItemLineBinding fourthSectionSecondLine;
	@Nullable
	private final ItemLineBinding fifthSectionFirstLine;
	@Nullable
	private final ItemLineBinding fifthSectionSecondLine;
	@Nullable
	private final ItemLineBinding sixthSectionFirstLine;
	@Nullable
	private final ItemLineBinding sixthSectionSecondLine;

	/**
	 * The count 44 covers indexes 0 to 43: 0 to 6 are tagged layouts, 7 to 20 included bindings
	 * and 21 to 43 id lookups. It must stay above the largest slot used in sIncludes or
	 * sViewsWithIds.
	 */
	public SafetySettingsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) { this(bindingComponent, root, mapBindings(bindingComponent, root, 44, sIncludes, sViewsWithIds)); }

	/**
	 * Base-class arguments follow the base constructor's parameter order, not slot order, so check
	 * each cast against that signature when editing. The 1 declares one observed local field, the
	 * app bar. setContainedBinding makes each nested binding a child of this one, and setTag(null)
	 * clears the tags that mapping relied on. invalidateAll comes last because it touches every
	 * nested field, which must already be assigned.
	 */
	private SafetySettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) { super(bindingComponent, root, 1, (AppBarBinding) bindings[7], (Switch) bindings[35], (EditText) bindings[34], (ImageView) bindings[32], (ImageView) bindings[41], (ImageView) bindings[38], (ImageView) bindings[29], (LinearLayout) bindings[4], (LinearLayout) bindings[36], (LinearLayout) bindings[3], (LinearLayout) bindings[24], (LinearLayout) bindings[2], (RelativeLayout) bindings[30], (LinearLayout) bindings[21], (LinearLayout) bindings[6], (LinearLayout) bindings[5], (RelativeLayout) bindings[39], (Switch) bindings[42], (TextView) bindings[37], (TextView) bindings[33], (TextView) bindings[31], (TextView) bindings[40], (TextView) bindings[26], (TextView) bindings[27], (TextView) bindings[28], (TextView) bindings[22], (TextView) bindings[23], (TextView) bindings[25], (TextView) bindings[43]); setContainedBinding(this.appBar); this.fourthSection.setTag(null); this.thirdSection.setTag(null); this.secondSection.setTag(null); this.sixthSection.setTag(null); this.fifthSection.setTag(null); this.rootLayout = (LinearLayout) bindings[0]; this.rootLayout.setTag(null); this.firstSection = (LinearLayout) bindings[1]; this.firstSection.setTag(null); this.firstSectionFirstLine = (ItemLineBinding) bindings[8]; this.setContainedBinding(this.firstSectionFirstLine); this.firstSectionSecondLine = (ItemLineBinding) bindings[9]; this.setContainedBinding(this.firstSectionSecondLine); this.secondSectionFirstLine = (ItemLineBinding) bindings[10]; this.setContainedBinding(this.secondSectionFirstLine); this.secondSectionSecondLine = (ItemLineBinding) bindings[11]; this.setContainedBinding(this.secondSectionSecondLine); this.thirdSectionFirstLine = (ItemLineBinding) bindings[12]; this.setContainedBinding(this.thirdSectionFirstLine); this.thirdSectionSecondLine = (ItemLineBinding) bindings[13]; this.setContainedBinding(this.thirdSectionSecondLine); this.thirdSectionThirdLine = (ItemLineBinding) bindings[14]; this.setContainedBinding(this.thirdSectionThirdLine); this.fourthSectionFirstLine = (ItemLineBinding) bindings[15]; this.setContainedBinding(this.fourthSectionFirstLine); this.fourthSectionSecondLine = (ItemLineBinding) bindings[16]; this.setContainedBinding(this.fourthSectionSecondLine); this.fifthSectionFirstLine = (ItemLineBinding) bindings[17]; this.setContainedBinding(this.fifthSectionFirstLine); this.fifthSectionSecondLine = (ItemLineBinding) bindings[18]; this.setContainedBinding(this.fifthSectionSecondLine); this.sixthSectionFirstLine = (ItemLineBinding) bindings[19]; this.setContainedBinding(this.sixthSectionFirstLine); this.sixthSectionSecondLine = (ItemLineBinding) bindings[20]; this.setContainedBinding(this.sixthSectionSecondLine); this.setRootTag(root); invalidateAll(); }

	static { sIncludes = new ViewDataBinding.IncludedLayouts(44); sIncludes.setIncludes(0, new String[] { "app_bar" }, new int[] { 7 }, new int[] { R.layout.app_bar }); sIncludes.setIncludes(1, new String[] { "item_line", "item_line" }, new int[] { 8, 9 }, new int[] { R.layout.item_line, R.layout.item_line }); sIncludes.setIncludes(2, new String[] { "item_line", "item_line" }, new int[] { 10, 11 }, new int[] { R.layout.item_line, R.layout.item_line }); sIncludes.setIncludes(3, new String[] { "item_line", "item_line", "item_line" }, new int[] { 12, 13, 14 }, new int[] { R.layout.item_line, R.layout.item_line, R.layout.item_line }); sIncludes.setIncludes(4, new String[] { "item_line", "item_line" }, new int[] { 15, 16 }, new int[] { R.layout.item_line, R.layout.item_line }); sIncludes.setIncludes(5, new String[] { "item_line", "item_line" }, new int[] { 17, 18 }, new int[] { R.layout.item_line, R.layout.item_line }); sIncludes.setIncludes(6, new String[] { "item_line", "item_line" }, new int[] { 19, 20 }, new int[] { R.layout.item_line, R.layout.item_line }); sViewsWithIds = new SparseIntArray(); sViewsWithIds.put(R.id.layout_safety_alerts_to, 21); sViewsWithIds.put(R.id.tv_safety_alerts_to, 22); sViewsWithIds.put(R.id.tv_safety_alerts_to_org, 23); sViewsWithIds.put(R.id.layout_panic_code, 24); sViewsWithIds.put(R.id.tv_safety_setting_orgname, 25); sViewsWithIds.put(R.id.tv_no_video_warning, 26); sViewsWithIds.put(R.id.tv_panic_code, 27); sViewsWithIds.put(R.id.tv_panic_createCode, 28); sViewsWithIds.put(R.id.iv_panic_code_arrow, 29); sViewsWithIds.put(R.id.layout_phoneNumber, 30); sViewsWithIds.put(R.id.tv_countryName, 31); sViewsWithIds.put(R.id.iv_country_arrow, 32); sViewsWithIds.put(R.id.tv_countryCode, 33); sViewsWithIds.put(R.id.et_phoneNumber, 34); sViewsWithIds.put(R.id.cb_auto_check_in, 35); sViewsWithIds.put(R.id.layout_auto_check_in_frequency, 36); sViewsWithIds.put(R.id.tv_auto_check_in_frequency, 37); sViewsWithIds.put(R.id.iv_frequency_right_arrow, 38); sViewsWithIds.put(R.id.ll_currently_in_row, 39); sViewsWithIds.put(R.id.tv_currently_in, 40); sViewsWithIds.put(R.id.iv_currently_in_arrow, 41); sViewsWithIds.put(R.id.switch_sos_map, 42); sViewsWithIds.put(R.id.tv_panic_warning, 43); }
	// data binding
	private long dirtyFlags = -1;

	/**
	 * Reached through onFieldChange for local field 0. Only fieldId 0 sets bit 0x1, and the OR
	 * keeps any pending 0x2 bit from invalidateAll. Returning true tells the base class a rebind
	 * is needed.
	 */
	private boolean onAppBarChanged(AppBarBinding AppBar, int fieldId) { if (fieldId == 0) { synchronized (this) { dirtyFlags |= 0x1L; } return true; } return false; }

	/**
	 * Flags are cleared before the nested bindings run, so a change reported while they run sets a
	 * fresh bit instead of being lost. The nested bindings run synchronously in section order, so
	 * all fourteen are current when this returns.
	 */
	@Override protected void executeBindings() { synchronized (this) { dirtyFlags = 0; } ViewDataBinding.executeBindingsOn(appBar); ViewDataBinding.executeBindingsOn(firstSectionFirstLine); ViewDataBinding.executeBindingsOn(firstSectionSecondLine); ViewDataBinding.executeBindingsOn(secondSectionFirstLine); ViewDataBinding.executeBindingsOn(secondSectionSecondLine); ViewDataBinding.executeBindingsOn(thirdSectionFirstLine); ViewDataBinding.executeBindingsOn(thirdSectionSecondLine); ViewDataBinding.executeBindingsOn(thirdSectionThirdLine); ViewDataBinding.executeBindingsOn(fourthSectionFirstLine); ViewDataBinding.executeBindingsOn(fourthSectionSecondLine); ViewDataBinding.executeBindingsOn(fifthSectionFirstLine); ViewDataBinding.executeBindingsOn(fifthSectionSecondLine); ViewDataBinding.executeBindingsOn(sixthSectionFirstLine); ViewDataBinding.executeBindingsOn(sixthSectionSecondLine); }

	/**
	 * True if this binding's flags are nonzero or any nested binding is pending. The app bar is
	 * checked first, and checking stops at the first true.
	 */
	@Override public boolean hasPendingBindings() { synchronized (this) { if (dirtyFlags != 0) { return true; } } if (appBar.hasPendingBindings()) { return true; } if (firstSectionFirstLine.hasPendingBindings()) { return true; } if (firstSectionSecondLine.hasPendingBindings()) { return true; } if (secondSectionFirstLine.hasPendingBindings()) { return true; } if (secondSectionSecondLine.hasPendingBindings()) { return true; } if (thirdSectionFirstLine.hasPendingBindings()) { return true; } if (thirdSectionSecondLine.hasPendingBindings()) { return true; } if (thirdSectionThirdLine.hasPendingBindings()) { return true; } if (fourthSectionFirstLine.hasPendingBindings()) { return true; } if (fourthSectionSecondLine.hasPendingBindings()) { return true; } if (fifthSectionFirstLine.hasPendingBindings()) { return true; } if (fifthSectionSecondLine.hasPendingBindings()) { return true; } if (sixthSectionFirstLine.hasPendingBindings()) { return true; } if (sixthSectionSecondLine.hasPendingBindings()) { return true; } return false; }

	/**
	 * Assigns 0x2 rather than OR-ing, replacing the -1 start value. It then invalidates each
	 * nested binding before requesting a single rebind of this one.
	 */
	@Override public void invalidateAll() { synchronized (this) { dirtyFlags = 0x2L; } appBar.invalidateAll(); firstSectionFirstLine.invalidateAll(); firstSectionSecondLine.invalidateAll(); secondSectionFirstLine.invalidateAll(); secondSectionSecondLine.invalidateAll(); thirdSectionFirstLine.invalidateAll(); thirdSectionSecondLine.invalidateAll(); thirdSectionThirdLine.invalidateAll(); fourthSectionFirstLine.invalidateAll(); fourthSectionSecondLine.invalidateAll(); fifthSectionFirstLine.invalidateAll(); fifthSectionSecondLine.invalidateAll(); sixthSectionFirstLine.invalidateAll(); sixthSectionSecondLine.invalidateAll(); super.requestRebind();}

	/**
	 * Only local field 0, the app bar, is observed; any other id reports no change.
	 */
	@Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { switch (localFieldId) { case 0: return onAppBarChanged((AppBarBinding) object, fieldId); } return false; }

	/**
	 * Passes the owner to every nested binding so any LiveData they bind follows the same
	 * lifecycle as this screen.
	 */
	@Override public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) { super.setLifecycleOwner(lifecycleOwner); appBar.setLifecycleOwner(lifecycleOwner); firstSectionFirstLine.setLifecycleOwner(lifecycleOwner); firstSectionSecondLine.setLifecycleOwner(lifecycleOwner); secondSectionFirstLine.setLifecycleOwner(lifecycleOwner); secondSectionSecondLine.setLifecycleOwner(lifecycleOwner); thirdSectionFirstLine.setLifecycleOwner(lifecycleOwner); thirdSectionSecondLine.setLifecycleOwner(lifecycleOwner); thirdSectionThirdLine.setLifecycleOwner(lifecycleOwner); fourthSectionFirstLine.setLifecycleOwner(lifecycleOwner); fourthSectionSecondLine.setLifecycleOwner(lifecycleOwner); fifthSectionFirstLine.setLifecycleOwner(lifecycleOwner); fifthSectionSecondLine.setLifecycleOwner(lifecycleOwner); sixthSectionFirstLine.setLifecycleOwner(lifecycleOwner); sixthSectionSecondLine.setLifecycleOwner(lifecycleOwner); }

	/**
	 * No variable is stored; every id is reported as set.
	 */
	@Override public boolean setVariable(int variableId, @Nullable Object variable) { boolean variableSet = true; return variableSet; }
}
