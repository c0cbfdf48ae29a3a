/*
 * Wires a LibraryDocumentViewModel to a list adapter: the view model's LiveData for documents and
 * loading flags drives the adapter and the swipe-refresh view, while taps, scroll-to-end, pull and
 * the banner call back into the view model. EventBus events posted elsewhere update single rows or
 * trigger reloads. An initialized mActivity marks the fragment as set up; before that,
 * reloadDocuments and refresh only set pendingRefresh, which onActivityCreated consumes after its
 * first load. Events are received from onActivityCreated until onDestroyView unregisters.
 */
package app.library.viewmodel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.SwipeRecyclerBinding
import app.drawable.ProgressFragment
import app.filecache.LibraryDocumentManager
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.LibraryDocument
import com.teldetro.mobile.iv.recipient.domain.LibraryDocumentEvent
import com.teldetro.mobile.iv.recipient.ui.MainActivity
import com.teldetro.mobile.iv.recipient.ui.base.BaseListAdapter
import com.teldetro.mobile.iv.recipient.util.AppPreferences
import com.teldetro.mobile.widget.LoadMoreScrollListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The documents tab of the library: the current account's documents, newest first, with unread
 * marks and download state; pull to load newer, scroll to the end to load older. A tap opens the
 * document (downloading it into the encrypted cache first when needed). In selection mode the
 * chosen documents can be removed from the device.
 */
class LibraryDocumentFragment : ProgressFragment() {
    private val viewModel by lazy { ViewModelProviders.of(this).get(LibraryDocumentViewModel::class.java) }
    private lateinit var binding: SwipeRecyclerBinding
    private lateinit var mActivity: MainActivity
    private lateinit var adapter: LibraryDocumentAdapter

    /**
     * Set when a reload or fetch is asked for before mActivity exists; onActivityCreated then runs
     * a single fetch of newer documents and clears it.
     */
    private var pendingRefresh = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_library_doc, container, false)
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        EventBus.getDefault().register(this)
        // Assigned before setupViews and the first load; the public methods and the ADD_DOCUMENTS
        // handler test its initialization to know the views and adapter exist.
        mActivity = activity as MainActivity
        setupViews()
        viewModel.loadDocuments(mActivity.currentUser, true)
        updateEmptyView()
        // Whether the deferred request came from reloadDocuments or refresh, it is replayed here
        // as a fetch of newer documents.
        if (pendingRefresh) {
            viewModel.fetchLibraryDocuments(mActivity.currentUser, false)
            pendingRefresh = false
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    private fun setupViews() {
        adapter = LibraryDocumentAdapter(requireContext())
        adapter.setRecyclerView(binding.recyclerView)
        adapter.setOnItemClickListener(object : BaseListAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                val document = adapter.getItem(position)
                LibraryDocumentManager.openDocument(document, adapter, mActivity)
            }
        })
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addOnScrollListener(object : LoadMoreScrollListener() {
            override fun onLoadMore() {
                // Scrolling to the end asks for older pages only while the view model reports
                // there are more.
                if (viewModel.hasMoreOlder) {
                    viewModel.fetchLibraryDocuments(mActivity.currentUser, true)
                }
            }
        })
        binding.refreshLayout.setOnRefreshListener { viewModel.fetchLibraryDocuments(mActivity.currentUser, false) }
        // The new-shares banner reloads the list.
        binding.contentLayout.setOnClickListener { viewModel.fetchLibraryDocuments(mActivity.currentUser, false) }
        binding.selectCheckBox.setOnCheckedChangeListener { _, isChecked -> adapter.selectAll(isChecked) }
        // Selection header: the title cancels, the subtitle removes the chosen documents.
        binding.titleText.setOnClickListener { setSelectionState(false) }
        binding.subtitleText.setOnClickListener {
            viewModel.deleteDocuments(adapter.selectedDocuments, adapter)
            setSelectionState(false)
        }

        // Observers are tied to viewLifecycleOwner, so they stop with the view and never touch a
        // binding from a destroyed view.
        viewModel.documents.observe(viewLifecycleOwner, Observer { documents ->
            adapter.items_ = documents
            updateEmptyView()
        })
        // A null value counts as not refreshing. When a load of newer documents starts, the
        // account's new-share flag is cleared and the banner hidden, so a pull or a banner tap
        // consumes the notice.
        viewModel.isLoadingNewer.observe(viewLifecycleOwner, Observer {
            binding.refreshLayout.isRefreshing = it ?: false
            if (it == true) {
                AppPreferences.getInstance().setDocumentHaveNewShare(mActivity.currentUser.id.toString(), false)
                binding.contentLayout.visibility = View.GONE
            }
        })
        viewModel.isLoadingOlder.observe(viewLifecycleOwner, Observer { adapter.setLoadingFooter(it ?: false) })
    }

    /**
     * Handlers touch the adapter and views, hence delivery on the main thread; each type expects a
     * LibraryDocument in event.data, and any other payload throws on the cast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDocumentEvent(event: LibraryDocumentEvent) {
        when (event.type) {
            LibraryDocumentEvent.TYPE_DOCUMENT_UPDATE -> adapter.updateDocument(event.data as LibraryDocument, true)
            LibraryDocumentEvent.TYPE_DOCUMENT_DOWNLOAD_UPDATE,
            LibraryDocumentEvent.TYPE_DOCUMENT_DOWNLOAD_FINISH -> adapter.updateDocument(event.data as LibraryDocument, false)
            LibraryDocumentEvent.TYPE_DOCUMENT_READ -> adapter.updateReadStatus(event.data as LibraryDocument)
            LibraryDocumentEvent.TYPE_DOCUMENT_DELETE -> {
                adapter.removeDocument(event.data as LibraryDocument)
                updateEmptyView()
            }
            LibraryDocumentEvent.TYPE_DOCUMENT_UPDATE_SHARE -> reloadDocuments()
            // Carries the contact id the documents were added for.
            LibraryDocumentEvent.TYPE_DOCUMENT_ADD_DOCUMENTS -> {
                // The payload is compared with the current account id as a string, so additions
                // for other accounts are ignored.
                if (this::mActivity.isInitialized && event.data == mActivity.currentUser.id.toString()) {
                    reloadDocuments()
                }
            }
            // A new share only refreshes the banner and the empty icon, without reloading the
            // list.
            LibraryDocumentEvent.TYPE_DOCUMENT_NEW_SHARE -> updateEmptyView()
        }
    }

    /** Turns the selection mode (checkboxes, select-all header) on or off. */
    fun setSelectionState(selecting: Boolean) {
        // Called before setupViews has built the adapter, this does nothing.
        if (!this::adapter.isInitialized) return
        // Leaving selection clears every choice; unchecking the header box also fires its
        // listener, which calls selectAll(false) once more.
        if (!selecting) {
            adapter.selectAll(false)
            binding.selectCheckBox.isChecked = false
        }
        adapter.setSelectionMode(selecting)
        binding.headerLayout.visibility = if (selecting) View.VISIBLE else View.GONE
    }

    /** Shows the empty icon without documents and the new-shares banner when there are new shares. */
    fun updateEmptyView() {
        // Before onActivityCreated neither the account nor the adapter is ready, so the views are
        // left as they are.
        if (!this::mActivity.isInitialized) return
        binding.emptyIcon.visibility = if (adapter.itemCount == 0) View.VISIBLE else View.GONE
        val newShare = AppPreferences.getInstance().isDocumentHaveNewShare(mActivity.currentUser.id.toString())
        binding.contentLayout.visibility = if (newShare) View.VISIBLE else View.GONE
    }

    /** Reloads the stored documents of the current account (after an account switch or a share change). */
    fun reloadDocuments() {
        // Before attach the reload is deferred; it later runs as a fetch of newer documents rather
        // than a stored reload.
        if (!this::mActivity.isInitialized) {
            pendingRefresh = true
            return
        }
        viewModel.loadDocuments(mActivity.currentUser, true)
        updateEmptyView()
    }

    /** Fetches newer documents from the server; asked for before attach, it runs once attached. */
    fun refresh() {
        // Set first and cleared only when the fetch runs now, so a call before attach leaves it
        // set for onActivityCreated.
        pendingRefresh = true
        if (this::mActivity.isInitialized) {
            viewModel.fetchLibraryDocuments(mActivity.currentUser, false)
            pendingRefresh = false
        }
    }
}
