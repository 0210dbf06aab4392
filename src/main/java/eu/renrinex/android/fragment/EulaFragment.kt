/*
 * Shows one EULA, found through the id in the fragment arguments, in a WebView and lets the user
 * accept it. A EULA without a change summary counts as new: the user must tick a read
 * confirmation, which is ticked automatically once the text is scrolled to the bottom. A changed
 * EULA instead shows tabs that switch between the summary and the full text. Accepting sends the
 * acceptance to the API, marks the EULA accepted, starts synchronization and tells the host
 * activity if it implements `Callback`. Before loading, `setContent` puts a bundled stylesheet in
 * front of the HTML and Base64-encodes the result.
 */
package eu.renrinex.android.fragment

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Base64
import android.util.Base64OutputStream
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebViewClient
import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import com.google.android.material.tabs.TabLayout

import eu.renrinex.android.databinding.FragmentEulaBinding
import eu.renrinex.android.demo.R
import eu.renrinex.android.entity.Eula
import eu.renrinex.android.model.Model
import eu.renrinex.android.synchronization.ApiActions

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.OutputStreamWriter
import java.nio.charset.StandardCharsets

import nl.elvevex.android.shared.util.Str

class EulaFragment : BaseFragment() {
    interface Callback {
        fun onAccepted(fragment: EulaFragment, eula: Eula)
    }

    /**
     * Read from the arguments each time, so the fragment must be created with this extra.
     */
    val eulaId: Long
        get() = getLongArgument("nl.leeo.extra.EULA_ID")

    /**
     * Looked up again on every access; it is null when no EULA has this id.
     */
    val eula: Eula?
        get() = Model.eula.find(eulaId) as Eula?

    lateinit var binding: FragmentEulaBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // If the EULA cannot be found, no view is created.
        val eula: Eula = this.eula ?: return null
        binding = FragmentEulaBinding.inflate(inflater, container, false)
        // Order on accept: notify the API, mark it accepted, synchronize, and then inform the host
        // activity.
        binding.accept.setOnClickListener { v: View? ->
            ApiActions.acceptEula(requireContext(), eula)
            eula.accept()
            startSynchronization()
            val activity: FragmentActivity? = getActivity()
            if (activity is Callback) {
                val callback: Callback = activity
                callback.onAccepted(this, eula)
            }
        }
        binding.content.setWebViewClient(WebViewClient())
        if (Str.isEmpty(eula.corporateName())) {
            binding.corporateName.setText(R.string.precision_farming)
            val drawable: Drawable? = ContextCompat.getDrawable(requireContext(), R.drawable.logo_color)
            if (drawable != null) {
                val iconSize: Int = getResources().getDimensionPixelSize(R.dimen.icon_size_md)
                // Scales the logo to the icon height and keeps its aspect ratio, for example a
                // 200×100 logo with a 48 px icon size becomes 96×48. Bounds are needed because
                // `setCompoundDrawables` draws using the drawable's own bounds.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth() * iconSize / drawable.getIntrinsicHeight(), iconSize)
            }
            binding.corporateName.setCompoundDrawables(drawable, null, null, null)
        } else {
            binding.corporateName.setText(eula.corporateName())
            binding.corporateName.setCompoundDrawables(null, null, null, null)
        }
        val webSettings: WebSettings = binding.content.getSettings()
        // The page cannot read local files or content providers; it only shows the data handed to
        // `loadData`.
        webSettings.setAllowFileAccess(false)
        webSettings.setAllowContentAccess(false)
        webSettings.setAllowUniversalAccessFromFileURLs(false)
        if (eula.changeSummary() == null) {
            if (eula.corporateName() != null) {
                binding.introduction.setText(getString(R.string.eula_introduction_new_corporate, eula.corporateName()))
            } else {
                binding.introduction.setText(R.string.eula_introduction_new)
            }
            binding.tabLayout.setVisibility(View.GONE)
            binding.readConfirmation.setVisibility(View.VISIBLE)
            setContent(eula.fullText())
            binding.readConfirmation.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean -> binding.accept.setEnabled(isChecked) }
            // Starts from the current checkbox state, so a box that is already ticked leaves the
            // button enabled.
            binding.accept.setEnabled(binding.readConfirmation.isChecked())
            // Scrolling to the end counts as having read the text and ticks the box, which enables
            // accept through the listener above.
            binding.content.setBottomReachedListener {
                binding.readConfirmation.setChecked(true)
            }
        } else {
            if (eula.corporateName() != null) {
                binding.introduction.setText(getString(R.string.eula_introduction_changed_corporate, eula.corporateName()))
            } else {
                binding.introduction.setText(R.string.eula_introduction_changed)
            }
            binding.tabLayout.setVisibility(View.VISIBLE)
            binding.readConfirmation.setVisibility(View.GONE)
            // Tab 0 shows the change summary and any other tab shows the full text, matching the
            // tab listener below.
            setContent(if (binding.tabLayout.getSelectedTabPosition() == 0) eula.changeSummary() else eula.fullText())
        }
        // Leaves exactly one tab listener, so listeners do not stack when the view is created
        // again.
        binding.tabLayout.clearOnTabSelectedListeners()
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                setContent(if (tab.position == 0) eula.changeSummary() else eula.fullText())
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
        return binding.getRoot()
    }

    private fun setContent(content: String?) {
        var content: String? = content
        // With null content nothing is loaded, and the WebView keeps what it showed before.
        if (content != null) {
            try {
                resources.openRawResource(R.raw.trix_stylesheet).use { `is` ->
                    val os: ByteArrayOutputStream = ByteArrayOutputStream(`is`.available() + "<style></style>".length + content!!.length)
                    // The writer and the direct stylesheet copy both feed the same Base64 stream,
                    // so the output is one encoded document: style tag, stylesheet, closing tag,
                    // then the content.
                    Base64OutputStream(os, Base64.NO_PADDING).use { baseOutputStream ->
                        OutputStreamWriter(baseOutputStream, StandardCharsets.UTF_8.name()).use { writer ->
                            writer.write("<style>")
                            // Flushing pushes "<style>" into the encoder before the raw stylesheet
                            // bytes are written past the writer; without it the tag would end up
                            // after the CSS.
                            writer.flush()
                            val buffer: ByteArray = ByteArray(0x1000)
                            var read: Int
                            // Copies the stylesheet in 4096-byte chunks until `read` returns no
                            // more bytes.
                            while (`is`.read(buffer).also { read = it } > 0) {
                                baseOutputStream.write(buffer, 0, read)
                            }
                            writer.write("</style>")
                            writer.write(content)
                            writer.flush()
                        }
                    }
                    // The encoder only writes its last bytes once the stream is closed
                    content = os.toString(StandardCharsets.US_ASCII.name())
                }
            } catch (ignored: IOException) {
                // If the stylesheet cannot be read, only the content is encoded, and the page
                // shows without the extra styles.
                content = Base64.encodeToString(content!!.toByteArray(StandardCharsets.UTF_8), Base64.NO_PADDING)
            }
            // The "base64" encoding tells the WebView to decode the data before rendering it as
            // HTML.
            binding.content.loadData(content, "text/html", "base64")
        }
    }
}
