package eu.renrinex.android.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import eu.renrinex.android.demo.BR;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.viewmodel.InstructionViewModel;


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
    private Context context;
    private LayoutInflater inflater;

    @Before
    public void setUp() {
        // An activity, as the app inflates them: fragment containers need one, the Material views its Material theme.
        context = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        inflater = LayoutInflater.from(context);
    }

    private static InstructionViewModel instruction(CharSequence header, CharSequence instruction) {
        final InstructionViewModel model = new InstructionViewModel();
        model.setHeader(header);
        model.setInstruction(instruction);
        shadowOf(Looper.getMainLooper()).idle();
        return model;
    }

    @Test
    public void screenBindsItsIncludedInstructionAndList() {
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

        assertFalse(binding.setVariable(BR.data, instruction("x", "y")));
        assertTrue(binding.setVariable(BR.viewModel, instruction(null, "Scan the sow")));
        binding.executePendingBindings();

        final PartialInstructionBinding instructionBinding = (PartialInstructionBinding) binding;
        assertEquals(View.GONE, instructionBinding.header.getVisibility());
        assertEquals("Scan the sow", instructionBinding.instruction.getText().toString());
    }

}
