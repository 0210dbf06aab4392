/*
 * Shows a pig passport, either from a pig in the local database (when a PIG_ID argument is
 * present) or from API passport data that is passed in, restored or downloaded by sync id.
 * onResume chooses the path: the offline path opens a DbSession that onPause closes, and the
 * online path uses a cached passport or starts GetPassportTask, which reports back to the host
 * activity through Callback. Both paths fill the fragment-scoped PigInfoViewModel that the data
 * binding renders. Parents that lack identifiers are fetched by DownloadIdentifiersTask, which
 * writes into their LiveData, and tapping a parent opens PigActivity for it.
 */
package eu.renrinex.android.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import eu.renrinex.android.ApiAsyncTask;
import eu.renrinex.android.LeeODialogBuilder;
import eu.renrinex.android.LeeOToastBuilder;
import eu.renrinex.android.PigActivity;
import eu.renrinex.android.api.leeo.v2.ApiPig;
import eu.renrinex.android.api.leeo.v2.ApiPigPassport;
import eu.renrinex.android.databinding.PigPassportBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.ApiToken;
import eu.renrinex.android.entity.Breed;
import eu.renrinex.android.entity.Insemination;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.viewmodel.PigInfoViewModel;

import java.lang.ref.WeakReference;

import nl.elvevex.android.shared.database.DbManager;
import nl.elvevex.android.shared.database.DbSession;
import nl.elvevex.android.shared.font.FontAwesome;
import nl.elvevex.android.shared.util.NetworkHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class PigPassportFragment extends BaseFragment {
    /**
     * Passport held in memory once it is set or restored; getPigPassport returns it before the
     * argument copy, and onSaveInstanceState writes it as JSON so it survives recreation.
     */
    private ApiPigPassport mApiPigPassport;

    /**
     * Progress dialog created by GetPassportTask.onPreExecute; it is dismissed when the task
     * finishes, or in onDestroy if the fragment goes first.
     */
    private ProgressDialog mGetPassportDialog;

    /**
     * Opened in onResume only for offline passports, and closed and cleared in onPause.
     */
    private DbSession mDbSession;

    /**
     * The containsKey check lets a missing id return null, since getLong would otherwise return 0
     * for an absent key.
     */
    public Long getPigId() {
        Bundle arguments = getArguments();
        if (arguments != null && arguments.containsKey("nl.leeo.extra.PIG_ID")) {
            return arguments.getLong("nl.leeo.extra.PIG_ID");
        } else {
            return null;
        }
    }

    /**
     * Prefers an explicit sync id argument; otherwise reads the syncId of the local pig with the
     * PIG_ID argument, and returns null when neither argument exists.
     */
    public String getPigSyncId() {
        final Bundle arguments = getArguments();
        if (arguments != null && arguments.containsKey("nl.leeo.extra.PIG_SYNC_ID")) {
            return arguments.getString("nl.leeo.extra.PIG_SYNC_ID");
        } else {
            if(getPigId() != null) {
                final Pig pig = new Pig();
                pig.setId(getPigId());
                // Loads the syncId attribute for this id from the database before syncId() reads
                // it.
                pig.reload("syncId");
                return pig.syncId();
            }
        }
        return null;
    }

    /**
     * The field comes first, then the JSON argument. The parsed argument is not stored in the
     * field, so each call parses it again, and malformed JSON is logged and yields null, which
     * makes onResume download instead.
     */
    public ApiPigPassport getPigPassport() {
        if(mApiPigPassport != null) {
            return mApiPigPassport;
        }
        Bundle arguments = getArguments();
        if (arguments != null && arguments.containsKey("nl.leeo.extra.API_PIG_PASSPORT")) {
            try {
                return ApiPigPassport.fromJSON(new JSONObject(arguments.getString("nl.leeo.extra.API_PIG_PASSPORT")));
            } catch(JSONException e) {
                Log.e("PigPassport", "Could not parse pig passport from bundle", e);
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Renders at once only when a view exists; otherwise onResume renders it later through
     * getPigPassport.
     */
    public void setPigPassport(ApiPigPassport apiPigPassport) {
        mApiPigPassport = apiPigPassport;
        if(getView() != null) {
            showInfo(apiPigPassport);
        }
    }

    /**
     * A PIG_ID argument means the data is read from the local database rather than from API
     * passport data.
     */
    private boolean isOfflinePassport() {
       final Bundle arguments = getArguments();
       return arguments != null && arguments.containsKey("nl.leeo.extra.PIG_ID");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the passport saved by onSaveInstanceState so recreation does not download
        // again; a parse failure leaves the field null, and onResume then falls back to the
        // argument or a download.
        if(savedInstanceState != null && savedInstanceState.containsKey("ApiPigPassport")) {
            try {
                mApiPigPassport = ApiPigPassport.fromJSON(new JSONObject(savedInstanceState.getString("ApiPigPassport")));
            } catch(JSONException e) {
                Log.e("PigPassport", "Could not parse pig passport from bundle", e);
            }
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if(mApiPigPassport != null) {
            outState.putString("ApiPigPassport", mApiPigPassport.toJSON().toString());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Keeps the progress dialog from outliving the fragment when the download is still
        // running.
        if (mGetPassportDialog != null) {
            mGetPassportDialog.dismiss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        PigPassportBinding binding = PigPassportBinding.inflate(inflater, container, false);
        // Binding to the view's lifecycle makes LiveData in the view model update the layout only
        // while the view exists.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        // Scoped to this fragment, so the showInfo methods, which ask the same provider for the
        // same class, fill this same instance.
        PigInfoViewModel viewModel = new ViewModelProvider(this).get(PigInfoViewModel.class);
        binding.setViewModel(viewModel);
        // A tap does nothing until the view model holds a mother pig.
        binding.mother.setOnClickListener(v -> {
            final Pig pig = viewModel.getMother().getValue();
            if(pig != null) {
                showPassport(pig);
            }
        });
        binding.father.setOnClickListener(v -> {
            final Pig pig = viewModel.getFather().getValue();
            if(pig != null) {
                showPassport(pig);
            }
        });
        return binding.getRoot();
    }

    private void showPassport(@NonNull Pig pig) {
        // Stored pigs open by local id, so their passport is offline; others open by sync id,
        // which makes the new screen download it. A pig with neither opens nothing.
        if(pig.isPersisted()) {
            startActivity(new Intent(getActivity(), PigActivity.class)
                    .putExtra("nl.leeo.extra.PIG_ID", pig.id()));
        } else if(pig.hasAttribute("syncId") && pig.syncId() != null) {
            startActivity(new Intent(getActivity(), PigActivity.class)
                    .putExtra("nl.leeo.extra.PIG_SYNC_ID", pig.syncId()));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        View view = getView();
        if(view == null) {
            return;
        }
        if(isOfflinePassport()) {
            // The session must be open before Model.pigs.find, and it stays open until onPause.
            mDbSession = DbManager.startSession();
            final Pig pig = Model.pigs.find(getPigId());
            if(pig != null) {
                showInfo(pig);
            } else {
                // An unknown local id shows an error toast and hides the whole passport.
                LeeOToastBuilder.showError(getActivity(), R.string.pig_not_found);
                view.setVisibility(View.GONE);
            }
        } else {
            final String syncId = getPigSyncId();
            ApiPigPassport apiPigPassport = getPigPassport();
            // No passport was found in memory, saved state or arguments, so it is fetched from the
            // API.
            if (apiPigPassport == null) {
                downloadPigPassport(syncId);
            } else {
                showInfo(apiPigPassport);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(mDbSession != null) {
            mDbSession.close();
            mDbSession = null;
        }
    }

    /**
     * The host activity must implement this: getActivity() is cast to it without a check, so
     * another host would throw ClassCastException.
     */
    public interface Callback {
        void onGetPassportSuccess(PigPassportFragment fragment, ApiPigPassport apiPigPassport);
        void onGetPassportFailed(PigPassportFragment fragment);
    }

    private void downloadPigPassport(final String syncId) {
        final Context context = requireContext();
        // Offline: Cancel reports failure to the host, and Retry calls this method again, so
        // connectivity is checked anew.
        if(!NetworkHelper.isConnected(context)) {
            LeeODialogBuilder builder = new LeeODialogBuilder(getActivity(), R.color.danger);
            builder.setMessage(R.string.no_internet_connection);
            builder.setNegativeButton(R.string.cancel, FontAwesome.Icon.times, (dialog, which) -> {
                dialog.dismiss();
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    ((Callback)activity).onGetPassportFailed(this);
                }
            });
            builder.setPositiveButton(R.string.retry, FontAwesome.Icon.refresh, (dialog, which) -> {
                dialog.dismiss();
                downloadPigPassport(syncId);
            });
            builder.show();
        } else {
            // The thread pool executor lets this download run in parallel with other AsyncTasks
            // instead of waiting in the serial queue.
            new GetPassportTask(this, syncId).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Local path: the view model derives mother and father from the pig, and parents that are new
     * (not stored locally) get their identifiers fetched.
     */
    private void showInfo(@NonNull Pig pig) {
        PigInfoViewModel viewModel = new ViewModelProvider(this).get(PigInfoViewModel.class);
        viewModel.setEntity(pig);
        final Pig mother = viewModel.getMother().getValue();
        if(mother != null && mother.isNew()) {
            loadIdentifiers(mother, viewModel.getMother());
        }
        final Pig father = viewModel.getFather().getValue();
        if(father != null && father.isNew()) {
            loadIdentifiers(father, viewModel.getFather());
        }
    }

    /**
     * No download when all three identifier attributes are present, and none without a sync id to
     * fetch by.
     */
    private void loadIdentifiers(@NonNull Pig pig, @NonNull MutableLiveData<Pig> model) {
        if(pig.hasAttribute("earTag") && pig.hasAttribute("code") && pig.hasAttribute("breedRegistryCode")) {
            return;
        }
        if(pig.hasAttribute("syncId") && pig.syncId() != null) {
            // The result is written into the given LiveData, which redraws that parent's bound
            // view.
            new DownloadIdentifiersTask(requireContext(), pig.syncId(), model).execute();
        }
    }

    private void showInfo(@NonNull ApiPigPassport passport) {
        // Builds an unsaved Pig from the passport. Every local foreign key is set to null because
        // the API supplies sync ids, not local row ids.
        Pig pig = new Pig()
                .currentEarTagRaw(passport.currentEarTag)
                .currentEarTagFormat(passport.currentEarTagFormat)
                .currentFormattedEarTag(passport.currentFormattedEarTag)
                .breedRegistryCode(passport.breedRegistryCode)
                .currentCode(passport.currentCode)
                .sex(passport.sex)
                .bornOn(passport.bornOn)
                .deathType(passport.deathType)
                .deathCauseId((Long) null)
                .diedOn(passport.diedOn)
                .deathReportedAt(passport.deathReportedAt)
                .neuteredAt(passport.neuteredAt)
                .partiallyNeuteredAt(passport.partiallyNeuteredAt)
                .teatsLeft(passport.teatsLeft)
                .teatsRight(passport.teatsRight)
                .weaned(passport.isWeaned)
                .weanedAt(passport.weanedAt)
                .litterNumber(passport.parity)
                .currentParity(passport.sowParity)
                .breedingPig(passport.breedingPig)
                .motherSyncId(passport.motherId)
                .fatherSyncId(passport.fatherId)
                .motherId((Long)null)
                .fatherId((Long)null)
                .hasConflicts(false)
                .breedId((Long)null)
                .currentLocationId((Long)null)
                .inseminationId((Long)null)
                ;

        final PigInfoViewModel viewModel = new ViewModelProvider(this)
                .get(PigInfoViewModel.class);

        Breed breed = null;
        if(passport.breedName != null) {
            breed = new Breed()
                    .name(passport.breedName);
        }

        // If a local pig has the mother's sync id it is used and its local id linked, so a tap
        // opens her offline passport; otherwise an unsaved Pig is built from the passport's mother
        // fields with her sync id, which showPassport opens by sync id.
        Pig mother = null;
        if(passport.motherId != null) {
            mother = Model.pigs.findBy("syncId", passport.motherId);
            if(mother == null) {
                mother = new Pig()
                        .currentEarTagRaw(passport.motherEarTag)
                        .currentEarTagFormat(passport.motherEarTagFormat)
                        .currentFormattedEarTag(passport.motherFormattedEarTag)
                        .currentCode(passport.motherCode)
                        .breedRegistryCode(passport.motherBreedRegistryCode)
                        .breedingPig(true);
                    mother.syncId(passport.motherId);
            } else {
                pig.motherId(mother.id());
            }
        }

        Pig father = null;
        // Same resolution as for the mother, using the passport's father fields.
        if(passport.fatherId != null) {
            father = Model.pigs.findBy("syncId", passport.fatherId);
            if(father == null) {
                father = new Pig()
                        .currentEarTagRaw(passport.fatherEarTag)
                        .currentEarTagFormat(passport.fatherEarTagFormat)
                        .currentFormattedEarTag(passport.fatherFormattedEarTag)
                        .currentCode(passport.fatherCode)
                        .breedRegistryCode(passport.fatherBreedRegistryCode)
                        .breedingPig(true);
                father.syncId(passport.fatherId);
            } else {
                pig.fatherId(father.id());
            }
        }

        Insemination insemination = null;
        // An insemination is built when there is a semen barcode or a father; boarId is filled
        // only when the father is a stored local pig.
        if(passport.inseminationSemenBarcode != null || passport.fatherId != null) {
            insemination = new Insemination()
                    .semenBarcode(passport.inseminationSemenBarcode)
                    .boarSyncId(passport.fatherId)
                    .boarId((father != null && !father.isNew()) ? father.id() : null)
                    ;
        }

        // Parent breeds are always created, even with a null name, while the pig's own breed stays
        // null when breedName is null.
        final Breed fatherBreed = new Breed().name(passport.fatherBreedName);
        final Breed motherBreed = new Breed().name(passport.motherBreedName);
        viewModel.setEntity(pig, breed, mother, insemination, father, motherBreed, fatherBreed);
    }

    /**
     * Holds the fragment weakly so a running request does not keep a destroyed fragment alive;
     * each callback stops early if it is gone.
     */
    private static class GetPassportTask extends ApiAsyncTask {
        private final WeakReference mFragment;
        private final String mPigSyncId;

        GetPassportTask(@NonNull PigPassportFragment fragment, @NonNull String pigSyncId) {
            super(fragment.getActivity());
            mFragment = new WeakReference<>(fragment);
            mPigSyncId = pigSyncId;
        }

        @Override
        protected void onPreExecute() {
            Context context = getContext();
            PigPassportFragment fragment = (PigPassportFragment)mFragment.get();
            if(context != null && fragment != null) {
                // Stored on the fragment so onPostExecute and onDestroy can dismiss it.
                fragment.mGetPassportDialog = showProgressDialog(getContext(),
                    R.string.get_passport_progress_message);
            }
        }

        @Override
        protected Object executeApiActions(@NonNull ApiToken token) throws JSONException {
            // Runs in the background with the API token; any result other than an ApiPigPassport
            // is treated as a failure in onPostExecute.
            return ApiPigPassport.show(token.toApiAuthentication(), mPigSyncId);
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            PigPassportFragment fragment = (PigPassportFragment)mFragment.get();
            if(fragment == null) {
                return;
            }
            if(result instanceof ApiPigPassport) {
                final FragmentActivity activity = fragment.getActivity();
                ApiPigPassport apiPigPassport = (ApiPigPassport)result;
                // setPigPassport renders only if the view still exists; the host is told of
                // success in either case.
                fragment.setPigPassport(apiPigPassport);
                if (activity != null) {
                    ((PigPassportFragment.Callback)activity).onGetPassportSuccess(fragment, apiPigPassport);
                }
            } else {
                // Cancel reports failure to the host; Retry calls downloadPigPassport again,
                // including its connectivity check.
                showError(getContext(), R.string.get_passport_failed,
                    (d, w) -> {
                        d.dismiss();
                        FragmentActivity activity = fragment.getActivity();
                        if (activity != null) {
                            ((PigPassportFragment.Callback)activity).onGetPassportFailed(fragment);
                        }
                    },
                    (d, w) -> {
                        d.dismiss();
                        fragment.downloadPigPassport(mPigSyncId);
                    });
            }
            // The progress dialog is not shown when there was no context in onPreExecute
            if (fragment.mGetPassportDialog != null) {
                fragment.mGetPassportDialog.dismiss();
            }
            // Cleared so that onDestroy does not dismiss the finished dialog again.
            fragment.mGetPassportDialog = null;
        }
    }

    /**
     * Fetches a parent pig's current identifiers; it holds that parent's LiveData, not the
     * fragment.
     */
    private static class DownloadIdentifiersTask extends ApiAsyncTask {
        private final String mPigSyncId;
        private final MutableLiveData<Pig> model;

        DownloadIdentifiersTask(@NonNull Context context, @NonNull String pigSyncId, @NonNull MutableLiveData<Pig> pigInfoViewModel) {
            super(context);
            this.mPigSyncId = pigSyncId;
            this.model = pigInfoViewModel;
        }

        @Override
        protected Object executeApiActions(@NonNull ApiToken token) throws JSONException {
            return ApiPig.show(token.toApiAuthentication(), mPigSyncId);
        }

        @Override
        protected void onPostExecute(Object result) {
            // Any other result is ignored, and the parent stays as shown.
            if(result instanceof ApiPig) {
                final ApiPig apiPig = (ApiPig) result;
                Pig pig = model.getValue();
                // If the LiveData holds no pig by now, a new one with the sync id is created so
                // the result still appears.
                if(pig == null) {
                    pig = new Pig();
                    pig.syncId(mPigSyncId);
                }
                pig.currentEarTagRaw(apiPig.currentEarTag)
                   .currentEarTagFormat(apiPig.currentEarTagFormat)
                   .currentFormattedEarTag(apiPig.currentFormattedEarTag)
                   .currentCode(apiPig.currentCode)
                   .breedRegistryCode(apiPig.breedRegistryCode);
                model.setValue(pig);
            }
        }
    }
}
