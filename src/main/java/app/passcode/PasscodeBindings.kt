/*
 * Maps the integer passcode flow states produced by PasscodeViewModel.stateController to text,
 * titles and visibility for data-bound views. The two binding adapters are applied from the layout
 * attributes stateError and stateDesc. The two plain functions return null for any state they do
 * not list, so callers must handle the absent case.
 */
package app.passcode

import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.databinding.BindingAdapter
import com.teldetro.mobile.iv.recipient.R

object PasscodeBindings {
    @BindingAdapter("stateError")
    @JvmStatic
    fun bindStateError(view: TextView, state: Int) {
        // Only failure states show the error line: 102, 302 and 404 show the failed attempt text,
        // 203 and 406 the mismatch text, and 405 asks for a different passcode; any other state,
        // including success codes, hides the view.
        when (state) {
            302 -> {
                view.setText(R.string.failed_passcode_attempt)
                view.visibility = View.VISIBLE
            }
            203 -> {
                view.setText(R.string.did_not_match)
                view.visibility = View.VISIBLE
            }
            405 -> {
                view.setText(R.string.enter_a_different_passcode)
                view.visibility = View.VISIBLE
            }
            406 -> {
                view.setText(R.string.did_not_match)
                view.visibility = View.VISIBLE
            }
            404 -> {
                view.setText(R.string.failed_passcode_attempt)
                view.visibility = View.VISIBLE
            }
            102 -> {
                view.setText(R.string.failed_passcode_attempt)
                view.visibility = View.VISIBLE
            }
            else -> {
                view.visibility = View.GONE
            }
        }
    }

    @BindingAdapter("stateDesc")
    @JvmStatic
    fun bindStateDesc(view: TextView, state: Int) {
        // Unlisted states, such as 101 or 202, have no branch, so the text keeps whatever it
        // showed before.
        when (state) {
            100 -> {
                view.setText(R.string.enter_your_passcode)
            }
            300 -> {
                view.setText(R.string.enter_your_passcode)
            }
            400, 404 -> {
                view.setText(R.string.enter_your_old_passcode)
            }
            203, 200, 210 -> {
                view.setText(R.string.enter_a_passcode)
            }
            405 -> {
                view.setText(R.string.enter_your_new_passcode)
            }
            401, 406 -> {
                view.setText(R.string.enter_your_new_passcode)
            }
            201 -> {
                view.setText(R.string.reenter_your_passcode)
            }
            402 -> {
                view.setText(R.string.reenter_your_new_passcode)
            }
        }
    }

    @JvmStatic
    fun getStateVisibility(state: Int): Int? = when (state) {
        200 -> View.VISIBLE
        210 -> View.GONE
        100 -> View.GONE
        300 -> View.VISIBLE
        400 -> View.VISIBLE
        else -> null
    }

    @JvmStatic
    @StringRes
    fun getStateTitle(state: Int): Int? {
        return when (state) {
            100 -> R.string.ente_passcode
            300 -> R.string.turn_off_Passcode
            400 -> R.string.change_passcode
            200, 210 -> R.string.create_passcode
            else -> null
        }
    }
}
