/*
 * Provides a search screen for library task lists. A SearchView in the action bar sends each
 * submitted or changed query to the view model, and its searchResults LiveData replaces the
 * adapter's items. Tapping a result marks it read locally, saves that state through the view
 * model, opens the detail activity and posts a state-update event. The fragment listens on
 * EventBus from onActivityCreated until onDestroyView. A remote delete or share update reruns the
 * current query, and a state-update event refreshes the matching row. The view model, search view
 * and adapter are each built lazily on first use.
 */
package library.search

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.databinding.AppBarRecyclerBinding
import app.drawable.ActionBarFragment
import app.tasklist.TaskListAdapter
import app.tasklist.TaskListViewModel
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.LibraryTaskList
import com.teldetro.mobile.iv.recipient.domain.EventType
import com.teldetro.mobile.iv.recipient.domain.LibraryTaskListEvent
import com.teldetro.mobile.iv.recipient.domain.PubNubEvent
import com.teldetro.mobile.iv.recipient.ui.base.BaseListAdapter
import com.teldetro.mobile.iv.recipient.ui.library.tasklist.detail.LibraryTaskListActivity
import com.teldetro.mobile.iv.recipient.util.UiUtils
import com.teldetro.mobile.util.ScreenUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class LibrarySearchFragment : ActionBarFragment() {

    private lateinit var binding: AppBarRecyclerBinding

    /**
     * ViewModelProviders.of(this) scopes the view model to this fragment, so the same instance
     * survives configuration changes.
     */
    private val viewModelLazy = lazy {
        ViewModelProviders.of(this).get(TaskListViewModel::class.java)
    }

    private fun getViewModel(): TaskListViewModel {
        return viewModelLazy.value
    }

    private val searchViewLazy = lazy {
        // It is inflated without a parent because setupToolbar hands it to the action bar as a
        // custom view.
        val searchView = layoutInflater.inflate(com.teldetro.mobile.iv.recipient.R.layout.view_search, null, false) as SearchView
        searchView.queryHint = getString(com.teldetro.mobile.iv.recipient.R.string.search_task_list)
        // Returning false keeps SearchView's default close behaviour.
        searchView.setOnCloseListener {
            false
        }
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Both submit and every text change run the search, so results follow typing.
            // Returning false leaves SearchView's own handling in place.
            override fun onQueryTextSubmit(query: String): Boolean {
                search(query)
                return false
            }
            override fun onQueryTextChange(newText: String): Boolean {
                search(newText)
                return false
            }
        })
        return@lazy searchView
    }

    private fun getSearchView(): SearchView {
        return searchViewLazy.value
    }

    private val adapterLazy = lazy {
        val adapter = TaskListAdapter(appContext)
        adapter.setOnItemClickListener(object : BaseListAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                // The cast holds because setList only ever fills the adapter with LibraryTaskList
                // items.
                val taskList = adapter.getItem(position) as LibraryTaskList
                // The row is marked read in memory and redrawn at once, before the view model has
                // saved the change.
                taskList.isRead = true
                adapter.notifyItemChanged(position)
                getViewModel().updateTaskListState(taskList, true)
                openTaskList(taskList)
                // This fragment is itself registered, so the post also reaches
                // onLibraryTaskListEvent and updateTaskList for the same item.
                EventBus.getDefault().post(LibraryTaskListEvent(LibraryTaskListEvent.ACTION_ITEM_STATE_UPDATE, taskList))
            }
        })
        return@lazy adapter
    }

    private fun getAdapter(): TaskListAdapter {
        return adapterLazy.value
    }

    private fun setupToolbar() {
        // binding is lateinit and is set in onCreateView, which runs before onActivityCreated
        // calls this method.
        val binding = this.binding
        setHasOptionsMenu(true)
        (activity as? AppCompatActivity)?.let { activity ->

            activity.setSupportActionBar(binding.appBarBinding.toolbar)
            activity.supportActionBar?.let {
                it.title = ""
                it.setDisplayHomeAsUpEnabled(true)

                // The search view fills the action bar width, with 10dp top and bottom margins and
                // a 16dp end margin converted to pixels.
                val searchView = getSearchView()
                val actionBarLayoutParams = ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                actionBarLayoutParams.topMargin = ScreenUtil.dp2px(appContext, 10f)
                actionBarLayoutParams.bottomMargin = ScreenUtil.dp2px(appContext, 10f)
                actionBarLayoutParams.setMarginEnd(ScreenUtil.dp2px(appContext, 16f))
                it.setCustomView(searchView, actionBarLayoutParams)
                it.setDisplayShowCustomEnabled(true)
            }
            activity.supportActionBar?.setHomeActionContentDescription(activity.resources.getString(com.teldetro.mobile.iv.recipient.R.string.back))//accessibility
        }

        // The keyboard opens straight away, so the user can type without tapping the field first.
        UiUtils.showSoftKeyboard(appContext, getSearchView())
        binding.recyclerView.adapter = getAdapter()
        // Observing with viewLifecycleOwner drops the observer when the view is destroyed, so
        // results never reach a stale binding.
        getViewModel().searchResults.observe(viewLifecycleOwner, Observer<List<LibraryTaskList>> {
            setList(it)
        })

        // This looks up SearchView's internal clear button to give it an accessible description
        // and a minimum touch width.
        val imgClose = getSearchView().findViewById<View>(androidx.biometric.R.id.search_close_btn) as ImageView
        imgClose.contentDescription = resources.getString(com.teldetro.mobile.iv.recipient.R.string.button_clear)
        imgClose.minimumWidth = resources.getDimension(com.teldetro.mobile.iv.recipient.R.dimen.eb_padding_xlarge).toInt()
    }

    /**
     * This runs after onCreateView, so binding exists. Registering for events after setup means
     * handlers find the adapter and search view ready.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupToolbar()
        EventBus.getDefault().register(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, com.teldetro.mobile.iv.recipient.R.layout.fragment_library_search, container, false)
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This pairs with the register call in onActivityCreated, so events stop once the view is
        // gone.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun onEvent(pubNubEvent: PubNubEvent) {
        val eventType = pubNubEvent.eventData.eventType
        // Only delete and share-update events trigger a rerun. An empty query is skipped, so the
        // list is not refreshed with an empty search.
        if (eventType == EventType.PUBNUB_LIBRARY_TASKLIST_DELETE.type || eventType == EventType.PUBNUB_LIBRARY_TASKLIST_SHARE_UPDATE.type) {
            if (!TextUtils.isEmpty(getSearchView().query)) {
                search(getSearchView().query.toString())
            }
        }
    }

    @Subscribe
    fun onLibraryTaskListEvent(event: LibraryTaskListEvent) {
        // Other LibraryTaskListEvent actions are ignored here.
        if (event.eventType == LibraryTaskListEvent.ACTION_ITEM_STATE_UPDATE) {
            getAdapter().updateTaskList(event.data)
        }
    }

    private fun setList(list: List<LibraryTaskList>) {
        // This reads back the adapter that setupToolbar attached before it began observing, so the
        // cast matches getAdapter().
        val adapter = binding.recyclerView.adapter as TaskListAdapter
        adapter.items_ = list
    }

    private fun search(query: String) {
        getViewModel().searchTaskLists(query)
    }

    private fun openTaskList(taskList: LibraryTaskList) {
        val intent = Intent(appContext, LibraryTaskListActivity::class.java)
        // The detail activity must read the task list under this same "Bundle" key.
        intent.putExtra("Bundle", taskList)
        startActivity(intent)
    }
}
