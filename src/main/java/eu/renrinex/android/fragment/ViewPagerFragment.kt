/*
 * Shows a horizontal pager with one page for each id that the subclass's query returns, plus
 * previous and next buttons labelled after the neighbouring entries. The ids are loaded into a
 * view model when the fragment is created and loaded again whenever the sync callback runs. The
 * view model's observable id list drives the adapter. Its current index and the pager's selected
 * page update each other in both directions. Subclasses supply the query, the page fragment for an
 * id and an optional label for an id.
 */
package eu.renrinex.android.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.ObservableList
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import eu.renrinex.android.SimpleListObserver
import eu.renrinex.android.databinding.FragmentViewPagerBinding
import eu.renrinex.android.demo.R
import eu.renrinex.android.viewmodel.ViewPagerViewModel

import nl.elvevex.android.shared.database.Queryable

abstract class ViewPagerFragment : BaseFragment() {
    abstract fun getQueryable(): Queryable

    abstract fun createFragment(id: Long): Fragment
    /**
     * A null label makes the button fall back to the default next or previous text.
     */
    abstract fun getLabel(id: Long): String?

    val viewPagerViewModel by viewModels<ViewPagerViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Loads the ids once now, then again each time the callback given to registerSyncObserver
        // runs.
        reloadViewModel()
        registerSyncObserver {
            reloadViewModel()
        }
    }

    private fun reloadViewModel() {
        // The _id values read from the query are spread into load as varargs.
        viewPagerViewModel.load(*getQueryable().pluckLong("_id").toLongArray())
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val binding = FragmentViewPagerBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setViewModel(viewPagerViewModel)

        val adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int {
                return viewPagerViewModel.entityIds.size
            }

            override fun createFragment(position: Int): Fragment {
                return this@ViewPagerFragment.createFragment(viewPagerViewModel.entityIds[position])
            }

            // Using the entity id as the item id, together with containsItem, ties each page
            // fragment to its id rather than its position. A reload that reorders ids therefore
            // keeps the matching fragments, which requires the ids to be distinct.
            override fun getItemId(position: Int): Long {
                return viewPagerViewModel.entityIds[position]
            }

            override fun containsItem(itemId: Long): Boolean {
                return viewPagerViewModel.entityIds.contains(itemId)
            }
        }

        val viewLifecycle = viewLifecycleOwner.lifecycle
        viewPagerViewModel.entityIds.addOnListChangedCallback(object : SimpleListObserver<ObservableList<Long>>() {
            override fun onChanged(list: ObservableList<Long>?) {
                // The callback holds the adapter, which holds this fragment, so it detaches itself
                // on the first change after the view is destroyed; changes made while paused are
                // still passed to the adapter.
                if (viewLifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED)) {
                    adapter.notifyDataSetChanged()
                } else {
                    // Stop listening once the fragment's view is destroyed
                    list?.removeOnListChangedCallback(this)
                }
            }
        })
        binding.viewPager.adapter = adapter

        // Restores the saved index without animation before the page-change callback is
        // registered, so this first jump is not sent back to moveToEntity.
        viewPagerViewModel.currentIndex.value?.let {
            binding.viewPager.setCurrentItem(it, false)
            updateNavigation(binding, it)
        }

        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Swipes report the new position to the view model, whose index observer then
                // updates the buttons.
                viewPagerViewModel.moveToEntity(position)
            }
        })
        // Button taps and swipes both end here: the labels are refreshed, and a non-null index
        // scrolls the pager with animation.
        viewPagerViewModel.currentIndex.observe(viewLifecycleOwner) {
            updateNavigation(binding, it)
            if (it != null) {
                binding.viewPager.setCurrentItem(it, true)
            }
        }

        binding.previous.setOnClickListener {
            viewPagerViewModel.moveToPreviousEntity()
        }
        binding.next.setOnClickListener {
            viewPagerViewModel.moveToNextEntity()
        }

        return binding.root
    }

    /**
     * Example with ids [5, 8, 9]. At index 0, previous is hidden and reset to its default text,
     * and next shows getLabel(8) or the default. At index 2, next is hidden instead. A null index
     * only resets both texts and leaves their visibility unchanged.
     */
    private fun updateNavigation(binding: FragmentViewPagerBinding, currentIndex: Int?) {
        if (currentIndex != null) {
            val adapterPosition: Int = currentIndex
            val entityIds = viewPagerViewModel.entityIds
            // For an empty list the bound is -1, so next is hidden for any index.
            if (adapterPosition < entityIds.size - 1) {
                binding.next.text = (getLabel(entityIds[adapterPosition + 1])
                    ?: getText(R.string.next))
                binding.next.visibility = View.VISIBLE
            } else {
                binding.next.visibility = View.INVISIBLE
                binding.next.setText(R.string.next)
            }
            if (adapterPosition > 0) {
                binding.previous.text = (getLabel(entityIds[adapterPosition - 1])
                    ?: getText(R.string.previous))
                binding.previous.visibility = View.VISIBLE
            } else {
                binding.previous.visibility = View.INVISIBLE
                binding.previous.setText(R.string.previous)
            }
        } else {
            binding.previous.setText(R.string.previous)
            binding.next.setText(R.string.next)
        }
    }
}
