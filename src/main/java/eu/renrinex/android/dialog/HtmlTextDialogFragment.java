/*
 * Shows stored HTML in a dialog's WebView, with a bundled stylesheet put in front of the page.
 * Callers pass an entity and the HTML through setContent, which stores them in a fragment-scoped
 * view model. onCreateView reads both values once and builds the page. When an entity is present
 * and the HTML has images, a WebView client serves image requests from local files for that
 * entity. onResume closes the dialog if no HTML was ever set.
 */
package eu.renrinex.android.dialog;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.util.Base64OutputStream;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.webkit.WebViewClientCompat;

import eu.renrinex.android.databinding.DialogInstructionsBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.helper.HTMLImageHelper;
import eu.renrinex.android.viewmodel.HtmlContentViewModel;

import io.sentry.instrumentation.file.SentryFileInputStream;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;

import nl.elvevex.android.shared.database.DbEntity;

public class HtmlTextDialogFragment extends BaseDialogFragment {

	/**
	 * Fetched from the fragment-scoped provider on each call, so setContent, onCreateView and
	 * onResume all work on the same stored values.
	 */
	private HtmlContentViewModel getViewModel() {
		return getFragmentViewModelProvider().get(HtmlContentViewModel.class);
	}

	public void setContent(DbEntity entity, String html) {
		getViewModel().setContent(entity, html);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The style has to be set before super.onCreate, which is where the dialog fragment reads
		// it.
		setStyle(STYLE_NO_TITLE, R.style.Theme_MaterialComponents_Light_Dialog_MinWidth_Bridge);
		super.onCreate(savedInstanceState);
	}

	@NonNull
	@Override
	public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
		final Dialog dialog = super.onCreateDialog(savedInstanceState);
		// requestFeature has to run before any content is put on the window. The null check skips
		// it for dialogs that have no window.
		if (dialog.getWindow() != null) {
			dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		}
		return dialog;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final DialogInstructionsBinding binding = DialogInstructionsBinding.inflate(inflater, container, false);

		final HtmlContentViewModel viewModel = getViewModel();
		final WebSettings webSettings = binding.content.getSettings();
		// File and content URLs are switched off. Local images reach the page only through the
		// request interception below.
		webSettings.setAllowFileAccess(false);
		webSettings.setAllowContentAccess(false);
		webSettings.setAllowUniversalAccessFromFileURLs(false);

		// The values are read once here and not observed, so a setContent call after the view
		// exists does not reload the page.
		final String html = viewModel.getHtml().getValue();
		final DbEntity entity = viewModel.getEntity().getValue();
		if (html != null) {
			String data = null;

			// Image handling needs both an entity and image markup. Zoom then works by pinch
			// alone, with no on-screen buttons.
			boolean hasImages = entity != null && HTMLImageHelper.hasImages(html);
			if (hasImages) {
				webSettings.setBuiltInZoomControls(true);
				webSettings.setDisplayZoomControls(false);
			}

			binding.content.setWebViewClient(new WebViewClientCompat() {

				@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
				@Override
				public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
					// This is the newer overload, which gets a request object. The older overload
					// below takes a URL string. Both delegate to the same lookup, and a null
					// result lets the WebView load the URL the usual way.
					if (hasImages) {
						return getImageFile(request.getUrl().toString());
					}
					return null;
				}

				@Override
				public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
					if (hasImages) {
						return getImageFile(url);
					}
					return null;
				}

				// Maps the URL to a file for the entity. A null or missing file gives null, so the
				// request falls back to normal loading. Each found file is served as image/png
				// with no encoding, whatever its real type.
				private WebResourceResponse getImageFile(String url) {
					if (entity == null) return null;
					File file = HTMLImageHelper.getImageFile(requireContext(), entity, url);
					if (file == null || !file.exists()) {
						return null;
					}
					try {
						FileInputStream fileInputStream = SentryFileInputStream.Factory.create(new FileInputStream(file), file);
						return new WebResourceResponse("image/png", null, fileInputStream);
					} catch (FileNotFoundException e) {
						return null;
					}
				}

				@Override
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);
					// Schedules a layout pass 50 ms after the page finishes, then hides the
					// progress bar.
					view.postDelayed(view::requestLayout, 50);
					binding.progressBar.setVisibility(View.GONE);
				}
			});

			// Prepend the stylesheet to the html and encode the whole page as base64
			try (InputStream inputStream = getResources().openRawResource(R.raw.trix_stylesheet)) {
				// Starting capacity of the buffer: the stylesheet's available byte count, plus 15
				// for "<style>" (7 characters) and "</style>" (8), plus the HTML length in
				// characters. The buffer still grows if this is too small.
				final ByteArrayOutputStream baos = new ByteArrayOutputStream(inputStream.available() + 15 + html.length());
				final Base64OutputStream base64OutputStream = new Base64OutputStream(baos, Base64.NO_PADDING);
				final OutputStreamWriter outputStreamWriter = new OutputStreamWriter(base64OutputStream, StandardCharsets.UTF_8.name());
				outputStreamWriter.write("<style>");
				// The stylesheet bytes below go straight into the base64 stream and skip the
				// writer. Without this flush, the writer's buffered "<style>" would land after the
				// stylesheet.
				outputStreamWriter.flush();
				byte[] buff = new byte[4096];
				int len;
				while ((len = inputStream.read(buff)) > 0) {
					// Stylesheet bytes are copied as they are, with no character decoding.
					base64OutputStream.write(buff, 0, len);
				}
				outputStreamWriter.write("</style>");
				outputStreamWriter.write(html);
				// Closing the writer also closes the base64 stream, which writes its last
				// partial group.
				outputStreamWriter.close();
				// Base64 output contains only ASCII characters, so this conversion is lossless.
				data = baos.toString(StandardCharsets.US_ASCII.name());
			} catch (IOException e) {
				// If the stylesheet cannot be read, only the HTML is encoded and the page shows
				// without styles.
				data = Base64.encodeToString(html.getBytes(StandardCharsets.UTF_8), Base64.NO_PADDING);
			}
			binding.content.loadData(data, "text/html", "base64");
		}
		binding.close.setOnClickListener(v -> dismiss());
		return binding.getRoot();
	}

	@Override
	public void onResume() {
		super.onResume();
		final HtmlContentViewModel viewModel = getViewModel();
		// Covers a fragment shown or restored with no setContent call, which would otherwise show
		// an empty dialog.
		if (viewModel.getHtml().getValue() == null) {
			dismiss();
		}
	}
}
