/*
 * Abstract binding for one dashboard card that exposes its CardView, round avatar image and five
 * TextViews as final fields. It also carries a bindable CrisisEventDashboard field whose setter is
 * left abstract for a subclass, while getDashboard returns the field as stored. inflate passes the
 * default binding component to inflateWithComponent, which inflates R.layout.item_dashboard
 * through ViewDataBinding.inflateInternal and casts the result to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teldetro.mobile.iv.recipient.R;
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.CrisisEventDashboard;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class CrisisDashboardItemBinding extends ViewDataBinding {

	@NonNull
	public final CardView cardView;
	@NonNull
	public final CircleImageView avatarImage;
	@NonNull
	public final TextView titleText;
	@NonNull
	public final TextView subtitleText;
	@NonNull
	public final TextView timeText;
	@NonNull
	public final TextView statusText;
	@NonNull
	public final TextView countText;

	@Bindable
	protected CrisisEventDashboard dashboard;

	protected CrisisDashboardItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
			CardView cardView, CircleImageView avatarImage, TextView titleText, TextView subtitleText,
			TextView timeText, TextView statusText, TextView countText) {
		super(_bindingComponent, _root, _localFieldCount);
		this.cardView = cardView;
		this.avatarImage = avatarImage;
		this.titleText = titleText;
		this.subtitleText = subtitleText;
		this.timeText = timeText;
		this.statusText = statusText;
		this.countText = countText;
	}

	public abstract void setDashboard(@Nullable CrisisEventDashboard dashboard);

	/**
	 * Returns whatever was last stored, which is null before any dashboard has been set.
	 */
	@Nullable
	public CrisisEventDashboard getDashboard() {
		return dashboard;
	}

	@NonNull
	public static CrisisDashboardItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
			boolean attachToRoot) {
		// root may be null; with attachToRoot true the inflated view is added to root, otherwise
		// root only supplies layout parameters.
		return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	@NonNull
	public static CrisisDashboardItemBinding inflateWithComponent(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
		// The cast throws ClassCastException if R.layout.item_dashboard does not map to a subclass
		// of this type.
		return (CrisisDashboardItemBinding)ViewDataBinding
				.inflateInternal(inflater, R.layout.item_dashboard, root, attachToRoot, bindingComponent);
	}
}
