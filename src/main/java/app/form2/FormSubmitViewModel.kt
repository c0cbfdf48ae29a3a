/*
 * Collects each item's answers for a form and submits them, tracking progress in the status
 * subject. recordValue stores values and a valid flag by item id. restoreState reloads items,
 * extra data, title and image from a bundle. submit sends items, answers and extra data through
 * FormSourceHolder.fetchForms off the main thread and reports on it, and onCleared clears the held
 * subscriptions.
 */
package app.form2

import android.os.Bundle
import androidx.lifecycle.ViewModel
import app.form.FormSourceHolder
import com.teldetro.mobile.model.FormConstants
import com.teldetro.mobile.model.FormItem
import com.teldetro.mobile.model.FormSubmitItem
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.schedulers.Schedulers

class FormSubmitViewModel : ViewModel() {

	/**
	 * A submit moves from FILLING to SUBMITTING, then to SUBMITTED on each result, or to
	 * SUBMIT_FAILED and straight back to FILLING on error.
	 */
	enum class SubmitStatus {
		FILLING,
		SUBMITTING,
		SUBMITTED,
        SUBMIT_FAILED,
	}

	private val disposables = CompositeDisposable()

    private val selectionStates = BehaviorSubject.create<Map<Long, Boolean>>()
    fun getSelectionStates(): BehaviorSubject<Map<Long, Boolean>> = selectionStates
    val imageSubject = BehaviorSubject.create<String>()
    val titleSubject = BehaviorSubject.createDefault("")
    val previousPageRequested = BehaviorSubject.create<Boolean>()
	val status = BehaviorSubject.createDefault(SubmitStatus.FILLING)

	var confirmationMessage: String? = null
        private set
	var items = ArrayList<FormItem>()
        private set

	private val selectionMap = HashMap<Long, Boolean>()
    private val submitItems = HashMap<Long, FormSubmitItem>()
    private var otherData: HashMap<String, String>? = null

	fun requestPreviousPage() {
		previousPageRequested.onNext(true)
	}

	/**
	 * A null item is ignored. A repeated item id replaces that item's earlier values and valid
	 * flag.
	 */
	fun recordValue(item: FormItem?, values: List<String>, isValid: Boolean) {
		item?.let {

			submitItems[item.id] = FormSubmitItem(
				item.id,
				item.name,
				values
			)
			selectionMap[item.id] = isValid
			// The same mutable map instance is emitted every time, so receivers see later changes
			// through it.
			selectionStates.onNext(selectionMap)
		}
	}

	fun notifySelection(position: Int) {
		selectionStates.onNext(selectionMap)
	}

	fun restoreState(savedInstanceState: Bundle?) {
		// Emits the current selections even when the bundle is null.
		selectionStates.onNext(selectionMap)
		savedInstanceState?.let { bundle ->
            confirmationMessage = bundle.getString(FormConstants.CONFIRMATION_MESSAGE)
            bundle.getString(FormConstants.FORM_IMAGE)?.let { imageUrl ->
                imageSubject.onNext(imageUrl)
            }
            val title = bundle.getString(FormConstants.FORM_TITLE)
            titleSubject.onNext(title ?: "Form")
            // A missing list resets items to empty instead of keeping the earlier ones.
            items = bundle.getParcelableArrayList(FormConstants.FORM_ITEMS) ?: ArrayList()
            otherData =
                bundle.getSerializable(FormConstants.OTHER_DATA) as HashMap<String, String>?
        }
	}

	fun submit() {
		status.onNext(SubmitStatus.SUBMITTING)
		val disposable = FormSourceHolder.fetchForms(items, submitItems.values.toList(), otherData)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .doOnError {
                status.onNext(SubmitStatus.SUBMIT_FAILED)
                status.onNext(SubmitStatus.FILLING)
            }
            .onErrorResumeWith(Observable.empty())
			.subscribe {
				status.onNext(SubmitStatus.SUBMITTED)
			}
		disposable.addTo(disposables)
	}

	override fun onCleared() {
		super.onCleared()
		disposables.clear()
	}
}
