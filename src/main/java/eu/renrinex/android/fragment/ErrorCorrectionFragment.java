/*
 * Lets a user correct or undo one or more previously recorded API actions of a single type. The
 * type comes from the "Type" argument, and the actions are identified by one action id or an array
 * of ids. onCreate picks one Implementation strategy for that type, and lifecycle calls, activity
 * results, scans and searches are forwarded to it; the fragment itself builds the header, hosts
 * the strategy's field view and wires the update and undo buttons. An update gathers the checked
 * fields into a corrector's Changes, sends them with a comment and the session token, then flags
 * the actions as corrected. An undo asks for confirmation, lets a corrector create the reversing
 * action and stores that action's id on the originals. Barcode scans leave and return through
 * onActivityResult, with scanBarcodeType naming the field the result belongs to.
 */
package eu.renrinex.android.fragment;

import android.app.Activity;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.CompositeDateValidator;
import com.google.android.material.datepicker.DateValidatorPointBackward;
import com.google.android.material.datepicker.DateValidatorPointForward;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import eu.renrinex.android.BarcodeScanner;
import eu.renrinex.android.LeeODialogBuilder;
import eu.renrinex.android.LeeOToastBuilder;
import eu.renrinex.android.MarkAsBreedingPigActivity;
import eu.renrinex.android.PenListActivity;
import eu.renrinex.android.PigType;
import eu.renrinex.android.Session;
import eu.renrinex.android.Sounds;
import eu.renrinex.android.WeaningActivity;
import eu.renrinex.android.adapter.AnomalyAdapter;
import eu.renrinex.android.adapter.SimpleCursorAdapterWithBlank;
import eu.renrinex.android.barcode.gs1.GS1Barcode;
import eu.renrinex.android.barcode.gs1.GS1CheckDigitValidator;
import eu.renrinex.android.corrector.AbortionCorrector;
import eu.renrinex.android.corrector.AdoptionCorrector;
import eu.renrinex.android.corrector.AnomalyCorrector;
import eu.renrinex.android.corrector.BaseUndoCorrector;
import eu.renrinex.android.corrector.BaseUpdateCorrector;
import eu.renrinex.android.corrector.CullingCorrector;
import eu.renrinex.android.corrector.DeathCorrector;
import eu.renrinex.android.corrector.DiseaseCorrector;
import eu.renrinex.android.corrector.DrugAdministrationCorrector;
import eu.renrinex.android.corrector.FatThicknessCorrector;
import eu.renrinex.android.corrector.HeatCorrector;
import eu.renrinex.android.corrector.InseminationCorrector;
import eu.renrinex.android.corrector.MarkForBreedingCorrector;
import eu.renrinex.android.corrector.MovementCorrector;
import eu.renrinex.android.corrector.PigCorrector;
import eu.renrinex.android.corrector.PregnancyCheckCorrector;
import eu.renrinex.android.corrector.WeaningCorrector;
import eu.renrinex.android.corrector.WeightCorrector;
import eu.renrinex.android.databinding.ErrorCorrectionFieldsDrugAdministrationBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.dialog.EarTagIssueDialogBuilder;
import eu.renrinex.android.dialog.PigSearchDialog;
import eu.renrinex.android.dialog.ScanTagDialogFragment;
import eu.renrinex.android.entity.ApiAction;
import eu.renrinex.android.entity.Pen;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.entity.SyncEntity;
import eu.renrinex.android.helper.DrugHelper;
import eu.renrinex.android.model.ApiActionRelationModel;
import eu.renrinex.android.model.BreedModel;
import eu.renrinex.android.model.DrugAdministrationModel;
import eu.renrinex.android.model.FatThicknessModel;
import eu.renrinex.android.model.InseminationModel;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.model.PigAnomalyModel;
import eu.renrinex.android.model.PigCullingModel;
import eu.renrinex.android.model.PigDiseaseModel;
import eu.renrinex.android.model.PigHeatModel;
import eu.renrinex.android.model.PigModel;
import eu.renrinex.android.model.WeightModel;
import eu.renrinex.android.preference.Preferences;
import eu.renrinex.android.rfid.RFIDPreferences;
import eu.renrinex.android.synchronization.ApiActions;
import eu.renrinex.android.widget.DateView;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import nl.elvevex.android.shared.SimpleTextWatcher;
import nl.elvevex.android.shared.database.AbsQueryable;
import nl.elvevex.android.shared.database.DbManager;
import nl.elvevex.android.shared.database.DbSession;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Order;
import nl.elvevex.android.shared.database.Queryable;
import nl.elvevex.android.shared.database.Select;
import nl.elvevex.android.shared.font.FontAwesome;
import nl.elvevex.android.shared.graphics.drawable.BadgeDrawable;
import nl.elvevex.android.shared.graphics.drawable.IconDrawable;
import nl.elvevex.android.shared.util.Arr;
import nl.elvevex.android.shared.util.DateHelper;
import nl.elvevex.android.shared.util.Obj;
import nl.elvevex.android.shared.util.Str;
import nl.elvevex.android.shared.util.ViewHelper;

import org.threeten.bp.DateTimeUtils;
import org.threeten.bp.ZoneId;

/**
 * The hosting activity must implement Callback: onUpdated and onUndone cast getActivity() to it,
 * so any other activity gets a ClassCastException after the data has already been written. The
 * scan dialog and the pig search dialog report back here through the two implemented interfaces,
 * and their input is passed on to the strategy.
 */
public class ErrorCorrectionFragment extends BaseFragment implements ScanTagDialogFragment.Callback, PigSearchDialog.OnSearchListener {

    /**
     * Strategy for the action type. It is assigned at the start of onCreate and used by every
     * later lifecycle method, by onCreateView and by the button listeners, so none of them may run
     * before onCreate.
     */
    private Implementation implementation;

    /**
     * Target of the pending IntentIntegrator scan: "pig", "insemination", "drugAdministration" or
     * "breedRegistryCode". It is set just before a scan starts and compared in onActivityResult.
     * Saving it in the instance state keeps the routing right when the fragment is recreated while
     * the scanner is in front.
     */
    private String scanBarcodeType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The strategy is created before its own onCreate runs, so it can restore its saved values
        // (chosen sow, boar or pen) from the same bundle.
        implementation = createImplementation();
        implementation.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            scanBarcodeType = savedInstanceState.getString("SCAN_BARCODE_TYPE");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        implementation.onSaveInstanceState(outState);
        // Only written when set; getString in onCreate then returns null, which matches no routing
        // case in onActivityResult.
        if (scanBarcodeType != null) {
            outState.putString("SCAN_BARCODE_TYPE", scanBarcodeType);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        implementation.onDestroy();
    }

    /**
     * Maps the "Type" argument to its strategy by exact string match. For example, "leeo/v2/wean"
     * gives WeanImplementation and "leeo/v2/createPigHeat" gives RegisterHeatImplementation. Any
     * other value throws IllegalStateException from onCreate, so a new action type needs a case
     * here before the screen can open. The method is protected so a subclass can supply its own
     * strategies.
     */
    protected Implementation createImplementation() {
        switch (requireStringArgument("Type")) {
            case "leeo/v2/createInsemination":
                return new CreateInseminationImplementation();
            case "leeo/v2/updateInseminationPregnancy":
                return new UpdateInseminationPregnancyImplementation();
            case "leeo/v2/createFatThickness":
                return new CreateFatThicknessImplementation();
            case "leeo/v2/createWeight":
                return new CreateWeightImplementation();
            case "leeo/v2/adopt":
                return new AdoptImplementation();
            case "leeo/v2/wean":
                return new WeanImplementation();
            case "leeo/v2/move":
                return new MoveImplementation();
            case "leeo/v2/markAsBreedingPig":
                return new MarkAsBreedingPigImplementation();
            case "leeo/v2/registerBirth":
                return new RegisterBirthImplementation();
            case "leeo/v2/updateInseminationAbortion":
                return new AbortInseminationImplementation();
            case "leeo/v2/createDrugAdministration":
                return new CreateDrugAdministrationImplementation();
            case "leeo/v2/createPigAnomaly":
                return new PigAnomalyImplementation();
            case "leeo/v2/createPigDisease":
                return new CreatePigDiseaseImplementation();
            case "leeo/v2/neuterPig":
                return new NeuterPigImplementation();
            case "leeo/v2/createPigHeat":
                return new RegisterHeatImplementation();
            case "leeo/v2/createPigCulling":
                return new CullImplementation();
            case "leeo/v2/reportDeath":
                return new ReportDeathImplementation();
            case "leeo/v2/createPig":
                return new CreatePigImplementation();
            default:
                throw new IllegalStateException("Action type not implemented: " + requireStringArgument("Type"));
        }
    }

    /**
     * Returns the action ids to correct. A single API_ACTION_ID argument wins and is wrapped in a
     * one-element array; otherwise the ApiActionIds long array is used. With neither present it
     * throws, so callers never receive null. Example: API_ACTION_ID 42 yields {42} even when an
     * ApiActionIds array is also supplied. The arguments are read again on every call, and
     * strategies call this from onResume, reloadBreeds and update paths.
     */
    protected long[] getApiActionIds() {
        Long apiActionId = getLongArgument("nl.leeo.extra.API_ACTION_ID");
        long[] apiActionIds = apiActionId != null
                ? new long[] { apiActionId }
                : getArguments() == null
                ? null
                : getArguments().getLongArray("ApiActionIds");
        if (apiActionIds == null) {
            throw new IllegalStateException("API_ACTION_ID or ARG_API_ACTION_IDS argument must be present");
        }
        return apiActionIds;
    }

    @Override
    public void onResume() {
        super.onResume();
        implementation.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        implementation.onPause();
    }

    /**
     * Pig scans started by onScanBarcode are handled here before the strategy sees anything. They
     * are passed to onBarcodeScanned with a null dialog, so listeners must cope with a null
     * dialog. A cancelled scan or a null parse result is dropped. Every other result is offered to
     * the strategy first and reaches super only when the strategy returns false.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == IntentIntegrator.REQUEST_CODE && Obj.equals(scanBarcodeType, "pig")) {
            if (resultCode == Activity.RESULT_OK) {
                IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
                if (scanResult != null) {
                    onBarcodeScanned(null, scanResult.getContents());
                }
            }
        } else if (!implementation.onActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Builds the header and hosts the strategy's fields. The title shows the pig when the actions
     * concern exactly one pig; otherwise it shows a plural description of the actions. The update
     * card is hidden when the strategy returns no fields.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.error_correction_fragment, container, false);

        TextView titleTextView = v.findViewById(R.id.title);
        TextView subtitleTextView = v.findViewById(R.id.subtitle);

        long[] apiActionIds = getApiActionIds();
        Pig pig = null;
        int totalPigs = 1;
        // An explicit PIG_ID argument names the pig directly. Otherwise the strategy's related
        // pigs are counted by distinct pigs._id. Example: three actions on the same sow give
        // totalPigs 1 and her code in the title, while one natural insemination, whose related
        // pigs include both sow and boar, gives 2.
        Long pigId = getLongArgument("nl.leeo.extra.PIG_ID");
        if (pigId != null) {
            pig = Model.pigs.find(pigId);
        } else {
            PigModel pigs = implementation.getRelatedPigs(apiActionIds);
            totalPigs = pigs.distinct().count("pigs", "_id");
            if (totalPigs == 1) {
                pig = pigs.first();
            }
        }
        if (pig != null) {
            Drawable icon = new IconDrawable(getContext(), FontAwesome.Icon.dot_circle_o);
            titleTextView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
            titleTextView.setHint(R.string.pig_noEarTagOrCode);
            titleTextView.setText(pig.currentCodeOrEarTag());

            // With a single pig, the subtitle describes one action even if several ids were
            // passed.
            subtitleTextView.setText(getApiActionDescription(1));
        } else if (apiActionIds != null) {
            titleTextView.setText(getApiActionDescription(apiActionIds.length));
            // The pig count is shown only when it is positive and differs from the action count.
            // Example: 5 actions on 2 pigs give a "2 pigs" style subtitle, while 5 actions on 5
            // pigs, or actions with no related pigs, hide the subtitle.
            if (totalPigs > 0 && totalPigs != apiActionIds.length) {
                SpannableStringBuilder sb = new SpannableStringBuilder();
                sb.append(NumberFormat.getInstance().format(totalPigs));
                sb.append(" ");
                sb.append(getResources().getQuantityText(R.plurals.dbEntity_Pig, totalPigs));
                subtitleTextView.setText(sb);
            } else {
                subtitleTextView.setVisibility(View.GONE);
            }
        }

        ViewGroup updateFieldsContainer = v.findViewById(R.id.updateFieldsContainer);
        // inflateUpdateFields runs while getView() is still null, so the initCheckBox listeners
        // fired during it cannot refresh the update button. The explicit invalidateUpdateButton on
        // the new root sets its first enabled state instead. A null result, as from the undo-only
        // strategies, hides the whole update card.
        View fields = implementation.inflateUpdateFields(inflater, updateFieldsContainer, savedInstanceState, apiActionIds);
        if (fields != null) {
            updateFieldsContainer.removeAllViews();
            updateFieldsContainer.addView(fields);
            invalidateUpdateButton(v);
        } else {
            v.findViewById(R.id.updateCard).setVisibility(View.GONE);
        }
        // Both listeners capture the ids read above, so update and undo act on the same set of
        // actions that the header describes.
        v.findViewById(R.id.updateSubmit).setOnClickListener(view -> implementation.update(apiActionIds));
        v.findViewById(R.id.undoSubmit).setOnClickListener(view -> implementation.undo(apiActionIds));

        return v;
    }

    /**
     * Marks every corrected action row with corrected = true in one bulk update on apiActions,
     * then tells the hosting activity.
     */
    protected void onUpdated(long[] apiActionIds) {
        if (apiActionIds != null) {
            ContentValues values = new ContentValues();
            values.put("corrected", true);
            Model.apiActions.where(new Filter("apiActions", "_id").in(apiActionIds)).update(values);
        }

        Callback callback = (Callback)getActivity();
        if (callback != null) {
            callback.onUpdated(this);
        }
    }

    /**
     * Links each original action to the action that reverses it by writing the undo action's id
     * into undo_api_action_id, then notifies the activity. The undo action comes from a
     * corrector's undo, or, for neutering, from a corrector update.
     */
    protected void onUndone(long[] apiActionIds, ApiAction undoApiAction) {
        if (apiActionIds != null) {
            ContentValues values = new ContentValues();
            values.put("undo_api_action_id", undoApiAction.id());
            Model.apiActions.where(new Filter("apiActions", "_id").in(apiActionIds)).update(values);
        }

        Callback callback = (Callback)getActivity();
        if (callback != null) {
            callback.onUndone(this);
        }
    }

    /**
     * Reads a comment field of the current view by id and passes its text through Str.blankAsNull;
     * with no view the result is null. The update and undo comments live in separate fields, so
     * each operation carries only its own comment.
     */
    private String getComment(int id) {
        View v = getView();
        if (v != null) {
            EditText commentEditText = v.findViewById(id);
            return Str.blankAsNull(commentEditText.getText().toString());
        }
        return null;
    }

    private String getUpdateComment() {
        return getComment(R.id.update_comment);
    }

    private String getUndoComment() {
        return getComment(R.id.undo_comment);
    }

    /**
     * Asks ApiActions for the localized description of this action type; count selects the plural
     * form.
     */
    protected CharSequence getApiActionDescription(int count) {
        return ApiActions.getDescription(getContext(), requireStringArgument("Type"), count);
    }

    /**
     * Variant without an extra listener. Called with no views, it only keeps the update button in
     * step with the checkbox, as for the remove-weight boxes.
     */
    private void initCheckBox(CheckBox checkbox, View... views) {
        initCheckBox(checkbox, null, views);
    }

    /**
     * Makes a checkbox control a set of views. Each change shows the views when checked and hides
     * them when unchecked, then runs the optional extra listener, then refreshes the update
     * button. The listener is also invoked immediately with the current state, so the views start
     * with the matching visibility. During onCreateView getView() is still null, so that first
     * call skips the button refresh.
     */
    private void initCheckBox(CheckBox checkbox, CompoundButton.OnCheckedChangeListener onCheckedChangeListener, View... views) {
        CompoundButton.OnCheckedChangeListener listener = (buttonView, isChecked) -> {
            for (View v : views) {
                setViewVisible(v, isChecked);
            }
            if (onCheckedChangeListener != null) {
                onCheckedChangeListener.onCheckedChanged(buttonView, isChecked);
            }
            View v = getView();
            if (v != null) {
                invalidateUpdateButton(v);
            }
        };
        checkbox.setOnCheckedChangeListener(listener);
        listener.onCheckedChanged(checkbox, checkbox.isChecked());
    }

    protected void invalidateUpdateButton(View view) {
        implementation.invalidateUpdateButton(view);
    }

    /**
     * Finds the update button by id on the given root. Strategies pass the fragment's root view,
     * so the id must be reachable from there.
     */
    protected void setUpdateButtonEnabled(View view, boolean enabled) {
        Button updateButton = view.findViewById(R.id.updateSubmit);
        updateButton.setEnabled(enabled);
    }

    private void setViewVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows a yes/no confirmation in the danger colour, titled as an undo. Yes dismisses the
     * dialog and then runs the given listener; No does nothing. Messages longer than 100
     * characters use the small text style. When exampleClick is true, the yes button gets the
     * short countdown from dialog_positive_button_countdown_short. The create-pig, insemination,
     * disease, anomaly and birth undos pass true; the others pass false.
     */
    protected void confirmDangerAction(CharSequence message, boolean exampleClick, final DialogInterface.OnClickListener onClickListener) {
        LeeODialogBuilder b = new LeeODialogBuilder(requireContext(), R.color.danger)
                .setTitle(R.string.errorCorrection_undoHeader)
                .setMessage(message)
                .setNegativeButton(R.string.no, null, null)
                .setPositiveButton(R.string.yes, FontAwesome.Icon.undo, (dialog, i) -> {
                    dialog.dismiss();
                    onClickListener.onClick(dialog, i);
                });
        if (message.length() > 100) {
            b.setMessageTextAppearanceSmall();
        }
        if (exampleClick) {
            b.setPositiveButtonCountDown(getResources().getInteger(R.integer.dialog_positive_button_countdown_short));
        }
        b.show();
    }

    /**
     * Forwards an RFID tag to the strategy when it implements ScanTagListener. Of the strategies
     * here, only the adoption and insemination ones do; with any other strategy the tag is only
     * logged as a warning.
     */
    @Override
    public void onTagScanned(ScanTagDialogFragment dialog, String tag) {
        if (implementation instanceof ScanTagListener) {
            ((ScanTagListener) implementation).onTagScanned(dialog, tag);
        } else {
            Log.w("ErrorCorrection", "Implementation doesn't implement ScanTagListener");
        }
    }

    /**
     * Barcode results take the same path, whether they come from the dialog or from the pig scan
     * in onActivityResult with a null dialog.
     */
    @Override
    public void onBarcodeScanned(ScanTagDialogFragment dialog, String barcode) {
        if (implementation instanceof ScanTagListener) {
            ((ScanTagListener) implementation).onBarcodeScanned(dialog, barcode);
        } else {
            Log.w("ErrorCorrection", "Implementation doesn't implement ScanTagListener");
        }
    }

    /**
     * Starts the external barcode scanner. Marking the scan as "pig" makes onActivityResult send
     * the result to onBarcodeScanned. The scan dialog is not dismissed here.
     */
    @Override
    public void onScanBarcode(ScanTagDialogFragment dialog) {
        scanBarcodeType = "pig";
        new BarcodeScanner(this).initiateScan();
    }

    /**
     * Closes the scan dialog and opens a pig search dialog; its terms arrive in onSearch.
     */
    @Override
    public void onManualEntry(ScanTagDialogFragment dialog) {
        dialog.dismiss();
        new PigSearchDialog(getContext(), this).show(getActivity());
    }

    /**
     * Search terms go to onManualEntry. Both searchers treat them like barcodes, using the
     * formatted ear-tag-or-code lookup, and pass no scan dialog.
     */
    @Override
    public void onSearch(PigSearchDialog dialog, String terms) {
        if (implementation instanceof ScanTagListener) {
            ((ScanTagListener) implementation).onManualEntry(dialog, terms);
        } else {
            Log.w("ErrorCorrection", "Implementation doesn't implement ScanTagListener");
        }
    }


    /**
     * Sets the undo comment, lets the corrector create the undo action with the current session
     * token, then links the originals to it through onUndone. The comment is set first so the undo
     * call sees it.
     */
    protected void performUndo(long[] apiActionIds, BaseUndoCorrector corrector) {
        corrector.setComment(getUndoComment());

        ApiAction undoAction = corrector.undo(Session.get().currentToken(requireContext()));
        onUndone(apiActionIds, undoAction);
    }

    /**
     * Same pattern for updates: set the update comment, call the corrector update with the session
     * token and the collected changes, then let onUpdated mark the actions as corrected.
     */
    private void performUpdate(long[] apiActionIds, BaseUpdateCorrector corrector, BaseUpdateCorrector.Changes changes) {
        corrector.setComment(getUpdateComment());
        corrector.update(Session.get().currentToken(requireContext()), changes);
        onUpdated(apiActionIds);
    }

    /**
     * Implemented by the hosting activity; called after the local records have been changed and
     * the actions marked.
     */
    public interface Callback {
        void onUpdated(ErrorCorrectionFragment fragment);
        void onUndone(ErrorCorrectionFragment fragment);
    }

    /**
     * Strategy for one action type. The fragment forwards its lifecycle calls one to one.
     * onActivityResult returns true when the strategy consumed the result. inflateUpdateFields may
     * return null to hide the update card. invalidateUpdateButton receives the fragment's root
     * view. getRelatedPigs returns the pigs the actions concern; it feeds the header and several
     * corrector constructors.
     */
    protected interface Implementation {
        void onCreate(Bundle savedInstanceState);

        void onSaveInstanceState(Bundle outState);

        void onDestroy();

        void onPause();

        void onResume();

        boolean onActivityResult(int requestCode, int resultCode, @Nullable Intent data);

        View inflateUpdateFields(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, long[] apiActionIds);

        void invalidateUpdateButton(View view);

        void undo(long[] apiActionIds);
        void update(long[] apiActionIds);

        PigModel getRelatedPigs(long[] apiActionIds);
    }

    /**
     * Receives scanner, barcode and manual search input for strategies that let the user pick a
     * pig. The dialog argument is null for barcode results from the external scanner and for
     * manual searches.
     */
    private interface ScanTagListener {
        void onTagScanned(ScanTagDialogFragment dialog, String tag);
        void onBarcodeScanned(ScanTagDialogFragment dialog, String barcode);
        void onManualEntry(PigSearchDialog dialog, String tag);
    }

    /**
     * Base class with empty lifecycle hooks and an onActivityResult that consumes nothing, for
     * strategies that keep no cursors or sessions.
     */
    private abstract static class SimpleImplementation implements ErrorCorrectionFragment.Implementation {

        @Override
        public void onCreate(Bundle savedInstanceState) {
            // Do nothing
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
            // Do nothing
        }

        @Override
        public void onDestroy() {
            // Do nothing
        }

        @Override
        public void onResume() {
            // Do nothing
        }

        @Override
        public void onPause() {
            // Do nothing
        }

        @Override
        public boolean onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
            return false;
        }
    }

    /**
     * Base class for strategies that can only undo. It has no field view, so onCreateView hides
     * the update card, and update does nothing.
     */
    private abstract static class SimpleUndoImplementation extends SimpleImplementation {

        @Override
        public View inflateUpdateFields(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, long[] apiActionIds) {
            return null;
        }

        @Override
        public void invalidateUpdateButton(View view) {
            // Do nothing
        }

        @Override
        public void update(long[] apiActionIds) {
            // Do nothing
        }
    }

    /**
     * Corrects a created pig through the shared pig form in its CreatePig mode. The update reuses
     * PigImplementation.update against the pigs linked to the actions. Undo hands those pigs to
     * PigCorrector behind the countdown confirmation.
     */
    private class CreatePigImplementation extends PigImplementation {

        /**
         * Pigs linked to the actions through apiActionRelations rows whose associationType is the
         * simple class name "Pig" and whose associationId equals pigs._id, limited to the given
         * action ids. The other strategies use the same join shape, with another table and
         * association type, to find their records.
         */
        @Override
        public PigModel getRelatedPigs(long[] apiActionIds) {
            return new PigModel(Model.pigs
                    .innerJoin("apiActionRelations", new Filter("apiActionRelations", "associationType").is(Pig.class.getSimpleName()),
                               new Filter("apiActionRelations", "associationId").equalsColumn("pigs", "_id"))
                    .where(new Filter("apiActionRelations", "apiActionId").in(apiActionIds)));
        }

        @Override
        public void update(long[] apiActionIds) {
            View v = getView();
            if (v != null) {
                update(v, getRelatedPigs(apiActionIds));
            }
        }

        @Override
        public void undo(long[] apiActionIds) {
            // The quantity text takes the action count twice: once to pick the plural form and
            // once as the format argument. The related pigs are queried when Yes is pressed, not
            // when the dialog opens.
            confirmDangerAction(getResources().getQuantityString(R.plurals.errorCorrection_createPig_confirmUndo, apiActionIds.length, apiActionIds.length), true, (dialog, which) -> {
                PigModel models = getRelatedPigs(apiActionIds);
                performUndo(apiActionIds, new PigCorrector(models));
            });
        }

        /**
         * Selects the CreatePig branches in PigImplementation: the breed, pen and parity fields,
         * and breed loading on resume.
         */
        @Override
        String getImplementationType() {
            return "CreatePig";
        }
    }

    /**
     * Undo-only strategy for an abortion registration, working on the inseminations that the
     * actions point to.
     */
    private class AbortInseminationImplementation extends SimpleUndoImplementation {

        /**
         * Only the sow is joined here, unlike the insemination strategies that also join the boar,
         * so the header counts sows only.
         */
        @Override
        public PigModel getRelatedPigs(long[] apiActionIds) {
            return new PigModel(getInseminations(apiActionIds)
                    .innerJoin("pigs", "_id", "inseminations", "sowId"));
        }

        private InseminationModel getInseminations(long[] apiActionIds) {
            return new InseminationModel(Model.inseminations
                    .innerJoin("apiActionRelations", new Filter("apiActionRelations", "associationType").is("Insemination"),
                               new Filter("apiActionRelations", "associationId").equalsColumn("inseminations", "_id"))
                    .where(new Filter("apiActionRelations", "apiActionId").in(apiActionIds)));
        }

        @Override
        public void undo(long[] apiActionIds) {
            confirmDangerAction(getResources().getQuantityString(R.plurals.errorCorrection_abortion_confirmUndo, apiActionIds.length, apiActionIds.length),
                    false, (dialog, which) -> {
                        InseminationModel inseminations = getInseminations(apiActionIds);
                        performUndo(apiActionIds, new AbortionCorrector(inseminations));
                    });
        }
    }

    /**
     * Re-assigns adopted piglets to another sow. The user picks the sow by tag scan, barcode or
     * search. Update sends the new sow to AdoptionCorrector and then rewrites the stored action
     * relations so they point at that sow and, when she is in a farrowing pen, at her pen.
     */
    private class AdoptImplementation extends SimpleUndoImplementation implements ScanTagListener {

        /**
         * Id of the chosen foster sow; null until a search accepts one. It is kept across
         * recreation and is the only condition for enabling the update button.
         */
        private Long sowId;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            if (savedInstanceState != null && savedInstanceState.containsKey("SowID")) {
                sowId = savedInstanceState.getLong("SowID");
            }
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
            if (sowId != null) {
                outState.putLong("SowID", sowId);
            }
        }

        /**
         * Only relations of type "piglet" count as related pigs, so the header describes the
         * adopted piglets. The sow relation, of type "sow", is rewritten in update instead.
         */
        @Override
        public PigModel getRelatedPigs(long[] apiActionIds) {
            return new PigModel(Model.pigs
                    .innerJoin("apiActionRelations", new Filter("apiActionRelations", "type").is("piglet"),
                               new Filter("apiActionRelations", "associationType").is(Pig.class.getSimpleName()),
                               new Filter("apiActionRelations", "associationId").equalsColumn("pigs", "_id"))
                    .where(new Filter("apiActionRelations", "apiActionId").in(apiActionIds)));
        }

        @Override
        public View inflateUpdateFields(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, long[] apiActionIds) {
            // The sow button shows a sow restored from saved state, if any, and opens a
            // ScanTagDialogFragment. The fragment implements that dialog's Callback, which
            // forwards the results to this strategy.
            View v = inflater.inflate(R.layout.error_correction_fields_adoption, container, false);

            Button sowButton = v.findViewById(R.id.sow);
            showSow(sowButton, sowId);
            sowButton.setOnClickListener(view -> new ScanTagDialogFragment().show(getChildFragmentManager(), null));

            return v;
        }

        /**
         * A null id, or a sow that is no longer found, clears the button text.
         */
        void showSow(Button button, Long sowId) {
            Pig sow = sowId == null ? null : Model.pigs.find(sowId);
            button.setText(sow != null ? sow.shortCodeOrEarTag() : null);
        }

        @Override
        public void invalidateUpdateButton(View view) {
            setUpdateButtonEnabled(view, sowId != null);
        }

        @Override
        public void update(long[] apiActionIds) {
            // The sow is read again because it may be gone since it was picked. In that case a
            // toast is shown instead of the update.
            Pig sow = sowId == null ? null : Model.pigs.find(sowId);
            if (sow == null) {
                LeeOToastBuilder.showError(getContext(), R.string.errorCorrection_adoption_selectSow);
                return;
            }

            // The corrector is driven directly rather than through performUpdate. This way
            // movePiglets can be read after the update, and the relations are rewritten before
            // onUpdated marks the actions.
            AdoptionCorrector.Changes changes = new AdoptionCorrector.Changes();
            changes.setSow(sow);

            AdoptionCorrector corrector = new AdoptionCorrector(getRelatedPigs(apiActionIds));
            corrector.setComment(getUpdateComment());
            corrector.update(Session.get().currentToken(requireContext()), changes);
            // When the changes report after the update that the piglets were not moved, a long
            // info toast says so; the correction itself still goes ahead.
            if (!changes.movePiglets()) {
                new LeeOToastBuilder(requireContext(), R.color.info)
                        .setText(R.string.errorCorrection_adopt_pigletsNotMovedTitle)
                        .setSecondaryText(R.string.errorCorrection_adopt_pigletsNotMovedMessage)
                        .showLong();
            }

            // Points the "sow" Pig relations of these actions at the new sow, storing both its
            // local id and its sync id.
            ContentValues values = new ContentValues();
            values.put("associationId", sowId);
            values.put("associationSyncId", sow.syncId());
            ApiActionRelationModel model = new ApiActionRelationModel(new Select().where(new Filter("associationType").is(Pig.class.getSimpleName()),
                    new Filter("type").is("sow"),
                    new Filter("apiActionId").in(apiActionIds)));
            model.update(values);

            // Destination pen relations, typed "to" or untyped, follow the new sow. If her current
            // pen is a farrowing pen they are pointed at it; otherwise they are deleted. Example:
            // a sow in a non-farrowing pen, or with no current pen, leaves the actions with no
            // destination pen relation.
            Pen currentPen = sow.currentPen();
            if (currentPen != null && Obj.equals(currentPen.type(), "farrowing")) {
                values.clear();
                values.put("associationId", currentPen.id());
                values.put("associationSyncId", currentPen.syncId());
                new ApiActionRelationModel(new Select().where(new Filter("associationType").is(Pen.class.getSimpleName()),
                        new Filter("type").is("to").or(new Filter("type").isNull()),
                        new Filter("apiActionId").in(apiActionIds))).update(values);
            } else {
                new ApiActionRelationModel(new Select().where(new Filter("associationType").is(Pen.class.getSimpleName()),
                        new Filter("type").is("to").or(new Filter("type").isNull()),
                        new Filter("apiActionId").in(apiActionIds))).deleteAll();
            }
            onUpdated(apiActionIds);
        }

        @Override
        public void undo(long[] apiActionIds) {
            // Undo reverts the adoption for the same piglets, with no countdown.
            confirmDangerAction(getResources().getQuantityString(R.plurals.errorCorrection_adopt_confirmUndo, apiActionIds.length, apiActionIds.length),
                                false, (dialog, which) -> performUndo(apiActionIds, new AdoptionCorrector(getRelatedPigs(apiActionIds))));
        }

        @Override
        public void onTagScanned(ScanTagDialogFragment dialog, String tag) {
            searchSow(dialog, tag, false);
        }

        @Override
        public void onBarcodeScanned(ScanTagDialogFragment dialog, String barcode) {
            searchSow(dialog, barcode, true);
        }

        @Override
        public void onManualEntry(PigSearchDialog dialog, String terms) {
            searchSow(null, terms, true);
        }

        /**
         * Resolves scanned or typed text to one living female. isBarcode picks the formatted
         * ear-tag-or-code lookup; otherwise a plain ear-tag lookup is used. Conflicting records
         * end in an issue dialog, and several matches pause the reader behind an error toast. No
         * match falls back to a pen RFID tag. Males and dead pigs are refused with a toast that
         * restarts the reader. An accepted pig becomes the sow and refreshes the button.
         */
        void searchSow(ScanTagDialogFragment dialog, String tag, boolean isBarcode) {
            PigModel.SearchResult scanResult = isBarcode ? Model.pigs.findByFormattedEarTagOrCode(tag) : Model.pigs.findByEarTag(tag);

            // Conflicts are checked before the match count, so a search that both conflicts and
            // has several hits shows the conflict dialog. The scan dialog is dismissed first so
            // the issue dialog replaces it.
            if (scanResult.hasConflicts()) {
                if (dialog != null) {
                    dialog.dismiss();
                }

                Sounds.play(3);
                new EarTagIssueDialogBuilder(getContext(), tag, isBarcode)
                        .setActivity((AppCompatActivity) getActivity())
                        .showHasConflicts(scanResult)
                        .show();
                return;
            }

            // Several matches keep the scan dialog open but paused; the toast's callback restarts
            // the reader.
            if (scanResult.getCount() > 1) {
                if (dialog != null) {
                    dialog.pauseReader();
                }
                LeeOToastBuilder.showError(getContext(),
                        isBarcode ? R.string.search_tag_multiple_results : R.string.scan_tag_multiple_results, 2000, dialog1 -> {
                            if (dialog != null) {
                                dialog.startReader();
                            }
                        });
                return;
            }

            Pig pig = scanResult.getUniqueResult();
            if (pig == null) {
                // With no pig for the text, a pen with that rfidTag is tried. A pen with exactly
                // one breeding female selects her. Any other count pauses the reader for the short
                // RFID delay and returns without a message. Example: a pen tag whose pen holds two
                // breeding sows selects nobody.
                Pen pen = Model.pens.findBy("rfidTag", tag);
                if (pen != null) {
                    PigModel models = pen.pigs().breeding().females();
                    if (models.count() == 1) {
                        pig = models.first();
                    } else {
                        if (dialog != null) {
                            dialog.pauseReader(RFIDPreferences.getShortDelay(getContext()));
                        }
                        return;
                    }
                } else if (tag.length() > 24) {
                    // Text longer than 24 characters that matches neither a pig nor a pen is also
                    // ignored quietly with a short pause. Shorter text reaches the not-found
                    // dialog below.
                    if (dialog != null) {
                        dialog.pauseReader(RFIDPreferences.getShortDelay(getContext()));
                    }
                    return;
                }
            }
            if (pig == null) {
                if (dialog != null) {
                    dialog.dismiss();
                }

                Sounds.play(3);
                new EarTagIssueDialogBuilder(getContext(), tag, isBarcode)
                        .setActivity((AppCompatActivity) getActivity())
                        .showNotFound(null)
                        .show();
            } else if (pig.hasConflicts()) {
                // A unique pig that itself has conflicts gets the same conflict dialog as an
                // ambiguous search.
                if (dialog != null) {
                    dialog.dismiss();
                }

                Sounds.play(3);
                new EarTagIssueDialogBuilder(getContext(), tag, isBarcode)
                        .setActivity((AppCompatActivity) getActivity())
                        .showHasConflicts(scanResult)
                        .show();
            } else if (pig.isMale()) {
                // Refusals keep the scan dialog open, and the reader restarts from the toast
                // callback.
                Sounds.play(0);
                LeeOToastBuilder.showError(getContext(), R.string.pig_is_male, 3500, dialog1 -> {
                    if (dialog != null) {
                        dialog.startReader();
                    }
                });
            } else if (!pig.isAlive()) {
                Sounds.play(0);
                LeeOToastBuilder.showError(getContext(), R.string.pig_is_dead, 3500, dialog1 -> {
                    if (dialog != null) {
                        dialog.startReader();
                    }
                });
            } else {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // Accepted: the dialog is closed, the id is kept, and the button text and the
                // update button are refreshed when the view exists.
                Sounds.play(1);
                sowId = pig.id();

                View v = getView();
                if (v != null) {
                    Button sowButton = v.findViewById(R.id.sow);
                    showSow(sowButton, sowId);
                    invalidateUpdateButton(v);
                }
            }
        }
    }

    /**
     * Undo-only strategy for weight registrations. The records are the weights linked through
     * relations of association type "Weight", and the related pigs come from weights.pigId.
     */
    private class CreateWeightImplementation extends SimpleUndoImplementation {

        @Override
        public PigModel getRelatedPigs(long[] apiActionIds) {
            return new PigModel(getWeights(apiActionIds)
                    .innerJoin("pigs", "_id", "weights", "pigId"));
        }

        private WeightModel getWeights(long[] apiActionIds) {
            return new WeightModel(Model.weights
                    .innerJoin("apiActionRelations", new Filter("apiActionRelations", "associationType").is("Weight"),
                            new Filter("apiActionRelations", "associationId").equalsColumn("weights", "_id"))
                    .where(new Filter("apiActionRelations", "apiActionId").in(apiActionIds)));
        }

        @Override
        public void undo(long[] apiActionIds) {
            confirmDangerAction(getResources().getQuantityString(R.plurals.errorCorrection_createWeight_confirmUndo, apiActionIds.length, apiActionIds.length),
                                false, (dialog, which) -> {
                        WeightModel weights = getWeights(apiActionIds);
                        performUndo(apiActionIds, new WeightCorrector(weights));
                    });
        }
    }

    /**
     * Undo-only strategy for fat thickness measurements, built the same way on fatThicknesses.
     */
    private class CreateFatThicknessImplementation extends SimpleUndoImplementation {

        @Override
        public PigModel getRelatedPigs(long[] apiActionIds) {
            return new PigModel(getFatThicknesses(apiActionIds)
                    .innerJoin("pigs", "_id", "fatThicknesses", "pigId"));
        }

        private FatThicknessModel getFatThicknesses(long[] apiActionIds) {
            return new FatThicknessModel(Model.fatThicknesses
                    .innerJoin("apiActionRelations", new Filter("apiActionRelations", "associationType").is("FatThickness"),
                               new Filter("apiActionRelations", "associationId").equalsColumn("fatThicknesses","_id"))
                    .where(new Filter("apiActionRelations", "apiActionId").in(apiActionIds)));
        }

        @Override
        public void undo(long[] apiActionIds) {
            confirmDangerAction(getResources().getQuantityString(R.plurals.errorCorrection_createFatThickness_confirmUndo, apiActionIds.length, apiActionIds.length),
                    false, (dialog, which) -> {
                        FatThicknessModel fatThicknesses = getFatThicknesses(apiActionIds);
                        performUndo(apiActionIds, new FatThicknessCorrector(fatThicknesses));
                    });
        }
    }

    /**
     * Edits inseminations: the date, the boar for natural ones, and the ejaculate, breed and semen
     * barcode for artificial ones. A database session opened in onResume and closed in onPause
     * backs the two spinner cursors, which onDestroy releases. The natural/artificial radio
     * decides which checkboxes are offered, and update only collects changes for the selected
     * type.
     */
    private class CreateInseminationImplementation implements Implementation, ScanTagListener {

        /**
         * Session for the spinner cursors; open only between onResume and onPause.
         */
        private DbSession dbSession;
        /**
         * Boar chosen by searchBoar, saved across recreation; null until a valid boar is accepted.
         */
        private Long mBoarId;
        private Long mBoarEjaculateId;
        private SimpleCursorAdapter breedsAdapter;
        private SimpleCursorAdapter boarEjaculatesAdapter;

        private InseminationModel getInseminations(long[] apiActionIds) {
            return new InseminationModel(Model.inseminations
                    .innerJoin("apiActionRelations", new Filter("apiActionRelations", "associationType").is("Insemination"),
                               new Filter("apiActionRelations", "associationId").equalsColumn("inseminations", "_id"))
                    .where(new Filter("apiActionRelations", "apiActionId").in(apiActionIds)));
        }

        /**
         * Sow and boar both count as related pigs, joined with an OR on sowId and boarId. Example:
         * one natural insemination yields two pigs, so the header shows a count rather than a
         * single pig.
         */
        @Override
        public PigModel getRelatedPigs(long[] apiActionIds) {
            return new PigModel(getInseminations(apiActionIds)
                    .innerJoin("pigs", new Filter("inseminations", "sowId").equalsColumn("pigs", "_id")
                                  .or(new Filter("inseminations", "boarId").equalsColumn("pigs", "_id"))));
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            // Both adapters start without a cursor; onResume attaches the cursors.
            boarEjaculatesAdapter = new SimpleCursorAdapter(getActivity(), android.R.layout.simple_list_item_1, null, new String[] { "code" }, new int[] { android.R.id.text1 }, 0);
            breedsAdapter = new SimpleCursorAdapter(getActivity(), android.R.layout.simple_list_item_1, null, new String[] { "name" }, new int[] { android.R.id.text1 }, 0);

            if (savedInstanceState != null && savedInstanceState.containsKey("BoarEjaculateID")) {
                mBoarEjaculateId = savedInstanceState.getLong("BoarEjaculateID");
            }
            if (savedInstanceState != null && savedInstanceState.containsKey("BoarID")) {
                mBoarId = savedInstanceState.getLong("BoarID");
            }
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
            if (mBoarEjaculateId != null) {
                outState.putLong("BoarEjaculateID", mBoarEjaculateId);
            }
            if (mBoarId != null) {
                outState.putLong("BoarID", mBoarId);
            }
        }

        /**
         * changeCursor(null) closes the last cursor each adapter held.
         */
        @Override
        public void onDestroy() {
            boarEjaculatesAdapter.changeCursor(null);
            breedsAdapter.changeCursor(null);
        }

        /**
         * Each resume opens a fresh session and reloads the ejaculates by code and the unarchived
         * breeds by name through it. onPause closes the session, so the cursors are only read
         * while the fragment is resumed.
         */
        @Override
        public void onResume() {
            dbSession = DbManager.startSession();

            boarEjaculatesAdapter.changeCursor(Model.boarEjaculates
                    .select("boarEjaculates", false, new String[] { "_id", "code" })
                    .order("code", Order.Ascending)
                    .all(dbSession));

            breedsAdapter.changeCursor(Model.breeds.unarchived()
                    .order("breeds", "name", Order.Ascending).all(dbSession));
        }

        @Override
        public void onPause() {
            dbSession.close();
        }

        /**
         * Consumes scanner results only when the scan was started from the semen barcode button;
         * the scanned contents replace the barcode text. The result is consumed even when the scan
         * was cancelled, so it never falls through to the fragment's super call.
         */
        @Override
        public boolean onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
            if (requestCode == IntentIntegrator.REQUEST_CODE && Obj.equals(scanBarcodeType, "insemination")) {
                if (resultCode == Activity.RESULT_OK) {
                    IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
                    if (result != null) {
                        requireView().<EditText>findViewById(R.id.barcode).setText(result.getContents());
                    }
                }
                return true;
            } else {
                return false;
            }
        }

        @Override
        public View inflateUpdateFields(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, long[] apiActionIds) {
            View v = inflater.inflate(R.layout.error_correction_fields_insemination, container, false);
            // The related pigs, joined to the inseminations, feed the prefilled values and the
            // type counts below.
            PigModel pigs = getRelatedPigs(apiActionIds);

            CheckBox changeInseminatedOn = v.findViewById(R.id.change_inseminated_on);
            DateView inseminatedOn = v.findViewById(R.id.inseminated_on);
            // The date picker allows days from DateHelper.ago(1, 1) to now, and its validator
            // refuses days after today.
            inseminatedOn.setShowPickerListener(new DateView.ShowMaterialDatePickerListener(getChildFragmentManager()) {
                @Override
                public void configurePicker(MaterialDatePicker.Builder builder) {
                    CalendarConstraints.Builder c = new CalendarConstraints.Builder();
                    c.setStart(DateHelper.getUtcDateFromLocalDate(DateHelper.ago(1, 1)).getTime());
                    c.setEnd(DateHelper.getUtcDateFromLocalDate(DateHelper.now()).getTime());
                    c.setValidator(DateValidatorPointBackward.before(DateHelper.getUtcDateFromLocalDate(DateHelper.today()).getTime()));
                    builder.setCalendarConstraints(c.build());
                }
            });
            // A shared non-null date is prefilled and can no longer be cleared.
            Date[] inseminationDates = pigs.distinct().pluckDate("inseminations", "inseminatedOn");
            if (inseminationDates.length == 1 && inseminationDates[0] != null) {
                inseminatedOn.setDate(inseminationDates[0]);
                inseminatedOn.setNullEnabled(false);
            } else {
                // When the inseminations do not share one date, the field starts clearable. The
                // first date picked switches that off and removes this listener, so it runs once.
                inseminatedOn.setOnDateChangeListener((v1, date) -> {
                    if (v1.isNullEnabled()) {
                        v1.setNullEnabled(false);
                        v1.setOnDateChangeListener(null);
                    }
                });
            }
            // Each change box shows its input only while checked and refreshes the update button.
            initCheckBox(changeInseminatedOn, inseminatedOn);

            CheckBox changeBoar = v.findViewById(R.id.change_boar);
            Button boar = v.findViewById(R.id.boar);
            initCheckBox(changeBoar, boar);
            boar.setOnClickListener(view -> new ScanTagDialogFragment().show(getChildFragmentManager(), null));
            showBoar(boar, mBoarId);

            CheckBox changeBoarEjaculate = v.findViewById(R.id.change_boar_ejaculate);
            Spinner boarEjaculate = v.findViewById(R.id.boar_ejaculate);
            // When no boar ejaculates exist in the database, the ejaculate option is hidden. The
            // flag is captured so the type listener does not bring it back.
            boolean hasBoarEjaculates = Model.boarEjaculates.exists();
            if (hasBoarEjaculates) {
                boarEjaculate.setAdapter(boarEjaculatesAdapter);
                initCheckBox(changeBoarEjaculate, boarEjaculate);
            } else {
                changeBoarEjaculate.setVisibility(View.GONE);
                boarEjaculate.setVisibility(View.GONE);
            }

            CheckBox changeBreed = v.findViewById(R.id.change_breed);
            Spinner breed = v.findViewById(R.id.breed);
            breed.setAdapter(breedsAdapter);
            initCheckBox(changeBreed, breed);

            CheckBox changeBarcode = v.findViewById(R.id.change_barcode);
            TextView barcode = v.findViewById(R.id.barcode);
            View scanBarcode = v.findViewById(R.id.scan_barcode);
            // The semen barcode is prefilled only when all inseminations share one value, which
            // may be null.
            String[] barcodes = pigs.distinct().pluck("inseminations", "semenBarcode");
            if (barcodes.length == 1) {
                barcode.setText(barcodes[0]);
            }
            initCheckBox(changeBarcode, barcode, scanBarcode);
            scanBarcode.setOnClickListener(view -> {
                scanBarcodeType = "insemination";
                new BarcodeScanner(ErrorCorrectionFragment.this).initiateScan();
            });

            RadioGroup insemationType = v.findViewById(R.id.type);
            // Preselects the type. No natural inseminations selects artificial; otherwise no
            // artificial ones selects natural; a mix leaves nothing selected. Example: 3
            // artificial and 0 natural selects artificial. With no inseminations at all, both
            // counts are 0 and artificial wins because it is tested first.
            int naturalCount = pigs.where(new Filter("inseminations", "type").is("natural")).count();
            int artificialCount = pigs.where(new Filter("inseminations", "type").is("artificial")).count();
            if (naturalCount == 0) {
                insemationType.check(R.id.insemination_type_artificial);
            } else if (artificialCount == 0) {
                insemationType.check(R.id.insemination_type_natural);
            }
            // Shows only the checkboxes that apply to the chosen type. Switching unchecks the
            // options of the other type, which fires their initCheckBox listeners and hides their
            // inputs, so update never collects fields of the hidden type. With nothing selected
            // (id -1), neither branch runs and all options stay as laid out.
            RadioGroup.OnCheckedChangeListener typeChangedListener = (radioGroup, id) -> {
                if (id == R.id.insemination_type_artificial) {
                    if (hasBoarEjaculates) {
                        changeBoarEjaculate.setVisibility(View.VISIBLE);
                    }
                    changeBreed.setVisibility(View.VISIBLE);
                    changeBarcode.setVisibility(View.VISIBLE);

                    changeBoar.setChecked(false);
                    changeBoar.setVisibility(View.GONE);
                }
                if (id == R.id.insemination_type_natural) {
                    changeBoarEjaculate.setChecked(false);
                    changeBoarEjaculate.setVisibility(View.GONE);
                    boarEjaculate.setVisibility(View.GONE);

                    changeBoar.setVisibility(View.VISIBLE);

                    changeBreed.setChecked(false);
                    changeBreed.setVisibility(View.GONE);

                    changeBarcode.setChecked(false);
                    changeBarcode.setVisibility(View.GONE);
                }
            };
            insemationType.setOnCheckedChangeListener(typeChangedListener);
            // Called once straight away, so the preselection from the counts takes effect before
            // the view is shown.
            typeChangedListener.onCheckedChanged(insemationType, insemationType.getCheckedRadioButtonId());

            return v;
        }

        /**
         * Shows the boar's short code or ear tag; a null id or a missing pig clears the text.
         */
        void showBoar(Button button, Long boarId) {
            Pig boar = boarId == null ? null : Model.pigs.find(boarId);
            button.setText(boar != null ? boar.shortCodeOrEarTag() : null);
        }

        /**
         * Enabled when the date box is checked, or when a change box belonging to the selected
         * type is checked. Example: the boar box checked with no type selected leaves the button
         * disabled, because the boar only counts for natural inseminations.
         */
        @Override
        public void invalidateUpdateButton(View view) {
            CheckBox changeInseminatedOn = view.findViewById(R.id.change_inseminated_on);
            RadioGroup type = view.findViewById(R.id.type);
            CheckBox changBoarEjaculate = view.findViewById(R.id.change_boar_ejaculate);
            CheckBox changeBoar = view.findViewById(R.id.change_boar);
            CheckBox changeBreed = view.findViewById(R.id.change_breed);
            CheckBox changeBarcode = view.findViewById(R.id.change_barcode);

            boolean enableButton = changeInseminatedOn.isChecked()
                    || (type.getCheckedRadioButtonId() == R.id.insemination_type_natural && changeBoar.isChecked())
                    || (type.getCheckedRadioButtonId() == R.id.insemination_type_artificial && (
                            changeBreed.isChecked() || changeBarcode.isChecked() || changBoarEjaculate.isChecked())
            );

            setUpdateButtonEnabled(view, enableButton);
        }

        /**
         * Builds the changes from checked boxes only. A missing date, boar, ejaculate or breed
         * shows a toast and abandons the whole update, so nothing is sent partially.
         */
        @Override
        public void update(long[] apiActionIds) {
            View v = getView();
            if (v == null) {
                return;
            }

            InseminationCorrector.Changes changes = new InseminationCorrector.Changes();
            if (((CheckBox) v.findViewById(R.id.change_inseminated_on)).isChecked()) {
                Date insemationDate = ((DateView) v.findViewById(R.id.inseminated_on)).getDate();
                if (insemationDate == null) {
                    LeeOToastBuilder.showError(getContext(), R.string.insemination_select_date);
                    return;
                }
                changes.setInseminatedOn(insemationDate);
            }

            RadioGroup type = v.findViewById(R.id.type);
            if (type.getCheckedRadioButtonId() == R.id.insemination_type_natural) {
                if (((CheckBox)v.findViewById(R.id.change_boar)).isChecked()) {
                    // The boar is read with only _id, syncId and breedingPig, and that partial pig
                    // is what the changes receive. If the id no longer matches a pig, the
                    // select-boar toast appears.
                    Pig boar = mBoarId == null ? null : Model.pigs.readFirst(new Select("_id", "syncId", "breedingPig").where(new Filter("_id").is(mBoarId)));
                    if (boar == null) {
                        LeeOToastBuilder.showError(getContext(), R.string.errorCorrection_insemination_selectBoar);
                        return;
                    }
                    changes.setBoar(boar);
                }
            } else if (type.getCheckedRadioButtonId() == R.id.insemination_type_artificial) {
                if (((CheckBox)v.findViewById(R.id.change_boar_ejaculate)).isChecked()) {
                    long boarEjaculateId = ((Spinner)v.findViewById(R.id.boar_ejaculate)).getSelectedItemId();
                    // An id of 0, or Long.MIN_VALUE (AdapterView.INVALID_ROW_ID), counts as no
                    // selection.
                    if (boarEjaculateId == 0 || boarEjaculateId == Long.MIN_VALUE) {
                        LeeOToastBuilder.showError(getContext(), R.string.select_ejaculate_error);
                        return;
                    }
                    changes.setBoarEjaculate(Model.boarEjaculates.find(boarEjaculateId));
                }
                if (((CheckBox)v.findViewById(R.id.change_breed)).isChecked()) {
                    long breedId = ((Spinner)v.findViewById(R.id.breed)).getSelectedItemId();
                    if (breedId == 0 || breedId == Long.MIN_VALUE) {
                        LeeOToastBuilder.showError(getContext(), R.string.insemination_select_breed);
                        return;
                    }
                    changes.setBreed(Model.breeds.find(breedId));
                }
                // The barcode has no validation; the field text goes through Str.blankAsNull and
                // is set as is.
                if (((CheckBox)v.findViewById(R.id.change_barcode)).isChecked()) {
                    changes.setSemenBarcode(Str.blankAsNull(((TextView)v.findViewById(R.id.barcode)).getText().toString()));
                }
            }

            // arePresent guards against sending an update with nothing collected; in that case the
            // button press does nothing.
            if (changes.arePresent()) {
                performUpdate(apiActionIds, new InseminationCorrector(getInseminations(apiActionIds)), changes);
            }
        }

        /**
         * Undo uses the same InseminationCorrector on the linked inseminations, behind the
         * countdown confirmation.
         */
        @Override
        public void undo(long[] apiActionIds) {
            confirmDangerAction(getResources().getQuantityString(R.plurals.errorCorrection_createInsemination_confirmUndo, apiActionIds.length, apiActionIds.length),
                                true, (dialog, which) -> performUndo(apiActionIds, new InseminationCorrector(getInseminations(apiActionIds))));
        }

        @Override
        public void onTagScanned(ScanTagDialogFragment dialog, String tag) {
            searchBoar(dialog, tag, false);
        }

        @Override
        public void onBarcodeScanned(ScanTagDialogFragment dialog, String barcode) {
            searchBoar(dialog, barcode, true);
        }

        @Override
        public void onManualEntry(PigSearchDialog dialog, String terms) {
            searchBoar(null, terms, true);
        }

        /**
         * Resolves text to a living male with a known breed. It mirrors searchSow with three
         * differences: several matches also play a sound, the pen fallback picks the only male of
         * any kind in the pen, and females, dead pigs and boars without a breed are refused.
         */
        void searchBoar(ScanTagDialogFragment dialog, String tag, boolean isBarcode) {
            PigModel.SearchResult scanResult = isBarcode ? Model.pigs.findByFormattedEarTagOrCode(tag) : Model.pigs.findByEarTag(tag);

            if (scanResult.hasConflicts()) {
                if (dialog != null) {
                    dialog.dismiss();
                }

                Sounds.play(3);
                new EarTagIssueDialogBuilder(getContext(), tag, isBarcode)
                        .setActivity((AppCompatActivity) getActivity())
                        .showHasConflicts(scanResult)
                        .show();
                return;
            }

            if (scanResult.getCount() > 1) {
                Sounds.play(0);
                if (dialog != null) dialog.pauseReader();
                LeeOToastBuilder.showError(getContext(),
                        isBarcode ? R.string.search_tag_multiple_results : R.string.scan_tag_multiple_results, 2000, dialog1 -> {
                            if (dialog != null) dialog.startReader();
                        });
                return;
            }

            Pig boar = scanResult.getUniqueResult();
            if (boar == null) {
                Pen pen = Model.pens.findBy("rfidTag", tag);
                if (pen != null) {
                    // A pen tag selects the pen's single male, counted with a plain sex filter;
                    // zero or several males pause the reader quietly.
                    Queryable maleQuery = pen.pigs().where(new Filter("sex").is("male"));
                    if (maleQuery.count() == 1) {
                        boar = Model.pigs.readFirst(maleQuery);
                    } else {
                        if (dialog != null) dialog.pauseReader(RFIDPreferences.getShortDelay(getContext()));
                        return;
                    }
                } else if (tag.length() > 24) {
                    if (dialog != null) dialog.pauseReader(RFIDPreferences.getShortDelay(getContext()));
                    return;
                }
            }
            if (boar == null) {
                if (dialog != null) {
                    dialog.dismiss();
                }

                Sounds.play(3);
                new EarTagIssueDialogBuilder(getContext(), tag, isBarcode)
                        .setActivity((AppCompatActivity) getActivity())
                        .showNotFound(null)
                        .show();
            } else if (boar.hasConflicts()) {
                if (dialog != null) {
                    dialog.dismiss();
                }

                Sounds.play(3);
                new EarTagIssueDialogBuilder(getContext(), tag, isBarcode)
                        .setActivity((AppCompatActivity) getActivity())
                        .showHasConflicts(scanResult)
                        .show();
            } else if (boar.isFemale()) {
                Sounds.play(0);
                LeeOToastBuilder.showError(getContext(), R.string.pig_is_female, 3500, dialog1 -> {
                    if (dialog != null) {
                        dialog.startReader();
                    }
                });
            } else if (!boar.isAlive()) {
                Sounds.play(0);
                LeeOToastBuilder.showError(getContext(), R.string.pig_is_dead, 3500, dialog1 -> {
                    if (dialog != null) {
                        dialog.startReader();
                    }
                });
            } else if (boar.breedId() == null) {
                // A boar without a breedId is refused, so every accepted boar has a breed.
                Sounds.play(0);
                LeeOToastBuilder.showError(getContext(), R.string.pig_breed_unknown, 3500, dialog1 -> {
                    if (dialog != null) {
                        dialog.startReader();
                    }
                });
            } else {
                if (dialog != null) {
                    dialog.dismiss();
                }
                Sounds.play(1);
                // Accepting stores the id, but the boar change box must still be checked for
                // update to use it.
                mBoarId = boar.id();

                View v = getView();
                if (v != null) {
                    Button boarButton = v.findViewById(R.id.boar);
                    showBoar(boarButton, mBoarId);
                    invalidateUpdateButton(v);
                }
            }
        }
    }

    /**
     * Edits drug administrations: drug, GTIN, government code, quantity, remark, batch number,
     * expiry date and package barcode, each behind its own checkbox. The counts over
     * treatmentStepId decide whether the drug, GTIN and government code options are hidden, shown
     * with a hint, or shown freely. A drug spinner with a leading blank row is backed by a cursor
     * reloaded on each resume.
     */
    private class CreateDrugAdministrationImplementation implements Implementation {

        private DbSession dbSession;
        private SimpleCursorAdapterWithBlank drugAdapter;

        DrugAdministrationModel getDrugAdministrations(long[] apiActionIds) {
            return new DrugAdministrationModel(Model.drugAdministrations
                    .innerJoin("apiActionRelations", new Filter("apiActionRelations", "associationType").is("DrugAdministration"),
                               new Filter("apiActionRelations", "associationId").equalsColumn("drugAdministrations", "_id"))
                    .where(new Filter("apiActionRelations", "apiActionId").in(apiActionIds)));
        }

        @Override
        public PigModel getRelatedPigs(long[] apiActionIds) {
            return new PigModel(getDrugAdministrations(apiActionIds)
                    .innerJoin("pigs", "_id", "drugAdministrations", "pigId"));
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            // The blank row uses the drugAdministration_other_drug text; the listeners below treat
            // spinner position 0 as that row.
            drugAdapter = new SimpleCursorAdapterWithBlank(getActivity(), android.R.layout.simple_list_item_1, null, new String[] { "name" }, new int[] { android.R.id.text1 },
                    R.string.drugAdministration_other_drug, true, 0);
        }

        @Override
        public void onSaveInstanceState(@NonNull Bundle outState) {
        }

        @Override
        public void onDestroy() {
            drugAdapter.changeCursor(null);
        }

        @Override
        public void onResume() {
            dbSession = DbManager.startSession();
            drugAdapter.changeCursor(Model.drugs.unarchived()
                    .order("name", Order.Ascending)
                    .all(dbSession));
        }

        @Override
        public void onPause() {
            dbSession.close();
        }

        /**
         * Drug scans fill fields from the barcode. A 12, 13 or 14 character code with a valid GS1
         * check digit is taken as a bare GTIN. Otherwise a GS1 element string is parsed, each
         * application identifier present fills and checks its field, and the whole string goes
         * into the barcode field. Anything else opens an error dialog. Checking a box fires its
         * initCheckBox listener, which shows the field and refreshes the update button.
         */
        @Override
        public boolean onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
            if (requestCode == IntentIntegrator.REQUEST_CODE && Obj.equals(scanBarcodeType, "drugAdministration")) {
                if (resultCode == Activity.RESULT_OK) {
                    IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
                    View v = getView();
                    if (v != null && result != null) {
                        String contents = result.getContents();
                        // Length is tested first, so a 14 character code with a wrong check digit
                        // still gets a chance as a GS1 element string.
                        if ((contents.length() == 12 || contents.length() == 13 || contents.length() == 14) && new GS1CheckDigitValidator(contents).isValid()) {
                            CheckBox changeDrugGtin = v.findViewById(R.id.change_drug_gtin);
                            EditText drugGtin = v.findViewById(R.id.drug_gtin);
                            changeDrugGtin.setChecked(true);
                            drugGtin.setText(contents);
                        } else if (GS1Barcode.Companion.isGS1(contents)) {
                            GS1Barcode barcode = new GS1Barcode(contents);
                            // Application identifier 1: GTIN
                            if (barcode.contains(1)) {
                                CheckBox changeDrugGtin = v.findViewById(R.id.change_drug_gtin);
                                EditText drugGtin = v.findViewById(R.id.drug_gtin);
                                changeDrugGtin.setChecked(true);
                                drugGtin.setText(barcode.getStringValue(1));
                            }
                            // Application identifier 10: batch number
                            if (barcode.contains(10)) {
                                CheckBox changeDrugBatchNumber = v.findViewById(R.id.change_drug_batch_number);
                                EditText drugBatchNumber = v.findViewById(R.id.drug_batch_number);
                                changeDrugBatchNumber.setChecked(true);
                                drugBatchNumber.setText(barcode.getStringValue(10));
                            }
                            // Application identifier 17: expiration date
                            if (barcode.contains(17)) {
                                CheckBox changeDrugExpires = v.findViewById(R.id.change_drug_expires_on);
                                DateView drugExpires = v.findViewById(R.id.drug_expires_on);
                                changeDrugExpires.setChecked(true);
                                // The expiry LocalDate becomes a Date at the start of that day in
                                // the device's default time zone.
                                drugExpires.setDate(DateTimeUtils.toDate(barcode.getDateValue(17).atStartOfDay(ZoneId.systemDefault()).toInstant()));
                            }
                            // Save the full barcode
                            CheckBox changeBarcode = v.findViewById(R.id.change_barcode);
                            EditText barcodeEditText = v.findViewById(R.id.barcode);
                            changeBarcode.setChecked(true);
                            barcodeEditText.setText(contents);
                        } else {
                            new LeeODialogBuilder(requireContext(), R.color.danger)
                                    .setTitle(R.string.drug_administration_invalidBarcode_title)
                                    .setMessage(R.string.drug_administration_invalidBarcode_error)
                                    .setNegativeButton(android.R.string.ok, null, null)
                                    .show();
                        }
                    }
                }
                // Returned for any drug scan result, even a cancelled one.
                return true;
            }

            return false;
        }

        @Override
        public View inflateUpdateFields(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, long[] apiActionIds) {
            final ErrorCorrectionFieldsDrugAdministrationBinding binding = ErrorCorrectionFieldsDrugAdministrationBinding.inflate(inflater, container, false);
            binding.setLifecycleOwner(getViewLifecycleOwner());
            AbsQueryable models = getRelatedPigs(apiActionIds);

            // numFixed is the count over treatmentStepId, and numVariable is the rest of the _id
            // count. Example: if count gives 4 for _id and 3 for treatmentStepId, numFixed is 3
            // and numVariable 1. When numVariable is 0, the drug cannot be changed at all.
            int numFixed = models.count("drugAdministrations", "treatmentStepId");
            int numVariable = models.count("drugAdministrations", "_id") - numFixed;

            // Distinct units of the administered drugs, through a left join. A single non-null
            // unit is shown next to the quantity while the drug itself is not being changed.
            String[] units = models
                        .leftJoin("drugs", "_id", "drugAdministrations", "drugId")
                        .distinct()
                        .pluck("drugs", "unit");

            CompoundButton.OnCheckedChangeListener changeDrugListener;

            // Every administration counts as fixed: the drug, GTIN and government code options are
            // disabled, unchecked and hidden, and the hint shows the fixed-for-treatment-step
            // text.
            if (numVariable == 0) {
                binding.changeDrug.setEnabled(false);
                binding.changeDrug.setChecked(false);
                binding.drug.setVisibility(View.GONE);

                binding.changeDrugGtin.setEnabled(false);
                binding.changeDrugGtin.setChecked(false);
                binding.changeDrugGtin.setVisibility(View.GONE);
                binding.changeDrugGovernmentCode.setEnabled(false);
                binding.changeDrugGovernmentCode.setChecked(false);
                binding.changeDrugGovernmentCode.setVisibility(View.GONE);

                binding.drugHint.setText(R.string.errorCorrection_drugAdministration_drugFixedForTreatmentStep);
                if (units.length == 1 && units[0] != null) {
                    DrugHelper.showUnit(binding.drugQuantityUnit, units[0]);
                } else {
                    DrugHelper.showUnit(binding.drugQuantityUnit, null);
                }
            } else {
                AdapterView.OnItemSelectedListener drugUnitListener = null;
                // The unit follows the spinner only when numFixed is 0. With a mix,
                // changeDrugListener shows no unit while the drug box is checked.
                if (numFixed == 0) {
                    drugUnitListener = new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            String unit = null;
                            // Position 0 is the blank row, which has no unit; any other position
                            // maps to cursor row position - 1. Example: position 3 reads the unit
                            // of cursor row 2.
                            if (position != 0) {
                                Cursor c = drugAdapter.getCursor();
                                c.moveToPosition(position - 1);
                                unit = c.getString(c.getColumnIndexOrThrow("unit"));
                            }
                            DrugHelper.showUnit(binding.drugQuantityUnit, unit);
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                            DrugHelper.showUnit(binding.drugQuantityUnit, null);
                        }
                    };
                }
                final AdapterView.OnItemSelectedListener drugUnitListener1 = drugUnitListener;
                // Checking the drug box shows the unit of the drug currently selected, or none.
                // Unchecking falls back to the single shared unit of the existing records, or to
                // none when they differ.
                changeDrugListener = (compoundButton, isChecked) -> {
                    if (isChecked) {
                        if (drugUnitListener1 == null) {
                            DrugHelper.showUnit(binding.drugQuantityUnit, null);
                        } else {
                            long id = binding.drug.getSelectedItemId();
                            if (id != AdapterView.INVALID_ROW_ID) {
                                drugUnitListener1.onItemSelected(binding.drug, null, binding.drug.getSelectedItemPosition(), id);
                            } else {
                                drugUnitListener1.onNothingSelected(binding.drug);
                            }
                        }
                    } else if (units.length == 1 && units[0] != null) {
                        DrugHelper.showUnit(binding.drugQuantityUnit, units[0]);
                    } else {
                        DrugHelper.showUnit(binding.drugQuantityUnit, null);
                    }
                };

                binding.drug.setAdapter(drugAdapter);
                // With fixed administrations the listener is null, so spinner selections do not
                // touch the unit.
                binding.drug.setOnItemSelectedListener(drugUnitListener);

                if (numFixed == 0) {
                    binding.drugHint.setVisibility(View.GONE);
                    initCheckBox(binding.changeDrug, changeDrugListener, binding.drug);
                } else {
                    // With a mix, the hint appears together with the drug spinner, saying the
                    // fixed administrations keep their drug.
                    binding.drugHint.setText(R.string.errorCorrection_drugAdministration_drugUnchangedForTreatmentSteps);
                    initCheckBox(binding.changeDrug, changeDrugListener, binding.drug, binding.drugHint);
                }

                // GTIN and government code are prefilled only when all records share one value.
                String[] drugGtins = models.distinct().pluck("drugAdministrations", "drugGtin");
                if (drugGtins.length == 1) {
                    binding.drugGtin.setText(drugGtins[0]);
                }
                initCheckBox(binding.changeDrugGtin, binding.drugGtin);

                String[] drugGovernmentCodes = models.distinct().pluck("drugAdministrations", "drugGovernmentCode");
                if (drugGovernmentCodes.length == 1) {
                    binding.drugGovernmentCode.setText(drugGovernmentCodes[0]);
                }
                initCheckBox(binding.changeDrugGovernmentCode, binding.drugGovernmentCode);
            }

            // A shared quantity is prefilled with String.valueOf, so 2.0 shows as "2.0"; a shared
            // null leaves the field empty. The quantity box also toggles the unit label.
            Double[] quantities = models.distinct().pluckDouble("drugAdministrations", "quantity");
            if (quantities.length == 1) {
                binding.quantity.setText(quantities[0] != null ? String.valueOf(quantities[0]) : null);
            }
            initCheckBox(binding.changeQuantity, binding.quantity, binding.drugQuantityUnit);

            String[] remarks = models.distinct().pluck("drugAdministrations", "remark");
            if (remarks.length == 1) {
                binding.remark.setText(remarks[0]);
            }
            initCheckBox(binding.changeRemark, binding.remark);

            String[] drugBatchNumbers = models.distinct().pluck("drugAdministrations", "drugBatchNumber");
            if (drugBatchNumbers.length == 1) {
                binding.drugBatchNumber.setText(drugBatchNumbers[0]);
            }
            initCheckBox(binding.changeDrugBatchNumber, binding.drugBatchNumber);

            Date[] drugExpires = models.distinct().pluckDate("drugAdministrations", "drugExpiresOn");
            if (drugExpires.length == 1) {
                binding.drugExpiresOn.setDate(drugExpires[0]);
            }
            // Expiry dates can be picked from DateHelper.ago(1, 1) to DateHelper.fromNow(10, 1),
            // and the picker opens in text input mode.
            binding.drugExpiresOn.setShowPickerListener(new DateView.ShowMaterialDatePickerListener(getChildFragmentManager()) {
                @Override
                public void configurePicker(MaterialDatePicker.Builder builder) {
                    CalendarConstraints.Builder c = new CalendarConstraints.Builder();
                    c.setStart(DateHelper.getUtcDateFromLocalDate(DateHelper.ago(1, 1)).getTime());
                    c.setEnd(DateHelper.getUtcDateFromLocalDate(DateHelper.fromNow(10, 1)).getTime());
                    builder.setCalendarConstraints(c.build());
                    builder.setInputMode(MaterialDatePicker.INPUT_MODE_TEXT);
                }
            });
            initCheckBox(binding.changeDrugExpiresOn, binding.drugExpiresOn);

            String[] barcodes = models.distinct().pluck("drugAdministrations", "barcode");
            if (barcodes.length == 1) {
                binding.barcode.setText(barcodes[0]);
            }
            initCheckBox(binding.changeBarcode, binding.barcode);
            // Starting a scan here marks it as "drugAdministration", the only type this strategy's
            // onActivityResult accepts.
            binding.scanBarcode.setOnClickListener(view -> {
                scanBarcodeType = "drugAdministration";
                new BarcodeScanner(ErrorCorrectionFragment.this).initiateScan();
            });

            return binding.getRoot();
        }

        /**
         * Enabled as soon as any of the eight change boxes is checked.
         */
        @Override
        public void invalidateUpdateButton(View view) {
            CompoundButton changeDrug = view.findViewById(R.id.change_drug);
            final CompoundButton changeQuantity = view.findViewById(R.id.change_quantity);
            final CompoundButton changeRemark = view.findViewById(R.id.change_remark);
            final CompoundButton changeBarcode = view.findViewById(R.id.change_barcode);
            CompoundButton changeDrugGtin = view.findViewById(R.id.change_drug_gtin);
            CompoundButton changeDrugGovernmentCode = view.findViewById(R.id.change_drug_government_code);
            CompoundButton changeDrugBatchNumber = view.findViewById(R.id.change_drug_batch_number);
            CompoundButton changeDrugExpires = view.findViewById(R.id.change_drug_expires_on);

            boolean update = changeDrug.isChecked() || changeQuantity.isChecked() || changeRemark.isChecked()
                    || changeDrugGtin.isChecked() || changeDrugGovernmentCode.isChecked() || changeDrugBatchNumber.isChecked()
                    || changeDrugExpires.isChecked() || changeBarcode.isChecked();

            setUpdateButtonEnabled(view, update);
        }

        /**
         * Collects a change for every checked box. An unparsable quantity, or no valid drug
         * selection, ends the update without sending anything.
         */
        @Override
        public void update(long[] apiActionIds) {
            View v = getView();
            if (v == null) {
                return;
            }

            DrugAdministrationCorrector.Changes changes = new DrugAdministrationCorrector.Changes();
            if (((CheckBox)v.findViewById(R.id.change_drug)).isChecked()) {
                long drugId = ((Spinner)v.findViewById(R.id.drug)).getSelectedItemId();
                // INVALID_ROW_ID means the spinner has no selection at all.
                if (drugId == AdapterView.INVALID_ROW_ID) {
                    return;
                }
                changes.setDrug(Model.drugs.find(drugId));
            }

            if (((CheckBox)v.findViewById(R.id.change_quantity)).isChecked()) {
                TextView quantity = v.findViewById(R.id.quantity);
                // An empty quantity clears it with null; other text must parse with
                // Double.parseDouble. Example: "1.5" gives 1.5, while "1,5" throws
                // NumberFormatException and shows the invalid-quantity toast.
                if (quantity.length() > 0) {
                    try {
                        changes.setQuantity(Double.parseDouble(quantity.getText().toString()));
                    } catch (NumberFormatException ex) {
                        LeeOToastBuilder.showError(getContext(), R.string.administerDrugs_invalidQuantity);
                        return;
                    }
                } else {
                    changes.setQuantity(null);
                }
            }

            if (((CheckBox)v.findViewById(R.id.change_remark)).isChecked()) {
                changes.setRemark(Str.blankAsNull(((TextView)v.findViewById(R.id.remark)).getText().toString()));
            }

            if (((CheckBox)v.findViewById(R.id.change_barcode)).isChecked()) {
                changes.setBarcode(Str.blankAsNull(((TextView)v.findViewById(R.id.barcode)).getText().toString()));
            }

            if (((CheckBox)v.findViewById(R.id.change_drug_gtin)).isChecked()) {
                changes.setDrugGtin(Str.blankAsNull(((TextView)v.findViewById(R.id.drug_gtin)).getText().toString()));
            }

            if (((CheckBox)v.findViewById(R.id.change_drug_government_code)).isChecked()) {
                changes.setDrugGovernmentCode(Str.blankAsNull(((TextView)v.findViewById(R.id.drug_government_code)).getText().toString()));
            }

            if (((CheckBox)v.findViewById(R.id.change_drug_batch_number)).isChecked()) {
                changes.setDrugBatchNumber(Str.blankAsNull(((TextView)v.findViewById(R.id.drug_batch_number)).getText().toString()));
            }

            // The expiry date is taken as the view returns it, with no check for null.
            if (((CheckBox)v.findViewById(R.id.change_drug_expires_on)).isChecked()) {
                changes.setDrugExpiresOn(((DateView)v.findViewById(R.id.drug_expires_on)).getDate());
            }

            if (changes.arePresent()) {
                performUpdate(apiActionIds, new DrugAdministrationCorrector(getDrugAdministrations(apiActionIds)), changes);
            }
        }

        /**
         * Undo reverses the linked administrations through the same corrector, with no countdown.
         */
        @Override
        public void undo(long[] apiActionIds) {
            confirmDangerAction(getResources().getQuantityString(R.plurals.errorCorrection_createDrugAdministration_confirmUndo, apiActionIds.length, apiActionIds.length),
                                false, (dialog, which) -> performUndo(apiActionIds, new DrugAdministrationCorrector(getDrugAdministrations(apiActionIds))));
        }
    }

    /**
     * Undo-only strategy for disease registrations linked as "PigDisease"; its confirmation uses
     * the countdown.
     */
    private class CreatePigDiseaseImplementation extends SimpleUndoImplementation {

        @Override
        public PigModel getRelatedPigs(long[] apiActionIds) {
            return new PigModel(getPigDiseases(apiActionIds)
                    .innerJoin("pigs", "_id", "pigDiseases", "pigId"));
        }

        private PigDiseaseModel getPigDiseases(long[] apiActionIds) {
            return new PigDiseaseModel(Model.pigDiseases
                    .innerJoin("apiActionRelations", new Filter("apiActionRelations", "associationType").is("PigDisease"),
                               new Filter("apiActionRelations", "associationId").equalsColumn("pigDiseases", "_id"))
                    .where(new Filter("apiActionRelations", "apiActionId").in(apiActionIds)));
        }

        @Override
        public void undo(long[] apiActionIds) {
            confirmDangerAction(getResources().getQuantityString(R.plurals.errorCorrection_registerDisease_confirmUndo, apiActionIds.length, apiActionIds.length),
                                true, (dialog, which) -> {
                        PigDiseaseModel pigDiseases = getPigDiseases(apiActionIds);
                        performUndo(apiActionIds, new DiseaseCorrector(pigDiseases));
                    });
        }
    }

    /**
     * Corrects a neutering. The form offers full or partial neutering, and update sends the choice
     * through PigCorrector. Undo also goes through an update: it sets the pigs back to not
     * neutered and records that update's action as the undo action.
     */
    private class NeuterPigImplementation extends SimpleImplementation {

        @Override
        public PigModel getRelatedPigs(long[] apiActionIds) {
            return new PigModel(Model.pigs
                    .innerJoin("apiActionRelations", new Filter("apiActionRelations", "associationType").is(Pig.class.getSimpleName()),
                               new Filter("apiActionRelations", "associationId").equalsColumn("pigs", "_id"))
                    .where(new Filter("apiActionRelations", "apiActionId").in(apiActionIds)));
        }

        @Override
        public View inflateUpdateFields(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, long[] apiActionIds) {
            View v = inflater.inflate(R.layout.error_correction_fields_neuter, container, false);
            RadioGroup neuterType = v.findViewById(R.id.neuterType);
            // The listener passes the new checkedId directly instead of reading the group again.
            neuterType.setOnCheckedChangeListener((group, checkedId) -> {
                View v1 = getView();
                if (v1 != null) {
                    invalidateUpdateButton(v1, checkedId);
                }
            });

            setNeuterIcon((RadioButton)v.findViewById(R.id.full_neuter), true);
            setNeuterIcon((RadioButton)v.findViewById(R.id.partial_neuter), false);

            return v;
        }

        @Override
        public void invalidateUpdateButton(View view) {
            invalidateUpdateButton(view, view.<RadioGroup>findViewById(R.id.neuterType).getCheckedRadioButtonId());
        }

        /**
         * -1 is RadioGroup's id for no selection, so any checked type enables the button.
         */
        private void invalidateUpdateButton(View view, int checkedId) {
            setUpdateButtonEnabled(view, checkedId != -1);
        }

        /**
         * Builds the neuter icon; the partial variant overlays a "½" badge in the top right
         * corner. The badge layer is inset from the left by the layer width minus the badge width,
         * and from the bottom by the height difference. Example: a layer 48 wide with a badge 20
         * wide gives a left inset of 28.
         */
        private void setNeuterIcon(CompoundButton button, boolean fullyNeuter) {
            Drawable neuter = new IconDrawable.Builder(getContext(), FontAwesome.Icon.neuter)
                    .setIconSizeDimen(R.dimen.icon_size_md)
                    .setColorResource(R.color.text_light_invert_checked)
                    .build();
            if (!fullyNeuter) {
                BadgeDrawable badge = new BadgeDrawable(getContext(), "½");
                badge.setColor(getResources().getColor(R.color.warning));
                badge.setTextColor(getResources().getColor(R.color.button_text_dark));

                LayerDrawable layers = new LayerDrawable(new Drawable[] { neuter, badge });
                layers.setLayerInset(1, layers.getIntrinsicWidth() - badge.getIntrinsicWidth(), 0, 0, layers.getIntrinsicHeight() - badge.getIntrinsicHeight());

                neuter = layers;
            }
            button.setCompoundDrawablesWithIntrinsicBounds(neuter, null, null, null);
        }

        @Override
        public void update(long[] apiActionIds) {
            View v = getView();
            if (v == null) {
                return;
            }

            PigCorrector.Changes changes = new PigCorrector.Changes();
            RadioGroup neuterType = v.findViewById(R.id.neuterType);
            if (neuterType.getCheckedRadioButtonId() == R.id.full_neuter) {
                changes.setNeuterType(PigCorrector.Changes.NeuterType.FULLY_NEUTERED);
            } else if (neuterType.getCheckedRadioButtonId() == R.id.partial_neuter) {
                changes.setNeuterType(PigCorrector.Changes.NeuterType.PARTIALLY_NEUTERED);
            } else {
                // Without a selection, a toast asks for a type and nothing is sent.
                LeeOToastBuilder.showError(requireContext(), R.string.neuter_selectType);
                return;
            }

            performUpdate(apiActionIds, new PigCorrector(getRelatedPigs(apiActionIds)), changes);
        }

        @Override
        public void undo(long[] apiActionIds) {
            confirmDangerAction(getResources().getQuantityString(R.plurals.errorCorrection_neuter_confirmUndo, apiActionIds.length, apiActionIds.length),
                                false, (dialog, which) -> {
                        PigCorrector.Changes unneuter = new PigCorrector.Changes();
                        unneuter.setNeuterType(PigCorrector.Changes.NeuterType.NOT_NEUTERED);

                        PigCorrector corrector = new PigCorrector(getRelatedPigs(apiActionIds));
                        corrector.setComment(getUndoComment());
                        // The ApiAction returned by this update is what onUndone stores on the
                        // original actions.
                        ApiAction undoAction = corrector.update(Session.get().currentToken(requireContext()), unneuter);
                        onUndone(apiActionIds, undoAction);
                    });
        }
    }

    /**
     * Corrects an anomaly registration. The anomaly choice is limited to anomalies allowed for the
     * pigs' sexes, and an update needs either an anomaly or a remark. The spinner cursor is
     * reloaded, and the shared values reapplied, on every resume.
     */
    private class PigAnomalyImplementation extends SimpleImplementation {

        private DbSession dbSession;
        private AnomalyAdapter anomaliesAdapter;

        PigAnomalyModel getPigAnomalies(long[] apiActionIds) {
            return new PigAnomalyModel(Model.pigAnomalies
                    .innerJoin("apiActionRelations", new Filter("apiActionRelations", "associationType").is("PigAnomaly"),
                               new Filter("apiActionRelations", "associationId").equalsColumn("pigAnomalies", "_id"))
                    .where(new Filter("apiActionRelations", "apiActionId").in(apiActionIds)));
        }

        @Override
        public PigModel getRelatedPigs(long[] apiActionIds) {
            return new PigModel(getPigAnomalies(apiActionIds)
                    .innerJoin("pigs", new Filter("pigAnomalies", "pigId").equalsColumn("pigs", "_id")));
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            anomaliesAdapter = new AnomalyAdapter(getActivity(), null, 0);
        }

        @Override
        public void onDestroy() {
            anomaliesAdapter.changeCursor(null);

            super.onDestroy();
        }

        @Override
        public void onResume() {
            // Needs the view for the spinner and remark; without one it returns before opening a
            // session.
            View view = getView();
            if (view == null) return;

            dbSession = DbManager.startSession();

            // The sex values of the related pigs limit the anomalies to those with no sex or a
            // matching sex. When pluck returns null, no sex filter is applied.
            String[] sexes = getRelatedPigs(getApiActionIds()).pluck("sex");
            Queryable q = Model.anomalies.includeTranslatedName().includeTranslatedDescription();
            if (sexes != null) {
                q = q.whereAny(new Filter("anomalies", "sex").isNull(), new Filter("anomalies", "sex").is(sexes));
            }

            anomaliesAdapter.changeCursor(q.order("anomaly_name_translation", Order.Ascending).all(dbSession));

            Spinner anomalySpinner = view.findViewById(R.id.anomaly);
            // The spinner is hidden when no anomaly matches.
            if (q.exists()) {
                anomalySpinner.setVisibility(View.VISIBLE);
            } else {
                anomalySpinner.setVisibility(View.GONE);
            }

            // A shared anomaly id is selected, and a shared null selects id 0. Different ids leave
            // the selection alone.
            Long[] anomalyIds = getPigAnomalies(getApiActionIds()).distinct().pluckLong("pigAnomalies", "anomalyId");
            if (anomalyIds.length == 1) {
                if (anomalyIds[0] != null) {
                    ViewHelper.setSelection(anomalySpinner, anomalyIds[0]);
                } else {
                    ViewHelper.setSelection(anomalySpinner, 0L);
                }
            }

            // A shared non-null remark is written into the field on each resume.
            String[] remarks = getPigAnomalies(getApiActionIds()).distinct().pluck("pigAnomalies", "remark");
            if (remarks.length == 1 && remarks[0] != null) {
                ((TextView) view.findViewById(R.id.remark)).setText(remarks[0]);
            }
        }

        @Override
        public void onPause() {
            dbSession.close();
        }

        @Override
        public View inflateUpdateFields(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, long[] apiActionIds) {
            View view = inflater.inflate(R.layout.error_correction_fields_anomaly, container, false);

            Spinner anomaly = view.findViewById(R.id.anomaly);
            anomaly.setAdapter(anomaliesAdapter);
            // Selection changes refresh the button with the new row id; no selection counts as 0.
            anomaly.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    View v = getView();
                    if (v != null) {
                        invalidateUpdateButton(v, id);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    View v = getView();
                    if (v != null) {
                        invalidateUpdateButton(v, 0L);
                    }
                }
            });

            // The same preselection is tried at inflate time. The adapter only gets its cursor in
            // onResume, and onResume repeats the selection once the rows exist.
            AbsQueryable models = getPigAnomalies(apiActionIds);
            Long[] anomalyIds = models.distinct().pluckLong("anomalyId");
            if (anomalyIds.length == 1) {
                if (anomalyIds[0] != null) {
                    ViewHelper.setSelection(anomaly, anomalyIds[0]);
                }
            }

            TextView remarkView = view.findViewById(R.id.remark);
            // Typing refreshes the button, since a remark alone is enough to enable update.
            remarkView.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(@NonNull Editable s) {
                    View v = getView();
                    if (v != null) {
                        invalidateUpdateButton(v);
                    }
                }
            });

            String[] remarks = models.distinct().pluck("remark");
            if (remarks.length == 1) {
                remarkView.setText(remarks[0]);
            }
            return view;
        }

        /**
         * Enabled when an anomaly with an id other than 0 is selected, or when the remark has
         * text. Example: no anomaly with the remark "limping" enables it; no anomaly with an empty
         * remark disables it.
         */
        void invalidateUpdateButton(View view, long anomalyId) {
            TextView remarkView = view.findViewById(R.id.remark);
            setUpdateButtonEnabled(view, anomalyId != 0L || remarkView.getText().length() > 0);
        }

        @Override
        public void invalidateUpdateButton(View view) {
            invalidateUpdateButton(view, view.<Spinner>findViewById(R.id.anomaly).getSelectedItemId());
        }

        @Override
        public void update(long[] apiActionIds) {
            View view = getView();
            if (view == null) return;

            Spinner anomalySpinner = view.findViewById(R.id.anomaly);
            TextView remarkView = view.findViewById(R.id.remark);

            long anomalyId = anomalySpinner.getSelectedItemId();
            String remark = remarkView.getText().toString();

            // Same rule as the button. With id 0 the anomaly is explicitly set to null, so the
            // correction clears it rather than leaving it out. The remark is sent in every case.
            if (anomalyId == 0L && remark.length() <= 0) {
                LeeOToastBuilder.showError(getContext(), R.string.pigAnomaly_enterRemark);
            } else {
                AnomalyCorrector.Changes changes = new AnomalyCorrector.Changes();
                if (anomalyId != 0L) {
                    changes.setAnomaly(Model.anomalies.find(anomalyId));
                } else {
                    // Leave empty
                    changes.setAnomaly(null);
                }
                changes.setRemark(Str.blankAsNull(remark));

                performUpdate(apiActionIds, new AnomalyCorrector(getPigAnomalies(apiActionIds)), changes);
            }
        }

        /**
         * Undo goes through AnomalyCorrector behind the countdown confirmation.
         */
        @Override
        public void undo(long[] apiActionIds) {
            confirmDangerAction(getResources().getQuantityString(R.plurals.errorCorrection_registerAnomaly_confirmUndo, apiActionIds.length, apiActionIds.length),
                                true, (dialog, which) -> performUndo(apiActionIds, new AnomalyCorrector(getPigAnomalies(apiActionIds))));
        }
    }

    /**
     * Undo-only strategy for heat registrations linked as "PigHeat".
     */
    private class RegisterHeatImplementation extends SimpleUndoImplementation {

        @Override
        public PigModel getRelatedPigs(long[] apiActionIds) {
            return new PigModel(getPigHeats(apiActionIds)
                    .innerJoin("pigs", "_id", "pigHeats", "pigId"));
        }

        private PigHeatModel getPigHeats(long[] apiActionIds) {
            return new PigHeatModel(Model.pigHeats
                    .innerJoin("apiActionRelations", new Filter("apiActionRelations", "associationType").is("PigHeat"),
                               new Filter("apiActionRelations", "associationId").equalsColumn("pigHeats", "_id"))
                    .where(new Filter("apiActionRelations", "apiActionId").in(apiActionIds)));
        }

        @Override
        public void undo(long[] apiActionIds) {
            confirmDangerAction(getResources().getQuantityString(R.plurals.errorCorrection_registerHeat_confirmUndo, apiActionIds.length, apiActionIds.length),
                                false, (dialog, which) -> {
                        PigHeatModel pigheats = getPigHeats(apiActionIds);
                        performUndo(apiActionIds, new HeatCorrector(pigheats));
                    });
        }
    }

    /**
     * Corrects a culling: date, destination pen, reason and comment, each behind a change box. The
     * pen, reason and comment are mirrored into fields as they change, and update reads those
     * fields rather than the views. After a pen change, the stored destination relations are
     * pointed at the new pen.
     */
    private class CullImplementation extends SimpleImplementation {

        private DbSession dbSession;
        /**
         * Pen picked in PenListActivity; kept in memory only.
         */
        private Long penId;
        /**
         * Selected reason id; null for the blank row or before any selection.
         */
        private Long reasonId;
        /**
         * Latest comment text, used both as the remark and to allow a reason change without a
         * reason.
         */
        private String cullComment;
        private SimpleCursorAdapterWithBlank reasonAdapter;

        PigCullingModel getPigCullings(long[] apiActionIds) {
            return new PigCullingModel(Model.pigCullings
                    .innerJoin("apiActionRelations", new Filter("apiActionRelations", "associationType").is("PigCulling"),
                               new Filter("apiActionRelations", "associationId").equalsColumn("pigCullings", "_id"))
                    .where(new Filter("apiActionRelations", "apiActionId").in(apiActionIds)));
        }

        @Override
        public PigModel getRelatedPigs(long[] apiActionIds) {
            return new PigModel(getPigCullings(apiActionIds)
                    .innerJoin("pigs", new Filter("pigCullings", "pigId").equalsColumn("pigs", "_id")));
        }

        @Override
        public boolean onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
            // Request code 1001 is the one the pen button starts PenListActivity with. The chosen
            // id comes from the PEN_ID extra, defaulting to 0. The result is consumed even when
            // cancelled.
            if (requestCode == 1001) {
                if (resultCode == Activity.RESULT_OK) {
                    penId = data.getLongExtra("nl.leeo.extra.PEN_ID", 0L);

                    View view = getView();
                    if (view != null) {
                        showPen((Button)view.findViewById(R.id.pen), penId);
                        invalidateUpdateButton(view);
                    }
                }
                return true;
            } else {
                return false;
            }
        }

        void showPen(Button button, Long penId) {
            Pen pen = penId == null ? null : Model.pens.find(penId);
            button.setText(pen != null ? pen.fullName(getContext()) : null);
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            // The blank row carries the pigCulling_otherReason text and maps to reasonId null in
            // the spinner listener.
            reasonAdapter = new SimpleCursorAdapterWithBlank(getContext(), android.R.layout.simple_list_item_1, null, new String[] { "cull_reason_name_translation" }, new int[] { android.R.id.text1 },
                    R.string.pigCulling_otherReason, false, 0);
        }

        @Override
        public void onDestroy() {
            reasonAdapter.changeCursor(null);

            super.onDestroy();
        }

        @Override
        public void onResume() {
            super.onResume();

            dbSession = DbManager.startSession();
            // Reasons depend on the types of the culled pigs and are reloaded through the new
            // session on each resume.
            reasonAdapter.changeCursor(getApplicableCullReasons());
        }

        @Override
        public void onPause() {
            dbSession.close();
        }

        @Override
        public View inflateUpdateFields(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, long[] apiActionIds) {
            View view = inflater.inflate(R.layout.error_correction_fields_cull, container, false);

            CheckBox changeCulledOn = view.findViewById(R.id.change_culled_on);
            DateView culledOn = view.findViewById(R.id.culled_on);
            culledOn.setShowPickerListener(new DateView.ShowMaterialDatePickerListener(getChildFragmentManager()) {
                @Override
                public void configurePicker(MaterialDatePicker.Builder builder) {
                    CalendarConstraints.Builder c = new CalendarConstraints.Builder();
                    c.setStart(DateHelper.getUtcDateFromLocalDate(DateHelper.ago(1, 1)).getTime());
                    c.setEnd(DateHelper.getUtcDateFromLocalDate(DateHelper.now()).getTime());
                    c.setValidator(DateValidatorPointBackward.before(DateHelper.getUtcDateFromLocalDate(DateHelper.today()).getTime()));
                    builder.setCalendarConstraints(c.build());
                }
            });
            // Dates follow the insemination rule: a shared date is prefilled and cannot be
            // cleared; otherwise the field stays clearable until a date is first picked.
            Date[] cullingDates = getRelatedPigs(apiActionIds).distinct().pluckDate("pigCullings", "culledOn");
            if (cullingDates.length == 1 && cullingDates[0] != null) {
                culledOn.setDate(cullingDates[0]);
                culledOn.setNullEnabled(false);
            } else {
                culledOn.setOnDateChangeListener((v1, date) -> {
                    if (v1.isNullEnabled()) {
                        v1.setNullEnabled(false);
                        v1.setOnDateChangeListener(null);
                    }
                });
            }
            initCheckBox(changeCulledOn, culledOn);

            CheckBox changePen = view.findViewById(R.id.change_pen);
            Button pen = view.findViewById(R.id.pen);
            // The fragment's startActivityForResult sends the result to onActivityResult, which
            // passes request 1001 on to this strategy.
            pen.setOnClickListener(view1 -> {
                Intent intent = new Intent(getContext(), PenListActivity.class);
                intent.putExtra("nl.leeo.extra.CHOICE_MODE", ListView.CHOICE_MODE_SINGLE);
                startActivityForResult(intent, 1001);
            });
            initCheckBox(changePen, pen);

            CheckBox changeReason = view.findViewById(R.id.change_reason);
            Spinner reasonSpinner = view.findViewById(R.id.reason);
            reasonSpinner.setAdapter(reasonAdapter);
            reasonSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // The blank row sets reasonId to null; onNothingSelected keeps the previous
                    // value.
                    if (reasonAdapter.isBlank(position)) {
                        reasonId = null;
                    } else {
                        reasonId = id;
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            initCheckBox(changeReason, reasonSpinner);

            CheckBox changeComment = view.findViewById(R.id.change_comment);
            EditText comment = view.findViewById(R.id.comment);
            // Every edit is mirrored into cullComment, so the reason check in update sees the text
            // even when the comment box is unchecked.
            comment.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(@NonNull Editable s) {
                    cullComment = s.toString();
                }
            });
            initCheckBox(changeComment, comment);
            return view;
        }

        /**
         * Returns null while no session is open. Otherwise it returns the reasons for the pig
         * types that PigType.get derives from the related pigs, sorted by translated name.
         */
        private Cursor getApplicableCullReasons() {
            if (dbSession == null || dbSession.isClosed()) return null;

            String[] pigTypes = PigType.get(getRelatedPigs(getApiActionIds()));
            return Model.cullReasons.forPigTypes(pigTypes)
                    .includeTranslatedName()
                    .order("cull_reason_name_translation", Order.Ascending)
                    .all(dbSession);
        }

        @Override
        public void invalidateUpdateButton(View view) {
            CheckBox changePen = view.findViewById(R.id.change_pen);
            CheckBox changeReason = view.findViewById(R.id.change_reason);
            CheckBox changeComment = view.findViewById(R.id.change_comment);
            CheckBox changeCulledOn = view.findViewById(R.id.change_culled_on);

            // Enabled when any of the four change boxes is checked.
            boolean enabled = changeCulledOn.isChecked() || changePen.isChecked() || changeReason.isChecked() || changeComment.isChecked();

            setUpdateButtonEnabled(view, enabled);
        }

        @Override
        public void update(long[] apiActionIds) {
            View view = getView();
            if (view == null) return;

            CullingCorrector.Changes changes = new CullingCorrector.Changes();
            if (((CheckBox)view.findViewById(R.id.change_culled_on)).isChecked()) {
                Date culledOn = ((DateView)view.findViewById(R.id.culled_on)).getDate();
                if (culledOn == null) {
                    LeeOToastBuilder.showError(getContext(), R.string.pigCulling_select_date);
                    return;
                }
                changes.setCulledOn(culledOn);
            }
            if (((CheckBox)view.findViewById(R.id.change_pen)).isChecked()) {
                if (penId == null) {
                    LeeOToastBuilder.showError(getContext(), R.string.errorCorrection_move_selectPenId);
                    return;
                }
                Pen movedTo = Model.pens.find(penId);
                changes.setMovedTo(movedTo);
            }
            if (((CheckBox)view.findViewById(R.id.change_reason)).isChecked()) {
                // A reason change needs a reason or a non-empty comment, even when the comment box
                // itself is unchecked. Example: the blank row with the comment "lame" sends a null
                // reason.
                if (reasonId == null && (cullComment == null || cullComment.isEmpty())) {
                    LeeOToastBuilder.showError(getContext(), R.string.pigCulling_selectReasonOrEnterComment);
                    return;
                }
                changes.setReason(reasonId == null ? null : Model.cullReasons.find(reasonId));
            }
            if (((CheckBox)view.findViewById(R.id.change_comment)).isChecked()) {
                changes.setRemark(Str.blankAsNull(cullComment));
            }

            if (changes.arePresent()) {
                performUpdate(apiActionIds, new CullingCorrector(getPigCullings(apiActionIds)), changes);

                // After the culling update, the destination pen relations (typed "to" or untyped)
                // are pointed at the new pen by id and sync id.
                if (changes.containsMovedTo()) {
                    Pen movedTo = changes.getMovedTo();
                    if (movedTo != null) {
                        ContentValues values = new ContentValues();
                        values.put("associationId", movedTo.id());
                        values.put("associationSyncId", movedTo.syncId());
                        ApiActionRelationModel model = new ApiActionRelationModel(new Select().where(new Filter("associationType").is(Pen.class.getSimpleName()),
                                new Filter("type").is("to").or(new Filter("type").isNull()),
                                new Filter("apiActionId").in(apiActionIds)));
                        model.update(values);
                    }
                }
            }
        }

        @Override
        public void undo(long[] apiActionIds) {
            confirmDangerAction(getResources().getQuantityString(R.plurals.errorCorrection_pigCulling_confirmUndo, apiActionIds.length, apiActionIds.length),
                                false, (dialog, i) -> performUndo(apiActionIds, new CullingCorrector(getPigCullings(apiActionIds))));
        }
    }

    /**
     * Corrects a death report's cause. The cause list is narrowed by the types of the pigs and of
     * the pens linked to the actions. When no cause is left, the spinner gives way to a notice.
     */
    private class ReportDeathImplementation implements Implementation {

        private DbSession dbSession;
        private SimpleCursorAdapterWithBlank causesAdapter;

        @Override
        public PigModel getRelatedPigs(long[] apiActionIds) {
            return getRelatedPigs(apiActionIds, false);
        }

        /**
         * With includePenAssociations, the pen relations of the same action are left-joined under
         * the alias penRelations, so pens can be joined from them.
         */
        PigModel getRelatedPigs(long[] apiActionIds, boolean includePenAssociations) {
            Queryable models = Model.pigs
                    .innerJoin("apiActionRelations", new Filter("apiActionRelations", "associationType").is(Pig.class.getSimpleName()),
                               new Filter("apiActionRelations", "associationId").equalsColumn("pigs", "_id"))
                    .where(new Filter("apiActionRelations", "apiActionId").in(apiActionIds));

            if (includePenAssociations) {
                models = models.leftJoin("apiActionRelations AS penRelations", new Filter("penRelations", "associationType").is(Pen.class.getSimpleName()),
                                                                     new Filter("penRelations", "apiActionId").equalsColumn("apiActionRelations", "apiActionId"));
            }
            return new PigModel(models);
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            causesAdapter = new SimpleCursorAdapterWithBlank(getActivity(),
                    android.R.layout.simple_list_item_1, null, new String[] { "death_cause_translation" }, new int[] { android.R.id.text1 },
                    R.string.please_select, true, 0);
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
        }

        @Override
        public void onDestroy() {
            causesAdapter.changeCursor(null);
        }

        @Override
        public void onResume() {
            dbSession = DbManager.startSession();

            // Pig types come from the pigs together with the pens linked through penRelations.
            // Each of the five known types, "birth" to "finisher", is passed to causes.where as
            // its own flag column; other types are skipped.
            String[] pigTypes = PigType.get(new PigModel(getRelatedPigs(getApiActionIds(), true).leftJoin("pens", new Filter("pens", "_id").equalsColumn("penRelations", "associationId"))));
            Queryable causes = Model.deathCauses.includeTranslatedName();
            for (String type : pigTypes) {
                switch (type) {
                    case "birth":
                        causes.where("birth=?", true);
                        break;
                    case "breeding":
                        causes.where("breeding=?", true);
                        break;
                    case "farrowing":
                        causes.where("farrowing=?", true);
                        break;
                    case "nursery":
                        causes.where("nursery=?", true);
                        break;
                    case "finisher":
                        causes.where("finisher=?", true);
                        break;
                }
            }
            causesAdapter.changeCursor(causes
                    .order("death_cause_translation", Order.Ascending)
                    .all(dbSession));

            // With no causes, the header and spinner are hidden and noConsistentCause is shown;
            // otherwise the reverse, so a later resume can switch back.
            View v = getView();
            if (v != null) {
                if (causesAdapter.getCount() == 0) {
                    v.findViewById(R.id.header).setVisibility(View.GONE);
                    v.findViewById(R.id.death_cause).setVisibility(View.GONE);
                    v.findViewById(R.id.noConsistentCause).setVisibility(View.VISIBLE);
                } else {
                    v.findViewById(R.id.header).setVisibility(View.VISIBLE);
                    v.findViewById(R.id.death_cause).setVisibility(View.VISIBLE);
                    v.findViewById(R.id.noConsistentCause).setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onPause() {
            dbSession.close();
        }

        @Override
        public boolean onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
            // Do nothing
            return false;
        }

        @Override
        public View inflateUpdateFields(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, long[] apiActionIds) {
            View v = inflater.inflate(R.layout.error_correction_fields_death_report, container, false);

            Spinner deathCause = v.findViewById(R.id.death_cause);
            deathCause.setAdapter(causesAdapter);
            deathCause.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    View v1 = getView();
                    if (v1 != null) {
                        invalidateUpdateButton(v1, id);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    View v1 = getView();
                    if (v1 != null) {
                        invalidateUpdateButton(v1, 0L);
                    }
                }
            });
            return v;
        }

        @Override
        public void invalidateUpdateButton(View view) {
            Spinner deathCause = view.findViewById(R.id.death_cause);
            invalidateUpdateButton(view, deathCause.getSelectedItemId());
        }

        void invalidateUpdateButton(View view, long deathCauseId) {
            // 0 and Long.MIN_VALUE (INVALID_ROW_ID) count as no cause.
            setUpdateButtonEnabled(view, deathCauseId != 0 && deathCauseId != Long.MIN_VALUE);
        }

        @Override
        public void update(long[] apiActionIds) {
            View view = getView();
            if (view == null) return;

            Spinner deathCauseSpinner = view.findViewById(R.id.death_cause);
            long deathCauseId = deathCauseSpinner.getSelectedItemId();
            // Without a valid cause nothing is sent.
            if (deathCauseId != 0 && deathCauseId != Long.MIN_VALUE) {
                DeathCorrector.Changes deathReportAction = new DeathCorrector.Changes();
                deathReportAction.setCause(Model.deathCauses.find(deathCauseId));

                PigModel pigs = getRelatedPigs(apiActionIds);
                performUpdate(apiActionIds, new DeathCorrector(pigs), deathReportAction);
            }
        }

        @Override
        public void undo(long[] apiActionIds) {
            confirmDangerAction(getResources().getQuantityString(R.plurals.errorCorrection_reportDeath_confirmUndo, apiActionIds.length, apiActionIds.length),
                                false, (dialog, which) -> {
                        DeathCorrector corrector = new DeathCorrector(getRelatedPigs(apiActionIds));
                        performUndo(apiActionIds, corrector);
                    });
        }
    }

    /**
     * Corrects the pen given when pigs were marked as breeding pigs. The pen list is limited to
     * pen types that suit the pigs' sexes. Update sends the pen to MarkForBreedingCorrector and
     * then re-points the destination pen relations.
     */
    private class MarkAsBreedingPigImplementation extends SimpleImplementation {

        private Long penId;

        @Override
        public PigModel getRelatedPigs(long[] apiActionIds) {
            return new PigModel(Model.pigs
                    .innerJoin("apiActionRelations", new Filter("apiActionRelations", "associationType").is(Pig.class.getSimpleName()),
                               new Filter("apiActionRelations", "associationId").equalsColumn("pigs", "_id"))
                    .where(new Filter("apiActionRelations", "apiActionId").in(apiActionIds)));
        }

        @Override
        public View inflateUpdateFields(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, long[] apiActionIds) {
            View v = inflater.inflate(R.layout.error_correction_fields_movement, container, false);

            Button selectPen = v.findViewById(R.id.select_pen);
            String[] sexes = getRelatedPigs(apiActionIds).distinct().pluck("sex");
            selectPen.setOnClickListener(view -> {
                Intent intent = new Intent(getContext(), PenListActivity.class);

                String[] penTypes;
                // One distinct sex: "male" gets the breeding boar pen types, and any other value
                // (female or null) gets the breeding sow types. Several sexes, or none, get only
                // the types present in both lists. Example: pigs of both sexes can only go to a
                // pen type that appears in both arrays.
                if (sexes.length == 1) {
                    penTypes = Obj.equals(sexes[0], "male")
                            ? MarkAsBreedingPigActivity.BREEDING_BOAR_PEN_TYPES
                            : MarkAsBreedingPigActivity.BREEDING_SOW_PEN_TYPES;
                } else {
                    // Only allow pens that are breeding sow & boar
                    List<String> intersect = new ArrayList<>(Arrays.asList(MarkAsBreedingPigActivity.BREEDING_BOAR_PEN_TYPES));
                    intersect.retainAll(Arrays.asList(MarkAsBreedingPigActivity.BREEDING_SOW_PEN_TYPES));
                    penTypes = intersect.toArray(new String[0]);
                }
                intent.putExtra("nl.leeo.extra.PEN_TYPES", penTypes);
                startActivityForResult(intent, 1001);
            });

            return v;
        }

        @Override
        public void invalidateUpdateButton(View view) {
            setUpdateButtonEnabled(view, penId != null);
        }

        @Override
        public void update(long[] apiActionIds) {
            View v = getView();
            if (v == null) return;

            if (penId == null) {
                LeeOToastBuilder.showError(getContext(), R.string.errorCorrection_move_selectPenId);
                return;
            }

            // The pen is looked up once and used both for the corrector and for the relation's
            // sync id.
            Pen movedTo = Model.pens.find(penId);
            MarkForBreedingCorrector.Changes changes = new MarkForBreedingCorrector.Changes();
            changes.setPen(movedTo);
            performUpdate(apiActionIds, new MarkForBreedingCorrector(getRelatedPigs(apiActionIds)), changes);

            ContentValues values = new ContentValues();
            values.put("associationId", penId);
            values.put("associationSyncId", movedTo.syncId());
            ApiActionRelationModel model = new ApiActionRelationModel(new Select().where(new Filter("associationType").is(Pen.class.getSimpleName()),
                                                                           new Filter("type").is("to").or(new Filter("type").isNull()),
                                                                           new Filter("apiActionId").in(apiActionIds)));
            model.update(values);
        }

        @Override
        public void undo(long[] apiActionIds) {
            confirmDangerAction(getResources().getQuantityString(R.plurals.errorCorrection_markAsBreedingPig_confirmUndo, apiActionIds.length, apiActionIds.length),
                                false, (dialog, which) -> performUndo(apiActionIds, new MarkForBreedingCorrector(getRelatedPigs(apiActionIds))));
        }

        /**
         * The pen id is stored under the PEN_ID extra key, the same key the move, wean and pig
         * strategies use.
         */
        @Override
        public void onCreate(Bundle savedInstanceState) {
            if (savedInstanceState != null && savedInstanceState.containsKey("nl.leeo.extra.PEN_ID")) {
                penId = savedInstanceState.getLong("nl.leeo.extra.PEN_ID");
            }
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
            if (penId != null) {
                outState.putLong("nl.leeo.extra.PEN_ID", penId);
            }
        }

        @Override
        public boolean onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
            if (requestCode == 1001) {
                if (resultCode == Activity.RESULT_OK) {
                    // The chosen pen comes from the PEN_ID extra, defaulting to 0, and is shown on
                    // the select-pen button.
                    penId = data.getLongExtra("nl.leeo.extra.PEN_ID", 0L);

                    View view = getView();
                    if (view != null) {
                        showPen((Button)view.findViewById(R.id.select_pen), penId);
                        invalidateUpdateButton(view);
                    }
                }
                return true;
            } else {
                return false;
            }
        }

        void showPen(Button button, Long penId) {
            Pen pen = penId == null ? null : Model.pens.find(penId);
            button.setText(pen != null ? pen.fullName(getContext()) : null);
        }
    }

    /**
     * Corrects a movement's destination pen. The pen is picked from the pen list, kept across
     * recreation, shown by name, and required for update.
     */
    private class MoveImplementation extends SimpleImplementation {

        private Long penId;

        @Override
        public PigModel getRelatedPigs(long[] apiActionIds) {
            return new PigModel(Model.pigs
                    .innerJoin("apiActionRelations", new Filter("apiActionRelations", "associationType").is(Pig.class.getSimpleName()),
                               new Filter("apiActionRelations", "associationId").equalsColumn("pigs", "_id"))
                    .where(new Filter("apiActionRelations", "apiActionId").in(apiActionIds)));
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            if (savedInstanceState != null && savedInstanceState.containsKey("nl.leeo.extra.PEN_ID")) {
                penId = savedInstanceState.getLong("nl.leeo.extra.PEN_ID");
            }
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
            if (penId != null) {
                outState.putLong("nl.leeo.extra.PEN_ID", penId);
            }
        }

        @Override
        public boolean onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
            if (requestCode == 1001) {
                if (resultCode == Activity.RESULT_OK) {
                    penId = data.getLongExtra("nl.leeo.extra.PEN_ID", 0L);

                    View view = getView();
                    if (view != null) {
                        showPen((Button)view.findViewById(R.id.select_pen), penId);
                        invalidateUpdateButton(view);
                    }
                }
                return true;
            } else {
                return false;
            }
        }

        void showPen(Button button, Long penId) {
            Pen pen = penId == null ? null : Model.pens.find(penId);
            button.setText(pen != null ? pen.name() : null);
        }

        @Override
        public View inflateUpdateFields(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, long[] apiActionIds) {
            View v = inflater.inflate(R.layout.error_correction_fields_movement, container, false);

            Button pen = v.findViewById(R.id.select_pen);
            showPen(pen, penId);
            pen.setOnClickListener(view -> {
                Intent intent = new Intent(getContext(), PenListActivity.class);
                intent.putExtra("nl.leeo.extra.CHOICE_MODE", ListView.CHOICE_MODE_SINGLE);
                startActivityForResult(intent, 1001);
            });

            return v;
        }

        @Override
        public void invalidateUpdateButton(View view) {
            setUpdateButtonEnabled(view, penId != null);
        }

        @Override
        public void update(long[] apiActionIds) {
            // The pen is looked up again; a missing pen blocks the update with a toast.
            Pen toPen = penId == null ? null : Model.pens.find(penId);
            if (toPen == null) {
                LeeOToastBuilder.showError(getContext(), R.string.errorCorrection_move_selectPenId);
                return;
            }

            MovementCorrector.Changes changes = new MovementCorrector.Changes();
            changes.setPen(toPen);

            performUpdate(apiActionIds, new MovementCorrector(getRelatedPigs(apiActionIds)), changes);

            // Point the destination pen relations to the new pen
            ContentValues values = new ContentValues();
            values.put("associationId", toPen.id());
            values.put("associationSyncId", toPen.syncId());
            ApiActionRelationModel model = new ApiActionRelationModel(new Select().where(new Filter("associationType").is(Pen.class.getSimpleName()),
                    new Filter("type").is("to").or(new Filter("type").isNull()),
                    new Filter("apiActionId").in(apiActionIds)));
            model.update(values);
        }

        @Override
        public void undo(long[] apiActionIds) {
            confirmDangerAction(getResources().getQuantityString(R.plurals.errorCorrection_move_confirmUndo, apiActionIds.length, apiActionIds.length),
                    false, (dialog, which) -> performUndo(apiActionIds, new MovementCorrector(getRelatedPigs(apiActionIds))));
        }
    }

    /**
     * Corrects a weaning: the destination pen, limited to WeaningActivity.PEN_TYPES, and
     * optionally the removal of the weaning weight. The remove option is only offered when at
     * least one related pig has a weaning weight.
     */
    private class WeanImplementation extends SimpleImplementation {

        private Long penId;

        @Override
        public PigModel getRelatedPigs(long[] apiActionIds) {
            return new PigModel(Model.pigs
                    .innerJoin("apiActionRelations", new Filter("apiActionRelations", "associationType").is(Pig.class.getSimpleName()),
                               new Filter("apiActionRelations", "associationId").equalsColumn("pigs", "_id"))
                    .where(new Filter("apiActionRelations", "apiActionId").in(apiActionIds)));
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            if (savedInstanceState != null && savedInstanceState.containsKey("nl.leeo.extra.PEN_ID")) {
                penId = savedInstanceState.getLong("nl.leeo.extra.PEN_ID");
            }
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
            if (penId != null) {
                outState.putLong("nl.leeo.extra.PEN_ID", penId);
            }
        }

        @Override
        public boolean onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
            if (requestCode == 1001) {
                if (resultCode == Activity.RESULT_OK) {
                    penId = data.getLongExtra("nl.leeo.extra.PEN_ID", 0L);

                    View view = getView();
                    if (view != null) {
                        showPen((Button)view.findViewById(R.id.pen), penId);
                        invalidateUpdateButton(view);
                    }
                }
                return true;
            } else {
                return false;
            }
        }

        void showPen(Button button, Long penId) {
            Pen pen = penId == null ? null : Model.pens.find(penId);
            button.setText(pen != null ? pen.name() : null);
        }

        @Override
        public View inflateUpdateFields(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, long[] apiActionIds) {
            View v = inflater.inflate(R.layout.error_correction_fields_wean, container, false);

            CheckBox changePen = v.findViewById(R.id.change_pen);
            View pen = v.findViewById(R.id.pen);
            pen.setOnClickListener(view -> {
                Intent intent = new Intent(getContext(), PenListActivity.class);
                intent.putExtra("nl.leeo.extra.CHOICE_MODE", ListView.CHOICE_MODE_SINGLE);
                intent.putExtra("nl.leeo.extra.PEN_TYPES", WeaningActivity.PEN_TYPES);
                startActivityForResult(intent, 1001);

            });
            initCheckBox(changePen, pen);


            CheckBox removeWeight = v.findViewById(R.id.remove_weight);
            // Checks for any related pig whose joined weaningWeight row exists.
            boolean hasWeaningWeights = getRelatedPigs(apiActionIds).joinWeaningWeight()
                    .where(new Filter("weaningWeight", "_id").not().nil())
                    .exists();
            if (hasWeaningWeights) {
                // No views to toggle; the box only drives the update button.
                initCheckBox(removeWeight);
            } else {
                removeWeight.setVisibility(View.GONE);
            }

            return v;
        }

        @Override
        public void invalidateUpdateButton(View view) {
            CheckBox changePen = view.findViewById(R.id.change_pen);
            CheckBox removeWeight = view.findViewById(R.id.remove_weight);

            boolean enabled = changePen.isChecked() || removeWeight.isChecked();

            setUpdateButtonEnabled(view, enabled);
        }

        @Override
        public void update(long[] apiActionIds) {
            View v = getView();
            if (v == null) return;

            WeaningCorrector.Changes changes = new WeaningCorrector.Changes();
            if (((CheckBox)v.findViewById(R.id.change_pen)).isChecked()) {
                if (penId == null) {
                    LeeOToastBuilder.showError(getContext(), R.string.errorCorrection_move_selectPenId);
                    return;
                }
                changes.setPen(Model.pens.find(penId));
            }
            if (((CheckBox)v.findViewById(R.id.remove_weight)).isChecked()) {
                changes.setUndoWeight(true);
            }
            // Either change alone is enough. Relations are re-pointed only when a pen was part of
            // the changes.
            if (changes.arePresent()) {
                performUpdate(apiActionIds, new WeaningCorrector(getRelatedPigs(apiActionIds)), changes);

                if (changes.containsPen()) {
                    SyncEntity pen = changes.getPen();
                    ContentValues values = new ContentValues();
                    values.put("associationId", penId);
                    values.put("associationSyncId", pen.syncId());
                    ApiActionRelationModel model = new ApiActionRelationModel(new Select().where(new Filter("associationType").is(Pen.class.getSimpleName()),
                            new Filter("type").is("to").or(new Filter("type").isNull()),
                            new Filter("apiActionId").in(apiActionIds)));
                    model.update(values);
                }
            }

        }

        @Override
        public void undo(long[] apiActionIds) {
            confirmDangerAction(getResources().getQuantityString(R.plurals.errorCorrection_wean_confirmUndo, apiActionIds.length, apiActionIds.length),
                    false, (dialog, which) -> performUndo(apiActionIds, new WeaningCorrector(getRelatedPigs(apiActionIds))));
        }
    }

    /**
     * Corrects a birth registration with the shared pig form in its RegisterBirth mode: the birth
     * date becomes unclearable once set, birth weights can be removed, and the breed registry code
     * can be edited. Undo goes through PigCorrector behind the countdown.
     */
    private class RegisterBirthImplementation extends PigImplementation {

        @Override
        public PigModel getRelatedPigs(long[] apiActionIds) {
            return new PigModel(Model.pigs
                    .innerJoin("apiActionRelations", new Filter("apiActionRelations", "associationType").is(Pig.class.getSimpleName()),
                               new Filter("apiActionRelations", "associationId").equalsColumn("pigs", "_id"))
                    .where(new Filter("apiActionRelations", "apiActionId").in(apiActionIds)));
        }

        @Override
        public void update(long[] apiActionIds) {
            View v = getView();
            if (v != null) {
                update(v, getRelatedPigs(apiActionIds));
            }
        }

        @Override
        public void undo(long[] apiActionIds) {
            confirmDangerAction(getResources().getQuantityString(R.plurals.errorCorrection_registerBirth_confirmUndo, apiActionIds.length, apiActionIds.length),
                                true, (dialog, which) -> {
                        PigModel models = getRelatedPigs(apiActionIds);
                        performUndo(apiActionIds, new PigCorrector(models));
                    });
        }

        @Override
        String getImplementationType() {
            return "RegisterBirth";
        }
    }

    /**
     * Corrects a pregnancy check result to pregnant or not pregnant; update requires one of the
     * two.
     */
    private class UpdateInseminationPregnancyImplementation extends SimpleImplementation {

        @Override
        public PigModel getRelatedPigs(long[] apiActionIds) {
            // Sow and boar both count as related pigs, as for inseminations.
            return new PigModel(getInseminations(apiActionIds)
                    .innerJoin("pigs", new Filter("inseminations","sowId").equalsColumn("pigs", "_id")
                            .or(new Filter("inseminations","boarId").equalsColumn("pigs", "_id"))));
        }

        InseminationModel getInseminations(long[] apiActionIds) {
            return new InseminationModel(Model.inseminations
                    .innerJoin("apiActionRelations", new Filter("apiActionRelations", "associationType").is("Insemination"),
                               new Filter("apiActionRelations", "associationId").equalsColumn("inseminations", "_id"))
                    .where(new Filter("apiActionRelations", "apiActionId").in(apiActionIds)));
        }

        @Override
        public View inflateUpdateFields(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, long[] apiActionIds) {
            View v = inflater.inflate(R.layout.error_correction_fields_pregnancy_check, container, false);

            RadioGroup pregnancyCheck = v.findViewById(R.id.pregnancy_check);
            pregnancyCheck.setOnCheckedChangeListener((group, checkedId) -> {
                View view = getView();
                if (view != null) {
                    invalidateUpdateButton(view, checkedId);
                }
            });

            ((Button)v.findViewById(R.id.pregnant)).setCompoundDrawablesWithIntrinsicBounds(new IconDrawable.Builder(getActivity(), FontAwesome.Icon.check)
                    .setColorResource(R.color.text_success_invert_checked)
                    .setIconSizeDimen(R.dimen.icon_size_md).build(), null, null, null);
            ((Button)v.findViewById(R.id.not_pregnant)).setCompoundDrawablesWithIntrinsicBounds(new IconDrawable.Builder(getActivity(), FontAwesome.Icon.times)
                    .setColorResource(R.color.text_danger_invert_checked)
                    .setIconSizeDimen(R.dimen.icon_size_md).build(), null, null, null);

            return v;
        }

        @Override
        public void invalidateUpdateButton(View view) {
            RadioGroup pregnancyCheck = view.findViewById(R.id.pregnancy_check);
            invalidateUpdateButton(view, pregnancyCheck.getCheckedRadioButtonId());
        }

        private void invalidateUpdateButton(View view, int checkedId) {
            setUpdateButtonEnabled(view, checkedId != -1);
        }

        @Override
        public void update(long[] apiActionIds) {
            View v = getView();
            if (v == null) return;

            PregnancyCheckCorrector.Changes changes = new PregnancyCheckCorrector.Changes();
            RadioGroup pregnancyCheck = v.findViewById(R.id.pregnancy_check);
            if (pregnancyCheck.getCheckedRadioButtonId() == R.id.pregnant) {
                changes.setSuccessful(true);
            } else if (pregnancyCheck.getCheckedRadioButtonId() == R.id.not_pregnant) {
                changes.setSuccessful(false);
            } else {
                // With no choice, the error text is the plural instruction for the number of
                // actions.
                LeeOToastBuilder.showError(requireContext(),
                        getResources().getQuantityString(R.plurals.pregnancy_check_instruction, apiActionIds.length, apiActionIds.length), 0, null);
                return;
            }

            performUpdate(apiActionIds, new PregnancyCheckCorrector(getInseminations(apiActionIds)), changes);
        }

        @Override
        public void undo(long[] apiActionIds) {
            confirmDangerAction(getResources().getQuantityString(R.plurals.errorCorrection_updateInseminationPregnancy_confirmUndo, apiActionIds.length, apiActionIds.length),
                                false, (dialog, which) -> performUndo(apiActionIds, new PregnancyCheckCorrector(getInseminations(apiActionIds))));
        }
    }

    /**
     * Shared form for pig attribute corrections. getImplementationType switches parts on:
     * "CreatePig" adds pen, breed and parity and loads breeds on resume; "RegisterBirth" locks the
     * birth date and offers birth weight removal; "PigAttributes" offers neutering. Sex, birth
     * date and breed registry code are offered by all modes, the last only under the preference
     * and single-pig condition.
     */
    protected abstract class PigImplementation implements Implementation {

        private DbSession dbSession;

        /**
         * Pen picked for a CreatePig correction, kept across recreation.
         */
        private Long penId;
        /**
         * Breeds for the CreatePig breed spinner, filtered by sex in reloadBreeds.
         */
        private SimpleCursorAdapter breedsAdapter;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            breedsAdapter = new SimpleCursorAdapter(getActivity(), android.R.layout.simple_list_item_1, null, new String[] { "name" }, new int[] { android.R.id.text1 }, 0);

            if (savedInstanceState != null && savedInstanceState.containsKey("nl.leeo.extra.PEN_ID")) {
                penId = savedInstanceState.getLong("nl.leeo.extra.PEN_ID");
            }
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
            if (penId != null) {
                outState.putLong("nl.leeo.extra.PEN_ID", penId);
            }
        }

        @Override
        public void onDestroy() {
            breedsAdapter.changeCursor(null);
        }

        /**
         * Only the CreatePig form shows the breed spinner, so only it loads breeds.
         */
        @Override
        public void onResume() {
            dbSession = DbManager.startSession();

            if (Obj.equals(getImplementationType(), "CreatePig")) {
                reloadBreeds();
            }
        }

        @Override
        public void onPause() {
            dbSession.close();
        }

        /**
         * Request 1001 is the pen picker; scans only count when started from the breed registry
         * code button. Both kinds of result are consumed even when cancelled.
         */
        @Override
        public boolean onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
            if (requestCode == 1001) {
                if (resultCode == Activity.RESULT_OK) {
                    penId = data.getLongExtra("nl.leeo.extra.PEN_ID", 0L);

                    View view = getView();
                    if (view != null) {
                        showPen((Button)view.findViewById(R.id.pen), penId);
                    }
                }
                return true;
            } else if (requestCode == IntentIntegrator.REQUEST_CODE && Obj.equals(scanBarcodeType, "breedRegistryCode")) {
                if (resultCode == Activity.RESULT_OK) {
                    IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
                    View view = getView();
                    if (view != null && result != null) {
                        ((EditText)view.findViewById(R.id.breed_registry_code)).setText(result.getContents());
                    }
                }
                return true;
            } else {
                return false;
            }
        }

        void showPen(Button button, Long penId) {
            Pen pen = penId == null ? null : Model.pens.find(penId);
            button.setText(pen != null ? pen.name() : null);
        }

        /**
         * Chooses the breed filter. When the sex box is checked, the selected sex is used, or
         * unisex if none is selected. Otherwise the pigs' group info decides: no males gives
         * "female", no females gives "male", anything else unisex. Example: 3 females and 0 males
         * load female breeds; no group info row leaves both counts at -1 and loads unisex breeds.
         * A short session is opened and closed for the count.
         */
        void reloadBreeds() {
            String sex;
            CheckBox change_sex = getView() == null ? null : getView().<CheckBox>findViewById(R.id.change_sex);
            if (change_sex != null && change_sex.isChecked()) {
                int checkedRadioButtonId = ((RadioGroup) getView().findViewById(R.id.sex)).getCheckedRadioButtonId();
                if (checkedRadioButtonId == R.id.female) {
                    sex = "female";
                } else if (checkedRadioButtonId == R.id.male) {
                    sex = "male";
                } else {
                    sex = null;
                }
            } else {
                DbSession session = DbManager.startSession();
                Cursor c = getRelatedPigs(getApiActionIds()).selectGroupInfo().all(session);
                int numFemales = -1;
                int numMales = -1;
                if (c.moveToFirst()) {
                    numFemales = c.getInt(c.getColumnIndexOrThrow("pigGroupInfo_femaleCount"));
                    numMales = c.getInt(c.getColumnIndexOrThrow("pigGroupInfo_maleCount"));
                }
                c.close();
                session.close();

                if (numMales == 0) {
                    sex = "female";
                } else if (numFemales == 0) {
                    sex = "male";
                } else {
                    sex = null;
                }
            }
            reloadBreeds(sex);
        }

        /**
         * Returns without change while no session is open, as during onCreateView before onResume.
         * Any sex other than "female", "male" or null throws IllegalArgumentException.
         */
        void reloadBreeds(String sex) {
            if (dbSession == null || dbSession.isClosed()) {
                return;
            }

            BreedModel models = Model.breeds.unarchived();
            AbsQueryable q;
            if (sex == null) {
                q = models.unisex();
            } else {
                if (sex.equals("female")) {
                    q = models.female();
                } else if (sex.equals("male")) {
                    q = models.male();
                } else {
                    throw new IllegalArgumentException("Sex not implemented: " + sex);
                }
            }
            breedsAdapter.changeCursor(q
                    .order("breeds", "name", Order.Ascending)
                    .all(dbSession));
        }

        /**
         * Mode string read by the shared form; the branches test "CreatePig", "RegisterBirth" and
         * "PigAttributes".
         */
        abstract String getImplementationType();

        /**
         * Builds the shared form. Which options show depends on the mode, the pigs' sexes and
         * their existing values; the sex and birth date options are never hidden.
         */
        @Override
        public View inflateUpdateFields(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, long[] apiActionIds) {
            View v = inflater.inflate(R.layout.error_correction_fields_pig, container, false);
            PigModel pigs = getRelatedPigs(apiActionIds);

            CheckBox changeSex = v.findViewById(R.id.change_sex);
            CheckBox changePen = v.findViewById(R.id.change_pen);
            CheckBox changeBreed = v.findViewById(R.id.change_breed);
            CheckBox changeBreedRegistryCode = v.findViewById(R.id.change_breed_registry_code);
            CheckBox changeNeuter = v.findViewById(R.id.change_neutering);
            CheckBox changeSowParity = v.findViewById(R.id.change_parity);
            CheckBox changeBirthDate = v.findViewById(R.id.change_birth_date);
            CheckBox removeBirthWeight = v.findViewById(R.id.remove_weight);
            // The pen box is labelled with the singular pen entity name.
            changePen.setText(getResources().getQuantityText(R.plurals.dbEntity_Pen, 1));

            final RadioGroup sex = v.findViewById(R.id.sex);
            // Group info gives the female and male counts; both stay -1 when the query returns no
            // row. No males preselects female; otherwise no females preselects male.
            DbSession dbSession = DbManager.startSession();
            Cursor cursor = pigs.selectGroupInfo().all(dbSession);
            int numFemales = -1, numMales = -1;
            if (cursor.moveToFirst()) {
                numFemales = cursor.getInt(cursor.getColumnIndexOrThrow("pigGroupInfo_femaleCount"));
                numMales = cursor.getInt(cursor.getColumnIndexOrThrow("pigGroupInfo_maleCount"));
            }
            cursor.close();
            dbSession.close();
            if (numMales == 0) {
                sex.check(R.id.female);
            } else if (numFemales == 0) {
                sex.check(R.id.male);
            }
            // Copied to an effectively final local so the listener below can use it.
            int finalNumFemales = numFemales;
            // Sex box listener: reloads the breeds and shows the sex radio only while the box is
            // checked. On uncheck in CreatePig mode, it shows the parity option unless no females
            // exist, in which case it unchecks and hides it. It ends by refreshing the update
            // button.
            CompoundButton.OnCheckedChangeListener changeSexListener = (buttonView, isChecked) -> {
                reloadBreeds();
                if (isChecked) {
                    setViewVisible(sex, true);
                } else {
                    setViewVisible(sex, false);
                    if (Obj.equals(getImplementationType(), "CreatePig")) {
                        if (finalNumFemales == 0) {
                            changeSowParity.setChecked(false);
                            setViewVisible(changeSowParity, false);
                        } else {
                            setViewVisible(changeSowParity, true);
                        }
                    }
                }
                View view = getView();
                if (view != null) {
                    invalidateUpdateButton(view);
                }
            };
            changeSex.setOnCheckedChangeListener(changeSexListener);
            // Run once now to set the first visibility; getView() is still null here, so the
            // button refresh is left to onCreateView.
            changeSexListener.onCheckedChanged(changeSex, changeSex.isChecked());

            ((Button) v.findViewById(R.id.female))
                    .setCompoundDrawablesWithIntrinsicBounds(new IconDrawable.Builder(getActivity(), FontAwesome.Icon.venus)
                            .setColorResource(R.color.female_pink_invert_checked)
                            .setIconSizeDimen(R.dimen.icon_size_md).build(), null, null, null);
            ((Button) v.findViewById(R.id.male))
                    .setCompoundDrawablesWithIntrinsicBounds(new IconDrawable.Builder(getActivity(), FontAwesome.Icon.mars)
                            .setColorResource(R.color.male_blue_invert_checked)
                            .setIconSizeDimen(R.dimen.icon_size_md).build(), null, null, null);

            // Prefilled only when all pigs share one non-null code.
            TextView breedRegistryCode = v.findViewById(R.id.breed_registry_code);
            String[] breedRegistryCodes = pigs.distinct().pluck("pigs", "breedRegistryCode");
            if (breedRegistryCodes.length == 1 && breedRegistryCodes[0] != null) {
                breedRegistryCode.setText(breedRegistryCodes[0]);
            }

            DateView bornOn = v.findViewById(R.id.birth_date);
            Date[] bornDates = pigs.distinct().pluckDate("pigs", "bornOn");
            if (bornDates.length == 1 && bornDates[0] != null) {
                bornOn.setDate(bornDates[0]);
            }
            // Birth dates run from DateHelper.ago(10, 1) to now. The validators refuse days after
            // today and days before 1 January of the year ten years back. Example: with the
            // current year Y, the earliest allowed day is 1 January of Y - 10, taken at the
            // current time of day.
            bornOn.setShowPickerListener(new DateView.ShowMaterialDatePickerListener(getChildFragmentManager()) {
                @Override
                public void configurePicker(MaterialDatePicker.Builder builder) {
                    CalendarConstraints.Builder c = new CalendarConstraints.Builder();
                    c.setStart(DateHelper.getUtcDateFromLocalDate(DateHelper.ago(10, 1)).getTime());
                    c.setEnd(DateHelper.getUtcDateFromLocalDate(DateHelper.now()).getTime());
                    List<CalendarConstraints.DateValidator> validators = new ArrayList<>(2);
                    validators.add(DateValidatorPointBackward.before(DateHelper.getUtcDateFromLocalDate(DateHelper.today()).getTime()));
                    Calendar past = Calendar.getInstance();
                    past.setTime(DateHelper.now());
                    past.add(Calendar.YEAR, -10);
                    past.set(Calendar.DAY_OF_YEAR, 1);
                    validators.add(DateValidatorPointForward.from(past.getTimeInMillis()));
                    c.setValidator(CompositeDateValidator.allOf(validators));
                    builder.setCalendarConstraints(c.build());
                }
            });

            // CreatePig mode: pen, breed, birth date and parity follow their change boxes, and
            // parity is hidden when no females exist.
            if (Obj.equals(getImplementationType(), "CreatePig")) {
                Spinner breed = v.findViewById(R.id.breed);
                breed.setAdapter(breedsAdapter);

                Button pen = v.findViewById(R.id.pen);
                showPen(pen, penId);
                pen.setOnClickListener(view -> {
                    Intent intent = new Intent(getContext(), PenListActivity.class);
                    intent.putExtra("nl.leeo.extra.CHOICE_MODE", ListView.CHOICE_MODE_SINGLE);
                    startActivityForResult(intent, 1001);
                });
                initCheckBox(changePen, pen);
                initCheckBox(changeBreed, breed);

                initCheckBox(changeBirthDate, bornOn);
                initCheckBox(changeSowParity, (View) v.findViewById(R.id.sow_parity));
                if (numFemales == 0) {
                    changeSowParity.setChecked(false);
                    setViewVisible(changeSowParity, false);
                }
                // Sex radio: female loads female breeds and shows parity; male or no selection
                // loads the matching breeds and unchecks and hides parity. It is run once now to
                // match the preselection.
                RadioGroup.OnCheckedChangeListener sexChangedListener = (group, checkedId) -> {
                    if (checkedId == R.id.female) {
                        reloadBreeds("female");
                        setViewVisible(changeSowParity, true);
                    } else if (checkedId == R.id.male) {
                        reloadBreeds("male");
                        changeSowParity.setChecked(false);
                        setViewVisible(changeSowParity, false);
                    } else {
                        reloadBreeds(null);
                        changeSowParity.setChecked(false);
                        setViewVisible(changeSowParity, false);
                    }
                };
                sex.setOnCheckedChangeListener(sexChangedListener);
                sexChangedListener.onCheckedChanged(sex, sex.getCheckedRadioButtonId());
            } else {
                // Other modes hide pen, breed and parity, and the birth date box also toggles the
                // birth date hint.
                setViewVisible(changePen, false);
                setViewVisible(v.findViewById(R.id.pen), false);
                setViewVisible(changeBreed, false);
                setViewVisible(v.findViewById(R.id.breed), false);
                setViewVisible(changeSowParity, false);
                setViewVisible(v.findViewById(R.id.sow_parity), false);
                initCheckBox(changeBirthDate, bornOn, v.findViewById(R.id.birth_date_hint));
            }

            // RegisterBirth: a prefilled birth date cannot be cleared, and an empty one becomes
            // unclearable after the first pick. The remove-weight box only appears when some pig
            // has a birth weight; other modes hide it.
            if (Obj.equals(getImplementationType(), "RegisterBirth")) {
                if (bornOn.getDate() != null) {
                    bornOn.setNullEnabled(false);
                } else {
                    bornOn.setOnDateChangeListener((v2, date) -> {
                        if (v2.isNullEnabled()) {
                            v2.setNullEnabled(false);
                            v2.setOnDateChangeListener(null);
                        }
                    });
                }

                boolean hasBirthWeights = pigs.joinBirthWeight().where(new Filter("birthWeight", "_id").not().nil()).exists();
                if (hasBirthWeights) {
                    initCheckBox(removeBirthWeight);
                } else {
                    removeBirthWeight.setVisibility(View.GONE);
                }
            } else {
                removeBirthWeight.setVisibility(View.GONE);
            }

            boolean hasNeutering = false;
            // PigAttributes: the neuter choices appear only when some pig is fully or partially
            // neutered, and partial neutering only when a male is present.
            if (Obj.equals(getImplementationType(), "PigAttributes")) {
                boolean neutered = pigs.where(new Filter("neuteredAt").not().nil()).exists();
                boolean partiallyNeutered = pigs.where(new Filter("partiallyNeuteredAt").not().nil()).exists();
                RadioButton fullyNeuterButton = v.findViewById(R.id.full_neuter);
                RadioButton partiallyNeuterButton = v.findViewById(R.id.partial_neuter);
                if (!neutered && !partiallyNeutered) {
                    fullyNeuterButton.setVisibility(View.GONE);
                    partiallyNeuterButton.setVisibility(View.GONE);
                } else {
                    hasNeutering = true;
                    String[] sexes = pigs.distinct().pluck("sex");
                    boolean hasFemale = Arr.contains(sexes, "female");
                    boolean hasMale = Arr.contains(sexes, "male");

                    fullyNeuterButton.setVisibility(View.VISIBLE);
                    setNeuterIcon(fullyNeuterButton, true);

                    if (hasMale) {
                        partiallyNeuterButton.setVisibility(View.VISIBLE);
                        setNeuterIcon(partiallyNeuterButton, false);
                    } else {
                        partiallyNeuterButton.setVisibility(View.GONE);
                    }

                    RadioButton notNeuteredButton = v.findViewById(R.id.not_neutered);
                    // No females gives the mars icon; otherwise no males gives venus; otherwise
                    // venus_mars. Example: sexes {"male"} gives mars.
                    FontAwesome.Icon icon = !hasFemale ? FontAwesome.Icon.mars : !hasMale ? FontAwesome.Icon.venus : FontAwesome.Icon.venus_mars;
                    notNeuteredButton.setCompoundDrawablesWithIntrinsicBounds(new IconDrawable.Builder(getActivity(), icon)
                                            .setColorResource(R.color.text_light_invert_checked)
                                            .setIconSizeDimen(R.dimen.icon_size_md).build(), null, null, null);
                }
            }
            if (hasNeutering) {
                initCheckBox(changeNeuter, (View) v.findViewById(R.id.neuterType));
            } else {
                setViewVisible(changeNeuter, false);
                setViewVisible(v.findViewById(R.id.neuterType), false);
            }

            // The breed registry code can only be edited when the preference is on and the actions
            // concern exactly one pig, matching the single-pig condition in update.
            if (Preferences.isBreedRegistryCodeEnabled(getContext()) && (pigs.count() == 1)) {
                View scan = v.findViewById(R.id.scan_barcode);
                scan.setOnClickListener(view -> {
                    scanBarcodeType = "breedRegistryCode";
                    new BarcodeScanner(ErrorCorrectionFragment.this).initiateScan();
                });
                initCheckBox(changeBreedRegistryCode, breedRegistryCode, scan);
            } else{
                setViewVisible(changeBreedRegistryCode, false);
                setViewVisible(v.findViewById(R.id.breed_registry_code), false);
                setViewVisible(v.findViewById(R.id.scan_barcode), false);
            }
            return v;
        }

        private void setNeuterIcon(CompoundButton button, boolean fully) {
            Drawable neuter = new IconDrawable.Builder(getContext(), FontAwesome.Icon.neuter)
                                            .setIconSizeDimen(R.dimen.icon_size_md)
                                            .setColorResource(R.color.text_light_invert_checked).build();
            if (!fully) {
                BadgeDrawable badge = new BadgeDrawable(getContext(), "½");
                badge.setColor(getResources().getColor(R.color.warning));
                badge.setTextColor(getResources().getColor(R.color.button_text_dark));

                LayerDrawable layers = new LayerDrawable(new Drawable[] { neuter, badge });
                layers.setLayerInset(1, layers.getIntrinsicWidth() - badge.getIntrinsicWidth(), 0, 0, layers.getIntrinsicHeight() - badge.getIntrinsicHeight());

                neuter = layers;
            }
            button.setCompoundDrawablesWithIntrinsicBounds(neuter, null, null, null);
        }

        /**
         * The sex or birth date box enables the button in every mode. CreatePig adds the breed
         * registry code, pen, breed and parity boxes; PigAttributes adds the breed registry code
         * and neutering boxes; RegisterBirth adds weight removal and the breed registry code box.
         */
        @Override
        public void invalidateUpdateButton(View view) {
            CheckBox changeSex = view.findViewById(R.id.change_sex);
            CheckBox changeBirthDate = view.findViewById(R.id.change_birth_date);

            boolean enableButton = changeSex.isChecked() || changeBirthDate.isChecked();
            if (!enableButton) {
                if (Obj.equalsAny(getImplementationType(), "CreatePig", "PigAttributes")) {
                    enableButton = view.<CheckBox>findViewById(R.id.change_breed_registry_code).isChecked();
                    if (!enableButton) {
                        if (!Obj.equals(getImplementationType(), "CreatePig")) {
                            enableButton = view.<CheckBox>findViewById(R.id.change_neutering).isChecked();
                        } else {
                            CheckBox changePen = view.findViewById(R.id.change_pen);
                            CheckBox changeBreed = view.findViewById(R.id.change_breed);
                            CheckBox changeSowParity = view.findViewById(R.id.change_parity);
                            enableButton = changePen.isChecked() || changeBreed.isChecked() || changeSowParity.isChecked();
                        }
                    }
                } else if (Obj.equals(getImplementationType(), "RegisterBirth")) {
                    CheckBox removeWeight = view.findViewById(R.id.remove_weight);
                    enableButton = removeWeight.isChecked() || view.<CheckBox>findViewById(R.id.change_breed_registry_code).isChecked();
                }
            }

            setUpdateButtonEnabled(view, enableButton);
        }

        /**
         * Turns the checked boxes into PigCorrector changes and returns true when an update was
         * sent. Each validation failure shows a toast and returns false. Checks run in a fixed
         * order: sex, birth date, registry code, then the CreatePig fields, then neutering.
         */
        protected boolean update(View view, PigModel models) {
            CheckBox changeSex = view.findViewById(R.id.change_sex);
            CheckBox changePen = view.findViewById(R.id.change_pen);
            CheckBox changeBreed = view.findViewById(R.id.change_breed);
            CheckBox changeBreedRegistryCode = view.findViewById(R.id.change_breed_registry_code);
            CheckBox changeSowParity = view.findViewById(R.id.change_parity);
            CheckBox changeNeuter = view.findViewById(R.id.change_neutering);
            CheckBox changeBirthDate = view.findViewById(R.id.change_birth_date);
            CheckBox removeBirthWeight = view.findViewById(R.id.remove_weight);

            PigCorrector.Changes changes = new PigCorrector.Changes();
            if (changeSex.isChecked()) {
                int checkedRadioButtonId = ((RadioGroup) view.findViewById(R.id.sex)).getCheckedRadioButtonId();
                if (checkedRadioButtonId == R.id.female) {
                    changes.setSex("female");
                } else if (checkedRadioButtonId == R.id.male) {
                    changes.setSex("male");
                } else {
                    LeeOToastBuilder.showError(getContext(), R.string.createPig_selectSex);
                    return false;
                }
            }
            if (changeBirthDate.isChecked()) {
                Date bornOn = ((DateView) view.findViewById(R.id.birth_date)).getDate();
                // An empty birth date is refused only in RegisterBirth mode; in other modes null
                // is sent as the new date.
                if (bornOn == null && Obj.equals(getImplementationType(), "RegisterBirth")) {
                    LeeOToastBuilder.showError(getContext(), R.string.registerBirth_selectBornOn);
                    return false;
                }
                changes.setBornOn(bornOn);
            }
            // Registry codes are only handled for exactly one pig. A non-null code already held by
            // any other pig is refused. Example: code "A1" on a different pig gives the duplicate
            // toast, while an empty field sends null without the check.
            if (changeBreedRegistryCode.isChecked() && models.count() == 1) {
                String breedRegistryCode = Str.blankAsNull(((TextView) view.findViewById(R.id.breed_registry_code)).getText().toString());

                Queryable pigsWithBreedRegistryCode = Model.pigs.where(new Filter("breedRegistryCode").is(breedRegistryCode),
                        new Filter("_id").not().is(models.<Pig>first().id()));
                if (breedRegistryCode != null && pigsWithBreedRegistryCode.exists()) {
                    LeeOToastBuilder.showError(getContext(), R.string.pig_conflict_message_duplicate_breed_registry_code);
                    return false;
                }
                changes.setBreedRegistryCode(breedRegistryCode);
            }

            if (Obj.equals(getImplementationType(), "CreatePig")) {
                if (changeBreed.isChecked()) {
                    // 0 and Long.MIN_VALUE count as no breed selected.
                    long breedId = ((Spinner) view.findViewById(R.id.breed)).getSelectedItemId();
                    if (breedId == 0 || breedId == Long.MIN_VALUE) {
                        LeeOToastBuilder.showError(getContext(), R.string.createPig_selectBreed);
                        return false;
                    }
                    changes.setBreed(Model.breeds.find(breedId));
                }

                if (changePen.isChecked()) {
                    if (penId == null) {
                        LeeOToastBuilder.showError(getContext(), R.string.createPig_selectPen);
                        return false;
                    }
                    changes.setPen(Model.pens.find(penId));
                }

                if (changeSowParity.isChecked()) {
                    TextView sowParity = view.findViewById(R.id.sow_parity);
                    // An empty parity sends null; other text must parse as an integer. Example:
                    // "2" gives 2, while "two" shows the invalid-parity toast.
                    if (sowParity.length() > 0) {
                        try {
                            changes.setParity(Integer.parseInt(sowParity.getText().toString()));
                        } catch (NumberFormatException ex) {
                            LeeOToastBuilder.showError(getContext(), R.string.createPig_invalidParity);
                            return false;
                        }
                    } else {
                        changes.setParity(null);
                    }
                }
            }

            if (Obj.equals(getImplementationType(), "PigAttributes")) {
                if (changeNeuter.isChecked()) {
                    // Neutering can be set to full, partial or not neutered; a missing choice is
                    // refused.
                    int checkedRadioButtonId = ((RadioGroup) view.findViewById(R.id.neuterType)).getCheckedRadioButtonId();
                    if (checkedRadioButtonId == R.id.full_neuter) {
                        changes.setNeuterType(PigCorrector.Changes.NeuterType.FULLY_NEUTERED);
                    } else if (checkedRadioButtonId == R.id.partial_neuter) {
                        changes.setNeuterType(PigCorrector.Changes.NeuterType.PARTIALLY_NEUTERED);
                    } else if (checkedRadioButtonId == R.id.not_neutered) {
                        changes.setNeuterType(PigCorrector.Changes.NeuterType.NOT_NEUTERED);
                    } else {
                        LeeOToastBuilder.showError(getContext(), R.string.neuter_selectType);
                        return false;
                    }
                }
            }

            if (removeBirthWeight.isChecked()) {
                removeWeights(getApiActionIds());
            }

            // With no collected changes the method returns false, and performUpdate is not called.
            if (changes.arePresent()) {
                performUpdate(getApiActionIds(), new PigCorrector(models), changes);
                return true;
            } else {
                return false;
            }
        }

        void removeWeights(long[] apiActionIds) {
            WeightModel models = Model.weights;
            models.where(new Filter("weights", "_id")
                            .in(Model.weights
                            .innerJoin("apiActionRelations", new Filter("apiActionRelations", "associationType").is("Weight"),
                                       new Filter("apiActionRelations", "associationId").equalsColumn("weights", "_id"))
                            .where(new Filter("apiActionRelations", "apiActionId").in(apiActionIds))
                            .select("weights", "_id")));
        }
    }
}
