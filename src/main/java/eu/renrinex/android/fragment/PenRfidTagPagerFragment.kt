/*
 * Shows a swipeable pager of pens for RFID tag work: the pages are every pen in the same room as
 * the pen it was opened for, ordered by name, and each page is a PenRfidTagFragment for one pen
 * id. The activity-scoped PenRfidViewModel ties the pages together. Its autoStartReader flag is
 * off when the pager first opens, and it is switched on whenever a page asks to move on to the
 * next pen.
 */
package eu.renrinex.android.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import eu.renrinex.android.model.Model
import eu.renrinex.android.viewmodel.PenRfidViewModel
import nl.elvevex.android.shared.database.Filter
import nl.elvevex.android.shared.database.Queryable

class PenRfidTagPagerFragment : ViewPagerFragment() {

    companion object {
        const val ARG_PEN_ID = "nl.leeo.extra.PEN_ID"
    }

    private val viewModel: PenRfidViewModel by activityViewModels()

    /**
     * The pen id is read from ARG_PEN_ID first, and from the "PenId" argument when that one is
     * absent.
     */
    private val penId: Long get() = getLongArgument(ARG_PEN_ID) ?: getLongArgument("PenId")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This runs only on first creation. After recreation, the pager keeps its restored
        // position and the reader flag is left as it was.
        if (savedInstanceState == null) {
            // Prevent the reader from automatically starting when we load the fragment for the first time.
            viewModel.autoStartReader.set(false)

            // Navigate to the requested pen.
            viewPagerViewModel.setCurrentIndexById(penId)
        }

        // The observer is tied to this fragment's lifecycle, and it is registered again on each
        // onCreate.
        viewModel.onMoveToNextPen.observe(this) {
            // Enable auto start of the reader when moving to the next pen.
            viewModel.autoStartReader.set(true)

            viewPagerViewModel.moveToNextEntity()
        }
    }

    override fun getQueryable(): Queryable {
        val pens = Model.pens
        val pen = pens.find(penId)

        // The pen list is limited to the room of the starting pen, so swiping never leaves that
        // room.
        return pens.orderByName().where(Filter("roomId").`is`(pen.roomId()))
    }

    override fun getLabel(id: Long): String? {
        return Model.pens.find(id)?.name()
    }

    override fun createFragment(id: Long): Fragment {
        return PenRfidTagFragment().apply {
            arguments = Bundle().apply {
                putLong(ARG_PEN_ID, id)
            }
        }
    }

}
