/*
 * Exposes a WebView layout and its included app bar, which is held as its own nested binding. Both
 * inflate paths end in inflateInternal with layout_webview.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teldetro.mobile.iv.recipient.R;

import appbar.AppBarBinding;

public abstract class LayoutWebviewBinding extends ViewDataBinding {

	/**
	 * Bar para o WebView
	 */
	@NonNull
	public final AppBarBinding appBar;
	/**
	 * WebView
	 */
	@NonNull
	public final WebView webView;

	/**
	 * appBar is itself a binding, so its views are reached through its own fields rather than
	 * through this one.
	 */
	protected LayoutWebviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
			AppBarBinding appBar, WebView webView) {
		super(_bindingComponent, _root, _localFieldCount);
		this.appBar = appBar;
    	this.webView = webView;
	}

	@NonNull
	public static LayoutWebviewBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup root, boolean attachToRoot) {
		// Delegates to inflateWithComponent with the default component, so both entry points bind
		// the same layout the same way.
		return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	@Deprecated
	public static LayoutWebviewBinding inflateWithComponent(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
		return ViewDataBinding.<LayoutWebviewBinding>inflateInternal(inflater,
				R.layout.layout_webview, root, attachToRoot, component);
	}
}
