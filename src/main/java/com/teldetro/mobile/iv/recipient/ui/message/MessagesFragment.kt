/*
 * Shows a swipe-refreshable, paged list of messages whose data and selection set live in a
 * MessagesViewModel scoped to the host activity. Refresh requests come from the swipe gesture, the
 * new-messages banner and EventBus MessagesEvent posts, and all of them reach viewModel.refresh().
 * Results return through Rx streams and LiveData into onMessagesChanged and onRefreshFinished,
 * which update the adapter and stop the spinner. The adapter switches between a normal mode (0)
 * and a selection mode (1), and toggleSelectionMode rebinds the selection-bar buttons on each
 * switch. onCreateView must run before the rest, because it registers on EventBus, fetches the
 * view model and creates the adapter.
 */
package com.teldetro.mobile.iv.recipient.ui.message

import io.reactivex.rxjava3.kotlin.addTo
import app.account.AccountRepository
import app.analytics.AnalyticsEvents
import app.analytics.FirebaseTracker
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.badge.NavBadgeManager
import app.drawable.ProgressFragment
import app.drawable.ToastUtils
import com.teldetro.mobile.iv.recipient.EBApplication
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.data.service.AccountProcessor
import com.teldetro.mobile.iv.recipient.data.service.DeviceProcessor
import com.teldetro.mobile.iv.recipient.data.service.EBResultReceiver
import com.teldetro.mobile.iv.recipient.domain.AutoLogout
import com.teldetro.mobile.iv.recipient.domain.MenuEvent
import com.teldetro.mobile.iv.recipient.domain.MessageEvent
import com.teldetro.mobile.iv.recipient.domain.MessagesEvent
import com.teldetro.mobile.iv.recipient.ui.incidents.IncidentDetailsItaActivity
import com.teldetro.mobile.iv.recipient.ui.message.messagedetail.MessageDetailActivity
import com.teldetro.mobile.iv.recipient.util.ErrorMessages
import com.teldetro.mobile.model.Account
import com.teldetro.mobile.model.Message
import com.teldetro.mobile.util.EBAppSettings
import com.teldetro.mobile.util.EBLibUtils
import com.teldetro.mobile.widget.LoadMoreScrollListener
import app.databinding.MessageFragmentBinding
import app.ui.dialog.AlertDialogHelper
import com.teldetro.mobile.iv.recipient.ui.message.MoreMenuBuilder
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.api.config.TaskStatus
import app.messages2.MessagesViewModel
import java.net.HttpURLConnection

/**
 * Acts as the callback for background-service results (onReceiveResult) and for the swipe gesture
 * (onRefresh), in addition to being a progress-capable fragment.
 */
class MessagesFragment : ProgressFragment(), EBResultReceiver.Listener, SwipeRefreshLayout.OnRefreshListener {
    private lateinit var binding: MessageFragmentBinding
    /**
     * Created in setupRecyclerView; the many adapter?. calls make adapter work a no-op until then.
     */
    private var adapter: MessagesAdapter? = null
    /**
     * Built in onActivityCreated and handed as the "callback" extra to DeviceProcessor and
     * AccountProcessor, whose results come back to onReceiveResult.
     */
    private var resultReceiver: EBResultReceiver? = null
    /**
     * Built once on first use, then reused; only its build call is repeated, so each opening gets
     * the current account list.
     */
    private var moreMenu: MoreMenuBuilder? = null
    /**
     * Assigned in onCreateView from the activity scope, so every event handler and lifecycle
     * callback that touches it must run after that.
     */
    private lateinit var viewModel: MessagesViewModel
    /**
     * onDestroyView only clears it, which leaves the container usable, so the subscriptions made
     * when a view is recreated can join it; onDestroy disposes it for good.
     */
    private val disposables = CompositeDisposable()

    // Per-instance state: a refresh requested while the fragment is hidden runs once it is shown again
    private var refreshPending: Boolean = false
    // Both flags belong to this instance, so a new instance of this fragment starts from the
    // defaults.
    private var fragmentHidden: Boolean = false

    /**
     * Declared without a thread mode, so under EventBus defaults it runs on the thread that
     * posted. Every event goes to the view model first; only the four types below also change the
     * UI, and any other type is left to the view model alone.
     */
    @Subscribe
    fun onEvent(event: MessagesEvent) {
        viewModel.handleEvent(event)

        when (event.eventType) {
            MessagesEvent.ACTION_REFRESH_MESSAGES -> {
                if (!fragmentHidden) {
                    onRefresh()
                } else {
                    refreshPending = true
                }
            }
            MessagesEvent.ACTION_REFRESH_MESSAGES_ADEPTER -> {
                adapter?.notifyDataSetChanged()
            }
            MessagesEvent.ACTION_STOP_AUDIO_PLAY -> {
                adapter?.stopAudio()
            }
            MessagesEvent.ACTION_FINISH_ACTION_MODE -> {
                exitSelectionIfNeeded()
            }
        }
    }

    /**
     * Called when a fragment transaction shows or hides this fragment. Hiding leaves selection
     * mode, so the selection bar is not still up on return. Showing runs at most one deferred
     * refresh, and clears the flag before onRefresh.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        fragmentHidden = hidden
        if (!hidden) {
            if (refreshPending) {
                refreshPending = false
                onRefresh()
            }
        } else {
            exitSelectionIfNeeded()
        }
    }

    /**
     * Account errors come first: they post an auto-logout event and stop processing, whatever the
     * command or status. A missing error_code reads as HTTP_OK (200). After that check, only the
     * device-registration command drives the progress dialog; results for "getAccounts" go no
     * further.
     */
    override fun onReceiveResult(result: Int, resultData: Bundle) {
        val status = TaskStatus.fromIndex(result)
        val cmd = resultData.getString("command")
        val accountId = resultData.getString("accountId")
        val errCode = resultData.getInt("error_code", HttpURLConnection.HTTP_OK)
        if (ErrorMessages.isAccountError(errCode)) {
            // A missing accountId is sent on as an empty string, so AutoLogout never receives
            // null.
            EventBus.getDefault().post(MessageEvent(MessageEvent.ACTION_AUTO_LOGOUT, AutoLogout(accountId ?: "", errCode)))
            return
        }
        // Must match the command string that registerDeviceForUpdate puts in its intent.
        if ("register_device_caused_by_updatedb" == cmd) {
            when (status) {
                TaskStatus.RUNNING -> showProgressResource(R.string.loading)
                TaskStatus.FINISHED -> dismissProgressDialog()
                TaskStatus.ERROR -> dismissProgressDialog()
                else -> {}
            }
        }
    }

    /**
     * Sends a SYNC intent to the DeviceProcessor service. It relies on resultReceiver already
     * being set: onActivityCreated creates it just before calling this. It returns silently when
     * no activity is attached.
     */
    private fun registerDeviceForUpdate() {
        val activity = activity ?: return
        val intent = Intent("android.intent.action.SYNC", null, activity, DeviceProcessor::class.java)
        intent.putExtra("command", "register_device_caused_by_updatedb")
        intent.putExtra("callback", resultReceiver)
        activity.startService(intent)
    }

    /**
     * The adapter check also means setupRecyclerView has run, and binding is assigned before that.
     * Loading state 0 undoes the state 1 that onLoadMore sets.
     */
    fun stopRefreshing() {
        if (adapter != null) {
            binding.refreshLayout.isRefreshing = false
            adapter?.setLoadingState(0)
        }
    }

    /**
     * Re-reads the persisted banner flag without touching the click listener that
     * updateNewMessagesToast installed.
     */
    fun refreshNewMessagesToast() {
        binding.newMessagesToast.visibility = if (EBAppSettings.getValue("show_new_messages_toast", false)) View.VISIBLE else View.GONE
    }

    /**
     * The initial load is requested through EventBus, not directly. This instance receives it in
     * onEvent, where a hidden fragment defers it. A view model that already holds messages, for
     * example after a configuration change, skips the request.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        EBApplication.getInstance().component.inject(this)
        // A Handler built with no arguments binds to the current thread's looper, so service
        // results are delivered on the thread running onActivityCreated.
        resultReceiver = EBResultReceiver(Handler()).apply {
            setListener(this@MessagesFragment)
        }
        registerDeviceForUpdate()

        if (!viewModel.hasLoadedMessages()) {
            EventBus.getDefault().post(MessagesEvent(MessagesEvent.ACTION_REFRESH_MESSAGES, null))
        }

        // Tied to viewLifecycleOwner, so the observer goes away with the view and is added again
        // with the next one.
        viewModel.loading().observe(viewLifecycleOwner) { isLoading ->
            onLoadingChanged(isLoading)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_more, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Runs again each time the view is recreated, while unregistering happens only in onDestroy.
     * The isRegistered check stops EventBus from throwing on a second register of the same
     * subscriber.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        binding = MessageFragmentBinding.inflate(inflater, container, false)

        EventBus.getDefault().post(MenuEvent(MenuEvent.ACTION_UPDATE_INDICATOR, null))

        setHasOptionsMenu(true)

        // Throws if called while detached; the activity scopes the shared view model.
        val activity = activity!!
        viewModel = ViewModelProviders.of(activity).get(MessagesViewModel::class.java)
        EventBus.getDefault().post(MessagesEvent(MessagesEvent.ACTION_CHECK_NEW_MESSAGES_COUNT, null))
        // Subscribes before the adapter exists, and the handlers reach the adapter only through
        // adapter?.
        subscribeViewModel()

        setupRecyclerView()
        updateNewMessagesToast()
        bindClickListeners()

        return binding.root
    }
    override fun onDestroyView() {
        super.onDestroyView()
        disposables.clear()
    }

    /**
     * After dispose the container drops anything added later, so no subscription outlives the
     * fragment; EventBus delivery also stops here.
     */
    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
        EventBus.getDefault().unregister(this)

    }

    /**
     * ib_more is the item inflated from menu_more in onCreateOptionsMenu.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.ib_more) {
            showMoreMenu()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    /**
     * Stops audio playback from the list when the fragment leaves the foreground.
     */
    override fun onPause() {
        super.onPause()
        adapter?.stopAudio()
    }

    /**
     * Also reached from onEvent and onHiddenChanged. It stores the banner flag as false, shows the
     * spinner and asks the view model to reload. The spinner is cleared through stopRefreshing by
     * the messages LiveData, refreshFinished, messagesLoaded or showError.
     */
    override fun onRefresh() {
        hideNewMessagesToast()
        binding.refreshLayout.isRefreshing = true
        viewModel.refresh()
    }
    /**
     * Account loading is queued on AccountProcessor only while the view model has no accounts; its
     * result reaches onReceiveResult. The menu is rebuilt on each resume.
     */
    override fun onResume() {
        super.onResume()
        if (!viewModel.hasLoadedAccounts()) {
            val intent = Intent().apply {
                putExtra("command", "getAccounts")
                putExtra("callback", resultReceiver)
            }
            AccountProcessor.enqueue(activity, intent)
        }
        activity?.invalidateOptionsMenu()
    }

    /**
     * Each Rx subscription handles only its values and is added to disposables, so onDestroyView
     * and onDestroy end them. Error streams yield a code and message pair, destructured below.
     */
    private fun subscribeViewModel() {
        viewModel.deleteFinished().subscribe { dismissProgressDialog() }.addTo(disposables)

        viewModel.deleteFailed().subscribe { (code, msg) ->
            showError(code, msg)
            dismissProgressDialog()
        }.addTo(disposables)

        viewModel.refreshFinished().subscribe {
            onRefreshFinished()
        }.addTo(disposables)

        viewModel.loadFailed().subscribe { (code, msg) ->
            showError(code, msg)
        }.addTo(disposables)

        // Switched to the UI thread because the adapter and views are touched.
        // EBLibUtils.application!! throws if no application is set.
        viewModel.messagesLoaded().subscribe {
            activity?.runOnUiThread {
                onRefreshFinished()
                NavBadgeManager.getInstance(EBLibUtils.application!!).updateBadge(false, NavBadgeManager.BadgeType.MESSAGES)
            }
        }.addTo(disposables)

        viewModel.selectionToggled().subscribe {
            toggleSelectionMode()
        }.addTo(disposables)

        viewModel.messages().observe(viewLifecycleOwner) { messages ->
            onMessagesChanged(messages)
        }
    }

    private fun onLoadingChanged(isLoading: Boolean) {
        if (isLoading) {
            showProgressResource(R.string.loading)
        } else {
            dismissProgressDialog()
        }
    }

    /**
     * A null list becomes empty, so the adapter always gets a list, and the spinner and load-more
     * footer are reset.
     */
    private fun onMessagesChanged(messages: List<Message>?) {
        adapter?.updateMessages(messages.orEmpty())
        stopRefreshing()
    }

    /**
     * The select entry only enters selection mode (from mode 0), never leaves it. The keyword and
     * incident filters pass a literal type and no name; choosing an account passes its id and
     * nickname. build may return null, in which case nothing is shown.
     */
    private fun showMoreMenu() {
        if (moreMenu == null) {
            moreMenu = MoreMenuBuilder(fragmentContext())
                .setOnSelectClickListener(View.OnClickListener { v ->
                    if (adapter?.mode == 0) {
                        toggleSelectionMode()
                    }
                })
                .setOnDeleteAllClickListener(View.OnClickListener { v ->
                    AlertDialogHelper.showConfirmDialog(
                        activity!!,
                        R.string.title_delete_messages,
                        R.string.tips_delete_messages,
                        R.string.yes,
                        R.string.no
                    ) {
                        viewModel.deleteAllMessages()
                    }
                })
                .setOnKeywordFilterClickListener(View.OnClickListener { v ->
                    openMessageFilterScreen("Keyword", null)
                })
                .setOnIncidentFilterClickListener(View.OnClickListener { v ->
                    openMessageFilterScreen("Incident", null)
                })
                .setOnAccountSelectListener(object : MoreMenuBuilder.AccountSelectListener {
                    override fun onAccountSelected(account: Account) {
                        openMessageFilterScreen(account.id, account.nickname)
                    }
                })
        }
        moreMenu?.let {
            val dialog = it.build(AccountRepository.getInstance().getAccountsWithIndividualities())
            dialog?.showDialog()
        }
    }

    /**
     * These listeners apply until selection mode is first entered. toggleSelectionMode then
     * installs its own on the same three buttons, and leaving the mode does not put these back.
     */
    private fun bindClickListeners() {
        binding.deleteButton.setOnClickListener {
            AlertDialogHelper.showConfirmDialog(
                activity!!,
                R.string.title_delete_messages,
                R.string.tips_delete_messages,
                R.string.yes,
                R.string.no
            ) {
                showProgressResource(R.string.loading)
                viewModel.deleteMessages()
            }
        }
        binding.cancelButton.setOnClickListener {
            toggleSelectionMode()
        }
        binding.selectAllButton.setOnClickListener {
            // Same footer-aware threshold as the listener installed in toggleSelectionMode.
            val total = adapter?.itemCount ?: 1
            if (viewModel.selectedMessages().size < total - 1) {
                selectAll()
            } else {
                selectNone()
            }
        }

    }

    private fun selectAll() {
        // Clearing first keeps the selection from getting duplicates. If the adapter has no
        // message list, the selection stays empty.
        viewModel.selectedMessages().clear()
        adapter?.messages?.let { viewModel.selectedMessages().addAll(it) }
        // A full rebind lets each row re-ask isActionEnabled for its checked state.
        adapter?.notifyDataSetChanged()
        binding.selectAllButton.setText(R.string.deselect_all)
    }

    private fun selectNone() {
        viewModel.selectedMessages().clear()
        adapter?.notifyDataSetChanged()
        binding.selectAllButton.setText(R.string.select_all)
    }

    private fun updateNewMessagesToast() {
        binding.newMessagesToast.visibility = if (EBAppSettings.getValue("show_new_messages_toast", false)) View.VISIBLE else View.GONE
        // A tap does the same as onRefresh: it hides the banner, shows the spinner and reloads.
        binding.newMessagesToast.setOnClickListener {
            hideNewMessagesToast()
            binding.refreshLayout.isRefreshing = true
            viewModel.refresh()
        }
    }

    fun hideNewMessagesToast() {
        // Persisted, so the banner stays hidden on later views until something stores true again.
        EBAppSettings.saveValue("show_new_messages_toast", false)
        binding.newMessagesToast.visibility = View.GONE
    }

    private fun setupRecyclerView() {
        // Needs an attached context (context!!). Row callbacks are split: a long-press-style
        // selection opens a popup, a plain click opens incident details, and the action opens
        // message details.
        adapter = MessagesAdapter(context!!, object : MessagesAdapter.OnItemClickListener {
            override fun onItemSelected(view: View?, message: Message, position: Int) {
                // Throws if the adapter reports a null view; the popup is anchored to that row.
                val popupMenu = PopupMenu(fragmentContext(), view!!, Gravity.END or Gravity.TOP)
                popupMenu.menuInflater.inflate(R.menu.message_menu, popupMenu.menu)
                popupMenu.setOnMenuItemClickListener { item ->
                    when(item.itemId) {
                        R.id.menu_custom_edit -> openMessageDetailItem(message)
                        // Shows the progress dialog that deleteFinished or deleteFailed later
                        // dismisses, then logs the deletion.
                        R.id.menu_custom_delete -> {
                            showProgressResource(R.string.loading)
                            viewModel.deleteMessage(message)
                            dismissMessageNotification(message)
                        }

                    }
                    false
                }
                popupMenu.show()
            }
            override fun onItemClick(view: View, message: Message) {
                openIncidentDetailsItem(message)
            }

            // In selection mode the row action is handled by the adapter's actionListener, so
            // detail opening is limited to mode 0.
            override fun onItemAction(message: Message, position: Int) {
                if (adapter?.mode == 0) {
                    openMessageDetailItem(message)
                }
            }

        })

        binding.refreshLayout.isRefreshing = false
        binding.refreshLayout.setOnRefreshListener(this)
        binding.refreshLayout.setColorSchemeColors(ContextCompat.getColor(fragmentContext(), R.color.color_alizarin))
        binding.messageList.adapter = adapter
        binding.messageList.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                // Item offsets are in pixels, so every row gets a fixed gap of 13 px below it,
                // whatever the screen density.
                outRect.bottom = 13
            }
        })

        binding.messageList.addOnScrollListener(object : LoadMoreScrollListener() {
            override fun onLoadMore() {
                // State 1 shows the loading footer until stopRefreshing sets 0. The offset passed
                // is itemCount as it stands, or 0 without an adapter.
                adapter?.setLoadingState(1)
                viewModel.loadMore(adapter?.itemCount ?: 0)
            }
        })

    }

    fun onRefreshFinished() {
        stopRefreshing()
    }

    /**
     * Passes the owning account, incident and message ids. It throws if detached.
     */
    private fun openIncidentDetailsItem(message: Message) {
        val intent = Intent(activity, IncidentDetailsItaActivity::class.java)
        intent.putExtra("accountId", message.belongToId)
        intent.putExtra("incidentId", message.incidentId)
        intent.putExtra("message_id", message.id)
        activity!!.startActivity(intent)
    }

    /**
     * The view model fills in the message extras, so the detail screen's expected keys stay in one
     * place.
     */
    private fun openMessageDetailItem(message: Message?) {
        if (message == null) return
        val intent = Intent(activity, MessageDetailActivity::class.java)
        viewModel.putMessageExtras(intent, message)
        startActivity(intent)
    }

    /**
     * The "accountId" extra carries either a literal filter type ("Keyword" or "Incident") or a
     * real account id, and in the literal case the name is null.
     */
    private fun openMessageFilterScreen(filterType: String?, accountName: String?) {
        val intent = Intent(activity, MessageFilterActivity::class.java).apply {
            putExtra("accountId", filterType)
            putExtra("account_name", accountName)
        }
        startActivity(intent)
    }

    /**
     * The selection is cleared first, so entering and leaving both start empty. Entering installs
     * a listener that keeps the view model's selection in line with the row checkboxes and
     * relabels the button against itemCount: with itemCount 5, four checked shows select_all and
     * five shows deselect_all.
     */
    fun toggleSelectionMode() {
        viewModel.selectedMessages().clear()
        if (adapter?.mode == 0) {
            adapter?.mode = 1
            adapter?.actionListener = (object : MessagesAdapter.OnMessageActionListener {
                override fun onMessageAction(message: Message, checked: Boolean, adapterPosition: Int) {
                    if (checked) {
                        viewModel.selectedMessages().add(message)
                    } else {
                        viewModel.selectedMessages().remove(message)
                    }
                    adapter?.notifyItemChanged(adapterPosition)
                    if (viewModel.selectedMessages().size < (adapter?.itemCount ?: 0)) {
                        binding.selectAllButton.setText(R.string.select_all)
                    } else {
                        binding.selectAllButton.setText(R.string.deselect_all)
                    }
                }

                override fun isActionEnabled(message: Message): Boolean {
                    return viewModel.selectedMessages().contains(message)
                }

            })
            // Shows the selection bar and replaces the three button listeners set up by
            // bindClickListeners.
            binding.selectionBar.visibility = View.VISIBLE
            binding.selectAllButton.setText(R.string.select_all)
            binding.deleteButton.setOnClickListener {
                AlertDialogHelper.showConfirmDialog(
                    activity!!,
                    R.string.title_delete_messages,
                    R.string.tips_delete_messages,
                    R.string.yes,
                    R.string.no
                ) {
                    viewModel.deleteMessages()
                }
            }
            binding.cancelButton.setOnClickListener { toggleSelectionMode() }
            binding.selectAllButton.setOnClickListener {
                val total = adapter?.itemCount ?: 1
                // itemCount counts the footer row: with 10 messages, 0 to 9 selected selects all;
                // 10 selected clears. A null adapter gives total 1, so it always clears.
                if (viewModel.selectedMessages().size < total - 1) {
                    selectAll()
                } else {
                    selectNone()
                }
            }

        } else {
            // Leaving drops the action listener, so rows stop reporting checks into the now-empty
            // selection.
            binding.selectionBar.visibility = View.GONE
            binding.selectAllButton.setText(R.string.deselect_all)
            adapter?.mode = 0
            adapter?.actionListener = null
        }
        // Every row is rebound so it redraws for the new mode.
        adapter?.notifyDataSetChanged()
    }

    /**
     * Used when the fragment is hidden and on ACTION_FINISH_ACTION_MODE; it acts only in mode 1,
     * so a call in normal mode never turns selection on.
     */
    private fun exitSelectionIfNeeded() {
        if (adapter != null && adapter?.mode == 1) {
            toggleSelectionMode()
        }
    }

    /**
     * Only logs an analytics event keyed by the message's notification id.
     */
    private fun dismissMessageNotification(message: Message) {
        val params = mapOf(AnalyticsEvents.notificationIdKey() to message.notificationId)
        FirebaseTracker.logEvent(AnalyticsEvents.messageDeletedEvent(), params)
    }

    /**
     * Shows errMsg as a toast and stops the spinner and load-more footer, so a failed refresh or
     * page load does not leave them running.
     */
    fun showError(errCode: Int, errMsg: String) {
        ToastUtils.showTextToast(fragmentContext(), errMsg)
        stopRefreshing()
    }

}
