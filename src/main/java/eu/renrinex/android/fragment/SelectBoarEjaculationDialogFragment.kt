/*
 * Shows a dialog listing boar ejaculates whose barcode matches the "code" argument, each joined
 * with its AI boar and breed data. A tap passes the chosen id to the parent fragment's Callback,
 * or to the activity's if there is no parent, and then closes the dialog. The adapter lives from
 * onCreate to onDestroy. A database session is opened in onResume and closed in onPause, and the
 * list is only queried while that session is open.
 */
package eu.renrinex.android.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.recyclerview.widget.LinearLayoutManager
import eu.renrinex.android.adapter.BoarEjaculationRecyclerAdapter
import eu.renrinex.android.databinding.FragmentSelectBoarEjaculationBinding
import eu.renrinex.android.dialog.BaseDialogFragment
import eu.renrinex.android.model.Model
import nl.elvevex.android.shared.database.DbManager
import nl.elvevex.android.shared.database.DbSession
import nl.elvevex.android.shared.database.Order
import nl.elvevex.android.shared.util.DateHelper

class SelectBoarEjaculationDialogFragment : BaseDialogFragment() {

    interface Callback {
        fun onEjaculationSelected(fragment: SelectBoarEjaculationDialogFragment, ejaculationId: Long)
    }

    private val barcode: String
        get() = requireStringArgument("code")

    private var adapter: BoarEjaculationRecyclerAdapter? = null
    private var dbSession: DbSession? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        // Only a touch outside the dialog is blocked from closing it.
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The adapter is created once per fragment and starts with no cursor, so it outlives view
        // recreation. The clicked id arrives untyped and is cast to Long.
        adapter = BoarEjaculationRecyclerAdapter(requireContext(), null).apply {
            setOnItemClickListener { _, ejaculationId ->
                onEjaculationSelected(ejaculationId as Long)
            }
        }
    }

    override fun onDestroy() {
        // This detaches the adapter's last cursor before the fragment goes away.
        adapter?.changeCursor(null)
        super.onDestroy()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentSelectBoarEjaculationBinding.inflate(inflater, container, false)

        binding.listContainer.list.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@SelectBoarEjaculationDialogFragment.adapter
        }

        return binding.root
    }

    override fun onResume() {
        super.onResume()

        // A new session is opened on every resume, before reloadAdapter, so the query runs on it.
        dbSession = DbManager.startSession()

        reloadAdapter()
    }

    override fun onPause() {
        dbSession?.close()
        super.onPause()
    }

    fun reloadAdapter() {
        // A local copy lets the mutable property be smart-cast after the null and isOpen check.
        val dbSession = dbSession
        if (dbSession?.isOpen == true) {
            // Unexpired ejaculates come first, because the comparison with today's UTC date is
            // true (1) for them and is sorted descending. Within each group, the newest
            // collectedOn comes first, then the boar name, falling back to breedRegistryCode and
            // then code, in ascending order.
            adapter?.changeCursor(
                Model.boarEjaculates.forBarcode(barcode)
                    .leftJoin("aiBoars", "_id", "boarEjaculates", "aiBoarId")
                    .leftJoin("breeds", "_id", "aiBoars", "breedId")
                    .select("boarEjaculates", false, "*")
                    .select("aiBoars", true, "name", "code", "breedRegistryCode")
                    .select("breeds", true, "name", "lineCode")
                    .order("(boarEjaculates.expiresOn>${DateHelper.getUtcDateFromLocalDate(DateHelper.today()).time})", Order.Descending)
                    .order("collectedOn", Order.Descending)
                    .order("COALESCE(aiBoars.name,aiBoars.breedRegistryCode,aiBoars.code)", Order.Ascending)
                    .all(dbSession)
            )
        }
    }

    private fun onEjaculationSelected(ejaculationId: Long) {
        // The parent fragment takes precedence, and whichever host is used must implement Callback
        // or the cast fails.
        val parentFragment = parentFragment
        if (parentFragment != null) {
            (parentFragment as Callback).onEjaculationSelected(this, ejaculationId)
        } else {
            // With no activity attached, it returns early and the dialog is not dismissed.
            val activity = activity ?: return
            (activity as Callback).onEjaculationSelected(this, ejaculationId)
        }
        dismiss()
    }

}
