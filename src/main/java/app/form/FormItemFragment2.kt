/*
 * Shows one free-text form item in a text area and records each edit in a submit view model shared
 * by the activity. The value counts as answered only while the text is non-empty. An empty,
 * unanswered value is recorded as soon as the view is built. A positive maxLength caps input with
 * a length filter and shows a character counter. A touch listener stops scrolling parents from
 * taking over gestures that start in the text area. Subscriptions are cleared in onDestroy.
 */
package app.form

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.teldetro.mobile.model.FormConstants
import com.teldetro.mobile.model.FormItem
import app.form.ui.BaseFormTextAreaBinding
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.resources2.StringResources
import app.form2.FormItemEventViewModel
import app.form2.FormSubmitViewModel

class FormItemFragment2 : Fragment() {

    private lateinit var binding: BaseFormTextAreaBinding
    private lateinit var viewModel: FormItemEventViewModel
    private lateinit var formViewModel: FormSubmitViewModel

    private val disposables = CompositeDisposable()

    private fun onBackClicked(v: View) {
        formViewModel.requestPreviousPage()
    }

    private fun bindTooltip(formItem: FormItem) {
        if (TextUtils.isEmpty(formItem.tooltip)) {
            binding.tooltip.visibility = View.GONE
        } else {
            binding.tooltip.visibility = View.VISIBLE
            binding.tooltip.setOnClickListener { showTooltipDialog(formItem, it) }
        }
    }

    private fun showTooltipDialog(formItem: FormItem, view: View): Unit {
        val builder = AlertDialog.Builder(requireActivity())

        builder.setMessage(formItem.tooltip)
                .show()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // requireActivity throws if the fragment has no host; inside onAttach it always has one.
        this.formViewModel = ViewModelProviders.of(requireActivity()).get(FormSubmitViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        this.viewModel = ViewModelProviders.of(this).get(FormItemEventViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewModel.restoreArguments(arguments)

        binding =
                BaseFormTextAreaBinding.inflate(inflater)

        viewModel.itemSubject.subscribe {
            binding.questionText.text = it.name
            // A maxLength of zero or less means no limit: no filter is set and the counter is
            // hidden. With 200, input stops at 200 characters.
            if (it.maxLength > 0) {
                // setFilters replaces the whole filter array, so any filter set earlier on the
                // text area is dropped.
                binding.textarea.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(it.maxLength)))
                binding.charCount.visibility = View.VISIBLE
            } else
                binding.charCount.visibility = View.GONE
            bindTooltip(it)
        }.addTo(disposables)

        viewModel.backSubject.subscribe {
            binding.back.visibility = if (it) View.VISIBLE else View.GONE
        }.addTo(disposables)

        binding.back.setOnClickListener(this::onBackClicked)

        // Gives the item an empty, unanswered entry before the user types anything.
        formViewModel.recordValue(viewModel.itemSubject.value, listOf(""), false)

        binding.textarea.addTextChangedListener(object : TextWatcher {

            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                // Edits that arrive before the item has been emitted are ignored, since the
                // counter and the record both need it.
                if (viewModel.itemSubject.hasValue()) {

                    val length = s?.length ?: 0

                    // Shows typed length against the limit; for example, 12 typed characters with
                    // maxLength 200 are formatted with 12 and 200.
                    binding.charCount.text = getString(StringResources.char_count_label, length, viewModel.itemSubject.value?.maxLength ?: 0)

                    // The answered flag follows the length, so deleting all the text records an
                    // empty string as unanswered again.
                    formViewModel.recordValue(viewModel.itemSubject.value, listOf(s?.toString() ?: ""), length > 0)
                }
            }
        })
        binding.textarea.setOnTouchListener(EditTextTouchListener())
        return binding.root
    }


    /**
     * When a press starts on an EditText, the parent is asked not to intercept the gesture, so the
     * field can scroll its own text. On release, the parent may intercept again. Views of any
     * other type are left alone.
     */
    class EditTextTouchListener : View.OnTouchListener {

        override fun onTouch(view: View?, motionEvent: MotionEvent?): Boolean {
            // Disallow parent to intercept touch event.
            if (view != null) {
                if (view is EditText) {
                    if (motionEvent?.action == MotionEvent.ACTION_DOWN)
                        view.parent?.requestDisallowInterceptTouchEvent(true)
                    if (motionEvent?.action == MotionEvent.ACTION_UP)
                        view.parent?.requestDisallowInterceptTouchEvent(false)
                }
            }
            // Returning false leaves the event unconsumed, so the EditText still handles focus,
            // cursor placement and scrolling itself.
            return false
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        disposables.clear()
    }

    companion object Factory {
        fun newInstance(formItems: List<FormItem>, position: Int) = FormItemFragment2().apply {
            arguments = Bundle().apply {
                putParcelable(FormConstants.FORM_ITEM, formItems[position])
                // Back is offered for every position except 0; a position outside the list throws
                // IndexOutOfBoundsException.
                putBoolean(FormConstants.HAS_BACK, position > 0)
            }
        }
    }

}
