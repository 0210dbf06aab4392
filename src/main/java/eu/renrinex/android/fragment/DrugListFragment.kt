/*
 * Shows a searchable list of drugs and writes the picked drug into the activity-wide
 * `SelectDrugViewModel`. The typed search text travels through `getLoaderArguments` into
 * `getQueryable`, which builds the drug query. Both search callbacks reload the list. A click on a
 * row fills the drug id, the registration code and the withdrawal period for the current
 * location's country, then confirms. The clear button empties every selection field and confirms
 * with null; the manual button navigates to manual entry.
 */
package eu.renrinex.android.fragment

import android.database.DatabaseUtils
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels

import eu.renrinex.android.Session
import eu.renrinex.android.adapter.DrugCursorRecyclerAdapter
import eu.renrinex.android.databinding.DialogSearchDrugBinding
import eu.renrinex.android.demo.R
import eu.renrinex.android.helper.FragmentSearchHelper
import eu.renrinex.android.model.DrugGovernmentInfoModel
import eu.renrinex.android.model.DrugPackagingUnitModel
import eu.renrinex.android.model.Model
import eu.renrinex.android.viewmodel.SelectDrugViewModel

import nl.elvevex.android.shared.database.Filter
import nl.elvevex.android.shared.database.Order
import nl.elvevex.android.shared.database.Queryable

class DrugListFragment: CursorRecyclerListFragment(), FragmentSearchHelper.OnSearchListener {
    private lateinit var binding: DialogSearchDrugBinding

    private val viewModel: SelectDrugViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (getAdapter() == null) {
            setBaseAdapter(DrugCursorRecyclerAdapter(requireActivity(), null))
        }
    }

    override fun getLoaderArguments(): Bundle {
        // Reads the live search field, so the binding must already be inflated when the loader
        // asks for arguments.
        val query = binding.drugList.searchQuery.text.toString()
        return Bundle().apply {
            putString("query", query)
        }
    }

    override fun getQueryable(arguments: Bundle?): Queryable {
        var drugs: Queryable = Model.drugs
        if (arguments != null) {
            val query = arguments.getString("query")
            if (!query.isNullOrBlank()) {
                // Every word has to match the name, a registration code or a GTIN
                for (part in query.trim().split("\\s+".toRegex())) {
                    // Each word adds one more `whereAny` group to the query, and within a group a
                    // single matching alternative is enough.
                    drugs = drugs.whereAny(
                        Filter("drugs", "name").contains(part),
                        Filter.exists(
                            DrugGovernmentInfoModel().where(
                                Filter("drugGovernmentInfo", "drugId").equalsColumn("drugs", "_id"),
                                Filter("drugGovernmentInfo", "registrationCode").contains(part)
                            )
                        ),
                        Filter.exists(
                            DrugPackagingUnitModel().where(
                                Filter("drugPackagingUnits", "drugId").equalsColumn("drugs", "_id"),
                                Filter("drugPackagingUnits", "gtin").contains(part)
                            )
                        )
                    )
                }
                // Active drugs come first, and within them names that start with the whole query
                // rank above names that only contain it. The LIKE pattern is passed through
                // `sqlEscapeString`, which quotes it, so typed quotes cannot break the SQL.
                drugs = drugs
                    .order("drugs", "archived", Order.Ascending)
                    .order("drugs.name LIKE " + DatabaseUtils.sqlEscapeString("$query%"), Order.Descending)
            } else {
                // Without search text, archived drugs are hidden; with search text they still
                // appear but are sorted last.
                drugs = drugs.where(Filter("drugs", "archived").`is`(false))
            }
        }
        // The left join keeps drugs that have no government info for this country, so those rows
        // still appear with empty registration and withdrawal columns.
        val countryCode = Session.get().currentLocation(requireContext())?.countryCode()
        if (countryCode != null) {
            drugs = drugs
                .select("drugs", false, "*")
                .select("drugGovernmentInfo", true, "registrationCode", "withdrawalPeriod", "organicWithdrawalPeriod")
                .leftJoin("drugGovernmentInfo",
                    Filter("drugGovernmentInfo", "drugId").equalsColumn("drugs", "_id"),
                    Filter("drugGovernmentInfo", "countryCode").`is`(countryCode)
                )
        }
        // Name and then producer are added after any search ordering, so they only break ties.
        return drugs.order("drugs", "name", Order.Ascending).order("drugs", "producer", Order.Ascending)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogSearchDrugBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner

        val data = viewModel.data.value
        // The clear button is hidden unless a drug id, a government code or a GTIN is already
        // chosen.
        if (data == null || (data.drugId.get() == null && data.drugGovernmentCode.get().isNullOrBlank() && data.gtin.get().isNullOrBlank())) {
            binding.clearDrug.visibility = View.GONE
        } else {
            // Clears the batch, serial, dates and barcode as well as the drug fields, because they
            // belong to the drug being dropped, and then confirms with no drug.
            binding.clearDrug.setOnClickListener {
                data.drugId.set(null)
                data.drugGovernmentCode.set(null)
                data.gtin.set(null)
                data.batchNumber.set(null)
                data.serialNumber.set(null)
                data.expiresOn.set(null)
                data.producedOn.set(null)
                data.barcode.set(null)
                data.withdrawalPeriod.set(null)
                viewModel.onConfirm(null)
            }
        }

        // Manual entry button
        binding.manualDrugEntry.setOnClickListener {
            val action = DrugListFragmentDirections.enterManually()
            navigate(action)
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setEmptyText(R.string.drug_list_empty)
        FragmentSearchHelper.create(this)
    }

    override fun onAdapterItemClick(position: Int, itemId: Long?) {
        val data = viewModel.data.value
        // Clicks without an id or without shared data do nothing.
        if (itemId == null || data == null) return

        data.drugId.set(itemId)

        val location = Session.get().currentLocation(requireContext())
        val countryCode = location?.countryCode()
        if (countryCode != null) {
            // Takes the first government record for this country and drug; if there is none, the
            // code and the period are both set to null.
            val drug = DrugGovernmentInfoModel()
                .forCountry(countryCode)
                .forDrug(itemId)
                .first()
            data.drugGovernmentCode.set(drug?.registrationCode())
            data.withdrawalPeriod.set(
                if (location?.organic() == true) {
                    drug?.organicWithdrawalPeriod()
                } else {
                    drug?.withdrawalPeriod()
                }
            )
        } else {
            // Without a known country, stale values from an earlier pick are cleared.
            data.drugGovernmentCode.set(null)
            data.withdrawalPeriod.set(null)
        }

        viewModel.onConfirm(itemId)
    }

    override fun onSearchQueryChanged(query: String?) {
        // Typing reloads with `false` and submitting reloads with `true`; both rebuild the query
        // from the current text.
        reloadList(false)
    }

    override fun onSubmitSearchQuery(query: String?) {
        reloadList(true)
    }
}
