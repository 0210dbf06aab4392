/*
 * Decides which farm actions to offer for a pig selection, and in what state, grouping them into
 * ordered categories. Each action has visibility, error text, ordering and an icon. Each
 * ActionInfo registers itself with its CategoryInfo when it is constructed. The field initializers
 * decide once, when the ViewModel is created, which category each action goes into, and features
 * with no recent data go to the unused-features category. update(context, selection) queries
 * aggregate counts for the selection and then sets hidden flags, errors, priorities and
 * in-category order. These changes fire data-binding notifications that pass from actions to
 * categories and into allCategoriesHidden. Tapping an action calls start, which hands off to an
 * ActionStarter that either launches an activity or navigates into the shared performable-action
 * flow.
 */
package eu.renrinex.android.viewmodel;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.core.content.ContextCompat;
import androidx.databinding.BaseObservable;
import androidx.databinding.Observable;
import androidx.databinding.ObservableBoolean;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.NavDirections;
import androidx.navigation.Navigation;

import com.google.android.material.button.MaterialButton;

import eu.renrinex.android.AddGroupWeightsActivity;
import eu.renrinex.android.AddPigsActivity;
import eu.renrinex.android.App;
import eu.renrinex.android.AppConfiguration;
import eu.renrinex.android.BalanceActivity;
import eu.renrinex.android.DistributionListActivity;
import eu.renrinex.android.ErrorCorrectionActivity;
import eu.renrinex.android.FatThicknessActivity;
import eu.renrinex.android.FeedRegistrationActivity;
import eu.renrinex.android.LeeOToastBuilder;
import eu.renrinex.android.LinkSlaughterTagsActivity;
import eu.renrinex.android.MovePigActivity;
import eu.renrinex.android.PerformSurveyActivity;
import eu.renrinex.android.PigGroupActivity;
import eu.renrinex.android.PigGroupEditActivity;
import eu.renrinex.android.PigGroupListActivity;
import eu.renrinex.android.PigSelection;
import eu.renrinex.android.ReceiveTransportActivity;
import eu.renrinex.android.Session;
import eu.renrinex.android.SurveyResultListActivity;
import eu.renrinex.android.TransportListActivity;
import eu.renrinex.android.Validator;
import eu.renrinex.android.activity.AddWeightsActivity;
import eu.renrinex.android.activity.AdoptPigletActivity;
import eu.renrinex.android.activity.AdoptToSowActivity;
import eu.renrinex.android.activity.ChangePigIdentifierActivity;
import eu.renrinex.android.activity.EventListActivity;
import eu.renrinex.android.activity.MoveToPenActivity;
import eu.renrinex.android.activity.PrepareBirthActivity;
import eu.renrinex.android.activity.StartWeaningActivity;
import eu.renrinex.android.activity.VaccinationActivity;
import eu.renrinex.android.binding.IconDrawableBindingAdapters;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.dialog.LocatePigDialogFragment;
import eu.renrinex.android.entity.CustomerLocation;
import eu.renrinex.android.entity.Insemination;
import eu.renrinex.android.entity.Pen;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.entity.SyncEntity;
import eu.renrinex.android.facade.HealthFacade;
import eu.renrinex.android.fragment.PerformableActionListFragmentDirections;
import eu.renrinex.android.graphics.drawable.DrawableFactory;
import eu.renrinex.android.healthregistration.HealthRegistrationApp;
import eu.renrinex.android.model.FeederModel;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.model.PigModel;
import eu.renrinex.android.performable_action.AbortionAction;
import eu.renrinex.android.performable_action.AddNoteAction;
import eu.renrinex.android.performable_action.CullAction;
import eu.renrinex.android.performable_action.DrugAdministrationAction;
import eu.renrinex.android.performable_action.InseminationAction;
import eu.renrinex.android.performable_action.MarkAsBreedingPigAction;
import eu.renrinex.android.performable_action.NeuterAction;
import eu.renrinex.android.performable_action.PerformTreatmentAction;
import eu.renrinex.android.performable_action.PerformableAction;
import eu.renrinex.android.performable_action.PregnancyCheckAction;
import eu.renrinex.android.performable_action.RegisterAnomalyAction;
import eu.renrinex.android.performable_action.RegisterDiseaseAction;
import eu.renrinex.android.performable_action.RegisterHeatAction;
import eu.renrinex.android.performable_action.ReportDeathAction;
import eu.renrinex.android.performable_action.data.PerformableActionData;

import java.io.Serializable;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import nl.elvevex.android.shared.database.AbsQueryable;
import nl.elvevex.android.shared.database.DbEntity;
import nl.elvevex.android.shared.database.DbManager;
import nl.elvevex.android.shared.database.DbModel;
import nl.elvevex.android.shared.database.DbSession;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Order;
import nl.elvevex.android.shared.database.Queryable;
import nl.elvevex.android.shared.database.Select;
import nl.elvevex.android.shared.font.FontAwesome;
import nl.elvevex.android.shared.graphics.drawable.BadgeDrawable;
import nl.elvevex.android.shared.graphics.drawable.IconDrawable;
import nl.elvevex.android.shared.util.Arr;
import nl.elvevex.android.shared.util.DateHelper;
import nl.elvevex.android.shared.util.DbHelper;
import nl.elvevex.android.shared.util.Obj;

/**
 * Construction runs many database existence queries in field initializers and the constructor. All
 * categories, actions and flags then live as long as this ViewModel and are mutated in place by
 * update.
 */
public class PerformableActionListViewModel extends ViewModel {

  /**
   * Holds the latest text passed to setSearchQuery and is exposed as LiveData through
   * getSearchQuery. No code in this class reads it.
   */
  private final MutableLiveData searchQuery = new MutableLiveData();
  /**
   * True when no category in categories has a visible action. The callback installed in the
   * constructor recomputes it whenever any category notifies a change.
   */
  private final ObservableBoolean allCategoriesHidden = new ObservableBoolean();

  /**
   * Fixed in the constructor: true when any farrowing pen or any breeding pig exists. update
   * starts each run's showReproduction flag from this value and may only narrow it.
   */
  private final boolean mShowReproduction;
  /**
   * Optional. When set, the transport-readiness comparison at the end of update considers only
   * fattening pigs at this location.
   */
  private CustomerLocation currentLocation;

  /**
   * When false, update puts the weighing-disabled error on all three weight actions instead of
   * checking them against the selection.
   */
  private boolean weighingEnabled = true;

  /**
   * Catch-all category for features that have no data. Order 0xFFFF places it after every other
   * category of the same priority; at priority 2, getOrder gives (200 + 65535) * 100 = 6573500.
   * Categories must be declared above the actions that use them, because the ActionInfo
   * constructor calls category.addAction on the category it receives.
   */
  public final CategoryInfo unusedFeaturesCategory = new CategoryInfo(0xFFFF, "unusedFeatures");
  public final CategoryInfo reproductionCategory = new CategoryInfo(0, "reproduction");
  /**
   * Actions backed by PerformableActionStarter open the shared select/scan/configure flow rather
   * than a dedicated activity.
   */
  public final ActionInfo inseminationAction = new ActionInfo(reproductionCategory, "insemination", FontAwesome.Icon.eye_dropper, new PerformableActionStarter(new InseminationAction()));
  public final ActionInfo registerBirthAction = new ActionInfo(reproductionCategory, "birth", FontAwesome.Icon.plus_circle, new ActivityStarter(PrepareBirthActivity.class) {
    @Override
    public boolean start(FragmentActivity activity, PigSelection selection) {
      if (super.start(activity, selection)) {
        return true;
      }
      return false;
    }

    // Picks the single target handed to the birth screen: an explicit single pig, else an explicit
    // single pen, else the only breeding female in the model, else the only pig. For example, two
    // selected rooms holding one sow and ten piglets pass the sow's id, because sows.count() is 1.
    // An empty selection opens the screen without extras. If none of these checks find one target,
    // the method returns false and nothing starts.
    @Override
    protected boolean setExtras(Intent intent, PigSelection selection) {
      if (selection.isEmpty()) {
        return true;
      }
      if (selection.getPigIds().size() == 1) {
        intent.putExtra("nl.leeo.extra.PIG_ID", (Serializable) selection.getPigIds().get(0));
        return true;
      } else if (selection.getPenIds().size() == 1) {
        intent.putExtra("nl.leeo.extra.PEN_ID", (Serializable) selection.getPenIds().get(0));
        return true;
      }
      final PigModel pigs = selection.getModel();
      final AbsQueryable sows = pigs.breeding().females();
      if (sows.count() == 1) {
        intent.putExtra("nl.leeo.extra.PIG_ID", sows.scalarLong("pigs", "_id"));
        return true;
      } else if (pigs.count() == 1) {
        intent.putExtra("nl.leeo.extra.PIG_ID", pigs.scalarLong("pigs", "_id"));
        return true;
      }
      return false;
    }
  });
  public final ActionInfo adoptPigletAction = new ActionInfo(reproductionCategory, "adoptPiglet", FontAwesome.Icon.arrow_circle_o_up, new ActivityStarter(AdoptPigletActivity.class) {
    @Override
    protected boolean setExtras(Intent intent, PigSelection selection) {
      // Only suckling pigs are offered for adoption, and a selection without any returns false.
      // One id is sent as PIG_ID; several are sent as a primitive long array under PIG_IDS.
      final Long[] pigIds = selection.getModel().suckling().pluckLong("pigs", "_id");
      if (Arr.isEmpty(pigIds)) {
        return false;
      }
      if (pigIds.length == 1) {
        intent.putExtra("nl.leeo.extra.PIG_ID", pigIds[0]);
      } else {
        intent.putExtra("nl.leeo.extra.PIG_IDS", Arr.toPrimitives(pigIds));
      }
      return true;
    }
  });
  public final ActionInfo incomingAdoptionAction = new ActionInfo(reproductionCategory, "incomingAdoption", FontAwesome.Icon.arrow_circle_o_down, new ActivityStarter(AdoptToSowActivity.class) {
    @Override
    protected boolean setExtras(Intent intent, PigSelection selection) {
      // A single selected pig is turned into its current pen through an inner join on pigs.penId.
      // If that yields no pen id, the chain ends at return false rather than opening the screen
      // without a pen.
      if (selection.getPigIds().size() == 1) {
        final Long penId = selection.getModel().innerJoin("pens", "_id", "pigs", "penId").scalarLong("pens", "_id");
        if (penId != null) {
          intent.putExtra("nl.leeo.extra.PEN_ID", penId);
          return true;
        }
      } else if (selection.getPenIds().size() == 1) {
        intent.putExtra("nl.leeo.extra.PEN_ID", (Serializable) selection.getPenIds().get(0));
        return true;
      } else if (selection.isEmpty()) {
        return true;
      }
      return false;
    }
  });
  public final ActionInfo weanAction = new ActionInfo(reproductionCategory, "weaning", FontAwesome.Icon.code_fork, new ActivityStarter(StartWeaningActivity.class) {
    @Override
    protected boolean setExtras(Intent intent, PigSelection selection) {
      // One explicit pen is passed directly. For selected pigs, a pen is passed only when all of
      // them are in exactly one distinct non-null pen; otherwise the screen still opens, just
      // without PEN_ID. Selections made only of rooms, groups or several pens return false.
      if (selection.getPenIds().size() == 1) {
        intent.putExtra("nl.leeo.extra.PEN_ID", (Serializable) selection.getPenIds().get(0));
        return true;
      } else if (!selection.getPigIds().isEmpty()) {
        final Queryable pens = selection.getModel()
                .innerJoin("pens", "_id", "pigs", "penId")
                .where(new Filter("pens", "_id").not().isNull());
        if (pens.distinct().count("pens", "_id") == 1) {
          intent.putExtra("nl.leeo.extra.PEN_ID", pens.scalarLong("pens", "_id"));
        }
        return true;
      } else if (selection.isEmpty()) {
        return true;
      }
      return false;
    }
  });
  public final ActionInfo pregnancyCheckAction = new ActionInfo(reproductionCategory, "pregnancyCheck", FontAwesome.Icon.check_circle, new PerformableActionStarter(new PregnancyCheckAction())) {
    @Override
    public void setIcon(MaterialButton button, float scale) {
      final Drawable iconDrawable = new IconDrawable.Builder(button.getContext(), FontAwesome.Icon.eye_dropper)
              .setColor(button.getTextColors())
              .setIconSize(scale)
              .build();
      iconDrawable.setBounds(0, 0, iconDrawable.getIntrinsicWidth(), iconDrawable.getIntrinsicHeight());

      final Drawable checkDrawable = new IconDrawable.Builder(button.getContext(), FontAwesome.Icon.check)
              .setColor(button.getTextColors())
              .setIconSize(scale / 2)
              .setGravity(Gravity.BOTTOM | Gravity.RIGHT)
              .build();

      final Drawable drawable = new LayerDrawable(new Drawable[] {iconDrawable, checkDrawable});
      // setCompoundDrawables uses the bounds already set on a drawable and does not measure it. So
      // the check layer and the layer drawable are both given the dropper's intrinsic bounds;
      // without this they would draw at zero size.
      checkDrawable.setBounds(iconDrawable.getBounds());
      drawable.setBounds(iconDrawable.getBounds());
      button.setCompoundDrawables(drawable, null, null, null);
    }
  };

  public final CategoryInfo healthCategory = new CategoryInfo(1, "health");
  public final ActionInfo vaccinationsAction = new ActionInfo(healthCategory, "vaccination", FontAwesome.Icon.heartbeat, new ActivityStarter(VaccinationActivity.class) {
    @Override
    protected boolean setExtras(Intent intent, PigSelection selection) {
      return true;
    }
  });
  /**
   * Category chosen at construction: with no disease records the action starts in the
   * unused-features category. update also sets an error while none exist. The next two actions
   * follow the same pattern for precautionary treatments and drugs.
   */
  public final ActionInfo registerDiseaseAction = new ActionInfo(Model.diseases.exists() ? healthCategory : unusedFeaturesCategory, "diseases", FontAwesome.Icon.stethoscope, new PerformableActionStarter(new RegisterDiseaseAction()));
  public final ActionInfo precautionaryTreatmentAction = new ActionInfo(Model.treatments.precautionary().exists() ? healthCategory : unusedFeaturesCategory, "precautionaryTreatment", FontAwesome.Icon.heartbeat, new PerformableActionStarter(new PerformTreatmentAction()));
  public final ActionInfo administerDrugsAction = new ActionInfo(Model.drugs.exists() ? healthCategory : unusedFeaturesCategory, "administerDrugs", FontAwesome.Icon.medkit, new PerformableActionStarter(new DrugAdministrationAction()));
  /**
   * Picks one entity for the external health app, checked in this order: the only pig in the
   * model, then a single pen, room or group. It returns false when none match or when HealthFacade
   * has no external implementation for that entity.
   */
  public final ActionInfoWithCustomText externalHealthImplementationAction = new ActionInfoWithCustomText(healthCategory, "externalHealthImplementation", FontAwesome.Icon.medkit, (activity, selection) -> {
    final SyncEntity entity;
    final PigModel pigs = selection.getModel();
    if (pigs.count() == 1) {
      entity = (SyncEntity) pigs.first();
    } else if (selection.getPenIds().size() == 1) {
      entity = (SyncEntity) selection.getPenModel(false).first();
    } else if (selection.getRoomIds().size() == 1) {
      entity = (SyncEntity) selection.getRoomModel().first();
    } else if (selection.getGroupIds().size() == 1) {
      entity = (SyncEntity) selection.getPigGroupModel().first();
    } else {
      return false;
    }
    HealthRegistrationApp app = HealthFacade.getExternalImplementation(activity, entity);
    if (app != null) {
      app.start(activity);
      return true;
    }
    return false;
  });
  /**
   * Placed in the health category only when death causes exist. update clears its error on every
   * run, and no check on the selection applies to it.
   */
  public final ActionInfo reportDeathAction = new ActionInfo(Model.deathCauses.exists() ? healthCategory : unusedFeaturesCategory, "reportDeath", FontAwesome.Icon.frown_o, new PerformableActionStarter(new ReportDeathAction()));

  public final CategoryInfo registrationsCategory = new CategoryInfo(2, "registration");
  /**
   * Placed in registrations only when some weight was created after the one-year cutoff. It serves
   * single-pig selections; update hides it whenever the selection does not hold exactly one pig.
   */
  public final ActionInfoWithProgress addWeightAction = new ActionInfoWithProgress(Model.weights.where(new Filter("createdAt").after(DateHelper.ago(1, Calendar.YEAR))).exists() ? registrationsCategory : unusedFeaturesCategory, "addWeight", FontAwesome.Icon.dashboard, new ActivityStarter(AddWeightsActivity.class) {
    @Override
    protected boolean setExtras(Intent intent, PigSelection selection) {
      // Uses the explicitly selected pig when there is exactly one; otherwise uses the pig id the
      // model yields through scalarLong. A null id still opens the screen, without PIG_ID.
      final Long pigId = (selection.getPigIds().size() == 1) ? (Long) selection.getPigIds().get(0) : selection.getModel().scalarLong("pigs", "_id");
      if (pigId != null) {
        intent.putExtra("nl.leeo.extra.PIG_ID", pigId);
      }
      return true;
    }
  });
  /**
   * Multi-pig counterpart of addWeightAction, shown when the selection does not hold exactly one
   * pig. It forwards only a single pen, and its progress badge shows the share of pigs with a
   * recent weight.
   */
  public final ActionInfoWithProgress addWeightsAction = new ActionInfoWithProgress(Model.weights.where(new Filter("createdAt").after(DateHelper.ago(1, Calendar.YEAR))).exists() ? registrationsCategory : unusedFeaturesCategory, "addWeight", FontAwesome.Icon.dashboard, new ActivityStarter(AddWeightsActivity.class) {
    @Override
    protected boolean setExtras(Intent intent, PigSelection selection) {
      if (selection.getPenIds().size() == 1) {
        intent.putExtra("nl.leeo.extra.PEN_ID", (Serializable) selection.getPenIds().get(0));
      }
      return true;
    }
  });
  public final ActionInfo addGroupWeightAction = new ActionInfo(Model.weights.where(new Filter("createdAt").after(DateHelper.ago(1, Calendar.YEAR))).exists() ? registrationsCategory : unusedFeaturesCategory, "addGroupWeight", FontAwesome.Icon.dashboard, new ActivityStarter(AddGroupWeightsActivity.class) {
    @Override
    protected boolean setExtras(Intent intent, PigSelection selection) {
      // Group weighing needs a target. One pen is preferred over one group, and without either the
      // screen does not start.
      if (selection.getPenIds().size() == 1) {
        intent.putExtra("nl.leeo.extra.PEN_ID", (Serializable) selection.getPenIds().get(0));
        return true;
      }
      if (selection.getGroupIds().size() == 1) {
        intent.putExtra("nl.leeo.extra.PIG_GROUP_ID", (Serializable) selection.getGroupIds().get(0));
        return true;
      }
      return false;
    }
  }) {
    @Override
    public void setIcon(MaterialButton button, float scale) {
      // A three-quarter-size dashboard icon sits at the top left, padded on the right and bottom
      // by a quarter of the scale. This keeps the half-size inbox badge at the bottom right from
      // covering it.
      Drawable dashBoard = new IconDrawable.Builder(button.getContext(), FontAwesome.Icon.dashboard)
              .setColor(button.getTextColors())
              .setIconSize(scale * 0.75f)
              .setGravity(Gravity.TOP | Gravity.LEFT)
              .setPadding(0f, 0f, scale * 0.25f, scale * 0.25f)
              .build();
      Drawable inbox = new IconDrawable.Builder(button.getContext(), FontAwesome.Icon.inbox)
              .setColor(button.getTextColors())
              .setIconSize(scale / 2)
              .setGravity(Gravity.BOTTOM | Gravity.RIGHT)
              .build();
      button.setCompoundDrawablesWithIntrinsicBounds(DrawableFactory.createBadgeDrawable(dashBoard, inbox), null, null, null);
    }
  };
  /**
   * Counts as a used feature only when some fat thickness was recorded after the one-year cutoff.
   * update allows it only for an empty selection or exactly one pig.
   */
  public final ActionInfo addFatThicknessAction = new ActionInfo(Model.fatThicknesses.where(new Filter("createdAt").after(DateHelper.ago(1, Calendar.YEAR))).exists() ? registrationsCategory : unusedFeaturesCategory, "fatThickness", FontAwesome.Icon.compress, new ActivityStarter(FatThicknessActivity.class) {
    @Override
    protected boolean setExtras(Intent intent, PigSelection selection) {
      // A pig id is forwarded only when the model holds exactly one pig. Any other selection opens
      // the screen without PIG_ID.
      if (selection.getModel().count() == 1) {
        intent.putExtra("nl.leeo.extra.PIG_ID", selection.getModel().scalarLong("pigs", "_id"));
      }
      return true;
    }
  });
  public final ActionInfo surveyAction = new ActionInfo(Model.surveyResults.where(new Filter("createdAt").after(DateHelper.ago(1, Calendar.YEAR))).exists() ? registrationsCategory : unusedFeaturesCategory, "survey", FontAwesome.Icon.file_text, new ActivityStarter(PerformSurveyActivity.class) {
    @Override
    protected boolean setExtras(Intent intent, PigSelection selection) {
      // An empty selection opens the survey without a subject. Otherwise the first single pig, pen
      // or group found is used, in that order. Other selections, such as several pigs or a room,
      // return false.
      if (selection.isEmpty()) {
        return true;
      }
      if (selection.getPigIds().size() == 1) {
        intent.putExtra("nl.leeo.extra.PIG_ID", (Serializable) selection.getPigIds().get(0));
        return true;
      }
      if (selection.getPenIds().size() == 1) {
        intent.putExtra("nl.leeo.extra.PEN_ID", (Serializable) selection.getPenIds().get(0));
        return true;
      }
      if (selection.getGroupIds().size() == 1) {
        intent.putExtra("nl.leeo.extra.PIG_GROUP_ID", (Serializable) selection.getGroupIds().get(0));
        return true;
      }

      return false;
    }

  });
  /**
   * Note, heat, cull and anomaly actions move to their category only when a matching record was
   * created after the one-year cutoff.
   */
  public final ActionInfo addNoteAction = new ActionInfo(Model.notes.where(new Filter("createdAt").after(DateHelper.ago(1, Calendar.YEAR))).exists() ? registrationsCategory : unusedFeaturesCategory, "note", FontAwesome.Icon.sticky_note, new PerformableActionStarter(new AddNoteAction()));
  public final ActionInfo registerHeatAction = new ActionInfo(Model.pigHeats.where(new Filter("createdAt").after(DateHelper.ago(1, Calendar.YEAR))).exists() ? registrationsCategory : unusedFeaturesCategory, "heatRegistration", FontAwesome.Icon.fire, new PerformableActionStarter(new RegisterHeatAction()));
  /**
   * Neutering counts as used when any pig had a full or partial neutering date after the one-year
   * cutoff.
   */
  public final ActionInfo neuterAction = new ActionInfo(Model.pigs.whereAny(new Filter("neuteredAt").after(DateHelper.ago(1, Calendar.YEAR)), new Filter("partiallyNeuteredAt").after(DateHelper.ago(1, Calendar.YEAR))).exists() ? registrationsCategory : unusedFeaturesCategory, "castration", FontAwesome.Icon.neuter, new PerformableActionStarter(new NeuterAction()));
  /**
   * Unlike most registrations, this checks only that any feeder exists, with no date window.
   */
  public final ActionInfo feedRegistrationAction = new ActionInfo(Model.feeders.exists() ? registrationsCategory : unusedFeaturesCategory, "feedRegistration", FontAwesome.Icon.leaf, new ActivityStarter(FeedRegistrationActivity.class) {
    @Override
    protected boolean setExtras(Intent intent, PigSelection selection) {
      if (selection.getPenIds().size() == 1) {
        intent.putExtra("nl.leeo.extra.PEN_ID", (Serializable) selection.getPenIds().get(0));
      }
      return true;
    }
  });

  public final CategoryInfo movementCategory = new CategoryInfo(3, "transport");
  public final ActionInfo moveInboundAction = new ActionInfo(movementCategory, "moveInbound", FontAwesome.Icon.arrow_circle_down, new ActivityStarter(MoveToPenActivity.class) {
    @Override
    protected boolean setExtras(Intent intent, PigSelection selection) {
      // Inbound moves target exactly one pen, or open with no target for an empty selection.
      // Anything else, for example selected pigs without a pen, returns false.
      if (selection.getPenIds().size() == 1) {
        intent.putExtra("nl.leeo.extra.PEN_ID", (Serializable) selection.getPenIds().get(0));
        return true;
      }
      return selection.isEmpty();
    }
  });
  public final ActionInfo moveToOtherPenAction = new ActionInfo(movementCategory, "moveToOtherPen", FontAwesome.Icon.arrow_circle_up, new ActivityStarter(MovePigActivity.class) {

    // For one selected pig that is a breeding female, the sow move is validated first. An invalid
    // result shows a warning whose confirm button dismisses it and then starts the move screen
    // anyway. The method returns true as soon as the warning is shown, because the launch is
    // deferred to the dialog. super.start inside the lambda is ActivityStarter.start, so the
    // validation does not repeat.
    @Override
    public boolean start(FragmentActivity activity, PigSelection selection) {
      if (selection.getPigIds().size() == 1 && selection.getModel().breeding().females().exists()) {
        final Validator.ValidationResult validationResult = Validator.validateSowMove(selection.getModel().breeding().females().first());
        if (!validationResult.isValid()) {
          validationResult.showWarning(activity, (dialog, which) -> {
            dialog.dismiss();
            super.start(activity, selection);
          });
          return true;
        }
      }
      return super.start(activity, selection);
    }

    @Override
    protected boolean setExtras(Intent intent, PigSelection selection) {
      // Sends every pig id in the model as a primitive array under PIG_IDS. An empty selection
      // returns false, so there is never an empty move.
      if (selection.isEmpty()) {
        return false;
      }
      intent.putExtra("nl.leeo.extra.PIG_IDS", Arr.toPrimitives(selection.getModel().pluckLong("pigs", "_id")));
      return true;
    }
  });
  public final ActionInfo moveOutboundAction = new ActionInfo(movementCategory, "moveOutbound", FontAwesome.Icon.arrow_circle_up, new ActivityStarter(MovePigActivity.class) {
    @Override
    protected boolean setExtras(Intent intent, PigSelection selection) {
      if (selection.isEmpty()) {
        return false;
      }
      intent.putExtra("nl.leeo.extra.PIG_IDS", Arr.toPrimitives(selection.getModel().pluckLong("pigs", "_id")));
      return true;
    }
  });
  /**
   * A non-empty selection is passed whole as PIG_SELECTION together with QUICK_ADD; an empty one
   * opens the transport list plainly. update switches the button text between sending a transport
   * and adding to one.
   */
  public final ActionInfoWithCustomText sendTransportAction = new ActionInfoWithCustomText(movementCategory, "transport", FontAwesome.Icon.truck, new ActivityStarter(TransportListActivity.class) {
    @Override
    protected boolean setExtras(Intent intent, PigSelection selection) {
      if (!selection.isEmpty()) {
        intent.putExtra("nl.leeo.extra.PIG_SELECTION", selection);
        intent.putExtra("nl.leeo.extra.QUICK_ADD", true);
      }
      return true;
    }
  }) {

    @Override
    public void setIcon(MaterialButton button, float scale) {
      // Builds the outbound truck icon and then applies the custom text itself. This override
      // replaces ActionInfoWithCustomText.setIcon, which would otherwise have done both.
      final Drawable inDrawable = buildTransportIcon(button, scale, false);
      button.setCompoundDrawables(inDrawable, null, null, null);
      setText(button);
    }
  };
  public final ActionInfo receiveTransportAction = new ActionInfo(movementCategory, "receiveTransport", FontAwesome.Icon.truck, new ActivityStarter(ReceiveTransportActivity.class) {
    @Override
    protected boolean setExtras(Intent intent, PigSelection selection) {
      if (selection.getPenIds().size() == 1) {
        intent.putExtra("nl.leeo.extra.PEN_ID", (Serializable) selection.getPenIds().get(0));
      }
      return true;
    }
  }) {
    @Override
    public void setIcon(MaterialButton button, float scale) {
      // Same icon layout as sending, but with the inbound arrow. As a plain ActionInfo it keeps
      // the default button text.
      final Drawable inDrawable = buildTransportIcon(button, scale, true);
      button.setCompoundDrawables(inDrawable, null, null, null);
    }
  };
  public final ActionInfo balanceAction = new ActionInfo(movementCategory, "balance", FontAwesome.Icon.balance_scale, new ActivityStarter(BalanceActivity.class));

  public final CategoryInfo pigGroupsCategory = new CategoryInfo(4, "pigGroups");
  public final ActionInfo addToGroupAction = new ActionInfo(pigGroupsCategory, "addToGroup", FontAwesome.Icon.th_large, new ActivityStarter(PigGroupListActivity.class) {
    @Override
    protected boolean setExtras(Intent intent, PigSelection selection) {
      // QUICK_ADD is set even for an empty selection; only the selection extra depends on it being
      // non-empty.
      if (!selection.isEmpty()) {
        intent.putExtra("nl.leeo.extra.PIG_SELECTION", selection);
      }
      intent.putExtra("nl.leeo.extra.QUICK_ADD", true);
      return true;
    }
  });
  public final ActionInfo addToSpecifiedGroupAction = new ActionInfo(pigGroupsCategory, "addToSpecifiedGroup", FontAwesome.Icon.th_large, new ActivityStarter(PigGroupActivity.class) {
    @Override
    protected boolean setExtras(Intent intent, PigSelection selection) {
      // Both this action and renameGroupAction need exactly one selected group. update shows them
      // only in that case, and hides the generic addToGroupAction then.
      if (selection.getGroupIds().size() == 1) {
        intent.putExtra("nl.leeo.extra.PIG_GROUP_ID", (Serializable) selection.getGroupIds().get(0));
        return true;
      }
      return false;
    }
  });
  public final ActionInfo renameGroupAction = new ActionInfo(pigGroupsCategory, "renameGroup", FontAwesome.Icon.pencil_square_o, new ActivityStarter(PigGroupEditActivity.class) {
    @Override
    protected boolean setExtras(Intent intent, PigSelection selection) {
      if (selection.getGroupIds().size() == 1) {
        intent.putExtra("nl.leeo.extra.PIG_GROUP_ID", (Serializable) selection.getGroupIds().get(0));
        return true;
      }
      return false;
    }
  });

  public final CategoryInfo miscellaneousCategory = new CategoryInfo(5, "miscellaneous");
  public final ActionInfo changePigIdentifierAction = new ActionInfo(miscellaneousCategory, "changePigIdentifier", FontAwesome.Icon.dot_circle_o, new ActivityStarter(ChangePigIdentifierActivity.class) {
    @Override
    protected boolean setExtras(Intent intent, PigSelection selection) {
      // A single pig takes precedence over a single pen. Any other selection still opens the
      // screen, without extras.
      if (selection.getPigIds().size() == 1) {
        intent.putExtra("nl.leeo.extra.PIG_ID", (Serializable) selection.getPigIds().get(0));
      } else if (selection.getPenIds().size() == 1) {
        intent.putExtra("nl.leeo.extra.PEN_ID", (Serializable) selection.getPenIds().get(0));
      }
      return true;
    }
  });
  /**
   * Allotments count as used only when a pig distribution was created after the one-year cutoff.
   * update also hides the action on single-pen farms.
   */
  public final ActionInfo allotmentsAction = new ActionInfo(Model.pigDistributions.where(new Filter("createdAt").after(DateHelper.ago(1, Calendar.YEAR))).exists() ? miscellaneousCategory : unusedFeaturesCategory, "allotments", FontAwesome.Icon.exchange, new ActivityStarter(DistributionListActivity.class));
  public final ActionInfo registerAnomalyAction = new ActionInfo(Model.pigAnomalies.where(new Filter("createdAt").after(DateHelper.ago(1, Calendar.YEAR))).exists() ? miscellaneousCategory : unusedFeaturesCategory, "registerAnomaly", FontAwesome.Icon.asterisk, new PerformableActionStarter(new RegisterAnomalyAction()));
  public final ActionInfo cullAction = new ActionInfo(Model.pigCullings.where(new Filter("createdAt").after(DateHelper.ago(1, Calendar.YEAR))).exists() ? miscellaneousCategory : unusedFeaturesCategory, "cull", FontAwesome.Icon.ban, new PerformableActionStarter(new CullAction()));
  public final ActionInfo abortAction = new ActionInfo(miscellaneousCategory, "abort", FontAwesome.Icon.times, new PerformableActionStarter(new AbortionAction()));
  public final ActionInfo markAsBreedingPigAction = new ActionInfo(miscellaneousCategory, "markAsBreedingPig", FontAwesome.Icon.venus_mars, new PerformableActionStarter(new MarkAsBreedingPigAction()));
  public final ActionInfo linkSlaughterTagsAction = new ActionInfo(miscellaneousCategory, "linkSlaughterTags", FontAwesome.Icon.list_ol, new ActivityStarter(LinkSlaughterTagsActivity.class));
  public final ActionInfo addPigsAction = new ActionInfo(miscellaneousCategory, "addPigs", FontAwesome.Icon.plus_square, new ActivityStarter(AddPigsActivity.class) {
    @Override
    protected boolean setExtras(Intent intent, PigSelection selection) {
      if (selection.getPenIds().size() == 1) {
        intent.putExtra("nl.leeo.extra.PEN_ID", (Serializable) selection.getPenIds().get(0));
      }
      return true;
    }
  });
  public final ActionInfo correctErrorAction = new ActionInfo(miscellaneousCategory, "correctError", FontAwesome.Icon.warning, new ActivityStarter(ErrorCorrectionActivity.class) {
    @Override
    protected boolean setExtras(Intent intent, PigSelection selection) {
      // A single selected pen takes precedence over a model holding exactly one pig. Other
      // selections open the screen without extras.
      if (selection.getPenIds().size() == 1) {
        intent.putExtra("nl.leeo.extra.PEN_ID", (Serializable) selection.getPenIds().get(0));
      } else if (selection.getModel().count() == 1) {
        intent.putExtra("nl.leeo.extra.PIG_ID", selection.getModel().scalarLong("pigs", "_id"));
      }
      return true;
    }
  }) {

    @Override
    public void setIcon(MaterialButton button, float scale) {
      // Same badge layout as the group-weight icon, but the main warning icon takes the warning
      // color resource instead of the button's text colors.
      final Drawable dashBoard = new IconDrawable.Builder(button.getContext(), FontAwesome.Icon.warning)
              .setColorResource(R.color.warning)
              .setIconSize(scale * 0.75f)
              .setGravity(Gravity.TOP | Gravity.LEFT)
              .setPadding(0f, 0f, scale * 0.25f, scale * 0.25f)
              .build();
      final Drawable pencil = new IconDrawable.Builder(button.getContext(), FontAwesome.Icon.pencil)
              .setColor(button.getTextColors())
              .setIconSize(scale / 2)
              .setGravity(Gravity.BOTTOM | Gravity.RIGHT)
              .build();
      button.setCompoundDrawablesWithIntrinsicBounds(DrawableFactory.createBadgeDrawable(dashBoard, pencil), null, null, null);
    }
  };
  public final ActionInfo viewSurveyResultsAction = new ActionInfo(miscellaneousCategory, "viewSurveyResults", FontAwesome.Icon.file_text, new ActivityStarter(SurveyResultListActivity.class)) {
    @Override
    public void setIcon(MaterialButton button, float scale) {
      // Tints the start icon with the light_blue_300 color state list instead of the default tint.
      IconDrawableBindingAdapters.setStartIcon(button, getIcon(), scale, ContextCompat.getColorStateList(button.getContext(), R.color.light_blue_300));
    }
  };
  public final ActionInfo viewMyEventsAction = new ActionInfo(miscellaneousCategory, "viewMyRegistrations", FontAwesome.Icon.history, (activity, selection) -> {
    // Opens the event list filtered on the session's current user id. Without a current user
    // nothing starts and false is returned.
    final DbEntity user = Session.get().currentUser(activity);
    if (user != null) {
      activity.startActivity(new Intent(activity, EventListActivity.class)
              .putExtra("nl.leeo.extra.USER_ID", user.id())
      );
      return true;
    }
    return false;
  }) {
    @Override
    public void setIcon(MaterialButton button, float scale) {
      IconDrawableBindingAdapters.setStartIcon(button, getIcon(), scale, ContextCompat.getColorStateList(button.getContext(), R.color.light_blue_300));
    }
  };

  public final ActionInfo locateAction = new ActionInfo(miscellaneousCategory, "locate", FontAwesome.Icon.crosshairs, (activity, selection) -> {
    // Needs exactly one explicit pig. It returns false when that pig's row is missing. When the
    // pig has no current ear tag, it shows an error toast and still returns true, because the tap
    // was handled.
    if (selection.getPigIds().size() == 1) {
      final Pig pig = selection.getModel().first();
      if (pig == null) return false;

      final String tagNumber = pig.currentEarTagRaw();
      if (tagNumber == null) {
        LeeOToastBuilder.showError(activity, R.string.pig_cannot_locate);
        return true;
      }

      // The raw tag number reaches LocatePigDialogFragment through its arguments bundle under
      // TAG_NUMBER.
      final Bundle args = new Bundle();
      args.putString("nl.leeo.extra.TAG_NUMBER", tagNumber);
      final LocatePigDialogFragment locatePigDialog = new LocatePigDialogFragment();
      locatePigDialog.setArguments(args);
      locatePigDialog.show(activity.getSupportFragmentManager(), "LocatePigDialog");
      return true;
    }
    return false;
  });

  /**
   * The fixed set of categories built in the constructor. The allCategoriesHidden callback and the
   * dead-or-empty override in update iterate only these.
   */
  private final CategoryInfo[] categories;

  /**
   * Layers a full-size truck with a half-size arrow at the right center: arrow_right for inbound,
   * arrow_left for outbound. The arrow is colored with the button's background tint and padded at
   * the bottom by icon_padding_sm. As with the pregnancy icon, explicit bounds are needed because
   * callers use setCompoundDrawables.
   */
  static Drawable buildTransportIcon(MaterialButton button, float scale, boolean inbound) {
      final Drawable truck = new IconDrawable.Builder(button.getContext(), FontAwesome.Icon.truck)
              .setColor(button.getTextColors())
              .setIconSize(scale)
              .build();
      truck.setBounds(0, 0, truck.getIntrinsicWidth(), truck.getIntrinsicHeight());

      final IconDrawable transportIcon = new IconDrawable.Builder(button.getContext(), inbound ? FontAwesome.Icon.arrow_right : FontAwesome.Icon.arrow_left)
              .setColor(button.getBackgroundTintList())
              .setIconSize(scale / 2)
              .setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT)
              .build();
      transportIcon.setPadding(0f, 0f, 0f, button.getResources().getDimension(R.dimen.icon_padding_sm));
      final Drawable inDrawable = new LayerDrawable(new Drawable[] {truck, transportIcon});
      transportIcon.setBounds(truck.getBounds());
      inDrawable.setBounds(truck.getBounds());
      return inDrawable;
  }

  public PerformableActionListViewModel() {
    // Reproduction actions can only appear when the farm has farrowing pens or breeding pigs. This
    // is checked once per ViewModel, so data added later takes effect only in a new instance.
    mShowReproduction = Model.pens.withType("farrowing").exists() || Model.pigs.breeding().exists();

    // movementCategory and miscellaneousCategory are reached through balanceAction.category and
    // locateAction.category. The array order is the order of iteration, not the display order,
    // which comes from getOrder.
    categories = new CategoryInfo[] {
            reproductionCategory, healthCategory, registrationsCategory, balanceAction.category, pigGroupsCategory, locateAction.category, unusedFeaturesCategory
    };

    // Any category change re-evaluates every category and stops at the first one with a visible
    // action. For example, if only miscellaneous still shows something, the loop sets false when
    // it reaches it.
    final Observable.OnPropertyChangedCallback callback = new Observable.OnPropertyChangedCallback() {
      @Override
      public void onPropertyChanged(Observable observable, int i) {
        for (CategoryInfo category : categories) {
          if (category.hasVisibleItems()) {
            allCategoriesHidden.set(false);
            return;
          }
        }
        allCategoriesHidden.set(true);
      }
    };
    // Actions forward their own changes to their category, so changes to a single action's
    // visibility also reach this callback.
    for (CategoryInfo category : categories) {
      category.addOnPropertyChangedCallback(callback);
    }
  }

  public void setWeighingEnabled(boolean enabled) {
    weighingEnabled = enabled;
  }

  public void setCurrentLocation(CustomerLocation currentLocation) {
    this.currentLocation = currentLocation;
  }

  /**
   * Recomputes every action's state for the given selection and should be called whenever the
   * selection changes; a null selection is treated as an empty one. Many rules reuse the aggregate
   * counts read here, and later blocks can overwrite errors set earlier, so the order of the
   * blocks matters.
   */
  public void update(Context context, PigSelection currentSelection) {
    if (currentSelection == null) currentSelection = new PigSelection();
    final PigModel pigs = currentSelection.getModel();

    // The session is passed to the aggregate query and closed only at the end of update, after all
    // later model queries.
    final DbSession session = DbManager.startSession();
    // One aggregate query over the selected pigs. selectGroupInfo supplies the pigGroupInfo_
    // columns, and the extra selects add the average birth date, SUM(isWeaned) as the weaned
    // count, the count of non-null neuteredAt, and SUM(breedingPig).
    final Cursor cursor = pigs.selectGroupInfo()
            .select("AVG(bornOn) avgBornOn")
            .select("SUM(isWeaned) weanedCount")
            .select("COUNT(neuteredAt) neuteredCount")
            .select("SUM(breedingPig) breedingPigCount")
            .all(session);

    cursor.moveToFirst();
    final int totalCount = cursor.getInt(cursor.getColumnIndexOrThrow("pigGroupInfo_totalCount"));
    final int maleCount = cursor.getInt(cursor.getColumnIndexOrThrow("pigGroupInfo_maleCount"));
    final int femaleCount = cursor.getInt(cursor.getColumnIndexOrThrow("pigGroupInfo_femaleCount"));
    final int weanedCount = cursor.getInt(cursor.getColumnIndexOrThrow("weanedCount"));
    final int neuteredCount = cursor.getInt(cursor.getColumnIndexOrThrow("neuteredCount"));
    final int sowCount = cursor.getInt(cursor.getColumnIndexOrThrow("pigGroupInfo_sowCount"));
    final int breedingPigCount = cursor.getInt(cursor.getColumnIndexOrThrow("breedingPigCount"));
    final int diseaseCount = cursor.getInt(cursor.getColumnIndexOrThrow("pigGroupInfo_pigDiseaseCount"));
    // Read with getColumnIndex rather than getColumnIndexOrThrow. A null result skips the
    // transport-readiness block below.
    final Date avgBornOn = DbHelper.getDateFromCursor(cursor, cursor.getColumnIndex("avgBornOn"));

    // The cursor is closed right after reading; everything after this uses the local counts.
    cursor.close();
    // Set only when the aggregate counted exactly one pig. Many rules below branch on whether it
    // is null.
    final Pig singlePig = (totalCount == 1) ? pigs.first() : null;
    // True only for exactly one selected pen whose type is farrowing.
    final boolean isFarrowingPen = currentSelection.getPenIds().size() == 1
            && currentSelection.getPenModel(false).where(new Filter("pens", "type").is("farrowing")).exists();
    // May be null. Checks below treat only an explicit false as a single-pen farm, so null behaves
    // like multiple pens.
    final Boolean hasMultiplePens = AppConfiguration.hasMultiplePens().getValue();

    boolean showReproduction = mShowReproduction;
    // Birth gets an error when reproduction is off for the farm. It also gets one for a non-empty
    // selection that has no single sow, is not one farrowing pen, and is not a single female older
    // than the 200-day limit. A female with no known age passes, because the age check requires
    // age() to be non-null. An empty selection is allowed.
    if (!showReproduction || (!currentSelection.isEmpty() && sowCount != 1 && (singlePig == null || !singlePig.isFemale() || (singlePig.age() != null && singlePig.ageInDays() <= 200)) && !(currentSelection.getPenIds().size() == 1 && isFarrowingPen))) {
      registerBirthAction.setErrorText(R.string.performAction_birth_errorInvalidSelection);
    } else {
      registerBirthAction.clearError();
      // Even when the selection is allowed, a single pig whose last insemination was aborted after
      // the 107-day cutoff gets the aborted error.
      if (singlePig != null) {
        final Insemination insemination = singlePig.lastInsemination();
        if (insemination != null && insemination.isAborted() && insemination.abortedAt().after(DateHelper.ago(107, Calendar.DAY_OF_YEAR))) {
          registerBirthAction.setErrorText(R.string.performAction_birth_errorAborted);
        }
      }
    }

    // Selections containing pens or rooms, other than one farrowing pen, keep reproduction only if
    // one of their pens is of type breeding, farrowing or gestation. The birth error above is
    // decided before this narrowing.
    if (showReproduction && !((currentSelection.getPenIds().isEmpty() && currentSelection.getRoomIds().isEmpty()) || isFarrowingPen)) {
      showReproduction = currentSelection.getPenModel(true).where(new Filter("pens", "type").in(new String[] {"breeding", "farrowing", "gestation"})).exists();
    }

    if (showReproduction) {
      // A single pig that is not a breeding sow and is either not female or a female of known age
      // up to 220 days.
      final boolean isMaleOrYoungPig = singlePig != null && !singlePig.isBreedingSow() && (!singlePig.isFemale() || (singlePig.age() != null && singlePig.ageInDays() <= 220));

      reproductionCategory.setHidden(false);
      // Only a priority of 0 is left untouched. For example, one sow with 12 suckling piglets in a
      // non-farrowing pen that includes males gives unweanedCount 12 and maleCount above 0, so
      // priority 3. One breeding sow alone gets 1. A group of weaned gilts with no pen selected
      // gets 2.
      if (reproductionCategory.priority != 0) {
        if (!isFarrowingPen) {
          final int unweanedCount = totalCount - weanedCount;
          if ((unweanedCount == 1 && sowCount == 1) || (singlePig != null && (singlePig.isBreedingSow() || !singlePig.isWeaned()))) {
            reproductionCategory.setPriority(1);
          } else if (unweanedCount == 0 && maleCount == 0 && (currentSelection.getPenIds().isEmpty() || !currentSelection.getPenModel(true).where(new Filter("pens", "type").is("finisher")).exists())) {
            reproductionCategory.setPriority(2);
          } else {
            reproductionCategory.setPriority(3);
          }
        } else {
          reproductionCategory.setPriority(1);
        }
      }

      // Insemination is allowed for an empty selection, any selection containing sows, or a single
      // pig that is not male or young. Pregnancy check and abort then need an eligible
      // insemination. For groups, that means any pig inseminated after the 120-day cutoff with no
      // abort and no litter. For a single pig it depends on its last insemination.
      if (currentSelection.isEmpty() || sowCount > 0 || (singlePig != null && !isMaleOrYoungPig)) {
        inseminationAction.clearError();
        if (singlePig == null) {
          if (currentSelection.isEmpty() || currentSelection.getModel().innerJoin("inseminations", "sowId", "pigs", "_id")
                  .where(new Filter("inseminations", "inseminatedOn").afterUtcDate(DateHelper.ago(120, Calendar.DAY_OF_YEAR)),
                          new Filter("inseminations", "abortedAt").is(null),
                          new Filter("inseminations", "litterBornOn").is(null)).exists()) {
            pregnancyCheckAction.clearError();
            abortAction.clearError();
          } else {
            pregnancyCheckAction.setErrorText(R.string.performAction_noEligiblePigs);
            abortAction.setErrorText(R.string.performAction_noEligiblePigs);
          }
        } else {
          // The single-pig checks use the 121-day cutoff and the first failing reason wins: not
          // inseminated, too old, aborted, offspring already born.
          final Insemination insemination = singlePig.lastInsemination();
          if (insemination == null) {
            pregnancyCheckAction.setErrorText(R.string.pig_is_not_inseminated);
            abortAction.setErrorText(R.string.pig_is_not_inseminated);
          } else if (insemination.inseminatedOn().before(DateHelper.ago(121, Calendar.DAY_OF_YEAR))) {
            pregnancyCheckAction.setErrorText(R.string.pig_is_not_recently_inseminated);
            abortAction.setErrorText(R.string.pig_is_not_recently_inseminated);
          } else if (insemination.isAborted()) {
            pregnancyCheckAction.setErrorText(R.string.performAction_birth_errorAborted);
            abortAction.setErrorText(R.string.performAction_birth_errorAborted);
          } else if (insemination.hasProducedOffspring()) {
            pregnancyCheckAction.setErrorText(R.string.birth_already_registered);
            abortAction.setErrorText(R.string.birth_already_registered);
          }
        }
      } else {
        // When insemination is not allowed, all three actions get the same reason, whichever
        // matches first: several pigs without sows, male, not weaned, otherwise not a sow.
        if (singlePig == null) {
          inseminationAction.setErrorText(R.string.performAction_insemination_errorNoSows);
          pregnancyCheckAction.setErrorText(R.string.performAction_pregnancyCheck_errorNoSows);
          abortAction.setErrorText(R.string.performAction_abort_errorNoSows);
        } else if (singlePig.isMale()) {
          inseminationAction.setErrorText(R.string.pig_is_male);
          pregnancyCheckAction.setErrorText(R.string.pig_is_male);
          abortAction.setErrorText(R.string.pig_is_male);
        } else if (!singlePig.isWeaned()) {
          inseminationAction.setErrorText(R.string.pig_not_weaned);
          pregnancyCheckAction.setErrorText(R.string.pig_not_weaned);
          abortAction.setErrorText(R.string.pig_not_weaned);
        } else {
          inseminationAction.setErrorText(R.string.performAction_insemination_errorPigNotSow);
          pregnancyCheckAction.setErrorText(R.string.performAction_insemination_errorPigNotSow);
          abortAction.setErrorText(R.string.performAction_insemination_errorPigNotSow);
        }
      }

      // On a farm explicitly known to have a single pen, weaning and incoming adoption are hidden
      // outright.
      if (hasMultiplePens != null && !hasMultiplePens) {
        weanAction.setHidden(true);
        incomingAdoptionAction.setHidden(true);
      } else {
        weanAction.setHidden(false);
        incomingAdoptionAction.setHidden(false);

        // Weaning is checked only for an empty selection, one pen, or explicit pigs. For example,
        // a pen of 10 pigs that are all weaned gets the already-performed error, while one weaned
        // pig gets the single-pig wording. A breeding sow is exempt from that check but needs
        // suckling pigs in her current pen.
        if (currentSelection.isEmpty() || currentSelection.getPenIds().size() == 1 || !currentSelection.getPigIds().isEmpty()) {
          if (!currentSelection.isEmpty() && weanedCount >= totalCount && (singlePig == null || !singlePig.isBreedingSow())) {
            if (totalCount == 1) {
              weanAction.setErrorText(R.string.pig_already_weaned);
            } else {
              weanAction.setErrorText(R.string.performAction_weaning_errorAlreadyPerformed);
            }
          } else if (singlePig != null && singlePig.isBreedingSow() && (singlePig.currentPenId() == null || !singlePig.currentPen().pigs().suckling().exists())) {
            weanAction.setErrorText(R.string.performAction_weaning_errorSowHasNoUnweanedPigs);
          } else {
            weanAction.clearError();
          }
        } else {
          weanAction.setErrorText(R.string.performAction_weaning_errorInvalidSelection);
        }

        // For a single pig the checks run in order: male, not weaned, not a breeding sow, no known
        // pen, pen not farrowing. For one farrowing pen, exactly one sow is required, and zero or
        // several sows get separate errors. Any other selection is invalid.
        if (currentSelection.isEmpty()) {
          incomingAdoptionAction.clearError();
        } else {
          if (singlePig != null) {
            if (singlePig.isMale()) {
              incomingAdoptionAction.setErrorText(R.string.pig_is_male);
            } else if (!singlePig.isWeaned()) {
              incomingAdoptionAction.setErrorText(R.string.pig_not_weaned);
            } else if (!singlePig.isBreedingSow()) {
              incomingAdoptionAction.setErrorText(R.string.performAction_adoption_errorPigNotSow);
            } else if (singlePig.currentPenId() == null) {
              incomingAdoptionAction.setErrorText(R.string.pig_location_unknown);
            } else if (!"farrowing".equals(singlePig.currentPen().type())) {
              incomingAdoptionAction.setErrorText(R.string.pig_is_not_in_farrowing_pen);
            } else {
              incomingAdoptionAction.clearError();
            }
          } else if (isFarrowingPen) {
            if (sowCount == 1) {
              incomingAdoptionAction.clearError();
            } else if (sowCount > 1) {
              incomingAdoptionAction.setErrorText(R.string.performAction_adoption_errorMultipleSows);
            } else {
              incomingAdoptionAction.setErrorText(R.string.performAction_adoption_errorNoSows);
            }
          } else {
            incomingAdoptionAction.setErrorText(R.string.performAction_adoption_errorInvalidSelection);
          }
        }

        // When incoming adoption is usable, it moves to order 0 if the sow's current pen, or the
        // selected pigs, contain a pig born after the 5-day cutoff; otherwise it gets order 2. A
        // Pen with only its id set is enough to query its pigs.
        if (!incomingAdoptionAction.hasError() && !currentSelection.isEmpty()) {
          final DbModel currentPigs;
          if (singlePig != null) {
            final Long currentPenId = singlePig.currentPenId();
            if (currentPenId == null) {
              currentPigs = null;
            } else {
              final Pen pen = new Pen();
              pen.setId(currentPenId);
              currentPigs = pen.pigs();
            }
          } else {
            currentPigs = currentSelection.getModel();
          }
          incomingAdoptionAction.setOrderInCategory(currentPigs == null || !currentPigs.where(
                  new Filter("pigs", "bornOn").afterUtcDate(DateHelper.ago(5, Calendar.DAY_OF_YEAR))).exists() ? 2 : 0);
        }
      }

      // Adopting piglets needs at least one pig and no weaned ones. A single piglet that is at
      // most 5 days old moves it to order 0. Selections with weaned pigs get a single-pig or
      // multi-pig error.
      if (totalCount == 0) {
        adoptPigletAction.setHidden(true);
      } else {
        adoptPigletAction.setHidden(false);
        if (totalCount > 0 && weanedCount == 0) {
          adoptPigletAction.clearError();
          adoptPigletAction.setOrderInCategory(singlePig == null || singlePig.ageInDays() == null || singlePig.ageInDays() > 5 ? 2 : 0);
        } else if (totalCount == 1) {
          adoptPigletAction.setErrorText(R.string.pig_already_weaned);
        } else {
          adoptPigletAction.setErrorText(R.string.performAction_errorWeanedPigs);
        }
      }

      // Resets the base order of the main reproduction actions to 2 on each update, before the
      // single-sow timeline below may override them.
      inseminationAction.setOrderInCategory(2);
      pregnancyCheckAction.setOrderInCategory(2);
      abortAction.setOrderInCategory(2);
      registerBirthAction.setOrderInCategory(2);
      weanAction.setOrderInCategory(2);

      if (singlePig != null && singlePig.isBreedingSow()) {
        final Insemination insemination = singlePig.lastInsemination();
        // successful is compared to false with Obj.equals, so a null outcome still counts as a
        // possibly pregnant sow. Against the 100-day and 20-day cutoffs: an older insemination
        // puts birth first; one in between puts the pregnancy check first; a recent one puts
        // insemination first.
        if (insemination != null && insemination.litterBornOn() == null && !Obj.equals(insemination.successful(), false)) {
          if (insemination.inseminatedOn().before(DateHelper.ago(100, Calendar.DAY_OF_MONTH))) {
            registerBirthAction.setOrderInCategory(0);
          } else if (insemination.inseminatedOn().before(DateHelper.ago(20, Calendar.DAY_OF_MONTH))) {
            pregnancyCheckAction.setOrderInCategory(0);
            inseminationAction.setOrderInCategory(1);
            registerBirthAction.setOrderInCategory(3);
            abortAction.setOrderInCategory(3);
          } else {
            inseminationAction.setOrderInCategory(0);
            pregnancyCheckAction.setOrderInCategory(3);
            registerBirthAction.setOrderInCategory(3);
            abortAction.setOrderInCategory(3);
          }
        } else if (insemination != null && insemination.litterBornOn() != null && insemination.litterBornOn().after(DateHelper.ago(7, Calendar.DAY_OF_MONTH))) {
          registerBirthAction.setOrderInCategory(1);
          inseminationAction.setOrderInCategory(3);
        }
      }
    } else {
      reproductionCategory.setHidden(true);
    }

    // Integer division sets the threshold. For 25 pigs, 25 / 10 = 2, so two diseased pigs raise
    // health to priority 1. For 5 pigs the threshold is 0, so any diseased pig does.
    if (healthCategory.priority != 0) {
      if (diseaseCount > 0 && diseaseCount >= totalCount / 10) {
        healthCategory.setPriority(1);
      } else {
        healthCategory.setPriority(2);
      }
    }

    // Moves are hidden on single-pen farms. Without selected pens, inbound moves show only for an
    // empty selection, and moving to another pen needs explicit pigs that are all weaned. With
    // pens selected, outbound is offered, and inbound needs exactly one pen.
    if (hasMultiplePens != null && !hasMultiplePens) {
      moveInboundAction.setHidden(true);
      moveOutboundAction.setHidden(true);
      moveToOtherPenAction.setHidden(true);
    } else if (currentSelection.getPenIds().size() == 0) {
      if (currentSelection.isEmpty()) {
        moveInboundAction.clearError();
        moveInboundAction.setHidden(false);
      } else {
        moveInboundAction.setHidden(true);
      }
      moveOutboundAction.setHidden(true);
      if (currentSelection.getPigIds().isEmpty()) {
        moveToOtherPenAction.setHidden(true);
      } else if (totalCount - weanedCount == 0) {
        moveToOtherPenAction.clearError();
      } else {
        moveToOtherPenAction.setErrorText(totalCount == 1 ? R.string.pig_not_weaned : R.string.performAction_moveToOtherPen_errorPigsNotWeaned);
      }
    } else {
      if (currentSelection.getPenIds().size() == 1) {
        moveInboundAction.setHidden(false);
        moveInboundAction.clearError();
      } else {
        moveInboundAction.setErrorText(R.string.performAction_moveInbound_errorMultiplePens);
      }
      moveOutboundAction.clearError();
      moveOutboundAction.setHidden(false);
      moveToOtherPenAction.setHidden(true);
    }

    // One selected group swaps the generic add-to-group action for the group-specific add and
    // rename actions.
    if (currentSelection.getGroupIds().size() == 1) {
      addToGroupAction.setHidden(true);
      addToSpecifiedGroupAction.setHidden(false);
      renameGroupAction.setHidden(false);
    } else {
      addToGroupAction.setHidden(false);
      addToSpecifiedGroupAction.setHidden(true);
      renameGroupAction.setHidden(true);
    }

    // The external health app is looked up for the session's current location, not for the
    // selection. When one exists it replaces the built-in drug, disease and precautionary actions
    // and sets its own button text. It needs one pig, pen, room or group.
    final HealthRegistrationApp app = HealthFacade.getExternalImplementation(context, Session.get().currentLocation(context));
    if (app != null) {
      externalHealthImplementationAction.setText(app.getTextResId());
      externalHealthImplementationAction.setHidden(false);
      if (totalCount == 1 || currentSelection.getPenIds().size() == 1 || currentSelection.getRoomIds().size() == 1 || currentSelection.getGroupIds().size() == 1) {
        externalHealthImplementationAction.clearError();
      } else {
        externalHealthImplementationAction.setErrorText(R.string.performAction_externalHealthImplementation_errorInvalidSelection);
      }
      administerDrugsAction.setHidden(true);
      registerDiseaseAction.setHidden(true);
      precautionaryTreatmentAction.setHidden(true);
    } else {
      externalHealthImplementationAction.setHidden(true);
      administerDrugsAction.setHidden(false);
      administerDrugsAction.clearError();

      if (Model.diseases.exists()) {
        registerDiseaseAction.clearError();
      } else {
        registerDiseaseAction.setErrorText(R.string.performAction_registerDisease_errorNoDiseases);
      }
      if (Model.treatments.precautionary().exists()) {
        precautionaryTreatmentAction.clearError();
      } else {
        precautionaryTreatmentAction.setErrorText(R.string.performAction_precautionaryTreatment_errorNoTreatments);
      }
    }
    reportDeathAction.clearError();

    // The single-pig and multi-pig weight actions are mutually exclusive by totalCount. The single
    // one shows full progress when the pig has a recent weight and empty progress otherwise.
    if (weighingEnabled) {
      addWeightAction.setHidden(totalCount != 1);
      addWeightsAction.setHidden(totalCount == 1);
      if (totalCount == 1) {
        addWeightAction.clearError();
        if (currentSelection.getModel().withRecentWeight().exists()) {
          addWeightAction.setProgress(1.0f);
        } else {
          addWeightAction.setProgress(0.0f);
        }
      } else {
        addWeightsAction.clearError();
        if (currentSelection.getPenIds().size() == 1 && totalCount > 0) {
          // Progress is rounded to whole percent. For example, 7 of 9 pigs with a recent weight
          // gives round(77.78) = 78, then 0.78. Without a single pen, progress is null and the
          // badge is left unchanged.
          addWeightsAction.setProgress(Math.round(currentSelection.getModel().withRecentWeight().count() * 100f / totalCount) / 100f);
        } else {
          addWeightsAction.setProgress(null);
        }
      }
      // Group weighing needs one pen or one group holding more than one pig.
      if (currentSelection.getPenIds().size() == 1 || currentSelection.getGroupIds().size() == 1) {
        if (totalCount > 1) {
          addGroupWeightAction.clearError();
        } else {
          addGroupWeightAction.setErrorText(R.string.performAction_addGroupWeight_errorNotEnoughPigs);
        }
      } else {
        addGroupWeightAction.setErrorText(R.string.performAction_addGroupWeight_errorInvalidSelection);
      }
    } else {
      addWeightAction.setErrorText(R.string.performAction_errorWeighingDisabled);
      addWeightsAction.setErrorText(R.string.performAction_errorWeighingDisabled);
      addGroupWeightAction.setErrorText(R.string.performAction_errorWeighingDisabled);
    }

    // With survey forms available, the survey action moves up to order 2 once any result exists;
    // otherwise it stays at 3. Without forms it gets an error.
    if (Model.surveyForms.exists()) {
      surveyAction.setHidden(false);
      surveyAction.clearError();
      surveyAction.setOrderInCategory(Model.surveyResults.exists() ? 2 : 3);
    } else {
      surveyAction.setErrorText(R.string.performAction_surveys_errorNoSurveyForms);
    }

    if (showReproduction) {
      registerHeatAction.setHidden(false);
      // The first matching reason wins: single male, unweaned pigs, no females, only sows (no
      // gilts). Passing these with pigs selected means gilts are present, so order 3 only applies
      // when totalCount is 0.
      if (totalCount == 1 && maleCount == 1) {
        registerHeatAction.setErrorText(R.string.pig_is_male);
      } else if (totalCount - weanedCount > 0) {
        registerHeatAction.setErrorText(R.string.performAction_errorUnweanedPigs);
      } else if (totalCount > 0 && femaleCount == 0) {
        registerHeatAction.setErrorText(R.string.performAction_registerHeat_errorNoFemales);
      } else if (totalCount > 0 && femaleCount - sowCount == 0) {
        registerHeatAction.setErrorText(R.string.performAction_registerHeat_errorNoGilts);
      } else {
        registerHeatAction.clearError();
        registerHeatAction.setOrderInCategory(femaleCount - sowCount == 0 ? 3 : 2);
      }

      neuterAction.setHidden(false);
      // For pens, rooms or groups, only males count. For example, 8 pigs with 4 males, all 4
      // neutered, gives neuteredCount >= maleCount, so the already-performed error. Explicit pig
      // selections fail only when every pig is neutered.
      if (totalCount > 0 && currentSelection.getPigIds().isEmpty() && maleCount == 0) {
        neuterAction.setErrorText(R.string.performAction_neuter_errorNoMales);
      } else if (totalCount > 0 && (neuteredCount >= totalCount || (currentSelection.getPigIds().isEmpty() && neuteredCount >= maleCount))) {
        if (totalCount == 1) {
          neuterAction.setErrorText(R.string.neuter_error_already_full_neuter);
        } else {
          neuterAction.setErrorText(R.string.performAction_neuter_errorAlreadyPerformed);
        }
      } else {
        neuterAction.clearError();
        // Neutering is promoted when the selection has unneutered males and the farm has ever
        // recorded a neutering: order 0 for groups, 2 for a single pig. Otherwise it gets order 3.
        if (maleCount != 0 && neuteredCount < maleCount
                && Model.pigs.whereAny(new Filter("neuteredAt").not().nil(), new Filter("partiallyNeuteredAt").not().nil()).exists()) {
          if (totalCount <= 1) {
            neuterAction.setOrderInCategory(2);
          } else {
            neuterAction.setOrderInCategory(0);
          }
        } else {
          neuterAction.setOrderInCategory(3);
        }
      }
    } else {
      registerHeatAction.setHidden(true);
      neuterAction.setHidden(true);
    }

    // Feed registration shows for an empty selection or exactly one pen. For a pen it needs a
    // feeder in that pen, and the error tells apart "none in this pen" from "no feeders at all".
    if (currentSelection.isEmpty()) {
      feedRegistrationAction.setHidden(false);
      if (Model.feeders.exists()) {
        feedRegistrationAction.clearError();
      } else {
        feedRegistrationAction.setErrorText(R.string.performAction_feedRegistration_errorNoFeeders);
      }
    } else if (currentSelection.getPenIds().size() == 1) {
      final FeederModel feeders = Model.feeders;
      if (feeders.forPen((Long) currentSelection.getPenIds().get(0)).exists()) {
        feedRegistrationAction.clearError();
      } else if (feeders.exists()) {
        feedRegistrationAction.setErrorText(R.string.performAction_feedRegistration_errorNoFeederInPen);
      } else {
        feedRegistrationAction.setErrorText(R.string.performAction_feedRegistration_errorNoFeeders);
      }
    } else {
      feedRegistrationAction.setHidden(true);
    }

    if (Model.cullReasons.exists()) {
      cullAction.clearError();
    } else {
      cullAction.setErrorText(R.string.performAction_cull_errorNoCullReasons);
    }

    if (Model.anomalies.exists()) {
      registerAnomalyAction.clearError();
    } else {
      registerAnomalyAction.setErrorText(R.string.performAction_registerAnomaly_errorNoAnomalies);
    }

    if (showReproduction) {
      markAsBreedingPigAction.setHidden(false);
      // Marking as breeding pig is pointless when every pig is already a breeding pig or still
      // unweaned. For example, 10 pigs with 4 breeding and 6 unweaned gives 4 + 6 >= 10, so the
      // error.
      if (!currentSelection.isEmpty() && breedingPigCount + (totalCount - weanedCount) >= totalCount) {
        if (totalCount == 1) {
          markAsBreedingPigAction.setErrorText(R.string.pig_actionAlreadyPerformed);
        } else {
          markAsBreedingPigAction.setErrorText(R.string.performAction_markAsBreedingPig_errorAlreadyPerformed);
        }
      } else {
        markAsBreedingPigAction.clearError();
      }
    } else {
      markAsBreedingPigAction.setHidden(true);
    }

    if (currentSelection.isEmpty() || totalCount == 1) {
      addFatThicknessAction.clearError();
    } else {
      addFatThicknessAction.setErrorText(R.string.performAction_addFatThickness_errorInvalidSelection);
    }

    // Locating is visible only when exactly one pig was selected explicitly and it also exists in
    // the aggregate.
    locateAction.setHidden(!(currentSelection.getPigIds().size() == 1 && totalCount == 1));

    // These actions have their errors cleared on every run; only the dead-or-empty override below
    // can set one again.
    moveOutboundAction.clearError();
    sendTransportAction.clearError();
    addToGroupAction.clearError();
    addToSpecifiedGroupAction.clearError();

    sendTransportAction.setText(currentSelection.isEmpty() ? R.string.performAction_sendTransport : R.string.addToTransport);
    // An empty selection shows the farm-wide tools, with vaccinations hidden in production builds.
    // A selection hides them and keeps only the actions tied to one pen or one pig.
    if (currentSelection.isEmpty()) {
      receiveTransportAction.setHidden(false);
      balanceAction.setHidden(false);
      vaccinationsAction.setHidden(App.isProductionBuild());
      linkSlaughterTagsAction.setHidden(false);
      allotmentsAction.setHidden(hasMultiplePens != null && !hasMultiplePens);
      changePigIdentifierAction.setHidden(false);
      addPigsAction.setHidden(false);
      correctErrorAction.setHidden(false);
      viewSurveyResultsAction.setHidden(false);
      viewMyEventsAction.setHidden(false);
    } else {
      receiveTransportAction.setHidden(currentSelection.getPenIds().size() != 1);
      if (isFarrowingPen) {
        receiveTransportAction.setErrorText(R.string.performAction_receiveTransport_errorFarrowingPen);
      } else {
        receiveTransportAction.clearError();
      }
      balanceAction.setHidden(true);
      vaccinationsAction.setHidden(true);
      linkSlaughterTagsAction.setHidden(true);
      allotmentsAction.setHidden(true);
      addPigsAction.setHidden(currentSelection.getPenIds().size() != 1);
      changePigIdentifierAction.setHidden(totalCount != 1 && currentSelection.getPenIds().size() != 1);
      correctErrorAction.setHidden(totalCount != 1 && currentSelection.getPenIds().size() != 1);
      viewSurveyResultsAction.setHidden(true);
      viewMyEventsAction.setHidden(true);
    }

    // Runs after all other rules because it overwrites their errors. When the selection matches no
    // pigs, for example an empty pen, or holds one dead pig, every action outside the allowed
    // types gets the same error. unusedFeaturesCategory is included in this loop.
    if ((totalCount == 0 && !currentSelection.isEmpty()) || (singlePig != null && singlePig.isDead())) {
      final String[] enabledActionTypes;
      final int errorResId;
      if (singlePig == null) {
        // Priority 0 gives the movement category the lowest getOrder, so its inbound move heads
        // the list for an empty pen.
        movementCategory.setPriority(0);
        enabledActionTypes = new String[] { surveyAction.type, addNoteAction.type, correctErrorAction.type, moveInboundAction.type };
        errorResId = R.string.performAction_errorSelectionEmpty;
      } else {
        enabledActionTypes = new String[] { surveyAction.type, addNoteAction.type, correctErrorAction.type, locateAction.type };
        errorResId = R.string.pig_is_dead;
      }
      for (CategoryInfo category : categories) {
        for (ActionInfo action : (List<ActionInfo>) category.actions) {
          if (!Arr.contains(enabledActionTypes, action.type)) {
            action.setErrorText(errorResId);
          }
        }
      }
    } else {
      movementCategory.setPriority(2);
    }

    // Only selections without breeding pigs and without unweaned pigs are considered. They count
    // as ready when their average birth date is older than six months. Otherwise they are compared
    // with the average birth date of the oldest quarter of fattening pigs.
    if (breedingPigCount == 0 && totalCount - weanedCount == 0 && avgBornOn != null) {
      boolean readyForTransport = avgBornOn.before(DateHelper.ago(6, Calendar.MONTH));
      if (!readyForTransport) {
        // Compare with the average birth date of the oldest quarter of non-breeding pigs
        PigModel fatteningPigs = new PigModel(new Select()
                .where(new Filter("pigs", "breedingPig").is(Boolean.FALSE),
                        new Filter("pigs", "bornOn").not().nil()));
        if (currentLocation != null) {
          fatteningPigs = fatteningPigs.filterOnLocation(currentLocation.id());
        }
        final Queryable bornOnDates = fatteningPigs.select("pigs", false, new String[] {"bornOn"})
                .order("bornOn", Order.Ascending);
        // The inner query sorts birth dates ascending and limits them to COUNT(*) / 4 rows. For
        // example, 40 fattening pigs keep the 10 oldest, and their average date is the cutoff.
        // Fewer than 4 pigs gives a limit of 0 and no average, so lastTransport is null and the
        // selection is not ready.
        final Date lastTransport = new Select()
                .from("(" + bornOnDates.toSql(true) + " LIMIT (" + fatteningPigs.select("COUNT(*) / 4").toSql(true) + "))")
                .scalarDate("AVG(bornOn)");
        readyForTransport = lastTransport != null && avgBornOn.before(lastTransport);
      }
      // Readiness raises movement to priority 1 and puts sending a transport first in its
      // category.
      if (readyForTransport) {
        movementCategory.setPriority(1);
        sendTransportAction.setOrderInCategory(0);
      }
    }

    session.close();
  }

  public LiveData getSearchQuery() {
    return searchQuery;
  }

  public void setSearchQuery(String searchQuery) {
    this.searchQuery.setValue(searchQuery);
  }

  public ObservableBoolean getAllCategoriesHidden() {
    return allCategoriesHidden;
  }

  public CategoryInfo[] getCategories() {
    return categories;
  }

  /**
   * Observable category whose sort key combines a changeable priority with its fixed order. It
   * owns the list of its actions and forwards their change notifications to its own observers.
   */
  public static class CategoryInfo extends BaseObservable {

    private final int order;
    private final String type;
    private final List actions = new ArrayList();
    /**
     * Lower values sort earlier; update uses 0 to 3.
     */
    private int priority = 2;
    private boolean hidden = false;
    /**
     * Cleared while the category notifies all its actions itself, so their callbacks do not each
     * re-notify the category.
     */
    private boolean bubbleUpActionEvents = true;

    CategoryInfo(int order, String type) {
      this.order = order;
      this.type = type;
    }

    public String getType() {
      return type;
    }

    /**
     * For example, priority 1 and order 1 give (100 + 1) * 100 = 10100. The factor of 100 leaves
     * room for the action's own offset from getOrder.
     */
    public int getOrder() {
      return (priority * 100 + order) * 100;
    }

    /**
     * All actions are notified too, because their getOrder includes this value.
     */
    public void setPriority(int priority) {
      if (this.priority != priority) {
        this.priority = priority;
        notifyChange(true);
      }
    }

    public boolean isHidden() {
      return hidden;
    }

    /**
     * All actions are notified because isVisible depends on the category being hidden.
     */
    public void setHidden(boolean hidden) {
      if (this.hidden != hidden) {
        this.hidden = hidden;
        notifyChange(true);
      }
    }

    @Override
    public void notifyChange() {
      super.notifyChange();
    }

    /**
     * With actions true, each action notifies with bubbling off, and then the category sends one
     * notification of its own. Bubbling is switched back on before that final notification.
     */
    public void notifyChange(boolean actions) {
      if (actions) {
        bubbleUpActionEvents = false;
        for (ActionInfo action : (List<ActionInfo>) this.actions) {
          action.notifyChange();
        }
        bubbleUpActionEvents = true;
      }
      super.notifyChange();
    }

    /**
     * False for a hidden category; otherwise true when any action passes isVisible, which also
     * covers search status and errors.
     */
    public boolean hasVisibleItems() {
      if (isHidden()) return false;

      for (ActionInfo action : (List<ActionInfo>) actions) {
        if (action.isVisible()) return true;
      }
      return false;
    }

    public void addAction(ActionInfo action) {
      actions.add(action);
      action.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable observable, int i) {
          // Only changes from actions still in this list are forwarded, and not during
          // notifyChange(true).
          if (bubbleUpActionEvents && observable instanceof ActionInfo && actions.contains(observable)) {
            notifyChange();
          }
        }
      });
    }

    /**
     * Returns the live list, so callers see actions added later.
     */
    public List getActions() {
      return actions;
    }
  }

  /**
   * Observable state of one button: order within its category, hidden flag, error text and search
   * status. Each setter notifies only when the value actually changes.
   */
  public static class ActionInfo extends BaseObservable {
    private int orderInCategory = 2;
    /**
     * 0 means no search verdict, 1 forces the action visible even with an error, and other values
     * hide it.
     */
    private int searchStatus = 0;
    /**
     * A string resource id; null means the action has no error.
     */
    private Integer errorTextResId = null;
    private boolean hidden = false;

    private final CategoryInfo category;
    private final String type;
    private final FontAwesome.Icon icon;
    private final ActionStarter starter;

    ActionInfo(CategoryInfo category, String type, FontAwesome.Icon icon, ActionStarter starter) {
      this.category = category;
      this.type = type;
      this.icon = icon;
      this.starter = starter;
      category.addAction(this);
    }

    public FontAwesome.Icon getIcon() {
      return icon;
    }

    public void setIcon(MaterialButton button, float scale) {
      IconDrawableBindingAdapters.setStartIcon(button, getIcon(), scale, null);
    }

    public String getType() {
        return type;
    }

    public void setOrderInCategory(int order) {
      if (orderInCategory != order) {
        this.orderInCategory = order;
        notifyChange();
      }
    }

    /**
     * An error overrides the in-category order with 3. For example, in a category with order
     * 10100, order 0 gives 10100 but an error gives 10103.
     */
    public int getOrder() {
      return category.getOrder() + (hasError() ? 3 : orderInCategory);
    }

    public void setHidden(boolean hidden) {
      if (this.hidden != hidden) {
        this.hidden = hidden;
        notifyChange();
      }
    }

    /**
     * For example, with no search an action with an error is hidden; with searchStatus 1 it shows
     * anyway. A hidden flag or hidden category always wins.
     */
    public boolean isVisible() {
      return !category.isHidden() && !hidden && (searchStatus == 1 || (searchStatus == 0 && !hasError()));
    }

    public CharSequence getError(Resources resources) {
      if (errorTextResId != null) {
        return resources.getText(errorTextResId);
      }
      return null;
    }

    public void setErrorText(int errorTextResId) {
      // The null check comes first, so the Integer is unboxed for comparison only when it is set.
      if (this.errorTextResId == null || this.errorTextResId != errorTextResId) {
        this.errorTextResId = errorTextResId;
        notifyChange();
      }
    }

    public void clearError() {
      if (this.errorTextResId != null) {
        this.errorTextResId = null;
        notifyChange();
      }
    }

    public boolean hasError() {
      return this.errorTextResId != null;
    }

    public void setSearchStatus(int searchStatus) {
      if (this.searchStatus != searchStatus) {
        this.searchStatus = searchStatus;
        notifyChange();
      }
    }

    /**
     * Returns false when no starter is set. Otherwise returns whatever the starter reports about
     * starting.
     */
    public boolean start(FragmentActivity activity, PigSelection selection) {
      if (starter != null) return starter.start(activity, selection);
      return false;
    }
  }
  /**
   * Adds a progress indicator at the end of the button next to the normal start icon.
   */
  public static class ActionInfoWithProgress extends ActionInfo {

    private Float progress;

    ActionInfoWithProgress(CategoryInfo category, String type, FontAwesome.Icon icon, ActionStarter starter) {
      super(category, type, icon, starter);
    }

    /**
     * Does not notify, so the new value shows the next time setIcon runs.
     */
    public void setProgress(Float progress) {
      this.progress = progress;
    }

    @Override
    public void setIcon(MaterialButton button, float scale) {
      // A null progress leaves the end drawable as it is. A value of 0 or less removes it, 1 or
      // more shows a check, and values in between show a percentage badge, for example 0.78 as
      // 78%.
      if (this.progress != null) {
        Drawable drawable;
        if (this.progress <= 0.0f) {
          drawable = null;
        } else if (this.progress >= 1.0f) {
          drawable = new IconDrawable.Builder(button.getContext(), FontAwesome.Icon.check_circle)
                  .setColor(button.getTextColors())
                  .setIconSizeDimen(R.dimen.icon_size_sm)
                  .build();
        } else {
          final BadgeDrawable badgeDrawable = new BadgeDrawable(button.getContext(), NumberFormat.getPercentInstance().format(progress));
          badgeDrawable.setColor(button.getTextColors().getDefaultColor());
          badgeDrawable.setTextColor(ContextCompat.getColor(button.getContext(), R.color.success_normal));
          badgeDrawable.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12f, button.getResources().getDisplayMetrics()));
          drawable = badgeDrawable;
        }
        if (drawable != null) {
          drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        // Copies the current compound drawables and replaces only the end slot; the start icon is
        // then set by the superclass.
        final Drawable[] bounds = button.getCompoundDrawables();
        bounds[2] = drawable;
        button.setCompoundDrawables(bounds[0], bounds[1], bounds[2], bounds[3]);
      }

      super.setIcon(button, scale);
    }
  }

  /**
   * Lets update swap the button label at runtime by resource id.
   */
  public static class ActionInfoWithCustomText extends ActionInfo {

    /**
     * 0 means no text, so setText clears the label.
     */
    private int mText;

    ActionInfoWithCustomText(CategoryInfo category, String type, FontAwesome.Icon icon, ActionStarter starter) {
      super(category, type, icon, starter);
    }

    @Override
    public void setIcon(MaterialButton button, float scale) {
      super.setIcon(button, scale);
      setText(button);
    }

    protected void setText(MaterialButton button) {
      if (mText != 0) {
        button.setText(mText);
      } else {
        button.setText(null);
      }
    }

    public void setText(int textResId) {
      if (mText != textResId) {
        mText = textResId;
        notifyChange();
      }
    }
  }


  /**
   * Starts an action by handing it to the activity-scoped PerformableActionViewModel and
   * navigating to the first step of the shared flow.
   */
  private static class PerformableActionStarter implements ActionStarter {
    final PerformableAction action;
    public PerformableActionStarter(PerformableAction action) {
      this.action = action;
    }

    @Override
    public boolean start(FragmentActivity activity, PigSelection selection) {
      // Action and data are stored in the activity-scoped ViewModel before navigating, so the
      // destination fragment can read them from the same instance.
      final PerformableActionViewModel performableActionViewModel = new ViewModelProvider(activity).get(PerformableActionViewModel.class);
      final PerformableActionData data = action.buildData();
      performableActionViewModel.setAction(action);
      performableActionViewModel.setData(data);
      final NavController navController = Navigation.findNavController(activity, R.id.main_fragment);
      // Without a current destination, navigation goes by destination id. Non-group actions go to
      // pig scanning. Group actions go to configuration when pigs are already selected, and to pig
      // selection otherwise.
      if (navController.getCurrentDestination() == null) {
        if (!action.isGroupAction(data)) {
          navController.navigate(R.id.scanPigs);
        } else if (!selection.isEmpty()) {
          navController.navigate(R.id.configureAction);
        } else {
          navController.navigate(R.id.pigSelection);
        }
      } else {
        // With a current destination, the same three choices use the generated directions from the
        // action list fragment.
        final NavDirections directions;
        if (!action.isGroupAction(data)) {
          directions = PerformableActionListFragmentDirections.scanPigs();
        } else if (!selection.isEmpty()) {
          directions = PerformableActionListFragmentDirections.configureAction();
        } else {
          directions = PerformableActionListFragmentDirections.selectPigs();
        }
        try {
          navController.navigate(directions);
        } catch (IllegalArgumentException iae) {
        }
      }
      return true;
    }
  }

  /**
   * Launches a fixed activity class. Subclasses add extras from the selection or refuse to start
   * by returning false from setExtras.
   */
  private static class ActivityStarter implements ActionStarter {
    final Class activityClass;

    public ActivityStarter(Class activityClass) {
      this.activityClass = activityClass;
    }

    @Override
    public boolean start(FragmentActivity activity, PigSelection selection) {
      final Intent intent = new Intent(activity, activityClass);
      if (setExtras(intent, selection)) {
        activity.startActivity(intent);
        return true;
      }
      return false;
    }

    /**
     * Default: start with no extras for any selection.
     */
    protected boolean setExtras(Intent intent, PigSelection selection) {
      return true;
    }
  }

  /**
   * Returns true when the tap was handled, by starting a screen or showing feedback, and false
   * when nothing was started.
   */
  public interface ActionStarter {
    public boolean start(FragmentActivity activity, PigSelection selection);
  }
}
