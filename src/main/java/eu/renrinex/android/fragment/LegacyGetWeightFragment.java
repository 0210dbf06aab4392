/*
 * Wraps a GetWeightModule in a fragment that shows a weighing screen. Each lifecycle call (create,
 * save state, view created, resume, pause) is passed on to the module, and the public weight
 * methods only delegate to it. The module calls back into this fragment for reader state, weight
 * changes and the instruction text, and the instruction text is the only callback with a body.
 */
package eu.renrinex.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.module.GetWeightModule;
import eu.renrinex.android.scale.ScaleReader;
import eu.renrinex.android.view.SetDividerVisibilityListener;

public class LegacyGetWeightFragment extends BaseFragment implements GetWeightModule.Callback {

    /**
     * Assigned while the object is being constructed, so an override of createModule in a subclass
     * runs before that subclass's own fields are initialised and cannot rely on them.
     */
    protected final GetWeightModule mModule = createModule();

    protected GetWeightModule createModule() {
        return new GetWeightModule(this, this);
    }

    public Integer getWeight() {
        return mModule.getWeight();
    }

    public boolean isWeightStable() {
        return mModule.isWeightStable();
    }

    public void startWeighing() {
        mModule.startWeighing();
    }

    public void stopWeighing() {
        mModule.stopWeighing();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mModule.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        mModule.onSaveInstanceState(outState);
    }

    /**
     * The listener ties the divider's visibility to the scroll view's scroll position.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_legacy_get_weight, container, false);

        ScrollView scrollView = view.findViewById(R.id.scroll_view);
        View divider = view.findViewById(R.id.divider);
        new SetDividerVisibilityListener(scrollView, divider).attach();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mModule.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        mModule.onResume();
    }

    /**
     * The module is paused before the superclass, the reverse of onResume, so it stops before the
     * fragment leaves the resumed state.
     */
    @Override
    public void onPause() {
        mModule.onPause();
        super.onPause();
    }

    @Override
    public void onReaderStateChanged(ScaleReader reader) {

    }

    @Override
    public void onWeightChanged(int weight, int netWeight, boolean isStable, boolean isForced) {

    }

    /**
     * The "InstructionText" argument may hold a string resource id (Integer) or literal text. When
     * the key is present, true is returned even if the value has neither type and the text is left
     * unchanged; without the key, false is returned.
     */
    @Override
    public boolean showInstruction(@NonNull TextView instructionText) {
        Bundle args = getArguments();
        if (args != null && args.containsKey("InstructionText")) {
            Object instruction = args.get("InstructionText");
            if (instruction instanceof Integer) {
                instructionText.setText((Integer)instruction);
            } else if (instruction instanceof CharSequence) {
                instructionText.setText((CharSequence)instruction);
            }
            return true;
        }
        return false;
    }
}
