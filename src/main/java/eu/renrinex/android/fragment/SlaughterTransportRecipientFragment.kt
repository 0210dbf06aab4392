package eu.renrinex.android.fragment

import androidx.fragment.app.activityViewModels
import eu.renrinex.android.demo.R
import eu.renrinex.android.viewmodel.LinkSlaughterTagViewModel

class SlaughterTransportRecipientFragment : GovernmentCodeFragment() {

    override fun getHeader(): CharSequence = getText(R.string.transport_recipient)

    /**
     * The code is stored on the shared slaughter transport before navigating, so the next screen
     * sees it. Skipping passes no code (null).
     */
    override fun onGovernmentCodeConfirmed(governmentCode: String?) {
        val viewModel: LinkSlaughterTagViewModel by activityViewModels()
        viewModel.requireSlaughterTransport().governmentCode(governmentCode)

        navigate(SlaughterTransportRecipientFragmentDirections.next())
    }

}
