/*
 * Fills a shared card layout with one pending work-list action. Each show method makes the card
 * visible, sets the icon found under android.R.id.icon, writes the title into R.id.action_title
 * and builds the text for R.id.action_description, while hide collapses the card. The treatment
 * and survey form methods share the same rule for planned and overdue actions: a plan date earlier
 * than DateHelper.ago(1, Calendar.HOUR) swaps the icon for a red clock and makes the planned line
 * bold and red. Treatments and survey forms are looked up through Model by ID, while an
 * insemination arrives as an entity. No state is kept between calls, so a reused card keeps any
 * title a method does not overwrite.
 */
package eu.renrinex.android;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Breed;
import eu.renrinex.android.entity.Disease;
import eu.renrinex.android.entity.Drug;
import eu.renrinex.android.entity.Insemination;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.entity.SurveyForm;
import eu.renrinex.android.entity.Treatment;
import eu.renrinex.android.model.Model;

import java.util.Calendar;
import java.util.Date;

import nl.elvevex.android.shared.font.FontAwesome;
import nl.elvevex.android.shared.graphics.drawable.IconDrawable;
import nl.elvevex.android.shared.text.DateFormatter;
import nl.elvevex.android.shared.util.DateHelper;
import nl.elvevex.android.shared.util.Str;

/**
 * Provides methods to insert action information into a view. For each type of action there is a
 * static method available.
 */
public abstract class WorkListActionCard {

    /**
     * GONE rather than INVISIBLE, so the card takes no space in its parent layout.
     */
    public static void hide(View cardView) {
        cardView.setVisibility(View.GONE);
    }

    /**
     * Show information on a treatment in a view. The layout of the view must contain a view with
     * ID {@link R.id.action_title} for the <em>title</em> and a {@link TextView} with ID
     * {@link eu.renrinex.android.demo.R.id.action_description} for a secondary description.
     *
     * @param context the context to get translations from
     * @param cardView the view to show information in
     * @param treatmentId the ID of the treatment to show information of (optional)
     * @param diseaseId the ID of the disease to show information of (optional)
     * @param plannedFor the time the treatment was planned for (optional)
     */
    public static void showTreatmentInfo(final Context context, final View cardView, Long treatmentId,
                                         Long diseaseId, Date plannedFor) {
        cardView.setVisibility(View.VISIBLE);
        // A null plannedFor means the action is unplanned, and the && stops before before() would
        // be called on null.
        final boolean isPlanned = plannedFor != null;
        final boolean isOverdue = isPlanned && plannedFor.before(DateHelper.ago(1, Calendar.HOUR));
        // The icon is replaced on every call, so a recycled card never shows the icon of a
        // previous action.
        final ImageView icon = (ImageView) cardView.findViewById(android.R.id.icon);
        if (isOverdue) {
            icon.setImageDrawable(new IconDrawable.Builder(context, FontAwesome.Icon.clock_o)
                                                  .setColorResource(R.color.danger)
                                                  .build());
        } else {
            icon.setImageDrawable(new IconDrawable.Builder(context, FontAwesome.Icon.medkit)
                                                  .setColorAttr(android.R.attr.textColorPrimary)
                                                  .build());
        }
        final TextView titleView = (TextView) cardView.findViewById(R.id.action_title);
        final TextView contentView = (TextView) cardView.findViewById(R.id.action_description);

        // Spans are added while the text grows, so each span's start and end come from the
        // builder's length at that moment.
        final SpannableStringBuilder content = new SpannableStringBuilder();
        final String diseaseTitle;
        if (diseaseId == null) {
            diseaseTitle = null;
        } else {
            // The disease is not loaded from Model: an entity carrying only the ID is built and
            // asked for its translated name.
            final Disease disease = new Disease();
            disease.setId(diseaseId);
            diseaseTitle = disease.translatedName();
        }
        if (treatmentId != null) {
            // The find result is used without a null check, so treatmentId has to refer to an
            // existing treatment.
            final Treatment treatment = Model.treatments.find(treatmentId);
            final Drug drug = treatment.drug();
            final String translatedName = treatment.translatedName();
            final String translatedDescription = treatment.translatedDescription();
            final String treatmentTitle;
            // Title choice: the translated treatment name, else the drug name, else nothing; in
            // that last case the title view keeps the text it already had.
            if (!Str.isBlank(translatedName)) {
                treatmentTitle = translatedName;
            } else if (drug != null && !Str.isBlank(drug.name())) {
                treatmentTitle = drug.name();
            } else {
                treatmentTitle = null;
            }
            if (treatmentTitle != null) {
                titleView.setText(treatmentTitle);
            }

            final String titleLine;
            // The drug name is repeated in the content only when it is not already the title. For
            // example, title "Course B" with drug "Drug A" gives the content line "Drug A". If the
            // translated name is blank, the drug name is already the title and is not repeated.
            if (!Str.isBlank(translatedName) && drug != null && !Str.isBlank(drug.name()) &&
                    !Str.equals(drug.name(), translatedName, true, false)) {
                titleLine = drug.name();
            } else {
                titleLine = null;
            }
            if (titleLine != null) {
                content.append(titleLine);
            }
            // The dash separator is added only after a drug line, giving "drug – disease" or just
            // "disease".
            if (!Str.isBlank(diseaseTitle)) {
                if (content.length() > 0) {
                    content.append(" – ");
                }
                content.append(diseaseTitle);
            }
            // Bolds the drug and disease text written so far. When both are missing, the span is
            // empty at 0..0.
            content.setSpan(new StyleSpan(Typeface.BOLD), 0, content.length(), 0);

            // The planned line starts on a new line only if header text precedes it.
            if (isPlanned) {
                if (content.length() > 0) {
                    content.append("\n");
                }
                // start marks where the planned line begins, so the overdue styling covers that
                // line and not the bold header before it.
                final int start = content.length();
                content.append(context.getString(R.string.treatment_step_planned_on_format,
                        DateFormatter.formatDateTime(context, plannedFor, true, false)));
                if (isOverdue) {
                    content.setSpan(new StyleSpan(Typeface.BOLD),
                                    start, content.length(), 0);
                    content.setSpan(
                            new ForegroundColorSpan(context.getResources().getColor(R.color.danger)),
                            start, content.length(), 0);
                }
            }
            // The description comes last, after a newline when earlier text exists.
            if (translatedDescription != null) {
                if (content.length() > 0) {
                    content.append("\n");
                }
                content.append(translatedDescription);
            }
        } else if (!Str.isBlank(diseaseTitle)) {
            // With a disease but no treatment, the title says the treatment has not started and
            // the disease name is the only content. With neither, the title is untouched and the
            // description ends up hidden.
            titleView.setText(R.string.treatment_not_started_yet);
            content.append(diseaseTitle);
        }

        // An empty builder hides the description view instead of leaving a blank line.
        if (content.length() > 0) {
            contentView.setText(content);
            contentView.setVisibility(View.VISIBLE);
        } else {
            contentView.setVisibility(View.GONE);
        }
    }

    /**
     * Same layout and overdue rule as showTreatmentInfo, but the icon is a file icon when not
     * overdue and the content holds at most the planned line.
     */
    public static void showSurveyFormInfo(final Context context, final View cardView,
                                          Long surveyFormID, Date plannedFor) {
        cardView.setVisibility(View.VISIBLE);
        final boolean isPlanned = plannedFor != null;
        final boolean isOverdue = isPlanned && plannedFor.before(DateHelper.ago(1, Calendar.HOUR));
        final ImageView icon = (ImageView) cardView.findViewById(android.R.id.icon);
        if (isOverdue) {
            icon.setImageDrawable(new IconDrawable.Builder(context, FontAwesome.Icon.clock_o)
                                                  .setColorResource(R.color.danger)
                                                  .build());
        } else {
            icon.setImageDrawable(new IconDrawable.Builder(context, FontAwesome.Icon.file_text)
                                                  .setColorAttr(android.R.attr.textColorPrimary)
                                                  .build());
        }
        final TextView titleView = (TextView) cardView.findViewById(R.id.action_title);
        final TextView contentView = (TextView) cardView.findViewById(R.id.action_description);

        final SpannableStringBuilder content = new SpannableStringBuilder();
        // With a null surveyFormID the content stays empty, so the title is untouched and the
        // description view is hidden.
        if (surveyFormID != null) {
            final SurveyForm surveyForm = Model.surveyForms.find(surveyFormID);
            final String title = surveyForm.translatedName();
            // A blank translated name leaves the previous title in place.
            if (!Str.isBlank(title)) {
                titleView.setText(title);
            }
            content.setSpan(new StyleSpan(Typeface.BOLD), 0, content.length(), 0);
            if (isPlanned) {
                if (content.length() > 0) {
                    content.append("\n");
                }
                final int start = content.length();
                content.append(context.getString(R.string.treatment_step_planned_on_format,
                                    DateFormatter.formatDateTime(context, plannedFor, true, false)));
                if (isOverdue) {
                    content.setSpan(new StyleSpan(Typeface.BOLD),
                                    start, content.length(), 0);
                    content.setSpan(
                            new ForegroundColorSpan(context.getResources().getColor(R.color.danger)),
                            start, content.length(), 0);
                }
            }
        }
        if (content.length() > 0) {
            contentView.setText(content);
            contentView.setVisibility(View.VISIBLE);
        } else {
            contentView.setVisibility(View.GONE);
        }
    }

    public static void showInseminationInfo(final Context context, final View cardView,
                                            final Insemination insemination) {
        // A null insemination returns before the card is made visible, so the card keeps whatever
        // visibility and content it had.
        if (insemination == null) {
            return;
        }
        cardView.setVisibility(View.VISIBLE);

        final ImageView icon = (ImageView) cardView.findViewById(android.R.id.icon);
        icon.setImageDrawable(new IconDrawable.Builder(context, FontAwesome.Icon.eye_dropper)
                                              .setColorResource(R.color.primaryNormal)
                                              .build());
        final Pig boar = insemination.boar();
        // An insemination without a boar counts as semen use. Its breed then comes from the
        // insemination and a barcode line is shown. Otherwise breed and the identifier line come
        // from the boar.
        final boolean isSemenInsemination = boar == null;
        final Breed breed = isSemenInsemination ? insemination.breed() : boar.breed();

        final TextView titleView = (TextView) cardView.findViewById(R.id.action_title);
        if (isSemenInsemination) {
            titleView.setText(R.string.workList_inseminationInfo);
        } else {
            titleView.setText(R.string.workList_matingInfo);
        }

        final TextView contentView = (TextView) cardView.findViewById(R.id.action_description);

        final StringBuilder content = new StringBuilder();
        // When the insemination date and the record's creation fall on the same day, the creation
        // timestamp supplies a real time. Otherwise only the date is known, and the time is
        // replaced by the unknown-time string, as in "<date>, <timeUnknown>".
        if (DateHelper.sameDay(insemination.inseminatedOn(), insemination.createdAt())) {
            content.append(DateFormatter.formatDateTime(context, insemination.createdAt(), true));
        } else {
            content.append(DateFormatter.formatDate(context, insemination.inseminatedOn(), true));
            content.append(", ");
            content.append(context.getString(R.string.timeUnknown));
        }
        content.append("\n");
        content.append(context.getString(R.string.breed));
        content.append(": ");
        // A missing breed or a blank barcode falls back to the unknown hint, so each labelled line
        // always has a value.
        content.append(breed == null ? context.getString(R.string.hint_unknown) : breed.name());
        content.append("\n");
        if (isSemenInsemination) {
            content.append(context.getString(R.string.dbEntity_Insemination_barcode));
            content.append(": ");
            content.append(Str.isBlank(insemination.semenBarcode()) ? context.getString(R.string.hint_unknown) : insemination.semenBarcode());
        } else {
            content.append(context.getString(R.string.dbEntity_Insemination_boarId));
            content.append(": ");
            // Mating cards identify the boar by short code or ear tag rather than barcode.
            content.append(boar.shortCodeOrEarTag());
        }
        contentView.setText(content);
        contentView.setVisibility(View.VISIBLE);
    }

    /**
     * Reads no data: the icon, title and instruction text are fixed resources, and the description
     * is always shown.
     */
    public static void moveSowToFarrowing(final Context context, final View cardView) {
        cardView.setVisibility(View.VISIBLE);
        final ImageView icon = (ImageView) cardView.findViewById(android.R.id.icon);

        icon.setImageDrawable(new IconDrawable.Builder(context, FontAwesome.Icon.arrow_circle_o_up)
                                              .setColorAttr(android.R.attr.textColorPrimary)
                                              .build());

        final TextView titleView = (TextView) cardView.findViewById(R.id.action_title);
        titleView.setText(R.string.pig_is_not_in_farrowing_pen);

        final TextView contentView = (TextView) cardView.findViewById(R.id.action_description);
        contentView.setText(R.string.workList_birth_moveToFarrowingInstruction);
        contentView.setVisibility(View.VISIBLE);
    }

}
