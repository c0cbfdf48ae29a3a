/*
 * Abstract binding for the calendars screen that holds final references to an included app bar
 * binding, a search EditText, a ListView, a SideBar and two TextViews, all handed in once through
 * the protected constructor. Callers use inflate, which passes the default binding component to
 * inflateWithComponent. That method asks ViewDataBinding.inflateInternal to inflate
 * R.layout.activity_calendars and casts the result, so the layout has to map to a subclass of this
 * type or the cast throws ClassCastException.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teldetro.mobile.iv.recipient.R;
import com.teldetro.mobile.widget.SideBar;

import appbar.AppBarBinding;

public abstract class CalendarsActivityBinding extends ViewDataBinding {

	@NonNull
	public final AppBarBinding appBar;
	@NonNull
	public final EditText searchInput;
	@NonNull
	public final ListView calendarList;
	@NonNull
	public final SideBar sideBar;
	@NonNull
	public final TextView emptyText;
	@NonNull
	public final TextView titleText;

	protected CalendarsActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
			AppBarBinding appBar, EditText searchInput, ListView calendarList, SideBar sideBar, TextView emptyText,
			TextView titleText) {
		// The base constructor must run before the fields are set, and the local field count sizes
		// the observer slots the base keeps for this binding.
		super(_bindingComponent, _root, _localFieldCount);
		this.appBar = appBar;
		this.searchInput = searchInput;
		this.calendarList = calendarList;
		this.sideBar = sideBar;
		this.emptyText = emptyText;
		this.titleText = titleText;
	}

	@NonNull
	public static CalendarsActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
			boolean attachToRoot) {
		// root may be null; when attachToRoot is true the inflated view is added to root,
		// otherwise root only supplies layout parameters.
		return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	@NonNull
	public static CalendarsActivityBinding inflateWithComponent(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
		return (CalendarsActivityBinding)ViewDataBinding
				.inflateInternal(inflater, R.layout.activity_calendars, root, attachToRoot, bindingComponent);
	}
}
