package eu.renrinex.android.viewmodel;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Barn;
import eu.renrinex.android.entity.Pen;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.entity.PigGroup;
import eu.renrinex.android.entity.Room;
import eu.renrinex.android.entity.SurveyForm;
import eu.renrinex.android.entity.SyncEntity;
import eu.renrinex.android.helper.SurveyHelper;
import eu.renrinex.android.model.Model;

import java.util.Date;

import nl.elvevex.android.shared.database.DbModel;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Order;
import nl.elvevex.android.shared.font.FontAwesome;
import nl.elvevex.android.shared.util.Arr;
import nl.elvevex.android.shared.util.ErrorReporting;

/**
 * Holds which entity is being surveyed and with which form; the fixed flags only record whether
 * the screen may change them.
 */
public class PerformSurveyViewModel extends ViewModel {
    private final MutableLiveData<String> surveyableType = new MutableLiveData<>();
    private final MutableLiveData<SurveyForm> currentSurveyForm = new MutableLiveData<>();
    private final MutableLiveData<SyncEntity> currentSurveyable = new MutableLiveData<>();
    private boolean fixedSurveyable = false;
    private boolean fixedForm = false;

    /**
     * Entity type keys are case-sensitive and mixed: "Pen" and "Pig" are capitalised, "pigGroup"
     * is not. Any other type yields null.
     */
    public static CharSequence currentSurveyableName(Context context, @Nullable SyncEntity surveyable) {
        if (surveyable != null) {
            switch (surveyable.entityType()) {
                case "Pen":
                    return ((Pen)surveyable).fullName(context);
                case "pigGroup":
                    return ((PigGroup)surveyable).name();
                case "Pig":
                    return ((Pig)surveyable).currentCodeOrEarTag();
            }
        }
        return null;
    }

    /**
     * Uses the same type keys as currentSurveyableName; unknown types or a null entity give no
     * icon.
     */
    public static FontAwesome.Icon currentSurveyableIcon(@Nullable SyncEntity surveyable) {
        if (surveyable != null) {
            switch (surveyable.entityType()) {
                case "Pen":
                    return FontAwesome.Icon.inbox;
                case "pigGroup":
                    return FontAwesome.Icon.th_large;
                case "Pig":
                    return FontAwesome.Icon.github_alt;
            }
        }
        return null;
    }

    /**
     * Unlike the name and icon helpers this never returns null: unknown or null entities fall back
     * to black.
     */
    public static int currentSurveyableIconColor(Context context, @Nullable SyncEntity surveyable) {
        if (surveyable != null) {
            switch (surveyable.entityType()) {
                case "Pen":
                    return ResourcesCompat.getColor(context.getResources(), R.color.pen_color_900, null);
                case "pigGroup":
                    return ResourcesCompat.getColor(context.getResources(), R.color.pigGroup_color_900, null);
                case "Pig":
                    return ResourcesCompat.getColor(context.getResources(), R.color.pigs_color_900, null);
            }
        }
        return ResourcesCompat.getColor(context.getResources(), R.color.black, null);
    }

    public MutableLiveData<SurveyForm> getCurrentSurveyForm() {
        return currentSurveyForm;
    }

    public void setCurrentSurveyForm(SurveyForm surveyForm) {
        this.currentSurveyForm.setValue(surveyForm);
    }

    public boolean isSurveyableFixed() {
        return fixedSurveyable;
    }

    public void setSurveyableFixed(boolean fixedSurveyable) {
        this.fixedSurveyable = fixedSurveyable;
    }

    public boolean isFormFixed() {
        return fixedForm;
    }

    public void setFormFixed(boolean fixedForm) {
        this.fixedForm = fixedForm;
    }

    public LiveData<String> getCurrentSurveyableType() {
        return surveyableType;
    }

    public MutableLiveData<SyncEntity> getCurrentSurveyable() {
        return currentSurveyable;
    }

    /**
     * Determines the next entity in line, based on the current one.
     *
     * For PigGroups, this is the next group by name. For pens, this is the next pen,
     * or else the first pen of the next room, or else the first pen of the next barn.
     */
    @Nullable
    public SyncEntity determineNextSurveyable() {
        // Reads the LiveData value directly, so this must run after setSurveyable has taken
        // effect, not after a pending postValue.
        SyncEntity currentSurveyable = this.currentSurveyable.getValue();
        if (currentSurveyable != null) {
            switch (currentSurveyable.entityType()) {
                case "Pen":
                    return determineNextPen((Pen)currentSurveyable);
                case "pigGroup":
                    return determineNextGroup((PigGroup)currentSurveyable);
                case "Pig":
                    // Individual pigs don't have a "next" surveyable.
                    break;
                default:
                    // Unknown types are reported but not thrown, and the method still returns
                    // null.
                    ErrorReporting.logException(new IllegalStateException("Entity type not implemented: " + currentSurveyable.entityType()).fillInStackTrace(), true);
            }
        }
        return null;
    }

    @Nullable
    private Pen determineNextPen(Pen currentPen) {
        // Does the current pen define a next pen?
        Long nextPenId = currentPen.nextPenId();
        if (nextPenId != null) {
            // An explicit next pen wins even if it sits in another room; find may return null if
            // that id is absent.
            return Model.pens.find(nextPenId);
        }
        else {
            // No next pen is defined. Let's check for a next room!
            Room currentRoom = currentPen.room();
            if (currentRoom == null) {
                // The pen has no room, so there is nothing to continue with.
                return null;
            }

            // Rooms are only consulted when the pen has no explicit successor.
            Long nextRoomId = currentRoom.nextRoomId();
            if (nextRoomId != null) {
                // Yeah, there is a defined "nextRoom", so let's go to the first pen
                // in that room.
                return Model.pens
                    .readFirst(
                        Model.pens.orderByName()
                                  .where(new Filter("pens", "roomId").is(nextRoomId))
                    );
            }

            // There is no defined "nextRoom".. Then let's go to the next barn!
            Barn currentBarn = currentRoom.barn();
            if (currentBarn == null) {
                // The room has no barn, so there is nothing to continue with.
                return null;
            }
            Long nextBarnId = currentBarn.nextBarnId();
            if (nextBarnId != null) {
                // Takes the first room of the next barn by name, then its first pen by name; an
                // empty barn or room ends the walk.
                Room nextRoom = Model.rooms
                    .readFirst(
                        Model.rooms.orderByName()
                                   .where(new Filter("rooms", "barnId").is(nextBarnId))
                    );
                if (nextRoom == null) {
                    return null;
                }
                else {
                    return nextRoom.pens()
                                   .orderByName()
                                   .first();
                }
            }

            // There's no next barn either. We assume we have arrived at the end!
            return null;
        }
    }

    @Nullable
    private PigGroup determineNextGroup(PigGroup currentGroup) {
        DbModel pigGroups = Model.pigGroups;

        // Get the list of Pig Groups. This needs ordering, so by default, we order them by name.
        Long[] ids = pigGroups.order("PigGroups", "name", Order.Ascending, true).pluckLong("PigGroups", "_id");

        // Get the index of the current selected pigGroup
        int index = Arr.indexOf(currentGroup.id(), ids);

        // If there is a next group, return it, otherwise return null.
        if (index != -1 && index < ids.length - 1) {
            return (PigGroup)pigGroups.find(ids[index + 1]);
        }
        return null;
    }

    /**
     * Switches the currently active entity.
     *
     * @param entity The entity to switch to.
     */
    public void setSurveyable(SyncEntity entity) {
        // The type is set before the entity so observers of the type see it change first.
        surveyableType.setValue(entity.entityType());
        currentSurveyable.setValue(entity);
    }

    /**
     * @return true if the currently active entity is a pen, otherwise false.
     */
    public boolean currentSurveyableIsPen() {
        SyncEntity entity = this.currentSurveyable.getValue();
        if (entity != null) {
            return entity.entityType().equals("Pen");
        }
        return false;
    }

    /**
     * @return true if the currently active entity is a Pig Group, otherwise false.
     */
    public boolean currentSurveyableIsPigGroup() {
        SyncEntity entity = this.currentSurveyable.getValue();
        if (entity != null) {
            return entity.entityType().equals("pigGroup");
        }
        return false;
    }

    /**
     * @param surveyable The surveyable entity to load the last survey date for.
     * @return           The date this surveyable was last surveyed, or null if it was never surveyed.
     */
    public Date lastSurveyedOn(SyncEntity surveyable) {
        // Without a chosen form there is nothing to compare against, so null is returned just as
        // for never surveyed.
        SurveyForm form = this.currentSurveyForm.getValue();
        if (form == null) {
            return null;
        }

        return SurveyHelper.getLastSurveyedAt(surveyable, form);
    }
}
