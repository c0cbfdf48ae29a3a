/*
 * Binds the ringtone list screen: a root LinearLayout, an included app bar binding, a title, a
 * ListView and an icon. It is inflated through inflate with the default component, or through
 * inflateWithComponent with an explicit one.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teldetro.mobile.iv.recipient.R;

import appbar.AppBarBinding;

/**
 * Declares no layout variables, so after inflation only the view references matter.
 */
public abstract class RingtoneListBinding extends ViewDataBinding {

	/**
	 * LinearLayout do RingtoneList
	 */
	@NonNull
	public final LinearLayout rootLayout;
	/**
	 * Bar do RingtoneList
	 */
	@NonNull
	public final AppBarBinding appBar;
	/**
	 * Tv do RingtoneList
	 */
	@NonNull
	public final TextView title;
	/**
	 * ListView do RingtoneList
	 */
	@NonNull
	public final ListView ringtoneList;
	/**
	 * ImageView da RingtoneList
	 */
	@NonNull
	public final ImageView icon;

	/**
	 * Views arrive already resolved by the concrete binding; each is stored once in a final field
	 * and never reassigned.
	 */
	protected RingtoneListBinding(Object _bindingComponent, View _root, int _localFieldCount,
			LinearLayout rootLayout, AppBarBinding appBar, TextView title, ListView ringtoneList,
			ImageView icon) {
		super(_bindingComponent, _root, _localFieldCount);
		this.rootLayout = rootLayout;
    	this.appBar = appBar;
    	this.title = title;
    	this.ringtoneList = ringtoneList;
    	this.icon = icon;
	}

	@NonNull
	public static RingtoneListBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup root, boolean attachToRoot) {
		return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	@Deprecated
	public static RingtoneListBinding inflateWithComponent(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
		// Inflates ringtone_list; the type argument fixes the binding class returned to callers.
		return ViewDataBinding.<RingtoneListBinding>inflateInternal(inflater, R.layout.ringtone_list,
				root, attachToRoot, component);
	}
}
