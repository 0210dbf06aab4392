/*
 * Lists pigs as grouped rows, one per pig type and birth-age bucket, each with a count, built as
 * SQL over the filtered pig model. getQueryable labels each pig with pig_type and ageGroup in a
 * subquery, then groups and counts them; the adapter turns each row's type and birth-date span
 * into a label of ages in days. Selecting or clicking a row runs the pig model again with that
 * row's birth-date bounds and type to get the individual pig ids. Those ids go into the view
 * model's selection, or to a Callback on the parent fragment or activity. The search box feeds the
 * loader arguments, so the binding must be inflated before any query is built.
 */
package eu.renrinex.android.fragment

import android.database.Cursor
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView

import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.selection.SelectionTracker

import eu.renrinex.android.PigSelection
import eu.renrinex.android.Session
import eu.renrinex.android.adapter.GroupedCursorRecyclerAdapter
import eu.renrinex.android.databinding.SearchableRecyclerListBinding
import eu.renrinex.android.demo.R
import eu.renrinex.android.helper.FragmentSearchHelper
import eu.renrinex.android.model.PigModel
import eu.renrinex.android.viewmodel.PigSelectionViewModel

import nl.elvevex.android.shared.database.Filter
import nl.elvevex.android.shared.database.Order
import nl.elvevex.android.shared.database.Queryable
import nl.elvevex.android.shared.database.Select
import nl.elvevex.android.shared.util.DateHelper
import nl.elvevex.android.shared.util.DbHelper
import nl.elvevex.android.shared.util.Obj
import nl.elvevex.android.shared.util.Str

class GroupedPigListFragment : CursorRecyclerListFragment(), FragmentSearchHelper.OnSearchListener {
    private lateinit var binding: SearchableRecyclerListBinding
    /**
     * Scoped to this fragment; the tracker observer adds and removes pig ids in its selection.
     */
    private val pigSelectionViewModel: PigSelectionViewModel by viewModels()

    /**
     * When set, it replaces the PIG_SELECTION argument's model as the base for both the grouped
     * query and the id lookup.
     */
    var customQueryable: PigModel? = null

    /**
     * Returns CHOICE_MODE_NONE both when there are no arguments and when the key is absent, which
     * makes onCreateTracker skip the tracker.
     */
    fun getChoiceMode(): Int {
        arguments?.apply {
            if (containsKey("nl.leeo.extra.CHOICE_MODE")) {
                return getInt("nl.leeo.extra.CHOICE_MODE", AbsListView.CHOICE_MODE_NONE)
            }
        }
        return AbsListView.CHOICE_MODE_NONE
    }

    fun getSelectedPigs(): PigSelection {
        return pigSelectionViewModel.requirePigSelection()
    }

    /**
     * Reads the search field through binding, so it only works after onCreateView has run.
     */
    override fun getLoaderArguments(): Bundle {
        return Bundle().apply {
            putString("query", binding.searchQuery.text.toString())
        }
    }

    /**
     * The base model is customQueryable, else the PIG_SELECTION argument's model; the !! throws if
     * neither exists. A non-empty query narrows it by ear tag or code, while a null or empty query
     * leaves it as is.
     */
    private fun pigModel(args: Bundle?): PigModel {
        val query = args?.getString("query")
        return (customQueryable ?: getParcelableArgument("nl.leeo.extra.PIG_SELECTION", PigSelection::class.java)!!.model)
            .let {
                if (Str.isEmpty(query)) it else {
                    it.filterByEarTagOrCode(query!!)
                }
            }
    }

    override fun getQueryable(args: Bundle?): Queryable {
        val session = Session.get()
        val workingCycle = session.workingCycle(requireContext())
        // The first matching branch wins, so an unweaned pig is always 'farrowing' even if it is a
        // breeding pig. bornOn is in milliseconds, hence strftime's seconds times 1000; 'nursery'
        // needs no nurseryEndAt and a birth within the last 85 days.
        val typeCaseSql =
            "CASE" +
            " WHEN pigs.isWeaned=0" +
            " THEN 'farrowing'" +
            " WHEN pigs.breedingPig=1" +
            " THEN 'breeding'" +
            " WHEN pigs.nurseryEndAt IS NULL" +
            " AND pigs.bornOn >" +
            " CAST(strftime('%s', 'now', '-85 days') AS INT) * 1000" +
            " THEN 'nursery'" +
            " ELSE 'finisher' END as pig_type"
        // Milliseconds per day (86,400,000). Multiplied by the cycle duration it becomes the
        // bucket width, so with a 7-day cycle a pig born 10 days before nextStartDate falls in
        // bucket 10 / 7 = 1.
        val period = 1000L * 60L * 60L * 24L
        // Pigs born within the last 180 days are grouped per working cycle (or per week),
        // older pigs per quarter of the year.
        val ageGroupSql =
            "CASE" +
                    " WHEN pigs.bornOn>" + DateHelper.getUtcDateFromLocalDate(DateHelper.ago(180, 6)).time +
                    " THEN 'Y' || " +
                        (if (workingCycle != null) {
                            "((" + workingCycle.nextStartDate().time + " - pigs.bornOn) / " + (period * workingCycle.duration()) + ")"
                        }
                        else {
                            "strftime('%Y%W', date(pigs.bornOn / 1000, 'unixepoch'))"
                        }) +
                    " ELSE 'O' || strftime('%Y', date(pigs.bornOn / 1000, 'unixepoch')) || (" +
                    "(2 + strftime('%m', date(pigs.bornOn / 1000, 'unixepoch'))) / 3" +
                    ") END ageGroup"
        val table =
            "pigsWithGroup"
        // Only _id and bornOn are kept from pigs, plus the two computed columns that the outer
        // query groups on.
        val subquery =
            pigModel(args)
                .reselect("pigs", false, "_id", "bornOn")
                .select("$typeCaseSql")
                .select("$ageGroupSql")
        // MIN(_id) gives each group a row id, and quantity is the group size. The earliest and
        // latest birth dates feed both the row label and getPigIdsOnPosition. Rows are sorted
        // oldest group first, then by type.
        return Select("pig_type", "MIN(_id) _id", "COUNT(*) quantity", "MIN(bornOn) pigGroupInfo_earliestBornOn", "MAX(bornOn) pigGroupInfo_latestBornOn")
        .from(subquery, table)
        .groupBy("pig_type")
        .groupBy("ageGroup")
        .order("pigGroupInfo_earliestBornOn", Order.Ascending)
        .order("pig_type", Order.Ascending)
    }

    /**
     * Typing reloads with false and submitting reloads with true.
     */
    override fun onSearchQueryChanged(query: String) {
        reloadList(false)
    }

    override fun onSubmitSearchQuery(query: String) {
        reloadList(true)
    }

    /**
     * With no choice mode there is no tracker. CHOICE_MODE_MULTIPLE allows several rows to be
     * selected. The observer maps each selected group key to its row and adds or removes every pig
     * in that group.
     */
    override fun onCreateTracker(savedInstanceState: Bundle?): SelectionTracker<Long>? {
        val choiceMode = getChoiceMode()
        if (choiceMode == AbsListView.CHOICE_MODE_NONE) {
            return null
        }
        return createSimpleTracker(choiceMode == AbsListView.CHOICE_MODE_MULTIPLE).also {
            it.addObserver(object : SelectionTracker.SelectionObserver<Long>() {
                override fun onItemStateChanged(key: Long, selected: Boolean) {
                    super.onItemStateChanged(key, selected)
                    val selectedPigs = getSelectedPigs()
                    val adapter = adapter as GroupedCursorRecyclerAdapter
                    // Tracker keys are row keys, not pig ids, so they are turned into an adapter
                    // position first.
                    val position = adapter.getItemKeyProvider().getPosition(key)
                    getPigIdsOnPosition(position)?.let {
                        if (selected) {
                            selectedPigs.addPigIds(it.asIterable())
                        } else {
                            selectedPigs.removePigIds(it.asIterable())
                        }
                    }
                }
            })
        }
    }

    /**
     * An adapter is only created when none is set, so an existing one is not replaced.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (adapter == null) {
            baseAdapter = createAdapter()
        }
    }

    fun createAdapter(): GroupedCursorRecyclerAdapter {
        val adapter = GroupedCursorRecyclerAdapter(requireContext(), null)
        adapter.setQuantityPluralsRes(R.plurals.dbEntity_Pig)
        adapter.setGroupNameFormatter(object : GroupedCursorRecyclerAdapter.GroupNameFormatter {
            // Age is counted in days up to now. The earliest birth gives the highest age and the
            // latest birth the lowest, for example pigs born 30 and 20 days ago give lowest 20 and
            // highest 30.
            override fun format(cursor: Cursor, nameIndex: Int): CharSequence {
                val type = cursor.getString(cursor.getColumnIndexOrThrow("pig_type"))
                val now = DateHelper.now()
                val earliestBornOn =
                    DbHelper.getDateFromCursor(
                        cursor,
                        cursor.getColumnIndexOrThrow("pigGroupInfo_earliestBornOn")
                    )
                val highest = if ((null != earliestBornOn)) DateHelper.daysBetween(
                    earliestBornOn,
                    now
                ).toInt() else null
                val latestBornOn =
                    DbHelper.getDateFromCursor(
                        cursor,
                        cursor.getColumnIndexOrThrow("pigGroupInfo_latestBornOn")
                    )
                val lowest =
                    if ((null != latestBornOn)) DateHelper.daysBetween(latestBornOn, now).toInt() else null
                return "${typeFormatter(type)}, ${lowHighAgeFormatter(lowest, highest)}"
            }
        })
        return adapter
    }

    /**
     * Throws for any value other than the four that the pig_type CASE in getQueryable produces.
     */
    private fun typeFormatter(type: String): String {
        return when(type){
            "nursery" -> requireContext().resources.getString(R.string.pigType_nurseryPig)
            "farrowing" -> requireContext().resources.getString(R.string.pigType_farrowingPig)
            "finisher" -> requireContext().resources.getString(R.string.pigType_finisherPig)
            "breeding" -> requireContext().resources.getString(R.string.pigType_breedingPig)
            else ->{
                throw(IllegalArgumentException("Invalid type param value"))
            }
        }
    }

    /**
     * If both ages are null the text is "unknown". If only lowest is null, highest is shown in
     * days. Two different ages are shown as a range. Equal ages, or a null highest with a known
     * lowest, show lowest in days.
     */
    private fun lowHighAgeFormatter(lowest: Int?, highest: Int?): CharSequence {
        return when {
            null == lowest && null == highest -> {
                requireContext().resources.getString(R.string.pig_ageUnknown)
            }
            null == lowest -> {
                requireContext().resources.getQuantityString(
                    R.plurals.days,
                    highest!!,
                    highest
                )
            }
            null != highest && !Obj.equals(highest, lowest) -> {
                requireContext().resources.getString(
                    R.string.low_high_pig_age_format, lowest, highest
                )
            }
            else -> {
                requireContext().resources.getQuantityString(
                    R.plurals.days, lowest, lowest
                )
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SearchableRecyclerListBinding.inflate(inflater, container, false).apply {
            lifecycleOwner = viewLifecycleOwner
        }
        // The pig drawable goes under the empty text only on screens taller than 500dp, with 24dp
        // of padding converted to pixels.
        if (resources.configuration.screenHeightDp > 500) {
            binding.listLayout.empty.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                null,
                ContextCompat.getDrawable(requireContext(), R.drawable.pig)
            )
            binding.listLayout.empty.compoundDrawablePadding =
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 24f, resources.displayMetrics
                ).toInt()
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setEmptyText(R.string.pig_list_empty)
        FragmentSearchHelper.create(this)
    }

    /**
     * Returns null when the adapter has no item at the position. Otherwise it applies the same
     * base model and search, keeps birth dates inside the row's inclusive range, or only null
     * dates if either bound is missing, and keeps ids that the grouped subquery tagged with this
     * row's type.
     */
    private fun getPigIdsOnPosition(position: Int): LongArray? {
        val adapter = adapter as GroupedCursorRecyclerAdapter
        return adapter.getItem(position)?.let { item ->
            val earliestBornOn = DbHelper.getDateFromCursor(
                item.cursor,
                item.cursor.getColumnIndexOrThrow("pigGroupInfo_earliestBornOn")
            )
            val latestBornOn = DbHelper.getDateFromCursor(
                item.cursor,
                item.cursor.getColumnIndexOrThrow("pigGroupInfo_latestBornOn")
            )
            val type = item.cursor.getString(item.cursor.getColumnIndexOrThrow("pig_type"))
            // Pigs of another type can be born within the same dates, so only the row's type is
            // taken from the same grouped pigs that were counted.
            val groups = getQueryable(loaderArguments)
            // The grouped query is built again from the same loader arguments, so its table and
            // args match the search that produced the row.
            pigModel(loaderArguments)
                .run {
                    if (null == earliestBornOn ||
                        null == latestBornOn
                    ) {
                        where(Filter("pigs", "bornOn").isNull())
                    } else {
                        where(Filter("pigs", "bornOn").not().beforeUtcDate(earliestBornOn))
                            .where(Filter("pigs", "bornOn").not().afterUtcDate(latestBornOn))
                    }
                }
                .where("pigs._id IN (SELECT _id FROM " + groups.table + " WHERE pig_type=?)", *groups.tableArgs.orEmpty(), type)
                .pluckLong("pigs", "_id")
                .toLongArray()
        }
    }

    /**
     * Nothing happens if the row has no item or no host implements Callback. The parent fragment
     * is tried before the activity.
     */
    override fun onAdapterItemClick(position: Int, id: Long?) {
        getPigIdsOnPosition(position)?.apply {
            val callback: Callback? = when {
                parentFragment is Callback -> parentFragment as Callback
                activity is Callback -> activity as Callback
                else -> null
            }

            callback?.let {
                PigSelection.ofPigs(*this).apply {
                    it.onGroupSelected(
                        this@GroupedPigListFragment,
                        this
                    )
                }
            }
        }
    }

    /**
     * Implemented by the parent fragment or activity to receive the pigs of a clicked group as a
     * PigSelection.
     */
    interface Callback {
        fun onGroupSelected(fragment: GroupedPigListFragment, selection: PigSelection)
    }

    companion object
}
