package app.chat.contacts

import androidx.lifecycle.ViewModel
import items.TextItem

/** Holds the items shown by [TextItemAdapter]. */
class TextItemListViewModel : ViewModel() {

    private val disposables = q7.b_2()

    /**
     * Callers always get this same instance for the view model's lifetime.
     */
    val itemsSubject: l8.a_2<List<TextItem>> = l8.a_2.y0()

    override fun onCleared() {
        super.onCleared()
        disposables.d()
    }
}
