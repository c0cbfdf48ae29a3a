/*
 * Abstract binding for the panic screen that holds back and next ImageButtons, a
 * CircularProgressBar, two RelativeLayout panels and a message TextView, all assigned once in the
 * protected constructor. inflate takes no parent: it passes the default binding component to
 * inflateWithComponent, which inflates R.layout.fragment_panic with a null root and attachToRoot
 * false, then casts the result to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teldetro.mobile.iv.recipient.R;
import com.teldetro.mobile.widget.CircularProgressBar;

public abstract class FragmentPanicBinding extends ViewDataBinding {

	@NonNull
	public final ImageButton backButton;
	@NonNull
	public final ImageButton nextButton;
	@NonNull
	public final CircularProgressBar progressIndicator;
	@NonNull
	public final RelativeLayout leftPanel;
	@NonNull
	public final RelativeLayout rightPanel;
	@NonNull
	public final TextView messageText;

	protected FragmentPanicBinding(Object _bindingComponent, View _root, int _localFieldCount,
			ImageButton backButton, ImageButton nextButton, CircularProgressBar progressIndicator,
			RelativeLayout leftPanel, RelativeLayout rightPanel, TextView messageText) {
		super(_bindingComponent, _root, _localFieldCount);
		this.backButton = backButton;
		this.nextButton = nextButton;
		this.progressIndicator = progressIndicator;
		this.leftPanel = leftPanel;
		this.rightPanel = rightPanel;
		this.messageText = messageText;
	}

	@NonNull
	public static FragmentPanicBinding inflate(@NonNull LayoutInflater inflater) {
		return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	@NonNull
	public static FragmentPanicBinding inflateWithComponent(@NonNull LayoutInflater inflater,
			@Nullable Object bindingComponent) {
		// With a null root the inflater has no parent to build LayoutParams from, so the root
		// view's layout_ attributes are not applied until the caller adds the view to a parent
		// itself.
		return (FragmentPanicBinding)ViewDataBinding
				.inflateInternal(inflater, R.layout.fragment_panic, null, false, bindingComponent);
	}
}
