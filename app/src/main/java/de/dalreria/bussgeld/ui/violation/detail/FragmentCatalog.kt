/*
 * Shows the catalog from the violation detail view model as a vertical list. The view model is
 * shared with the hosting activity. Once the view exists, the adapter is built from that view
 * model, and every catalog update is passed to it. A null update shows a short error toast
 * instead.
 */
package de.dalreria.bussgeld.ui.violation.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import de.galdabex.utils.viewbinding.viewBinding
import de.dalreria.bussgeld.R
import de.dalreria.bussgeld.databinding.FragmentCatalogBinding

class FragmentCatalog : Fragment() {

    private lateinit var adapter: AdapterCatalog
    /**
     * Scoped to the activity, so FragmentCounselor in the same activity gets this same instance.
     */
    private val vm by activityViewModels<VmViolationDetail>()
    private val ui by viewBinding(FragmentCatalogBinding::bind)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_catalog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = AdapterCatalog(vm)
        vm.catalog.observe(
            viewLifecycleOwner,
            {
                // A null catalog leaves the current list untouched and only shows the toast.
                it?.let { adapter.updateList(it) } ?: run {
                    Toast.makeText(requireContext(), R.string.catalog_load_error, Toast.LENGTH_SHORT)
                        .show()
                }
            })
        with(ui) {
            recycler.layoutManager = LinearLayoutManager(requireContext())
            recycler.adapter = adapter
        }
    }
}
