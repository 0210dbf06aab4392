/*
 * Legacy weight screen for a group weight. It differs from its base only in wording and in one
 * limit: it sets group-specific header and instruction texts, and it caps the tare weight of its
 * weighing module at 1000.
 */
package eu.renrinex.android.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.module.GetWeightModule;

public class GetGroupWeightFragment extends LegacyGetWeightFragment {
  @Override
  protected GetWeightModule createModule() {
    GetWeightModule weighingModule = new GetWeightModule(this, this);
    weighingModule.setMaxTareWeight(1000);
    return weighingModule;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ((TextView)view.findViewById(R.id.header)).setText(R.string.get_group_weight_header);
  }

  @Override
  public boolean showInstruction(final TextView instructionText) {
    instructionText.setText(R.string.get_group_weight_instruction);
    return true;
  }
}
