/*
 * Pig dashboard whose primary action removes the pig. It labels the action with a trash icon and,
 * when the action is clicked, passes the pig id to the hosting activity, which must implement this
 * Callback.
 */
package eu.renrinex.android.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import eu.renrinex.android.demo.R;

import nl.elvevex.android.shared.font.FontAwesome;

public class GroupPigDashboardFragment extends PerformActionPigDashboardFragment {
  public interface Callback extends PerformActionPigDashboardFragment.Callback {
    void onRemove(GroupPigDashboardFragment fragment, long pigId);
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    configurePrimaryAction(getText(R.string.remove_pig), FontAwesome.Icon.trash);
  }

  @Override
  protected void onPrimaryActionClicked(View v) {
    ((Callback)requireActivity()).onRemove(this, getPigId());
  }
}
