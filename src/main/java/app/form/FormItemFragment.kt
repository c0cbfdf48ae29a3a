/*
 * Shows one form question and its options in a list adapter, and reports the chosen option texts
 * plus a validity flag to a submit view model shared with the hosting activity. `newInstance` puts
 * the item and a back-button flag into the fragment arguments, and `onCreateView` passes those
 * arguments to a per-fragment state view model. It then subscribes to that view model's item and
 * back streams to fill the binding. `onAttach` and `onCreate` must have set both view models
 * before `onCreateView` uses them. Every checkbox change reads the whole selection again from the
 * adapter.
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
import app.form.ui.BaseQuestionPageBinding
import app.form2.FormItemStateViewModel
import app.form2.FormSubmitViewModel
import com.teldetro.mobile.model.FormConstants
import com.teldetro.mobile.model.FormItem
import com.teldetro.mobile.model.FormVariableOptions
import forms.FormOptionsAdapter
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo

/**
 * Form page that shows a question with a list of selectable options.
 */
class FormItemFragment : Fragment() {
    /**
     * Created per fragment in `onCreate`. It supplies the item and back streams once
     * `restoreArguments` has been given the fragment arguments.
     */
    private lateinit var viewModel: FormItemStateViewModel
    /**
     * Scoped to the activity through `ViewModelProviders.of(activity!!)`, so every page fragment
     * in the same activity records into the same instance.
     */
    private lateinit var formViewModel: FormSubmitViewModel
    private lateinit var binding: BaseQuestionPageBinding
    private lateinit var adapter: FormOptionsAdapter

    /**
     * Holds the item and back subscriptions added in `onCreateView`.
     */
    private val disposables = CompositeDisposable()

    /**
     * Ignores `button` and `isChecked` and reads the full selection from the adapter. With two
     * options checked, `responses` holds both texts and `valid` is true. With all unchecked, it is
     * an empty list and `valid` is false.
     */
    private fun onOptionChecked(button: CompoundButton, isChecked: Boolean) {
        val item = viewModel.itemSubject.value
        val responses = adapter.selectedOptions.map { it.text }
        val valid = adapter.selectedOptions.size > 0
        formViewModel.recordValue(item, responses, valid)
    }

    private fun onBackClicked(view: View) {
        formViewModel.requestPreviousPage()
    }

    /**
     * `TextUtils.isEmpty` treats a null tooltip as empty, so items without a tooltip hide the view
     * and get no click listener.
     */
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

    /**
     * `activity!!` throws if the fragment is not attached when the tooltip is tapped.
     */
    private fun showTooltipDialog(item: FormItem, view: View) {
        AlertDialog.Builder(activity!!)
            .setMessage(item.tooltip)
            .show()
    }

    companion object {
        /**
         * `formItems[index]` throws for an index outside the list. `HAS_BACK` is false only for
         * index 0, for example index 0 gives false and index 2 gives true.
         */
        fun newInstance(formItems: List<FormItem>, index: Int): FormItemFragment {
            val fragment = FormItemFragment()
            val args = Bundle()
            args.putParcelable(FormConstants.FORM_ITEM, formItems[index])
            args.putBoolean(FormConstants.HAS_BACK, index > 0)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        formViewModel = ViewModelProviders.of(activity!!).get(FormSubmitViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(FormItemStateViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Runs before the subscriptions below, so they read subjects built from these arguments.
        viewModel.restoreArguments(arguments)
        binding = BaseQuestionPageBinding.inflate(inflater)
        adapter =
            FormOptionsAdapter()
        // The listener is set before the adapter is attached to the view, so changes from the user
        // go straight to `onOptionChecked`.
        adapter.checkedChangeListener = CompoundButton.OnCheckedChangeListener { button, isChecked ->
            onOptionChecked(
                button,
                isChecked
            )
        }

        binding.options.adapter = adapter

        disposables.add(viewModel.itemSubject.subscribe {
            // A null `variableOptions` becomes an empty list, which takes the fewer-than-two
            // branch.
            val options = it.variableOptions ?: emptyList()

            binding.questionText.text = it.name
            adapter.options = options
            // Defaults are selected before the else branch reads `adapter.selectedOptions`, so any
            // default that gets selected counts toward the recorded value.
            adapter.selectOptionsByText(it.defaultValues)

            if (options.size < 2) {
                // With fewer than two options there is nothing to choose, so the value is recorded as valid.
                val item = viewModel.itemSubject.value
                // Records every option text. One option gives a single-element list, and no
                // options give an empty list; both are still valid.
                val responses = options.map { it.text }
                val valid = true
                formViewModel.recordValue(item, responses, valid)

                binding.instructions.visibility = View.GONE
                binding.options.visibility = View.GONE
            } else {
                // Records the selection as soon as the item arrives. If no default ends up
                // selected, `responses` is empty and `valid` is false until the user checks an
                // option.
                val item = viewModel.itemSubject.value
                val responses = adapter.selectedOptions.map { it.text }
                val valid = adapter.selectedOptions.size > 0
                formViewModel.recordValue(item, responses, valid)

                binding.instructions.visibility = View.VISIBLE
                binding.options.visibility = View.VISIBLE
            }

            bindTooltip(it)
        })

        // The back button is visible only while `backSubject` emits true.
        disposables.add(viewModel.backSubject.subscribe {
            binding.back.visibility = if (it) View.VISIBLE else View.GONE
        })
        binding.back.setOnClickListener { onBackClicked(it) }

        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels both subscriptions when the fragment itself is destroyed.
        disposables.clear()
    }
}
