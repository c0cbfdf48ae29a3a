/*
 * Bare ViewModel with no state; onCleared only calls the parent.
 */
package app.chat.contacts

import androidx.lifecycle.ViewModel

class PlainViewModel : ViewModel() {
    override fun onCleared() {
        super.onCleared()
    }
}
