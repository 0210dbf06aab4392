/*
 * Scans tags one after another and links each to the next slaughter tag number of a series kept in
 * the view model. Each tag, scanned or typed, goes through ScanPigHelper, which calls back onPig
 * for a known pig or onUnknownTag otherwise. A discard tag from scan method 1 skips that lookup.
 * Both paths end in link(), which creates the link or handles a tag that is already linked.
 * Between scans the reader is handed to pauseReader with the medium delay, and it is stopped once
 * the series is complete. Three buttons enlarge the series, pause reading, or skip the current
 * slaughter tag.
 */
package eu.renrinex.android.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import eu.renrinex.android.LeeODialogBuilder;
import eu.renrinex.android.LeeOToastBuilder;
import eu.renrinex.android.Sounds;
import eu.renrinex.android.databinding.FragmentSlaughterTagScanBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.dialog.EarTagIssueDialogBuilder;
import eu.renrinex.android.dialog.EarTagIssueDialogFragment;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.entity.SlaughterTransportPig;
import eu.renrinex.android.helper.ScanPigHelper;
import eu.renrinex.android.module.ScanTagInterface;
import eu.renrinex.android.rfid.RFIDPreferences;
import eu.renrinex.android.viewmodel.LinkSlaughterTagViewModel;

import nl.elvevex.android.shared.font.FontAwesome;
import nl.elvevex.android.shared.graphics.drawable.IconDrawable;

public class SlaughterTagScanFragment extends ScanTagBarFragment implements EarTagIssueDialogFragment.OnIssueResolvedListener, ScanPigHelper.Callback, ScanPigHelper.UnknownTagCallback {


  /**
   * The helper reports results back to this fragment through the Callback and UnknownTagCallback
   * methods below.
   */
  private final ScanPigHelper scanPigHelper = new ScanPigHelper(this);

  private LinkSlaughterTagViewModel getViewModel() {
    return getActivityViewModelProvider().get(LinkSlaughterTagViewModel.class);
  }

  private boolean isSeriesComplete() {
    return getViewModel().isSeriesComplete();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Make sure a current tag is already set, so errors will be thrown if it isn't.
    getViewModel().requireCurrentTag();
  }

  @Override
  public View onCreateView(LayoutInflater inflater,
                           ViewGroup container,
                           Bundle savedInstanceState) {
    FragmentSlaughterTagScanBinding binding =
            FragmentSlaughterTagScanBinding.inflate(inflater, container, false);
    binding.setLifecycleOwner(getViewLifecycleOwner());
    binding.setScanTagModel(getScanTagViewModel());
    binding.setViewModel(getViewModel());
    Button enlarge = binding.enlarge;
    Button pause = binding.pause;
    Button dispose = binding.dispose;

    // Each icon takes its button's text color state list, so it follows the button's enabled and
    // disabled look.
    enlarge.setCompoundDrawablesWithIntrinsicBounds(
            new IconDrawable.Builder(getActivity(),
                    FontAwesome.Icon.plus)
                    .setIconSizeDimen(R.dimen.icon_size_md)
                    .setColor(enlarge.getTextColors())
                    .build(),
            null, null, null);
    pause.setCompoundDrawablesWithIntrinsicBounds(
            new IconDrawable.Builder(getActivity(),
                    FontAwesome.Icon.pause)
                    .setIconSizeDimen(R.dimen.icon_size_md)
                    .setColor(pause.getTextColors())
                    .build(),
            null, null, null);
    dispose.setCompoundDrawablesWithIntrinsicBounds(
            new IconDrawable.Builder(getActivity(),
                    FontAwesome.Icon.forward)
                    .setIconSizeDimen(R.dimen.icon_size_md)
                    .setColor(dispose.getTextColors())
                    .build(),
            null, null, null);

    enlarge.setOnClickListener((View view) -> enlargeSeries());
    pause.setOnClickListener((View view) -> pauseSeries());
    dispose.setOnClickListener((View view) -> confirmSkipTag());
    return binding.getRoot();
  }

  @Override
  public void onResume() {
    super.onResume();
    updateView();
    // Because startReaderOnResume is false, onResume decides: a complete series keeps the reader
    // stopped.
    if (isSeriesComplete()) {
      stopReader();
    } else {
      pauseReader(RFIDPreferences.getMediumDelay(getActivity()));
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    stopReader();
  }

  private void updateView() {
    View v = getView();
    // There is no view before onCreateView or after the view is destroyed; link() can call this at
    // any time.
    if (v == null) {
      return;
    }
    boolean isSeriesComplete = isSeriesComplete();
    v.findViewById(R.id.pause).setEnabled(!isSeriesComplete);
    v.findViewById(R.id.dispose).setEnabled(!isSeriesComplete);
    // Manual entry is hidden once every slaughter tag in the series is linked.
    v.findViewById(R.id.manual_tag_number)
            .setVisibility(isSeriesComplete ? View.GONE : View.VISIBLE);
  }

  @Override
  protected boolean isManualEntryVisible() {
    return true;
  }

  @Override
  protected boolean startReaderOnResume() {
    return false;
  }

  @Override
  protected void onTag(String tag, int method) {
    // Only for method 1 is a discard tag checked; it is linked with no ear tag and no pig, the
    // same as confirmSkipTag.
    if (method == 1 && getViewModel().isDiscardTag(tag)) {
      link(method, null, null);
    } else {
      scanPigHelper.onTag(getModule(), tag, method);
    }
  }

  @Override
  public int onPig(ScanTagInterface module, Pig pig, int method) {
    // The pig's stored raw ear tag is linked, not the scanned string.
    return link(method, pig.currentEarTagRaw(), pig);
  }

  @Override
  public int onUnknownTag(ScanTagInterface module, String scannedTag, int method) {
    // When unknown tags are allowed, the scanned string is linked with no pig; otherwise a sound
    // plays, the not-found dialog opens, and -1 is returned.
    if (getViewModel().allowUnknownTags()) {
      return link(method, scannedTag, null);
    }
    Sounds.play(3);
    new EarTagIssueDialogBuilder(getActivity(), scannedTag, method != 1).setScanTagFragment(this).showNotFound(null).show();
    return -1;
  }

  @Override
  public void onPigAdded(EarTagIssueDialogFragment fragment, Pig pig) {
    // Method 3 makes link() play no sound.
    link(3, pig.currentEarTagRaw(), pig);
  }

  @Override
  public void onConflictResolved(EarTagIssueDialogFragment fragment, Long pigId) {
    new LeeOToastBuilder(getActivity(), R.color.info).setText(R.string.ear_tag_issue_conflict_resolved).showShort();
  }

  @Override
  public void onCancel(EarTagIssueDialogFragment fragment) {
    // Reading resumes when the issue dialog is dismissed without a result.
    startReader();
  }

  /**
   * Returns 1 when a new link is created, 2 when the tag or pig is already linked, and -1 when
   * nothing is linked. The value goes back through onPig or onUnknownTag.
   */
  private int link(int scanMethod, String earTag, Pig pig) {
    LinkSlaughterTagViewModel model = getViewModel();
    SlaughterTransportPig link = model.findSlaughterTransportPig(earTag, pig);
    if (link != null) {
      // Example: the current tag is 120 and the found link is 119, so this is the scan just linked
      // and reading simply continues. A link at 95 instead opens the double-scan screen with a
      // null linkId, so overwriting there creates a link at the current tag.
      if (link.slaughterTag() == model.requireCurrentTag() - 1) {
        // We're only a step behind. Continue.
        if (scanMethod != 3) {
          Sounds.play(2);
        }
        pauseReader(RFIDPreferences.getMediumDelay(requireContext()));
      } else {
        if (scanMethod != 3) {
          Sounds.play(3);
        }
        navigate(SlaughterTagScanFragmentDirections
                .onDoubleScan(
                        null,
                        earTag,
                        pig == null ? null : pig.id()
                ));
      }
      return 2;
    } else {
      // createLink can return null, which falls through to -1.
      link = model.createLink(earTag, pig);
      if (link != null) {
        if (scanMethod != 3) {
          // No ear tag and no pig is the skip or discard case, which gets its own sound.
          if (earTag == null && pig == null) {
            Sounds.play(5);
          } else {
            Sounds.play(1);
          }
        }
        if (isSeriesComplete()) {
          stopReader();
        } else {
          pauseReader(RFIDPreferences.getMediumDelay(getActivity()));
        }
        updateView();
        return 1;
      }
    }
    return -1;
  }

  private void enlargeSeries() {
    LinkSlaughterTagViewModel model = getViewModel();
    LeeODialogBuilder dialog = new LeeODialogBuilder(getActivity(), R.color.success);
    dialog.setMessage(R.string.linkSlaughterTags_enlarge_message);
    // The default is one past the current end of the series, e.g. 250 gives "251". Nine digits
    // keep the input below Integer.MAX_VALUE, so parseInt fails only on empty text.
    final EditText input = dialog.showEditText(Integer.toString(model.toTagNumber() + 1), true);
    input.setInputType(InputType.TYPE_CLASS_NUMBER);
    input.setFilters(new InputFilter[]{
            new InputFilter.LengthFilter(9)
    });
    dialog.setPositiveButton(android.R.string.ok, FontAwesome.Icon.check, (DialogInterface dialogInterface, int i) -> {
      int value;
      try {
        value = Integer.parseInt(input.getText().toString());
      } catch (NumberFormatException e) {
        Log.e("SlaughterScanFragment", "Could not parse to", e);
        Toast.makeText(getActivity(), R.string.linkSlaughterTags_to_invalid, Toast.LENGTH_LONG).show();
        return;
      }
      // A value equal to the current end is accepted; only a smaller one is rejected.
      if (value < model.toTagNumber()) {
        Toast.makeText(getActivity(), getString(R.string.linkSlaughterTags_to_must_be_higher_than_format, model.toTagNumber()), Toast.LENGTH_LONG).show();
        return;
      }
      // Checked before the update, because afterwards the series is no longer complete and the
      // stopped reader would not be noticed.
      if (isSeriesComplete()) {
        startReader();
      }
      model.updateToTagNumber(value);
      updateView();

      dialogInterface.dismiss();
    });
    dialog.setNegativeButton(android.R.string.cancel, FontAwesome.Icon.times, null);
    dialog.show();
  }

  private void pauseSeries() {
    // The reader stays stopped while the pause dialog is shown, and closing the dialog starts it
    // again.
    stopReader();
    LeeOToastBuilder toastBuilder = new LeeOToastBuilder(getActivity(), R.color.info);
    toastBuilder.setText(R.string.linkSlaughterTags_paused_message);
    toastBuilder.setIcon(FontAwesome.Icon.info);
    toastBuilder.showDialog(0, true, (DialogInterface dialogInterface) -> startReader());
  }

  private void confirmSkipTag() {
    LeeODialogBuilder dialog = new LeeODialogBuilder(getActivity(), R.color.primary);
    dialog.setMessage(R.string.linkSlaughterTags_skipTagMessage);
    dialog.setPositiveButton(R.string.yes, FontAwesome.Icon.check, (DialogInterface dialogInterface, int i) -> {
      // Creates a link with no ear tag and no pig for the current slaughter tag; method 3 keeps it
      // silent.
      link(3, null, null);
      dialogInterface.dismiss();
    });
    dialog.setNegativeButton(R.string.no, FontAwesome.Icon.times, null);
    dialog.show();
  }
}
