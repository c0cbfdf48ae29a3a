/*
 * Keeps a date-time for a form field and emits it as formatted strings. restoreArguments pushes
 * the bundled item and back flag into subjects, and onDateSet replaces only the date part, so the
 * time of day set at construction stays.
 */
package app.form2

import android.os.Bundle
import androidx.lifecycle.ViewModel
import com.teldetro.mobile.model.FormConstants
import com.teldetro.mobile.model.FormItem
import io.reactivex.rxjava3.subjects.BehaviorSubject
import org.joda.time.DateTime

class DatePickerViewModel : ViewModel() {
	val itemSubject = BehaviorSubject.create<FormItem>()
	val backSubject = BehaviorSubject.createDefault(true)
	var date = DateTime()
        private set

	private val dateFormat = "MM/dd/yyyy"
	private val timeFormat = "hh:mm a"

	val dateText = BehaviorSubject.create<String>()
	val timeText = BehaviorSubject.create<String>()

	private var hasPickedDate = false

	fun restoreArguments(arguments: Bundle?) {
		arguments?.let {
			it.getParcelable<FormItem>(FormConstants.FORM_ITEM)?.let { formItem ->
				itemSubject.onNext(formItem)
			}
			backSubject.onNext(it.getBoolean(FormConstants.HAS_BACK))
		}
	}

	fun onDateSet(year: Int, month: Int, day: Int) {
		// Adds 1 because Joda months run from 1 to 12, so an incoming 0 becomes January.
		date = date.withDate(year, month + 1, day)
		dateText.onNext(date.toString(dateFormat))

		// The time text is sent only on the first pick.
		if (!hasPickedDate) {
			timeText.onNext(date.toString(timeFormat))
		}

		hasPickedDate = true
	}
}
