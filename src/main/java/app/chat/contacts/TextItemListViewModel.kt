/*
 * Keeps the latest item list in a BehaviorSubject for the text list screen, so a new subscriber at
 * once receives the last list pushed.
 */
package app.chat.contacts

import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.disposables.CompositeDisposable
import androidx.lifecycle.ViewModel
import items.TextItem

/** Holds the items shown by [TextItemAdapter]. */
class TextItemListViewModel : ViewModel() {

    private val disposables = CompositeDisposable()

    /**
     * It holds no value until a caller pushes one.
     */
    val itemsSubject: BehaviorSubject<List<TextItem>> = BehaviorSubject.create()

    override fun onCleared() {
        super.onCleared()
        disposables.clear()
    }
}
