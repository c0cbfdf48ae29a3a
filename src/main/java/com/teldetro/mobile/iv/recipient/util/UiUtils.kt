/*
 * Collects small UI helpers: hiding and showing the soft keyboard, running work on RxJava
 * schedulers, formatting byte sizes, throttling repeated clicks, relaunching the app, sizing a
 * ListView to its rows and showing a custom-layout toast. The object keeps one piece of mutable
 * state, lastClickTime, which isRapidClick reads and writes and which every caller in the process
 * shares. Both the async and blocking runners pass the work through a timing wrapper before
 * handing it to RxJava.
 */
package com.teldetro.mobile.iv.recipient.util

import android.content.Context
import android.content.Intent
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.FragmentActivity

import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.model.Optional
import com.teldetro.mobile.util.EBLibUtils
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Misc UI utility methods
 */
object UiUtils {
    private val TAG = UiUtils::class.java.simpleName
    /**
     * Holds the wall-clock time of the last click that was let through, and is zero until the
     * first check.
     */
    private var lastClickTime: Long = 0

    /**
     * Returns [obj], throwing if it is null.
     */
    @JvmStatic
    fun <T : Any> requireNonNull(obj: T?): T? {
        return obj!!
    }

    /**
     * Returns [obj]; throws if both [obj] and [alternativeValue] are null.
     */
    @JvmStatic
    fun <T : Any> requireNonNullOr(obj: T?, alternativeValue: T?): T? {
        if (obj == null) {
            alternativeValue!!
        }
        return obj
    }

    private fun logElapsed(elapsedTimeMs: Long, threadLabel: Exception?) {

    }

    @JvmStatic
    fun hideKeyboard(context: Context?, view: View) {
        if (context != null) {
            val inputManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputManager.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    @JvmStatic
    fun hideKeyboardFromActivity(activity: FragmentActivity?) {
        if (activity != null) {
            val inputManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            val currentFocusedView = activity.currentFocus
            // When nothing has focus, a fresh View stands in so the call still has a view to take
            // a token from, though that view is attached to no window.
            inputManager.hideSoftInputFromWindow(
                    (currentFocusedView ?: View(activity)).windowToken,
                    0)
        }
    }

    /**
     * Runs [ioRunnable] asynchronously; errors are printed.
     */
    @JvmStatic
    fun executeAsync(ioRunnable: () -> Any): Disposable {
        // The work runs on the io scheduler, and the empty success handler drops its result. The
        // returned Disposable lets the caller dispose of it.
        return Observable.fromCallable {
            invokeTimed(ioRunnable, null)
        }
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe({ }, { obj: Throwable -> obj.printStackTrace() })
    }

    private fun invokeTimed(ioRunnable: () -> Any, threadLabel: Exception?) {
        val startTimeMs = SystemClock.currentThreadTimeMillis()
        ioRunnable.invoke()
        logElapsed(SystemClock.currentThreadTimeMillis() - startTimeMs,
                threadLabel
        )
    }

    /**
     * Runs [operation] on another scheduler and blocks until its result is available.
     */
    @JvmStatic
    fun <T> executeBlocking(operation: () -> T): Optional<T> {
        // Wrapping the result in Optional lets a null result pass, since RxJava rejects null
        // items. The calling thread waits in blockingFirst while a new thread made for this call
        // does the work, and an exception thrown by the operation is rethrown to the caller there.
        return Observable.fromCallable {
            invokeTimedForResult(operation, null)
        }
                .subscribeOn(Schedulers.newThread())
                .toFlowable(BackpressureStrategy.LATEST)
                .blockingFirst()
    }

    private fun <T> invokeTimedForResult(operation: () -> T, threadLabel: Exception?): Optional<T> {
        val startTimeMs = SystemClock.currentThreadTimeMillis()
        val result = operation.invoke()
        logElapsed(SystemClock.currentThreadTimeMillis() - startTimeMs,
                threadLabel
        )
        return Optional(result)
    }

    /**
     * Shows a normal soft keyboard (for example, when the focus moves to the new EditText object)
     *
     * @param context - context
     * @param view    - view which has focus that will receive the entered keystrokes
     */
    @JvmStatic
    fun showSoftKeyboard(context: Context?, view: View) {
        try {
            val inputMethodManager: InputMethodManager? = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            // The call toggles, so a keyboard that is already shown may be hidden instead. A null
            // context skips the toggle but still requests focus, and any failure is logged at
            // verbose level rather than thrown.
            inputMethodManager?.toggleSoftInputFromWindow(view.applicationWindowToken, InputMethodManager.SHOW_FORCED, 0)
            view.requestFocus()
        } catch (e: Exception) {
            AppLogger.logVerboseWithThrowable(TAG, "showSoftKeyboard>>>>>>>", e)
        }

    }

    /**
     * return readable size string depending on size in bytes
     */
    fun formatFileSize(sizeInBytes: Long): String {
        // The thresholds are strict: 1024 gives "1024B", 1536 gives "1.5KB" and 2097152 gives
        // "2.0MB". The decimal separator follows the default locale.
        return if (sizeInBytes > 1024 * 1024) {
            String.format("%.1fMB", sizeInBytes * 1.0f / (1024 * 1024))
        } else if (sizeInBytes > 1024) {
            String.format("%.1fKB", sizeInBytes * 1.0f / 1024)
        } else {
            String.format("%dB", sizeInBytes)
        }
    }

    val isRapidClick: Boolean
        get() {
            val current = System.currentTimeMillis()
            val elapsedTime = current - lastClickTime
            // A click 1 to 1000 ms after the last accepted one counts as rapid and leaves
            // lastClickTime unchanged. So clicks at 5000, 5400 and 6100 ms give false, true and
            // false, because the third is measured from 5000. A gap of 0 ms is not treated as
            // rapid.
            if (elapsedTime in 1..1000) return true
            lastClickTime = current
            return false
        }

    fun restartApp() {
        val launchIntent = EBLibUtils.application!!.baseContext.packageManager
                .getLaunchIntentForPackage(EBLibUtils.application!!.baseContext.packageName)
        launchIntent?.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        EBLibUtils.application!!.startActivity(launchIntent)
    }

    /**
     * Allow ListView to view all children in scroll view
     *
     * @param listView - ListView
     */
    fun setListViewHeightBasedOnChildren(listView: ListView) {
        val listAdapter = listView.adapter ?: // pre-condition
            return
        val desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.width, View.MeasureSpec.UNSPECIFIED)
        var totalHeight = 0
        var view: View? = null
        for (i in 0 until listAdapter.count) {
            // The previous row view is passed back as the convert view, so an adapter that reuses
            // it measures one view over and over instead of inflating every row.
            view = listAdapter.getView(i, view, listView)
            if (i == 0)
                view!!.layoutParams = ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT)

            view!!.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED)
            totalHeight += view!!.measuredHeight
        }
        val params = listView.layoutParams
        // Dividers sit only between rows, so three 50 px rows with a 2 px divider give 150 + 2 × 2
        // = 154.
        params.height = totalHeight + listView.dividerHeight * (listAdapter.count - 1)
        listView.layoutParams = params
    }

    fun showToast(context: Context,toastMessage:String?) {
        val inflater = LayoutInflater.from(context)
        val layout: View = inflater.inflate(R.layout.toast_layout, null)
        val toast = Toast(context)
        // Throws if toast_layout has no tvMessage view.
        val tvMessage = layout.findViewById<TextView>(R.id.tvMessage)!!
        tvMessage.text = toastMessage
        toast.view = layout
        toast.show()
    }
}
