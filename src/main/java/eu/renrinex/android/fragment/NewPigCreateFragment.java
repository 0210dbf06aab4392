/*
 * An Android form for registering a new pig: sex, breed, pen, code, breed registry code, birth
 * date and, for breeding sows, parity and cycle. An ear tag can arrive in the fragment arguments
 * or from an RFID scan handled through AbsScanTagFragment. A scanned tag that matches a pen
 * selects that pen, and any other tag becomes the pig's ear tag. onResume opens the DbSession that
 * reloadBreeds needs to fill the breed spinner, and onPause closes it. createPig runs a chain of
 * checks, validates the move into the chosen pen, and then savePig stores the pig and hands it to
 * the host activity through Callback.
 */
package eu.renrinex.android.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;

import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.CompositeDateValidator;
import com.google.android.material.datepicker.DateValidatorPointBackward;
import com.google.android.material.datepicker.DateValidatorPointForward;
import com.google.android.material.datepicker.MaterialDatePicker;

import eu.renrinex.android.AlphanumericInput;
import eu.renrinex.android.BarcodeScanner;
import eu.renrinex.android.LeeODialogBuilder;
import eu.renrinex.android.LeeOToastBuilder;
import eu.renrinex.android.PenListActivity;
import eu.renrinex.android.Sounds;
import eu.renrinex.android.Validator;
import eu.renrinex.android.activity.ScanBarcodeActivity;
import eu.renrinex.android.databinding.FragmentNewPigCreateBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.dialog.ChoiceDialogFragment;
import eu.renrinex.android.entity.Pen;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.helper.PigHelper;
import eu.renrinex.android.model.BreedModel;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.preference.Preferences;
import eu.renrinex.android.rfid.RFID;
import eu.renrinex.android.rfid.RFIDPreferences;
import eu.renrinex.android.rfid.RFIDTag;
import eu.renrinex.android.view.SetDividerVisibilityListener;
import eu.renrinex.android.widget.DateView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import nl.elvevex.android.shared.SimpleTextWatcher;
import nl.elvevex.android.shared.database.AbsQueryable;
import nl.elvevex.android.shared.database.DbEntityLocalization;
import nl.elvevex.android.shared.database.DbManager;
import nl.elvevex.android.shared.database.DbSession;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Queryable;
import nl.elvevex.android.shared.database.ValidationError;
import nl.elvevex.android.shared.font.FontAwesome;
import nl.elvevex.android.shared.util.DateHelper;
import nl.elvevex.android.shared.util.Obj;
import nl.elvevex.android.shared.util.Str;
import nl.elvevex.android.shared.util.ViewHelper;

/**
 * Implements ChoiceDialogFragment.Callback so that the dialog opened by onBarcode can report which
 * field the scanned barcode belongs in.
 */
public class NewPigCreateFragment extends AbsScanTagFragment implements ChoiceDialogFragment.Callback {
    /**
     * Open only between onResume and onPause and null outside that window, which is why
     * reloadBreeds checks it before querying.
     */
    private DbSession mDbSession;
    /**
     * A null pen or breed id means nothing is chosen yet. updateSaveButton and createPig test for
     * exactly that null.
     */
    private Long mPenId, mBreedId;
    private SimpleCursorAdapter mBreedsAdapter;
    private ActivityResultLauncher<String> barcodeScannerLauncher;
    /**
     * Maps the breed cursor's "name" column onto text1 of the simple_list_item_1 row layout.
     */
    private static final int[] ADAPTER_TO = new int[]{android.R.id.text1};
    private static final String[] ADAPTER_FROM = new String[]{"name"};

    /**
     * Returns null both when there are no arguments and when no ear tag was passed. Many branches
     * treat null as "no pre-read tag".
     */
    private String getEarTagArgument() {
        Bundle args = getArguments();

        return (args == null) ? null : args.getString("nl.leeo.extra.TAG_NUMBER");
    }

    private String getCodeArgument() {
        Bundle args = getArguments();

        return args == null ? null : args.getString("nl.leeo.extra.CODE");
    }

    /**
     * Drops the pre-read tag and code so that later add-button presses and save-button checks no
     * longer count them, then shows the scan bar again. Nothing happens when the fragment has no
     * arguments.
     */
    public void clearPigArguments() {
        Bundle args = getArguments();

        if (args != null) {
            args.remove("nl.leeo.extra.TAG_NUMBER");
            args.remove("nl.leeo.extra.CODE");
            setReadTagText(null);

            View view = getView();

            if (view != null) {
                view.findViewById(R.id.scan_tag_bar).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Gives null rather than getLong's default of 0 when the key is absent, so a missing pen stays
     * "not chosen".
     */
    private Long getPenIdArgument() {
        Bundle arguments = getArguments();

        return arguments != null && arguments.containsKey("nl.leeo.extra.PEN_ID")
            ? arguments.getLong("nl.leeo.extra.PEN_ID")
            : null;
    }

    /**
     * A pen is required by default, including when the fragment has no arguments at all.
     */
    private boolean isPenRequired() {
        Bundle args = getArguments();

        return args == null || args.getBoolean("PenRequired", true);
    }

    /**
     * Stores the id even when the view is not created yet. The label and the save button are only
     * updated once a view exists.
     */
    public void setPenId(Long penId) {
        mPenId = penId;

        View view = getView();

        if (view != null) {
            TextView penView = view.findViewById(R.id.pen);

            // An id of 0 comes from onActivityResult when the picker returned no id. It is shown
            // as an empty label.
            if (penId == null || Obj.equals(penId, 0L)) {
                penView.setText(null);
            } else {
                penView.setText(Model.pens.find(penId).fullName(getActivity()));
            }

            updateSaveButton();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created without a cursor. reloadBreeds supplies one once a DbSession is open.
        mBreedsAdapter = new SimpleCursorAdapter(getActivity(), android.R.layout.simple_list_item_1, null, ADAPTER_FROM, ADAPTER_TO, 0);

        // The ids are restored only when they were saved, so an unset id stays null and the 0
        // default is never used.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("PenId")) {
                mPenId = savedInstanceState.getLong("PenId", 0);
            }
            if (savedInstanceState.containsKey("BreedId")) {
                mBreedId = savedInstanceState.getLong("BreedId", 0);
            }
        }

        // When the ML Kit scanner is disabled the launcher stays null, and the scan button falls
        // back to BarcodeScanner. A null result from a cancelled scan is ignored.
        if (Preferences.isMLKitScannerEnabled(requireContext())) {
            barcodeScannerLauncher = registerForActivityResult(
                new ScanBarcodeActivity.Contract(),
                result -> {
                    if (result != null) {
                        onBarcode(result);
                    }
                }
            );
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only non-null ids are written, which keeps the containsKey checks in onCreate and
        // onViewCreated meaningful.
        if (mPenId != null) {
            outState.putLong("PenId", mPenId);
        }
        if (mBreedId != null) {
            outState.putLong("BreedId", mBreedId);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentNewPigCreateBinding binding = FragmentNewPigCreateBinding.inflate(inflater, container, false);

        binding.setLifecycleOwner(getViewLifecycleOwner());
        binding.setScanTagModule(getScanTagViewModel());

        // getView() is still null while the view is being inflated. showParityViews returns early
        // in that case.
        binding.sex.setOnCheckedChangeListener((group, checkedId) -> {
            reloadBreeds(checkedId == R.id.female);
            showParityViews(getView(), checkedId == R.id.female, binding.breedingPig.isChecked());
        });
        binding.breedingPig.setOnCheckedChangeListener((buttonView, isChecked) -> {
            showParityViews(getView(), binding.female.isChecked(), isChecked);
        });

        // Shows the parity as the cycle's hint because createPig uses the parity as the cycle when
        // the cycle is left empty. A blank parity shows "0". Unparseable text, such as a value too
        // large for int, leaves the hint unchanged.
        binding.sowParity.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                int value = 0;
                if (!Str.isBlank(s.toString())) {
                    try {
                        value = Integer.parseInt(s.toString());
                    } catch (NumberFormatException ignored) {
                        return;
                    }
                }

                binding.sowCycle.setHint(Integer.toString(value));
            }
        });

        // On screens narrower than 600dp the label is capped at a fifth of the width. For example,
        // 360dp gives 72dp, converted to pixels.
        if (getResources().getConfiguration().screenWidthDp < 600) {
            int px = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, getResources().getConfiguration().screenWidthDp / 5f, getResources().getDisplayMetrics());
            binding.breedRegistryCodeLabel.setMaxWidth(px);
        }

        // For a pig not marked female, the pen list is limited to finisher, farrowing and nursery
        // pens. Females see every pen type. The choice returns in onActivityResult under request
        // code 1001.
        binding.pen.setOnClickListener(v -> {
            ArrayList<String> penTypes = null;

            if (!binding.female.isChecked()) {
                penTypes = new ArrayList<>();
                penTypes.add("finisher");
                penTypes.add("farrowing");
                penTypes.add("nursery");
            }

            Intent intent = new Intent(getContext(), PenListActivity.class);

            if (penTypes != null) {
                intent.putStringArrayListExtra("nl.leeo.extra.PEN_TYPES", penTypes);
            }

            intent.putExtra("nl.leeo.extra.CHOICE_MODE", ListView.CHOICE_MODE_SINGLE);
            startActivityForResult(intent, 1001);
        });

        // When a pen is optional, the empty pen field reads "unknown" instead of looking unfilled.
        if (!isPenRequired()) {
            binding.pen.setHint(R.string.hint_unknown);
        }

        binding.breed.setAdapter(mBreedsAdapter);
        binding.breed.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            // The id is the row id of the breed cursor, so it can be stored directly as the breed
            // id and reselected later through ViewHelper.setSelection.
            @Override
            public void onItemSelected(AdapterView parent, View view, int position, long id) {
                mBreedId = id;
                updateSaveButton();
            }

            @Override
            public void onNothingSelected(AdapterView parent) {
                mBreedId = null;
            }
        });

        binding.scanBarcode.setOnClickListener(v -> {
            if (barcodeScannerLauncher != null) {
                barcodeScannerLauncher.launch(null);
            } else {
                new BarcodeScanner(this).initiateScan();
            }
        });
        DateView birthDateView = binding.getRoot().findViewById(R.id.birth_date);
        birthDateView.setShowPickerListener(new DateView.ShowMaterialDatePickerListener(getChildFragmentManager()) {
            @Override
            public void configurePicker(MaterialDatePicker.Builder pickerBuilder) {
                // The picker allows dates from ten years ago up to today. Local dates are
                // converted to UTC because MaterialDatePicker works with UTC milliseconds.
                CalendarConstraints.Builder constraintsBuilder = new CalendarConstraints.Builder();
                constraintsBuilder.setStart(DateHelper.getUtcDateFromLocalDate(DateHelper.ago(10, Calendar.YEAR)).getTime());
                constraintsBuilder.setEnd(DateHelper.getUtcDateFromLocalDate(DateHelper.now()).getTime());
                List<CalendarConstraints.DateValidator> constraints = new ArrayList<>(2);
                constraints.add(DateValidatorPointBackward.before(DateHelper.getUtcDateFromLocalDate(DateHelper.today()).getTime()));
                // Moves back ten years and then to day 1 of that year. If the current year is Y,
                // the earliest selectable day is therefore January 1 of Y−10, slightly before the
                // range start.
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(DateHelper.now());
                calendar.add(Calendar.YEAR, -10);
                calendar.set(Calendar.DAY_OF_YEAR, 1);
                constraints.add(DateValidatorPointForward.from(calendar.getTimeInMillis()));
                constraintsBuilder.setValidator(CompositeDateValidator.allOf(constraints));
                pickerBuilder.setCalendarConstraints(constraintsBuilder.build());
            }
        });

        // One watcher is shared by the code and breed registry code fields, so typing in either
        // one re-evaluates the add button.
        SimpleTextWatcher codeWatcher = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                updateSaveButton();
            }
        };
        binding.code.addTextChangedListener(codeWatcher);
        AlphanumericInput.initialize(getActivity(),
            binding.code,
            binding.alphaNumericSwitch.alphaNumericSwitch,
            false,
            "PigCode");

        // Hidden when the preference is off. createPig and onBarcode check the same preference, so
        // a hidden field is never read.
        if (!Preferences.isBreedRegistryCodeEnabled(getContext())) {
            binding.breedRegistryCodeRow.setVisibility(View.GONE);
        } else {
            binding.breedRegistryCode.addTextChangedListener(codeWatcher);
        }

        // Passes the ear tag argument, which may be null, and false, so the young-pig warning can
        // still appear.
        binding.addPig.setOnClickListener(v -> createPig(getEarTagArgument(), false));

        // Prefilled only on first creation. After recreation the EditText restores what the user
        // had typed.
        if (savedInstanceState == null) {
            binding.code.setText(getCodeArgument());
        }

        View rootView = binding.getRoot();
        showParityViews(rootView, binding.female.isChecked(), binding.breedingPig.isChecked());
        rootView.findViewById(R.id.manual_tag_number).setVisibility(View.GONE);
        // With a pre-read ear tag, the scan bar stays only if some pen has an RFID tag, prompting
        // the user to scan a pen. Without a tag, the bar is shown so an ear tag can be scanned.
        if (!Str.isEmpty(getEarTagArgument())) {
            if (Model.pens.withRfid().exists()) {
                setReadTagText(getText(R.string.scan_pen));
                rootView.findViewById(R.id.scan_tag_bar).setVisibility(View.VISIBLE);
            } else {
                rootView.findViewById(R.id.scan_tag_bar).setVisibility(View.GONE);
            }
        } else {
            rootView.findViewById(R.id.scan_tag_bar).setVisibility(View.VISIBLE);
        }

        updateSaveButton(rootView);

        SetDividerVisibilityListener setDividerVisibilityListener = new SetDividerVisibilityListener(binding.scrollView, binding.divider);
        setDividerVisibilityListener.attach();

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // With exactly one pen, that pen is chosen automatically and the pen controls are hidden,
        // ignoring any saved or passed pen. Otherwise a saved pen wins over the argument.
        if (Model.pens.count() == 1) {
            mPenId = Model.pens.scalarLong("_id");
            view.findViewById(R.id.pen_header).setVisibility(View.GONE);
            view.findViewById(R.id.pen).setVisibility(View.GONE);
        } else if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("PenId")) {
                setPenId(savedInstanceState.getLong("PenId", 0));
            }
        } else {
            setPenId(getPenIdArgument());
        }
    }

    private void updateSaveButton() {
        if (getView() != null) {
            updateSaveButton(getView());
        }
    }

    /**
     * Enabled only when a breed is chosen, a pen is chosen or optional, and at least one
     * identifier exists: the ear tag argument, a code, or a registry code. For example, breed set,
     * pen optional and code "12" enables it.
     */
    private void updateSaveButton(View currentView) {
        Button addPigButton = currentView.findViewById(R.id.add_pig);
        TextView codeView = currentView.findViewById(R.id.code);
        TextView breedRegistryCodeView = currentView.findViewById(R.id.breed_registry_code);
        addPigButton.setEnabled(mBreedId != null && (mPenId != null || !isPenRequired()) && (!Str.isBlank(getEarTagArgument()) || !Str.isBlank(codeView.getText().toString()) || !Str.isBlank(breedRegistryCodeView.getText().toString())));
    }

    /**
     * The parity and cycle rows only apply to female breeding pigs. A null view, as during
     * inflation, is ignored.
     */
    private void showParityViews(View view, boolean isFemale, boolean isBreedingPig) {
        if (view == null) {
            return;
        }
        view.findViewById(R.id.parity_row).setVisibility(isFemale && isBreedingPig ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.cycle_row).setVisibility(isFemale && isBreedingPig ? View.VISIBLE : View.GONE);
    }

    /**
     * A tag that belongs to a pen selects that pen and pauses the reader briefly. Otherwise,
     * without a pre-read ear tag the scan is taken as the new pig's tag and the pig is created at
     * once. With one, the unknown tag is ignored and the reader is paused.
     */
    @Override
    void onTagScanned(String tagNumber) {
        final Queryable pens = Model.pens.where(new Filter("rfidTag").is(tagNumber));

        if (!Str.isEmpty(tagNumber) && pens.exists()) {
            setPenId(pens.scalarLong("_id"));
            pauseReader(RFIDPreferences.getShortDelay(getActivity()));
        } else {
            if (getEarTagArgument() == null) {
                createPig(tagNumber, false);
            } else {
                pauseReader(RFIDPreferences.getShortDelay(getActivity()));
            }
        }
    }

    @Override
    void onSearch(String query) {
    }

    /**
     * With registry codes off, the barcode goes straight into the code field. Otherwise the user
     * is asked which field it belongs to. The barcode travels as TITLE_TEXT and the answer comes
     * back through onConfirm.
     */
    @Override
    protected void onBarcode(String barcode) {
        if (!Preferences.isBreedRegistryCodeEnabled(getContext())) {
            // Set the barcode in the code field
            if (getView() != null) {
                TextView codeTextView = getView().findViewById(R.id.code);
                codeTextView.setText(barcode);
            }
        } else {
            ChoiceDialogFragment dialog = new ChoiceDialogFragment();
            Bundle args = new Bundle();
            args.putString("TITLE_TEXT", barcode);
            args.putSerializable("TITLE_ICON", FontAwesome.Icon.barcode);
            args.putInt("DESCRIPTION", R.string.barcode_scanned_question_description);

            ArrayList<Integer> options = new ArrayList<>(2);
            options.add(R.string.pig_code);
            options.add(R.string.pig_breed_registry_code);
            args.putIntegerArrayList("CHOICE_RES_IDS", options);
            dialog.setArguments(args);
            dialog.show(getChildFragmentManager(), null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The session must be opened before reloadBreeds, which does nothing without an open
        // session. The saved breed is reselected after the new cursor is in place.
        mDbSession = DbManager.startSession();

        View view = getView();

        if (view != null) {
            reloadBreeds(((RadioButton)view.findViewById(R.id.female)).isChecked());

            if (mBreedId != null) {
                ViewHelper.setSelection(((Spinner) view.findViewById(R.id.breed)), mBreedId);
            }
        }

        // Uses the same condition as startReader, so the reader is only paused when it is allowed
        // to run at all.
        if (getEarTagArgument() == null || Model.pens.withRfid().exists()) {
            pauseReader(RFIDPreferences.getMediumDelay(getActivity()));
        }
    }

    /**
     * Lists unarchived breeds of the chosen sex. CursorAdapter.changeCursor closes the previous
     * cursor.
     */
    private void reloadBreeds(boolean isFemale) {
        if (mDbSession == null || mDbSession.isClosed()) {
            return;
        }

        BreedModel breeds = Model.breeds.unarchived();
        AbsQueryable filteredBreeds = isFemale ? breeds.female() : breeds.male();

        mBreedsAdapter.changeCursor(filteredBreeds.all(mDbSession));
    }

    @Override
    public void onPause() {
        super.onPause();

        // Closes the session opened in onResume and nulls it so reloadBreeds skips queries until
        // the next resume.
        mDbSession.close();
        mDbSession = null;
    }

    @Override
    public void onDestroy() {
        // Passing null closes the last breed cursor.
        mBreedsAdapter.changeCursor(null);

        super.onDestroy();
    }

    @Override
    public void startReader() {
        // The reader only runs when no ear tag was passed in, or when there are pens with RFID
        // tags that a scan could select.
        if (getEarTagArgument() == null || Model.pens.withRfid().exists()) {
            super.startReader();
        }
    }

    /**
     * Stops the base class from starting the reader on resume. onResume pauses it instead.
     */
    @Override
    protected boolean startReaderOnResume() {
        return false;
    }

    @Override
    void onSyncId(String syncId) {

    }

    /**
     * Checks run in order and each failure plays sound 0 and shows an error whose dismissal
     * restarts the reader. forceBirthDate true skips the young-pig warning and is set only when
     * the user confirms that warning.
     */
    public void createPig(String earTag, boolean forceBirthDate) {
        RFIDTag rfid = earTag == null ? null : RFID.parseTag(earTag);

        // Ear tags longer than 24 characters are rejected before any other check.
        if (earTag != null && earTag.length() > 24) {
            LeeOToastBuilder.showError(getActivity(), R.string.pig_tag_number_invalid, 3500, dialogInterface -> {
                startReader();
            });
            return;
        }

        if (mPenId == null && isPenRequired()) {
            Sounds.play(0);
            LeeOToastBuilder.showError(getActivity(), R.string.new_pig_select_pen, 3500, dialogInterface -> {
                startReader();
            });
            return;
        }
        // A null ear tag skips this check, so pigs created from a code alone are allowed.
        if (earTag != null && PigHelper.isEarTagAlreadyInUse(earTag)) {
            Sounds.play(0);
            LeeOToastBuilder.showError(getActivity(), R.string.pig_tag_number_already_exists, 3500, dialogInterface -> {
                startReader();
            });
            return;
        }

        View view = getView();

        if (view == null) {
            return;
        }

        RadioGroup sex = view.findViewById(R.id.sex);
        TextView codeView = view.findViewById(R.id.code);
        CheckBox breedingPig = view.findViewById(R.id.breeding_pig);
        TextView sowParityView = view.findViewById(R.id.sow_parity);
        TextView sowCycleView = view.findViewById(R.id.sow_cycle);
        DateView birthDateView = view.findViewById(R.id.birth_date);

        Integer sowCycle = null;
        Integer sowParity = null;
        // Blank or whitespace-only input counts as no code.
        String code = Str.blankAsNull(codeView.getText().toString().trim());
        String breedRegistryCode = Preferences.isBreedRegistryCodeEnabled(getContext()) ? Str.blankAsNull(((TextView)view.findViewById(R.id.breed_registry_code)).getText().toString().trim()) : null;

        if (earTag == null && code == null && breedRegistryCode == null) {
            Sounds.play(0);
            LeeOToastBuilder.showError(getActivity(), R.string.enter_code_or_ear_tag, 3500, dialogInterface -> {
                startReader();
            });
            return;
        }
        if (code != null) {
            // Dropping this code also skips the code-in-use check below.
            if (Obj.equals(code, getCodeArgument()) && rfid != null && rfid.getData().endsWith(code)) {
                // Set to null if the code is the same as the tail of the RFID
                code = null;
            } else if (PigHelper.isCodeAlreadyInUse(code)) {
                Sounds.play(0);
                LeeOToastBuilder.showError(getActivity(), R.string.pig_code_already_exists, 3500, dialogInterface -> {
                    startReader();
                });
                return;
            }
        }
        if (breedRegistryCode != null) {
            // Registry codes must be unique across all stored pigs.
            boolean breedRegistryCodeAlreadyInUse = Model.pigs.where("breedRegistryCode=?", new Object[] {breedRegistryCode}).exists();

            if (breedRegistryCodeAlreadyInUse) {
                Sounds.play(0);
                LeeOToastBuilder.showError(getActivity(), R.string.pig_breed_registry_code_already_exists, 3500,
                    dialogInterface -> startReader());
                return;
            }
        }

        Date birthDate = birthDateView.getDate();

        if (birthDate != null) {
            // Rejects future dates. A pig younger than six weeks needs confirmation, and "yes"
            // re-runs createPig with forceBirthDate true, repeating every earlier check.
            if (birthDate.after(DateHelper.today())) {
                Sounds.play(0);
                LeeOToastBuilder.showError(getActivity(), R.string.new_pig_error_future_born_on, 3500, dialogInterface -> {
                    startReader();
                });
                return;
            }
            if (!forceBirthDate && birthDate.after(DateHelper.ago(6, Calendar.WEEK_OF_YEAR))) {
                new LeeODialogBuilder(getActivity(), R.color.warning)
                    .setMessage(R.string.new_pig_warning_young_pig)
                    .setPositiveButton(android.R.string.yes, R.color.button_text_light, null, (dialogInterface, which) -> {
                        dialogInterface.dismiss();
                        createPig(earTag, true);
                    })
                    .setNegativeButton(android.R.string.no, null, (dialogInterface, which) -> {
                        dialogInterface.dismiss();
                        startReader();
                    })
                    .show();
                return;
            }
        }

        // Parsed whenever the breeding-pig box is checked, even though the rows are hidden for
        // males. Unparseable text becomes null. For example, parity 2 with an empty cycle gives
        // cycle 2. Cycle 3 with no parity is an error. Cycle 0 with no parity leaves both null.
        // Parity 3 with cycle 2 is an error.
        if (breedingPig.isChecked()) {
            if (sowParityView.length() > 0) {
                try {
                    sowParity = Integer.parseInt(sowParityView.getText().toString());
                } catch (NumberFormatException ignored) {
                    sowParity = null;
                }
            }
            if (sowCycleView.length() > 0) {
                try {
                    sowCycle = Integer.parseInt(sowCycleView.getText().toString());
                } catch (NumberFormatException ignored) {
                    sowCycle = null;
                }
            }
            if (sowParity != null && sowCycle == null) {
                sowCycle = sowParity;
            } else if (sowCycle != null && sowParity == null) {
                int cycle = sowCycle;
                sowCycle = null;

                if (cycle > 0) {
                    Sounds.play(0);
                    LeeOToastBuilder.showError(getActivity(), new ValidationError(new DbEntityLocalization("Pig"), "sowParity", "presence").getFullMessage(requireContext()), 3500, dialogInterface -> {
                        startReader();
                    });
                    return;
                }
            } else if (sowParity != null && sowParity > sowCycle) {
                Sounds.play(0);
                LeeOToastBuilder.showError(getActivity(), R.string.new_pig_error_cycle_before_parity, 3500, dialogInterface -> {
                    startReader();
                });
                return;
            }
        }

        // Stays null when neither sex button is checked.
        int checkedButtonId = sex.getCheckedRadioButtonId();
        String sexStr = null;

        if (checkedButtonId == R.id.female) {
            sexStr = "female";
        } else if (checkedButtonId == R.id.male) {
            sexStr = "male";
        }

        // Every pig created here is marked as weaned.
        Pig pig = new Pig()
            .currentEarTag(rfid)
            .currentCode(code)
            .breedRegistryCode(breedRegistryCode)
            .sex(sexStr)
            .breedId(mBreedId)
            .bornOn(birthDate)
            .weaned(true)
            .breedingPig(breedingPig.isChecked())
            .currentParity(sowParity)
            .currentCycle(sowCycle);

        Pen pen = Model.pens.find(mPenId);
        // An invalid move shows an error. A warning asks the user first and saves on confirm. A
        // clean result saves directly.
        Validator.ValidationResult result = Validator.validateMove(pig, pen);

        if (!result.isValid()) {
            Sounds.play(0);
            result.showError(getActivity(), dialogInterface -> {
                startReader();
            });
        } else if (result.hasWarning()) {
            Sounds.play(0);
            result.showWarning(getActivity(), (dialog, which) -> {
                dialog.dismiss();
                savePig(pig);
            }, dialogInterface -> {
                startReader();
            });
        } else {
            savePig(pig);
        }
    }

    private void savePig(Pig pig) {
        // The location is taken from a Pen object that only has the id set. Without a pen, the
        // location stays unset and the pen id stays null.
        if (mPenId != null) {
            Pen pen = new Pen();
            pen.setId(mPenId);

            pig.currentLocationId(pen.customerLocationId());
        }

        pig.currentPenId(mPenId);

        // Sound 1 marks success, while every failure path in createPig plays sound 0.
        Sounds.play(1);
        pig.save();
        // Runs after save so the new pig is already stored when duplicates among dead pigs are
        // handled.
        PigHelper.removeDuplicatesForDeadPigs(pig, true, true);

        // The host activity is cast to Callback, so any host that is not a Callback would fail
        // with a ClassCastException.
        if (getActivity() != null) {
            ((Callback)getActivity()).onPigCreated(this, pig);
        }
    }

    /**
     * Resets the views to their default values, ready for the next pig to be entered. Does not
     * reset the entered date or starts the RFID reader.
     */
    public void resetViews() {
        // Sex, breed, pen, sow cycle and the breeding-pig box also keep their values.
        View view = getView();

        if (view == null) {
            return;
        }

        EditText codeView = getView().findViewById(R.id.code);
        EditText breedRegistryCodeView = getView().findViewById(R.id.breed_registry_code);
        EditText sowParityView = getView().findViewById(R.id.sow_parity);
        ScrollView scrollView = view.findViewById(R.id.scroll_view);

        codeView.setText(null);
        breedRegistryCodeView.setText(null);
        sowParityView.setText(null);

        scrollView.fullScroll(ScrollView.FOCUS_UP);
    }

    /**
     * Only request 1001 from the pen picker is handled here. A cancelled pick keeps the current
     * pen, and a result without an id yields 0.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1001) {
            if (resultCode == Activity.RESULT_OK) {
                setPenId(data.getLongExtra("nl.leeo.extra.PEN_ID", 0));
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * choiceId is one of the string resource ids passed as CHOICE_RES_IDS in onBarcode. Any other
     * id is ignored.
     */
    @Override
    public void onConfirm(ChoiceDialogFragment fragment, int choiceId, CharSequence title) {
        View view = getView();

        if (view == null) {
            return;
        }

        View row;
        TextView textView;

        if (choiceId == R.string.pig_code) {
            row = view.findViewById(R.id.code_row);
            textView = row.findViewById(R.id.code);
        } else if (choiceId == R.string.pig_breed_registry_code) {
            row = view.findViewById(R.id.breed_registry_code_row);
            textView = row.findViewById(R.id.breed_registry_code);
        } else {
            return;
        }

        // Setting the text already fires the shared watcher. The explicit updateSaveButton also
        // covers a hidden registry row, whose field has no watcher.
        textView.setText(fragment.getArguments().getString("TITLE_TEXT"));
        updateSaveButton();
        scrollTo(row);
    }

    private void scrollTo(View view) {
        View layout = getView();

        if (layout == null) {
            return;
        }

        ScrollView scrollView = layout.findViewById(R.id.scroll_view);

        // Posted so the scroll happens after pending layout. getTop is measured relative to the
        // row's parent.
        scrollView.post(() -> scrollView.smoothScrollTo(0, view.getTop()));
    }

    /**
     * The host activity must implement this interface to receive each saved pig from savePig.
     */
    public interface Callback {
        void onPigCreated(NewPigCreateFragment fragment, Pig pig);
    }
}
