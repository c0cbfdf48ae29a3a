/*
 * Shows a contact directory from which the user can pick several contacts or start an audio or
 * video call with one. onCreateView gets the view model shared with the host activity, follows
 * contact sync progress from ChatContactSyncScheduler, and subscribes to the view model's contact
 * and search streams before setupViews builds both lists. A tap on a contact opens a confirmation
 * dialog that stores the contact and the call type in the view model and asks for the microphone
 * permission. onRequestPermissionsResult then asks for the camera permission and finally calls
 * startCall, which reads that stored state. All Rx subscriptions share one CompositeDisposable,
 * which is cleared with the view and disposed with the fragment.
 */
package com.teldetro.mobile.incidentchatmodule.view

import adapter.SelectedContactsAdapter
import app.analytics.AppCenterLogger
import android.Manifest
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.teldetro.mobile.incidentchatmodule.model.db.Participant
import com.teldetro.mobile.util.DateUtil
import com.teldetro.mobile.util.EBAppSettings
import com.teldetro.mobile.widget.ProgressDialogHolder
import app.binding.FragmentDirectoryBinding
import app.binding.VideoConfirmDialogBinding
import kotlin.jvm.internal.FunctionAdapter
import logging.Logger
import resources.ColorResources
import app.res.StringResources
import app.res.ViewIds
import app.chat2.ChatContactSyncScheduler
import app.chat2.ContactsLoadData
import app.ixvavik.NewChatViewModel
import app.ixvavik.ChatMenuAction

class ChatContactsFragment : Fragment() {
    private lateinit var viewModel: NewChatViewModel
    private lateinit var contactsAdapter: ContactListAdapter
    private lateinit var selectedContactsAdapter: SelectedContactsAdapter
    private lateinit var binding: FragmentDirectoryBinding

    /**
     * Set once sync reaches 100 percent or once the loading alert has been shown, so the alert
     * appears at most once per fragment instance.
     */
    private var contactsLoaded = false
    /**
     * Also passed to ContactListAdapter; onDestroyView clears it so a recreated view can add to it
     * again, and onDestroy disposes it for good.
     */
    private val disposables = io.reactivex.disposables.CompositeDisposable()

    /**
     * Lazy, so the dialog is built on first use with the fragment's context at that moment.
     */
    private val progressDialog = lazy { ProgressDialogHolder().getDialog(this.context) }

    companion object {
        /**
         * The three values, nulls included, go into the arguments bundle that onCreateView passes
         * to viewModel.restoreFromBundle.
         */
        fun newInstance(
            accountId: String?,
            conversationId: String?,
            jwtToken: String?
        ): ChatContactsFragment {
            val fragment = ChatContactsFragment()

            val bundle = Bundle()
            bundle.putString("ACCOUNT_ID", accountId)
            bundle.putString("CONVERSATION_ID", conversationId)
            bundle.putString("JWT_TOKEN", jwtToken)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Adapts a Kotlin lambda to a LiveData Observer. Equality and hash code go through the wrapped
     * function, so two wrappers around the same lambda count as the same observer.
     */
    private class ObserverFunctionWrapper<T>(private val function : (t:T) -> Unit) : Observer<T>, FunctionAdapter {
        override fun onChanged(t: T) {
            function.invoke(t)
        }

        override fun equals(other: Any?) = other is Observer<*> && other is FunctionAdapter && functionDelegate == other.functionDelegate

        override fun getFunctionDelegate() = function

        override fun hashCode() = functionDelegate.hashCode()
    }

    class ContactNameComparator : Comparator<Participant> {
        override fun compare(a: Participant, b: Participant): Int {
            // Compares lower-cased full names, so "alice" sorts before "Bob" even though 'B' comes
            // before 'a' in a case-sensitive compare.
            return a.fullName.lowercase().compareTo(b.fullName.lowercase())
        }
    }

    /**
     * Logs a fixed message only; the throwable itself is neither logged nor rethrown.
     */
    object ParticipantsErrorLogger : io.reactivex.functions.Consumer<Throwable?> {
        override fun accept(t: Throwable?) {
            Logger.e(ChatContactsFragment::class.java.simpleName, "error in getting joined participants")
        }
    }

    fun showLoading(message: CharSequence) {
        try {
            // Any dialog already showing is cancelled first, so only one progress dialog is on
            // screen and it shows the new message.
            dismissLoading()
            progressDialog.value.setMessage(message)
            progressDialog.value.show()
        } catch (x: Exception) {
            // failures to show the dialog are ignored
        }
    }

    fun dismissLoading() {
        try {
            // Reading value builds the lazy dialog if it does not exist yet.
            if (progressDialog.value != null && progressDialog.value.isShowing()) {
                progressDialog.value.cancel()
            }
        } catch (x: Exception) {
            // failures to dismiss the dialog are ignored
        }
    }

    @SuppressLint("CheckResult")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentDirectoryBinding.inflate(inflater)
        binding.lifecycleOwner = this
        val activity = requireActivity()
        // Scoped to the activity, so this instance is shared with anything else that asks the same
        // activity for NewChatViewModel.
        viewModel = ViewModelProvider(activity)[NewChatViewModel::class.java]

        viewModel.restoreFromBundle(arguments)

        val loading = getString(StringResources.loading)
        // Stays visible until the accounts stream below emits a list or fails.
        showLoading(loading)

        viewModel.logDirectoryEvent()

        ChatContactSyncScheduler.syncState.observe(viewLifecycleOwner, ObserverFunctionWrapper<ContactsLoadData>(
            function = { state ->
                val lastLoggedInAccountId = EBAppSettings.getValue("directory_chat_contact_last_account", "")
                // progress is shown when no account is stored or the stored one matches the synced account
                if (TextUtils.isEmpty(lastLoggedInAccountId) || !TextUtils.isEmpty(lastLoggedInAccountId) && state.accountId == lastLoggedInAccountId) {
                    binding.progressBar.progress = state.percentLoad
                    // The content layout stays visible while the percentage is below 100 and is
                    // hidden once it reaches 100.
                    if (state.percentLoad >= 100) {
                        contactsLoaded = true
                        binding.contentLayout.visibility = View.GONE
                    } else {
                        binding.contentLayout.visibility = View.VISIBLE
                    }
                    // Example: a first state of 40 percent shows the alert and sets the flag. A
                    // first state of 100 percent has already set the flag above, so no alert
                    // appears.
                    if (!contactsLoaded) {
                        // only show loading alert first time
                        showLoadingAlert()
                        contactsLoaded = true
                    }
                } else {
                    binding.contentLayout.visibility = View.GONE
                }
            }
        ))

        // Each emitted list is preselected in the main list and mirrored in the horizontal
        // selected-contacts row. A null list throws at the !! check.
        disposables.add(viewModel.searchResults
                .subscribe(
                    io.reactivex.functions.Consumer { contacts: List<Participant>? ->
                        contactsAdapter.preselect(contacts!!)
                        selectedContactsAdapter.setSelectedContacts(contacts)
                    },
                    ParticipantsErrorLogger
                ))
        // Delivery is switched to the main thread because the handlers update the adapter and
        // dismiss the dialog. The list is sorted by name before display; a null list is passed on
        // as null.
        disposables.add(viewModel.getAccountsFilter()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                    io.reactivex.functions.Consumer { chats: List<Participant>? ->
                        contactsAdapter.setContacts(chats?.sortedWith(ContactNameComparator()))
                        dismissLoading()
                    },
                    io.reactivex.functions.Consumer { throwable: Throwable? ->
                        dismissLoading()
                        Logger.e(
                            ChatContactsFragment::class.java.simpleName,
                            "error in getting chat contacts"
                        )
                    }
                ))


        setupViews()

        return binding.root
    }

    private fun showLoadingAlert() {
        try {
            // Non-cancelable, so it can be closed only with OK; any exception while building or
            // showing it is swallowed.
            AlertDialog.Builder(activity)
                .setMessage(StringResources.loading_contacts_alert)
                .setCancelable(false)
                .setPositiveButton(
                    StringResources.ok
                ) { dialog: DialogInterface, id: Int -> cancelDialog(dialog, id) }
                .show()
        } catch (ignored: Exception) {
        }
    }

    private fun cancelDialog(dialog: DialogInterface, which: Int) {
        dialog.cancel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        disposables.clear()
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
    }

    /**
     * Uses the contact and the call type stored by the dialog buttons. chatEnabled true means a
     * video call and false an audio call. The contact is then set to null, so a later permission
     * result without a new tap only logs.
     */
    private fun startCall() {
        viewModel?.let {
            if (it.selectedContact != null) {
                if (it.chatEnabled) {
                    AppCenterLogger.logger.logEvent("Video call started at " + DateUtil.getUTCTimeAsString())
                } else {
                    AppCenterLogger.logger.logEvent("Audio call started at " + DateUtil.getUTCTimeAsString())
                }
                it.startCall(it.selectedContact!!, it.chatEnabled)
                it.selectedContact = null
            } else {
                Logger.log("lastCallContact was null when making a video/audio call")
            }
        }
    }

    private fun setupViews() {
        binding.lifecycleOwner = this
        binding.setViewModel(viewModel)

        // 99 is the selection cap shown to the user; the selection listener below enforces it.
        binding.titleView.text =
            getString(StringResources.contacts_limit_message, 99)

        val directoryState: ChatMenuAction? = viewModel.modeSubject.value
        binding.emptyView.visibility = if (directoryState == ChatMenuAction.ADD_CONTACTS) View.VISIBLE else View.GONE
        binding.directoryList.layoutManager =
            LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        contactsAdapter = ContactListAdapter(disposables)

        // Returning true accepts the change and false rejects it. Example: a set of 99 contacts is
        // applied to the title, the row and the view model; a set of 100 returns false and changes
        // nothing.
        contactsAdapter.selectionListener = { selectedContacts: Set<Participant>, selected: Boolean ->
            if (selectedContacts.size < 100) {
                selectedContactsAdapter.setContacts(selectedContacts.toList())
                if (selected) {
                    if (selectedContactsAdapter.itemCount > 0) {
                        // When a contact is added, the row scrolls to its last chip so the new
                        // contact is visible.
                        binding.resultList.smoothScrollToPosition(selectedContactsAdapter.itemCount - 1)
                    }
                }
                // An empty selection restores the limit text and hides the row; otherwise the
                // title shows the count against 99, e.g. 5 and 99.
                if (selectedContacts.isEmpty()) {
                    binding.titleView.text =
                        getString(
                            StringResources.contacts_limit_message,
                            99
                        )
                    binding.resultList.visibility = View.GONE
                } else {
                    binding.titleView.text =
                        getString(
                            StringResources.contacts_selection_message,
                            selectedContacts.size,
                            99
                        )
                    binding.resultList.visibility = View.VISIBLE
                }
                binding.titleView.setTextColor(
                    ContextCompat.getColor(
                        context!!,
                        if (selectedContacts.size > 99)
                            ColorResources.color_alizarin
                        else
                            ColorResources.top_title
                    )
                )
                // Only accepted selections reach the view model.
                viewModel.selectedContacts = selectedContacts.toList()
                true
            } else {
                false
            }
        }

        contactsAdapter.clickListener = object : ContactListAdapter.ContactClickListener {
            override fun onClick(view: View, contact: Participant) {
                AppCenterLogger.logger.logEvent("Initiate video call")
                // Cleared first so that closing this dialog with cancel leaves no earlier contact
                // for startCall to use.
                viewModel.selectedContact = null
                val dialogView = VideoConfirmDialogBinding.inflate(
                    layoutInflater, null, false
                )
                dialogView.subtitleText.text = contact.fullName
                val layoutParams = dialogView.buttonRow.layoutParams as RelativeLayout.LayoutParams
                // The message text is shown only for enabled contacts, and the button row is
                // anchored below that text or, when it is hidden, below the name.
                if (viewModel.isContactEnabled(contact)) {
                    dialogView.messageText.visibility = View.VISIBLE
                    layoutParams.addRule(RelativeLayout.BELOW, ViewIds.away_status_text)
                } else {
                    dialogView.messageText.visibility = View.GONE
                    layoutParams.addRule(RelativeLayout.BELOW, ViewIds.name)
                }

                val dialog = AlertDialog.Builder(activity)
                    .setView(dialogView.root)
                    .create()

                dialogView.secondaryButton.setOnClickListener { _: View ->
                    AppCenterLogger
                        .logger.logEvent("Initiate video call - cancel tapped")
                    dialog.dismiss()
                }

                dialogView.primaryButton.setOnClickListener { _: View? ->
                    AppCenterLogger
                        .logger.logEvent("Initiate audio call - call tapped")
                    // Audio call: the contact and chatEnabled=false are stored, and the permission
                    // result continues the flow.
                    viewModel.selectedContact = contact
                    viewModel.chatEnabled = false
                    requestPermissions(arrayOf(Manifest.permission.RECORD_AUDIO), 22)
                    dialog.dismiss()
                }

                dialogView.tertiaryButton.setOnClickListener { _: View? ->
                    AppCenterLogger
                        .logger.logEvent("Initiate video call - call tapped")
                    // Video call: same flow as the audio button but with chatEnabled=true.
                    viewModel.selectedContact = contact
                    viewModel.chatEnabled = true
                    requestPermissions(arrayOf(Manifest.permission.RECORD_AUDIO), 22)
                    dialog.dismiss()
                }

                dialog.show()
            }
        }
        binding.directoryList.adapter = contactsAdapter

        selectedContactsAdapter = SelectedContactsAdapter()
        // Tapping a chip in the selected row deselects that contact in the main list.
        selectedContactsAdapter.setOnContactClickListener {
            contactsAdapter.deselect(it)
        }
        binding.resultList.setLayoutManager(
            LinearLayoutManager(
                context,
                RecyclerView.HORIZONTAL,
                false
            )
        )
        binding.resultList.setAdapter(selectedContactsAdapter)

        // Each value is pushed to the adapter; a null value throws at the !! check.
        disposables.add(viewModel.videoChatAvailable
                .subscribe { enabled: Boolean? ->
                    contactsAdapter.videoCallEnabled = enabled!!
                })
    }

    private fun showMessageOnUiThread(message: String) {
        // Posted to the UI thread; if the fragment has no activity, nothing is shown.
        activity?.runOnUiThread { showToast(message) }
    }

    private fun showToast(message: String) {
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
    }

    private fun hasPermission(permission: String): Boolean {
        return ContextCompat.checkSelfPermission(
            activity!!,
            permission
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Returns true only when the permission is already granted; otherwise it starts a request and
     * returns false, so the caller waits for onRequestPermissionsResult.
     */
    private fun requestPermissionIfNeeded(permission: String, requestCode: Int): Boolean {
        if (!hasPermission(permission)) {
            requestPermissions(arrayOf(permission), requestCode)
            return false
        }
        return true
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Code 22 is the microphone request and code 23 the camera request. The camera is asked
        // for after the microphone for both audio and video calls. If the camera is already
        // granted the call starts at once, and a denial of either permission shows the same
        // message.
        when (requestCode) {
            22 -> if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED
            ) {
                if (requestPermissionIfNeeded(Manifest.permission.CAMERA, 23)) {
                    startCall()
                }
            } else {
                showMessageOnUiThread(
                    getString(StringResources.no_video_chat_without_audio)
                )
            }
            23 -> if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED
            ) {
                startCall()
            } else {
                showMessageOnUiThread(
                    getString(StringResources.no_video_chat_without_audio)
                )
            }
        }
    }
}
