/*
 * Lists the pigs from an earlier search as cards and hands the tapped pig to a
 * ScanPigHelper.Callback. configure supplies the inputs: the scan module, the search result and a
 * weak reference to the callback. They are stored in the SelectPigViewModel scoped to the
 * activity, so they survive re-creation of this fragment. configure must run before the dialog
 * resumes, or onResume dismisses it. A DbSession opened in onResume and closed in onPause bounds
 * when reloadList can query, and cancelling restarts the scan module's reader.
 */
package eu.renrinex.android.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import eu.renrinex.android.adapter.PigCardCursorRecyclerAdapter;
import eu.renrinex.android.databinding.DialogSelectPigBinding;
import eu.renrinex.android.databinding.RecyclerListBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.helper.ScanPigHelper;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.model.PigModel;
import eu.renrinex.android.module.ScanTagInterface;
import eu.renrinex.android.viewmodel.SelectPigViewModel;

import java.lang.ref.WeakReference;

import nl.elvevex.android.shared.database.DbManager;
import nl.elvevex.android.shared.database.DbSession;
import nl.elvevex.android.shared.database.Filter;

public class SelectPigDialog extends BaseDialogFragment {
    private PigCardCursorRecyclerAdapter mAdapter;
    /**
     * Opened in onResume and closed in onPause. The adapter's cursor is queried through it.
     */
    private DbSession mDbSession;

    private SelectPigViewModel getViewModel() {
        return getViewModel(requireActivity());
    }

    private SelectPigViewModel getViewModel(FragmentActivity activity) {
        return new ViewModelProvider(activity).get(SelectPigViewModel.class);
    }

    private void reloadList() {
        // Does nothing while the session is closed or has never been opened, as between onPause
        // and the next onResume.
        if ((mDbSession != null) && !mDbSession.isClosed()) {
            PigModel model = getViewModel().searchResult == null ? null : getViewModel().searchResult.getResults();

            // Without a search result, the cursor is cleared and the empty view is shown.
            if (model == null) {
                mAdapter.changeCursor(null);

                requireView().findViewById(R.id.empty).setVisibility(View.VISIBLE);
            } else {
                // Extends the search query with the current weight (joinCurrentWeight(35)) and the
                // pen name. It also adds isSick, which is true when the pig has at least one
                // pigDiseases row whose finishedAt is null.
                model = new PigModel(model.joinCurrentWeight(35).leftJoin("pens", "_id", "pigs", "penId")
                        .leftJoin(Model.pigDiseases.distinct().select("pigId").where(new Filter("finishedAt").isNull()), "pigDiseases", "pigId", "pigs", "_id")
                        .select("pigs", false, "*")
                        .select("pens", true, "name")
                        .select("weights", true, "weight", "weighedOn", "createdAt")
                        .select("pigDiseases.pigId IS NOT NULL AS isSick"));

                mAdapter.changeCursor(model.orderByCode().orderByAge().all(mDbSession));
            }
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        if (dialog.getWindow() != null) {
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }

        // Fires on back or an outside tap. Picking a pig goes through dismiss(), which does not
        // run a cancel listener, so the reader is not restarted on that path.
        dialog.setOnCancelListener(dialogInterface -> {
            ScanTagInterface scanTagModule = getViewModel().scanTagModule;
            if (scanTagModule != null) {
                scanTagModule.startReader();
            }
        });

        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        DialogSelectPigBinding binding = DialogSelectPigBinding.inflate(inflater, container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());

        mAdapter = new PigCardCursorRecyclerAdapter(getActivity(), null);
        RecyclerListBinding listBinding = binding.listContainer;
        listBinding.list.setAdapter(mAdapter);
        listBinding.list.setLayoutManager(new LinearLayoutManager(getContext()));

        mAdapter.setOnItemClickListener( (position, id) -> {
            // Dismisses first, then reports the pig looked up by the row id. Nothing is reported
            // if the weak reference to the callback has been cleared.
            dismiss();

            SelectPigViewModel viewModel = getViewModel();
            ScanPigHelper.Callback callback = viewModel.callback == null ?  null : (ScanPigHelper.Callback) viewModel.callback.get();
            if (callback != null) {
                callback.onPig(viewModel.scanTagModule, Model.pigs.find((Long)id), 3);
            }
        });

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();

        SelectPigViewModel viewModel = getViewModel();
        // Dismisses when configure never ran on this activity's view model, or when the callback
        // has been garbage collected.
        if ((viewModel.searchResult == null) || (viewModel.callback.get() == null)) {
            dismiss();
        } else {
            mDbSession = DbManager.startSession();

            reloadList();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (mDbSession != null) {
            mDbSession.close();
        }
    }

    @Override
    public void onDestroy() {
        mAdapter.changeCursor(null);

        super.onDestroy();
    }

    /**
     * Writes to the view model of the given activity, which is the same instance getViewModel()
     * reaches through requireActivity(), so it can be called before the fragment is attached. The
     * callback is held weakly, so the view model does not keep it alive.
     */
    public void configure(FragmentActivity activity, ScanTagInterface scanTagModule, PigModel.SearchResult searchResult, ScanPigHelper.Callback callback) {
        SelectPigViewModel viewModel = getViewModel(activity);

        viewModel.scanTagModule = scanTagModule;
        viewModel.searchResult = searchResult;
        viewModel.callback = new WeakReference<>(callback);
    }
}
