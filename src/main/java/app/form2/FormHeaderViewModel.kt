/*
 * Turns fragment arguments into header subjects: an image URL only when present, a title that
 * defaults to "Form", and a confirmation message that defaults to a string resource. A null bundle
 * emits nothing, so the title and confirmation keep their empty-string defaults and the image
 * subject stays without a value.
 */
package app.form2

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.AndroidViewModel
import app.resources2.StringResources
import com.teldetro.mobile.model.FormConstants
import io.reactivex.rxjava3.subjects.BehaviorSubject

class FormHeaderViewModel(application: Application) : AndroidViewModel(application) {
	val imageSubject = BehaviorSubject.create<String>()
	val titleSubject = BehaviorSubject.createDefault("")
	val confirmationSubject = BehaviorSubject.createDefault("")

	fun restoreArguments(arguments: Bundle?) {
		arguments?.let { bundle ->
			bundle.getString(FormConstants.FORM_IMAGE)?.let { imageUrl ->
				imageSubject.onNext(imageUrl)
			}
			val title = bundle.getString(FormConstants.FORM_TITLE)
			titleSubject.onNext(title ?: "Form")

			val confirmationMessage = bundle.getString(FormConstants.CONFIRMATION_MESSAGE)
            confirmationSubject.onNext(confirmationMessage ?: getApplication<Application>().getString(StringResources.default_confirmation_message))
		}
	}
}
