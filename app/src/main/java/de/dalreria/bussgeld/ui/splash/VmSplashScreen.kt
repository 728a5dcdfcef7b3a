/*
 * Runs the structure update on an IO coroutine and publishes its Boolean result through updateDone
 * for the splash screen to observe.
 */
package de.dalreria.bussgeld.ui.splash

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.dalreria.bussgeld.repository.RepositoryViolations
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class VmSplashScreen : ViewModel() {
    private val _updateDone = MutableLiveData<Boolean>()
    val updateDone: LiveData<Boolean>
        get() = _updateDone

    fun updateStructuresFile() {
        viewModelScope.launch(Dispatchers.IO) {
            val result = RepositoryViolations.fetchStructureUpdate()
            // Launches its own coroutine and is not awaited, so the result may be posted before
            // structure is read.
            prepareStructure()
            // postValue is used because this runs off the main thread.
            _updateDone.postValue(result)
        }
    }

    private fun prepareStructure() {
        viewModelScope.launch(Dispatchers.IO) {
            RepositoryViolations.structure
        }
    }
}
