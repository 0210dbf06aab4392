/*
 * Shows one pig's pending actions from a work list, one at a time, and starts the screen or flow
 * that carries out the current one. The work list type and pig id come from the fragment
 * arguments. mActionIndex picks which of the pig's pending rows is current; it is saved across
 * recreation and read by setupUI, getTreatmentInfo, getSurveyFormInfo and startAction. Results
 * come back through onActivityResult, which rebuilds the view and keeps the index in range. The
 * host activity must implement Callback: it is told when the pig has no actions left, and it is
 * asked to show the postpone screen.
 */
package eu.renrinex.android.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;

import eu.renrinex.android.LeeOToastBuilder;
import eu.renrinex.android.MovePigActivity;
import eu.renrinex.android.PerformActionActivity;
import eu.renrinex.android.PerformSurveyActivity;
import eu.renrinex.android.PigDashboardActivity;
import eu.renrinex.android.PigInfoCard;
import eu.renrinex.android.PigSelection;
import eu.renrinex.android.Validator;
import eu.renrinex.android.WeaningActivity;
import eu.renrinex.android.WorkListActionCard;
import eu.renrinex.android.activity.PigInfoActivity;
import eu.renrinex.android.databinding.FragmentWorkListPerformBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.dialog.LocatePigDialogFragment;
import eu.renrinex.android.entity.Insemination;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.entity.PigDisease;
import eu.renrinex.android.entity.PigTreatment;
import eu.renrinex.android.facade.BirthFacade;
import eu.renrinex.android.facade.HealthFacade;
import eu.renrinex.android.healthregistration.HealthRegistrationApp;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.preference.Preferences;
import eu.renrinex.android.worklist.WorkList;
import eu.renrinex.android.worklist.WorkListType;
import eu.renrinex.android.worklist.WorkLists;

import java.text.NumberFormat;
import java.util.Date;

import nl.elvevex.android.shared.database.DbManager;
import nl.elvevex.android.shared.database.DbSession;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Order;
import nl.elvevex.android.shared.database.Queryable;
import nl.elvevex.android.shared.font.FontAwesome;
import nl.elvevex.android.shared.graphics.drawable.IconDrawable;
import nl.elvevex.android.shared.util.DbHelper;
import nl.elvevex.android.shared.util.ErrorReporting;
import nl.elvevex.android.shared.util.Obj;

/**
 * Arguments must hold a pig id and a WorkListType; getActionType throws if the type is missing.
 */
public class WorkListPerformFragment extends BaseFragment {
	/**
	 * Request codes that let onActivityResult tell a finished action from a finished sow move; any
	 * other code goes to the superclass.
	 */
	private static final int REQUEST_PERFORM_ACTION = 667;
	private static final int REQUEST_MOVE_PIG = 668;

	/**
	 * Zero-based position among this pig's pending rows, in work list order. Navigation and
	 * onPerformActionCompleted keep it between 0 and count minus 1.
	 */
	private int mActionIndex;
	/**
	 * Loaded lazily and cached by getWorkList; it stays null until that method first runs.
	 */
	private WorkList mWorkList;

	private long getPigId() {
		return requireLongArgument("nl.leeo.extra.PIG_ID");
	}

	/**
	 * Returns null if the pig no longer exists; setupUI, showPigLocator and movePigToFarrowingPen
	 * check for this before using it.
	 */
	private Pig getPig() {
		return Model.pigs.find(getPigId());
	}

	private WorkListType getActionType() {
		Bundle bundle = getArguments();

		if (bundle != null && bundle.containsKey("nl.leeo.extra.ACTION_TYPE")) {
			return (WorkListType) bundle.getSerializable("nl.leeo.extra.ACTION_TYPE");
		}

		throw new IllegalStateException("nl.leeo.extra.ACTION_TYPE is not configured in arguments");
	}

	/**
	 * Caches on first call, which needs an attached context because of requireContext.
	 */
	@NonNull
	public WorkList getWorkList() {
		if (mWorkList == null) {
			mWorkList = WorkLists.get(requireContext(), getActionType());
		}

		return mWorkList;
	}

	/**
	 * A new query is built on each call, so count() and exists() always reflect the current
	 * database state. A pig can match several rows, one per pending action.
	 */
	private Queryable getPigActions() {
		return getWorkList().getPigs().where(new Filter("pigs", "_id").is(getPigId()));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The index is restored only on recreation, so a new fragment starts at the first action.
		if (savedInstanceState != null) {
			mActionIndex = savedInstanceState.getInt("ActionIndex");
		}
	}

	@Override
	public void onSaveInstanceState(@NonNull Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("ActionIndex", mActionIndex);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		FragmentWorkListPerformBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_work_list_perform, container, false);

		ViewCompat.setElevation(binding.getRoot(), 5);

		PigInfoCard.initialize(getContext(), binding.passportCard.getRoot());

		binding.passportCard.getRoot().setOnClickListener((v) -> startActivity(new Intent(getContext(), PigInfoActivity.class)
			.putExtra("nl.leeo.extra.PIG_ID", getPigId())));

		// Icon-only navigation buttons on narrow screens
		Button nextButton = binding.workListNextAction;
		Button previousButton = binding.workListPreviousAction;
		if (getResources().getConfiguration().screenWidthDp < 570) {
			nextButton.setText(null);
			previousButton.setText(null);
		}

		nextButton.setOnClickListener((v) -> {
			// Disabling the tapped button stops repeated taps from stepping more than once;
			// setupUI enables it again if there is still another step that way.
			v.setEnabled(false);
			// Checked against a fresh count. For example, with 3 actions, index 1 moves to 2, and
			// at 2 it stays put.
			if (mActionIndex < getPigActions().count() - 1) {
				mActionIndex++;
			}
			// getView may be null here; setupUI then does nothing.
			setupUI(getView());
		});

		previousButton.setOnClickListener((v) -> {
			v.setEnabled(false);
			if (mActionIndex > 0) {
				mActionIndex--;
			}
			setupUI(getView());
		});

		binding.pigLocate.setOnClickListener((v) -> showPigLocator());

		if (Preferences.Development.isNostalgiaModeEnabled(getContext())) {
			binding.pigDashboard.setOnClickListener((v) -> showPigDashboard());
		} else {
			binding.pigDashboard.setVisibility(View.GONE);
		}

		// The binding root is passed because getView() is still null inside onCreateView.
		setupUI(binding.getRoot());

		return binding.getRoot();
	}

	@Override
	public void onResume() {
		super.onResume();

		// Actions may have been finished while the fragment was not resumed. When no rows remain
		// for the pig, the host is told this list is done.
		if (!getPigActions().exists()) {
			Callback callback = (Callback) getActivity();
			if (callback != null) {
				callback.onWorkListActionCompleted(this);
			}
		}
	}

	/**
	 * Rebuilds everything that depends on the current action: pig info, progress, action card, and
	 * the start button's text, icon and listener. It returns without changes when the pig is gone
	 * or there is no view.
	 */
	private void setupUI(View rootView) {
		Pig pig = getPig();
		if (pig == null || rootView == null) {
			return;
		}

		Button postpone = rootView.findViewById(R.id.postpone);
		postpone.setCompoundDrawablesWithIntrinsicBounds(new IconDrawable.Builder(rootView.getContext(), FontAwesome.Icon.clock_o).setColor(postpone.getTextColors()).setIconSizeDimen(R.dimen.icon_size_md).build(), null, null, null);
		// The listener holds the Pig loaded during this rebuild, not one read at click time.
		postpone.setOnClickListener((v) -> showWorklistPostponeDialog(getActionType(), pig));

		Button startButton = rootView.findViewById(R.id.start);

		CharSequence buttonText = null;
		View.OnClickListener buttonListener = null;
		FontAwesome.Icon buttonIcon = FontAwesome.Icon.play;

		View cardVisible = rootView.findViewById(R.id.worklistActionCard);

		PigInfoCard.showInfo(getContext(), rootView.findViewById(R.id.passportCard), pig);
		// The card is hidden first. Types whose branch calls no WorkListActionCard show method,
		// such as inseminations and heatRegistration, leave it hidden.
		WorkListActionCard.hide(cardVisible);

		int actionCount = getPigActions().count();
		// Progress shows only when there is more than one action. For example, at index 0 of 3 the
		// text is built from 1 and 3, previous is invisible and next is visible.
		if (actionCount > 1) {
			TextView progress = rootView.findViewById(R.id.workList_progress);
			Button next = rootView.findViewById(R.id.workList_nextAction);
			Button previous = rootView.findViewById(R.id.workList_previousAction);

			if (mActionIndex > 0) {
				previous.setVisibility(View.VISIBLE);
				previous.setEnabled(true);
			} else {
				previous.setVisibility(View.INVISIBLE);
				previous.setEnabled(false);
			}

			if (mActionIndex < actionCount - 1) {
				next.setVisibility(View.VISIBLE);
				next.setEnabled(true);
			} else {
				next.setVisibility(View.INVISIBLE);
				next.setEnabled(false);
			}

			NumberFormat format = NumberFormat.getInstance();

			progress.setText(getString(R.string.progress_format, format.format(mActionIndex + 1), format.format(actionCount)));

			rootView.findViewById(R.id.workList_progressContainer).setVisibility(View.VISIBLE);
		} else {
			rootView.findViewById(R.id.workList_progressContainer).setVisibility(View.GONE);
		}

		// Each branch may set the button text, icon or listener. Anything left unset falls back
		// after the switch to the default label, the play icon and startAction.
		switch (getActionType()) {
			case surveyForms: {
				SurveyFormInfo info = this.getSurveyFormInfo();
				if (info != null) {
					this.showSurveyFormCard(cardVisible, info);
					buttonText = getText(R.string.start_survey);
				}

				break;
			}
			case activeTreatments:
			case precautionaryTreatments: {
				TreatmentInfo info = this.getTreatmentInfo();
				if (info != null) {
					this.showTreatmentCard(cardVisible, info);
					// A row with no treatment id gets the start-treatment label; otherwise it gets
					// the treat-pig label.
					buttonText = info.treatmentId != null ? getText(R.string.treat_pig) : getText(R.string.start_treatment);
				}

				break;
			}
			case inseminations: {
				buttonIcon = FontAwesome.Icon.eye_dropper;
				break;
			}
			case repeatInseminations: {
				WorkListActionCard.showInseminationInfo(getContext(), cardVisible, pig.lastInsemination());
				buttonIcon = FontAwesome.Icon.eye_dropper;
				break;
			}
			case heatRegistration: {
				buttonText = getText(R.string.pigHeat_registerHeatSubmit);
				buttonIcon = FontAwesome.Icon.fire;
				break;
			}
			case farrowing: {
				// If there is more than one pen and the sow's current pen type is not "farrowing",
				// the start button moves her to a farrowing pen instead of starting the birth
				// flow.
				if (Model.pens.count() > 1 && !Obj.equals(getPig().currentPen().type(), "farrowing")) {
					WorkListActionCard.moveSowToFarrowing(getContext(), cardVisible);
					buttonText = getText(R.string.move_title);
					buttonIcon = FontAwesome.Icon.arrow_circle_o_up;
					buttonListener = (v) -> movePigToFarrowingPen();
				} else {
					WorkListActionCard.showInseminationInfo(getContext(), cardVisible, pig.lastInsemination());
				}

				break;
			}
			case pregnancyChecks:
			case moveToFarrowing: {
				WorkListActionCard.showInseminationInfo(getContext(), cardVisible, pig.lastInsemination());
				break;
			}
		}

		// The icon takes the button's text colors, so it follows the button's enabled and disabled
		// look.
		startButton.setCompoundDrawablesWithIntrinsicBounds(new IconDrawable.Builder(rootView.getContext(), buttonIcon).setColor(startButton.getTextColors()).setIconSizeDimen(R.dimen.icon_size_md).build(), null, null, null);

		if (buttonText != null) {
			startButton.setText(buttonText);
		} else {
			startButton.setText(R.string.workListOverview_startAction);
		}

		if (buttonListener != null) {
			startButton.setOnClickListener(buttonListener);
		} else {
			startButton.setOnClickListener((v) -> this.startAction());
		}
	}

	private void showWorklistPostponeDialog(@NonNull WorkListType workListType, @NonNull Pig pig) {
		((Callback) getActivity()).showPostponeWorklistFragment(this, workListType, pig);
	}

	/**
	 * Reads the row at mActionIndex for the two treatment types. The active ordering matches the
	 * query in startAction, so the same index points to the same row in both. Rows that have both
	 * a start time and an interval sum come first. They are then ordered by startedAt plus
	 * interval sum times 1000, then by disease id, then by treatment id. Active rows give three
	 * columns: treatment, disease and planned time. Precautionary rows give only the treatment id,
	 * so the column-count checks leave the other two fields null.
	 */
	private TreatmentInfo getTreatmentInfo() {
		Queryable queryable = getPigActions();

		switch (getActionType()) {
			case activeTreatments: {
				queryable = queryable
					.order("treatment_startedAt IS NOT NULL AND treatmentStep_interval_sum IS NOT NULL", Order.Descending)
					.order("treatment_startedAt+treatmentStep_interval_sum*1000", Order.Ascending)
					.order("pigDiseases", "diseaseId", Order.Ascending)
					.order("treatmentSteps", "treatmentId", Order.Ascending)
					.reselect("treatmentSteps", false, "treatmentId")
					.select("pigDiseases", false, "diseaseId")
					.select("treatment_startedAt+treatmentStep_interval_sum*1000");
				break;
			}
			case precautionaryTreatments: {
				queryable = queryable.order("treatments", "_id", Order.Ascending)
					.reselect("treatments", false, "_id");
				break;
			}
			default:
				// setupUI and startAction call this only for the two treatment types.
				throw new IllegalStateException("TreatmentId is only available for activeTreatments and precautionaryTreatments");
		}

		DbSession session = DbManager.startSession();

		// Only the first mActionIndex + 1 rows are fetched. Index 2 loads 3 rows and reads the
		// third; if fewer rows come back, the result is null.
		Cursor cursor = queryable.first(mActionIndex + 1, session);

		TreatmentInfo info = null;
		if (cursor.getCount() > mActionIndex) {
			cursor.moveToPosition(mActionIndex);
			info = new TreatmentInfo();
			info.treatmentId = DbHelper.getLongFromCursor(cursor, 0);
			info.diseaseId = cursor.getColumnCount() > 1 ? DbHelper.getLongFromCursor(cursor, 1) : null;
			info.plannedAt = cursor.getColumnCount() > 2 ? DbHelper.getDateTimeFromCursor(cursor, 2) : null;
		}

		// The cursor is closed before the session it was read in.
		cursor.close();
		session.close();

		return info;
	}

	private SurveyFormInfo getSurveyFormInfo() {
		Queryable queryable = getPigActions();

		if (getActionType() != WorkListType.surveyForms) {
			throw new IllegalStateException("SurveyFormId is only available for surveyForms");
		}

		// The planned-time column comes from the work list's own query; the survey form id is
		// column 0.
		queryable = queryable.order("SurveyForms", "_id", Order.Ascending)
			.reselect("SurveyForms", false, "_id")
			.select(getWorkList().getPlannedAtQuery());

		DbSession session = DbManager.startSession();

		Cursor cursor = queryable.first(mActionIndex + 1, session);

		SurveyFormInfo info = null;
		if (cursor.getCount() > mActionIndex) {
			cursor.moveToPosition(mActionIndex);
			info = new SurveyFormInfo();
			info.surveyFormId = DbHelper.getLongFromCursor(cursor, 0);
			info.plannedAt = cursor.getColumnCount() > 1 ? DbHelper.getDateTimeFromCursor(cursor, 1) : null;
		}

		cursor.close();
		session.close();

		return info;
	}

	private void showTreatmentCard(View cardVisible, TreatmentInfo info) {
		WorkListActionCard.showTreatmentInfo(getContext(), cardVisible, info.treatmentId, info.diseaseId, info.plannedAt);
	}

	private void showSurveyFormCard(View cardVisible, SurveyFormInfo info) {
		WorkListActionCard.showSurveyFormInfo(getContext(), cardVisible, info.surveyFormId, info.plannedAt);
	}

	private void showPigDashboard() {
		startActivity(new Intent(getActivity(), PigDashboardActivity.class)
			.putExtra("nl.leeo.extra.PIG_ID", requireLongArgument("nl.leeo.extra.PIG_ID")));
	}

	private void showPigLocator() {
		Pig pig = getPig();
		if (pig == null) {
			LeeOToastBuilder.showError(getActivity(), R.string.pig_not_found);
			return;
		}

		// With no raw ear tag there is nothing to locate, so an error toast is shown instead of
		// the locator dialog.
		String tagNumber = pig.currentEarTagRaw();
		if (tagNumber == null) {
			LeeOToastBuilder.showError(getActivity(), R.string.pig_cannot_locate);
			return;
		}

		Bundle bundle = new Bundle();
		bundle.putString("nl.leeo.extra.TAG_NUMBER", tagNumber);

		LocatePigDialogFragment fragment = new LocatePigDialogFragment();
		fragment.setArguments(bundle);
		fragment.show(getChildFragmentManager(), "WorkListActionOverviewFragment");
	}

	private void movePigToFarrowingPen() {
		Pig pig = getPig();
		if (pig == null) {
			LeeOToastBuilder.showError(getActivity(), R.string.pig_not_found);
			return;
		}

		// An invalid move shows the error and stops. A warning asks first and continues only from
		// the dialog's button. Otherwise the move starts at once.
		Validator.ValidationResult result = Validator.validateSowMove(pig);
		if (!result.isValid()) {
			result.showError(getContext());
			return;
		}

		if (result.hasWarning()) {
			result.showWarning(getContext(), (DialogInterface dialog, int which) -> {
				dialog.dismiss();
				startMovePigActivity(pig);
			});
			return;
		}

		startMovePigActivity(pig);
	}

	/**
	 * The target pen type is passed as "farrowing"; the result comes back under REQUEST_MOVE_PIG.
	 */
	private void startMovePigActivity(Pig pig) {
		Intent intent = new Intent(getContext(), MovePigActivity.class);
		intent.putExtra("nl.leeo.extra.PIG_ID", pig.id());
		intent.putExtra("nl.leeo.extra.PEN_TYPE", "farrowing");

		startActivityForResult(intent, REQUEST_MOVE_PIG);
	}

	private void startAction() {
		FragmentActivity activity = getActivity();

		// Runs only while attached and while the pig still has pending rows; otherwise the else
		// branch below handles it.
		if (activity != null && getPigActions().exists()) {
			switch (getActionType()) {
				case activeTreatments:
					// When an external health registration app is returned, it takes over and the
					// in-app treatment flow is skipped.
					HealthRegistrationApp externalImplementation = HealthFacade.getExternalImplementation(requireContext(), this.getPig());
					if (externalImplementation != null) {
						externalImplementation.start(getActivity());
						break;
					}

					DbSession session = DbManager.startSession();
					// Same ordering as getTreatmentInfo, but it selects the pig treatment id and
					// the pig disease row id, and reads every row.
					Cursor treatmentCursor = getPigActions()
						.order("treatment_startedAt IS NOT NULL AND treatmentStep_interval_sum IS NOT NULL", Order.Descending)
						.order("treatment_startedAt+treatmentStep_interval_sum*1000", Order.Ascending)
						.order("pigDiseases", "diseaseId", Order.Ascending)
						.order("treatmentSteps", "treatmentId", Order.Ascending)
						.reselect("pigTreatments__id")
						.select("pigDiseases", false, "_id")
						.all(session);

					if (mActionIndex < treatmentCursor.getCount()) {
						treatmentCursor.moveToPosition(mActionIndex);
						// A null pig treatment id means the disease has no treatment yet, so the
						// user picks one. Otherwise the existing treatment is opened. A missing or
						// finished record counts as done at once.
						if (treatmentCursor.isNull(0)) {
							PigDisease disease = Model.pigDiseases.find(treatmentCursor.getLong(1));
							if (disease != null && !disease.isFinished()) {
								HealthFacade.selectTreatment(this, disease, REQUEST_PERFORM_ACTION);
							} else {
								this.onPerformActionCompleted();
							}
						} else {
							PigTreatment treatment = Model.pigTreatments.find(treatmentCursor.getLong(0));
							if (treatment != null && !treatment.isFinished()) {
								HealthFacade.openPigTreatment(this, treatment, REQUEST_PERFORM_ACTION);
							} else {
								this.onPerformActionCompleted();
							}
						}
					}
					treatmentCursor.close();
					session.close();
					break;

				case precautionaryTreatments:
					TreatmentInfo info = this.getTreatmentInfo();
					if (info != null) {
						externalImplementation = HealthFacade.getExternalImplementation(requireContext(), this.getPig());
						if (externalImplementation != null) {
							externalImplementation.start(getActivity());
						} else {
							// Builds a new PigTreatment for this pig with no disease, using the
							// treatment id from the current precautionary row.
							PigTreatment pigTreatment = new PigTreatment();
							pigTreatment.pigId(getPigId());
							pigTreatment.pigDiseaseId(null);
							pigTreatment.treatmentId(info.treatmentId);
							HealthFacade.openPigTreatment(this, pigTreatment, REQUEST_PERFORM_ACTION);
						}
					}
					break;

				case inseminations:
				case repeatInseminations:
					startPerformAction("insemination");
					break;

				case pregnancyChecks:
					startPerformAction("pregnancyCheck");
					break;

				case weaning: {
					// Weaning opens on the pig's current pen rather than on the pig itself.
					Pig pig = Model.pigs.find(getPigId());
					Intent intent = new Intent(getContext(), WeaningActivity.class);
					intent.putExtra("nl.leeo.extra.PEN_ID", pig.currentPenId());
					startActivityForResult(intent, REQUEST_PERFORM_ACTION);
					break;
				}
				case farrowing: {
					Pig pig = Model.pigs.find(getPigId());
					// BirthFacade chooses between starting a birth and first creating an
					// insemination. Both paths report back as REQUEST_PERFORM_ACTION, and a cancel
					// does nothing.
					BirthFacade.startBirth(activity, pig, pig.lastInsemination(), new BirthFacade.Callback() {
						@Override
						public void onStartBirth(Pig pig, Insemination insemination, Intent intent) {
							startActivityForResult(intent, REQUEST_PERFORM_ACTION);
						}

						@Override
						public void onCreateInsemination(Pig pig, Intent intent) {
							startActivityForResult(intent, REQUEST_PERFORM_ACTION);
						}

						@Override
						public void onCanceled() {
						}
					});
					break;
				}
				case surveyForms:
					SurveyFormInfo surveyFormInfo = this.getSurveyFormInfo();
					if (surveyFormInfo != null) {
						Intent intent = new Intent(getContext(), PerformSurveyActivity.class);
						intent.putExtra("nl.leeo.extra.PIG_ID", getPigId());
						intent.putExtra("nl.leeo.extra.SURVEY_FORM_ID", surveyFormInfo.surveyFormId);
						startActivityForResult(intent, REQUEST_PERFORM_ACTION);
					}
					break;

				case heatRegistration:
					startPerformAction("heatRegistration");
					break;

				case moveToFarrowing:
					this.movePigToFarrowingPen();
					break;

				default:
					// Types with no case are logged rather than thrown, so the button just does
					// nothing.
					ErrorReporting.logException(new RuntimeException("Missing implementation for " + getActionType().name()), true);
					break;
			}
		} else {
			// With nothing left, the host is told the list is done. Without an activity, the start
			// button is disabled instead.
			if (activity != null) {
				((Callback) activity).onWorkListActionCompleted(this);
			} else if (getView() != null) {
				getView().findViewById(R.id.start).setEnabled(false);
			}
		}
	}

	/**
	 * Runs the generic action screen for a selection holding only this pig; the action string
	 * chooses what it performs.
	 */
	private void startPerformAction(String action) {
		Intent intent = new Intent(requireContext(), PerformActionActivity.class);
		intent.putExtra("nl.leeo.extra.PIG_SELECTION", PigSelection.ofPigs(getPigId()));
		intent.putExtra("nl.leeo.extra.ACTION", action);
		startActivityForResult(intent, REQUEST_PERFORM_ACTION);
	}

	private void onPerformActionCompleted() {
		Callback callback = (Callback) getActivity();
		// Tells the host only when nothing is left. Otherwise the UI is rebuilt so the next
		// pending action shows; mActionIndex is only moved back when it lies past the last action.
		if (callback != null && !getPigActions().exists()) {
			callback.onWorkListActionCompleted(this);
		} else {
			// For example, at index 2 with only 2 actions left, min(2, 1) gives 1. With none left,
			// max keeps the index at 0.
			mActionIndex = Math.max(0, Math.min(mActionIndex, getPigActions().count() - 1));
			setupUI(getView());
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case REQUEST_MOVE_PIG: {
				View view = getView();
				if (view != null) {
					setupUI(view);
				}

				if (resultCode == Activity.RESULT_OK) {
					startAction();
				}

				break;
			}
			case REQUEST_PERFORM_ACTION: {
				onPerformActionCompleted();

				break;
			}
			default: {
				super.onActivityResult(requestCode, resultCode, data);
			}
		}
	}

	/**
	 * Holds the current treatment row; a field stays null when its column is absent or the row
	 * holds null.
	 */
	private static final class TreatmentInfo {
		Long treatmentId;
		Long diseaseId;
		Date plannedAt;
	}

	/**
	 * Holds the current survey row's form id and, when present, its planned time.
	 */
	private static final class SurveyFormInfo {
		Long surveyFormId;
		Date plannedAt;
	}

	/**
	 * The host activity must implement this. onResume, showWorklistPostponeDialog, startAction and
	 * onPerformActionCompleted cast getActivity() to it.
	 */
	public interface Callback {
		void onWorkListActionCompleted(WorkListPerformFragment fragment);
		void showPostponeWorklistFragment(WorkListPerformFragment source, WorkListType workListType, Pig pig);
	}
}
