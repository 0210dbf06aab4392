/*
 * Drives the home screen: it binds the layout and view models, shows or hides dashboard cards
 * based on the user's role, the pen configuration, the sync status and the transport state, and
 * sends each card tap to another screen. Two loaders feed it: one fills in the user name, and the
 * other (id 1002) fills the work-list card and is started again after each finished
 * synchronization. onResume refreshes every card and registers a local broadcast receiver that
 * re-checks the sync card whenever an API action is sent; onPause unregisters it, so these updates
 * arrive only while the screen is in front. Logout runs on a background task that holds the
 * activity weakly and shows a progress dialog until it opens the login screen.
 */
package eu.renrinex.android;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.SpannableStringBuilder;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import eu.renrinex.android.activity.EulaActivity;
import eu.renrinex.android.activity.TransportActivity;
import eu.renrinex.android.appupdate.UpdateInstallStatus;
import eu.renrinex.android.appupdate.UpdateManager;
import eu.renrinex.android.databinding.MainActivityBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.User;
import eu.renrinex.android.graphics.drawable.CardViewForegroundFix;
import eu.renrinex.android.graphics.drawable.DrawableFactory;
import eu.renrinex.android.handler.DeviceTimeErrorHandler;
import eu.renrinex.android.handler.MainActivityHandler;
import eu.renrinex.android.handler.SynchronizationErrorListener;
import eu.renrinex.android.helper.ScreenHelper;
import eu.renrinex.android.model.ApiActionModel;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.preference.Preferences;
import eu.renrinex.android.synchronization.SyncState;
import eu.renrinex.android.synchronization.SyncWorker;
import eu.renrinex.android.viewmodel.AppUpdateViewModel;
import eu.renrinex.android.viewmodel.DeviceTimeViewModel;
import eu.renrinex.android.viewmodel.SynchronizationErrorViewModel;
import eu.renrinex.android.work.notification.IncomingTransportNotificationWorker;
import eu.renrinex.android.worklist.WorkLists;

import java.lang.ref.WeakReference;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Set;

import nl.elvevex.android.shared.database.DbEntity;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Queryable;
import nl.elvevex.android.shared.font.FontAwesome;
import nl.elvevex.android.shared.graphics.drawable.IconDrawable;
import nl.elvevex.android.shared.util.DateHelper;
import nl.elvevex.android.shared.util.NetworkHelper;
import nl.elvevex.android.shared.util.Str;

/**
 * The binding, the work-list card binding and the layout's click attributes all receive this
 * instance as their handler, so the on...Click methods below are reached through the layout rather
 * than through listeners set in code.
 */
public class MainActivity extends BaseActivity implements MainActivityHandler {
    /**
     * Assigned in onCreate; every later callback dereferences it, so none of them may run before
     * onCreate has finished.
     */
    private MainActivityBinding binding;
    /**
     * Created by LogoutTask.onPreExecute and set back to null by dismissLogoutDialog; null means
     * that no logout dialog is showing.
     */
    private ProgressDialog logoutDialog;
    /**
     * Assigned only on API 33 and above; on older versions it stays null, and
     * requestNotificationsPermission returns before it would use it.
     */
    private ActivityResultLauncher<String> notificationsPermissionRequest;

    /**
     * Registered through LocalBroadcastManager in onResume and removed in onPause, so it hears
     * only in-process broadcasts and only while the screen is resumed.
     */
    private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Intents without an action are dropped before the string comparison.
            if (intent.getAction() == null) {
                return;
            }
            // Only the sync card is re-checked here; the other cards wait for the next onResume or
            // the next finished synchronization.
            if ("eu.renrinex.action.API_ACTION_SENT".equals(intent.getAction())) {
                updateSyncState();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setLogoBackground();

        super.onCreate(savedInstanceState);

        // The cast is needed because setContentDataBinding returns a general binding type.
        binding = (MainActivityBinding)setContentDataBinding(R.layout.main_activity);
        // Without a lifecycle owner, LiveData values bound in the layout, such as those of the
        // card view models, would not update the views.
        binding.setLifecycleOwner(this);
        binding.setHandler(this);
        binding.workListCard.setHandler(this);
        binding.deviceTimeErrorCard.setHandler(new DeviceTimeErrorHandler(this));
        // The device-time card reads this view model, and updateCards calls its refresh on every
        // resume and after every sync.
        binding.deviceTimeErrorCard.setViewModel(getViewModel(DeviceTimeViewModel.class));
        binding.synchronizationErrorCard.setViewModel(getViewModel(SynchronizationErrorViewModel.class));
        // The listener receives startActivity as a method reference, so a tap on the card starts
        // whatever intent the listener builds.
        binding.synchronizationErrorCard.setListener(new SynchronizationErrorListener(this::startActivity));

        AppUpdateViewModel appUpdateViewModel = getViewModel(AppUpdateViewModel.class);
        // Each app-update event is passed to performAppUpdate, which starts it with request code
        // 1003; the outcome arrives in onActivityResult.
        appUpdateViewModel.getAppUpdateActionEvent().observe(this, this::performAppUpdate);

        binding.appUpdateCard.setViewModel(appUpdateViewModel);

        // Set here for the first draw; onResume sets it again.
        binding.setCurrentLocation(Session.get().currentLocation(getContext()));

        // Here a null answer counts as false and hides the card. updateCards, called from
        // onResume, treats null as true for non-transporters, so whichever callback runs last
        // decides the visibility.
        AppConfiguration.onHasMultiplePens(this, hasMultiplePens -> {
            if (hasMultiplePens == null) hasMultiplePens = false;

            binding.toPenCard.setVisibility(hasMultiplePens ? View.VISIBLE : View.GONE);
        });

        // In nostalgia mode the header texts change to match onPerformActionClick, which then
        // opens ActivitiesActivity instead of PerformActionActivity.
        if (Preferences.Development.isNostalgiaModeEnabled(getContext())) {
            binding.performActionHeader.setText(R.string.main_performAction_title);
            binding.performActionDescription.setText(R.string.main_performAction_description);
        }

        // Loader 1001 loads the current user; initLoader reuses an existing loader with the same
        // id, so a configuration change does not start a second load.
        LoaderManager.getInstance(this).initLoader(1001, null, new LoaderManager.LoaderCallbacks<User>() {
            @NonNull
            @Override
            public Loader onCreateLoader(int id, @Nullable Bundle args) {
                return Session.createUserLoader(getContext());
            }

            @Override
            public void onLoadFinished(@NonNull Loader loader, @Nullable User data) {
                // The view is looked up by id rather than through the binding, and the callback
                // stops early if the layout has no such view.
                TextView userNameView = findViewById(R.id.user_name);

                if (userNameView == null) {
                    return;
                }

                // A null user and a blank full name both lead to the hidden branch, so the name
                // row never shows empty.
                String userName = (data == null)? null : data.fullName(getContext());

                if (Str.isBlank(userName)) {
                    userNameView.setVisibility(View.GONE);
                } else {
                    userNameView.setVisibility(View.VISIBLE);
                    userNameView.setText(userName);
                }
            }

            @Override
            public void onLoaderReset(@NonNull Loader loader) {

            }
        });

        // Loader 1002 supplies the work-list card; onSynchronizationFinished calls startLoading on
        // it, and the results land in onLoadFinished below.
        LoaderManager.getInstance(this).initLoader(1002, null, new LoaderManager.LoaderCallbacks<Actions.Info>() {
            @NonNull
            @Override
            public Loader<Actions.Info> onCreateLoader(int id, @Nullable Bundle args) {
                // Only id 1002 is handled; any other id is a programming error and throws.
                switch (id) {
                    case 1002:
                        return new Actions.AsyncInfoLoader(getContext());

                    default:
                        throw new IllegalStateException("Loader id not implemented");
                }
            }

            @Override
            public void onLoadFinished(@NonNull Loader<Actions.Info> loader, @Nullable Actions.Info data) {
                TextView workListHeader = binding.workListCard.workListHeader;
                TextView workListSummary = binding.workListCard.workListSummary;
                TextView workListPigCount = binding.workListCard.workListPigCount;

                // The three branches exclude each other. Conflicts win even on farms with several
                // pens, then comes the multi-pen summary, and otherwise the card is hidden. For
                // example, a conflictCount of 2 gives the conflicts plural with 2, a
                // danger-coloured warning icon, and a tap that opens the conflict list.
                if (data.conflictCount > 0) {
                    workListHeader.setText(getResources().getQuantityString(R.plurals.conflicts, data.conflictCount, data.conflictCount));
                    workListSummary.setText(R.string.tap_to_view);
                    workListPigCount.setText(null);
                    workListPigCount.setCompoundDrawablesWithIntrinsicBounds(
                            new IconDrawable.Builder(getContext(), FontAwesome.Icon.warning)
                                    .setColorResource(R.color.danger)
                                    .build(),
                            null,
                            null,
                            null
                    );

                    // A click listener is set in code only in the conflict branch.
                    binding.workListCard.getRoot().setOnClickListener(v -> startActivity(new Intent(getContext(), PigConflictListActivity.class)));
                    binding.workListCard.getRoot().setVisibility(View.VISIBLE);
                } else if (data.hasMultiplePens) {
                    // A total of 0 shows the "empty" text with a success-coloured check icon and
                    // no number.
                    int total = data.totalWorkListPigCount();

                    workListHeader.setText(R.string.workListOverview_title);

                    if (total == 0) {
                        workListSummary.setText(R.string.workListOverview_empty);
                        workListPigCount.setText(null);
                        workListPigCount.setCompoundDrawablesWithIntrinsicBounds(
                                new IconDrawable.Builder(getContext(), FontAwesome.Icon.check)
                                        .setIconSizeDimen(R.dimen.icon_size_lg)
                                        .setColorResource(R.color.success)
                                        .build(),
                                null,
                                null,
                                null
                        );
                    } else {
                        // Both lists are sized to the number of work lists, which is the most
                        // either of them can hold.
                        ArrayList<CharSequence> summaries = new ArrayList<>(data.workListInfo.length);
                        boolean hasOverdue = false;

                        ArrayList<CharSequence> overduesSummaries = new ArrayList<>(data.workListInfo.length);

                        for (Actions.WorkListInfo actionData : data.workListInfo) {
                            // Only enabled lists that contain at least one pig are named; disabled
                            // or empty lists are left out of the summary.
                            if (actionData.isEnabled && actionData.count > 0) {
                                // The title comes from the WorkLists registry, looked up by the
                                // list's type.
                                CharSequence text = WorkLists.get(getContext(), actionData.type).getTitle(getContext());

                                if (actionData.isOverdue) {
                                    hasOverdue = true;
                                    overduesSummaries.add(text);
                                } else {
                                    summaries.add(text);
                                }
                            }
                        }

                        // Overdue titles are moved to the front while both groups keep their
                        // original order. For example, A (overdue), B, C (overdue) becomes [A, C,
                        // B].
                        summaries.addAll(0, overduesSummaries);

                        SpannableStringBuilder summary = new SpannableStringBuilder();
                        // The titles are joined with commas and a localized "and" before the last
                        // one. For [A, C, B], i=0 appends A, i=1 appends ", C" and i=2 appends "
                        // and B", giving "A, C and B". Two items give "A and B", one item is used
                        // as it is, and zero items leave the summary empty.
                        int size = summaries.size();

                        if (size == 1) {
                            summary.append(summaries.get(0));
                        } else {
                            for (int i = 0; i < size; i++) {
                                if (i == size - 1) {
                                    // Add 'and' before the last item
                                    summary.append(' ').append(getText(R.string.enumeration_and)).append(' ');
                                } else if (i > 0) {
                                    // Add comma to separate every two items
                                    summary.append(", ");
                                }

                                summary.append(summaries.get(i));
                            }
                        }

                        workListSummary.setText(summary);
                        // The total is formatted with the default locale's grouping, so 1234
                        // becomes "1,234" in an English locale.
                        workListPigCount.setText(NumberFormat.getInstance().format(total));

                        // The icon takes the text's colour state list, so it matches the count
                        // text in every state.
                        Drawable icon = new IconDrawable.Builder(getContext(), FontAwesome.Icon.github_alt)
                                .setIconSizeDimen(R.dimen.icon_size_pig_summary_lg)
                                .setColor(workListPigCount.getTextColors())
                                .build();

                        // When any list is overdue, DrawableFactory.createBadgeDrawable adds a
                        // white circle and a danger-coloured clock over the icon. Each badge layer
                        // is half the icon size and sits at the bottom-end corner.
                        if (hasOverdue) {
                            icon = DrawableFactory.createBadgeDrawable(
                                    icon,
                                    new IconDrawable.Builder(getContext(), FontAwesome.Icon.circle)
                                            .setColor(Color.WHITE)
                                            .setIconSize(getResources().getDimension(R.dimen.icon_size_pig_summary_lg) / 2)
                                            .setGravity(Gravity.BOTTOM | Gravity.END)
                                            .build(),
                                    new IconDrawable.Builder(getContext(), FontAwesome.Icon.clock_o)
                                            .setColorResource(R.color.danger)
                                            .setIconSize(getResources().getDimension(R.dimen.icon_size_pig_summary_lg) / 2)
                                            .setGravity(Gravity.BOTTOM | Gravity.END)
                                            .build()
                            );
                        }

                        // On widths below 500 as reported by ScreenHelper, the icon sits above the
                        // count with small padding; on wider screens it sits beside the count with
                        // large padding.
                        if (ScreenHelper.getWidth(getContext()) < 500) {
                            workListPigCount.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.icon_padding_sm));
                            workListPigCount.setCompoundDrawablesWithIntrinsicBounds(
                                    null,
                                    icon,
                                    null,
                                    null
                            );
                        } else {
                            workListPigCount.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.icon_padding_lg));
                            workListPigCount.setCompoundDrawablesWithIntrinsicBounds(
                                    icon,
                                    null,
                                    null,
                                    null
                            );
                        }
                    }

                    binding.workListCard.getRoot().setVisibility(View.VISIBLE);
                } else {
                    // With no conflicts and only a single pen, the work-list card does not appear
                    // at all.
                    binding.workListCard.getRoot().setVisibility(View.GONE);
                }
            }

            @Override
            public void onLoaderReset(@NonNull Loader<Actions.Info> loader) {

            }
        });

        CardViewForegroundFix.fix(binding.flexbox);

        // When the package installer's callback intent launches this activity, it goes to
        // UpdateManager; onNewIntent does the same when an existing instance receives that intent.
        if ("eu.renrinex.android.appupdate.PACKAGE_MANAGER_CALLBACK".equals(getIntent().getAction())) {
            UpdateManager.onPackageInstallerIntent(this, getIntent());
        }

        // registerForActivityResult must be called before the activity reaches STARTED, which is
        // why it runs at the end of onCreate rather than on demand.
        registerRequestNotificationPermissionResult();
    }

    /**
     * The event's content is cast to an update action; null content is skipped without doing
     * anything.
     */
    private void performAppUpdate(Event ev) {
        AppUpdateViewModel.AppUpdateAction action = (AppUpdateViewModel.AppUpdateAction) ev.getContent();
        if (action != null) {
            // The request code 1003 must match the check in onActivityResult, or the update result
            // would fall through to super.
            action.perform(this, 1003);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The location is read again on every resume, so the header follows the session's current
        // location after the user returns from other screens.
        binding.setCurrentLocation(Session.get().currentLocation(getContext()));
        updateCards();

        IntentFilter filter = new IntentFilter();
        filter.addAction("eu.renrinex.action.API_ACTION_SENT");

        // Broadcasts sent while the screen is paused are missed, which is harmless because
        // updateCards has just recomputed the sync card above.
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, filter);

        // Make sure user accepted EULA
        if (Model.eula.isPending(Session.get().currentUser(this))) {
            // This check runs on every resume, so coming back from the EULA screen while it is
            // still pending opens it again.
            startActivity(new Intent(this, EulaActivity.class));
        }
    }

    /**
     * Recomputes every status card and the role-dependent cards; it is called from onResume and
     * after each finished synchronization.
     */
    private void updateCards() {
        updateSyncState();
        updateUnsentTransportsCard();
        updateUnreceivedTransportsCard();
        binding.notificationsDisabledCard.getRoot().setVisibility(Notifications.isDisabledWarningShown(this) ? View.VISIBLE : View.GONE);

        DeviceTimeViewModel deviceTime = getViewModel(DeviceTimeViewModel.class);
        deviceTime.refresh();

        // Transporters see only the two transport cards; all farm cards are hidden for them.
        boolean isTransporter = Session.get().isTransporter(this);

        binding.createTransportCard.setVisibility(isTransporter ? View.VISIBLE : View.GONE);
        binding.toTransportsCard.setVisibility(isTransporter ? View.VISIBLE : View.GONE);

        if (isTransporter) {
            binding.toPenCard.setVisibility(View.GONE);
            binding.getInfoCard.setVisibility(View.GONE);
            binding.performActionCard.setVisibility(View.GONE);
            binding.toGroupCard.setVisibility(View.GONE);
            binding.slaughterCard.setVisibility(View.GONE);
        } else {
            // For non-transporters an unknown (null) answer shows the pen card, unlike the
            // null-as-false rule in onCreate.
            AppConfiguration.onHasMultiplePens(this, canShowToPenCard -> {
                binding.toPenCard.setVisibility(
                        (canShowToPenCard == null || canShowToPenCard)? View.VISIBLE : View.GONE
                );
            });

            // A true or null answer shows the info, action and group cards and hides the slaughter
            // card. Only an explicit false reverses this, so a location without pens shows just
            // the slaughter card.
            AppConfiguration.onHasAnyPens(this, canShowGetInfoCard -> {
                binding.getInfoCard.setVisibility((canShowGetInfoCard == null || canShowGetInfoCard)? View.VISIBLE : View.GONE);
                binding.performActionCard.setVisibility((canShowGetInfoCard == null || canShowGetInfoCard)? View.VISIBLE : View.GONE);
                binding.toGroupCard.setVisibility((canShowGetInfoCard == null || canShowGetInfoCard)? View.VISIBLE : View.GONE);
                binding.slaughterCard.setVisibility((canShowGetInfoCard != null && !canShowGetInfoCard)? View.VISIBLE : View.GONE);
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (requestCode == 1003) {
            // A cancel shows the "cancelled" toast and result code 1 shows the "failed" toast. For
            // RESULT_OK, install state 2 shows the "started" toast and state 4 the "updated"
            // toast, while any other state shows nothing.
            switch (resultCode) {
                case RESULT_CANCELED:
                    Toast.makeText(getBaseContext(), R.string.appUpdate_toast_cancelled, Toast.LENGTH_SHORT).show();
                    break;
                // Update failed
                case 1:
                    Toast.makeText(getBaseContext(), R.string.appUpdate_toast_failed, Toast.LENGTH_SHORT).show();
                    break;
                case RESULT_OK: {
                    UpdateInstallStatus status = UpdateManager.getInstallationStatus(this);
                    if (status.getState() == 2) {
                        Toast.makeText(getBaseContext(), R.string.appUpdate_toast_started, Toast.LENGTH_SHORT).show();
                        break;
                    } else if (status.getState() == 4) {
                        Toast.makeText(getBaseContext(), R.string.appUpdate_toast_updated, Toast.LENGTH_SHORT).show();
                        break;
                    }
                }
            }
        } else {
            // Every other request code is left to the base class.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The update callback is handled before the intent is passed on to super.
        if ("eu.renrinex.android.appupdate.PACKAGE_MANAGER_CALLBACK".equals(intent.getAction())) {
            UpdateManager.onPackageInstallerIntent(this, intent);
        }
        super.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        // The logout dialog is closed before the activity leaves the foreground, so it is not left
        // attached to a screen that is no longer shown.
        dismissLogoutDialog();

        super.onPause();

        // This mirrors the registration in onResume; if it were skipped, a second onResume would
        // register the same receiver again.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
    }

    @Override
    public void onWorkListsClick(View view) {
        startActivity(new Intent(getContext(), WorkListOverviewActivity.class));
    }

    @Override
    public void onCreateTransportClick(View view) {
        startActivity(new Intent(getContext(), TransportActivity.class));
    }

    @Override
    public void onToTransportsClick(View view) {
        startActivity(new Intent(getContext(), TransportListActivity.class));
    }

    @Override
    public void onGetInfoClick(View view) {
        startActivity(new Intent(getContext(), ScanTagActivity.class));
    }

    @Override
    public void onPerformActionClick(View view) {
        if (!Preferences.Development.isNostalgiaModeEnabled(getContext())) {
            startActivity(new Intent(getContext(), PerformActionActivity.class));
        } else {
            startActivity(new Intent(getContext(), ActivitiesActivity.class));
        }
    }

    @Override
    public void onToGroupClick(View view) {
        startActivity(new Intent(getContext(), PigGroupListActivity.class));
    }

    @Override
    public void onToPenClick(View view) {
        // The preference value is matched exactly and case-sensitively against "room", "Barn" and
        // "Pen"; any other value opens the pen list.
        switch (Preferences.getToPenOpens(getContext())) {
            case "room":
                startActivity(new Intent(getContext(), RoomListActivity.class));
                break;

            case "Barn":
                startActivity(new Intent(getContext(), BarnListActivity.class));
                break;

            case "Pen":
            default:
                startActivity(new Intent(getContext(), PenListActivity.class));
                break;
        }
    }

    @Override
    public void onSettingsClick(View view) {
        startActivity(new Intent(getContext(), ConfigurationActivity.class));
    }

    @Override
    public void onUnsentTransportWarningClick(View view) {
        startActivity(new Intent(this, TransportListActivity.class));
    }

    @Override
    public void onUnreceivedTransportWarningClick(View view) {
        // If the set is empty, the card is refreshed so that it hides itself. Otherwise the first
        // ID from the set's iterator is opened, so which transport comes first depends on the
        // set's iteration order.
        Set<String> unreceivedTransportIds = IncomingTransportNotificationWorker.getUnreceivedTransportIds(this);

        if (unreceivedTransportIds.isEmpty()) {
            // Nothing left to receive, refresh the card
            updateUnreceivedTransportsCard();
        } else {
            Intent intent = new Intent(this, ReceiveTransportActivity.class);
            intent.putExtra("nl.leeo.extra.INCOMING_TRANSPORT_ID", unreceivedTransportIds.iterator().next());
            startActivity(intent);
        }
    }

    @Override
    public void onLogoutClick(View view) {
        // When there is no connection, an error toast is shown and nothing else happens; the
        // session stays as it is.
        if (!NetworkHelper.isConnected(this)) {
            LeeOToastBuilder.showError(this, R.string.no_internet_connection, FontAwesome.Icon.warning, 2000, null);
            return;
        }

        // A new task is created for each tap because an AsyncTask can be executed only once.
        new LogoutTask(this).execute();
    }

    @Override
    public void onLinkSlaughterTagsClick(View view) {
        startActivity(new Intent(getContext(), LinkSlaughterTagsActivity.class));
    }

    @Override
    public int getBuildTypeVisibility() {
        // The build-type label is always visible on this screen.
        return View.VISIBLE;
    }

    @Override
    public CharSequence getBuildTypeText() {
        // Any build that is not a demo build is labelled as a snapshot.
        if (App.isDemoBuild()) {
            return "Demo version";
        } else {
            return "Snapshot version";
        }
    }

    @Override
    public void requestNotificationsPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            // No runtime permission before API 33, open the app settings instead
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", getPackageName(), null));
            startActivity(intent);
            return;
        }

        // The grant or denial is handled by the callback registered in
        // registerRequestNotificationPermissionResult.
        notificationsPermissionRequest.launch(Manifest.permission.POST_NOTIFICATIONS);
    }

    private void registerRequestNotificationPermissionResult() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return;
        }

        // A grant refreshes all notifications. A denial for which no rationale should be shown
        // sends the user to the app's details settings, while a denial that still allows a
        // rationale does nothing more.
        notificationsPermissionRequest = registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
            if (isGranted) {
                Notifications.refreshAll(this);
            } else if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.POST_NOTIFICATIONS)) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", getPackageName(), null));
                startActivity(intent);
            }
        });
    }

    @Override
    public void ignoreDisabledNotifications() {
        // Notifications stores the choice to ignore the warning, and the card is hidden right
        // away; later calls to updateCards consult isDisabledWarningShown.
        Notifications.ignoreDisabledWarning();
        binding.notificationsDisabledCard.getRoot().setVisibility(View.GONE);
    }

    /**
     * The task is a static nested class holding only a weak reference, so it does not keep a
     * closed activity alive; every callback skips its work when the activity is gone.
     */
    private static class LogoutTask extends AsyncTask<Void, Void, Void> {
        private WeakReference<MainActivity> activity;

        LogoutTask(MainActivity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        protected void onPreExecute() {
            MainActivity mainActivity = activity.get();

            if (mainActivity != null) {
                // The dialog is stored on the activity so that onPause, onCancelled and
                // onPostExecute can all close it through dismissLogoutDialog.
                mainActivity.logoutDialog = new ProgressDialog(mainActivity.getContext());
                mainActivity.logoutDialog.setMessage(mainActivity.getContext().getString(R.string.logging_out));
                mainActivity.logoutDialog.setCancelable(false);
                mainActivity.logoutDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // cancel(true) interrupts the background work, and AsyncTask then calls
                        // onCancelled instead of onPostExecute.
                        cancel(true);
                    }
                });
                mainActivity.logoutDialog.show();
            }
        }

        @Override
        protected void onCancelled() {
            MainActivity mainActivity = activity.get();

            if (mainActivity != null) {
                mainActivity.dismissLogoutDialog();
            }
        }

        @Nullable
        @Override
        protected Void doInBackground(Void... voids) {
            MainActivity mainActivity = activity.get();

            if (mainActivity != null) {
                // Sync state is cleared before the session logout, and both steps run off the main
                // thread.
                SyncState.clear(mainActivity.getContext());

                Session.logout(mainActivity);
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            MainActivity mainActivity = activity.get();

            if (mainActivity != null) {
                mainActivity.dismissLogoutDialog();
                // The login screen opens only after the background work has finished and the
                // dialog is closed.
                mainActivity.startActivity(new Intent(mainActivity, LoginActivity.class));
            }
        }
    }

    /**
     * dismiss can throw IllegalArgumentException when the dialog's window is no longer attached;
     * that exception is ignored. The field is cleared in every case, so a second call does
     * nothing.
     */
    private void dismissLogoutDialog() {
        if (logoutDialog != null) {
            try {
                logoutDialog.dismiss();
            } catch (IllegalArgumentException e) {
                // ignore
            }

            logoutDialog = null;
        }
    }

    @Override
    protected boolean supportsPortraitOrientation() {
        return true;
    }

    @Override
    protected void onSynchronizationStarted() {
        super.onSynchronizationStarted();
        // The sync card is disabled while a synchronization runs; showSynchronizationError enables
        // it again based on SyncWorker.isSynchronizing.
        binding.synchronizationErrorCard.getRoot().setEnabled(false);
    }

    @Override
    protected void onSynchronizationFinished(SyncState syncState) {
        super.onSynchronizationFinished(syncState);
        updateCards();
        // The work-list loader is started again so the card reflects the data that was just
        // synchronized.
        LoaderManager.getInstance(this).getLoader(1002).startLoading();

        // Make sure user accepted EULA
        if (Model.eula.isPending(Session.get().currentUser(this))) {
            // The EULA check is repeated here as well as in onResume.
            startActivity(new Intent(this, EulaActivity.class));
        }
    }

    /**
     * The checks run in a fixed order and the first match wins. First, any pending action with an
     * error, shown in a transport variant when a send-transport action is pending. Next, a pending
     * send-transport action alone. Next, pending actions older than 24 hours. Then no fully
     * successful sync within 3 days, or none at all. If nothing matches, the card is hidden.
     */
    private void updateSyncState() {
        ApiActionModel apiActionModel = Model.apiActions;

        boolean pendingTransport = apiActionModel.forType("leeo/v2/sendTransport").pending().exists();

        if (apiActionModel.pending().withError().exists()) {
            if (pendingTransport) {
                showSynchronizationError(
                        getString(R.string.transport_sync_error_title),
                        getString(R.string.transport_sync_error_message),
                        getString(R.string.main_synchronizationError_tapAction_error),
                        FontAwesome.Icon.truck
                );
            } else {
                showSynchronizationError(
                        getText(R.string.main_synchronizationError_description_error),
                        getText(R.string.main_synchronizationError_tapAction_error)
                );
            }
        } else if (pendingTransport) {
            showSynchronizationError(
                    getString(R.string.transport_not_send_header),
                    getString(R.string.transport_sync_pending_message),
                    getString(R.string.main_synchronizationError_tapAction_outdated),
                    FontAwesome.Icon.truck
            );
        } else {
            // This is the earliest statusAt among pending actions; it is null when nothing is
            // pending, which skips straight to the last-success check.
            Date oldest = apiActionModel.pending().scalarDateTime("MIN(statusAt)");

            // Show warning if we have unsent changes older than a day
            if (oldest != null && oldest.before(DateHelper.ago(24, Calendar.HOUR))) {
                // For example, an oldest action from 30 hours ago is under 4 days and is shown as
                // 30 hours, while one from 5 days ago is shown with the days plural and the day
                // count.
                int ageInDays = DateHelper.daysBetween(oldest, DateHelper.now());

                String outdated;

                if (ageInDays < 4) {
                    // The duration is counted in whole hours.
                    int hours = (int)DateHelper.getDuration(oldest, DateHelper.now(), DateUtils.HOUR_IN_MILLIS);

                    outdated = getResources().getQuantityString(R.plurals.hours, hours, hours);
                } else {
                    outdated = getResources().getQuantityString(R.plurals.days, ageInDays, ageInDays);
                }

                showSynchronizationError(
                        getString(R.string.main_synchronizationError_description_unsentChanges, outdated),
                        getText(R.string.main_synchronizationError_tapAction_outdated)
                );
            } else {
                // Show warning if we have not synchronized completely successful for 3 days.
                Date lastOk = SyncState.get(MainActivity.this).getLastSuccessfulCompletionAt();

                // A null lastOk shows the "never synced" text; otherwise the text includes the
                // number of days since the last successful sync.
                if (lastOk == null || lastOk.before(DateHelper.ago(3, Calendar.DAY_OF_YEAR))) {
                    showSynchronizationError(
                            (lastOk == null) ? getText(R.string.main_synchronizationError_description_neverSynced) :
                                    getString(
                                            R.string.main_synchronizationError_description_outdated,
                                            DateHelper.daysBetween(lastOk, DateHelper.now())
                                    ),
                            getString(R.string.main_synchronizationError_tapAction_outdated)
                    );
                } else {
                    hideSynchronizationError();
                }
            }
        }
    }

    /**
     * The message and hint go through the two-argument variant, and then the header and icon are
     * set on the same view model.
     */
    private void showSynchronizationError(CharSequence header, CharSequence message, CharSequence hint, FontAwesome.Icon icon) {
        showSynchronizationError(message, hint);

        SynchronizationErrorViewModel viewModel = getViewModel(SynchronizationErrorViewModel.class);
        viewModel.header.setValue(header);
        viewModel.icon.setValue(icon);
    }

    private void showSynchronizationError(CharSequence title, CharSequence hint) {
        SynchronizationErrorViewModel viewModel = getViewModel(SynchronizationErrorViewModel.class);
        viewModel.message.setValue(title);
        viewModel.tapHint.setValue(hint);
        viewModel.show();
        // The card accepts taps only while no synchronization is running.
        binding.synchronizationErrorCard.getRoot().setEnabled(!SyncWorker.isSynchronizing(getContext()));
    }

    private void hideSynchronizationError() {
        SynchronizationErrorViewModel viewModel = getViewModel(SynchronizationErrorViewModel.class);
        viewModel.hide();
    }

    private void updateUnsentTransportsCard() {
        boolean isCardVisible;

        ApiActionModel apiActionModel = Model.apiActions;

        // A pending send-transport action already shows the sync card, so this card stays hidden
        // in that case.
        if (apiActionModel.forType("leeo/v2/sendTransport").pending().exists()) {
            isCardVisible = false; // Sync error card will be shown, don't also show this card.
        } else {
            if (Preferences.isUnsentTransportWarningEnabled(getContext())) {
                DbEntity currentLocation = Session.get().currentLocation(this);

                // The query matches send-type transports that have no sentAt and were created more
                // than one hour ago.
                Queryable unsentTransports = Model.transports
                        .withType("send")
                        .where(
                                new Filter("transports", "sentAt").isNull(),
                                new Filter("transports", "createdAt")
                                        .before(DateHelper.ago(1, Calendar.HOUR))
                        );

                // With a current location, only transports for that location or for no location
                // count; without one, every matching transport counts.
                if (currentLocation != null) {
                    unsentTransports.whereAny(
                            new Filter("transports", "customerLocationId").is(currentLocation.id()),
                            new Filter("transports", "customerLocationId").isNull()
                    );
                }

                isCardVisible = unsentTransports.exists();
            } else {
                isCardVisible = false;
            }
        }

        binding.transportUnsentCard.transportNotSendCard.setVisibility(isCardVisible ? View.VISIBLE : View.GONE);
    }

    private void updateUnreceivedTransportsCard() {
        Set<String> unreceivedTransportIds = IncomingTransportNotificationWorker.getUnreceivedTransportIds(this);
        // The card is visible whenever at least one unreceived transport ID is stored.
        binding.transportUnreceivedCard.transportNotReceivedCard.setVisibility(unreceivedTransportIds.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // The home item is hidden because this is already the home screen; a null check covers
        // menus that do not contain it.
        MenuItem menuItem = menu.findItem(R.id.menu_home);

        if (menuItem != null) {
            menuItem.setVisible(false);
        }

        // Returning true keeps the menu displayed.
        return true;
    }
}
