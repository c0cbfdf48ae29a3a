/*
 * Binds ConfigButton items into square, equally sized grid cells, each with an icon, a label and a
 * clickable card. updateButtons replaces the list, pads odd counts with an invisible placeholder
 * and redraws. getView sizes each cell from buttonSize and takes its icon from a bundled drawable,
 * a Base64 image or a default. Clicks and auto triggers both go to ConfigButtonHandler.instance.
 * Because handleAutoTrigger runs inside getView, a matching button can fire and close the activity
 * as soon as it is first bound.
 */
package configbutton.view

import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import androidx.fragment.app.FragmentActivity
import app.databinding.ItemConfigurableButtonBinding
import com.bumptech.glide.Glide
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.configbutton.util.ConfigButtonHandler
import com.teldetro.mobile.model.ConfigButton
import com.teldetro.mobile.util.ScreenUtil

class ConfigButtonAdapter(
        val activity: FragmentActivity,
        buttons: List<ConfigButton>,
        private val from: String
) : BaseAdapter() {

    /**
     * Only updateButtons replaces this list; the list given to the constructor is used as is,
     * without the odd-count padding.
     */
    var buttons: List<ConfigButton> = buttons
        private set

    /**
     * These flags are set once per adapter and never reset, so even after updateButtons an auto
     * trigger cannot fire again.
     */
    private var voiceSosSent = false
    private var corridorSent = false
    private val invisibleButtonId = "INVISIBLE_BUTTON"
    private val garteRoName = "Safe Corridor"

    // Between 4 and 8 rows of two buttons share the screen height below an 80dp margin
    private val buttonSize: Int
        get() {
            // Example: 14 buttons give 7 rows and cells of (height - 80dp) / 7; 6 buttons give 3
            // rows, raised to 4.
            var mod = buttons.size / 2
            if (mod <= 4) {
                mod = 4
            } else if (mod <= 8) {
            } else {
                // More than 8 rows, such as 20 buttons giving 10, falls back to the 4-row size
                // instead of shrinking further.
                mod = 4
            }
            return (ScreenUtil.getScreenHeight(activity) - ScreenUtil.dp2px(activity, 80f)) / mod
        }

    private fun onButtonClick(button: ConfigButton, adapter: ConfigButtonAdapter, view: View) {
        // Placeholder cells added by updateButtons are never passed to the handler.
        if (button.id != adapter.invisibleButtonId) {
            ConfigButtonHandler.instance.onButtonClicked(button, activity)
        }
    }

    /**
     * Runs on every bind, so rows can be redrawn many times. corridorSent (notification) and
     * voiceSosSent (voice_sos) let only the first matching button fire.
     */
    private fun handleAutoTrigger(button: ConfigButton) {
        if ((from == "notification" && button.name == garteRoName && !corridorSent)) {
            // The flag is set before the handler runs, so a later bind of this or another matching
            // button is skipped.
            corridorSent = true
            ConfigButtonHandler.instance.onButtonClicked(button, activity)
            activity.finish()
        } else if (from == "voice_sos" && button.type == "SOS" && !voiceSosSent) {
            voiceSosSent = true
            ConfigButtonHandler.instance.onButtonClicked(button, activity)
            activity.finish()
        }
    }

    override fun getCount(): Int {
        return buttons.size
    }

    override fun getItem(position: Int): ConfigButton {
        return buttons[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val item = getItem(position)
        val view: View
        val holder: ItemViewHolder
        if (convertView == null) {
            val binding = ItemConfigurableButtonBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            view = binding.root
            holder = ItemViewHolder(binding)
            view.tag = holder
        } else {
            view = convertView
            holder = convertView.tag as ItemViewHolder
        }

        // INVISIBLE keeps the placeholder's slot, unlike GONE, so the real buttons stay paired.
        view.visibility = if (item.id == invisibleButtonId) View.INVISIBLE else View.VISIBLE

        // Only classic buttons of the four known types get a bundled drawable; every other case
        // yields null and falls through to the image or the default icon.
        val icon = if (item.classic) {
            when (item.type) {
                "Chaperone" -> {
                    R.drawable.ic_safe_corridor
                }
                "Location" -> {
                    R.drawable.ic_check_in
                }
                "PhoneCall" -> {
                    R.drawable.ic_emergency_call
                }
                "SOS" -> {
                    R.drawable.ic_sos
                }
                else -> {
                    null
                }
            }
        } else {
            null
        }

        if (icon != null) {
            holder.binding.icon.setImageResource(icon)
            holder.binding.icon.background = null
        } else if (item.image != null) {
            try {
                // The image is split on commas and only the second part is decoded. With no comma,
                // index 1 throws, and the catch shows ic_content, as it also does when Base64
                // decoding fails.
                val base64Image = item.image!!.split(",")[1]
                val decodedString = Base64.decode(base64Image, Base64.NO_WRAP)
                Glide.with(holder.binding.root)
                        .load(decodedString)
                        .into(holder.binding.icon)
            } catch (e: Exception) {
                holder.binding.icon.setImageResource(R.drawable.ic_content)
            }

        } else {
            holder.binding.icon.setImageResource(R.drawable.ic_content)
        }

        holder.binding.label.text = item.name
        holder.binding.container.contentDescription = parent.context.resources.getString(R.string.voice_text_button, item.name)

        // Read once, because the getter recomputes from the screen size on every access.
        val buttonSize = buttonSize

        view.layoutParams.let {
            it.width = buttonSize
            it.height = buttonSize
            view.layoutParams = it;
        }

        holder.binding.card.let {
            val params = it.layoutParams as ViewGroup.MarginLayoutParams

            params.width = buttonSize - ScreenUtil.dp2px(activity, 60f)
            params.height = buttonSize - ScreenUtil.dp2px(activity, 60f)

            // buttonSize - width is always 60dp in pixels, so this margin is a fixed (60dp - 55dp)
            // / 2. If dp2px gives 120 and 110, it is 5.
            params.topMargin = (buttonSize - params.width - ScreenUtil.dp2px(activity, 55f)) / 2

            it.layoutParams = params

            // The listener is set again on each bind, so a recycled card always acts on the item
            // at its current position.
            it.setOnClickListener { view -> onButtonClick(item, this, view) }
        }

        // This runs on every bind, but only for positions the list actually asks to draw.
        handleAutoTrigger(item)

        return holder.binding.root

    }

    inner class ItemViewHolder(val binding: ItemConfigurableButtonBinding)

    fun updateButtons(buttons: List<ConfigButton>) {
        this.buttons = buttons

        /**
         * Example: 5 buttons become 6, with the placeholder at index 0; buttonSize then counts the
         * padded size.
         */
        if (buttons.size % 2 == 1) {
            this.buttons = listOf(ConfigButton(invisibleButtonId)) + this.buttons
        }

        notifyDataSetChanged()
    }

}
