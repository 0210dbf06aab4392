/*
 * Hosts the insemination entry screen: a date field and a child container that shows either an
 * artificial insemination form or a boar tag scanner. Both paths end in the private
 * onInsemination, which stamps the chosen date, stores the last used type plus breed or AI boar in
 * default shared preferences, and hands the result to the hosting activity, which must implement
 * Callback. The static getters read the same preference keys, and
 * createArtificialInseminationFragment uses them when the arguments carry no breed or boar. While
 * the date dialog is open, a scanning child's reader is paused, and it restarts on select or
 * cancel.
 */
package eu.renrinex.android.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import eu.renrinex.android.BaseActivity;
import eu.renrinex.android.LeeOToastBuilder;
import eu.renrinex.android.Sounds;
import eu.renrinex.android.databinding.FragmentInseminationBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.dialog.SelectDateDialogFragment;
import eu.renrinex.android.entity.Insemination;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.helper.ScanPigHelper;
import eu.renrinex.android.module.ScanTagInterface;

import java.util.Date;

import nl.elvevex.android.shared.text.DateFormatter;
import nl.elvevex.android.shared.util.DateHelper;

public class InseminationFragment extends BaseFragment implements ArtificialInseminationFragment.Callback, ScanTagFragment.Callback, ScanPigHelper.Callback, SelectDateDialogFragment.Callback {

    /**
     * Created with this fragment as its callback, so onPig below is the ScanPigHelper.Callback
     * method through which scanned pigs come back.
     */
    private final ScanPigHelper scanPigHelper = new ScanPigHelper(this);

    public interface Callback {
        void onInsemination(InseminationFragment fragment, Insemination insemination);
    }

    private FragmentInseminationBinding binding;
    private Date inseminatedOn;

    /**
     * Reads the last stored type and falls back to 0, which onViewCreated treats as artificial, so
     * a fresh install opens the artificial form.
     */
    public static int getDefaultInseminationType(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("InseminationActivity:InseminationType", 0);
    }

    private static void setDefaultInseminationType(final Context context, int inseminationType) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("InseminationActivity:InseminationType", inseminationType).apply();
    }

    /**
     * Returns null rather than 0 when the key was never written, so callers can tell an unset
     * breed from a stored id of 0.
     */
    public static Long getDefaultArtificialBreed(final Context context) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return (prefs.contains("InseminationActivity:ArtificialBreed") ? prefs.getLong("InseminationActivity:ArtificialBreed", 0) : null);
    }

    private static void setDefaultArtificialBreed(final Context context, long breedId) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong("InseminationActivity:ArtificialBreed", breedId).apply();
    }

    public static Long getDefaultArtificialBoar(final Context context) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return (prefs.contains("InseminationActivity:ArtificialBoar") ? prefs.getLong("InseminationActivity:ArtificialBoar", 0) : null);
    }

    private static void setDefaultArtificialBoar(final Context context, long boarId) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong("InseminationActivity:ArtificialBoar", boarId).apply();
    }

    /**
     * The date comes from saved state when the fragment is recreated and from arguments otherwise;
     * in both cases a missing or non-positive value falls back to today, so inseminatedOn is set
     * once onCreate returns.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            inseminatedOn = DateHelper.today();
            Long date = getLongArgument("nl.leeo.extra.DATE");
            if (date != null && date > 0) {
                inseminatedOn = DateHelper.getDate(new Date(date));
            }
        } else {
            // getLong yields 0 for a missing key, which takes the today branch below.
            long inseminatedOnTs = savedInstanceState.getLong("InseminatedOn");
            if (inseminatedOnTs > 0) {
                inseminatedOn = new Date(inseminatedOnTs);
            } else {
                inseminatedOn = DateHelper.today();
            }
        }
    }

    /**
     * Stores only the timestamp; onCreate rebuilds the Date from it.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (inseminatedOn != null) {
            outState.putLong("InseminatedOn", inseminatedOn.getTime());
        }
    }

    /**
     * Shows the date before any child exists, and a tap on it opens the date dialog.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentInseminationBinding.inflate(inflater, container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        updateInseminatedOnView(binding);
        binding.inseminationDate.setOnClickListener(view -> showSelectDateDialog());
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Creates a child only when the container is empty, so after recreation the restored
        // child, natural or artificial, is kept instead of being replaced with the default.
        if (getChildFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            final int inseminationType;
            // An explicit "Type" argument overrides the stored default; for example Type = 1 opens
            // the scanner even if artificial was used last.
            if (getArguments() != null && getArguments().containsKey("Type")) {
                inseminationType = getArguments().getInt("Type");
            } else {
                inseminationType = getDefaultInseminationType(requireContext());
            }

            // 1 is natural insemination, anything else artificial
            if (inseminationType == 1) {
                showNatural(BaseActivity.FragmentAnimation.None);
            } else {
                showArtificial(BaseActivity.FragmentAnimation.None);
            }
        }
    }

    private void updateInseminatedOnView(@NonNull FragmentInseminationBinding binding) {
        binding.inseminationDate.setText(DateFormatter.formatDate(requireContext(), inseminatedOn, 12));
    }

    /**
     * Breed and AI boar each come from the arguments first and the stored default second; when
     * both are absent, the key is left out of the child's arguments. The breed is passed under
     * "BreedId", but the boar keeps the "nl.leeo.extra.AI_BOAR_ID" key name.
     */
    @NonNull
    private ArtificialInseminationFragment createArtificialInseminationFragment() {
        final Bundle arguments = new Bundle();
        Long breedId =getLongArgument("nl.leeo.extra.BREED_ID");
        if (breedId == null) {
            breedId = getDefaultArtificialBreed(requireContext());
        }
        if (breedId != null) {
            arguments.putLong("BreedId", breedId);
        }
        Long boarId = getLongArgument("nl.leeo.extra.AI_BOAR_ID");
        if (boarId == null) {
            boarId = getDefaultArtificialBoar(requireContext());
        }
        if (boarId != null) {
            arguments.putLong("nl.leeo.extra.AI_BOAR_ID", boarId);
        }

        // SingleInsemination defaults to true when the caller did not pass it.
        arguments.putBoolean("SingleInsemination", getBooleanArgument("SingleInsemination", true));
        final ArtificialInseminationFragment fragment = new ArtificialInseminationFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @NonNull
    private ScanTagFragment createScanTagFragment(@NonNull CharSequence readTagText) {
        final Bundle arguments = new Bundle();
        arguments.putCharSequence("readTagText", readTagText);
        final ScanTagFragment fragment = new ScanTagFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * The current date is passed as the highlight so the dialog opens on it.
     */
    private void showSelectDateDialog() {
        final Bundle dialogArguments = new Bundle();
        dialogArguments.putInt("Hint", R.string.insemination_select_date);
        dialogArguments.putLong("Highlight", inseminatedOn.getTime());
        dialogArguments.putBoolean("EnableDatePicker", true);

        final SelectDateDialogFragment dialog = new SelectDateDialogFragment();
        dialog.setArguments(dialogArguments);
        dialog.show(getChildFragmentManager(), "select_date");
        // The scanner is paused while the dialog is up; onDateSelected and onCancel start it
        // again. A non-scanning child is left alone.
        final Fragment fragment = getChildFragmentManager().findFragmentById(R.id.fragment_container);
        if (fragment instanceof AbsScanTagFragment) {
            ((AbsScanTagFragment) fragment).pauseReader();
        }
    }

    /**
     * The public switchers animate (top to bottom for artificial, bottom to top for natural);
     * onViewCreated uses the private overloads with no animation for the first child.
     */
    public void showArtificial() {
        showArtificial(BaseActivity.FragmentAnimation.TopToBottom);
    }

    private void showArtificial(@NonNull BaseActivity.FragmentAnimation animation) {
        replaceFragment(R.id.fragment_container, createArtificialInseminationFragment(), animation);
    }

    public void showNatural() {
        showNatural(BaseActivity.FragmentAnimation.BottomToTop);
    }

    private void showNatural(@NonNull BaseActivity.FragmentAnimation animation) {
        replaceFragment(R.id.fragment_container, createScanTagFragment(getText(R.string.insemination_scan_boar)), animation);
    }

    @Override
    public void onDateSelected(@NonNull SelectDateDialogFragment selectDateDialogFragment, @NonNull Date date) {
        // Only the field and label change here; the date is applied to an insemination in the
        // private onInsemination.
        this.inseminatedOn = date;
        updateInseminatedOnView(binding);
        final Fragment fragment = getChildFragmentManager().findFragmentById(R.id.fragment_container);
        if (fragment instanceof AbsScanTagFragment) {
            ((AbsScanTagFragment) fragment).startReader();
        }
    }

    @Override
    public void onCancel(@NonNull SelectDateDialogFragment selectDateDialogFragment) {
        final Fragment fragment = getChildFragmentManager().findFragmentById(R.id.fragment_container);
        if (fragment instanceof AbsScanTagFragment) {
            ((AbsScanTagFragment) fragment).startReader();
        }
    }

    /**
     * An artificial insemination without a breed is rejected with a toast and never reaches the
     * activity.
     */
    @Override
    public void onInsemination(@NonNull ArtificialInseminationFragment fragment, @NonNull Insemination insemination) {
        if (insemination.breed() == null) {
            LeeOToastBuilder.showError(requireContext(), R.string.insemination_select_breed, 2000, null);
            return;
        }
        onInsemination(insemination);
    }

    @Override
    public int onTag(@NonNull ScanTagFragment fragment, @NonNull String tag, int type) {
        return scanPigHelper.onTag(fragment, tag, type);
    }

    /**
     * Rejects females, dead pigs and pigs with no breed, in that order. Each rejection plays sound
     * 0, pauses the reader, shows an error toast that restarts the reader when dismissed, and
     * returns -1. An accepted boar stops the reader for good, plays sound 1 and returns 1.
     */
    @Override
    public int onPig(@NonNull ScanTagInterface reader, @NonNull Pig pig, int tagType) {
        if (pig.isFemale()) {
            Sounds.play(0);
            reader.pauseReader();
            LeeOToastBuilder.showError(requireContext(), R.string.pig_is_female, 3500, dialog -> reader.startReader());

            return -1;
        }

        if (!pig.isAlive()) {
            Sounds.play(0);
            reader.pauseReader();
            LeeOToastBuilder.showError(requireContext(), R.string.pig_is_dead, 3500, dialog -> reader.startReader());

            return -1;
        }

        if (pig.breedId() == null) {
            Sounds.play(0);
            reader.pauseReader();
            LeeOToastBuilder.showError(requireContext(), R.string.pig_breed_unknown, 3500, dialog -> reader.startReader());

            return -1;
        }

        reader.stopReader();
        Sounds.play(1);

        // A natural insemination takes its breed from the boar and clears the AI boar and semen
        // barcode fields.
        final Insemination insemination = new Insemination();
        insemination.boarId(pig.id()).boarSyncId(pig.syncId()).aiBoarId(null);
        insemination.breedId(pig.breedId());
        insemination.semenBarcode(null);
        insemination.type("natural");
        onInsemination(insemination);
        return 1;
    }

    /**
     * Without a date nothing is stored or sent; the toast asks the user to pick one.
     */
    private void onInsemination(@NonNull Insemination insemination) {
        if (inseminatedOn == null) {
            LeeOToastBuilder.showError(requireContext(), R.string.insemination_select_date, 2000, null);
            return;
        }
        insemination.inseminatedOn(inseminatedOn);

        // Remember the chosen type (1: natural, 0: artificial) for the next insemination
        if (insemination.hasAttribute("boarId") && insemination.boarId() != null && insemination.type().equals("natural")) {
            setDefaultInseminationType(requireContext(), 1);
        } else {
            setDefaultInseminationType(requireContext(), 0);
            // With a semen breed the breed id is remembered, otherwise the AI boar id when one is
            // set; the breed id unboxes to long, so a null id there throws.
            if (insemination.hasAttribute("semenBreedId")) {
                setDefaultArtificialBreed(requireContext(), insemination.breedId());
            } else if (insemination.aiBoarId() != null) {
                setDefaultArtificialBoar(requireContext(), insemination.aiBoarId());
            }
        }

        ((Callback) requireActivity()).onInsemination(this, insemination);
    }
}
