/*
 * Builds the pen list of the current room for a vaccination session, each pen row carrying a count
 * of session records, and opens a pig list when a pen is tapped. The mode comes from the
 * navigation arguments and decides both the adapter type and the shape of the query. Room and
 * session are read from the activity-scoped VaccinationViewModel, and if either is unset the list
 * is empty.
 */
package eu.renrinex.android.fragment

import android.os.Bundle
import androidx.fragment.app.activityViewModels
import eu.renrinex.android.adapter.VaccinationPenAdapter
import eu.renrinex.android.model.PenModel
import eu.renrinex.android.model.VaccinationSessionRecordModel
import eu.renrinex.android.viewmodel.VaccinationViewModel
import eu.renrinex.android.viewmodel.list.VaccinationListItemViewModel
import nl.elvevex.android.shared.database.Filter
import nl.elvevex.android.shared.database.Queryable
import nl.elvevex.android.shared.database.Select

class VaccinationPenListFragment : PenListFragment() {
    /**
     * Null when the fragment has no arguments or no type argument; a non-null string must match a
     * Type constant name, or valueOf throws.
     */
    val type: Type?
        get() {
            if (arguments == null) return null

            val args = VaccinationPenListFragmentArgs.fromBundle(requireArguments())
            return args.type?.let { Type.valueOf(it) }
        }

    val viewModel: VaccinationViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        baseAdapter = VaccinationPenAdapter(requireContext(), VaccinationListItemViewModel.Type.valueOf(type.toString()), null)
    }

    override fun getQueryable(arguments: Bundle?): Queryable {
        val room = viewModel.currentRoom.value ?: return PenModel(Select().none())
        val session = viewModel.session.value ?: return PenModel(Select().none())

        var records: Queryable = session.records()
            .innerJoin("pigs", "_id", "vaccinationSessionRecords", "pigId")
        records = VaccinationSessionRecordModel(records).selectSummaryInfo("vaccinationSummary_recordsCount")

        val model: PenModel = when (type) {
            Type.Vaccinated -> {
                // Records of pigs in pens of the current room keep their pen id, while records of
                // pigs in other rooms or with no pen all fall into one -1 group, which the later
                // left join matches to no pen.
                val penId = "CASE WHEN pens.roomId = ${room.id()} THEN pens._id ELSE -1 END"

                var penQuery: Queryable = records
                    .leftJoin("pens", "_id", "pigs", "penId")
                    .groupBy(penId)
                penQuery = penQuery.select("$penId AS penId")

                penQuery = Select().from(penQuery, "vaccinationSummary")
                    .leftJoin("pens", "_id", "vaccinationSummary", "penId")

                PenModel(penQuery)
            }

            Type.Missing -> {
                var penQuery: Queryable = records
                    .groupBy("pigs", "penId")
                penQuery = penQuery.select("pigs", false, "penId")

                // A pen with 10 pigs and 7 records gives 10-7=3 and stays; for a pen without
                // records, COALESCE turns the null count into 0, so all its pigs count as missing.
                penQuery = room.pens().leftJoin(penQuery, "vaccinationSummary", "penId", "pens", "_id")
                    .where(Filter("pigGroupInfo_totalCount-COALESCE(vaccinationSummary_recordsCount,0)").greaterThan(0))

                PenModel(penQuery)
            }

            else -> {
                val penQuery: Queryable = room.pens().leftJoin(records, "vaccinationSummary", "penId", "pens", "_id")
                PenModel(penQuery)
            }
        }

        return model.orderByName()
            .includePigsInfo(true)
            .select("pens", false, "*")
            .select("pigs_info", false, "*")
            .select("vaccinationSummary", false, "*")
    }

    override fun onAdapterItemClick(position: Int, itemId: Long?) {
        // An item id of 0 opens the Misplaced pig list with no pen; any other id, null included,
        // is passed on with the current type's name.
        if (itemId != 0L)
            navigate(VaccinationPenListFragmentDirections.showPigs(type!!.name, itemId))
        else
            navigate(VaccinationPenListFragmentDirections.showPigs("Misplaced", null))
    }

    enum class Type {
        Vaccinated,
        Missing,
    }
}
