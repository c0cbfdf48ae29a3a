/*
 * Shows one form question with one radio button per option, and records the text of the checked
 * option in a submit view model shared with the activity. `newInstance` puts the item and a back
 * flag into the arguments, and `onCreateView` passes them to a per-fragment navigation view model.
 * Each item emission sets the question text, rebuilds the option rows through `renderOptions`, and
 * binds the tooltip. A question with fewer than two options is recorded as valid straight away and
 * its options are hidden. Subscriptions are cleared in both `onDestroyView` and `onDestroy`.
 */
package app.form

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import app.form.ui.FragmentFormSingleBinding
import app.form.ui.ItemSingleEntryBinding
import app.form2.FormItemNavViewModel
import app.form2.FormSubmitViewModel
import com.teldetro.mobile.model.FormConstants
import com.teldetro.mobile.model.FormItem
import com.teldetro.mobile.model.FormVariableOptions
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * Form page that shows a question with one radio button per option.
 */
class FormRadioFragment : Fragment() {
    /**
     * Created per fragment in `onCreate`. It supplies the item and back streams after
     * `restoreArguments`.
     */
    private lateinit var viewModel: FormItemNavViewModel
    private lateinit var formViewModel: FormSubmitViewModel
    private lateinit var binding: FragmentFormSingleBinding

    /**
     * `clear` disposes the current subscriptions but keeps the composite usable, so a recreated
     * view can add new ones.
     */
    private val disposables = CompositeDisposable()

    private fun renderOptions(options: List<FormVariableOptions>) {
        // Removes the previous rows first, so a repeated item emission does not stack duplicate
        // radio buttons.
        binding.options.removeAllViews()

        if (options.size < 2) {
            // With fewer than two options there is nothing to choose, so the value is recorded as valid.
            val item = viewModel.itemSubject.value
            // With one option the single text is recorded, and with none an empty list is
            // recorded; both count as valid.
            val responses = options.map { it.text }
            val valid = true
            formViewModel.recordValue(item, responses, valid)

            binding.instructions.visibility = View.GONE
            binding.options.visibility = View.GONE
        } else {
            binding.instructions.visibility = View.VISIBLE
            binding.options.visibility = View.VISIBLE
        }

        // Rows are still inflated when the container is hidden. Each row is attached directly to
        // `binding.options` because `attachToRoot` is true.
        for (option in options) {
            val optionView = ItemSingleEntryBinding.inflate(layoutInflater, binding.options, true)
            optionView.item = option
            // Every row comes from the same layout, so each radio button gets a fresh generated id
            // to keep the ids distinct.
            optionView.radioButton.id = View.generateViewId()
            // The lambda captures this loop's `option`, so each button reports its own option.
            optionView.radioButton.setOnCheckedChangeListener { button, isChecked ->
                onOptionChecked(option, button, isChecked)
            }
        }
    }

    /**
     * Acts only on a check. Unchecks caused by moving to another option are ignored, so the last
     * checked option's text is what gets recorded. A single selection is always recorded as valid.
     */
    private fun onOptionChecked(
        option: FormVariableOptions,
        button: CompoundButton,
        isChecked: Boolean
    ) {
        if (isChecked) {
            val item = viewModel.itemSubject.value
            val responses = listOf(option.text)
            val valid = true
            formViewModel.recordValue(item, responses, valid)
        }
    }

    private fun onBackClicked(view: View) {
        formViewModel.requestPreviousPage()
    }

    private fun bindTooltip(item: FormItem) {
        if (TextUtils.isEmpty(item.tooltip)) {
            binding.tooltip.visibility = View.GONE
        } else {
            binding.tooltip.visibility = View.VISIBLE
            binding.tooltip.setOnClickListener {
                showTooltipDialog(
                    item,
                    it
                )
            }
        }
    }

    private fun showTooltipDialog(item: FormItem, view: View) {
        // `activity!!` throws if the fragment is detached when the tooltip is tapped.
        AlertDialog.Builder(activity!!)
            .setMessage(item.tooltip)
            .show()
    }

    companion object {
        /**
         * `formItems[index]` throws for an out-of-range index. `HAS_BACK` is false only for index
         * 0.
         */
        fun newInstance(formItems: List<FormItem>, index: Int): FormRadioFragment {
            val fragment = FormRadioFragment()
            val args = Bundle()
            args.putParcelable(FormConstants.FORM_ITEM, formItems[index])
            args.putBoolean(FormConstants.HAS_BACK, index > 0)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Activity-scoped, so this fragment shares the submit view model with the other page
        // fragments in the same activity.
        formViewModel = ViewModelProviders.of(activity!!).get(FormSubmitViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(FormItemNavViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Must come before the subscriptions below so they observe subjects built from these
        // arguments.
        viewModel.restoreArguments(arguments)
        binding = FragmentFormSingleBinding.inflate(inflater)

        disposables.add(viewModel.itemSubject.subscribe {
            binding.questionText.text = it.name
            val options = it.variableOptions ?: emptyList()
            renderOptions(options)
            bindTooltip(it)
        })

        disposables.add(viewModel.backSubject.subscribe {
            binding.back.visibility = if (it) View.VISIBLE else View.GONE
        })
        // Going back is delegated to the shared view model, which decides which page is shown.
        binding.back.setOnClickListener { onBackClicked(it) }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the subscriptions from writing into a binding whose view has been destroyed.
        disposables.clear()
    }

    override fun onDestroy() {
        super.onDestroy()
        // When the view has already been torn down, this clear finds the composite empty and does
        // nothing.
        disposables.clear()
    }
}
