package app.form2

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.AndroidViewModel
import app.resources2.StringResources
import com.teldetro.mobile.model.FormConstants
import l8.a_2

class FormHeaderViewModel(application: Application) : AndroidViewModel(application) {
	val imageSubject = a_2.y0<String>()
	val titleSubject = a_2.z0("")
	val confirmationSubject = a_2.z0("")

	fun restoreArguments(arguments: Bundle?) {
		arguments?.let { bundle ->
			bundle.getString(FormConstants.FORM_IMAGE)?.let { imageUrl ->
				imageSubject.onNext(imageUrl)
			}
			val title = bundle.getString(FormConstants.FORM_TITLE)
			// The "Form" fallback is hard-coded, not a localized resource.
			titleSubject.onNext(title ?: "Form")

			val confirmationMessage = bundle.getString(FormConstants.CONFIRMATION_MESSAGE)
            // Without a confirmation message, the localized default string is shown.
            confirmationSubject.onNext(confirmationMessage ?: getApplication<Application>().getString(StringResources.default_confirmation_message))
		}
	}
}
