/*
 * A singleton holds at most one pluggable FormSource for the whole process. fetchForms hands the
 * form items, the user values and the device info to it and returns its stream of strings.
 */
package app.form

import com.teldetro.mobile.model.FormItem
import com.teldetro.mobile.model.FormSubmitItem
import java.util.HashMap
import io.reactivex.rxjava3.core.Observable

object FormSourceHolder {

    private var formSource: FormSource? = null

    /**
     * Replaces any earlier source; null unsets it.
     */
    fun setFormSource(formSource: FormSource?) {
        this.formSource = formSource
    }

    // Falls back to an empty stream when no source is set.
    fun fetchForms(formItems: List<FormItem>, userValues: List<FormSubmitItem>, deviceInfo: HashMap<String, String>?): Observable<String> {
        return formSource?.load(formItems, userValues, deviceInfo) ?: Observable.empty()
    }

    interface FormSource {
        fun load(formItems: List<FormItem>, userValues: List<FormSubmitItem>, deviceInfo: HashMap<String, String>?): Observable<String>
    }
}
