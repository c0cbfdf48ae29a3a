/*
 * Holds an included app bar, a RecyclerView and the SwipeRefreshLayout around it, with a
 * FormsViewModel as its layout variable. This class declares no inflate helper of its own.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import appbar.AppBarBinding;
import app.submissions.FormsViewModel;

public abstract class RecyclerRefreshBinding extends ViewDataBinding {

	/**
	 * Bar do RecyclerRefresh
	 */
	@NonNull
	public final AppBarBinding appBar;
	/**
	 * RecyclerView do RecyclerRefresh
	 */
	@NonNull
	public final RecyclerView recyclerView;
	/**
	 * SwipeRefresh do RecyclerRefresh
	 */
	@NonNull
	public final SwipeRefreshLayout refreshLayout;
	/**
	 * Read back by getViewModel; it stays null until the concrete binding's setViewModel stores
	 * one.
	 */
	@Bindable
	protected FormsViewModel viewModel;

	protected RecyclerRefreshBinding(Object _bindingComponent, View _root, int _localFieldCount,
			AppBarBinding appBar, RecyclerView recyclerView, SwipeRefreshLayout refreshLayout) {
		super(_bindingComponent, _root, _localFieldCount);
		this.appBar = appBar;
    	this.recyclerView = recyclerView;
    	this.refreshLayout = refreshLayout;
	}

	public abstract void setViewModel(@Nullable FormsViewModel viewModel);

	@Nullable
	public FormsViewModel getViewModel() {
		return viewModel;
	}
}
