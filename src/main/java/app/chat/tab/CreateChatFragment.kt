/*
 * Holds the group-name input of chat creation and shows the view model's error text under it. The
 * view model is taken from the hosting activity, so the typed name lives in an instance that
 * outlasts this fragment and is shared with anything else asking that activity for it. Input flows
 * out through setGroupName on every keystroke, and errors flow back in through the errorMessage
 * stream, which drives the label.
 */
package app.chat.tab

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.binding.ChatGroupNameBinding
import app.ixvavik.NewChatViewModel
import app.res.LayoutIds

import io.reactivex.disposables.CompositeDisposable

class CreateChatFragment : Fragment() {

   private val disposables = CompositeDisposable()

   private lateinit var binding: ChatGroupNameBinding
   private lateinit var viewModel: NewChatViewModel

   @SuppressLint("CheckResult")
   override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
   ): View {
      viewModel = ViewModelProvider(requireActivity()).get(NewChatViewModel::class.java)
      binding = DataBindingUtil.inflate(inflater, LayoutIds.fragment_create_chat, container, false)
      binding.lifecycleOwner = this

      binding.nameInput.addTextChangedListener(object : TextWatcher {
         override fun afterTextChanged(s: Editable?) {}

         override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
         // Sends the full text on every change, including an edit that empties the field, so the
         // view model holds the current name after each keystroke.
         override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            viewModel.setGroupName(s.toString())
         }
      })

      // An empty message means no error: the label is set to GONE so it takes no space. Any other
      // text is shown as is.
      disposables.add(viewModel.errorMessage.subscribe { errorMessage ->
         if (errorMessage.isEmpty()) {
            binding.descriptionLabel.visibility = View.GONE
         } else {
            binding.descriptionLabel.visibility = View.VISIBLE
            binding.descriptionLabel.text = errorMessage
         }
      })

      return binding.root
   }

   override fun onDestroy() {
      super.onDestroy()

      // Ends the error subscription so the stream no longer holds this fragment and its binding.
      disposables.dispose()
   }
}
