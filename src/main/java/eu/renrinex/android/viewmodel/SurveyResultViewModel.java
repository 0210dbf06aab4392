/*
 * Steps through today's survey results one at a time and exposes the current result's date,
 * subject name and subject icon as LiveData. reload fills surveyResultIds newest first and moves
 * the index to follow the same result id. setCurrentIndex and setSurveyResultId look up the result
 * and its pen, pig group or pig to fill the three display values. goToPrevious and goToNext shift
 * currentIndex within the list bounds.
 */
package eu.renrinex.android.viewmodel;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableList;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import eu.renrinex.android.entity.Pen;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.entity.PigGroup;
import eu.renrinex.android.entity.SurveyResult;
import eu.renrinex.android.model.Model;

import java.util.Arrays;

import nl.elvevex.android.shared.database.Order;
import nl.elvevex.android.shared.font.FontAwesome;

public class SurveyResultViewModel extends ViewModel {
    public final MutableLiveData surveyedAt       = new MutableLiveData();
    public final MutableLiveData surveyableIcon   = new MutableLiveData();
    public final MutableLiveData surveyableName   = new MutableLiveData();

    /**
     * Index into surveyResultIds; starts at 0 even before reload fills the list.
     */
    public final MutableLiveData<Integer> currentIndex    = new MutableLiveData<>(0);
    public final ObservableList<Long>     surveyResultIds = new ObservableArrayList<>();

    public boolean isFirst(final int index) {
        return index == 0;
    }

    public boolean isLast(final int index) {
        return index == (this.surveyResultIds.size() - 1);
    }

    public void goToPrevious(final @NonNull Context context) {
        Integer currentIndex = this.currentIndex.getValue();
        if (currentIndex != null && !isFirst(currentIndex))
            setCurrentIndex(context, currentIndex - 1);
    }

    public void goToNext(final @NonNull Context context) {
        Integer currentIndex = this.currentIndex.getValue();
        // The extra size check stops an empty list from advancing: there isLast(0) is false, but 0
        // + 1 < 0 blocks the step.
        if (currentIndex != null && !isLast(currentIndex) && currentIndex + 1 < this.surveyResultIds.size())
            setCurrentIndex(context, currentIndex + 1);
    }

    public void setCurrentIndex(final @NonNull Context context, final int currentIndex) {
        // The index must lie within the list, or get throws IndexOutOfBoundsException.
        setSurveyResultId(context, this.surveyResultIds.get(currentIndex));
    }

    public void setSurveyResultId(final @NonNull Context context, final long surveyResultId) {
        // An id not in the list leaves currentIndex unchanged but still loads that result's
        // details.
        final int index = this.surveyResultIds.indexOf(surveyResultId);
        if (index >= 0)
            currentIndex.setValue(index);

        final SurveyResult surveyResult = Model.surveyResults.find(surveyResultId);
        // A missing result or a missing subject type clears all three display values.
        if (surveyResult == null || surveyResult.surveyableType() == null) {
            this.surveyedAt.setValue(null);
            this.surveyableName.setValue(null);
            this.surveyableIcon.setValue(null);
        } else {
            this.surveyedAt.setValue(surveyResult.getCreatedAt());
            // Type strings match exactly and case-sensitively; any other type sets surveyedAt but
            // leaves name and icon at their previous values.
            switch (surveyResult.surveyableType()) {
                case "Pen": {
                    final Pen   pen = Model.pens.find(surveyResult.surveyableId());
                    this.surveyableName.setValue(pen == null ? null : pen.fullName(context));
                    this.surveyableIcon.setValue(FontAwesome.Icon.inbox);
                    break;
                }
                case "pigGroup": {
                    final PigGroup pigGroup = Model.pigGroups.find(surveyResult.surveyableId());
                    this.surveyableName.setValue(pigGroup == null ? null : pigGroup.name());
                    this.surveyableIcon.setValue(FontAwesome.Icon.th_large);
                    break;
                }
                case "Pig": {
                    final Pig   pig = Model.pigs.find(surveyResult.surveyableId());
                    this.surveyableName.setValue(pig == null ? null : pig.currentCodeOrEarTag());
                    this.surveyableIcon.setValue(FontAwesome.Icon.github_alt);
                    break;
                }
            }
        }
    }

    public void reload() {
        // The current id is captured before the list is cleared so the selection can follow its
        // result to its new position.
        final Integer currentIndex = this.currentIndex.getValue();
        final Long currentSurveyResultId;
        if (currentIndex == null || currentIndex >= this.surveyResultIds.size())
            currentSurveyResultId = null;
        else
            currentSurveyResultId = this.surveyResultIds.get(currentIndex);

        this.surveyResultIds.clear();
        this.surveyResultIds.addAll(Arrays.asList(Model.surveyResults.forToday().order("createdAt", Order.Descending).pluckLong("SurveyResults", "_id")));

        if (currentSurveyResultId != null) {
            final int index = this.surveyResultIds.indexOf(currentSurveyResultId);
            // If the remembered id is no longer listed, currentIndex keeps its old number. Only
            // the index is updated here; the display values are not reloaded.
            if (index >= 0 && index != currentIndex)
                this.currentIndex.setValue(index);
        }
    }
}
