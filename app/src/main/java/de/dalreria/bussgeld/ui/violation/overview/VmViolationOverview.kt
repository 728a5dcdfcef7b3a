/*
 * Combines the repository's grouped violations with the user's search text into one LiveData for
 * the overview screen. Each time either source changes, the merge step filters every group by the
 * text. A following map then sorts each group by name, except Common, which keeps the repository's
 * order.
 */
package de.dalreria.bussgeld.ui.violation.overview

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map

import de.galdabex.utils.livedata.merge
import de.galdabex.utils.types.Expected
import de.dalreria.bussgeld.data.Violation
import de.dalreria.bussgeld.repository.RepositoryViolations

class VmViolationOverview : ViewModel() {

    private val violations =
        RepositoryViolations.getAllViolationOverviews().asLiveData()

    val filterString = MutableLiveData<String?>()

    val filteredViolations =
        merge(violations, filterString) { expected, filterString ->
            when {
                // Until the repository has emitted, observers get an empty success instead of
                // nothing.
                expected == null -> Expected.Success(mutableMapOf())
                filterString == null || expected !is Expected.Success -> expected
                else -> {
                    // A violation stays if its name or any keyword contains the text, ignoring
                    // case, so "park" matches "Parking". An empty text matches everything, and
                    // groups left with no items are removed.
                    expected.data.mapValues {
                        it.value.filter { v ->
                            v.keywords.any { k -> k.contains(filterString, ignoreCase = true) }
                                    || v.name.contains(filterString, ignoreCase = true)
                        }
                    }.filterValues { list: List<Violation> ->
                        list.isNotEmpty()
                    }.let {
                        Expected.Success(it)
                    }
                }
            }
        }.map { expected ->
            when (expected) {
                is Expected.Success -> Expected.Success(expected.data.mapValues {
                    when (it.key) {
                        RepositoryViolations.GroupType.Common -> it.value
                        else -> it.value.sortedBy { it.name }
                    }
                })
                else -> expected
            }
        }

}
