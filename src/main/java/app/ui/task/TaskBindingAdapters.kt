/*
 * Provides data-binding adapters and helpers that style task screens from a task's state string,
 * its file attachments, its owner and its deadline timer. The states "Active", "InProgress",
 * "Attention" and "Completed" map to header drawables, text, labels and colors. Unrecognised
 * states fall back to defaults. bindTimer and bindTimerIcon compare the deadline with the current
 * clock using the same limits: more than one hour, more than 15 minutes, and otherwise.
 * formatTimeRemaining turns a millisecond span into day, hour or minute text. JvmName exposes
 * these top-level functions to Java as static members of TaskBindingAdapters.
 */
@file:JvmName("TaskBindingAdapters")

package app.ui.task

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.databinding.BindingAdapter
import app.contact.viewmodel.FeedUtils
import app.ui.link.LinkTouchListener
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.CrisisTask
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.Owner
import com.teldetro.mobile.iv.recipient.domain.FilesBean
import com.teldetro.mobile.util.BitmapUtils
import com.teldetro.mobile.util.Constant

/**
 * The header comes from getStateDrawable. The view is selected only for "Active" or "InProgress",
 * so null or other states leave it unselected.
 */
@BindingAdapter("stateBg")
fun bindStateBackground(view: View, state: String?) {
    val context = view.context
    view.setBackgroundDrawable(getStateDrawable(context, state))
    view.isSelected = "Active" == state || "InProgress" == state
}

@BindingAdapter("probarVis")
fun bindProgressVisibility(view: View, loadingState: Int) {
    // Only the value 1 means loading. Any other value hides the view with INVISIBLE, which keeps
    // its layout space.
    val loading = loadingState == 1
    if (loading) {
        view.visibility = View.VISIBLE
    } else {
        view.visibility = View.INVISIBLE
    }
}

/**
 * This adapter is the mirror of addVis. For the same message, a null or empty value hides delete
 * and shows add, and any text does the reverse.
 */
@BindingAdapter("deleteVis")
fun deleteFileVis(view: View, message: String?) {
    if (TextUtils.isEmpty(message)) {
        view.visibility = View.INVISIBLE
    } else {
        view.visibility = View.VISIBLE
    }
}

@BindingAdapter("addVis")
fun addFileVis(view: View, message: String?) {
    if (TextUtils.isEmpty(message)) {
        view.visibility = View.VISIBLE
    } else {
        view.visibility = View.INVISIBLE
    }
}

@BindingAdapter("localImage")
fun localImage(imageView: ImageView, fileName: String?) {
    // A non-empty name is decoded from that path with the SAMPLE_SIZE_4 sampling constant. A null
    // or empty name shows the color_enterprise resource instead.
    if (!TextUtils.isEmpty(fileName)) {
        imageView.setImageBitmap(BitmapUtils.createBitMapFromPath(fileName, Constant.SAMPLE_SIZE_4))
    } else {
        imageView.setImageResource(R.color.color_enterprise)
    }
}

@BindingAdapter("attchIc")
fun bindAttachmentIcon(imageView: ImageView, mimeType: String?) {
    // Only the exact string "Link" gets the link icon. Null and every other MIME type get the
    // document icon.
    imageView.setImageResource(if ("Link" == mimeType) R.drawable.ic_attch_link else R.drawable.ic_document_file)
}

@BindingAdapter("textNumber")
fun textNumber(textView: TextView, text: String?) {
    // A null text counts as zero characters. The count is passed as the format argument of
    // comment_length.
    val length = text?.length ?: 0
    textView.text = textView.context.getString(R.string.comment_length, length)
}

@BindingAdapter("stateSelect")
fun bindStateSelect(view: View, state: String?) {
    // The outcome depends on which view is bound. Each of the five ids is selected only when the
    // state equals its own value. A view with any other id is left as it was.
    when (view.id) {
        R.id.tv_not_started -> view.isSelected = state == "Active"
        R.id.tv_in_progress -> view.isSelected = state == "InProgress"
        R.id.tv_attention -> view.isSelected = state == "Attention"
        R.id.tv_done -> view.isSelected = state == "Completed"
        R.id.tv_na -> view.isSelected = state == "NotApplicable"
    }
}

@BindingAdapter("loadVis")
fun bindLoadVisibility(imageView: ImageView, file: FilesBean) {
    // Link attachments always hide this icon, whatever their load state.
    if ("Link" == file.mimeType) {
        imageView.visibility = View.INVISIBLE
        return
    }
    // An unrecognised loadState leaves both visibility and image as they were.
    when (file.loadState) {
        FilesBean.FILE_STATE_LOADING -> imageView.visibility = View.INVISIBLE
        FilesBean.FILE_STATE_NOT_LOAD -> {
            imageView.visibility = View.VISIBLE
            imageView.setImageResource(R.drawable.ic_document_download)
        }
        FilesBean.FILE_STATE_LOADED -> {
            imageView.visibility = View.VISIBLE
            imageView.setImageResource(R.drawable.ic_document_view)
        }
    }
    // This check runs last, so a missing fileId hides the icon even after a VISIBLE branch above.
    // The icon shows only for non-link files that have an id and are NOT_LOAD or LOADED.
    if (file.fileId.isNullOrEmpty()) {
        imageView.visibility = View.INVISIBLE
    }
}

@BindingAdapter(value = ["taskName", "context"], requireAll = true)
fun bindTaskName(textView: TextView, taskName: String, context: Context?) {
    // Plain text is set first so the name still shows when context is null. With a context, phone
    // numbers become links, and LinkTouchListener handles the touches.
    textView.text = taskName
    if (context == null) return
    textView.text = FeedUtils.linkPhoneNumbers(context, taskName)
    textView.setOnTouchListener(LinkTouchListener())
}

@BindingAdapter("taskOwner")
fun bindTaskOwner(textView: TextView, owner: Owner?) {
    // A null owner leaves the TextView's text as it was.
    owner?.let {
        textView.text = textView.context.getString(R.string.assignee, it.showName)
    }
}

@BindingAdapter("bindTimer")
fun bindTimer(rl: RelativeLayout, taskDetail: CrisisTask) {
    // The layout must contain both tv_task_timer and iv_task_timer, or the !! throws.
    val tvTimer = rl.findViewById<TextView>(R.id.tv_task_timer)!!
    val ivTimer = rl.findViewById<ImageView>(R.id.iv_task_timer)!!
    val crisisTaskTimer = taskDetail.crisisTaskTimer
    val ctx = rl.context

    if (taskDetail.crisisTaskStatus == "Completed" || crisisTaskTimer == null) {
        rl.visibility = View.GONE
        return
    }

    rl.visibility = View.VISIBLE
    val now = System.currentTimeMillis()
    // A positive diff is the time left, and a negative diff means the deadline has passed.
    val diff = crisisTaskTimer.deadline - now

    // The limits are strict: 3,600,000 ms is one hour and 900,000 ms is 15 minutes. For example, a
    // diff of exactly 3,600,000 lands in the 15-minute-to-1-hour branch. A diff of 1,200,000 (20
    // minutes) also lands there and gets the warning style.
    when {
        diff > 3600000 -> {
            // 多于1小时
            rl.setBackgroundColor(ctx.getColor(R.color.color_apex))
            ivTimer.visibility = View.GONE
            tvTimer.text = ctx.getString(R.string.task_timer_remaining, formatTimeRemaining(diff, ctx))
        }
        diff > 15 * 60000 -> {
            // 15分钟到1小时之间
            rl.setBackgroundColor(ctx.getColor(R.color.color_lucis))
            ivTimer.visibility = View.VISIBLE
            ivTimer.setImageResource(R.drawable.ic_timer_warning)
            tvTimer.text = ctx.getString(R.string.task_timer_remaining, formatTimeRemaining(diff, ctx))
        }
        diff >= 0 -> {
            // 15分钟以内
            rl.setBackgroundColor(ctx.getColor(R.color.color_alizarin))
            ivTimer.visibility = View.VISIBLE
            ivTimer.setImageResource(R.drawable.ic_timer_alert)
            tvTimer.text = ctx.getString(R.string.task_timer_remaining, formatTimeRemaining(diff, ctx))
        }
        else -> {
            // 逾期
            rl.setBackgroundColor(ctx.getColor(R.color.color_alizarin))
            ivTimer.visibility = View.VISIBLE
            ivTimer.setImageResource(R.drawable.ic_timer_alert)
            // -diff turns the overdue span positive, so the past-due text shows the time elapsed
            // since the deadline.
            tvTimer.text = ctx.getString(R.string.task_timer_past_due, formatTimeRemaining(-diff, ctx))
        }
    }
}

/**
 * Splits millis into whole days, hours and minutes and drops the seconds. For 90,061,000 ms: days
 * = 1, hours = (90,061,000 − 86,400,000) / 3,600,000 = 1, minutes = 61,000 / 60,000 = 1, giving
 * task_timer_day(1, 1, 1). Because the tests are strict, exactly 86,400,000 gives hours = 24 with
 * task_timer_hour, and exactly 3,600,000 gives minutes = 60 with task_timer_minute. Anything under
 * a minute gives task_timer_zero.
 */
fun formatTimeRemaining(millis: Long, context: Context): String {
    val days = if (millis > 24 * 3600000) millis / (24 * 3600000) else 0L
    val hours = if (millis > 3600000) (millis - days * 24 * 3600000) / 3600000 else 0L
    val minutes = (millis - days * 24 * 3600000 - hours * 3600000) / 60000

    return when {
        days > 0 -> context.getString(R.string.task_timer_day, days, hours, minutes)
        hours > 0 -> context.getString(R.string.task_timer_hour, hours, minutes)
        minutes > 0 -> context.getString(R.string.task_timer_minute, minutes)
        else -> context.getString(R.string.task_timer_zero)
    }
}

/**
 * Uses the same limits as bindTimer, but time under 15 minutes and overdue time share the alert
 * clock. It has no BindingAdapter annotation, so it must be called directly.
 */
fun bindTimerIcon(view: ImageView, taskDetail: CrisisTask) {
    val crisisTaskTimer = taskDetail.crisisTaskTimer
    if (crisisTaskTimer == null || taskDetail.crisisTaskStatus == "Completed") {
        view.visibility = View.GONE
        return
    }

    view.visibility = View.VISIBLE
    val diff = crisisTaskTimer.deadline - System.currentTimeMillis()
    when {
        diff > 3600000 -> {
            // 多于1小时
            view.setImageResource(R.drawable.ic_clock)
        }
        diff > 15 * 60000 -> {
            // 15分钟到1小时之间
            view.setImageResource(R.drawable.ic_clock_warning)
        }
        else -> {
            // 15分钟以内或已逾期
            view.setImageResource(R.drawable.ic_clock_alert)
        }
    }
}

/**
 * Null and any unlisted state, "NotApplicable" included, fall back to the not-started header.
 */
fun getStateDrawable(context: Context, state: String?) : Drawable {
    return when (state) {
        "Active" -> {
            context.resources.getDrawable(R.drawable.task_not_start_header)
        }
        "InProgress" -> {
            context.resources.getDrawable(R.drawable.task_in_progress_header)
        }
        "Attention" -> {
            context.resources.getDrawable(R.drawable.task_attention_header)
        }
        "Completed" -> {
            context.resources.getDrawable(R.drawable.task_done_header)
        }
        else -> {
            context.resources.getDrawable(R.drawable.task_not_start_header)
        }
    }
}

/**
 * Unlisted states and null yield an empty string rather than a resource.
 */
fun getStateText(context: Context, state: String?) : String {
    return when (state) {
        "Active" -> {
            context.getString(R.string.task_state_not_start)
        }
        "InProgress" -> {
            context.getString(R.string.task_state_in_progress)
        }
        "Attention" -> {
            context.getString(R.string.task_state_attention)
        }
        "Completed" -> {
            context.getString(R.string.task_state_Done)
        }
        else -> {
            ""
        }
    }
}

/**
 * Returns fixed English labels, not localized resources. Unlisted states and null give "".
 */
fun getStateLabel(state: String?) : String {
    return when (state) {
        "Active" -> "Not Started"
        "InProgress" -> "In Progress"
        "Attention" -> "Attention"
        "Completed" -> "Done"
        else -> ""
    }
}

fun getStateTextColor(context: Context, state: String?) : Int {
    // "Active" and "InProgress" get color_fortress, and every other state, null included, gets
    // white.
    return if ("Active" == state) {
        context.resources.getColor(R.color.color_fortress)
    } else if ("InProgress" == state) {
        context.resources.getColor(R.color.color_fortress)
    } else {
        context.resources.getColor(android.R.color.white)
    }
}

/**
 * Returns secondary_background for every state.
 */
fun getSecondaryColor(context: Context, state: String?) : Int {
    return context.resources.getColor(R.color.secondary_background)
}
