/*
 * Hosts the screen that adds participants to an existing conversation. Launcher.start packs the
 * account, conversation and token into the intent, and onCreate places a ChatContactsFragment
 * built from those extras under a toolbar. The options menu drives the shared NewChatViewModel:
 * Done calls addContacts, and the activity closes itself when chatState reports Failed.
 * Subscriptions live in one CompositeDisposable that is disposed in onDestroy.
 */
package com.teldetro.mobile.incidentchatmodule.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.binding.AddParticipantsBinding
import app.ixvavik.ChatMenuAction
import app.ixvavik.DraleRelViewModel
import app.ixvavik.NewChatViewModel
import res.ColorResources
import res.MenuResources
import app.res.StringResources
import app.res.ViewIds
import com.teldetro.mobile.util.ScreenUtil

class AddParticipantsActivity : AppCompatActivity() {

    private lateinit var binding: AddParticipantsBinding
    private lateinit var viewModel: NewChatViewModel
    private val disposables = io.reactivex.disposables.CompositeDisposable()

    companion object Launcher {
        fun start(context: Context, accountId: String, conversationId: String, jwtToken: String) {
            val intent = Intent(context, AddParticipantsActivity::class.java)
            intent.putExtra("ACCOUNT_ID", accountId)
            intent.putExtra("CONVERSATION_ID", conversationId)
            intent.putExtra("JWT_TOKEN", jwtToken)
            // The mode is stored as an Int ordinal rather than the enum itself, so reordering
            // ChatMenuAction changes the value that is sent.
            intent.putExtra("DIRECTORY_MODE", ChatMenuAction.ADD_CONTACTS.ordinal)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this activity, so the same instance survives configuration changes and is the
        // one the menu handlers read.
        viewModel = ViewModelProvider(this).get(NewChatViewModel::class.java)
        ScreenUtil.setSystemBarColor(this, ColorResources.app_bar_bg)
        binding = AddParticipantsBinding.inflate(layoutInflater)
        this.setContentView(binding.root)
        // Must come after the binding is inflated, since it installs binding.appBar.toolbar as the
        // action bar.
        showParticipantsFragment()
        val subscription = viewModel.chatState
            .subscribe({
                // Only the Failed state is acted on; every other state is ignored and the screen
                // stays open.
                if (it is DraleRelViewModel.ChatState.Failed) {
                    this.finish()
                }
            }, {
                it.printStackTrace()
            })
        disposables.add(subscription)
    }

    private fun showParticipantsFragment() {
        setSupportActionBar(binding.appBar.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(true)
            setTitle(StringResources.add_participants)
        }
        // Any missing extra arrives as null and is passed on to the fragment unchanged.
        val accountId = intent.getStringExtra("ACCOUNT_ID")
        val conversationId = intent.getStringExtra("CONVERSATION_ID")
        val jwt = intent.getStringExtra("JWT_TOKEN")
        val chatFragment = ChatContactsFragment.newInstance(accountId, conversationId, jwt)
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(ViewIds.participants_container, chatFragment)
        transaction.commit()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(MenuResources.menu_change_chat_contacts, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Up navigation tells the view model to switch its panel state before closing the
            // screen.
            android.R.id.home -> {
                viewModel.switchPanelState()
                this.finish()
                true
            }
            // Done only asks the view model to add the selected contacts and does not close the
            // screen itself; a later Failed chat state is one way it closes.
            ViewIds.done -> {
                viewModel.addContacts()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        menu?.findItem(ViewIds.done)?.let {
            // A null value in canCreateChatSubject counts as false, which leaves Done disabled
            // until the subject holds true.
            it.isEnabled = viewModel.canCreateChatSubject.value ?: false
        }

        menu?.findItem(ViewIds.done)?.let {
           // Done is shown only while the view model's mode is ADD_CONTACTS; any other mode, or no
           // mode yet, hides it.
           it.isVisible = viewModel.modeSubject.value == ChatMenuAction.ADD_CONTACTS
        }
            return super.onPrepareOptionsMenu(menu)
    }
}
