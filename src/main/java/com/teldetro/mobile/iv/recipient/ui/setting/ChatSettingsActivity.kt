/*
 * Lets the user edit an away status (an on/off flag plus a message) and, when more than one
 * contact exists, choose the account it applies to from a spinner in the action bar. The view
 * model supplies the contact list, the selected index and a stream of stored statuses; each
 * emission overwrites the form. The form is handed back through setAwayStatus before another
 * account is selected and again in onDestroy. Back navigation is refused while away is on with an
 * empty message, and the one subscription is held in disposables until destroy.
 */
package com.teldetro.mobile.iv.recipient.ui.setting

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.AdapterView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.AppCompatSpinner
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import app.chat.tab.AccountSpinnerAdapter
import app.chat.User
import app.network.AppConfig
import app.databinding.ChatSettingsBinding
import app.chat.contacts.ChatContactsViewModel
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.ui.base.EBActionBarActivity
import com.teldetro.mobile.util.EBActionBarUtils
import com.teldetro.mobile.util.ScreenUtil
import com.google.android.material.snackbar.Snackbar
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.addTo

class ChatSettingsActivity : EBActionBarActivity() {

    private lateinit var viewModel: ChatContactsViewModel
    private lateinit var binding: ChatSettingsBinding
    private lateinit var accountAdapter: AccountSpinnerAdapter
    private val disposables = CompositeDisposable()

    /**
     * Acts only when AppConfig lists more than one config and the custom view is a spinner; the
     * dropdown spans the screen minus a 16dp margin and the spinner's left offset, e.g. a 1080 px
     * screen, 48 px margin and left 100 give 932 px.
     */
    private fun updateSpinnerWidth()
    {
        val appConfigs = AppConfig.getAppConfigs()
        if(appConfigs.size > 1) {
            val spinner = supportActionBar?.customView as? AppCompatSpinner
            if (spinner != null) {
                spinner.dropDownWidth = ScreenUtil.getScreenWidth(this) - ScreenUtil.dp2px(this, 16F) - spinner.left
            }
        }
    }
    /**
     * True swaps the title for a freshly inflated spinner over viewModel.contacts with a prompt
     * string; false only restores the title and hides the custom view.
     */
    private fun setAccountSpinnerVisible(visible: Boolean){
        if(visible){

            supportActionBar?.setDisplayShowTitleEnabled(false)
            supportActionBar?.setDisplayShowCustomEnabled(true)
            var accountList: ArrayList<User> = viewModel.contacts
            accountAdapter = AccountSpinnerAdapter(
                this, accountList,
                getString(R.string.select_chat_account)
            )

            val spinner = layoutInflater.inflate(R.layout.view_account_spinner, null, false) as AppCompatSpinner
            spinner.setAdapter(accountAdapter)
            spinner.setSelection(viewModel.findSelectedIndex())
            spinner.setOnTouchListener { view, motionEvent -> onSpinnerTouch(view, motionEvent) }

            spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    // The current checkbox and text go to setAwayStatus before selectContact runs,
                    // so they are passed while the previous account is still the selection.
                    viewModel.setAwayStatus(binding.cbAwayEnabled.isChecked, binding.inputText.text.toString(), false)
                    viewModel.selectContact(position)
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                }
            }

            supportActionBar?.setCustomView(spinner, ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT))
        }else{
            supportActionBar?.setDisplayShowTitleEnabled(true)
            supportActionBar?.setDisplayShowCustomEnabled(false)
        }
    }

    /**
     * Recomputes the dropdown width on each touch and returns false so the touch is not consumed
     * and the spinner still opens normally.
     */
    private fun onSpinnerTouch(v: View?, event: MotionEvent?): Boolean {
        updateSpinnerWidth()
        return false
    }
    override fun onBackPressed() {
        // Leaving is allowed when away is off or a message exists; otherwise a snackbar asks for a
        // message and the activity stays.
        if(!binding.cbAwayEnabled.isChecked || binding.inputText.text.toString().isNotEmpty()) {
            super.onBackPressed()
        } else {
            Snackbar.make(binding.root, R.string.no_empty_away_message, Snackbar.LENGTH_LONG).show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel = ViewModelProviders.of(this).get(ChatContactsViewModel::class.java)
        binding = ChatSettingsBinding.inflate(LayoutInflater.from(this))
        binding.lifecycleOwner = this
        binding.setViewModel(viewModel)
        setContentView(binding.root)

        setupToolbar(binding.appBar.toolbar) {
            return@setupToolbar getString(R.string.chat_setting)
        }

        val titleColor = ContextCompat.getColor(this, R.color.color_signup_title)
        EBActionBarUtils.setActionBarColors(this, binding.appBar.toolbar, titleColor, Color.WHITE)

        // The message field is editable only while away is checked.
        binding.cbAwayEnabled.setOnCheckedChangeListener { buttonView, isChecked ->
            binding.inputText.isEnabled = isChecked
        }

        binding.inputText.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Passes the current length, 0 when the text is null, and viewModel.pageSize to
                // the counter string on every edit, including the setText calls from the status
                // stream.
                binding.awayMessageCount.text = getString(R.string.away_message_count, s?.length ?: 0, viewModel.pageSize)
            }

        })
        // Must run before setAccountSpinnerVisible, which reads supportActionBar to install the
        // spinner.
        setSupportActionBar(binding.appBar.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeActionContentDescription(resources.getString(R.string.back))

        // The spinner appears only with two or more contacts; one or zero keeps the plain title.
        setAccountSpinnerVisible(viewModel.contacts.size > 1)

        // Each emission rewrites checkbox, enabled state and text, replacing any unsaved edits on
        // screen.
        val contactsDisposable = viewModel.contactsFlow
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer{ status ->
                // Room's Observable emits only found rows, so the status is never null here.
                val awayStatus = status!!
                binding.cbAwayEnabled.isChecked = awayStatus.enabled
                binding.inputText.isEnabled = awayStatus.enabled
                binding.inputText.setText(awayStatus.message)
            }, Consumer(ErrorLogger))
        contactsDisposable.addTo(disposables)
    }


    /**
     * Function object wrapped in a Consumer so stream errors are printed instead of reaching
     * RxJava's default error handling.
     */
    private object ErrorLogger: (Throwable)-> Unit {
        override fun invoke(throwable: Throwable) {
            throwable.printStackTrace()
        }
    }

    override fun onDestroy() {
        // Saves the form through the two-argument setAwayStatus before clearing the subscription,
        // so this runs even when back navigation was not used.
        val isChecked = binding.cbAwayEnabled.isChecked
        viewModel.setAwayStatus(isChecked, binding.inputText.text.toString())
        disposables.clear()
        super.onDestroy()
    }
}
