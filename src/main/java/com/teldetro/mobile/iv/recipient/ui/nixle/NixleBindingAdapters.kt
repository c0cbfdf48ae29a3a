/*
 * Maps an integer subscribe state from NixleSubscribeViewModel onto views through data-binding
 * attributes: enabled state, retry visibility, title and message text. Each adapter checks the
 * state against the view model's constants on its own, so a layout can bind the same state to
 * several attributes.
 */
package com.teldetro.mobile.iv.recipient.ui.nixle

import android.view.View
import android.widget.TextView
import androidx.databinding.BindingAdapter
import com.teldetro.mobile.iv.recipient.R

/**
 * Binding adapters for the Nixle subscribe screens.
 *
 * [NixleBindingAdapters]
 *
 */
object NixleBindingAdapters {

    /*
    * bind button enable state,for Nixle fragment
    * */ 
    @BindingAdapter("subscribeBg")
    @JvmStatic
    fun bindEnabled(view: View, state: Int) {
        // Only STATE_SUBSCRIBED enables the view; every other value, unknown ones included,
        // disables it.
        view.isEnabled = state == NixleSubscribeViewModel.STATE_SUBSCRIBED
    }

    /*
    * binds the status message for the subscribe state
    * */ 
    @BindingAdapter("subscribeMessage")
    @JvmStatic
    fun bindMessage(textView: TextView, state: Int) {
        // States with no branch here, such as STATE_FAILED or STATE_REQUESTED, leave the text the
        // view already shows.
        when (state) {
            NixleSubscribeViewModel.STATE_SUBSCRIBED ->
                textView.setText(R.string.status_success_tip)
            NixleSubscribeViewModel.STATE_INVALID_CODE ->
                textView.setText(R.string.status_not_a_subscriber_tip)
            NixleSubscribeViewModel.STATE_EXPIRED ->
                textView.setText(R.string.status_no_new_tip)
            NixleSubscribeViewModel.STATE_LIMIT ->
                textView.setText(R.string.status_empty_tip)
        }
    }

    /*
    * hides the retry button once subscribed
    * */ 
    @BindingAdapter("subscribeRetry")
    @JvmStatic
    fun bindRetry(textView: View, state: Int) {
        // Any state other than STATE_SUBSCRIBED keeps the view visible.
        textView.visibility = if (state == NixleSubscribeViewModel.STATE_SUBSCRIBED) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    /*
    * binds the status title for the subscribe state
    * */
    @BindingAdapter("subscribeTitle")
    @JvmStatic
    fun bindTitle(view: TextView, state: Int) {
        // Pairs with bindMessage: each handled state picks a title next to its matching tip
        // string, and unhandled states leave the text unchanged.
        when (state) {
            NixleSubscribeViewModel.STATE_SUBSCRIBED ->
                view.setText(R.string.status_success)
            NixleSubscribeViewModel.STATE_INVALID_CODE ->
                view.setText(R.string.status_not_a_subscriber)
            NixleSubscribeViewModel.STATE_LIMIT ->
                view.setText(R.string.status_empty)
            NixleSubscribeViewModel.STATE_EXPIRED ->
                view.setText(R.string.status_no_new)
        }
    }
}
