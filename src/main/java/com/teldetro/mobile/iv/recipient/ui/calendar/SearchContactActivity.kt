/*
 * Lets the user pick one contact, or none, for a calendar by searching a background service page
 * by page, then hands the choice back to the calling activity. Each search sends an intent to
 * CalendarProcessor carrying the typed names, calendar ids, page size and number, and an
 * EBResultReceiver; replies come back through onReceiveResult. The pageNo, loadingMore and
 * contacts fields are shared between the methods that send requests and the one that merges
 * replies. onCreate must create the receiver before initViews runs, because initViews fires the
 * first search and that search passes the receiver along. Tapping an item or the "none" row only
 * updates selectedContact and the check marks; nothing is returned until the home button calls
 * finishWithResult.
 */
package com.teldetro.mobile.iv.recipient.ui.calendar

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar

import app.analytics.AppCenterLogger
import app.api.config.TaskStatus
import app.databinding.ActivitySearchContactsBinding

import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.data.service.CalendarProcessor
import com.teldetro.mobile.iv.recipient.data.service.EBResultReceiver
import com.teldetro.mobile.iv.recipient.domain.AutoLogout
import com.teldetro.mobile.iv.recipient.domain.CalendarEntity
import com.teldetro.mobile.iv.recipient.domain.Contact
import com.teldetro.mobile.iv.recipient.domain.MessageEvent
import com.teldetro.mobile.iv.recipient.ui.MainActivity
import com.teldetro.mobile.iv.recipient.ui.base.EBActionBarActivity
import com.teldetro.mobile.iv.recipient.util.ErrorMessages
import com.teldetro.mobile.iv.recipient.util.ItemListAdapter
import com.teldetro.mobile.iv.recipient.util.UiUtils
import com.teldetro.mobile.iv.recipient.util.ViewHolder
import com.teldetro.mobile.model.Account
import com.teldetro.mobile.widget.LoadMoreListView

import java.net.HttpURLConnection
import java.util.ArrayList

import org.greenrobot.eventbus.EventBus

class SearchContactActivity : EBActionBarActivity(), EBResultReceiver.Listener, View.OnClickListener, AdapterView.OnItemClickListener, LoadMoreListView.LoadMoreListener {
    private var adapter: ItemListAdapter<Contact>? = null
    private lateinit var binding: ActivitySearchContactsBinding
    private var calendarEntity: CalendarEntity? = null
    private var selectedContact: Contact? = null
    /**
     * Stays null until the first reply with a result arrives. A reply for page 1 replaces the
     * whole list, and a reply for a later page is appended to it.
     */
    private var contacts: ArrayList<Contact>? = null
    /**
     * Only resetAndSearch clears this flag. After onLoadMore sets it, RUNNING replies skip the
     * progress dialog until a fresh search starts.
     */
    private var loadingMore = false
    private val pageSize = 150
    /**
     * One-based page sent as page_no. It goes 1 to 2 on the first onLoadMore and back to 1 on
     * refresh or a new search.
     */
    private var pageNo = 1
    private var resultReceiver: EBResultReceiver? = null
    private var account: Account? = null
    /**
     * Unlike resetAndSearch, this leaves loadingMore as it is. A pull-to-refresh that follows a
     * load-more therefore shows no progress dialog.
     */
    private fun onRefresh() {
        pageNo = 1
        searchContacts()
    }

    private fun resetAndSearch() {
        pageNo = 1
        loadingMore = false
        searchContacts()
    }

    private fun initViews() {
        val toolbar: Toolbar = binding.appBarBinding.toolbar
        setupToolbar(toolbar) { getString(R.string.replacement) }
        // Any of these extras may be missing and come back null. A null contact means the "none"
        // row starts out checked.
        account = intent.getParcelableExtra("account")
        calendarEntity = intent.getParcelableExtra("calendar")
        selectedContact = intent.getParcelableExtra("contact")
        if (selectedContact == null) {
            binding.ivSelectedNone.visibility = View.VISIBLE
        }
        binding.tvCalendarName.text = resources.getString(R.string.calendar_name_for_contact, calendarEntity?.name)
        // contacts is still null at this point, so the adapter below is built empty. It is filled
        // later when onReceiveResult calls setItems.
        resetAndSearch()
        adapter = ContactAdapter(applicationContext, contacts)
        this.binding.layoutNone.setOnClickListener(this)
        this.binding.tvSearch.setOnClickListener(this)
        this.binding.lvContacts.onItemClickListener = this
        this.binding.lvContacts.adapter = adapter
        this.binding.lvContacts.loadMoreListener = this
        binding.contactsRefresh.setOnRefreshListener {
            onRefresh()
        }
        // The list and refresh layout stay hidden until a reply arrives with at least one contact.
        binding.contactsRefresh.visibility = View.GONE
    }

    private fun searchContacts() {
        // trim with `it <= ' '` strips spaces and control characters from both ends. etFirstName
        // supplies firstName and etLastName supplies lastName.
        val firstName = binding.etFirstName.getText().toString().trim { it <= ' ' }
        val lastName = binding.etLastName.getText().toString().trim { it <= ' ' }
        // The intent targets the service class explicitly and carries no data URI. The service
        // tells what to do from the "command" extra, and the reply echoes that same command.
        val intent = Intent(
                Intent.ACTION_SYNC, null,
                this, CalendarProcessor::class.java)
        intent.putExtra("command", "search_contacts")
        intent.putExtra("firstName", firstName)
        intent.putExtra("lastName", lastName)
        // If calendarEntity is null, both ids are sent as null extras.
        intent.putExtra("calendarId", calendarEntity?.id)
        intent.putExtra("roleId", calendarEntity?.resourceBundleId)
        intent.putExtra("page_size", pageSize)
        intent.putExtra("page_no", pageNo)
        // The service reports RUNNING, FINISHED or ERROR through this receiver. Those reports
        // arrive in onReceiveResult.
        intent.putExtra("callback", resultReceiver)
        intent.putExtra("account", account)
        startService(intent)
    }

    /**
     * Asks for the next page with the current names. With pageSize 150, a second page adds up to
     * 150 more rows to the existing list.
     */
    override fun onLoadMore() {
        pageNo++
        loadingMore = true
        AppCenterLogger.logEvent("Search Contact - Load More, page $pageNo")
        searchContacts()
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.layout_none -> {
                // Clearing the selection and redrawing removes every row's check mark and shows
                // the "none" mark instead.
                selectedContact = null
                binding.ivSelectedNone.visibility = View.VISIBLE
                adapter?.notifyDataSetChanged()
            }
            R.id.tv_search -> {
                UiUtils.hideKeyboardFromActivity(this)
                resetAndSearch()
            }
            else -> {
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySearchContactsBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        // Handler() binds to the calling thread's looper. This is the main thread here, so replies
        // are delivered where the views can be touched.
        resultReceiver = EBResultReceiver(Handler())
        resultReceiver?.setListener(this)
        initViews()
    }

    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        // The list's own adapter is queried, and each of its items is expected to be a Contact.
        selectedContact = parent.adapter.getItem(position) as Contact
        binding.ivSelectedNone.visibility = View.INVISIBLE
        adapter?.notifyDataSetChanged()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        var handled = false
        if (item.itemId == android.R.id.home) {
            finishWithResult()
            handled = true
        } else handled = super.onOptionsItemSelected(item)
        return handled
    }

    /**
     * Maps the integer result code to a TaskStatus. Missing extras fall back to defaults; for
     * example, a missing error_code reads as HTTP_OK and skips the logout branch.
     */
    override fun onReceiveResult(resultCode: Int, resultData: Bundle) {
        val status = TaskStatus.fromIndex(resultCode)
        val command = resultData.getString("command")
        val error = resultData.getString("error")
        val accountId = resultData.getString("accountId")
        val errorCode = resultData.getInt("error_code", HttpURLConnection.HTTP_OK)
        // This check runs before the command is looked at, so an account error from any command
        // posts an auto-logout event and stops here.
        if (ErrorMessages.isAccountError(errorCode)) {
            EventBus.getDefault().post(MessageEvent(MessageEvent.ACTION_AUTO_LOGOUT, AutoLogout(
                    accountId ?: "", errorCode)))
            return
        }
        if ("search_contacts" == command) {
            when (status) {
                TaskStatus.RUNNING -> {
                    if (!loadingMore) {
                        showProgressDialog(R.string.loading)
                    }
                }
                TaskStatus.FINISHED -> {
                    dismissDialog()
                    val result = resultData.getParcelableArrayList<Contact>("result")
                    if (result != null) {
                        binding.contactsRefresh.isRefreshing = result.size >= pageSize
                        if (pageNo == 1) {
                            contacts = result
                        } else {
                            // For later pages this appends to the list from earlier replies. If
                            // that list is still null, the new rows are dropped.
                            contacts?.addAll(result)
                        }
                        if (contacts == null || contacts!!.isEmpty()) {
                            binding.contactsRefresh.visibility = View.GONE
                            binding.lvContacts.visibility = View.GONE
                        } else {
                            binding.contactsRefresh.visibility = View.VISIBLE
                            binding.lvContacts.visibility = View.VISIBLE
                        }
                        adapter?.setItems(contacts)
                    }
                    // This also runs when the reply has no result, so earlier contacts remain on
                    // screen and a missing list shows the no-data text.
                    if (contacts == null || contacts!!.isEmpty()) {
                        binding.tvNoData.visibility = View.VISIBLE
                        binding.layoutContacts.visibility = View.GONE
                    } else {
                        binding.tvNoData.visibility = View.GONE
                        binding.layoutContacts.visibility = View.VISIBLE
                    }
                    binding.contactsRefresh.isRefreshing = false
                }
                TaskStatus.ERROR -> {
                    binding.contactsRefresh.isRefreshing = false
                    dismissDialog()
                    // A non-OK code only flips the shared flag on MainActivity. The toast below
                    // shows the service's error text either way.
                    if (errorCode != HttpURLConnection.HTTP_OK) {
                        MainActivity.sAlive = true
                    }
                    Toast.makeText(this, error, Toast.LENGTH_SHORT).show()
                }
                else -> {
                }
            }
        }
    }

    /**
     * RESULT_OK is returned even when selectedContact is null, so the caller gets a "contact"
     * extra of null to mean none was chosen.
     */
    protected fun finishWithResult() {
        val intent = Intent()
        intent.putExtra("contact", selectedContact)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * The context is forced non-null with !!. initViews passes applicationContext.
     */
    internal inner class ContactAdapter(context: Context?, list: ArrayList<Contact>?) : ItemListAdapter<Contact>(context!!, list, R.layout.item_contact) {
        override fun bindView(holder: ViewHolder, contact: Contact) {
            holder.setText(R.id.tv_calendar, contact.firstName + " " + contact.lastName)
            // Rows are matched by id rather than by object identity, so the selected contact keeps
            // its check mark even when it arrives as a new instance on a later page.
            if (selectedContact != null && contact.id == selectedContact!!.id) holder.setVisible(R.id.iv_selected, true) else holder.hideView(R.id.iv_selected)
        }

    }
}
