/*
 * Abstract binding for the verification code screen that holds a submit Button, a
 * VerificationCodeEditText, a container RelativeLayout and hint and error TextViews, assigned once
 * in the protected constructor. It also carries a bindable NixleSubscribeViewModel whose setter is
 * left abstract for a subclass, while getViewModel returns the stored field.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.teldetro.mobile.iv.recipient.ui.nixle.NixleSubscribeViewModel;
import com.teldetro.mobile.iv.recipient.view.VerificationCodeEditText;

public abstract class VerifyCodeBinding extends ViewDataBinding {

	@NonNull
	public final Button submitButton;
	@NonNull
	public final VerificationCodeEditText codeInput;
	@NonNull
	public final RelativeLayout container;
	@NonNull
	public final TextView hintText;
	@NonNull
	public final TextView errorText;

	@Bindable
	protected NixleSubscribeViewModel viewModel;

	protected VerifyCodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
			Button submitButton, VerificationCodeEditText codeInput, RelativeLayout container, TextView hintText,
			TextView errorText) {
		super(_bindingComponent, _root, _localFieldCount);
		this.submitButton = submitButton;
		this.codeInput = codeInput;
		this.container = container;
		this.hintText = hintText;
		this.errorText = errorText;
	}

	public abstract void setViewModel(@Nullable NixleSubscribeViewModel viewModel);

	/**
	 * Returns null if no view model has been set.
	 */
	@Nullable
	public NixleSubscribeViewModel getViewModel() {
		return viewModel;
	}

}
