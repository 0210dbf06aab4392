package eu.renrinex.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import eu.renrinex.android.Session;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.ApiAction;
import eu.renrinex.android.entity.FatThickness;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.synchronization.action.v2.CreateFatThickness;

import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Order;
import nl.elvevex.android.shared.util.Str;

/**
 * Takes the left and right fat thickness of one pig. A pig measured again while its earlier
 * measurement is still unconfirmed gets that measurement edited instead of a second one.
 */
public class FatThicknessFragment extends BaseFragment {
    private EditText mLeftThickness;
    private EditText mRightThickness;

    public Pig getPig() {
        // Null when the pig is not in the local database. Every caller checks for that.
        return Model.pigs.find(requireLongArgument("nl.leeo.extra.PIG_ID"));
    }

    /**
     * The newest measurement of the pig, when its createFatThickness action is still unconfirmed.
     */
    @Nullable
    private FatThickness getUnconfirmedFatThickness(Pig pig) {
        // Only the newest measurement is looked at. An older one with a pending action is never
        // edited from here.
        FatThickness fatThickness = Model.fatThicknesses.readFirst(Model.fatThicknesses
                .where(new Filter("fatThicknesses", "pigId").is(pig.id()))
                .order("fatThicknesses", "createdAt", Order.Descending));
        if (fatThickness == null || getApiAction(fatThickness) == null) {
            return null;
        }
        return fatThickness;
    }

    private ApiAction getApiAction(FatThickness fatThickness) {
        // Null once the action is confirmed, so the measurement then counts as final.
        return Model.apiActions.unconfirmed().findForRelation("leeo/v2/createFatThickness", fatThickness);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fat_thickness, container, false);
        mLeftThickness = view.findViewById(R.id.left_thickness);
        mRightThickness = view.findViewById(R.id.right_thickness);

        Pig pig = getPig();
        if (pig != null) {
            ((TextView) view.findViewById(R.id.tag_number)).setText(pig.currentCodeOrEarTag());
            // Restored views keep what was typed, so the stored values are only filled in once.
            FatThickness fatThickness = savedInstanceState == null ? getUnconfirmedFatThickness(pig) : null;
            if (fatThickness != null) {
                mLeftThickness.setText(toText(fatThickness.leftThickness()));
                mRightThickness.setText(toText(fatThickness.rightThickness()));
            }
        }
        return view;
    }

    /**
     * Stores the measurement and queues it for the server, confirmed at once or held unconfirmed
     * until the batch is sent. Returns false, leaving the input for correction, when neither side
     * holds a valid number.
     */
    public boolean save(boolean confirmed) {
        Pig pig = getPig();
        // Without a view the input fields are unset, whether before onCreateView or after
        // onDestroyView.
        if (getView() == null || pig == null) {
            return false;
        }

        Integer left;
        Integer right;
        try {
            // Text that is not a whole int, such as "12.5" or a value beyond the int range, throws
            // and makes the save fail.
            left = toInteger(mLeftThickness);
            right = toInteger(mRightThickness);
        } catch (NumberFormatException e) {
            return false;
        }
        // One empty side is allowed and is stored as null.
        if (left == null && right == null) {
            mLeftThickness.setError(getText(R.string.required));
            mLeftThickness.requestFocus();
            return false;
        }

        // Looked up again here, not reused from onCreateView, so the action's state is read as it
        // is at save time.
        FatThickness fatThickness = getUnconfirmedFatThickness(pig);
        if (fatThickness == null) {
            fatThickness = new FatThickness().pigId(pig.id()).leftThickness(left).rightThickness(right);
            fatThickness.save();
            CreateFatThickness.queue(Session.get().currentToken(requireContext()), fatThickness, confirmed);
        } else {
            fatThickness.leftThickness(left).rightThickness(right).saveChanges();
            // Not null here: getUnconfirmedFatThickness just returned this measurement only
            // because it has a pending action.
            ApiAction apiAction = getApiAction(fatThickness);
            CreateFatThickness.update(apiAction, fatThickness, confirmed);
            // update only sets the confirmed status; storing it is left to the caller.
            apiAction.saveChanges();
        }
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // With the fields released, save returns false through the getView check until the view
        // exists again.
        mLeftThickness = null;
        mRightThickness = null;
    }

    private static String toText(Integer value) {
        return value == null ? null : value.toString();
    }

    @Nullable
    private static Integer toInteger(EditText editText) {
        String text = editText.getText().toString().trim();
        // Blank or whitespace-only text means the side was left open. A leading sign is accepted
        // by Integer.valueOf.
        return Str.isEmpty(text) ? null : Integer.valueOf(text);
    }
}
