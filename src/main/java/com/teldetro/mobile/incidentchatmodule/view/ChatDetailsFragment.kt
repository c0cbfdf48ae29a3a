/*
 * Shows a chat's details screen: an editable name, the participant list, a mute switch and buttons
 * for leaving the chat, adding people and calling a contact. The view model supplies streams (chat
 * details, accounts, chat state, errors) that are wired to the views in onCreateView. User actions
 * go out through three subjects that are combined with those streams: a save flag, the typed name
 * and an add-people flag. Calls pass through a chain of two runtime permission requests,
 * microphone and then camera, before startCall runs. Every subscription goes into one
 * CompositeDisposable, which is disposed in onDestroy.
 */
package com.teldetro.mobile.incidentchatmodule.view

import android.Manifest
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.teldetro.mobile.util.DateUtil
import com.teldetro.mobile.util.EBLibUtils
import app.analytics.AnalyticsEvents
import app.analytics.AppCenterLogger
import app.analytics.FirebaseTracker
import app.binding.FragmentChatDetailsBinding
import app.binding.VideoConfirmDialogBinding
import app.ixvavik.ChatDetailsViewModel
import app.ixvavik.DraleRelViewModel
import app.auth.JwtDecoder
import com.teldetro.mobile.iv.recipient.R
import app.dralerel.ChatHistorySync
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.Flowables
import io.reactivex.rxkotlin.Observables
import logging.Logger
import com.teldetro.mobile.incidentchatmodule.model.db.Participant

class ChatDetailsFragment : Fragment() {

    private lateinit var viewModel: ChatDetailsViewModel
    /**
     * Public and lateinit, so it may only be read after onCreateView has run.
     */
    lateinit var binding: FragmentChatDetailsBinding

    private lateinit var contactsAdapter: ContactListAdapter
    /**
     * Holds every subscription made in onCreateView, plus whatever the adapter adds. All are kept
     * until onDestroy.
     */
    private val disposables = io.reactivex.disposables.CompositeDisposable()
    /**
     * Has no initial value, so any combineLatest that includes it stays silent until the save menu
     * item pushes true.
     */
    private var saveSubject: io.reactivex.subjects.BehaviorSubject<Boolean> = io.reactivex.subjects.BehaviorSubject.create()
    /**
     * Holds the field's text as of the last chat-details emission. The save menu compares against
     * it to decide whether to log a change event.
     */
    var chatName: String? = null
    /**
     * Read while the fragment is being constructed, so EBLibUtils.application must already be set
     * or the !! throws.
     */
    val prefs: SharedPreferences = EBLibUtils.application!!.applicationContext.getSharedPreferences(
        "common_shared_pref",
        Context.MODE_PRIVATE
    )

    /**
     * Sends every edit of the name field into nameSubject, with null text turned into "".
     */
    private inner class ChatNameWatcher : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            nameSubject.onNext(s?.toString() ?: "")
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
    }

    private var nameSubject: io.reactivex.subjects.BehaviorSubject<String> = io.reactivex.subjects.BehaviorSubject.create()
    /**
     * Starts as false. The add-contacts button sets it to true, and the pipeline that opens the
     * add-people screen sets it back to false.
     */
    val progressSubject: io.reactivex.subjects.BehaviorSubject<Boolean> = io.reactivex.subjects.BehaviorSubject.createDefault(false)

    companion object Factory {
        // Every argument may be null. The view model reads the resulting bundle in onCreate.
        fun newInstance(accountId: String?, conversationId: String?, name: String?, eventJwt: String?) = ChatDetailsFragment().apply {
            arguments = Bundle().apply {
                putString("ACCOUNT_ID", accountId)
                putString("CONVERSATION_ID", conversationId)
                putString("INCIDENT_NAME", name)
                putString("JWT_TOKEN", eventJwt)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel = ViewModelProvider(this).get(ChatDetailsViewModel::class.java)
        // Runs before onCreateView, so the view model's streams already exist when they are
        // subscribed.
        viewModel.parseArguments(arguments)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_chat_details, menu)

        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentChatDetailsBinding.inflate(inflater)
        binding.lifecycleOwner = this
        binding.setViewModel(viewModel)

        setHasOptionsMenu(true)

        // Tapping a contact opens a confirm dialog with cancel, audio-call and video-call buttons.
        contactsAdapter = ContactListAdapter(disposables, false).apply {
            clickListener = object : ContactListAdapter.ContactClickListener {
                override fun onClick(view: View, contact: Participant) {
                    AppCenterLogger.logger.logEvent("Initiate video call")
                    // Cleared first, so a dialog closed with cancel leaves no contact for
                    // startVideoCall to use.
                    viewModel.selectedContact = null

                    val dialogBinding = VideoConfirmDialogBinding.inflate(layoutInflater, null, false).apply {
                        titleText.text = contact.fullName

                        val positionRule = buttonRow.layoutParams as RelativeLayout.LayoutParams

                        // Enabled contacts show the message text and put the button row below the
                        // away-status text. Otherwise the message is hidden and the row moves up
                        // under the name.
                        if (viewModel.isContactEnabled(contact)) {
                            messageText.visibility = View.VISIBLE
                            positionRule.addRule(RelativeLayout.BELOW, R.id.away_status_text)
                        } else {
                            messageText.visibility = View.GONE
                            positionRule.addRule(RelativeLayout.BELOW, R.id.name)
                        }
                    }

                    val dialog = AlertDialog.Builder(activity!!).setView(dialogBinding.root).create()
                    dialogBinding.secondaryButton.setOnClickListener {
                        AppCenterLogger.logger.logEvent("Initiate video call - cancel tapped")
                        dialog.dismiss()
                    }
                    dialogBinding.primaryButton.setOnClickListener {
                        AppCenterLogger.logger.logEvent("Initiate audio call - call tapped")
                        // Audio path: chatEnabled false is later passed to startCall. Request code
                        // 22 leads to onRequestPermissionsResult, which also asks for the camera.
                        viewModel.selectedContact = contact
                        viewModel.chatEnabled = false
                        requestPermissions(arrayOf(Manifest.permission.RECORD_AUDIO), 22)
                        dialog.dismiss()
                    }
                    dialogBinding.tertiaryButton.setOnClickListener {
                        val orgId = prefs.getString("selected_orgid_chat", "")
                        val eventParams = mapOf(Pair(AnalyticsEvents.ORG_ID, orgId))
                        eventParams?.let { params -> FirebaseTracker.logEvent(AnalyticsEvents.INITIATE_VIDEOCALL, params) }
                        AppCenterLogger.logger.logEvent("Initiate video call - call tapped")
                        // Same flow as the audio button, except chatEnabled is true.
                        viewModel.selectedContact = contact
                        viewModel.chatEnabled = true
                        requestPermissions(arrayOf(Manifest.permission.RECORD_AUDIO), 22)
                        dialog.dismiss()
                    }

                    dialog.show()
                }
            }
        }

        binding.contactsRecycler.adapter = contactsAdapter
        binding.contactsRecycler.layoutManager = LinearLayoutManager(context)

        binding.groupName.addTextChangedListener(ChatNameWatcher())

        binding.saveButton.setOnClickListener {
            val orgId = prefs.getString("selected_orgid_chat", "")
            val eventParams = mapOf(Pair(AnalyticsEvents.ORG_ID, orgId))
            eventParams?.let { params -> FirebaseTracker.logEvent(AnalyticsEvents.LEAVE, params) }
            showLeaveDialog()
        }

        // Runs on the main thread because it touches views. invalidateOptionsMenu makes the menu
        // get rebuilt each time the progress state changes.
        viewModel.creatingChat
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe({
                updateProgressVisibility(it)
                activity?.invalidateOptionsMenu()
            }, ProgressErrorHandler)
            .addTo(disposables)

        viewModel.accounts
            .subscribe {
                contactsAdapter.currentUserId = it.derivedRegion?.contactId ?: ""
            }
            .addTo(disposables)

        viewModel.chatDetails
            .subscribe {
                // Fills the name only while the field is empty, so later emissions do not
                // overwrite what the user has typed.
                val existingName = binding.groupName.text.toString()
                if (existingName == "") {
                    binding.groupName.setText(it.conversation.name ?: "")
                }
                contactsAdapter.setContacts(it.allChatContacts, it.invitedContacts)
                // A DraleRel conversation gets a read-only name field.
                binding.groupName.isEnabled = !it.conversation.isDraleRel()
                chatName = binding.groupName.text.toString()
            }
            .addTo(disposables)

        // The accounts Observable becomes a Flowable with LATEST backpressure so it can be
        // combined with chatDetails. Nothing is emitted until both sources have produced a value.
        Flowables.combineLatest(viewModel.chatDetails, viewModel.accounts.toFlowable(io.reactivex.BackpressureStrategy.LATEST))
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe({ (details, account) ->
                val contactId = account?.token?.let { JwtDecoder(it).decodeToken() }?.contactId
                val canAddParticipants = !details.conversation.isDraleRel() && !details.conversation.isAgoraCall()
                val isParticipant = details.allChatContacts.any { it.id == contactId }
                // Incident chats only offer adding people to users who are already in the chat
                if (!canAddParticipants && (!details.conversation.isDraleRel() || !isParticipant)) {
                    binding.addContacts.visibility = View.GONE
                } else {
                    binding.addContacts.visibility = View.VISIBLE
                }
            }, ChatsErrorHandler)
            .addTo(disposables)

        viewModel.videoChatAvailable
            .subscribe {
                contactsAdapter.videoCallEnabled = it
            }
            .addTo(disposables)

        // Once a video chat has been created, the call screen opens and this activity finishes.
        viewModel.chatState
            .subscribe {
                if (it is DraleRelViewModel.ChatState.VideoChatCreated) {
                    VideoChatActivity.launch(activity!!, it.conversation, it.isVideoCall)
                    activity?.finish()
                }
            }
            .addTo(disposables)

        nameSubject
            .subscribe {
                binding.appBar.toolbar.title = context?.getString(R.string.details)
            }
            .addTo(disposables)

        // Starts only after the first save, because saveSubject has no initial value. After that,
        // the latest save flag, name and details are still held, so any later name or details
        // emission runs this branch again. Renaming is allowed only for text chats that are not
        // DraleRel.
        Observables.combineLatest(saveSubject, nameSubject, viewModel.chatDetails.toObservable())
            .switchMap { (_, name, details) ->
                if (details.conversation.isTextChat() && !details.conversation.isDraleRel()) {
                    viewModel.renameChat(name, details)
                } else {
                    Logger.info("Cannot change chat name on incident chat")
                }
                // Returns nameSubject only so that switchMap has an inner stream. The subscriber
                // ignores its values.
                nameSubject
            }
            .subscribe()
            .addTo(disposables)

        // After a save, the activity finishes once canRename emits true. A false value leaves the
        // screen open.
        Observables.combineLatest(viewModel.canRename, saveSubject)
            .switchMap { (done, _) ->
                if (done) {
                    activity?.finish()
                }
                viewModel.canRename
            }
            .subscribe()
            .addTo(disposables)

        viewModel.leaveChatSubject
            .subscribe {
                // Hands result code 1337 back to the caller before finishing.
                activity?.setResult(1337)
                activity?.finish()
            }
            .addTo(disposables)

        // Emits again when any of the three sources changes. It acts only while progressSubject is
        // true.
        Observables.combineLatest(progressSubject, viewModel.chatDetails.toObservable(), viewModel.conversationSubject)
            .switchMap { (open, _, conversation) ->
                if (open) {
                    // Reset before launching. The reset re-enters this switchMap with false, so
                    // the add-people screen opens only once per tap.
                    progressSubject.onNext(false)
                    AddParticipantsActivity.start(
                        activity!!,
                        conversation.second,
                        conversation.first,
                        viewModel.jwtToken
                    )
                }
                progressSubject
            }
            .subscribe()
            .addTo(disposables)

        // The stored state is applied before the listener is attached, so setting it here does not
        // log a mute event or write it back. If conversationSubject has no value yet, "" is used
        // as the key.
        binding.muteSwitch.isChecked = ChatHistorySync.isMuted(viewModel.conversationSubject.value?.first ?: "")

        binding.muteSwitch.setOnCheckedChangeListener { _, value ->
            val orgId = prefs.getString("selected_orgid_chat", "")
            val eventParams = mapOf(Pair(AnalyticsEvents.ORG_ID, orgId))
            eventParams?.let { params -> FirebaseTracker.logEvent(AnalyticsEvents.MUTE, params) }
            // Stores the new value under the same conversation key that was read above.
            ChatHistorySync.setMuted(viewModel.conversationSubject.value?.first ?: "", value)
        }

        binding.addContacts.setOnClickListener {
            val orgId = prefs.getString("selected_orgid_chat", "")
            val eventParams = mapOf(Pair(AnalyticsEvents.ORG_ID, orgId))
            eventParams?.let { params -> FirebaseTracker.logEvent(AnalyticsEvents.CALL, params) }
            progressSubject.onNext(true)
        }

        // An empty message hides the error view. Any other text shows it.
        viewModel.errorMessage
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe({
                if (it.isEmpty()) {
                    binding.errorMessage.visibility = View.GONE
                } else {
                    binding.errorMessage.visibility = View.VISIBLE
                    binding.errorMessage.text = it
                }
            }, GenericErrorHandler)
            .addTo(disposables)

        (activity as? AppCompatActivity)?.run {
            setSupportActionBar(binding.appBar.toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }

        AppCenterLogger.logger.logEvent("Visited Chat Details")

        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
    }

    override fun onDestroyView() {
        // Detaches the adapter before the view hierarchy goes away. The adapter object itself
        // lives on with the fragment.
        binding.contactsRecycler.adapter = null

        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                activity?.finish()
                return true
            }
            // The change-details event is logged only when the field differs from chatName.
            // saveSubject still fires in every case, which drives the rename and finish pipelines.
            R.id.save_details -> {
               val orgId = prefs.getString("selected_orgid_chat", "")
               if (binding.groupName.text.toString() != chatName) {
                   val eventParams = mapOf(Pair(AnalyticsEvents.ORG_ID, orgId))
                   eventParams?.let { params -> FirebaseTracker.logEvent(AnalyticsEvents.CHNAGE_DETAILS, params) }
               }
                saveSubject.onNext(true)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun showLeaveDialog() {
        // Does nothing if the fragment is no longer attached to a context.
        val ctx = context ?: return

        AlertDialog.Builder(ctx)
            .setTitle(R.string.leave_chat)
            .setMessage(R.string.leave_chat_confirmation)
            .setPositiveButton(R.string.leave_chat) { _, _ ->
                viewModel.requestLeave()
            }
            .setNegativeButton(R.string.cancel, null)
            .create()
            .show()
    }

    /**
     * Code 22 is the microphone result. If it is granted, the camera is checked next. When the
     * camera is already granted, the call starts right away; otherwise the call waits for the code
     * 23 result. Denying either permission shows the same toast, and the call does not start.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        when (requestCode) {
            22 -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PERMISSION_GRANTED) {
                    if (ensurePermission(Manifest.permission.CAMERA, 23)) {
                        startVideoCall()
                    }
                } else {
                    showToastAsync(getString(R.string.no_video_chat_without_audio))
                }
            }

            23 -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PERMISSION_GRANTED) {
                    startVideoCall()
                } else {
                    showToastAsync(getString(R.string.no_video_chat_without_audio))
                }
            }
        }
    }

    /**
     * Uses the contact stored by the dialog and then clears it, so one permission grant leads to
     * at most one call.
     */
    private fun startVideoCall() {
        viewModel.selectedContact?.let {
            AppCenterLogger.logger.logEvent("Video call started at " + DateUtil.getUTCTimeAsString())
            viewModel.startCall(it, viewModel.chatEnabled)
            viewModel.selectedContact = null
        } ?: run {
            Logger.warning("lastCallContact was null when making a video/audio call")
        }
    }

    /**
     * Returns true only if the permission is already held. Otherwise it starts a request and
     * returns false, and the result arrives in onRequestPermissionsResult.
     */
    private fun ensurePermission(permission: String, requestCode: Int): Boolean {
        return if (!hasPermission(permission)) {
            requestPermissions(arrayOf(permission), requestCode)
            false
        } else {
            true
        }
    }

    /**
     * Uses activity!!, so calling it while detached throws.
     */
    private fun hasPermission(permission: String) = ContextCompat.checkSelfPermission(activity!!, permission) == PERMISSION_GRANTED

    /**
     * Passed as the onError handler of the creatingChat subscription. It logs the error and prints
     * the stack trace.
     */
    private object ProgressErrorHandler : (Throwable) -> Unit {
        override fun invoke(error: Throwable) {
            Logger.warning("Error for progressBarState?! Chat details.")
            error.printStackTrace()
        }
    }

    /**
     * Logs a fixed message and drops the throwable's details.
     */
    private object ChatsErrorHandler : (Throwable) -> Unit {
        override fun invoke(error: Throwable) {
            Logger.error(ChatDetailsFragment::class.java.getSimpleName(), "error in getting chats")
        }
    }

    private object GenericErrorHandler : (Throwable) -> Unit {
        override fun invoke(error: Throwable) {
            error.printStackTrace()
        }
    }

    private fun updateProgressVisibility(shouldDisplay: Boolean) {
        binding.appBar.progressBar.visibility = if (shouldDisplay) View.VISIBLE else View.GONE
    }

    /**
     * Posts to the UI thread so callers on any thread can use it. If there is no activity, nothing
     * is shown.
     */
    private fun showToastAsync(message: String) {
        activity?.runOnUiThread {
            Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
        }
    }
}
