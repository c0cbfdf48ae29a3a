/*
 * Keeps one ResourceHolder per ViewModel, creating it on first use and releasing it when the
 * ViewModel is cleared.
 */
package app.gartero

import androidx.lifecycle.ViewModel
import app.resource.ResourceHolder

class SafetyResourceViewModel : ViewModel() {
    private val lazyResource = lazy { ResourceHolder() }

    fun getResource(): ResourceHolder {
        return lazyResource.value
    }

    override fun onCleared() {
        super.onCleared()
        getResource().release()
    }
}
