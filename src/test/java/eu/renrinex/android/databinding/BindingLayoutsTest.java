/*
 * Inflates the app's data-binding layouts in a FragmentActivity under Robolectric and checks what
 * the generated bindings show once their variables are set, either through typed setters or
 * through setVariable with BR ids. Each test sets its variables, calls executePendingBindings,
 * then reads the views, because bound values only reach the views at that call. The location-list
 * test goes further: it attaches the root to the activity, opens the pen-type sheet by tapping the
 * filter, picks a menu item there and expects the filter text to follow. Recent-treatment cards
 * are built through their adapter rather than inflated directly.
 */
package eu.renrinex.android.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import eu.renrinex.android.UserTap;
import eu.renrinex.android.demo.BR;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.adapter.ApiRecentTreatmentRecyclerAdapter;
import eu.renrinex.android.api.leeo.v2.ApiRecentTreatment;
import eu.renrinex.android.fragment.BottomSheetPenTypeDialogFragment;
import eu.renrinex.android.handler.LocationListHandler;
import eu.renrinex.android.handler.ScanTagHandler;
import eu.renrinex.android.viewmodel.InstructionViewModel;
import eu.renrinex.android.viewmodel.PenTypeFilterViewModel;
import eu.renrinex.android.viewmodel.ProgressViewModel;
import eu.renrinex.android.viewmodel.ScanTagViewModel;

import java.util.Collections;
import java.util.Date;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The binding layouts inflate through DataBindingUtil into the first commit's binding classes and show what they bind. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BindingLayoutsTest {
    /**
     * Set anew for each test by setUp. It is the activity, and the tests that need one cast it
     * back to FragmentActivity.
     */
    private Context context;
    private LayoutInflater inflater;
    /**
     * Kept as a field so that something outside the handler still refers to the callback for the
     * whole test.
     */
    private LocationListHandler.Callback callback;

    @Before
    public void setUp() {
        // An activity, as the app inflates them: fragment containers need one, the Material views its Material theme.
        context = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Taken from the activity rather than the application, so the inflated views get the
        // activity's theme.
        inflater = LayoutInflater.from(context);
    }

    /**
     * Builds an instruction model for binding. A null header is allowed, and the partial layout
     * hides the header in that case.
     */
    private static InstructionViewModel instruction(CharSequence header, CharSequence instruction) {
        final InstructionViewModel model = new InstructionViewModel();
        model.setHeader(header);
        model.setInstruction(instruction);
        // Runs whatever is queued on the main looper, so work the setters may post there is done
        // before a binding reads the model.
        shadowOf(Looper.getMainLooper()).idle();
        return model;
    }

    @Test
    public void screenBindsItsIncludedInstructionAndList() {
        // A null parent with attachToRoot false gives a detached root. The layout params of the
        // root are then not resolved against any parent.
        final FragmentReviewBarnLayoutNamesBinding binding = FragmentReviewBarnLayoutNamesBinding.inflate(inflater, null, false);
        binding.setInstructionViewModel(instruction("Check the names", "Tap a name to change it"));
        binding.executePendingBindings();

        // partial_instruction is included in the instruction card and takes the screen's view model
        assertEquals("Check the names", ((TextView) binding.instructionCard.findViewById(R.id.header)).getText().toString());
        assertEquals("Tap a name to change it", ((TextView) binding.instructionCard.findViewById(R.id.instruction)).getText().toString());
        // recycler_list is bound as its own binding inside the screen's
        assertSame(binding.listContainer, DataBindingUtil.getBinding(binding.listContainer.getRoot()));
        assertTrue(binding.listContainer.list instanceof RecyclerView);
    }

    @Test
    public void variablesAreSetByTheirBrIds() {
        final ViewDataBinding binding = DataBindingUtil.inflate(inflater, R.layout.partial_instruction, null, false);

        // setVariable returns false for an id the layout does not declare. So BR.data is rejected
        // here and nothing is bound from it.
        assertFalse(binding.setVariable(BR.data, instruction("x", "y")));
        assertTrue(binding.setVariable(BR.viewModel, instruction(null, "Scan the sow")));
        binding.executePendingBindings();

        final PartialInstructionBinding instructionBinding = (PartialInstructionBinding) binding;
        assertEquals(View.GONE, instructionBinding.header.getVisibility());
        assertEquals("Scan the sow", instructionBinding.instruction.getText().toString());
    }

    @Test
    public void theWorkScreensProgressBarFollowsTheProgressViewModelSetByItsBrId() {
        final ViewDataBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_execute_performable_action, null, false);
        final ProgressViewModel progress = new ProgressViewModel();
        // Worked example: progress 3 of 10 should give the bar a max of 10 and a progress of 3.
        progress.setProgress(3, 10);

        assertTrue(binding.setVariable(BR.progressViewModel, progress));
        binding.executePendingBindings();

        final FragmentExecutePerformableActionBinding screen = (FragmentExecutePerformableActionBinding) binding;
        assertEquals(10, screen.progressBar.getMax());
        assertEquals(3, screen.progressBar.getProgress());
    }

    @Test
    public void theSmallScanTagShowsTheViewModelAndHandlerSetByTheirBrIds() {
        final ViewDataBinding binding = DataBindingUtil.inflate(inflater, R.layout.partial_scan_tag_small, null, false);
        // A no-op handler. The test only checks that the layout accepts the handler and what it
        // displays.
        final ScanTagHandler handler = () -> { };

        assertTrue(binding.setVariable(BR.viewModel, new ScanTagViewModel()));
        assertTrue(binding.setVariable(BR.handler, handler));
        binding.executePendingBindings();

        final PartialScanTagSmallBinding scanTag = (PartialScanTagSmallBinding) binding;
        // no reader module yet: the reader counts as disconnected, so its settings can be opened
        assertEquals(context.getString(R.string.scan_tag_reader_disconnected), scanTag.rfidReaderStatus.getText().toString());
        assertEquals(View.VISIBLE, scanTag.openReaderSettings.getVisibility());
    }

    @Test
    public void locationListFiltersThroughThePenTypeSheetAndConfirmsThroughItsHandler() {
        final FragmentActivity activity = (FragmentActivity) context;
        final FragmentFilterableLocationListBinding binding = FragmentFilterableLocationListBinding.inflate(inflater, null, false);
        binding.setLifecycleOwner(activity);
        // A one-element array, so the anonymous callback can increment a count the test later
        // reads.
        final int[] confirmed = {0};
        // the handler holds its callback weakly (as the screen that owns it would be), so the test keeps it
        callback = new LocationListHandler.Callback() {
            @Override
            public void switchLocation() {
            }

            @Override
            public void onConfirm() {
                confirmed[0]++;
            }
        };
        binding.setHandler(new LocationListHandler(activity.getSupportFragmentManager(), callback));
        // the sheet works on the activity's filter model, as the list fragments do
        binding.setFilterModel(new ViewModelProvider(activity).get(PenTypeFilterViewModel.class));
        binding.executePendingBindings();
        // Puts the root into the activity's window, so the taps below act on attached views.
        activity.setContentView(binding.getRoot());
        // no type chosen yet: the filter button still names what it filters
        assertEquals(context.getString(R.string.pen_type_all), binding.filter.getText().toString());

        UserTap.tap(binding.filter);
        final BottomSheetPenTypeDialogFragment sheet = (BottomSheetPenTypeDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("PenTypeSheet");
        assertNotNull(sheet);
        // Triggers the farrowing_pens item as if the user had chosen it in the sheet's menu.
        sheet.getBinding().bottomDrawer.getMenu().performIdentifierAction(R.id.farrowing_pens, 0);
        // Idling the looper lets the selection propagate first. Binding again afterwards then
        // applies the new filter text.
        shadowOf(Looper.getMainLooper()).idle();
        binding.executePendingBindings();
        assertEquals(context.getString(R.string.pen_type_farrowing), binding.filter.getText().toString());

        UserTap.tap(binding.confirm);
        // Exactly one onConfirm call is expected from one tap.
        assertEquals(1, confirmed[0]);
        // the bottom bar carries the search and (until several locations are known) hidden switch items
        assertNotNull(binding.bottomAppBar.getMenu().findItem(R.id.menu_search));
        assertFalse(binding.bottomAppBar.getMenu().findItem(R.id.menu_switch_location).isVisible());
    }

    @Test
    public void recentTreatmentCardFlagsOnlyAWithdrawalPeriodThatHasNotEnded() {
        final ApiRecentTreatment running = new ApiRecentTreatment();
        running.pigId = "1";
        running.pigEarTag = "NL 123";
        running.drugName = "Amoxicillin";
        // Seven days ahead: 7 × 24 × 3600 × 1000 = 604,800,000 ms after now.
        running.withdrawalPeriodEnd = new Date(System.currentTimeMillis() + 7L * 24 * 3600 * 1000);
        final ApiRecentTreatment ended = new ApiRecentTreatment();
        ended.pigId = "2";
        // withdrawalPeriodEnd and pigEarTag are left unset here. The expected result is the
        // withdrawal flag GONE.
        ended.drugName = "Amoxicillin";

        final ApiRecentTreatmentCardBinding runningCard = bindRecentTreatment(running);
        assertEquals(View.VISIBLE, runningCard.withdrawalPeriodActive.getVisibility());
        assertEquals("NL 123", runningCard.pigEarTag.getText().toString());
        final ApiRecentTreatmentCardBinding endedCard = bindRecentTreatment(ended);
        assertEquals(View.GONE, endedCard.withdrawalPeriodActive.getVisibility());
        assertEquals("Amoxicillin", endedCard.drugName.getText().toString());
    }

    /** A card as the adapter makes and binds it. */
    private ApiRecentTreatmentCardBinding bindRecentTreatment(ApiRecentTreatment treatment) {
        // A fresh adapter each time, holding a one-item list, so position 0 is the given
        // treatment.
        final ApiRecentTreatmentRecyclerAdapter adapter = new ApiRecentTreatmentRecyclerAdapter();
        adapter.submitList(Collections.singletonList(treatment));
        // A FrameLayout stands in as the parent the RecyclerView would pass. 0 is the view type.
        final ApiRecentTreatmentRecyclerAdapter.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(context), 0);
        adapter.onBindViewHolder(holder, 0);
        final ApiRecentTreatmentCardBinding binding = DataBindingUtil.getBinding(holder.itemView);
        // onBindViewHolder may leave bindings pending, so they are executed before the caller
        // reads the views.
        binding.executePendingBindings();
        return binding;
    }
}
