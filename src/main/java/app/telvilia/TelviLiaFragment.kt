/*
 * Shows the message list for one keyword inside a KeywordMessageListActivity host, backed by
 * TelviLiaViewModel, with swipe-to-refresh and paging on scroll. The view model's LiveData drives
 * the UI. The fragment observes the message list, error text, refreshing flag and loading-more
 * flag, and pushes each change into the adapter or the refresh layout. A swipe or the first start
 * calls refresh. Reaching the end of the list calls loadNextPage. Row taps open either incident
 * details or message details.
 */
package app.telvilia

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.badge.NavBadgeManager
import app.databinding.KeywordMessageListBinding
import app.drawable.ActionBarFragment
import app.drawable.ToastUtils
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.ui.incidents.IncidentDetailsItaActivity
import com.teldetro.mobile.iv.recipient.ui.message.MessagesAdapter
import com.teldetro.mobile.iv.recipient.ui.message.messagedetail.MessageDetailActivity
import com.teldetro.mobile.iv.recipient.ui.profile.keyword.KeywordMessageListActivity
import com.teldetro.mobile.model.Message
import com.teldetro.mobile.widget.LoadMoreScrollListener

class TelviLiaFragment : ActionBarFragment(), SwipeRefreshLayout.OnRefreshListener {

    private val viewModel by lazy {
        ViewModelProviders.of(this).get(TelviLiaViewModel::class.java)
    }
    private lateinit var mMessagesAdapter: MessagesAdapter
    private lateinit var binding: KeywordMessageListBinding

    /**
     * Called with the full list each time it changes, after a refresh and after a page is
     * appended. It replaces the adapter data, resets the adapter loading state to 0 and updates
     * the messages nav badge with false.
     */
    private fun onMessagesChanged(messages: List<Message>) {
        mMessagesAdapter.updateMessages(messages)
        mMessagesAdapter.setLoadingState(0)
        NavBadgeManager.getInstance(mActivity.applicationContext)
            .updateBadge(false, NavBadgeManager.BadgeType.MESSAGES)
    }

    /**
     * Shows a non-empty error once as a toast, then writes the empty string back. This keeps the
     * same error from showing again when the observer re-delivers the current value, such as after
     * the view is recreated.
     */
    private fun onErrorChanged(error: String) {
        if (!TextUtils.isEmpty(error)) {
            ToastUtils.showTextToast(activity, error)
            viewModel.errorMessage.value = ""
        }
    }

    /**
     * A null value counts as not refreshing.
     */
    private fun onRefreshingChanged(refreshing: Boolean?) {
        binding.refreshLayout.isRefreshing = refreshing == true
    }

    /**
     * Null counts as false. True maps to adapter loading state 1 and false to 0.
     */
    private fun onLoadingMoreChanged(loadingMore: Boolean?) {
        val isLoadingMore = loadingMore == true
        if (isLoadingMore) {
            mMessagesAdapter.setLoadingState(1)
        } else {
            mMessagesAdapter.setLoadingState(0)
        }
    }

    /**
     * Assigned in onActivityCreated and read for the keyword id and keyword name, so any use
     * before that point throws.
     */
    private lateinit var mActivity: KeywordMessageListActivity

    /**
     * Opened by a plain row tap; passes the message's owner id, incident id and message id as
     * extras.
     */
    private fun openIncident(message: Message) {
        val intent = Intent(activity, IncidentDetailsItaActivity::class.java)
        intent.putExtra("accountId", message.belongToId)
        intent.putExtra("incidentId", message.incidentId)
        intent.putExtra("message_id", message.id)
        activity!!.startActivity(intent)
    }

    /**
     * Must run after binding and mActivity are set, since the toolbar title, refresh colour and
     * paging all read them. Observers are bound to the view lifecycle, so they detach when the
     * view is destroyed.
     */
    private fun setupViews() {
        //setup toolbar
        val toolbar: Toolbar = binding.appBar.toolbar
        setupToolbar(toolbar) { mActivity.keywordName }

        // setup adapter
        mMessagesAdapter = MessagesAdapter(context!!, object : MessagesAdapter.OnItemClickListener {
            override fun onItemSelected(view: View?, model: Message, position: Int) {}
            override fun onItemClick(view: View, model: Message) {
                openIncident(model)
            }

            override fun onItemAction(model: Message, position: Int) {
                // Marks the message read only in memory and redraws the whole list before opening
                // the detail screen.
                model.read = true
                mMessagesAdapter.notifyDataSetChanged()

                openMessageDetail(model)
            }
        }, 1)

        // setup refresh layout
        val refreshLayout: SwipeRefreshLayout = binding.refreshLayout
        refreshLayout.setColorSchemeColors(
            ContextCompat.getColor(
                mActivity.applicationContext,
                R.color.color_alizarin
            )
        )
        refreshLayout.setOnRefreshListener(this)


        // setup recyclerview
        val recyclerView: RecyclerView = binding.recyclerView
        recyclerView.adapter = mMessagesAdapter
        recyclerView.addOnScrollListener(object : LoadMoreScrollListener() {
            override fun onLoadMore() {
                // Paging waits until the adapter holds items. loadNextPage takes the last
                // message's timestamp, which needs a loaded list.
                if (mMessagesAdapter.itemCount > 0) {
                    viewModel.loadNextPage(mActivity.keywordId)
                }
            }
        })

        viewModel.messages.observe(viewLifecycleOwner, this::onMessagesChanged)
        viewModel.errorMessage.observe(
            viewLifecycleOwner,
            this::onErrorChanged
        )
        viewModel.refreshing.observe(viewLifecycleOwner, this::onRefreshingChanged)
        viewModel.loadingMore.observe(viewLifecycleOwner, this::onLoadingMoreChanged)
    }

    /**
     * Sends the whole message plus its ids, source and keyword id; is_from_message_list is always
     * true from here.
     */
    fun openMessageDetail(message: Message) {
        val intent = Intent(mActivity, MessageDetailActivity::class.java)
        intent.putExtra("message", message)
        intent.putExtra("is_from_message_list", true)
        intent.putExtra("accountId", message.belongToId)
        intent.putExtra("message_id", message.id)
        intent.putExtra("message_source", message.source)
        intent.putExtra("keywordId", message.keywordId)
        mActivity.startActivity(intent)
    }

    /**
     * Order matters here. mActivity must be set before setupViews reads it. The first refresh
     * starts only after the observers are registered, so its result reaches the list.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        mActivity = getActivity() as KeywordMessageListActivity
        setupViews()
        onRefresh()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = KeywordMessageListBinding.inflate(inflater)
        return binding.getRoot()
    }

    /**
     * Runs from the swipe gesture and once at startup; reloads the first page for the host's
     * keyword.
     */
    override fun onRefresh() {
        viewModel.refresh(mActivity.keywordId)
    }
}
