/*
 * Holds the PDF source as either a URI or a file name, each in a BehaviorSubject that starts
 * empty. Every emission resets position to 0, and fromUri records which of the two subjects
 * emitted last.
 */
package app.ixvavik

import android.app.Application
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils

import androidx.lifecycle.AndroidViewModel

import io.reactivex.subjects.BehaviorSubject

class PdfViewModel(application: Application) : AndroidViewModel(application) {

    val uriSubject: BehaviorSubject<Uri> = BehaviorSubject.createDefault(Uri.EMPTY)
    val filenameSubject: BehaviorSubject<String> = BehaviorSubject.createDefault("")
    var position = 0
    var fromUri = true

    /**
     * BehaviorSubject replays its default value on subscribe, so both handlers run at once; the
     * filename handler runs second, which leaves fromUri false.
     */
    init {
        uriSubject.subscribe {
            fromUri = true
            position = 0
        }
        filenameSubject.subscribe {
            fromUri = false
            position = 0
        }
    }

    fun loadFromBundle(bundle: Bundle?) {
        if (bundle != null) {
            val uriString = bundle.getString("PDF_URI", "")
            // A non-empty URI takes priority. Otherwise the file name is emitted, even if it is
            // empty.
            if (!TextUtils.isEmpty(uriString)) {
                uriSubject.onNext(Uri.parse(uriString))
            } else {
                val fileName = bundle.getString("PDF_FILENAME", "")
                filenameSubject.onNext(fileName)
            }
        }
    }

}
