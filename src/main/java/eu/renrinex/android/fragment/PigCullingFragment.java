/*
 * Edits a pig's culling details: a cull reason chosen from a spinner and a culled-on date, both
 * stored in the activity-scoped PigCullingViewModel. The spinner's cursor adapter is created once
 * in onCreate and refilled in each onResume from a DbSession that is opened there and closed in
 * onPause. The cursor is released in onDestroy. The reasons offered are those matching the type of
 * the pig named by the required "nl.leeo.extra.PIG_ID" argument.
 */
package eu.renrinex.android.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.DateValidatorPointBackward;
import com.google.android.material.datepicker.MaterialDatePicker;

import eu.renrinex.android.PigType;
import eu.renrinex.android.adapter.SimpleCursorAdapterWithBlank;
import eu.renrinex.android.databinding.FragmentPigCullingBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.viewmodel.PigCullingViewModel;
import eu.renrinex.android.widget.DateView;

import java.util.Date;

import nl.elvevex.android.shared.database.DbManager;
import nl.elvevex.android.shared.database.DbSession;
import nl.elvevex.android.shared.database.Order;
import nl.elvevex.android.shared.util.DateHelper;
import nl.elvevex.android.shared.util.ViewHelper;

public class PigCullingFragment extends BaseFragment
{
    /**
     * Valid only between onResume and onPause; queries run against it.
     */
    private DbSession dbSession;
    private SimpleCursorAdapterWithBlank adapter;
    private FragmentPigCullingBinding binding;

    private Long getPigId()
    {
        return requireLongArgument("nl.leeo.extra.PIG_ID");
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The blank entry, labelled with the "other reason" string, lets the user choose no
        // specific reason. Its cursor starts null and is supplied in onResume.
        adapter = new SimpleCursorAdapterWithBlank(
                getContext(),
                android.R.layout.simple_list_item_1,
                null,
                new String[]{ "cull_reason_name_translation" },
                new int[]{ android.R.id.text1 },
                R.string.pigCulling_otherReason,
                false,
                0
        );
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        PigCullingViewModel viewModel = getViewModel();

        binding = FragmentPigCullingBinding.inflate(inflater, container, false);
        binding.setViewModel(viewModel);
        binding.setLifecycleOwner(getViewLifecycleOwner());

        binding.cullReasonSpinner.setAdapter(adapter);
        binding.cullReasonSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int itemIndex, long itemId)
            {
                // The blank row maps to a null reason id; real rows store their cursor row id.
                if (adapter.isBlank(itemIndex)) {
                    getViewModel().setCullReasonId(null);
                } else {
                    getViewModel().setCullReasonId(itemId);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView)
            {
                getViewModel().setCullReasonId(null);
            }
        });

        // Shows the view model's date if one was set before, for example before a recreate;
        // otherwise it shows today.
        Date culledOn = viewModel.getCulledOn().getValue();
        binding.culledOn.setDate(culledOn == null ? DateHelper.today() : culledOn);
        binding.culledOn.setShowPickerListener(new DateView.ShowMaterialDatePickerListener(getChildFragmentManager()) {
            @Override
            public void configurePicker(MaterialDatePicker.Builder<Long> builder)
            {
                CalendarConstraints.Builder cb = new CalendarConstraints.Builder();
                // The picker works in UTC milliseconds, so local dates are converted first. The
                // calendar spans from DateHelper.ago(1, 1) to now, and the validator allows only
                // days up to and including today.
                cb.setStart(DateHelper.getUtcDateFromLocalDate(DateHelper.ago(1, 1)).getTime());
                cb.setEnd(DateHelper.getUtcDateFromLocalDate(DateHelper.now()).getTime());
                cb.setValidator(DateValidatorPointBackward.before(DateHelper.getUtcDateFromLocalDate(DateHelper.today()).getTime()));
                builder.setCalendarConstraints(cb.build());
            }
        });
        binding.culledOn.setOnDateChangeListener((dateView, date) -> viewModel.setCulledOn(date));
        // The date cannot be cleared, so the view model always receives a non-null date from this
        // view.
        binding.culledOn.setNullEnabled(false);

        return binding.getRoot();
    }

    private PigCullingViewModel getViewModel()
    {
        return getActivityViewModelProvider().get(PigCullingViewModel.class);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Swapping in null makes the adapter drop, and close, its current cursor.
        adapter.changeCursor(null);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // The session must be open before the query below, which runs against it.
        dbSession = DbManager.startSession();
        adapter.changeCursor(getApplicableCullReasons());

        // The selection is restored only after the new cursor is in place, because the spinner can
        // only select an id that exists in its current rows.
        Long cullReasonId = getViewModel().getCullReasonId().getValue();
        if (cullReasonId != null) {
            ViewHelper.setSelection(binding.cullReasonSpinner, cullReasonId);
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Closing here pairs with the start in onResume, so a session never outlives the visible
        // state.
        dbSession.close();
    }

    private Cursor getApplicableCullReasons()
    {
        // The pig is loaded to derive its PigType, and only cull reasons for that type are listed,
        // sorted by translated name.
        Pig pig = Model.pigs.find(getPigId());
        String pigType = PigType.get(pig);
        return Model.cullReasons
                .forPigType(pigType)
                .includeTranslatedName()
                .order("cull_reason_name_translation", Order.Ascending)
                .all(dbSession);
    }
}
