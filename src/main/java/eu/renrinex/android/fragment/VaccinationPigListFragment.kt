/*
 * Lists the living pigs of the current vaccination session that fit the mode named in the
 * navigation arguments, optionally limited to one pen, and opens a pig's details when one is
 * selected. Without a session in the activity-scoped VaccinationViewModel the list is empty.
 */
package eu.renrinex.android.fragment

import androidx.fragment.app.activityViewModels
import eu.renrinex.android.model.Model
import eu.renrinex.android.model.PigModel
import eu.renrinex.android.viewmodel.VaccinationViewModel
import nl.elvevex.android.shared.database.Filter
import nl.elvevex.android.shared.database.Queryable
import nl.elvevex.android.shared.database.Select

class VaccinationPigListFragment : PigListFragment() {
    val viewModel: VaccinationViewModel by activityViewModels()

    override fun getCustomQueryable(): PigModel {
        val session = viewModel.session.value ?: return PigModel(Select().none())

        val args = VaccinationPigListFragmentArgs.fromBundle(requireArguments())
        val type = Type.valueOf(args.type)

        // Distinct pigId and roomId pairs keep repeated records of one pig in the same room from
        // duplicating that pig in the join.
        var records = session.records()
            .distinct()
            .select("pigId", "roomId")

        var query: Queryable = Model.pigs.alive()
            .let {
                // For Missing, the left join keeps pigs without records, whose record columns are
                // null; the other modes keep only pigs that have records.
                if (type == Type.Missing)
                    it.leftJoin(records, "vaccinationSessionRecords", "pigId", "pigs", "_id")
                else
                    it.innerJoin(records, "vaccinationSessionRecords", "pigId", "pigs", "_id")
            }

        if (args.penId != null)
            query = query.where(Filter("pigs", "penId").`is`(args.penId))
        else if (type == Type.Missing) throw IllegalStateException("PenID must be present when type is `Missing`")

        when (type) {
            Type.Vaccinated -> {}
            // Breeding pigs in farrowing pens are left out, and of the rest only pigs with no
            // session record remain.
            Type.Missing -> query = query
                .whereAny(
                    Filter("pens", "type").not().`is`("farrowing"),
                    Filter("pigs", "breedingPig").`is`(false)
                )
                .where(Filter("vaccinationSessionRecords", "pigId").nil())

            // Pigs with no pen, or whose recorded room differs from their pen's room.
            Type.Misplaced -> query = query
                .whereAny(
                    Filter("pigs", "penId").isNull(),
                    Filter("vaccinationSessionRecords", "roomId").not().equalsColumn("pens", "roomId")
                )
        }

        return PigModel(query)
    }

    override fun onPigSelected(pigId: Long?) {
        if (pigId != null) {
            navigate(VaccinationPigListFragmentDirections.showPig(pigId))
        }
    }

    enum class Type {
        Vaccinated,
        Missing,
        Misplaced,
    }
}
