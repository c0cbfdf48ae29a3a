/*
 * Shows configuration buttons as a grid of square tiles sized from the screen height, and runs
 * each button's action through ConfigButtonActionHandler when its click area is tapped. getView
 * binds the icon, label, accessibility text and size for each row. It also calls
 * handleVoiceAction, which can start one matching button's action at once and close the activity.
 * setButtons pads an odd list with a hidden placeholder so the buttons fill whole pairs.
 */
package app.configbutton

import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import androidx.fragment.app.FragmentActivity
import app.viewbinding.ConfigButtonItemBinding
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.configbutton.util.ConfigButtonActionHandler
import com.teldetro.mobile.model.ConfigButton
import com.teldetro.mobile.util.ScreenUtil
import g.e_2
import kotlin.math.max

class ConfigButtonAdapter(
    val activity: FragmentActivity,
    private var buttons: List<ConfigButton>,
    private val from: String
) :
    BaseAdapter() {

    /**
     * Id of the padding placeholder added by setButtons; a tile with this id is bound INVISIBLE,
     * so it keeps its space, and its clicks are ignored.
     */
    private val invisibleId = "INVISIBLE_BUTTON"
    private val garteRoName = "Safe Corridor"

    /**
     * Recomputed on each read from the current list, so it follows setButtons. For 10 buttons
     * there are 5 rows, so each tile is (screen height − 80dp) / 5. Any list of up to 9 buttons
     * gives 4 rows, and 18 or more buttons gives more than 8, so it also falls back to 4.
     */
    private val buttonSize: Int get() = run {
        var buttonCount =
            max(getButtons().size / 2, 4)
        if (buttonCount > 8) { // more than 8 rows falls back to 4
            buttonCount = 4
        }
        (ScreenUtil.getScreenHeight(activity) - ScreenUtil.dp2px(
            activity,
            80f
        )) / buttonCount
    }
    /**
     * One-shot guards: getView runs again on every scroll and rebind, so without them the
     * automatic action would fire more than once.
     */
    private var sosSent = false
    private var corridorSent = false

    /**
     * Runs from getView for every bound button. When the screen was opened from "notification" it
     * fires the button named garteRoName, and from "voice_sos" the first SOS button. Each case
     * fires only once per adapter and then finishes the activity.
     */
    private fun handleVoiceAction(mConfigButton: ConfigButton) {

        if (from == "notification" && mConfigButton.name == garteRoName && !corridorSent) {
            corridorSent = true
            ConfigButtonActionHandler.getInstance()
                .handle(mConfigButton, activity)
            activity.finish()
        } else if (from == "voice_sos" && mConfigButton.type == "SOS" && !sosSent) {
            sosSent = true
            ConfigButtonActionHandler.getInstance()
                .handle(mConfigButton, activity)
            activity.finish()
        }
    }

    fun getButtons(): List<ConfigButton> {
        return buttons
    }

    override fun getItem(i: Int): ConfigButton {
        return buttons[i]
    }

    override fun getCount(): Int {
        return buttons.size
    }

    override fun getItemId(i: Int): Long {
        return i.toLong()
    }

    /**
     * Reuses the holder kept in the view tag when a row is recycled, so every field set below must
     * be set on each path, or stale values from another button stay visible.
     */
    override fun getView(i: Int, convertView: View?, parent: ViewGroup): View {
        val view: View
        val viewHolder: ItemViewHolder
        val configButton = getItem(i)
        if (convertView == null) {
            val itemView =
                ConfigButtonItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            view = itemView.root
            viewHolder = ItemViewHolder(itemView)
            view.tag = viewHolder
        } else {
            view = convertView
            viewHolder = convertView.tag as ItemViewHolder
        }
        view.visibility = if (configButton.id == invisibleId) {
            View.INVISIBLE
        } else {
            View.VISIBLE
        }
        // Built-in icons are used only for classic buttons of a known type. Other buttons fall
        // through to their own image or the generic content icon.
        val iconRes: Int? = if (configButton.classic) {
            when (configButton.type) {
                "SOS" -> R.drawable.ic_sos
                "PhoneCall" -> R.drawable.ic_emergency_call
                "Location" -> R.drawable.ic_check_in
                "Chaperone" -> R.drawable.ic_safe_corridor
                else -> null
            }
        } else {
            null
        }
        if (iconRes != null) {
            viewHolder.binding.iconView.setImageResource(iconRes)
            viewHolder.binding.iconView.background = null
        } else if (configButton.image != null) {
            try {
                // Expects a "prefix,base64data" string and decodes the part after the first comma.
                // A missing comma or bad Base64 throws, and the catch shows the generic icon
                // instead.
                val decodedString =
                    Base64.decode(configButton.image!!.split(",")[1], Base64.NO_WRAP)
                e_2.u(viewHolder.binding.root).p(decodedString).s0(viewHolder.binding.iconView)
            } catch (e: Exception) {
                viewHolder.binding.iconView.setImageResource(R.drawable.ic_content)
            }
        } else {
            viewHolder.binding.iconView.setImageResource(R.drawable.ic_content)
        }

        viewHolder.binding.labelView.text = configButton.name

        viewHolder.binding.buttonArea.contentDescription = parent.context.getString(R.string.voice_text_button, configButton.name)

        val holder = viewHolder.binding.root
        var layoutParams = holder.layoutParams
        // Works on the root's existing layout params, which inflating with the parent supplies.
        // The tile is made square at buttonSize.
        layoutParams.width = buttonSize
        layoutParams.height = buttonSize
        holder.layoutParams = layoutParams
        val clickArea = viewHolder.binding.clickArea
        layoutParams = clickArea.layoutParams
        val marginLayoutParams = layoutParams as ViewGroup.MarginLayoutParams
        // The click area is 60dp smaller on each side than the tile, so the top margin below works
        // out to (60dp − 55dp) / 2 in pixels, allowing for dp2px rounding. The cast needs the
        // click area's parent to give margin params.
        marginLayoutParams.width = buttonSize - ScreenUtil.dp2px(activity, 60f)
        marginLayoutParams.height = buttonSize - ScreenUtil.dp2px(activity, 60f)
        // top margin from the space left around the click area
        marginLayoutParams.topMargin = (buttonSize - marginLayoutParams.width - ScreenUtil.dp2px(
                activity,
                55f
        )) / 2

        clickArea.layoutParams = marginLayoutParams
        clickArea.setOnClickListener { v: View? ->
            if (configButton.id != invisibleId) {
                ConfigButtonActionHandler.getInstance()
                    .handle(configButton, activity)
            }
        }

        // Placed after binding so an automatic action only starts once the row has been drawn for
        // that button.
        handleVoiceAction(configButton)

        return viewHolder.binding.root
    }

    /**
     * For 5 buttons it stores 6, with the placeholder at index 0, ahead of the real buttons.
     * Buttons passed to the constructor are not padded.
     */
    fun setButtons(buttons: List<ConfigButton>) {
        this.buttons = buttons
        if (this.buttons.size % 2 == 1) {
            val newList = ArrayList<ConfigButton>()
            newList.add(ConfigButton(invisibleId))
            newList.addAll(this.buttons)
            this.buttons = newList
        }
        notifyDataSetChanged()
    }

    inner class ItemViewHolder(val binding: ConfigButtonItemBinding)
}
