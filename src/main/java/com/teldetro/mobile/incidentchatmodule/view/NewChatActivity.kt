/*
 * Runs a two-page flow for starting a chat and keeps the pager, toolbar and options menu in step
 * with NewChatViewModel. Pages change only when the view model's chatState emits, and each
 * non-terminal state's value is used as the page index. Closed, ChatCreated and VideoChatCreated
 * end the activity, opening the next screen first for the two created states. Emissions from
 * hasContactsSubject, groupNameValidSubject and creatingChat invalidate the menu, and
 * onPrepareOptionsMenu then reads the subjects' current values to enable and show the next and
 * create items. All subscriptions live in one CompositeDisposable that is disposed in onDestroy.
 */
package com.teldetro.mobile.incidentchatmodule.view

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import androidx.annotation.Px
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatSpinner
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import app.binding.NewChatBinding
import app.chat.tab.AccountSpinnerAdapter
import app.chat.tab.CreateChatFragment
import com.teldetro.mobile.util.ScreenUtil
import app.network.AppConfig
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.plusAssign
import logging.Logger
import res.ColorIds
import app.res.LayoutIds
import res.MenuIds
import app.res.StringResources
import app.res.ViewIds
import app.ixvavik.NewChatViewModel
import app.ixvavik.ChatMenuAction
import app.ixvavik.DraleRelViewModel

/**
 * Screen for starting a new chat: picks contacts on the first page and creates the chat on the second.
 */
class NewChatActivity : AppCompatActivity(), SwipeRefreshLayout.OnRefreshListener {

    private lateinit var binding: NewChatBinding
    /**
     * Holds every subscription made in onCreate and initObservers, so one dispose call in
     * onDestroy ends them all.
     */
    private val disposables = CompositeDisposable()
    /**
     * Error callback for the creatingChat stream only; it logs and prints the stack trace, so a
     * failure there stops progress updates without crashing the screen.
     */
    private val progressErrorHandler = { it: Throwable ->
        Logger.log("Error for progressBarState?!")
        it.printStackTrace()
    }
    private lateinit var viewModel: NewChatViewModel
    /**
     * Replaced by a new adapter each time the account spinner is shown.
     */
    private lateinit var accountAdapter: AccountSpinnerAdapter

    companion object {
        /**
         * Intent extra read in onCreate; when it is absent, false is passed to setEnabled.
         */
        const val FORCE_DIRECTORY_SYNC = "FORCE_DIRECTORY_SYNC"
    }

    private fun setToolbarTitle() {
        supportActionBar?.setTitle(StringResources.new_chat)
    }

    /**
     * Widens the spinner's dropdown to reach from the spinner's left edge to 16 units short of the
     * screen's right edge, e.g. a 1080 px screen, dp2px returning 48 and a left of 100 give 932.
     */
    private fun updateSpinnerWidth() {
        if (AppConfig.getAccounts().size > 1) {
            val spinner = supportActionBar?.customView as? AppCompatSpinner
            if (spinner != null) {
                spinner.dropDownWidth = ScreenUtil.getScreenWidth(this) - ScreenUtil.dp2px(this, 16f) - spinner.left
            }
        }
    }

    /**
     * Showing the spinner inflates a fresh spinner and adapter each time and hides the title;
     * hiding only switches back to the title and leaves the last custom view in place.
     */
    private fun setAccountSpinnerVisible(visible: Boolean) {
        if (visible) {
            supportActionBar?.setDisplayShowTitleEnabled(false)
            supportActionBar?.setDisplayShowCustomEnabled(true)
            accountAdapter = AccountSpinnerAdapter(this, viewModel.accountList, getString(StringResources.new_chat))
            val spinner = layoutInflater.inflate(LayoutIds.view_account_spinner, null, false) as AppCompatSpinner
            spinner.adapter = accountAdapter
            // Selects the account index the view model reports as last used before the listener is
            // attached.
            spinner.setSelection(viewModel.findLastAccountIndex())
            // Recomputes the dropdown width on each touch because spinner.left is only known after
            // layout; returning false lets the touch still open the dropdown.
            spinner.setOnTouchListener { _, _ -> updateSpinnerWidth(); false }
            spinner.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) { viewModel.selectAccount(position)}
                override fun onNothingSelected(parent: AdapterView<*>?) {}
            })
            supportActionBar?.customView = spinner
        } else {
            supportActionBar?.setDisplayShowTitleEnabled(true)
            supportActionBar?.setDisplayShowCustomEnabled(false)
        }
    }

    private fun initObservers() {
        setSupportActionBar(binding.appBar.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeActionContentDescription(resources.getString(StringResources.back))
        setAccountSpinnerVisible(viewModel.accountList.size > 1)
        // Swiping is off, so only the chatState subscription in onCreate moves between pages.
        binding.viewPager.swipingEnabled = false
        disposables += viewModel.hasContactsSubject.subscribe { invalidateOptionsMenu() }
        disposables += viewModel.groupNameValidSubject.subscribe { invalidateOptionsMenu() }
        // Progress updates are delivered on the main thread because they touch views; the menu is
        // invalidated too, since the create item hides while a chat is being created.
        viewModel.creatingChat.observeOn(AndroidSchedulers.mainThread()).subscribe({
            binding.appBar.progressBar.visibility = if (it) View.VISIBLE else View.GONE
            invalidateOptionsMenu()
        }, progressErrorHandler).addTo(disposables)
    }

    /**
     * The spinner appears only on the Initial page and only when there is more than one account.
     */
    fun onPageChanged(position: Int) {
        if (position == DraleRelViewModel.ChatState.Initial.value)
            setAccountSpinnerVisible(viewModel.accountList.size > 1)
        else
            setAccountSpinnerVisible(false)
    }

    inner class ChatPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        /**
         * Exactly two pages: the page at the Initial state's index is the contacts picker, and any
         * other index gives the create page.
         */
        override fun getCount() = 2
        override fun getItem(position: Int): Fragment {
            return if (position == DraleRelViewModel.ChatState.Initial.value)
                ChatContactsFragment()
            else
                CreateChatFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this).get(NewChatViewModel::class.java)
        // The view model must exist before this call, and the binding must exist before
        // initObservers.
        viewModel.setEnabled(intent?.extras?.getBoolean(NewChatActivity.FORCE_DIRECTORY_SYNC) ?: false)
        binding = NewChatBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.srLayout.setOnRefreshListener(this)
        ScreenUtil.setSystemBarColor(this, ColorIds.app_bar_bg)
        // The adapter is set before subscribing to chatState, because the subscriber calls
        // setCurrentItem.
        binding.viewPager.adapter = ChatPagerAdapter(supportFragmentManager)
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, @Px positionOffsetPixels: Int) {}
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageSelected(position: Int) = onPageChanged(position)
        })
        viewModel.chatState.subscribe {
            when (it) {
                is DraleRelViewModel.ChatState.Closed -> finish()
                is DraleRelViewModel.ChatState.ChatCreated -> {
                    ChatActivity.start(this, it.conversation)
                    finish()
                }
                is DraleRelViewModel.ChatState.VideoChatCreated -> {
                    VideoChatActivity.launch(this, it.conversation, it.isVideoCall)
                    finish()
                }
                else -> {
                    // Any other state selects the page whose index is the state's value and
                    // refreshes the menu for that page.
                    binding.viewPager.setCurrentItem(it.value)
                    invalidateOptionsMenu()
                }
            }
        }.addTo(disposables)
        initObservers()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(MenuIds.menu_new_chat, menu)
        // Runs whenever the menu is rebuilt, which stops the pull-to-refresh indicator that
        // onRefresh started.
        binding.srLayout.setRefreshing(false)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Up hands control to the view model instead of finishing, so the resulting chatState
            // emission decides whether to go back a page or close.
            android.R.id.home -> { viewModel.switchPanelState(); true }
            ViewIds.next -> { viewModel.resetState(); true }
            ViewIds.create -> { viewModel.createChat(); true }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        setToolbarTitle()
        // Subjects without a value count as false, so the items stay disabled until a value
        // arrives.
        menu?.findItem(ViewIds.next)?.isEnabled = viewModel.hasContactsSubject.value ?: false
        menu?.findItem(ViewIds.create)?.isEnabled = viewModel.groupNameValidSubject.value ?: false
        menu?.findItem(ViewIds.next)?.isVisible = viewModel.chatState.value is DraleRelViewModel.ChatState.Initial
        // The create item shows only in the Pending state, while no chat is being created and the
        // mode is not ADD_CONTACTS.
        menu?.findItem(ViewIds.create)?.isVisible = viewModel.let {
            it.chatState.value == DraleRelViewModel.ChatState.Pending
                    && it.creatingChat.value != true
                    && viewModel.modeSubject.value != ChatMenuAction.ADD_CONTACTS
        }
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * The refresh indicator is cleared only when the options menu is next rebuilt.
     */
    override fun onRefresh() {
        viewModel.logDirectoryEvent()
    }
}
