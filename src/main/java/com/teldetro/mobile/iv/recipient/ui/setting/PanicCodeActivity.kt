/*
 * Collects a four-character panic code through one hidden input field and mirrors its length as
 * asterisks in four boxes. The screen runs in two roles: an instance started with
 * SafetySettingsActivity.TAG as its "from" extra keeps the typed code and starts a copy of itself
 * with request code 200, passing the code under panicCodeKey. The copy reads that code back in
 * onCreate, compares it with the second entry and, on a match, stores it in AppPreferences, posts
 * a SafetySettingEvent and returns RESULT_OK. That result makes the first instance finish as well.
 * On a mismatch, a toast is shown and the copy stays open.
 */
package com.teldetro.mobile.iv.recipient.ui.setting

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.MenuItem
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.domain.SafetySettingEvent
import com.teldetro.mobile.iv.recipient.ui.base.EBActionBarActivity
import com.teldetro.mobile.iv.recipient.util.AppPreferences
import com.teldetro.mobile.iv.recipient.util.UiUtils
import app.databinding.PanicCodeBinding
import org.greenrobot.eventbus.EventBus
import app.drawable.ToastUtils

class PanicCodeActivity : EBActionBarActivity() {

    companion object {
        private val TAG = PanicCodeActivity::class.java.simpleName
    }

    /**
     * Intent extra key, used both when launching the confirmation copy and when reading the first
     * entry back in onCreate.
     */
    private val panicCodeKey = "panic_code"
    /**
     * In the first role this is set from the typed code; in the confirmation role it comes from
     * the intent extra.
     */
    private var firstEntry: String? = null
    private var confirmEntry: String? = null
    /**
     * Holds the "from" extra, which decides the role: only an exact match with
     * SafetySettingsActivity.TAG gives the first-entry role, so a missing extra gives the
     * confirmation role.
     */
    private var sourceExtra: String? = null
    private lateinit var binding: PanicCodeBinding

    /**
     * Empties the four boxes and the hidden field, so the next attempt starts from zero
     * characters.
     */
    private fun clearCodeViews() {
        binding.etCode1.setText("")
        binding.etCode2.setText("")
        binding.etCode3.setText("")
        binding.etCode4.setText("")
        binding.etCodeValues.setText("")
    }

    /**
     * RESULT_OK is what lets the launching instance close in onActivityResult; the posted event
     * asks listeners to refresh their panic code view.
     */
    private fun saveAndFinish() {
        val preference = AppPreferences.getInstance()
        preference.panicCode = confirmEntry
        EventBus.getDefault().post(SafetySettingEvent(SafetySettingEvent.REFRESH_PANIC_CODE_VIEW))
        setResult(RESULT_OK)
        finish()
    }

    private fun setupViews() {
        setupToolbar(binding.appBar.toolbar) { getString(R.string.panic_code_title) }

        // tapping the code area brings up the keyboard of the hidden input field
        binding.layoutCodes.setOnClickListener { showKeyboard() }
        binding.etCode1.setOnClickListener { showKeyboard() }
        binding.etCode2.setOnClickListener { showKeyboard() }
        binding.etCode3.setOnClickListener { showKeyboard() }
        binding.etCode4.setOnClickListener { showKeyboard() }

        binding.etCodeValues.addTextChangedListener(object : TextWatcher {

            override fun afterTextChanged(s: Editable) {

            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // trim surrounding whitespace from the entered code
                val entered = binding.etCodeValues.text.toString()
                // For empty input, last is -1, so the loop below never runs and subSequence(0, 0)
                // yields an empty code.
                var last = entered.length - 1
                var first = 0
                var startFound = false
                var endFound = false
                // Characters up to ' ' count as whitespace, including control characters. first walks
                // forward past leading ones and last walks back past trailing ones. For " 12 ", first=1
                // and last=2, so code is "12". For all-whitespace input, first ends at last+1 and code is empty.
                while (first <= last && !endFound) {
                    val isWhitespace = entered[if (!startFound) first else last] <= ' '
                    if (!startFound) {
                        if (!isWhitespace) {
                            startFound = true
                        } else {
                            first++
                        }
                    } else {
                        if (!isWhitespace) {
                            endFound = true
                        } else {
                            last--
                        }
                    }
                }
                val code = entered.subSequence(first, last + 1).toString()

                // One box is filled per trimmed character, for example "12" puts "*" in the first
                // two boxes and clears the rest; a length above 4 matches no branch and leaves the
                // boxes as they are.
                if (code.isEmpty()) {
                    binding.etCode1.setText("")
                    binding.etCode2.setText("")
                    binding.etCode3.setText("")
                    binding.etCode4.setText("")
                } else if (code.length == 1) {
                    binding.etCode1.setText("*")
                    binding.etCode2.setText("")
                    binding.etCode3.setText("")
                    binding.etCode4.setText("")
                } else if (code.length == 2) {
                    binding.etCode1.setText("*")
                    binding.etCode2.setText("*")
                    binding.etCode3.setText("")
                    binding.etCode4.setText("")
                } else if (code.length == 3) {
                    binding.etCode1.setText("*")
                    binding.etCode2.setText("*")
                    binding.etCode3.setText("*")
                    binding.etCode4.setText("")
                } else if (code.length == 4) {
                    binding.etCode1.setText("*")
                    binding.etCode2.setText("*")
                    binding.etCode3.setText("*")
                    binding.etCode4.setText("*")
                    // The boxes are cleared right after being filled, together with the hidden
                    // field, ready for another entry. Clearing the hidden field fires this
                    // listener again with empty text, which takes the empty branch.
                    clearCodeViews()
                    UiUtils.hideKeyboard(this@PanicCodeActivity, binding.etCodeValues)

                    // The first instance is started with the SafetySettingsActivity.TAG source.
                    // The copy it launches carries TAG instead, so the copy takes the confirmation
                    // branch.
                    if (SafetySettingsActivity.TAG == sourceExtra) {
                        // user wants to set a new panic code, open this screen again to confirm it
                        firstEntry = s.toString()
                        // This instance stays open underneath and waits for the copy's result.
                        launchSelfForResult()
                    } else {
                        // confirmation entry: save if it matches the first one
                        confirmEntry = s.toString()
                        if (firstEntry == confirmEntry) {
                            saveAndFinish()
                        } else {
                            // firstEntry is kept and the fields were already cleared, so the user
                            // can type the confirmation again on the same screen.
                            ToastUtils.showResourceToast(this@PanicCodeActivity, R.string.safety_code_dont_match)
                        }
                    }
                }
            }
        })
        // The keyboard is raised at once, so typing can start without tapping a box.
        UiUtils.showSoftKeyboard(this, binding.etCodeValues)
    }

    fun showKeyboard() {
        UiUtils.showSoftKeyboard(this, binding.etCodeValues)
    }

    /**
     * Used by the toolbar home button; the cancelled result does not trigger the closing branch in
     * onActivityResult.
     */
    protected fun finishCancelled() {
        finish()
        setResult(RESULT_CANCELED)
    }

    private fun launchSelfForResult() {
        val intent = Intent(this, PanicCodeActivity::class.java)
        intent.putExtra("from", TAG)
        // The copy reads this value in onCreate as its firstEntry.
        intent.putExtra(panicCodeKey, firstEntry) // validation in next screen
        // Request code 200 must match the check in onActivityResult.
        startActivityForResult(intent, 200)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a confirmed save closes this screen; if the copy is cancelled, the user returns
        // here with the fields cleared and can enter a new first code.
        if (200 == requestCode && RESULT_OK == resultCode) {
            finish() // code confirmed and saved, close this screen too
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PanicCodeBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)

        sourceExtra = intent.getStringExtra("from")
        // A missing "from" extra also takes this branch, because null differs from the TAG.
        if (SafetySettingsActivity.TAG != sourceExtra) {
            // we're coming from this activity
            firstEntry = intent.getStringExtra(panicCodeKey)
            // Centers the prompt and swaps in the confirmation prompt text.
            binding.tvPanicCodePrompt.gravity = Gravity.CENTER
            binding.tvPanicCodePrompt.setText(R.string.comfirm_panic_code_prompt)
        }
        setupViews()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home arrow cancels instead of using the default handling.
        if (item.itemId == android.R.id.home) {
            finishCancelled()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        // Set before the base class's onResume runs.
        isCheckEmergencyCall = false
        super.onResume()
    }
}
