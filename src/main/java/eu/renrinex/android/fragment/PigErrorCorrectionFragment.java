/*
 * Offers corrections for a single pig, identified by the PIG_ID argument. The pig's creation-type
 * API actions (createPig or registerBirth) provide the action ids for the base
 * ErrorCorrectionFragment. The inner Implementation updates the pig's attributes, or undoes its
 * creation through a PigCorrector after the user confirms. The undo card is shown only while
 * getCreationAction can still find a creation action, which also requires the pig to be recent
 * enough.
 */
package eu.renrinex.android.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import eu.renrinex.android.corrector.PigCorrector;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.ApiAction;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.model.PigModel;

import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Queryable;
import nl.elvevex.android.shared.database.Select;
import nl.elvevex.android.shared.util.Arr;
import nl.elvevex.android.shared.util.DateHelper;

public class PigErrorCorrectionFragment extends ErrorCorrectionFragment
{
    /**
     * Queries the database on every call; the result is not cached.
     */
    private Pig getPig()
    {
        return Model.pigs.find(this.requireLongArgument("nl.leeo.extra.PIG_ID"));
    }

    /**
     * Looks for a creation action only when createdAt is unknown or later than DateHelper.ago(3,
     * 6). Older pigs return null, which hides the undo card and makes undo a no-op.
     */
    private ApiAction getCreationAction()
    {
        final Pig pig = getPig();
        if (pig.createdAt() == null || pig.createdAt().after(DateHelper.ago(3, 6)))
        {
            Filter types = new Filter("type").in("leeo/v2/createPig", "leeo/v2/registerBirth");
            return Model.apiActions
                .forRelation(pig)
                .find(types.toSql(), types.getParameters());
        }
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // The pig id is required before the base onCreate runs. Its value is not stored here;
        // every method reads it from the arguments again.
        this.requireLongArgument("nl.leeo.extra.PIG_ID");
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        final View view = super.onCreateView(inflater, container, savedInstanceState);
        // The base class may return no view, and in that case the instruction texts are left
        // untouched.
        if (view != null)
        {
            ((TextView) view.findViewById(R.id.updateInstruction)).setText(R.string.pigErrorCorrection_updateInstruction);
            // This runs a database lookup. When it finds no creation action, the whole undo card
            // is hidden instead of showing an instruction.
            if (getCreationAction() != null)
                ((TextView) view.findViewById(R.id.undoInstruction)).setText(R.string.pigErrorCorrection_undoInstruction);
            else
                view.findViewById(R.id.undoCard).setVisibility(View.GONE);
        }

        return view;
    }

    @NonNull
    @Override
    protected long[] getApiActionIds()
    {
        // Collects the ids of every creation-type action for the pig, whatever its age, unlike
        // getCreationAction, which applies the age check.
        final Queryable queryable = Model.apiActions.forRelation(getPig()).where(new Filter("apiActions", "type").in("leeo/v2/createPig", "leeo/v2/registerBirth"));
        return Arr.toPrimitives(queryable.pluckLong("apiActions", "_id"));
    }

    /**
     * Every operation targets the one pig from the fragment arguments; the apiActionIds passed in
     * are not used to choose pigs.
     */
    private class Implementation extends PigImplementation
    {
        @Override
        public PigModel getRelatedPigs(long[] apiActionIds)
        {
            // The result is always a one-pig selection: pigs._id equals the PIG_ID argument.
            return new PigModel(
                new Select()
                    .where(new Filter("pigs", "_id").is(PigErrorCorrectionFragment.this.requireLongArgument("nl.leeo.extra.PIG_ID")))
            );
        }

        @Override
        String getImplementationType()
        {
            return "PigAttributes";
        }

        @Override
        public View inflateUpdateFields(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, long[] apiActionIds)
        {
            return super.inflateUpdateFields(inflater, container, savedInstanceState, apiActionIds);
        }

        @Override
        public void update(long[] apiActionIds)
        {
            // Returns without doing anything once the fragment's view is gone. Null is passed for
            // the ids because getRelatedPigs ignores them.
            final View view = PigErrorCorrectionFragment.this.getView();
            if (view == null)
                return;

            update(view, getRelatedPigs(null));
        }

        @Override
        public void undo(long[] apiActionIds)
        {
            // The creation action is fetched again at undo time, so if the pig has aged past the
            // window since the screen opened, undo silently does nothing.
            final ApiAction apiAction = PigErrorCorrectionFragment.this.getCreationAction();
            if (apiAction == null)
                return;

            // Quantity 1 selects the singular form of the message, matching the single pig being
            // undone.
            final String message = PigErrorCorrectionFragment.this.getResources().getQuantityString(R.plurals.errorCorrection_createPig_confirmUndo, 1, 1);
            // The undo runs only after the user confirms, and it receives only the one creation
            // action id, not the full list from getApiActionIds.
            PigErrorCorrectionFragment.this.confirmDangerAction(message, true, (DialogInterface dialog, int which) -> {
                PigErrorCorrectionFragment.this.performUndo(
                    new long[] { apiAction.id() },
                    new PigCorrector(getRelatedPigs(apiActionIds))
                );
            });
        }
    }

    @Override
    protected ErrorCorrectionFragment.Implementation createImplementation()
    {
        return new Implementation();
    }

    /**
     * The count is ignored, so the same attribute wording is shown whatever the number of actions.
     */
    @Override
    protected CharSequence getApiActionDescription(int count)
    {
        // For pigs we do not know if the pig was created manually or though registering a birth,
        // so we indicate that the errors may be on 1 or more attributes.
        return PigErrorCorrectionFragment.this.getString(R.string.pigErrorCorrection_attributes);
    }
}
