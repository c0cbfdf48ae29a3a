package app.form2

import android.os.Bundle
import androidx.lifecycle.ViewModel
import app.form.FormSourceHolder
import com.teldetro.mobile.model.FormConstants
import com.teldetro.mobile.model.FormItem
import com.teldetro.mobile.model.FormSubmitItem
import l8.a_2
import n7.k_2
import q7.b_2

/**
 * Status sequence: FILLING, then SUBMITTING while a request runs, then SUBMITTED, or SUBMIT_FAILED
 * followed straight away by FILLING.
 */
class FormSubmitViewModel : ViewModel() {

	enum class SubmitStatus {
		FILLING,
		SUBMITTING,
		SUBMITTED,
        SUBMIT_FAILED,
	}

	private val disposables = b_2()

    private val selectionStates = a_2.y0<Map<Long, Boolean>>()
    fun getSelectionStates(): a_2<Map<Long, Boolean>> = selectionStates
    val imageSubject = a_2.y0<String>()
    val titleSubject = a_2.z0("")
    val submitRequested = a_2.y0<Boolean>()
	val status = a_2.z0(SubmitStatus.FILLING)

	var confirmationMessage: String? = null
        private set
	var items = ArrayList<FormItem>()
        private set

	private val selectionMap = HashMap<Long, Boolean>()
    private val submitItems = HashMap<Long, FormSubmitItem>()
    private var otherData: HashMap<String, String>? = null

	fun requestSubmit() {
		submitRequested.onNext(true)
	}

	/**
	 * A null item is ignored. A repeated item id replaces that item's earlier values and attach
	 * flag.
	 */
	fun recordValue(item: FormItem?, values: List<String>, isAttach: Boolean) {
		item?.let {

			submitItems[item.id] = FormSubmitItem(
				item.id,
				item.name,
				values
			)
			selectionMap[item.id] = isAttach
			// The same mutable map instance is emitted every time, not a copy.
			selectionStates.onNext(selectionMap)
		}
	}

	fun notifySelection(position: Int) {
		selectionStates.onNext(selectionMap)
	}

	fun restoreState(savedInstanceState: Bundle?) {
		// Emitted before the bundle check, so it runs even when there is no saved state.
		selectionStates.onNext(selectionMap)
		savedInstanceState?.let { bundle ->
            confirmationMessage = bundle.getString(FormConstants.CONFIRMATION_MESSAGE)
            bundle.getString(FormConstants.FORM_IMAGE)?.let { imageUrl ->
                imageSubject.onNext(imageUrl)
            }
            val title = bundle.getString(FormConstants.FORM_TITLE)
            titleSubject.onNext(title ?: "Form")
            // A missing list leaves an empty item list.
            items = bundle.getParcelableArrayList(FormConstants.FORM_ITEMS) ?: ArrayList()
            otherData =
                bundle.getSerializable(FormConstants.OTHER_DATA) as HashMap<String, String>?
        }
	}

	fun submit() {
		status.onNext(SubmitStatus.SUBMITTING)
		// HashMap values have no defined order, so submitted entries may not follow item order.
		val disposable = FormSourceHolder.fetchForms(items, submitItems.values.toList(), otherData)
            .j0(k8.a_2.c()).U(p7.a_2.a())
            .B {
                // FILLING is emitted right after the failure, so the form can be edited and
                // submitted again.
                status.onNext(SubmitStatus.SUBMIT_FAILED)
                status.onNext(SubmitStatus.FILLING)
            }
            .W(k_2.D())
			.f0 {
				status.onNext(SubmitStatus.SUBMITTED)
			}
		j8.a_2.a(disposable, disposables)
	}

	override fun onCleared() {
		super.onCleared()
		// Disposes the submission subscription when the ViewModel is cleared.
		disposables.d()
	}
}
