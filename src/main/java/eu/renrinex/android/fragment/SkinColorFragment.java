/*
 * Shows a single-choice list of skin color values from the database and records the tapped one on
 * the current piglet. The adapter is built once in onCreate and outlives view recreation. Each
 * onResume opens a database session, swaps in a fresh cursor and preselects a color, and onPause
 * closes the session. A tap stores the row id on the current piglet, then moves the birth flow to
 * its next step.
 */
package eu.renrinex.android.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import androidx.navigation.fragment.NavHostFragment;

import eu.renrinex.android.databinding.FragmentSkinColorBinding;
import eu.renrinex.android.databinding.ListActivityBinding;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.helper.NavFlowHelper;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.viewmodel.BirthViewModel;

import nl.elvevex.android.shared.database.DbManager;
import nl.elvevex.android.shared.database.DbSession;
import nl.elvevex.android.shared.database.Order;
import nl.elvevex.android.shared.util.ViewHelper;

public class SkinColorFragment extends BaseFragment implements AdapterView
        .OnItemClickListener {

  /**
   * Paired by index with ADAPTER_TO: the translated name column is shown in the row's text1 view.
   */
  private static final String[] ADAPTER_FROM = new String[] {
    "enum_value_name_translation",
  };

  private static final int[] ADAPTER_TO = new int[] {
    android.R.id.text1,
  };

  private SimpleCursorAdapter adapter;
  private ListActivityBinding listBinding;
  private DbSession dbSession;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The adapter starts with no cursor and flags 0, so it never requeries by itself; onResume
    // supplies the cursor.
    adapter = new SimpleCursorAdapter(getActivity(),
            android.R.layout.simple_list_item_activated_1,
            null,
            ADAPTER_FROM,
            ADAPTER_TO, 0);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // CursorAdapter.changeCursor closes the cursor it replaces, so passing null releases the last
    // query result.
    adapter.changeCursor(null);
  }

  @Override
  public View onCreateView(LayoutInflater inflater,
                           ViewGroup container,
                           Bundle savedInstanceState) {
    FragmentSkinColorBinding binding =
            FragmentSkinColorBinding.inflate(inflater, container, false);
    binding.setLifecycleOwner(getViewLifecycleOwner());
    // Anything the layout puts in the card is cleared so the list is its only child.
    binding.cardView.removeAllViews();
    binding.cardView.addView(inflateList(inflater, binding.cardView));
    return binding.getRoot();
  }

  private View inflateList(LayoutInflater inflater, ViewGroup root) {
    // Kept in a field because onResume needs the ListView to mark the preselected item.
    listBinding = ListActivityBinding.inflate(inflater, root, false);
    ListView list = listBinding.list;
    list.setEmptyView(listBinding.empty);
    list.setOnItemClickListener(this);
    list.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
    list.setAdapter(adapter);
    return listBinding.getRoot();
  }

  @Override
  public void onResume() {
    super.onResume();
    // The cursor below is read through this session, so it is opened on every resume and closed
    // again in onPause.
    dbSession = DbManager.startSession();
    // Only rows of type skin_color are listed, ordered by group code, then item code, then
    // translated name.
    Cursor c =
            Model.enumValues.includeTranslatedName()
                    .where("type=?", "skin_color")
                    .order("groupCode", Order.Ascending)
                    .order("itemCode", Order.Ascending)
                    .order("enum_value_name_translation",
                            Order.Ascending)
                    .all(dbSession);
    adapter.changeCursor(c);
    BirthViewModel model =
            getActivityViewModelProvider().get(BirthViewModel.class);
    Pig pig = model.getCurrentPiglet().getValue();
    // If the current piglet has no color yet, the previous piglet's color is offered as the
    // default.
    if (pig == null || pig.skinColorId() == null) {
      pig = model.getPreviousPiglet().getValue();
    }
    if (pig != null && pig.skinColorId() != null) {
      // Items are matched by adapter row id, which is the enum value id stored in skinColorId.
      ViewHelper.setItemsChecked(listBinding.list, new long[] {pig.skinColorId()});
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    dbSession.close();
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position,
                          long id) {
    BirthViewModel model =
            getActivityViewModelProvider().get(BirthViewModel.class);
    // The clicked id is the cursor row id, so it is the enum value id saved as the piglet's skin
    // color.
    Pig pig = model.requireCurrentPiglet();
    pig.skinColorId(id);
    NavFlowHelper.navigateToNextStep(requireContext(), model,
            NavHostFragment.findNavController(this));
  }
}
