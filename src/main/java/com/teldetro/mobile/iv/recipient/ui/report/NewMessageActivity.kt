/*
 * Runs the screen where a recipient writes and sends a new message to the first category group of
 * a chosen service provider. The message has a category from a picker, a title, a body, an
 * optional photo and an optional device location. handleAction checks the input, then
 * topRightAction fills a Message and starts the MessageProcessor service, which reports progress
 * back through EBResultReceiver to onReceiveResult. On success the sent message is published as an
 * inbox entry over PubNub, and the message detail screen replaces this one. Location lookups
 * report back through a static Handler that holds the current activity weakly, and the send item
 * stays hidden while a lookup is pending.
 */
package com.teldetro.mobile.iv.recipient.ui.report

import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Intent
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.CompoundButton
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil

import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.data.service.EBResultReceiver
import com.teldetro.mobile.iv.recipient.data.service.MessageProcessor
import com.teldetro.mobile.iv.recipient.domain.AutoLogout
import com.teldetro.mobile.iv.recipient.domain.InboxMessage
import com.teldetro.mobile.iv.recipient.domain.MessageEvent
import com.teldetro.mobile.iv.recipient.domain.MessagesEvent
import com.teldetro.mobile.iv.recipient.ui.base.EBActionBarActivity
import com.teldetro.mobile.iv.recipient.ui.message.messagedetail.MessageDetailActivity
import com.teldetro.mobile.iv.recipient.util.AppLogger
import com.teldetro.mobile.iv.recipient.util.ConnectivityUtil
import com.teldetro.mobile.iv.recipient.util.ErrorMessages
import com.teldetro.mobile.iv.recipient.util.LocationFinder
import com.teldetro.mobile.iv.recipient.util.PlatformChecks
import com.teldetro.mobile.mapengine.location.EBLocation
import com.teldetro.mobile.model.Account
import com.teldetro.mobile.model.Category
import com.teldetro.mobile.model.GroupedCategory
import com.teldetro.mobile.model.Message
import com.teldetro.mobile.model.ServiceProvider
import com.teldetro.mobile.util.ActionConstants
import com.teldetro.mobile.util.AttachmentUtils
import com.teldetro.mobile.util.EBLibUtils
import com.teldetro.mobile.util.EBStringUtil

import app.api.config.TaskStatus
import app.analytics.AppCenterLogger
import app.databinding.ContactFormBinding
import app.pubsub.PubNubManager
import mapengine.MapEngine

import java.io.IOException
import java.lang.ref.WeakReference
import java.util.Locale

import org.greenrobot.eventbus.EventBus
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

/**
 * Also serves as the result listener for the send service and as a checked-change listener for a
 * location button.
 */
open class NewMessageActivity : EBActionBarActivity(), EBResultReceiver.Listener, CompoundButton.OnCheckedChangeListener {

    /**
     * Created in onCreate on a fresh Handler and passed to the service as its "callback" extra.
     * onResume re-attaches this activity as its listener.
     */
    private var resultReceiver: EBResultReceiver? = null
    private var progressDialog: ProgressDialog? = null
    /**
     * Created empty in initViews and filled in stages. The location toggles set isShareLocation,
     * and topRightAction sets every other field just before sending.
     */
    private lateinit var message: Message
    /**
     * Holds the last accepted fix. It is set only by onLocationReceived and cleared whenever
     * location sharing is switched off, so a non-null value means a fix was accepted while sharing
     * was on.
     */
    private var location: EBLocation? = null
    private var category: Category? = null
    private var groupedCategory: GroupedCategory? = null
    private var account: Account? = null
    private var serviceProvider: ServiceProvider? = null
    /**
     * Read by onPrepareOptionsMenu to show or hide the send item. It is false only while a
     * location request is in flight.
     */
    private var sendMenuVisible: Boolean = true
    private lateinit var binding: ContactFormBinding
    private lateinit var attachmentUtils: AttachmentUtils
    private val locationServiceType = MapEngine.GOOGLE

    /**
     * Invalidating the options menu makes onPrepareOptionsMenu run again, so the new flag takes
     * effect immediately.
     */
    private fun setSendMenuVisible(visible: Boolean) {
        sendMenuVisible = visible
        this.supportInvalidateOptionsMenu()
    }

    companion object {
        val TAG = NewMessageActivity::class.java.simpleName
        /**
         * A single handler shared by every instance of this screen. Each onCreate points it at the
         * newest instance.
         */
        private val messageHandler = MessageHandler()

        /**
         * Created with the no-argument Handler constructor, so it runs its messages on the looper
         * of the thread that first initializes the companion object.
         */
        private class MessageHandler : Handler() {
            // The weak reference lets a finished activity be collected while messages are still
            // queued. Every case checks get() for null and skips the UI work when the activity is
            // gone.
            private var activityRef: WeakReference<NewMessageActivity> = WeakReference(null)

            fun setActivityRef(activity: WeakReference<NewMessageActivity>) {
                activityRef = activity
            }

            // Maps message codes to UI resets. Each failure code (4, 5, 6) hides the location
            // panel, unchecks the box, shows the send item again and shows a toast. Code 8 is the
            // success path and leaves the box checked.
            override fun handleMessage(msg: android.os.Message) {
                super.handleMessage(msg)

                when (msg.what) {
                    // Only reveals the subtitle; nothing else changes state.
                    2 -> activityRef?.get()?.let {
                        it.binding.subtitleText
                    }?.visibility = View.VISIBLE

                    // Sent when a pre-Android-12 fix is too coarse. The location is not stored, so
                    // the message goes out without one.
                    4 -> {
                        activityRef?.get()?.setSendMenuVisible(true)
                        activityRef?.get()?.let {
                            it.binding.contentLayout
                        }?.visibility = View.GONE
                        activityRef?.get()?.let {
                            it.binding.enableCheckBox
                        }?.isChecked = false
                        activityRef?.get()?.let {
                            Toast.makeText(it, it.resources.getString(R.string.location_not_accurate), Toast.LENGTH_SHORT).show()
                        }
                    }

                    // Sent by requestLocation when there is no network connection.
                    5 -> {
                        activityRef?.get()?.setSendMenuVisible(true)
                        activityRef?.get()?.let {
                            it.binding.contentLayout
                        }?.visibility = View.GONE
                        activityRef?.get()?.let {
                            it.binding.enableCheckBox
                        }?.isChecked = false
                        Toast.makeText(activityRef?.get(), activityRef?.get()?.resources?.getString(R.string.get_location_faild), Toast.LENGTH_SHORT).show()

                    }

                    // Sent after onLocationReceived has stored a fix. Hiding the panel and
                    // restoring the send item ends the wait, while the checkbox stays checked.
                    8 -> {
                        activityRef?.get()?.let {
                            it.binding.contentLayout
                        }?.visibility = View.GONE
                        activityRef?.get()?.let {
                            it.setSendMenuVisible(true)
                        }
                    }

                    // Sent when LocationFinder cannot start, when it throws, or when
                    // onLocationReceived gets a null location.
                    6 -> {
                        activityRef?.get()?.let {
                            it.binding.contentLayout
                        }?.visibility = View.GONE
                        activityRef?.get()?.let {
                            it.binding.enableCheckBox
                        }?.isChecked = false
                        if (msg.arg1 == 2) {
                            activityRef?.get()?.let {
                                it.binding.enableCheckBox
                            }?.isChecked = false
                        }
                        activityRef?.get()?.let {
                            it.setSendMenuVisible(true)
                        }
                        Toast.makeText(activityRef?.get(), activityRef?.get()?.resources?.getString(R.string.get_location_faild), Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must happen before any location request, or the handler's reference would still point at
        // an older or empty activity.
        messageHandler.setActivityRef(WeakReference(this))
        attachmentUtils = AttachmentUtils(this)

        // Registers the photo picker during onCreate, as the activity result API requires. The
        // chosen uri goes straight to attachmentUtils.
        val pickMedia = registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
            attachmentUtils.onActivityResult(uri) // Process selected imageUri
        }
        // attachmentUtils receives a supplier of the launcher rather than launching anything
        // itself here.
        attachmentUtils.setPhotoPickerLauncher { pickMedia }

        binding = DataBindingUtil.setContentView(this, R.layout.new_message)

        initViews()
        setupClickListeners()

        // Created on the main thread in onCreate, so service results are delivered on this thread,
        // where onReceiveResult touches views.
        resultReceiver = EBResultReceiver(Handler())
        resultReceiver!!.setListener(this)
    }

    private fun setupClickListeners() {
        binding.containerLayout.setOnClickListener { openCategoryPicker() }
        binding.logoImage.setOnClickListener { openPicturePreview() }
        binding.backButton.setOnClickListener { attachmentUtils.showInsertPhotoDialog(true) }
        // The click handler runs after the checkbox has already toggled, so toggleLocationShare
        // reads the new checked state.
        binding.enableCheckBox.setOnClickListener { toggleLocationShare() }
        // Tapping the pending-location panel cancels sharing and discards the wait, but does not
        // clear an already stored location.
        binding.contentLayout.setOnClickListener { clearLocationShare() }
    }

    /**
     * Unlike the toggle-off branch, this leaves the location field untouched. A fix stored earlier
     * would still be attached by topRightAction.
     */
    private fun clearLocationShare() {
        binding.contentLayout.visibility = View.GONE
        binding.enableCheckBox.isChecked = false
        message.isShareLocation = false
        setSendMenuVisible(true)
    }

    /**
     * Mirrors onCheckedChanged, but checks device services first and reverts the checkbox when
     * they are unavailable.
     */
    private fun toggleLocationShare() {
        if (binding.enableCheckBox.isChecked) {
            if (!PlatformChecks.checkServices(this)) {
                binding.enableCheckBox.isChecked = false
                return
            }
            // Hides send before requesting, so the message cannot be sent until the handler
            // reports a fix or a failure.
            setSendMenuVisible(false)
            requestLocation();
            message.isShareLocation = true
            binding.contentLayout.visibility = View.VISIBLE
        } else {
            // Switching sharing off drops the stored fix, so topRightAction attaches no location.
            binding.contentLayout.visibility = View.GONE
            location = null
            binding.enableCheckBox.isChecked = false
            message.isShareLocation = false

            setSendMenuVisible(true)
        }
    }
    /**
     * Passes the current group's categories (an empty list when there is no group) and the current
     * selection to CategoryActivity.
     */
    private fun openCategoryPicker() {
        val categoryIntent = Intent(this, CategoryActivity::class.java).apply {
            putParcelableArrayListExtra("categorys", ArrayList(groupedCategory?.categories ?: emptyList()))
            putExtra("category", category)
        }
        // Request code 102 is matched in onActivityResult to read back the chosen category.
        startActivityForResult(categoryIntent, 102)
    }

    /**
     * Sends the current image path to the preview screen under request code 100. Its result falls
     * through to attachmentUtils in onActivityResult.
     */
    private fun openPicturePreview() {
        startActivityForResult(
            Intent(this, PicturePreviewActivity::class.java).apply {
                putExtra("from", TAG)
                putExtra("photo_path", attachmentUtils.imagePath)
            },
            100
        )
    }

    /**
     * Shares the exit check with the toolbar home button.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A false result means the clear-confirmation dialog is showing, so the key is
            // consumed and the activity stays open until the user confirms.
            if (!handleAction("EXIT")) {
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun initViews() {
        val toolbar = binding.appBar.toolbar
        setupToolbar(toolbar) {
            getString(R.string.creat_new_msg)
        }
        account = intent.getParcelableExtra("account")
        serviceProvider = intent.getParcelableExtra("selected_service_provider")
        // Requires the launching intent to carry a service provider with a non-null, non-empty
        // categoryGroups list. Otherwise this line throws and the screen fails to open.
        groupedCategory = serviceProvider?.categoryGroups!![0]
        message = Message()
        binding.titleText.requestFocus()
        binding.titleText.isFocusableInTouchMode = true
        binding.messageText.text = resources.getString(R.string.your_message_sent_to, groupedCategory?.name)
    }

    /**
     * The Boolean means different things per action. For "EXIT" it is true when nothing was
     * entered and the caller may finish, and false when a confirmation dialog was shown. For
     * "SEND" it is true when validation failed and a toast was shown, and false when sending may
     * proceed.
     */
    private fun handleAction(action: String) : Boolean {
        if ("EXIT" == action) {
            // A form counts as untouched only if the emailInput and nameInput texts are empty, no
            // picture is held and no category or location is set. Any one of these triggers the
            // dialog.
            if (EBStringUtil.isEmpty(binding.emailInput.text.toString())
                    && EBStringUtil.isEmpty(binding.nameInput.text.toString())
                    && AttachmentUtils.picture == null
                    && category == null && location == null) {
                return true
            }
            showClearConfirmDialog()
            return false
        } else if ("SEND" == action) {
            if (category == null) {
                Toast.makeText(this, resources.getString(R.string.have_to_select_one_category), Toast.LENGTH_SHORT).show()
                return true
            } else if (EBStringUtil.isEmpty(binding.emailInput.text.toString())) {
                Toast.makeText(this, resources.getString(R.string.message_title_is_required), Toast.LENGTH_SHORT).show()
                return true
            }else if (EBStringUtil.isEmpty(binding.nameInput.text.toString())) {
                Toast.makeText(this, resources.getString(R.string.message_body_is_required), Toast.LENGTH_SHORT).show()
                return true
            }
        }
        // Also reached for any other action string, which is therefore treated as valid.
        return false
    }

    private fun showClearConfirmDialog() {
        val builder = AlertDialog.Builder(this).setCancelable(false).setMessage(R.string.all_content_will_be_cleared).setPositiveButton(android.R.string.ok) { _, _ ->
            finish()
        }.setNegativeButton(android.R.string.cancel) { dialog, _ -> dialog.cancel() }
        builder.show()
    }

    /**
     * Same steps as toggleLocationShare without the services check, and only for the view with id
     * btn_location.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (buttonView.id == R.id.btn_location) {
            if (isChecked) {
                setSendMenuVisible(false)
                requestLocation();
                message.isShareLocation = true
                binding.contentLayout.visibility = View.VISIBLE
            } else {
                binding.contentLayout.visibility = View.GONE
                location = null
                message.isShareLocation = false
                setSendMenuVisible(true)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_new_message, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Reapplies sendMenuVisible on each invalidation triggered by setSendMenuVisible.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        menu.findItem(R.id.send).isVisible = sendMenuVisible
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Result code 200 clears the attachment path, whatever the request code.
        if (resultCode == 200) {
            attachmentUtils.clearPath()
        }
        // Only a category result from request 102 is read here. Any other result, including other
        // results for 102, first frees the current bitmap and is then passed to attachmentUtils.
        if (requestCode == 102 && resultCode == ActionConstants.RESULT_CODE_SELECTED_CATEGORY) {
            category = data?.extras?.getParcelable("category")
        } else {
            attachmentUtils.destroyBitmap()
            attachmentUtils.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when(item.itemId) {
            android.R.id.home -> {
                onBackAction()
                true
            }
            R.id.send -> {
                topRightAction()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Runs only when handleAction("SEND") reports no validation failure. The emailInput text
     * becomes the title and the nameInput text becomes the body.
     */
    private fun topRightAction() {
        if (!handleAction("SEND")) {
            message.title = binding.emailInput.text.toString()
            message.body = binding.nameInput.text.toString()
            message.source = "RECIPIENT_APP"
            // createdAt is an ISO-8601 string in UTC, for example
            // "2020-01-01T12:00:00.000Z"-shaped. The location time below uses the default zone
            // instead.
            val now = DateTime.now(DateTimeZone.UTC)
            message.createdAt = now.toString()
            message.read = true
            message.orgName = groupedCategory?.name
            message.allowShare = true
            message.requestComment = false
            message.requestImage = false
            message.requestLocation = false
            message.category = category
            // Latitude and longitude are stored as strings, so a fix at 52.5, 13.4 becomes "52.5"
            // and "13.4".
            if (location != null) {
                val messageLocation = com.teldetro.mobile.model.Location()
                messageLocation.latitude = location!!.latitude.toString()
                messageLocation.longitude = location!!.longitude.toString()
                messageLocation.time = DateTime.now().toString()
                message.location = messageLocation
            }
            message.belongToId = account?.id
            message.account = account

            // The service takes a list extra, so the single message is wrapped in a one-element
            // list.
            val messageArrayList = ArrayList<Message>()
            messageArrayList.add(message)
            val messageProcessorIntent = Intent(Intent.ACTION_SYNC, null, this@NewMessageActivity, MessageProcessor::class.java)
            messageProcessorIntent.putParcelableArrayListExtra("message", messageArrayList)
            messageProcessorIntent.putExtra("photo_path", attachmentUtils.imagePath)
            messageProcessorIntent.putExtra("thumb_path", attachmentUtils.thumbPath)
            messageProcessorIntent.putExtra("selected_service_provider", serviceProvider)
            messageProcessorIntent.putExtra("command", "send_message")
            messageProcessorIntent.putExtra("callback", resultReceiver)
            // The "send_message" command here is the same string that onReceiveResult matches
            // before it reacts to status updates.
            startService(messageProcessorIntent)
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-attaches the listener so results that arrive after returning to this screen reach
        // this instance.
        resultReceiver?.setListener(this)

        // Without a category group the category row is shown as pressed and is disabled, so the
        // picker cannot open.
        if (this.groupedCategory == null) {
            binding.containerLayout.setBackgroundResource(R.drawable.item_pressed_bg)
            binding.containerLayout.isClickable = false
            binding.containerLayout.isEnabled = false
            binding.titleText.setTextColor(ContextCompat.getColor(this, R.color.top_title))
        } else {
            binding.containerLayout.setBackgroundResource(R.drawable.item_selector)
            binding.containerLayout.isClickable = true
            binding.containerLayout.isEnabled = true
            binding.titleText.setTextColor(ContextCompat.getColor(this, R.color.title_orgname_label))
        }

        // The picture is read from a static field on AttachmentUtils, so it reflects whatever was
        // last attached there.
        val bitmap = AttachmentUtils.picture
        if (bitmap != null) {
            binding.logoImage.setImageBitmap(bitmap)
            binding.logoImage.visibility = View.VISIBLE
        } else {
            binding.logoImage.visibility = View.GONE
        }
        // Shows the picked category name in the title text once a category has been chosen.
        category?.name?.let {
            binding.titleText.text = it
        }
    }

    /**
     * Finishes immediately only for an untouched form. Otherwise the confirmation dialog decides.
     */
    protected fun onBackAction() {
        val handled = handleAction("EXIT")
        if (handled) {
            finish()
        }
    }

    /**
     * Status arrives as an index into TaskStatus. The error code defaults to 200 when it is
     * absent, which counts as no account error.
     */
    override fun onReceiveResult(resultCode: Int, resultData: Bundle) {
        val state = TaskStatus.fromIndex(resultCode)
        val command = resultData.getString("command")
        val errorDetail = resultData.getString("error")
        val accountId = resultData.getString("accountId")
        // check to see if this error is an invalid account error
        val errorCode = resultData.getInt("error_code", 200)

        // Account errors take priority over the command. They post an auto-logout event and skip
        // all dialog and navigation handling.
        if (ErrorMessages.isAccountError(errorCode)) {
            // Requires the service to include "accountId" with account errors, or this line
            // throws.
            val autoLogout = AutoLogout(accountId!!, errorCode)
            EventBus.getDefault().post(
                MessageEvent(
                    MessageEvent.ACTION_AUTO_LOGOUT,
                    autoLogout
                )
            )
            return
        }

        // Skipped once the activity is destroyed, so no dialog or toast is shown on a dead window.
        if ("send_message" == command && !isDestroyed) {
            if (state == TaskStatus.RUNNING) {
                val text = resources.getString(R.string.sending_message)
                // RUNNING may arrive more than once, and a dialog is created only when none is
                // showing.
                if (progressDialog == null || !progressDialog!!.isShowing) {
                    progressDialog = ProgressDialog.show(this, "", text)
                    progressDialog!!.isIndeterminate = true
                    progressDialog!!.setCancelable(false)
                    progressDialog!!.setCanceledOnTouchOutside(false)
                }
            } else if (state == TaskStatus.FINISHED) {
                AppLogger.logVerbose(TAG, "onReceiveResult SEND_MESSAGE FINISHED")
                if (progressDialog != null) {
                    progressDialog!!.dismiss()
                }
                // A FINISHED result without a "result" message only dismisses the dialog and
                // leaves the screen open.
                val inboxMessage = resultData.getParcelable<Message>("result")
                if (inboxMessage != null) {
                    saveInboxMessage(inboxMessage)
                    openMessageDetail(inboxMessage)
                }
            } else if (state == TaskStatus.ERROR) {
                AppLogger.logVerbose(TAG, "onReceiveResult SEND_MESSAGE ERROR")
                if (progressDialog != null) {
                    progressDialog!!.dismiss()
                }
                Toast.makeText(this, errorDetail, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Asks message lists to refresh, opens the detail screen for the sent message and finishes, so
     * going back does not return to the filled form.
     */
    private fun openMessageDetail(message: Message) {
        AppCenterLogger.logEvent("Send an unsolicited message")
        val msgEvent = MessagesEvent(MessagesEvent.ACTION_REFRESH_MESSAGES, null)
        EventBus.getDefault().post(msgEvent)

        val intent = Intent(this, MessageDetailActivity::class.java)
        intent.putExtra("accountId", message.belongToId)
        intent.putExtra("message_id", message.id)
        intent.putExtra("message_source", message.source)
        startActivity(intent)
        finish()
    }

    /**
     * Builds an UNSOLICITED inbox entry from the server's copy of the message (id, title, body)
     * plus local state: the account nickname, the category name and the stored fix.
     */
    private fun saveInboxMessage(message: Message) {
        val inboxMessage: InboxMessage = InboxMessage()
        inboxMessage.type =  "UNSOLICITED"
        var location:  com.teldetro.mobile.iv.recipient.domain.EBLocation? = null
        if (this.location != null) {
            location =
                com.teldetro.mobile.iv.recipient.domain.EBLocation(this.location!!.latitude, this.location!!.longitude, System.currentTimeMillis())
        }
        if (location != null) {
            // Reverse geocoding requests at most one result, and an IOException leaves the entry
            // without an address.
            val geocoder = Geocoder(EBLibUtils.application!!, Locale.getDefault())
            var addresses: List<Address>? = null
            try {
                // The first address line becomes the entry's address, and an empty result list
                // leaves it null.
                addresses = geocoder.getFromLocation(location.latitude, location.longitude, 1)
            } catch (e: IOException) {
                e.printStackTrace()
            }

            if (addresses != null && !addresses.isEmpty()) {
                val address: Address = addresses[0]
                location.address = address.getAddressLine(0)
            }
        }
        inboxMessage.location = location
        inboxMessage.id = message.id
        inboxMessage.createAt = System.currentTimeMillis()
        inboxMessage.createBy = account?.nickname
        inboxMessage.title = message.title
        inboxMessage.body = message.body
        inboxMessage.category = category?.name

        // Publishes only when the account has an organization id. For example, id "42" in region
        // US gives the channel "mobile_42_mbinbox_us", and any other region gives the "_eu"
        // suffix.
        if (!TextUtils.isEmpty(account?.orgnizationId)) {
            val suffix = if (account?.region == Account.Region.US) "_us" else "_eu"
            PubNubManager.publishInboxMessage(
                account?.region,
                "mobile_" + account?.orgnizationId + "_mbinbox" + suffix,
                inboxMessage
            )
        }
    }

    /**
     * Every outcome ends in a handler message. Code 8 comes via onLocationReceived on success, 4
     * for a coarse fix, 6 when the finder cannot start and 5 when offline. Together these restore
     * the send item.
     */
    private fun requestLocation() {

        if (ConnectivityUtil.isConnected(this)) {
            // locationServiceType is fixed to GOOGLE, so this branch always runs when a connection
            // exists.
            if (MapEngine.GOOGLE === this.locationServiceType) {
                val callback = object : LocationFinder.LocationCallback2 {
                    override fun onLocationFound(location: Location) {
                        // On Android 12 and later any fix is accepted. Earlier versions require an
                        // accuracy under 1000 m, so a fix reported at 1500 m sends code 4 and is
                        // discarded.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            onLocationReceived(EBLocation(location))
                            AppLogger.logDebug(TAG, "Location latitude:" + location.latitude + ",longtude:" + location.longitude)
                        } else if (location.accuracy < 1000.0f) {
                            onLocationReceived(EBLocation(location))
                            AppLogger.logDebug(TAG, "Location latitude:" + location.latitude + ",longtude:" + location.longitude)
                        } else {
                            messageHandler.sendMessage(messageHandler.obtainMessage(4))
                        }
                    }
                }
                // A false return from start and a thrown exception are handled the same way, with
                // code 6.
                try {
                    val finder = LocationFinder()
                    if (!finder.start(this.applicationContext, callback)) {
                        messageHandler.sendMessage(messageHandler.obtainMessage(6))
                        AppLogger.logDebug(TAG, "location is null.")
                    }
                } catch (e: Exception) {
                    messageHandler.sendMessage(messageHandler.obtainMessage(6))
                    AppLogger.logDebug(TAG, "location is null.")
                }
            }
        } else {
            messageHandler.sendMessage(messageHandler.obtainMessage(5))
        }
    }

    override fun onDestroy() {
        // Dismissed before super.onDestroy so the dialog window does not outlive the activity.
        progressDialog?.dismiss()
        progressDialog = null
        super.onDestroy()
        attachmentUtils.onDestroy()
    }

    /**
     * Stores the fix before posting code 8, so topRightAction can see it once send reappears.
     */
    private fun onLocationReceived(location: EBLocation?) {
        if (location != null) {
            this.location = location
            messageHandler.sendMessage(messageHandler.obtainMessage(8))
        } else {
            val error = resources.getString(R.string.get_location_faild)
            AppLogger.logDebug("NewMessageActivity", error)
            val msg = android.os.Message()
            msg.what = 6
            messageHandler.sendMessage(msg)
            msg.arg1 = 2
        }
    }

}
