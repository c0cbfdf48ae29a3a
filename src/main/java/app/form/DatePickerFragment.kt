/*
 * Shows one form item as a date field. Picking a date in a dialog passes it to a view model owned
 * by this fragment, and that view model's text streams update the screen. Each update also records
 * the date as an ISO string in a view model shared by the whole activity. The shared view model is
 * fetched in onAttach and the local one in onCreate, so both exist before onCreateView uses them.
 * Every subscription is collected in one container that onDestroy clears.
 */
package app.form

import android.app.DatePickerDialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.teldetro.mobile.model.FormConstants
import com.teldetro.mobile.model.FormItem
import databinding.FormDatePickerBinding
import io.reactivex.rxjava3.kotlin.addTo
import org.joda.time.format.ISODateTimeFormat
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.form2.DatePickerViewModel
import app.form2.FormSubmitViewModel

class DatePickerFragment : Fragment() {

    private lateinit var binding: FormDatePickerBinding
    private lateinit var viewModel: DatePickerViewModel
    private lateinit var formViewModel: FormSubmitViewModel

    private val disposables = CompositeDisposable()

    private fun onDatePicked(view: DatePicker?, year: Int, month: Int, day: Int) {
        viewModel.onDateSet(year, month, day)
    }

    private fun bindTooltip(formItem: FormItem) {
        if (TextUtils.isEmpty(formItem.tooltip)) {
            binding.tooltipButton.visibility = View.GONE
        } else {
            binding.tooltipButton.visibility = View.VISIBLE
            binding.tooltipButton.setOnClickListener { showTooltipDialog(formItem, it) }
        }
    }

    private fun showTooltipDialog(formItem: FormItem, view: View): Unit {
        val builder = AlertDialog.Builder(activity!!)

        builder.setMessage(formItem.tooltip)
                .show()
    }

    private fun submitDate() {
        // Formats the date as ISO date-time without milliseconds and marks the item as answered;
        // it runs on every dateText or timeText emission, so each change re-records the value.
        formViewModel.recordValue(viewModel.itemSubject.value, listOf(viewModel.date.toString(ISODateTimeFormat.dateTimeNoMillis())), true)
    }

    private fun onBackClicked(v: View) {
        formViewModel.requestPreviousPage()
    }

    private fun showDatePicker(v: View) {
        // Joda months start at 1 but DatePickerDialog months start at 0, hence the minus one:
        // March (3) opens as month 2, and the picked month is passed on still 0-based.
        DatePickerDialog(activity!!, DatePickerDialog.OnDateSetListener { view, year, month, day ->
            onDatePicked(view, year, month, day)
        }, viewModel.date.year, viewModel.date.monthOfYear - 1, viewModel.date.dayOfMonth).show()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Activity scope lets every page fragment of the form record into the same submit view
        // model.
        formViewModel = ViewModelProviders.of(activity!!).get(FormSubmitViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        this.viewModel = ViewModelProviders.of(this).get(DatePickerViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Arguments are passed to the view model on each view creation, before any of the
        // subscriptions below.
        viewModel.restoreArguments(arguments)

        binding =
                FormDatePickerBinding.inflate(inflater)

        viewModel.itemSubject.subscribe {
            binding.nameView.text = it.name
            bindTooltip(it)
        }.addTo(disposables)

        viewModel.dateText.subscribe {
            binding.dateView.setText(it)
            submitDate()
        }.addTo(disposables)
        viewModel.timeText.subscribe {
            binding.timeView.setText(it)
            submitDate()
        }.addTo(disposables)

        // The clear button acts as a back button and is shown only when the item is not the first
        // page.
        viewModel.backSubject.subscribe {
            binding.clearButton.visibility = if (it) View.VISIBLE else View.GONE
        }.addTo(disposables)

        binding.clearButton.setOnClickListener(this::onBackClicked)
        binding.dateView.setOnClickListener(this::showDatePicker)

        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()

        disposables.clear()
    }

    companion object Factory {
        fun newInstance(formItems: List<FormItem>, position: Int) = DatePickerFragment().apply {
            arguments = Bundle().apply {
                putParcelable(FormConstants.FORM_ITEM, formItems[position])
                // Back is offered for every position except 0; a position outside the list throws
                // IndexOutOfBoundsException.
                putBoolean(FormConstants.HAS_BACK, position > 0)
            }
        }
    }

}
