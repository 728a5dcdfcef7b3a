/*
 * View state for the screen that shows one violation and its fine calculator. A violation key kept
 * in the SavedStateHandle drives a chain of LiveData: the key loads the violation, and the
 * violation then feeds both its catalog and a normalized parameter list. submitCalculation checks
 * the user's inputs against those parameters, asks RepositoryCalculator for a result and reports
 * the outcome as a one-off Action. getWebPage loads a page into webPageContent on its own, and
 * Factory supplies the SavedStateHandle the key lives in.
 */
package de.dalreria.bussgeld.ui.violation.detail

import androidx.annotation.StringRes
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import androidx.savedstate.SavedStateRegistryOwner

import de.galdabex.utils.event.SingleLiveEvent
import de.galdabex.utils.extensions.toLiveData
import de.galdabex.utils.types.Expected
import de.dalreria.bussgeld.ApplicationMain
import de.dalreria.bussgeld.R
import de.dalreria.bussgeld.api.data.CalculatorResponse
import de.dalreria.bussgeld.data.Parameter
import de.dalreria.bussgeld.data.Violation
import de.dalreria.bussgeld.data.ViolationTable
import de.dalreria.bussgeld.repository.RepositoryCalculator
import de.dalreria.bussgeld.repository.RepositoryViolations
import de.dalreria.bussgeld.ui.violation.detail.item.IParameter

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import timber.log.Timber

class VmViolationDetail(state: SavedStateHandle) : ViewModel() {

    /**
     * Held in the SavedStateHandle under "VIOLATION_KEY", so the selected key is restored with the
     * saved state and the whole chain below reloads from it.
     */
    private val _violationKey = state.getLiveData<String>("VIOLATION_KEY")

    private val _action = SingleLiveEvent<Action>()
    val action: LiveData<Action> = _action.toLiveData()

    val webPageContent = MutableLiveData<String>()

    /**
     * Each new key switches to a fresh repository flow and drops the old one; distinctUntilChanged
     * stops an equal violation from re-triggering catalog and params.
     */
    val violation: LiveData<Violation?> = _violationKey.switchMap {
        RepositoryViolations.getViolation(it).asLiveData()
    }.distinctUntilChanged()

    val catalog: LiveData<List<ViolationTable>?> = violation.switchMap {
        // With no violation, an empty MutableLiveData is returned that never emits, so catalog
        // keeps its last value instead of turning null.
        it ?: return@switchMap MutableLiveData()
        RepositoryViolations.getCatalogForViolation(it.key, it.contentUrl).asLiveData()
    }.distinctUntilChanged()

    /**
     * Normalizes parameter types for the input items. A Selection with exactly two values becomes
     * Boolean but keeps its own values, while a Selection with three values stays as it is. A
     * declared Boolean always gets the fixed values Nein=0 and Ja=1.
     */
    val params: LiveData<List<Parameter>?> = violation.map {
        it?.parameters?.map {
            when (it.type) {
                Parameter.Type.Integer -> it
                Parameter.Type.Float -> it
                Parameter.Type.Selection -> {
                    // yes=1, no=0
                    if (it.values?.size == 2)
                        it.copy(type = Parameter.Type.Boolean)
                    else
                        it
                }
                Parameter.Type.Boolean -> {
                    it.copy(
                        values = listOf(
                            Parameter.Value("Nein", 0),
                            Parameter.Value("Ja", 1),
                        )
                    )
                }
            }
        }
    }

    fun selectViolation(key: String) {
        // postValue lets callers on any thread set the key, but the chain only updates once the
        // main thread runs the posted value.
        _violationKey.postValue(key)
    }

    fun submitCalculation(list: List<IParameter<out Number?>>) {

        // check all fields are filled
        val incompleteParams = list.any { it.getSelectedValue() == null }
        // The completeness check must come first, because the range check below casts the selected
        // value to a non-null Number.
        if (incompleteParams) {
            _action.value = Action.ShowError(R.string.calculator_error_not_all_fields_filled_in)
            return
        }

        // check that every value with a range lies within that range
        list.firstOrNull {
            val range = it.getParam().range
            // Only the first failing field is reported, e.g. range 0..50 with 60 entered gives the
            // message with that title, 0 and 50.
            range != null && range.contains(it.getSelectedValue() as Number) == false
        }?.let {
            _action.value = Action.ShowErrorString(
                ApplicationMain.applicationContext.getString(
                    R.string.calculator_error_input_not_in_range,
                    it.getParam().title,
                    it.getParam().range!!.min,
                    it.getParam().range!!.max
                )
            )
            return
        }

        // Without a loaded violation the call returns silently and emits no Action.
        val vio = violation.value ?: return

        viewModelScope.launch {

            // Runs in viewModelScope, so the request is cancelled when the ViewModel is cleared;
            // results are sent with postValue from inside the coroutine.
            val result = RepositoryCalculator.fetchCalculatorResult(
                vio,
                list,
            )

            if (result is Expected.Failure) {
                // A failure without a message yields an error Action with empty text.
                _action.postValue(Action.ShowErrorString(result.reason.message ?: ""))
            } else if (result is Expected.Success) {
                // check if the server responded with a message
                when {
                    (result.data.status != 1) -> {
                        // only the first error will be shown
                        val error = result.data.errors?.entries?.firstOrNull()?.value?.firstOrNull() ?: ""
                        // Any status other than 1 counts as a server-side rejection, and only the
                        // first message of the first error entry is shown, or empty text if there
                        // are none.
                        _action.postValue(Action.ShowErrorString(error))
                    }
                    (result.data.result == null) -> {
                        Timber.e("No result body in status=0 response")
                        _action.postValue(Action.ShowError(R.string.calculator_error))
                    }
                    else -> {
                        result.data.result?.let { _action.postValue(Action.ShowResult(it)) }
                    }
                }
            }
        }
    }

    fun getWebPage(url: String) {
        // Fetched on Dispatchers.IO, so postValue is needed to hand the body to observers.
        viewModelScope.launch(Dispatchers.IO) {
            val body = RepositoryViolations.fetchWebPageForCounselor(url)
            if (body is Expected.Success)
                webPageContent.postValue(body.data)
            else if (body is Expected.Failure)
                // On failure an empty string is posted, so observers are still notified.
                webPageContent.postValue("")
        }
    }

    class Factory(
        owner: SavedStateRegistryOwner
    ) : AbstractSavedStateViewModelFactory(owner, null) {

        /**
         * modelClass is not checked; this factory always builds a VmViolationDetail, whatever type
         * is asked for.
         */
        override fun <T : ViewModel?> create(key: String, modelClass: Class<T>, state: SavedStateHandle): T {
            @Suppress("UNCHECKED_CAST")
            return VmViolationDetail(state) as T
        }
    }

    /**
     * One-off outcomes of submitCalculation: a result to show, an error given as a string resource
     * id, or an error given as ready text.
     */
    sealed class Action {
        data class ShowResult(val result: CalculatorResponse.Result) : Action()
        data class ShowError(@StringRes val id: Int) : Action()
        data class ShowErrorString(val text: String) : Action()
    }
}
