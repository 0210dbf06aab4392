/*
 * Finds when a surveyable entity was last surveyed with a form, as the maximum createdAt of the
 * matching survey results, and asks the user whether to survey it again, showing that time in the
 * dialog message.
 */
package eu.renrinex.android.helper;

import android.content.Context;

import eu.renrinex.android.LeeODialogBuilder;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.SurveyForm;
import eu.renrinex.android.entity.SyncEntity;
import eu.renrinex.android.model.Model;

import java.util.Date;

import nl.elvevex.android.shared.text.DateFormatter;

public abstract class SurveyHelper {

    public static Date getLastSurveyedAt(SyncEntity surveyable, SurveyForm surveyForm) {
        return Model.surveyResults
                .forForm(surveyForm)
                .forSurveyable(surveyable)
                .scalarDateTime("MAX(SurveyResults.createdAt)");
    }

    public static void confirmPerformSurveyAgain(Context context, Date lastSurveyedAt, Runnable onConfirm) {
        // With a null onCancel no cancel listener is added, so cancelling only closes the dialog.
        confirmPerformSurveyAgain(context, lastSurveyedAt, onConfirm, null);
    }

    public static void confirmPerformSurveyAgain(Context context, Date lastSurveyedAt, Runnable onConfirm, Runnable onCancel) {
        LeeODialogBuilder builder = new LeeODialogBuilder(context, R.color.primary)
                .setTitle(R.string.please_note)
                .setMessage(context.getString(R.string.performSurvey_alreadySurveyedConfirmation, DateFormatter.formatDateTime(context, lastSurveyedAt, 12)))
                .setNegativeButton(R.string.cancel, null, (dialog, which) -> dialog.cancel())
                .setPositiveButton(R.string.continue_submit, null, (dialog, which) -> {
                    // dismiss() does not fire the cancel listener, so onCancel never runs after a
                    // confirm.
                    dialog.dismiss();
                    onConfirm.run();
                });

        if (onCancel != null) {
            builder.setOnCancelListener(dialog -> onCancel.run());
        }

        builder.show();
    }

}
