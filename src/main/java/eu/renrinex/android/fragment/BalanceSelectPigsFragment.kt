/*
 * Hosts a child pig list that the user switches between a grouped view and a flat view, and turns
 * the checked rows into a PigSelection for the subclass's onConfirm. As child lists attach, they
 * are given the pigs query, but only when no selection argument was passed in. Once a child's view
 * exists, its selection tracker is observed so that binding.hasSelection follows whether anything
 * is checked. Both list kinds get the same multiple-choice mode and, when present, the incoming
 * selection as arguments.
 */
package eu.renrinex.android.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.selection.SelectionTracker
import eu.renrinex.android.BaseActivity
import eu.renrinex.android.PigSelection
import eu.renrinex.android.databinding.FragmentMoveOutContainerBinding
import eu.renrinex.android.demo.R
import eu.renrinex.android.model.PigModel
import eu.renrinex.android.viewmodel.PigSelectionViewModel
import eu.renrinex.android.viewmodel.summary.BalanceLocationSummaryViewModel
import nl.elvevex.android.shared.database.Order
import nl.elvevex.android.shared.database.Select

abstract class BalanceSelectPigsFragment : BaseFragment(), GroupedPigListFragment.Callback {
    protected val pigSelectionViewModel: PigSelectionViewModel by activityViewModels()
    protected val summaryViewModel: BalanceLocationSummaryViewModel by activityViewModels()

    protected open val pigs: PigModel
        get() {
            // Without a selection argument the default model is built from Select().none();
            // subclasses override pigs to supply their own query.
            return pigSelection?.model ?: PigModel(Select().none())
        }

    protected open val pigSelection: PigSelection?
        get() = getParcelableArgument("nl.leeo.extra.PIG_SELECTION", PigSelection::class.java)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentMoveOutContainerBinding.inflate(inflater, container, false)

        // The false flag registers these callbacks non-recursively, so only direct children of
        // childFragmentManager are configured, not fragments nested inside them.
        childFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentAttached(fm: FragmentManager, f: Fragment, context: Context) {
                // When a selection argument exists, the lists receive it through their arguments
                // instead, so the query is only set here when there is none.
                if (pigSelection == null) {
                    if (f is PigListFragment) {
                        f.setQueryable(pigs.orderByAge(Order.Descending).orderByCreatedAt(Order.Ascending))
                    } else if (f is GroupedPigListFragment) {
                        f.customQueryable = pigs
                    }
                }
            }

            override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
                if (f is CursorRecyclerListFragment) {
                    // A child whose tracker is null is never observed, and hasSelection then stays
                    // unchanged while it is shown.
                    f.tracker?.let { tracker ->
                        tracker.addObserver(object : SelectionTracker.SelectionObserver<Long>() {
                            override fun onSelectionChanged() {
                                binding.hasSelection = tracker.hasSelection()
                            }
                        })
                    }
                }
            }
        }, false)

        binding.viewTypeToggle.addOnButtonCheckedListener { _, checkedId, isChecked ->
            if (!isChecked) return@addOnButtonCheckedListener
            when (checkedId) {
                R.id.showPigs -> showPigs()
                R.id.showGroups -> showGroups()
            }
        }

        binding.confirm.setOnClickListener {
            // Whichever list is currently in the container decides how the selection is read.
            val list = childFragmentManager.findFragmentById(R.id.fragment_container) as CursorRecyclerListFragment

            var pigSelection: PigSelection? = null
            if (list is PigListFragment) {
                // An empty tracker selection becomes null rather than an empty PigSelection. For
                // example, 0 checked rows give null, and ids 3, 8 give ofPigs(3, 8).
                pigSelection = list.tracker!!.selection.toList().toLongArray().takeIf { it.isNotEmpty() }?.let { PigSelection.ofPigs(*it) }
            } else if (list is GroupedPigListFragment) {
                // An empty grouped selection is likewise passed on as null, which leaves the
                // subclass to decide what null means.
                pigSelection = list.getSelectedPigs().takeIf { !it.isEmpty }
            }

            onConfirm(pigSelection)
        }

        // This runs on first creation only. After recreation the fragment manager restores the
        // previous child, and replacing it here would discard its state.
        if (savedInstanceState == null) {
            binding.showGroups.setChecked(true)
            showGroups()
        }

        return binding.root
    }

    protected abstract fun onConfirm(pigSelection: PigSelection?)

    /**
     * Each call builds a new fragment, so rows checked in the previously shown list are lost. Only
     * the original argument selection is passed on.
     */
    private fun showGroups(animation: BaseActivity.FragmentAnimation = BaseActivity.FragmentAnimation.TopToBottom) {
        val fragment = GroupedPigListFragment()
        val arguments = Bundle()
        arguments.putInt("nl.leeo.extra.CHOICE_MODE", AbsListView.CHOICE_MODE_MULTIPLE)
        pigSelection?.let {
            arguments.putParcelable("nl.leeo.extra.PIG_SELECTION", it)
        }
        fragment.arguments = arguments

        replaceFragment(R.id.fragment_container, fragment, animation)
    }

    private fun showPigs(animation: BaseActivity.FragmentAnimation = BaseActivity.FragmentAnimation.BottomToTop) {
        val fragment = PigListFragment()
        val arguments = Bundle()
        arguments.putInt("nl.leeo.extra.CHOICE_MODE", AbsListView.CHOICE_MODE_MULTIPLE)
        pigSelection?.let {
            arguments.putParcelable("nl.leeo.extra.PIG_SELECTION", it)
        }
        fragment.arguments = arguments

        replaceFragment(R.id.fragment_container, fragment, animation)
    }

    /**
     * Choosing a whole group confirms straight away, without waiting for the confirm button.
     */
    override fun onGroupSelected(sender: GroupedPigListFragment, pigSelection: PigSelection) {
        onConfirm(pigSelection)
    }
}
