package com.teldetro.mobile.incidentchatmodule.view

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.PopupMenu
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.IncidentChatFragmentBinding
import app.chat.tab.ChatActionListener
import app.ixvavik.ChatViewModel
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.incidentchatmodule.db.ChatRepository
import com.teldetro.mobile.util.AttachmentUtils
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

/**
 * The conversation ChatActivity shows: the messages of ChatActivity's ChatViewModel (with their
 * participants and receipts), the row to type and send a message, and the attachment button that
 * picks an image from the gallery and sends it.
 */
class DraleRelFragment : Fragment(), ChatActionListener {

    private lateinit var viewModel: ChatViewModel
    private lateinit var binding: IncidentChatFragmentBinding
    private lateinit var adapter: ChatAdapter
    private lateinit var attachmentUtils: AttachmentUtils
    private val disposables = CompositeDisposable()
    // The photo picker's result: a picked image is saved by AttachmentUtils and sent; a dismissed picker sends nothing.
    private val pickImage = registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
        if (uri != null && attachmentUtils.onActivityResult(uri)) sendPickedImage()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewModel = ViewModelProvider(requireActivity()).get(ChatViewModel::class.java)
        binding = IncidentChatFragmentBinding.inflate(inflater, container, false)
        val root = binding.root
        adapter = ChatAdapter(this, requireContext(), disposables)
        attachmentUtils = AttachmentUtils(requireActivity(), this)
        attachmentUtils.setPhotoPickerLauncher { pickImage }

        val recycler = root.findViewById<RecyclerView>(R.id.recyclerview)!!
        recycler.layoutManager = LinearLayoutManager(context).apply { stackFromEnd = true }
        recycler.adapter = adapter

        val input = root.findViewById<EditText>(R.id.message_input)!!
        root.findViewById<View>(R.id.send)!!.setOnClickListener {
            val text = input.text.toString().trim()
            // Blank text sends nothing.
            if (text.isNotEmpty()) {
                viewModel.sendAttachments(listOf(ChatViewModel.MessagePart.TextPart(text)))
                input.setText("")
            }
        }
        root.findViewById<View>(R.id.attachment_icon)!!.setOnClickListener {
            attachmentUtils.choosePhotos()
        }

        disposables.add(viewModel.conversationDetailsStream.subscribe({ details ->
            adapter.setParticipants(details.contacts)
            adapter.setDownloadReceipts(details.receipts)
            adapter.setItems(details.messages)
            if (adapter.itemCount > 0) {
                recycler.scrollToPosition(adapter.itemCount - 1)
            }
        }, {
            Timber.tag(DraleRelFragment::class.java.simpleName).e(it, "error in getting the conversation")
        }))
        viewModel.receiptsLiveData.observe(viewLifecycleOwner) { adapter.setReadReceipts(it) }
        return root
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The picked image is saved by AttachmentUtils, then sent as one gallery attachment.
        if (attachmentUtils.onActivityResult(requestCode, resultCode, data)) {
            sendPickedImage()
        }
    }

    private fun sendPickedImage() {
        viewModel.sendAttachments(listOf(ChatViewModel.MessagePart.GalleryAttachmentPart(attachmentUtils)))
    }

    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }

    /** A message came into view without its read receipt: the view model marks it read. */
    override fun onChatSelected(chatId: String) {
        viewModel.retryMessage(chatId)
    }

    /** A message that failed to send: offer to send it again or to delete it. */
    override fun onChatAction(chatId: String, actionView: View) {
        PopupMenu(requireContext(), actionView).apply {
            menu.add(0, 1, 0, R.string.retry_message)
            menu.add(0, 2, 1, R.string.delete_message)
            setOnMenuItemClickListener { item ->
                when (item.itemId) {
                    1 -> resend(chatId)
                    2 -> viewModel.hideMessage(chatId)
                }
                true
            }
        }.show()
    }

    /** The receipts line of a message: its details with who received and read it. */
    override fun onChatDeleted(chatId: String) {
        viewModel.resendMessage(chatId)
    }

    private fun resend(messageId: String) {
        val repository = ChatRepository.getInstance(requireContext())
        disposables.add(io.reactivex.Observable.fromCallable { listOfNotNull(repository.findMessageById(messageId)) }
            .subscribeOn(Schedulers.io())
            .subscribe({ found ->
                found.firstOrNull()?.let {
                    it.messageSendError = null
                    viewModel.sendMessage(it)
                }
            }, { Timber.tag(DraleRelFragment::class.java.simpleName).e(it, "error in resending") }))
    }
}
