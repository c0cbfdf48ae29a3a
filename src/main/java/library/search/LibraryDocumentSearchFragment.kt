/*
 * Shows a document search screen whose search field sits in the action bar as a custom view. Each
 * typed or submitted query goes to the view model, and its searchResults LiveData replaces the
 * adapter's items. Tapping a row opens that document. While the view exists, document events
 * arriving on the main thread update rows in place, or re-run the current query when sharing
 * changes. setupToolbar reads the binding, so it must run after onCreateView has inflated it.
 */
package library.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import app.databinding.AppBarRecyclerBinding
import app.drawable.ActionBarFragment
import app.library.viewmodel.LibraryDocumentAdapter
import app.library.viewmodel.LibraryDocumentViewModel
import app.filecache.LibraryDocumentManager
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.LibraryDocument
import com.teldetro.mobile.iv.recipient.domain.LibraryDocumentEvent
import com.teldetro.mobile.iv.recipient.ui.base.BaseListAdapter
import com.teldetro.mobile.iv.recipient.util.UiUtils
import com.teldetro.mobile.util.ScreenUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LibraryDocumentSearchFragment : ActionBarFragment() {

    /**
     * Scoped to this fragment through ViewModelProviders.of(this), so searchDocuments and the
     * observer registered in setupToolbar share the same instance and its searchResults.
     */
    private val viewModel: LibraryDocumentViewModel by lazy {
        ViewModelProviders.of(this).get(LibraryDocumentViewModel::class.java)
    }

    /**
     * Assigned in onCreateView; setupToolbar and every later use depend on that having happened
     * first.
     */
    private lateinit var binding: AppBarRecyclerBinding

    /**
     * Built on first access, with a click listener that turns the clicked position back into the
     * adapter's own item.
     */
    private val adapter: LibraryDocumentAdapter by lazy {
        LibraryDocumentAdapter(appContext).apply {
            this.setOnItemClickListener(object : BaseListAdapter.OnItemClickListener {
                override fun onItemClick(view: View, position: Int) {
                    // this@apply is the adapter, not the listener object; the cast assumes every
                    // item in the list is a LibraryDocument.
                    val document = this@apply.getItem(position) as LibraryDocument
                    openDocument(document)
                }
            })
        }
    }

    /**
     * Inflated without a parent and first used in setupToolbar, where it becomes the action bar's
     * custom view.
     */
    private val searchView: SearchView by lazy {
        val view = layoutInflater.inflate(R.layout.view_search, null, false) as SearchView
        view.run {
            this.queryHint = getString(R.string.search_document)
            this.setOnCloseListener(object : SearchView.OnCloseListener {
                // Returning false leaves SearchView's default close behaviour in place.
                override fun onClose(): Boolean {
                    return false
                }
            })
            // Both submitting and every text change start a search, so results follow the user's
            // typing; returning false keeps SearchView's default handling.
            this.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String): Boolean {
                    searchDocuments(query)
                    return false
                }

                override fun onQueryTextChange(newText: String): Boolean {
                    searchDocuments(newText)
                    return false
                }

            })
        }
        view
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Setting lifecycleOwner lets LiveData bound in the layout update with this fragment's
        // lifecycle.
        binding = DataBindingUtil.inflate<AppBarRecyclerBinding>(inflater, R.layout.fragment_library_search, container, false).apply {
            this.lifecycleOwner = this@LibraryDocumentSearchFragment
        }
        return binding.root
    }

    private fun onSearchResults(list: List<LibraryDocument>) {
        // The whole list is replaced by each new result; no merging with earlier items.
        adapter.items_ = list
    }

    private fun searchDocuments(query: String) {
        viewModel.search(query)
    }

    private fun openDocument(document: LibraryDocument) {
        // activity!! throws if the fragment is no longer attached when a row is tapped.
        LibraryDocumentManager.openDocument(document, adapter, activity!!)
    }

    private fun setupToolbar() {
        // Lets this fragment take part in options-menu callbacks, such as the home/up button.
        setHasOptionsMenu(true)
        val activity = activity
        // Only an AppCompatActivity can take a support action bar; the steps after this block
        // still run otherwise.
        if (activity is AppCompatActivity) {
            activity.setSupportActionBar(binding.appBarBinding.toolbar)
            activity.supportActionBar?.apply {
                // An empty title leaves the bar to the custom search view.
                title = ""
                setDisplayHomeAsUpEnabled(true)
                setCustomView(searchView,
                        ActionBar.LayoutParams(
                                ActionBar.LayoutParams.MATCH_PARENT,
                                ActionBar.LayoutParams.WRAP_CONTENT
                        ).also {
                            it.topMargin = ScreenUtil.dp2px(appContext, 10f)
                            it.bottomMargin = ScreenUtil.dp2px(appContext, 10f)
                            it.marginEnd = ScreenUtil.dp2px(appContext, 16f)
                        })
                // Without this flag the custom view set above would not be shown.
                setDisplayShowCustomEnabled(true)
            }
            activity.supportActionBar?.setHomeActionContentDescription(activity.resources.getString(R.string.back))
        }
        // The keyboard opens at once, so the user can type without tapping the field.
        UiUtils.showSoftKeyboard(appContext, searchView)
        binding.recyclerView.adapter = adapter
        adapter.setRecyclerView(binding.recyclerView)
        // Observing with viewLifecycleOwner stops updates when the view is destroyed, even if the
        // fragment itself lives on.
        viewModel.searchResults.observe(viewLifecycleOwner, { onSearchResults(it) })
        // Looks up SearchView's own clear button by id to give it an accessibility label and a
        // minimum width.
        val imgCloseBtn = searchView.findViewById<View>(androidx.biometric.R.id.search_close_btn) as ImageView
        imgCloseBtn.contentDescription = resources.getString(R.string.button_clear)
        imgCloseBtn.minimumWidth = resources.getDimension(R.dimen.eb_padding_xlarge).toInt()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs here, after onCreateView, because setupToolbar reads the binding's toolbar and
        // recycler view.
        setupToolbar()
        // Registration is paired with the unregister in onDestroyView.
        EventBus.getDefault().register(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    /**
     * ThreadMode.MAIN delivers events on the main thread, so the adapter can be changed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDocumentEvent(event: LibraryDocumentEvent) {
        when (event.type) {
            // Updates and finished downloads pass true to updateDocument, while download progress
            // passes false.
            LibraryDocumentEvent.TYPE_DOCUMENT_UPDATE -> adapter.updateDocument(event.data as LibraryDocument, true)
            LibraryDocumentEvent.TYPE_DOCUMENT_DELETE -> adapter.removeDocument(event.data as LibraryDocument)
            LibraryDocumentEvent.TYPE_DOCUMENT_UPDATE_SHARE -> {
                val document = event.data as LibraryDocument
                // Only a document that has libContacts triggers a fresh search with the text
                // currently in the search field.
                if (document.libContacts != null) {
                    viewModel.search(searchView.query.toString())
                }
            }
            LibraryDocumentEvent.TYPE_DOCUMENT_DOWNLOAD_FINISH -> adapter.updateDocument(event.data as LibraryDocument, true)
            LibraryDocumentEvent.TYPE_DOCUMENT_DOWNLOAD_UPDATE -> adapter.updateDocument(event.data as LibraryDocument, false)
            LibraryDocumentEvent.TYPE_DOCUMENT_READ -> adapter.updateReadStatus(event.data as LibraryDocument)
        }
    }
}
