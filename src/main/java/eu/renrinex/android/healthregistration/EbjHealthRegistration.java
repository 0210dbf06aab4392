/*
 * Launches an external health-registration app for a Pig, Pen or PigGroup and passes it intent
 * extras: the animal category id, an identifier for the entity, and the animal count and average
 * weight. start(activity) first checks that the target package is installed at a minimum version
 * code and otherwise offers an install or update dialog. It then works out which categories the
 * entity's pigs fall into, first from pig types and then, for breeding pigs, through database
 * queries. With one category it launches at once; with several it shows a picker. The entity is
 * parked in an activity-scoped ViewModel so the picker's onConfirm can fetch it and call the
 * static start.
 */
package eu.renrinex.android.healthregistration;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import eu.renrinex.android.LeeODialogBuilder;
import eu.renrinex.android.PigType;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.dialog.ChoiceDialogFragment;
import eu.renrinex.android.entity.Pen;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.entity.PigGroup;
import eu.renrinex.android.entity.SyncEntity;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.model.PigModel;
import eu.renrinex.android.worklist.WorkListType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import nl.elvevex.android.shared.database.DbEntity;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Queryable;
import nl.elvevex.android.shared.database.Select;
import nl.elvevex.android.shared.font.FontAwesome;
import nl.elvevex.android.shared.util.DateHelper;
import nl.elvevex.android.shared.util.ErrorReporting;

public class EbjHealthRegistration extends HealthRegistrationApp {
    /**
     * Turns the current time into a 24-hour hours-and-minutes string, so 09:30 becomes "0930",
     * which forms the last part of the leeoId extra; Locale.ROOT keeps the digits
     * locale-independent.
     */
    private static final SimpleDateFormat TIME_OF_DAY_FORMAT = new SimpleDateFormat("HHmm", Locale.ROOT);
    /**
     * The entity a registration is started for; showCategoryPickerDialog copies it into the
     * ViewModel.
     */
    private final SyncEntity entity;

    public EbjHealthRegistration(SyncEntity entity) {
        this.entity = entity;
    }
    /**
     * NameNotFoundException is swallowed so that null means not installed; isInstalled and
     * start(activity) both test for that null.
     */
    private static PackageInfo getPackageInfo(@NonNull Context context) {
        try {
            return context.getPackageManager().getPackageInfo("ch.qualitas.ebj.safetyplus", 0);
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return null;
    }

    /**
     * This can be null even when the package is installed, and both start methods handle that
     * case.
     */
    private static Intent getLaunchIntent(Context context) {
        return context.getPackageManager().getLaunchIntentForPackage("ch.qualitas.ebj.safetyplus");
    }

    public static boolean isInstalled(@NonNull Context context) {
        return getPackageInfo(context) != null;
    }

    /**
     * categoryId is always added, the other extras only when an entity is given. leeoId joins
     * entity type, sync id and time, e.g. type "pig", syncId 7 at 14:05 gives "pig:7:1405". Count
     * and weight come from the model narrowed to the category, and weight is left out when
     * getWeight yields null.
     */
    private static void addExtrasToIntent(Intent intent, @NonNull Category category, @Nullable SyncEntity entity) {
        intent.putExtra("animalGroupId", category.categoryId);
        if (entity != null) {
            intent.putExtra("leeoId", entity.entityType() + ":" + entity.syncId() + ":" + TIME_OF_DAY_FORMAT.format(DateHelper.now()));
            PigModel model = getPigModelForCategory(category, entity);
            if (model != null) {
                intent.putExtra("animalCount", model.count());
                Integer weight = getWeight(model);
                if (weight != null) {
                    intent.putExtra("animalWeight", weight);
                }
            }
        }
    }

    /**
     * Uses the int versionCode field; any build below the threshold is treated like an outdated
     * install and leads to the update dialog.
     */
    private static boolean isSupportedVersion(@NonNull PackageInfo packageInfo) {
        long versionCode = packageInfo.versionCode;
        return versionCode >= 102008;
    }

    /**
     * update picks the update texts over the install texts; the positive button opens the store
     * page for the same package, and the negative button has no listener, so it only closes the
     * dialog.
     */
    private static void showOpenAppStoreDialog(@NonNull FragmentActivity activity, boolean update) {
        new LeeODialogBuilder(activity, R.color.primary)
                .setTitle(update ? R.string.ebj_updateDialog_title : R.string.ebj_installDialog_title)
                .setMessage(update ? R.string.ebj_updateDialog_message : R.string.ebj_installDialog_message)
                .setPositiveButton(update ? R.string.update_app : R.string.install_app, null, (dialog, which) -> {
                    dialog.dismiss();
                    HealthRegistrationApp.openPlayStore(activity, "ch.qualitas.ebj.safetyplus");
                })
                .setNegativeButton(R.string.cancel, null, null)
                .show();
    }

    @Nullable
    public static Category[] getCategoryForEntity(@NonNull DbEntity entity) {
        final List<Category> categories = new ArrayList<>();
        final @NonNull String[] pigTypes;
        final @NonNull PigModel model;
        // A running count of breeding pigs not yet placed in a category: 1 for a single Pig, the
        // breeding count for groups and pens. Each breeding category subtracts its matches.
        int sows = 1;

        if (entity instanceof Pig) {
            model = new PigModel(new Select().where(new Filter("pigs", "_id").is(entity.id())));
            pigTypes = new String[] { PigType.get((Pig) entity)};
        } else if (entity instanceof PigGroup) {
            model = ((PigGroup) entity).pigs();
            pigTypes = PigType.get(model);
        } else if (entity instanceof Pen) {
            model = ((Pen) entity).pigs();
            pigTypes = PigType.get(model);
        } else {
            return null;
        }

        boolean hasBreeding = false;
        // "birth" and "farrowing" both map to SucklingPigs, and unknown types are ignored; the
        // list is not de-duplicated.
        for (String pigType: pigTypes) {
            switch (pigType) {
                case "birth":
                case "farrowing": categories.add(Category.SucklingPigs); break;
                case "nursery": categories.add(Category.WeanedPigs);break;
                case "finisher": categories.add(Category.FatteningPigs);break;
                case "breeding": hasBreeding = true;break;
                default: break;
            }
        }
        // Without breeding pigs none of the breeding queries run.
        if (!hasBreeding) {
            return categories.toArray(new Category[0]);
        }
        if (!(entity instanceof Pig)) {
            sows = model.breeding().count();
        }
        int lactating = getLactatingSows(model).count();
        if (lactating > 0) {
            categories.add(Category.LactatingSows);
            sows -= lactating;
        }
        // Example: a pen with 10 breeding pigs, 4 lactating, leaves 6; if 6 more match the boar or
        // non-lactating query, sows drops to 0 and the remount query is skipped, so RemountPigs is
        // not offered.
        if (sows > 0) {
            int boars = getBoarsOrNonLactatingSows(model).count();
            if (boars > 0) {
                categories.add(Category.BoarsOrNonLactatingSows);
                sows -= boars;
            }
        }
        if (sows > 0) {
            int remounts = getRemountPigs(model).count();
            if (remounts > 0) {
                categories.add(Category.RemountPigs);
            }
        }

        return categories.toArray(new Category[0]);
    }

    private static @Nullable
    PigModel getPigModelForCategory(@NonNull Category category, @NonNull SyncEntity entity) {
        if (entity instanceof Pig) {
            return new PigModel(new Select().where(new Filter("pigs", "_id").is(entity.id())));
        }
        final PigModel model;
        if (entity instanceof Pen) {
            model = ((Pen) entity).pigs();
        } else {
            model = ((PigGroup) entity).pigs();
        }
        switch (category) {
            case SucklingPigs: return model.filterOnPigType("farrowing");
            case WeanedPigs: return model.filterOnPigType("nursery");
            case FatteningPigs: return model.filterOnPigType("finisher");
            case LactatingSows: return new PigModel(getLactatingSows(model));
            case BoarsOrNonLactatingSows: return new PigModel(getBoarsOrNonLactatingSows(model));
            case RemountPigs: return new PigModel(getRemountPigs(model));
        }
        return null;
    }

    /**
     * Distinct pens holding at least one unweaned pig, with a constant column "one". After a left
     * join, "one" is non-null exactly when the pig's pen has unweaned pigs.
     */
    private static Queryable getUnweanedPigsQuery() {
        return Model.pigs.distinct().select("penId", "1 as one").where(new Filter("pigs", "isWeaned").is(false));
    }

    /**
     * A female counts as lactating if either her last insemination exists, has no litter date and
     * is successful or unknown, or she is a breeding pig whose last insemination succeeded with a
     * litter born while her pen still holds unweaned pigs.
     */
    private static Queryable getLactatingSows(PigModel model) {
        return model
                .joinLastInsemination()
                .leftJoin(getUnweanedPigsQuery(), "unweanedPigs", "penId", "pigs", "penId")
                .whereAny(
                        new Filter("inseminations", "_id").not().nil()
                                .and(new Filter("pigs", "sex").is("female"))
                                .and(new Filter("inseminations", "litterBornOn").isNull())
                                .and(new Filter("inseminations", "successful").is(true).or(new Filter("inseminations", "successful").isNull())),
                        new Filter("unweanedPigs", "one").not().nil()
                                .and(new Filter("pigs", "sex").is("female"))
                                .and(new Filter("pigs", "breedingPig").is(true))
                                .and(new Filter("inseminations", "successful").is(true))
                                .and(new Filter("inseminations", "litterBornOn").not().nil())
                );
    }

    /**
     * A pig matches if it appears as boar in any insemination, or its last insemination failed, or
     * it has a litter date with no unweaned pigs in its pen.
     */
    private static Queryable getBoarsOrNonLactatingSows(PigModel model) {
        return model.joinLastInsemination()
                .leftJoin(Model.inseminations.distinct().select("boarId"), "boarInseminations", "boarId", "pigs", "_id")
                .leftJoin(getUnweanedPigsQuery(), "unweanedPigs", "penId", "pigs", "penId")
                .whereAny(
                        new Filter("boarInseminations", "boarId").not().nil(),
                        new Filter("inseminations", "_id").not().nil().and(
                                new Filter("inseminations", "successful").is(false).or(
                                        new Filter("inseminations", "litterBornOn").not().nil().and(new Filter("unweanedPigs.one").isNull())
                                )
                        )
                );
    }

    /**
     * Breeding pigs, or pigs in a "breeding" or "gestation" pen, that appear as neither sow nor
     * boar in any insemination. The left join on either column, plus both columns being null,
     * keeps only pigs with no match.
     */
    private static Queryable getRemountPigs(PigModel model) {
        return model.leftJoin("pens", "_id", "pigs", "penId")
                .leftJoin(Model.inseminations.distinct().select("sowId", "boarId"), "inseminations",
                        new Filter("inseminations", "sowId").equalsColumn("pigs", "_id").or(
                                new Filter("inseminations", "boarId").equalsColumn("pigs", "_id")
                        )
                )
                .where(new Filter("pigs", "breedingPig").is(true).or(new Filter("pens", "type").in("breeding", "gestation")), new Filter("inseminations", "sowId").isNull(), new Filter("inseminations", "boarId").isNull());
    }

    private static Integer getWeight(PigModel model) {
        // The average of current weights in the window given by DateHelper.ago, cut to an Integer
        // by scalarInteger.
        return model.joinCurrentWeight(DateHelper.ago(30, 6))
                .scalarInteger("AVG(weights.weight)");
    }

    /**
     * Runs after a choice in the picker, so it skips the version check that start(activity)
     * already did. With no launch intent it logs and shows the install or update dialog, depending
     * on isInstalled.
     */
    private static void start(FragmentActivity activity, SyncEntity entity, @NonNull Category category) {
        Intent intent = getLaunchIntent(activity);
        if (intent != null) {
            addExtrasToIntent(intent, category, entity);
            activity.startActivity(intent);
        } else {
            ErrorReporting.logException(new IllegalStateException("EBJ launch intent was null!").fillInStackTrace(), true);
            showOpenAppStoreDialog(activity, isInstalled(activity));
        }
    }

    @Override
    public void start(FragmentActivity activity) {
        PackageInfo packageInfo = getPackageInfo(activity);
        if (packageInfo == null || !isSupportedVersion(packageInfo)) {
            showOpenAppStoreDialog(activity, packageInfo != null);
            return;
        }

        Category[] categories = getCategoryForEntity(entity);
        if (categories.length == 1) {
            Intent intent = getLaunchIntent(activity);
            if (intent != null) {
                addExtrasToIntent(intent, categories[0], entity);
                activity.startActivity(intent);
            } else {
                ErrorReporting.logException(new IllegalStateException("EBJ launch intent was null!").fillInStackTrace(), true);
                showOpenAppStoreDialog(activity, true);
            }
        } else if (categories.length > 1) {
            showCategoryPickerDialog(activity, categories);
        }
    }

    /**
     * Choices travel as string resource ids and come back through Category.findFor, so every
     * category needs its own stringRes. The entity goes into the ViewModel rather than into the
     * arguments bundle.
     */
    private void showCategoryPickerDialog(FragmentActivity activity, Category[] categories) {
        final CategoryChoiceDialogFragment dialogFragment = new CategoryChoiceDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("TITLE_ICON", FontAwesome.Icon.list);
        args.putInt("TITLE_TEXT", R.string.ebj_pickCategory_title);
        args.putInt("DESCRIPTION", R.string.ebj_pickCategory_message);
        ArrayList<Integer> choiceResIds = new ArrayList<>(categories.length);
        for (Category category : categories) {
            choiceResIds.add(category.stringRes);
        }
        args.putIntegerArrayList("CHOICE_RES_IDS", choiceResIds);

        // ViewModelProvider(activity) scopes the instance to the activity, and the dialog reads it
        // back through getActivityViewModelProvider.
        final EbjViewModel viewModel = new ViewModelProvider(activity).get(EbjViewModel.class);
        viewModel.entity = this.entity;

        dialogFragment.setArguments(args);
        dialogFragment.show(activity.getSupportFragmentManager(), null);
    }

    @StringRes
    @Override
    public int getTextResId() {
        return R.string.ebj_start;
    }

    @Override
    public boolean supportsWorkList(WorkListType workListType) {
        return false;
    }

    @Override
    public boolean synchronizesData() {
        return false;
    }

    public static class CategoryChoiceDialogFragment extends ChoiceDialogFragment {
        @Override
        public void onConfirm(int choiceResId, CharSequence confirmedLabel) {
            // findFor logs and returns null for an unknown id, and the choice is then dropped
            // without launching.
            Category category = Category.findFor(choiceResId);
            if (category != null) {
                final EbjViewModel viewModel = getActivityViewModelProvider().get(EbjViewModel.class);
                EbjHealthRegistration.start(getActivity(), viewModel.entity, category);
            }
        }
    }

    /**
     * Holds the entity via the ViewModel and not via the SaveInstanceState.
     * Used in combination with the CategoryChoiceDialogFragment.
     */
    public static class EbjViewModel extends ViewModel {
        public SyncEntity entity;
    }

    /**
     * Enum that defines the possible categories in EBJ
     */
    public enum Category {
        /**
         * categoryId is sent as the animalGroupId extra; stringRes is both the picker label and
         * the lookup key for findFor.
         */
        SucklingPigs(4445, R.string.ebj_category_suckling_pigs),
        WeanedPigs(4446, R.string.ebj_category_weaned_pigs),
        FatteningPigs(4447, R.string.ebj_category_fattening_pigs),
        BoarsOrNonLactatingSows(4448, R.string.ebj_category_non_lactating_sows_boars),
        LactatingSows(4651, R.string.ebj_category_lactating_sows),
        RemountPigs(4652, R.string.ebj_category_remount_pigs);

        private final int categoryId;
        private final @StringRes int stringRes;

        Category(int categoryId, @StringRes int stringRes) {
            this.categoryId = categoryId;
            this.stringRes = stringRes;
        }

        @Nullable
        public static Category findFor(@StringRes int stringRes) {
            for (Category category: values()) {
                if (stringRes == category.stringRes) {
                    return category;
                }
            }
            ErrorReporting.logException(new IllegalStateException("Couldnt find EbjCategory belonging to: " + stringRes).fillInStackTrace(), true);
            return null;
        }
    }
}
