/*
 * Lets the user record a cull for the selected pigs: pick a cull reason from a list filtered by
 * the pigs' types, set the cull date, and choose whether to weigh the pig next. Every choice is
 * written into the shared CullData returned by getData(). The reason list is queried in onResume
 * on a DbSession that onPause closes, and the adapter's cursor is released in onDestroy. When
 * confirmed, validate requires either a reason or a non-blank remark, and onValidated saves the
 * weighing choice as a user preference and navigates to either the weighing step or the move step.
 */
package eu.renrinex.android.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.DateValidatorPointBackward;
import com.google.android.material.datepicker.MaterialDatePicker;

import eu.renrinex.android.LeeOToastBuilder;
import eu.renrinex.android.PigSelection;
import eu.renrinex.android.PigType;
import eu.renrinex.android.adapter.SimpleCursorAdapterWithBlank;
import eu.renrinex.android.databinding.FragmentPerformCullingBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.performable_action.data.CullData;
import eu.renrinex.android.preference.Preferences;
import eu.renrinex.android.preference.UserPreferences;
import eu.renrinex.android.widget.DateView;

import java.util.Calendar;
import java.util.Date;

import nl.elvevex.android.shared.database.DbManager;
import nl.elvevex.android.shared.database.DbSession;
import nl.elvevex.android.shared.database.Order;
import nl.elvevex.android.shared.util.DateHelper;
import nl.elvevex.android.shared.util.Str;
import nl.elvevex.android.shared.util.ViewHelper;

public class PerformCullingFragment extends PerformableActionConfigurationBaseFragment {
    /**
     * Its first row is a blank entry labelled with the other-reason string; its cursor stays null
     * until onResume supplies one.
     */
    private SimpleCursorAdapterWithBlank adapter;
    private FragmentPerformCullingBinding binding;
    /**
     * Opened in each onResume and closed in each onPause, so it is only usable while the fragment
     * is resumed.
     */
    private DbSession dbSession;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Maps the translated reason name to the row text; the blank row stands for having no
        // listed reason.
        adapter = new SimpleCursorAdapterWithBlank(getContext(), android.R.layout.simple_list_item_activated_1, null,
                                                   new String[] { "cull_reason_name_translation" }, new int[] { android.R.id.text1 },
                                                   R.string.pigCulling_otherReason, false, 0);
        if (savedInstanceState == null) {
            // Restore the user's last choice whether to weigh the pig; off by default.
            ((CullData) getData()).getRegisterWeight().set(new UserPreferences(requireContext()).getRegisteredCullingWeight(false));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the cursor once the fragment is gone; the DbSession it came from was already
        // closed in onPause.
        adapter.changeCursor(null);
    }

    @Override
    public @Nullable
    View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        CullData data = (CullData) getData();

        binding = FragmentPerformCullingBinding.inflate(inflater, container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        binding.setData(data);

        // Weighing is offered only when the weighing preference is on and exactly one pig is
        // selected; two pigs, for example, take the else branch.
        if (Preferences.isWeighingEnabled(getContext()) && getPigSelection().getModel().count() == 1) {
            // The button reads next when a weighing step follows and confirm when this screen is
            // the last step.
            binding.weighPig.setOnCheckedChangeListener((compoundButton, checked) -> binding.next.setText(checked ? R.string.next : R.string.confirm));
            binding.next.setText(binding.weighPig.isChecked() ? R.string.next : R.string.confirm);
        } else {
            // Forcing the flag to false also makes onValidated navigate to the move step.
            data.getRegisterWeight().set(false);
            binding.weighPig.setVisibility(View.GONE);
        }

        binding.listCard.list.setEmptyView(binding.listCard.empty);
        binding.listCard.list.setOnItemClickListener((adapterView, view, position, id) -> {
            // Picking the blank row clears the reason, so the remark must then be filled for
            // validate to pass; Next is enabled for either kind of row.
            if (adapter.isBlank(position)) {
                data.getCullReasonId().set(null);
            } else {
                data.getCullReasonId().set(id);
            }
            binding.next.setEnabled(true);
        });
        // With single choice, the checked-item count read in onResume is 0 or 1.
        binding.listCard.list.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        binding.listCard.list.setAdapter(adapter);

        // Set date
        Date culledOn = data.getCulledOn().get();
        // Shows today when no date has been stored yet.
        binding.culledOn.setDate(culledOn == null ? DateHelper.today() : culledOn);
        binding.culledOn.setNullEnabled(false);
        binding.culledOn.setShowPickerListener(new DateView.ShowMaterialDatePickerListener(getChildFragmentManager()) {
            @Override
            public void configurePicker(MaterialDatePicker.Builder builder) {
                CalendarConstraints.Builder constraints = new CalendarConstraints.Builder();
                // The picker runs on UTC milliseconds, so local dates are converted first; it
                // allows dates from one year back up to today and rejects days after today.
                constraints.setStart(DateHelper.getUtcDateFromLocalDate(DateHelper.ago(1, Calendar.YEAR)).getTime());
                constraints.setEnd(DateHelper.getUtcDateFromLocalDate(DateHelper.now()).getTime());
                constraints.setValidator(DateValidatorPointBackward.before(DateHelper.getUtcDateFromLocalDate(DateHelper.today()).getTime()));
                builder.setCalendarConstraints(constraints.build());
            }
        });
        binding.culledOn.setOnDateChangeListener((view, culledOnDate) -> data.getCulledOn().set(culledOnDate));
        binding.next.setOnClickListener(this::onConfirmClicked);

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reasons are queried again on every resume, because the previous session was closed in
        // onPause.
        dbSession = DbManager.startSession();
        adapter.changeCursor(getApplicableCullReasons(dbSession));

        CullData data = (CullData) getData();
        Long cullReasonId = data.getCullReasonId().get();
        // Re-checks the previously chosen reason in the fresh list, and Next stays disabled until
        // some row is checked.
        if (cullReasonId != null) {
            ViewHelper.setItemsChecked(binding.listCard.list, cullReasonId);
        }
        binding.next.setEnabled(binding.listCard.list.getCheckedItemCount() > 0);
    }

    private Cursor getApplicableCullReasons(DbSession dbSession) {
        // Returns a null cursor instead of querying a session that is already closed.
        if (dbSession.isClosed()) {
            return null;
        }
        PigSelection pigSelection = getPigSelection();
        // With no selection, an empty type array is passed to the reason filter.
        String[] pigTypes = pigSelection == null ? new String[0] : PigType.get(pigSelection.getModel());
        return Model.cullReasons.forPigTypes(pigTypes).includeTranslatedName().order("cull_reason_name_translation", Order.Ascending).all(dbSession);
    }

    @Override
    public void onPause() {
        super.onPause();
        dbSession.close();
    }

    @Override
    protected void validate() {
        CullData cullData = (CullData) getData();
        // Fails only when no reason is chosen and the remark is null or blank.
        if (cullData.getCullReasonId().get() == null && Str.isBlank(cullData.getRemark().get())) {
            LeeOToastBuilder.showError(getContext(), R.string.pigCulling_selectReasonOrEnterComment);
            onValidated(false);
        } else {
            onValidated(true);
        }
    }

    @Override
    public void onValidated(boolean isValid) {
        if (isValid) {
            NavController navController = NavHostFragment.findNavController(this);
            boolean weighPig = ((CullData) getData()).getRegisterWeight().get();
            // The weighing choice is saved before navigating, so the next cull starts with the
            // same setting.
            new UserPreferences(requireContext()).setRegisteredCullingWeight(weighPig).save();

            if (weighPig) {
                navController.navigate(PerformCullingFragmentDirections.weigh());
            } else {
                navController.navigate(PerformCullingFragmentDirections.move());
            }
        } else {
            // Invalid input is handed to the base class after the error toast has been shown.
            super.onValidated(false);
        }
    }
}
