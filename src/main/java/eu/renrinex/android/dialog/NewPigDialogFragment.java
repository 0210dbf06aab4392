/*
 * Shows one pig's birth date and, for females, sow parity and cycle in a dialog, and lets the user
 * edit or delete the pig while its create request is still unconfirmed. onResume looks up the
 * pending create action for the pig, and that action's status decides whether fields are editable,
 * which status text shows and what the OK button does. Saving goes through updatePig, which checks
 * the input, may ask for confirmation, then saves the pig, updates the queued request and reports
 * to the host activity. The host activity must implement Callback, because every report casts
 * getActivity() to it.
 */
package eu.renrinex.android.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.CompositeDateValidator;
import com.google.android.material.datepicker.DateValidatorPointBackward;
import com.google.android.material.datepicker.DateValidatorPointForward;
import com.google.android.material.datepicker.MaterialDatePicker;

import eu.renrinex.android.LeeODialogBuilder;
import eu.renrinex.android.LeeOToastBuilder;
import eu.renrinex.android.Sounds;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.ApiAction;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.synchronization.action.v2.CreatePig;
import eu.renrinex.android.widget.DateView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import nl.elvevex.android.shared.SimpleTextWatcher;
import nl.elvevex.android.shared.font.FontAwesome;
import nl.elvevex.android.shared.graphics.drawable.IconDrawable;
import nl.elvevex.android.shared.util.DateHelper;
import nl.elvevex.android.shared.util.ErrorReporting;
import nl.elvevex.android.shared.util.Obj;
import nl.elvevex.android.shared.util.Str;

import org.json.JSONException;
import org.json.JSONObject;

public class NewPigDialogFragment extends BaseDialogFragment {

    public interface Callback {
        void onShowInfo(NewPigDialogFragment dialog, Pig pig);
        void onUpdate(NewPigDialogFragment dialog, Pig pig);
        void onDelete(NewPigDialogFragment dialog, Pig pig);
        void onDismiss(NewPigDialogFragment dialog);
    }

    /**
     * Kept across recreation as JSON under the "Pig" key; it is null until setPig is called or
     * state is restored.
     */
    private Pig mPig;
    /**
     * Pending create request for mPig, found again on every resume; editing is allowed only while
     * its status is "unconfirmed".
     */
    private ApiAction mAPIAction;

    /**
     * Safe to call before the view exists: showPigInfo returns early then, and onResume fills the
     * fields later.
     */
    public void setPig(Pig pig) {
        mPig = pig;
        showPigInfo();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If parsing fails the error is logged and mPig stays null or holds a partly read Pig,
        // depending on which step threw.
        if (savedInstanceState != null) {
            try {
                JSONObject pig = new JSONObject(savedInstanceState.getString("Pig"));
                mPig = new Pig();
                mPig.readJSON(pig);
            } catch (JSONException e) {
                ErrorReporting.logException(e, true);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (mPig != null) {
            outState.putString("Pig", mPig.toJSON().toString());
        }
    }

    @Override
    public @NonNull Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Must run before the dialog content is added, which is why it is done right after the
        // dialog is created.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);

        FragmentActivity activity = getActivity();
        // After the fragment is detached there is no activity to notify, so the callback is
        // skipped.
        if (activity != null) {
            ((Callback) activity).onDismiss(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_new_pig, container, false);

        final Button delete = view.findViewById(R.id.delete);
        final Button ok = view.findViewById(R.id.ok);

        final TextView title = view.findViewById(android.R.id.title);
        final DateView birthDate = view.findViewById(R.id.birth_date);
        final TextView parity = view.findViewById(R.id.sow_parity);
        final TextView cycle = view.findViewById(R.id.sow_cycle);

        title.setCompoundDrawablesWithIntrinsicBounds(new IconDrawable.Builder(getActivity(), FontAwesome.Icon.dot_circle_o)
            .setColor(title.getTextColors())
            .setIconSizeDimen(R.dimen.icon_size_sm)
            .build(), null, null, null);

        // A tap on the title is ignored until a pig has been set.
        title.setOnClickListener(v -> {
            if (mPig != null) {
                ((Callback)getActivity()).onShowInfo(NewPigDialogFragment.this, mPig);
            }
        });
        birthDate.setShowPickerListener(new DateView.ShowMaterialDatePickerListener(getChildFragmentManager()) {
            @Override
            public void configurePicker(@NonNull MaterialDatePicker.Builder<Long> builder) {
                final CalendarConstraints.Builder constraints = new CalendarConstraints.Builder();
                // The visible calendar runs from ten years ago to now; the validators below
                // further limit which days can be picked.
                constraints.setStart(DateHelper.getUtcDateFromLocalDate(DateHelper.ago(10, Calendar.YEAR)).getTime());
                constraints.setEnd(DateHelper.getUtcDateFromLocalDate(DateHelper.now()).getTime());
                // Accept dates up to and including today
                // Accept dates from the first day of the year ten years ago
                List<CalendarConstraints.DateValidator> dateValidators = new ArrayList<>(2);
                dateValidators.add(DateValidatorPointBackward.before(DateHelper.getUtcDateFromLocalDate(DateHelper.today()).getTime()));
                // Works in local time so that it can be moved to day 1 of the year; for example,
                // if today falls in year Y, the earliest selectable day is January 1 of year Y
                // minus 10.
                Calendar lastDayNYearAgo = Calendar.getInstance();
                lastDayNYearAgo.setTime(DateHelper.now());
                lastDayNYearAgo.add(Calendar.YEAR, -10);
                lastDayNYearAgo.set(Calendar.DAY_OF_YEAR, 1);
                dateValidators.add(DateValidatorPointForward.from(lastDayNYearAgo.getTimeInMillis()));
                constraints.setValidator(CompositeDateValidator.allOf(dateValidators));
                builder.setCalendarConstraints(constraints.build());
            }
        });

        parity.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable parityText) {
                // A blank parity gives the cycle a hint of "0"; "3" gives a hint of "3"; text that
                // is not a number leaves the current hint unchanged.
                int c = 0;

                if (!Str.isBlank(parityText.toString())) {
                    try {
                        c = Integer.parseInt(parityText.toString());
                    } catch (NumberFormatException e) {
                        return;
                    }
                }

                cycle.setHint(Integer.toString(c));
            }
        });

        delete.setCompoundDrawablesWithIntrinsicBounds(new IconDrawable.Builder(getActivity(), FontAwesome.Icon.trash_o)
            .setColorResource(R.color.danger)
            .build(), null, null, null);
        // No confirmation is asked here; the host activity decides what deleting means.
        delete.setOnClickListener(v -> {
            ((Callback) getActivity()).onDelete(NewPigDialogFragment.this, mPig);
            getDialog().dismiss();
        });

        ok.setOnClickListener(v -> {
            // Once the request has been sent or confirmed the fields are disabled, so OK only
            // closes the dialog.
            if (mAPIAction != null && Obj.equals(mAPIAction.status(), "unconfirmed")) {
                Integer sowParity = null;
                Integer sowCycle = null;
                // Length checks map empty fields to null, so a cleared field is compared and saved
                // as "no value".
                if (parity.length() > 0) {
                    sowParity = Integer.parseInt(parity.getText().toString());
                }
                if (cycle.length() > 0) {
                    sowCycle = Integer.parseInt(cycle.getText().toString());
                }

                // Obj.equals is used so that null on both sides counts as unchanged.
                if (Obj.equals(birthDate.getDate(), mPig.bornOn())
                        && Obj.equals(mPig.currentParity(), sowParity)
                        && Obj.equals(mPig.currentCycle(), sowCycle)) {
                    // Nothing changed, just dismiss the dialog
                    getDialog().dismiss();
                } else {
                    // Auto correct sow cycle when null
                    updatePig(birthDate.getDate(), sowParity, sowCycle, false);
                }
            } else {
                getDialog().dismiss();
            }
        });

        return view;
    }

    /**
     * Checks run in order: a future birth date, then a recent birth date, then parity against
     * cycle; the first failure stops the save. A null birth date skips both date checks.
     */
    private void updatePig(final Date birthDate, final Integer sowParity, final Integer sowCycle, final boolean warningConfirmed) {
        if (birthDate != null) {
            if (birthDate.after(DateHelper.today())) {
                Sounds.play(0);
                LeeOToastBuilder.showError(getActivity(), R.string.new_pig_error_future_born_on, 3500, null);
                return;
            }
            // The warning appears only when the birth date was changed to a day within the last
            // six weeks and the user has not yet confirmed it; choosing yes reruns this method
            // with warningConfirmed set to true, and no leaves everything unsaved.
            if (!warningConfirmed && !Obj.equals(birthDate, mPig.bornOn()) && birthDate.after(DateHelper.ago(6, Calendar.WEEK_OF_YEAR))) {
                new LeeODialogBuilder(getActivity(), R.color.warning)
                        .setMessage(R.string.new_pig_warning_young_pig)
                        .setPositiveButton(
                                android.R.string.yes,
                                R.color.button_text_light,
                                null,
                                (dialog, which) -> {
                                    dialog.dismiss();
                                    updatePig(birthDate, sowParity, sowCycle, true);
                                }
                        )
                        .setNegativeButton(
                                android.R.string.no,
                                null,
                                null
                        )
                        .show();
                return;
            }
        }

        // For example, parity 3 with cycle 2 is rejected, while parity 2 with cycle 3 passes; the
        // check is skipped if either value is missing.
        if (sowParity != null && sowCycle != null && sowParity > sowCycle) {
            Sounds.play(0);
            LeeOToastBuilder.showError(getActivity(), R.string.new_pig_error_cycle_before_parity, 3500, null);
            return;
        }

        // If the cycle is empty it takes the parity value, so parity 2 with no cycle is saved as
        // cycle 2.
        mPig
            .bornOn(birthDate)
            .currentParity(sowParity)
            .currentCycle(sowCycle != null ? sowCycle : sowParity)
            .save();

        // Runs after the local save, so the queued request carries the edited values.
        CreatePig.update(mAPIAction, mPig);

        ((Callback) getActivity()).onUpdate(NewPigDialogFragment.this, mPig);
        getDialog().dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Looked up on every resume because the request may have been sent or confirmed while the
        // dialog was in the background.
        mAPIAction = Model.apiActions.findForRelation("leeo/v2/createPig", mPig);
        showStatus();
        showPigInfo();
    }

    public void showPigInfo() {
        final View view = getView();
        final Pig pig = mPig;
        // Nothing to fill yet; onResume or a later setPig call will try again.
        if (view == null || pig == null) {
            return;
        }

        final TextView title = view.findViewById(android.R.id.title);
        final DateView birthDate = view.findViewById(R.id.birth_date);
        final TextView parity = view.findViewById(R.id.sow_parity);
        final TextView cycle = view.findViewById(R.id.sow_cycle);
        final Button ok = view.findViewById(R.id.ok);
        final Button delete = view.findViewById(R.id.delete);

        title.setText(pig.currentCodeOrEarTag());

        // Show or hide female information
        if (pig.isFemale()) {
            // Parity and cycle only apply to females, so for other pigs both headers and fields
            // are removed from the layout with GONE.
            view.findViewById(R.id.parity_header).setVisibility(View.VISIBLE);
            parity.setVisibility(View.VISIBLE);
            view.findViewById(R.id.cycle_header).setVisibility(View.VISIBLE);
            cycle.setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.parity_header).setVisibility(View.GONE);
            parity.setVisibility(View.GONE);
            view.findViewById(R.id.cycle_header).setVisibility(View.GONE);
            cycle.setVisibility(View.GONE);
        }

        // Set the date, parity and cycle
        birthDate.setDate(pig.bornOn());
        parity.setText((pig.currentParity() == null ? null : pig.currentParity().toString()));
        cycle.setText((pig.currentCycle() != null ? pig.currentCycle().toString() : null));

        // Disable controls when they are sent
        if (mAPIAction != null && Obj.equals(mAPIAction.status(), "unconfirmed")) {
            birthDate.setEnabled(true);
            parity.setEnabled(true);
            cycle.setEnabled(true);
            delete.setVisibility(View.VISIBLE);
            delete.setEnabled(true);
            ok.setText(R.string.save);
        } else {
            birthDate.setEnabled(false);
            parity.setEnabled(false);
            cycle.setEnabled(false);
            delete.setVisibility(View.GONE);
            delete.setEnabled(false);
            ok.setText(R.string.done);
        }
    }

    private void showStatus() {
        final View view = getView();
        if (view == null) {
            return;
        }

        TextView status = view.findViewById(R.id.status);
        // The color is reset on every call, so the status always shows in the default light-theme
        // text color.
        status.setTextColor(ContextCompat.getColorStateList(requireContext(), android.R.color.primary_text_light));

        if (mAPIAction != null && Obj.equals(mAPIAction.status(), "unconfirmed")) {
            status.setVisibility(View.GONE);
        } else {
            // A missing request is shown the same way as one that has been sent; any other status
            // that is not "unconfirmed" is shown as confirmed.
            if (mAPIAction == null || Obj.equals(mAPIAction.status(), "sent")) {
                status.setText(R.string.editApiAction_error_sent);
            } else {
                status.setText(R.string.editApiAction_error_confirmed);
            }
            status.setVisibility(View.VISIBLE);
        }
    }
}
