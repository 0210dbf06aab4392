/*
 * Shows an info card for a pen that is over capacity. The card is visible only while the pen
 * reports it is over capacity, and this check is redone on each reload.
 */
package eu.renrinex.android.infocard

import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import eu.renrinex.android.databinding.InfoPenOverCapacityCardBinding
import eu.renrinex.android.demo.R
import eu.renrinex.android.entity.Pen
import eu.renrinex.android.handler.InfoCardHandler

class PenOverCapacity(
    activity: FragmentActivity,
    private val pen: Pen
) : AbsInfoCard(activity) {

    private lateinit var binding: InfoPenOverCapacityCardBinding

    override fun getLayoutResId(): Int = R.layout.info_pen_over_capacity_card

    override fun bind(view: View) {
        // The view must come from this card's layout resource, or the binding lookup returns null
        // and the assertion throws.
        binding = DataBindingUtil.bind<InfoPenOverCapacityCardBinding>(view)!!
        binding.setHandler(InfoCardHandler(activity))
        binding.setEntity(pen)
        binding.lifecycleOwner = activity
        reload()
    }

    override fun reload() {
        // GONE rather than INVISIBLE, so a pen within capacity takes no space in the layout.
        binding.root.visibility = if(pen.overCapacity()) View.VISIBLE else View.GONE
    }
}
