/*
 * Republishes the form item and back flag from fragment arguments. A missing item leaves
 * itemSubject empty. A bundle without HAS_BACK emits false, while a null bundle keeps the default
 * true.
 */
package app.form2

import android.os.Bundle
import androidx.lifecycle.ViewModel
import com.teldetro.mobile.model.FormConstants
import com.teldetro.mobile.model.FormItem
import io.reactivex.rxjava3.subjects.BehaviorSubject

class FormItemEventViewModel : ViewModel() {
	val itemSubject = BehaviorSubject.create<FormItem>()
	val backSubject = BehaviorSubject.createDefault(true)

	fun restoreArguments(arguments: Bundle?) {
		arguments?.let {
			it.getParcelable<FormItem>(FormConstants.FORM_ITEM)?.let { formItem ->
				itemSubject.onNext(formItem)
			}
			backSubject.onNext(it.getBoolean(FormConstants.HAS_BACK))
		}
	}
}
