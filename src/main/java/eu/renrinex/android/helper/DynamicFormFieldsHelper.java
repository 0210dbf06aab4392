/*
 * Builds rows for dynamic form fields inside a ViewGroup, either as read-only text or as editable
 * widgets, and reads the edited rows back. Both builders walk a left join of field definitions to
 * their stored values, ordered by field position, and pick the widgets from the field's value type
 * string ("choice", "string", "integer", "boolean", "weight"). Editable rows keep the current
 * input in widgets and view tags, and each row is tagged with its field id. The private
 * saveInstanceState walks those rows again to write Bundle entries under "Field:<id>" keys or to
 * build value entities; the editable builder reads the same keys when it rebuilds from a Bundle.
 * The weight and choice dialog callbacks find a row by its id tag and update its tags and text.
 */
package eu.renrinex.android.helper;

import android.database.Cursor;
import android.os.Bundle;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.SuperscriptSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import eu.renrinex.android.LeeODialogBuilder;
import eu.renrinex.android.Session;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.dialog.DynamicFormChoiceDialogFragment;
import eu.renrinex.android.dialog.DynamicFormWeightDialogFragment;
import eu.renrinex.android.dialog.HtmlTextDialogFragment;
import eu.renrinex.android.entity.DynamicFormField;
import eu.renrinex.android.entity.DynamicFormFieldChoice;
import eu.renrinex.android.entity.DynamicFormFieldValue;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.entity.SurveyFormFieldTranslation;
import eu.renrinex.android.entity.Weight;
import eu.renrinex.android.model.SurveyFormFieldTranslationModel;

import java.text.NumberFormat;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import nl.elvevex.android.shared.database.DbEntity;
import nl.elvevex.android.shared.database.DbManager;
import nl.elvevex.android.shared.database.DbModel;
import nl.elvevex.android.shared.database.DbSession;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Order;
import nl.elvevex.android.shared.database.Queryable;
import nl.elvevex.android.shared.font.FontAwesome;
import nl.elvevex.android.shared.graphics.drawable.IconDrawable;
import nl.elvevex.android.shared.util.Arr;
import nl.elvevex.android.shared.util.ErrorReporting;
import nl.elvevex.android.shared.util.Obj;
import nl.elvevex.android.shared.util.Str;

/**
 * Holds only static methods; the abstract modifier keeps it from being instantiated directly.
 */
public abstract class DynamicFormFieldsHelper
{
    /**
     * Replaces the container's children with one read-only row per field, in field position order.
     * A field with no stored value still gets a row with an empty value, because the query is a
     * left join. A field with an unknown type is logged and still gets a row that shows only its
     * name.
     */
    public static void addToContainer(final Fragment fragment, final ViewGroup container, final DbModel fieldModel, final DbModel valueModel)
    {
        // The session stays open for the whole loop because the main cursor and the nested choice
        // queries run in it; it is closed after the cursor at the end of the method.
        final DbSession session = DbManager.startSession();
        // One field entity and one value entity are reused for every row, and readCursor
        // overwrites them in place, so nothing may keep a reference to them past one iteration.
        final DynamicFormField field = (DynamicFormField) fieldModel.createNew();
        final DynamicFormFieldValue value = (DynamicFormFieldValue) valueModel.createNew();
        final Cursor cursor = getFieldValueQueryable(fieldModel, valueModel).all(session);
        final LayoutInflater inflater = LayoutInflater.from(fragment.requireContext());
        // Uses the default locale's grouping, so 12345 shows as "12,345" under an English locale
        // and as "12.345" under a German one.
        final NumberFormat numberFormat = NumberFormat.getInstance();

        // Clearing first lets the method be called again on the same container without duplicating
        // rows.
        container.removeAllViews();

        while (cursor.moveToNext())
        {
            field.readCursor(cursor);
            value.readCursor(cursor);

            // The row is inflated with the container's layout params but without being attached,
            // and it is added only after its texts are filled in.
            final View row = inflater.inflate(R.layout.attribute_show_text_table_row, container, false);
            final TextView name = row.findViewById(R.id.dynamicFormField_name);
            final TextView view = row.findViewById(R.id.dynamicFormField_value);
            switch (field.getValueType())
            {
                case "choice":
                    if (field.isMultipleChoice())
                    {
                        // Lists the names of the selected choices in their default order as
                        // bullets; two choices A and B give "• A;\n• B", with the separator only
                        // between items.
                        final Cursor choiceCursor = value.getChoiceValues().selectName().defaultOrder().all(session);
                        final StringBuilder builder = new StringBuilder();
                        while (choiceCursor.moveToNext())
                        {
                            builder.append("\u2022 ").append(choiceCursor.getString(0));
                            if (! choiceCursor.isLast())
                            {
                                builder.append(";\n");
                            }
                        }
                        view.setText(builder);
                    }
                    else
                    {
                        // A single-choice field shows the first linked choice; with no choice the
                        // value text is set to null, which leaves it empty.
                        final DynamicFormFieldChoice choice = (DynamicFormFieldChoice) value.getChoiceValues().first();
                        view.setText(choice == null ? null : choice.getName());
                    }

                    break;

                case "string":
                    view.setText(value.getStringValue());
                    break;

                case "integer":
                    // A null number leaves the value empty; otherwise the formatted number is
                    // followed by a space and the unit, e.g. 250 with unit "g" becomes "250 g".
                    if (value.getLongValue() != null)
                    {
                        view.setText(numberFormat.format(value.getLongValue()));
                        if (!Str.isEmpty(field.getNumericUnit()))
                        {
                            view.append(" " + field.getNumericUnit());
                        }
                    }

                    break;

                case "boolean":
                    // A null boolean shows neither text nor icon; true shows yes with a
                    // checked-square icon and false shows no with an empty-square icon.
                    if (value.getBooleanValue() != null)
                    {
                        if (value.getBooleanValue())
                        {
                            view.setText(R.string.yes);
                            view.setCompoundDrawablesWithIntrinsicBounds(
                                new IconDrawable.Builder(fragment.requireContext(), FontAwesome.Icon.check_square_o)
                                    .setIconSizeDimen(R.dimen.icon_size_sm)
                                    .build(),
                                null,
                                null,
                                null
                            );
                        }
                        else
                        {
                            view.setText(R.string.no);
                            view.setCompoundDrawablesWithIntrinsicBounds(
                                new IconDrawable.Builder(fragment.requireContext(), FontAwesome.Icon.square_o)
                                    .setIconSizeDimen(R.dimen.icon_size_sm)
                                    .build(),
                                null,
                                null,
                                null
                            );
                        }
                    }

                    break;

                case "weight":
                    // The weight is stored as a long and narrowed to int for display; null stays
                    // null, which clears the text.
                    showFormFieldWeight(fragment, value.getLongValue() == null ? null : value.getLongValue().intValue(), view);
                    break;

                // The row is still added below, so an unknown type shows the field name with an
                // empty value.
                default:
                    Log.w("DynamicFormFields", "Unknown DynamicFormField type: " + field.getValueType());
                    break;
            }

            name.setText(field.getName());

            container.addView(row);
        }

        cursor.close();
        session.close();
    }

    /**
     * Builds editable rows for every field. When state is null the initial values come from the
     * stored values; otherwise they come from the Bundle keys that saveInstanceState wrote, so a
     * recreated screen shows the user's unsaved input rather than the database. The activity
     * entity is passed on to the weight dialog only when it is a Pig.
     */
    public static void addToContainerEditable(final Fragment fragment, final ViewGroup container, final DbModel fieldModel, final DbModel valueModel, final Bundle state, final DbEntity activity)
    {
        // These entities are reused and overwritten for each row, which is why the click handlers
        // below capture fId or a separately loaded mField instead of field.
        final DynamicFormField field = (DynamicFormField) fieldModel.createNew();
        final DynamicFormFieldValue value = (DynamicFormFieldValue) valueModel.createNew();

        // Check the fragment
        if (!(fragment instanceof DynamicFormChoiceDialogFragment.Callback))
        {
            ErrorReporting.logException(new IllegalStateException("Fragment " +fragment +" does not implement DynamicFormChoiceDialogFragment.Callback"), true);
        }

        final DbSession session = DbManager.startSession();
        final Cursor cursor = getFieldValueQueryable(fieldModel, valueModel).all(session);
        final LayoutInflater inflater = LayoutInflater.from(fragment.requireContext());

        container.removeAllViews();

        while (cursor.moveToNext())
        {
            field.readCursor(cursor);
            value.readCursor(cursor);

            TextView name = null;
            View row = null;
            TextView view = null;
            switch (field.getValueType())
            {
                case "choice":
                    // Ids read from the Bundle may be null when the key is absent, and null is
                    // treated as no selection in every branch below.
                    final long[] currentValueIds;
                    if (state == null)
                    {
                        currentValueIds = value.getChoiceValueIds();
                    }
                    else
                    {
                        currentValueIds = state.getLongArray("Field:" + field.id());
                    }
                    // Ten choices or fewer are shown inline as checkboxes or radio buttons; 11 or
                    // more use a row with a button that opens a choice dialog.
                    if (field.getChoices().count() < 11)
                    {
                        if (field.isMultipleChoice())
                        {
                            // In this layout the name TextView's tag holds the current selection
                            // as a long[]. Saving reads it from there when the row has neither a
                            // value view nor a radio group.
                            row = inflater.inflate(R.layout.dynamic_form_field_edit_multiple_choice_row, container, false);
                            name = row.findViewById(R.id.dynamicFormField_name);

                            // The choices get their own session and cursor, closed after the loop,
                            // so the outer field cursor is left untouched.
                            final DbSession choiceSession = DbManager.startSession();
                            final Cursor choiceCursor = field.getChoices().all(choiceSession);
                            // One choice entity is reused for every option, so each checkbox keeps
                            // its own choice id in a tag and the listener reads that tag instead
                            // of the shared entity.
                            final DynamicFormFieldChoice choice = (DynamicFormFieldChoice) field.getChoices().createNew();

                            // Final locals are needed for the lambda; the name view doubles as the
                            // holder of the selection array.
                            final TextView choiceTagHolder = name;
                            final ViewGroup choiceContainer = (ViewGroup) row;

                            while (choiceCursor.moveToNext())
                            {
                                choice.readCursor(choiceCursor);

                                final CheckBox optionCheckBox = (CheckBox) inflater.inflate(R.layout.dynamic_form_field_multiple_choice_item, choiceContainer, false);
                                optionCheckBox.setTag(R.id.choice_id, choice.id());
                                optionCheckBox.setText(choice.getName());
                                // Each inflated checkbox would otherwise carry the item layout's
                                // id; a generated id keeps the ids distinct within the row.
                                optionCheckBox.setId(ViewCompat.generateViewId());
                                // Copies the current ids into a set, adds or removes this
                                // checkbox's id, and writes a new array only when the size
                                // changed. Example: with tag [3,5], unchecking 5 gives {3}, whose
                                // size 1 differs from 2, so the tag becomes [3]. The new array's
                                // order follows HashSet iteration, not display order.
                                optionCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                                    long[] choiceValueIdTagArray = (long[]) choiceTagHolder.getTag();
                                    final Long buttonChoiceId = (Long) buttonView.getTag(R.id.choice_id);
                                    if (choiceValueIdTagArray != null)
                                    {
                                        Set<Long> choiceValueIdTmpSet = new HashSet<>();
                                        for (long choiceValueId : choiceValueIdTagArray)
                                        {
                                            choiceValueIdTmpSet.add(choiceValueId);
                                        }
                                        if (isChecked)
                                        {
                                            choiceValueIdTmpSet.add(buttonChoiceId);
                                        }
                                        else
                                        {
                                            choiceValueIdTmpSet.remove(buttonChoiceId);
                                        }

                                        if (choiceValueIdTmpSet.size() != choiceValueIdTagArray.length)
                                        {
                                            choiceValueIdTagArray = new long[choiceValueIdTmpSet.size()];

                                            int choiceValueIdTmpIndex = 0;
                                            for (final long tmp : choiceValueIdTmpSet)
                                            {
                                                choiceValueIdTagArray[choiceValueIdTmpIndex++] = tmp;
                                            }
                                        }
                                    }
                                    else if (isChecked)
                                    {
                                        // With no tag yet, checking starts a one-element array;
                                        // unchecking with no tag leaves the tag null, which saving
                                        // reads as an empty selection.
                                        choiceValueIdTagArray = new long[] { buttonChoiceId };
                                    }
                                    else
                                    {
                                        choiceValueIdTagArray = null;
                                    }

                                    choiceTagHolder.setTag(choiceValueIdTagArray);
                                });

                                // The listener is attached before these setChecked calls, so
                                // checking the initial selection fires it and seeds the tag. In
                                // the reverse order the tag would stay null and saving would
                                // report nothing selected.
                                if (currentValueIds != null)
                                {
                                    for (final long currentValueId : currentValueIds)
                                    {
                                        if (currentValueId == choice.id())
                                        {
                                            optionCheckBox.setChecked(true);
                                        }
                                    }
                                }

                                // Add divider before choice item (if item is not first child)
                                if (choiceCursor.getPosition() > 0)
                                {
                                    // Inflating with attachToRoot true appends the divider
                                    // straight to the row before the item, so dividers sit only
                                    // between items.
                                    inflater.inflate(R.layout.dynamic_form_field_choice_divider, choiceContainer, true);
                                }

                                // Add choice item to container
                                choiceContainer.addView(optionCheckBox);
                            }

                            choiceCursor.close();
                            choiceSession.close();
                        }
                        else
                        {
                            // Single choice is shown as radio buttons; saving looks for a
                            // RadioGroup with id radio_group in this row.
                            row = inflater.inflate(R.layout.dynamic_form_field_edit_single_radio_table_row, container, false);
                            name = row.findViewById(R.id.dynamicFormField_name);

                            final DbSession choiceSession = DbManager.startSession();
                            final Cursor choiceCursor = field.getChoices().all(choiceSession);
                            final DynamicFormFieldChoice choice = (DynamicFormFieldChoice) field.getChoices().createNew();
                            final ViewGroup choiceContainer = (ViewGroup) row;

                            while (choiceCursor.moveToNext())
                            {
                                choice.readCursor(choiceCursor);

                                final RadioButton optionRadioButton = (RadioButton) inflater.inflate(R.layout.dynamic_form_field_single_choice_item, choiceContainer, false);
                                optionRadioButton.setText(choice.getName());
                                // Saving resolves the selected button through
                                // getCheckedRadioButtonId and findViewById, so each radio button
                                // needs its own id.
                                optionRadioButton.setId(ViewCompat.generateViewId());
                                // The choice id kept in this tag is what saving stores as the one
                                // selected id.
                                optionRadioButton.setTag(R.id.choice_id, choice.id());

                                // Add divider before choice item (if item is not first child)
                                if (choiceCursor.getPosition() > 0)
                                {
                                    inflater.inflate(R.layout.dynamic_form_field_choice_divider, choiceContainer, true);
                                }

                                // Add choice item to container
                                choiceContainer.addView(optionRadioButton);

                                // Set selected option
                                if (currentValueIds != null)
                                {
                                    // The button is checked when its choice id appears anywhere in
                                    // the current ids.
                                    for (final long currentValueId : currentValueIds)
                                    {
                                        if (currentValueId == choice.id())
                                        {
                                            optionRadioButton.setChecked(true);
                                        }
                                    }
                                }
                            }

                            // Only non-required fields show the extra optional radio and its
                            // divider; saving treats a checked optional radio as an empty
                            // selection.
                            if (!field.isRequired())
                            {
                                row.findViewById(R.id.optional_radio).setVisibility(View.VISIBLE);
                                row.findViewById(R.id.optional_radio_divider).setVisibility(View.VISIBLE);
                            }

                            choiceCursor.close();
                            choiceSession.close();
                        }
                    }
                    else
                    {
                        // For long choice lists the value view's tag holds the selection array;
                        // both saving and onFormFieldChoicesChanged use this tag.
                        row = inflater.inflate(R.layout.dynamic_form_field_edit_choice_dialog_row, container, false);
                        name = row.findViewById(R.id.dynamicFormField_name);
                        final TextView choiceView = row.findViewById(R.id.dynamicFormField_value);
                        final View button = row.findViewById(R.id.dynamicFormField_choose);
                        // A separate instance is loaded by id because the shared field entity will
                        // have been overwritten by later rows before the button is clicked.
                        final DynamicFormField mField = (DynamicFormField) fieldModel.find(field.id().longValue());
                        showFormFieldChoices(mField, currentValueIds, choiceView);
                        // The tag starts with the initial ids, so saving without opening the
                        // dialog keeps them; a null tag is saved as an empty array.
                        choiceView.setTag(currentValueIds);
                        button.setOnClickListener((v) -> {
                            final DynamicFormChoiceDialogFragment choicesFragment = new DynamicFormChoiceDialogFragment();
                            choicesFragment.setDynamicFormField(mField);
                            // The dialog is seeded from the tag at click time, so it reflects any
                            // choices already applied through onFormFieldChoicesChanged.
                            choicesFragment.setCheckedIds((long[]) choiceView.getTag());
                            final FragmentManager fragmentManager = fragment.getChildFragmentManager();
                            if (!fragmentManager.getFragments().contains(choicesFragment))
                            {
                                choicesFragment.show(fragmentManager, "singleChoice");
                            }
                        });
                    }
                    break;

                case "string":
                    row = inflater.inflate(R.layout.dynamic_form_field_edit_text_table_row, container, false);
                    name = row.findViewById(R.id.dynamicFormField_name);
                    view = row.findViewById(R.id.dynamicFormField_value);
                    // A textual input type of "number" gives a numeric keyboard; every other value
                    // gives text input that capitalises sentences.
                    if (Obj.equals(field.getTextualInputType(), "number"))
                    {
                        view.setInputType(InputType.TYPE_CLASS_NUMBER);
                    }
                    else
                    {
                        view.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
                    }
                    if (field.getTextualMaxLength() != null)
                    {
                        // The length filter is put in front of any filters from the layout; a max
                        // length of 40 with one existing filter gives [LengthFilter(40),
                        // existing].
                        final InputFilter limitFilter = new InputFilter.LengthFilter(field.getTextualMaxLength());
                        final InputFilter[] currentFilters = view.getFilters();
                        final InputFilter[] filters;
                        if (Arr.isEmpty(currentFilters))
                        {
                            filters = new InputFilter[] { limitFilter };
                        }
                        else
                        {
                            filters = new InputFilter[currentFilters.length + 1];
                            filters[0] = limitFilter;
                            System.arraycopy(currentFilters, 0, filters, 1, currentFilters.length);
                        }
                        view.setFilters(filters);
                    }
                    // The Bundle holds the trimmed text written by saveInstanceState, possibly an
                    // empty string.
                    if (state == null)
                    {
                        view.setText(value.getStringValue());
                    }
                    else
                    {
                        view.setText(state.getString("Field:" + field.id()));
                    }
                    break;

                case "weight":
                    final Long currentWeight;
                    final String weightEntryMethod;
                    if (state == null)
                    {
                        currentWeight = value.getLongValue();
                    }
                    else
                    {
                        // containsKey is needed because a weight is written to the Bundle only
                        // when it is non-null; getLong would return 0 for a missing key and turn
                        // no weight into 0.
                        currentWeight = state.containsKey("Field:" + field.id()) ? state.getLong("Field:" + field.id()) : null;
                    }
                    if (state == null)
                    {
                        weightEntryMethod = value.getStringValue();
                    }
                    else
                    {
                        // For weight fields the entry method is kept in the value's string column,
                        // and in the Bundle under the key with the ":entryMethod" suffix.
                        weightEntryMethod = state.getString("Field:" + field.id() + ":entryMethod");
                    }
                    row = inflater.inflate(R.layout.dynamic_form_field_edit_weight_row, container, false);
                    name = row.findViewById(R.id.dynamicFormField_name);
                    final TextView weightView = row.findViewById(R.id.dynamicFormField_value);
                    final View button = row.findViewById(R.id.dynamicFormField_weigh);
                    // Loaded separately for the same reason as in the choice dialog row: the
                    // shared field entity is overwritten by later rows.
                    final DynamicFormField mField = (DynamicFormField) fieldModel.find(field.id().longValue());
                    // setWeight keeps the weight and entry method as tags on weightView, and
                    // saving reads them back from there.
                    setWeight(fragment, weightView, currentWeight == null ? null : currentWeight.intValue(), weightEntryMethod);
                    button.setOnClickListener((v) -> {
                        final DynamicFormWeightDialogFragment weightFragment = new DynamicFormWeightDialogFragment();
                        // The second argument tells the dialog whether a weight is already set,
                        // judged by the tag at click time; the Pig argument is null unless the
                        // activity entity is a Pig.
                        weightFragment.setDynamicFormField(mField, weightView.getTag(R.id.weight_value) != null, activity instanceof Pig ? (Pig) activity : null);
                        final FragmentManager fragmentManager = fragment.getChildFragmentManager();
                        if (!fragmentManager.getFragments().contains(weightFragment))
                        {
                            weightFragment.show(fragmentManager, "weight");
                        }
                    });
                    break;

                case "boolean":
                    row = inflater.inflate(R.layout.dynamic_form_field_edit_bool_table_row, container, false);
                    // The checkbox also serves as the name view, so the field name and the
                    // required mark become its label.
                    final CheckBox boolView = row.findViewById(R.id.dynamicFormField_value);
                    name = boolView;
                    final Boolean checked;
                    if (state == null)
                    {
                        checked = value.getBooleanValue();
                    }
                    else
                    {
                        // getBoolean returns false for a missing key; saving always writes
                        // booleans, so after a save the key is present.
                        checked = state.getBoolean("Field:" + field.id());
                    }
                    // A null stored value shows as unchecked.
                    boolView.setChecked(checked == null ? false : checked);
                    break;

                case "integer":
                    row = inflater.inflate(R.layout.dynamic_form_field_edit_text_table_row, container, false);
                    name = row.findViewById(R.id.dynamicFormField_name);
                    view = row.findViewById(R.id.dynamicFormField_value);
                    if (field.getNumericMinValue() == null || field.getNumericMinValue() < 0)
                    {
                        view.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                    }
                    else
                    {
                        view.setInputType(InputType.TYPE_CLASS_NUMBER);
                    }
                    if (field.getNumericMinValue() != null || field.getNumericMaxValue() != null)
                    {
                        view.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                        // The min/max filter replaces every filter from the layout instead of
                        // being added to them, as the string case does.
                        view.setFilters(new InputFilter[] { new NumericMinMaxInputFilter(field.getNumericMinValue(), field.getNumericMaxValue()) });
                    }
                    else
                    {
                        view.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                    }
                    final Long intValue;
                    if (state == null)
                    {
                        intValue = value.getLongValue();
                    }
                    else
                    {
                        // Same containsKey guard as for weight: integers are written to the Bundle
                        // only when the text parsed to a number.
                        intValue = state.containsKey("Field:" + field.id()) ? state.getLong("Field:" + field.id()) : null;
                    }
                    view.setText(intValue == null ? null : String.valueOf(intValue));
                    // The unit label is shown only for a non-blank unit and stays hidden
                    // otherwise.
                    if (!Str.isBlank(field.getNumericUnit()))
                    {
                        final TextView unitView = row.findViewById(R.id.dynamicFormField_unit);
                        unitView.setVisibility(View.VISIBLE);
                        unitView.setText(field.getNumericUnit());
                    }
                    break;

                default:
                    Log.w("DynamicFormFields", "Unknown attribute value type: " + field.getValueType());
                    // continue skips naming, tagging and adding, so an unknown type gets no row at
                    // all; name would still be null at this point.
                    continue;
            }

            // The name is set after the widgets are built, so the required mark below is appended
            // after the name text.
            name.setText(field.getName());

            // The button appears only when the instructions are non-blank and still give some text
            // once parsed as HTML.
            if (!Str.isBlank(field.getInstructions()) && Html.fromHtml(field.getInstructions()).length() > 0)
            {
                Button instructions = row.findViewById(R.id.dynamicFormField_instructions);
                instructions.setVisibility(View.VISIBLE);
                instructions.setCompoundDrawablesWithIntrinsicBounds(new IconDrawable.Builder(fragment.requireContext(), FontAwesome.Icon.info_circle)
                    .setColorResource(R.color.primary)
                    .setIconSizeDimen(R.dimen.icon_size_sm)
                    .build(), null, null, null);
                // The id is copied into a local so the handler uses this row's field and not the
                // shared entity.
                final long fId = field.id();
                instructions.setOnClickListener((v) ->
                {
                    // The translation is looked up at click time for the current default locale;
                    // when there is no translation or it has no instructions, a toast is shown
                    // instead.
                    final SurveyFormFieldTranslation ft = SurveyFormFieldTranslationModel.forField(fId).findByLocale(Locale.getDefault());
                    if (ft != null && ft.instructions() != null)
                    {
                        final HtmlTextDialogFragment instructionsDialogFragment = new HtmlTextDialogFragment();
                        // The content is set when the dialog fragment reaches onCreate, through a
                        // lifecycle observer, rather than before show is called.
                        instructionsDialogFragment.getLifecycle().addObserver(new DefaultLifecycleObserver() {
                            @Override
                            public void onCreate(LifecycleOwner owner) {
                                instructionsDialogFragment.setContent(ft, ft.instructions());
                            }
                        });
                        instructionsDialogFragment.show(fragment.getChildFragmentManager(), "instructions");
                    }
                    else
                    {
                        Toast.makeText(fragment.requireContext(), R.string.nothing_found, Toast.LENGTH_SHORT).show();
                    }
                });
            }

            if (field.isRequired())
            {
                SpannableStringBuilder spannableText = new SpannableStringBuilder();
                spannableText.append(fragment.getText(R.string.required_symbol));
                // The required symbol is coloured with the primary colour and raised as
                // superscript over its whole length, then appended to the name.
                spannableText.setSpan(new ForegroundColorSpan(fragment.getResources().getColor(R.color.primary)), 0, spannableText.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                spannableText.setSpan(new SuperscriptSpan(), 0, spannableText.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                name.append(spannableText);
            }

            // The field id tag links a row to its field: saving finds fields through it, and the
            // weight and choice callbacks find rows with findViewWithTag.
            row.setTag(field.id());

            // The row is added only after it has been fully configured.
            container.addView(row);
        }

        cursor.close();
        session.close();
    }

    /**
     * Writes the current input into the Bundle only; passing a null value model means no value
     * entities are built.
     */
    public static void saveInstanceState(final ViewGroup container, final DbModel fieldModel, final Bundle state)
    {
        saveInstanceState(container, fieldModel, null, state);
    }

    /**
     * Collects the current input as value entities keyed by field and leaves no Bundle. The raw
     * cast assumes that F and V match the entity classes the two models create.
     */
    public static <F extends DynamicFormField, V extends DynamicFormFieldValue> Map<F, V> getFromContainer(final ViewGroup container, final DbModel fieldModel, final DbModel valueModel)
    {
        return (Map) saveInstanceState(container, fieldModel, valueModel, null);
    }

    /**
     * Walks the container's rows and, by field type, reads the widget or tag values. With a Bundle
     * it writes them under "Field:<id>" keys; with a value model it fills a map of field to value
     * entity. The map is null when no value model is given.
     */
    private static Map<DynamicFormField, DynamicFormFieldValue> saveInstanceState(final ViewGroup container, final DbModel fieldModel, final DbModel valueModel, final Bundle state)
    {
        final DbSession session = DbManager.startSession();
        final int rows = container.getChildCount();
        Map<DynamicFormField, DynamicFormFieldValue> values = null;

        if (valueModel != null)
        {
            // LinkedHashMap keeps the rows' order, which follows field position.
            values = new LinkedHashMap<>(rows);
        }

        for (int i = 0; i < rows; i++)
        {
            final View child = container.getChildAt(i);
            // Children without an id tag are not field rows and are skipped.
            if (child.getTag() == null)
            {
                continue;
            }

            // Each row loads its own field instance by the tag id, so the map keys are distinct
            // objects.
            final DynamicFormField field = (DynamicFormField) fieldModel.findBy("_id", child.getTag());
            if (field == null)
            {
                continue;
            }

            // These are reset for each row, so a value never carries over from the previous field.
            long[] choiceValueIds = null;
            Integer weight = null;
            String weightEntryMethod = null;
            Long longValue = null;
            String stringValue = null;
            Boolean booleanValue = null;

            switch (field.getValueType())
            {
                case "choice":
                    // The choice layout is detected by which view exists: a value view means the
                    // dialog row, a radio group means inline single choice, and otherwise the name
                    // view's tag holds the inline multiple-choice selection. A null tag becomes an
                    // empty array.
                    View valueView = child.findViewById(R.id.dynamicFormField_value);
                    if (valueView != null)
                    {
                        if (valueView.getTag() == null)
                        {
                            choiceValueIds = new long[0];
                        }
                        else
                        {
                            choiceValueIds = (long[]) valueView.getTag();
                        }
                    }
                    else
                    {
                        final RadioGroup radioGroup = child.findViewById(R.id.radio_group);
                        if (radioGroup != null)
                        {
                            final RadioButton checkedButton;
                            // A checked optional radio means no choice. With nothing checked the
                            // id is View.NO_ID, for which findViewById returns null, so the result
                            // is also an empty array.
                            if (radioGroup.getCheckedRadioButtonId() == R.id.optional_radio)
                            {
                                checkedButton = null;
                            }
                            else
                            {
                                checkedButton = radioGroup.findViewById(radioGroup.getCheckedRadioButtonId());
                            }
                            if (checkedButton != null)
                            {
                                choiceValueIds = new long[] { (Long) checkedButton.getTag(R.id.choice_id) };
                            }
                            else
                            {
                                choiceValueIds = new long[0];
                            }
                        }
                        else
                        {
                            valueView = child.findViewById(R.id.dynamicFormField_name);
                            if (valueView != null)
                            {
                                if (valueView.getTag() == null)
                                {
                                    choiceValueIds = new long[0];
                                }
                                else
                                {
                                    choiceValueIds = (long[]) valueView.getTag();
                                }
                            }
                        }
                    }

                    if (state != null)
                    {
                        state.putLongArray("Field:" + field.id(), choiceValueIds);
                    }

                    if (values != null)
                    {
                        // The entity carries the existing row's _id and syncId when a value
                        // already exists for this field.
                        final DynamicFormFieldValue value = findOrInitializeValue(valueModel, field);
                        value.setChoiceValueIds(choiceValueIds);
                        values.put(field, value);
                    }

                    break;

                case "string":
                    final EditText stringView = child.findViewById(R.id.dynamicFormField_value);
                    if (stringView == null)
                    {
                        continue;
                    }
                    // The text is trimmed; the Bundle keeps an empty string, while the value
                    // entity stores null for empty text.
                    stringValue = stringView.getText().toString().trim();

                    if (state != null)
                    {
                        state.putString("Field:" + field.id(), stringValue);
                    }

                    if (values != null)
                    {
                        final DynamicFormFieldValue value = findOrInitializeValue(valueModel, field);
                        value.setStringValue(Str.emptyAsNull(stringValue));
                        values.put(field, value);
                    }

                    break;

                case "weight":
                    View weightView = child.findViewById(R.id.dynamicFormField_value);
                    if (weightView != null)
                    {
                        // Both tags are null when no weight was ever set on this row.
                        weight = (Integer) weightView.getTag(R.id.weight_value);
                        weightEntryMethod = (String) weightView.getTag(R.id.weight_entry_method);
                    }


                    // Nothing is written for a missing weight, and rebuilding checks containsKey
                    // to read it back as null.
                    if (state != null && weight != null)
                    {
                        state.putLong("Field:" + field.id(), weight);
                        state.putString("Field:" + field.id() + ":entryMethod", weightEntryMethod);
                    }

                    if (values != null)
                    {
                        final DynamicFormFieldValue value = findOrInitializeValue(valueModel, field);
                        // The int weight is widened to long, and the entry method goes into the
                        // string column, as the editable builder expects on reload.
                        value.setLongValue(weight == null ? null : weight.longValue());
                        value.setStringValue(weightEntryMethod);
                        values.put(field, value);
                    }

                    break;

                case "integer":
                    final EditText intView = child.findViewById(R.id.dynamicFormField_value);
                    if (intView == null)
                    {
                        continue;
                    }
                    // An empty field, or text that is not a valid long, gives null. Any other text
                    // is parsed as a long.
                    try
                    {
                        longValue = intView.length() > 0 ? Long.parseLong(intView.getText().toString()) : null;
                    }
                    catch (final NumberFormatException e)
                    {
                        longValue = null;
                    }

                    // An unparsed or empty number writes no Bundle key, so a rebuilt form shows
                    // empty text.
                    if (state != null && longValue != null)
                    {
                        state.putLong("Field:" + field.id(), longValue);
                    }

                    if (values != null)
                    {
                        final DynamicFormFieldValue value = findOrInitializeValue(valueModel, field);
                        value.setLongValue(longValue);
                        values.put(field, value);
                    }

                    break;

                case "boolean":
                    final CheckBox boolView = child.findViewById(R.id.dynamicFormField_value);
                    if (boolView == null)
                    {
                        continue;
                    }
                    // isChecked always gives a value, so an unchecked box saves false rather than
                    // null.
                    booleanValue = boolView.isChecked();

                    if (state != null)
                    {
                        state.putBoolean("Field:" + field.id(), booleanValue);
                    }

                    if (values != null)
                    {
                        final DynamicFormFieldValue value = findOrInitializeValue(valueModel, field);
                        value.setBooleanValue(booleanValue);
                        values.put(field, value);
                    }

                    break;

                default:
                    Log.w("DynamicFormFields", "Unknown attribute value type: " + field.getValueType());
                    break;
            }
        }

        session.close();

        // The session is closed before returning; the result is null for the Bundle-only overload.
        return values;
    }

    /**
     * Applies a weight chosen in the dialog to the row tagged with the field's id in the
     * fragment's view. Clearing a weight that is set asks for confirmation first; any other change
     * is applied at once. If no row is found, only an error is logged.
     */
    public static void onFormFieldWeightChanged(Fragment fragment, DynamicFormField field, Integer weight, String weightEntryMethod)
    {
        View fieldRow = (fragment.getView() == null ? null : fragment.getView().findViewWithTag(field.id()));
        if (fieldRow == null)
        {
            Log.e("DynamicFormFields", "onFormFieldWeightChanged: Cannot find view by field id");
        }
        else
        {
            final TextView view = fieldRow.findViewById(R.id.dynamicFormField_value);
            // Confirmation is asked only when removing an existing weight; clearing an empty field
            // or setting a new weight skips the dialog.
            if (weight == null && view.getTag(R.id.weight_value) != null)
            {
                new LeeODialogBuilder(fragment.requireContext(), R.color.danger)
                    .setMessage(R.string.clear_field_confirmMessage)
                    .setPositiveButton(R.string.yes, FontAwesome.Icon.trash_o, (dialog, which) -> {
                        // The weight is changed only on confirmation, so choosing no leaves the
                        // tags and text unchanged.
                        setWeight(fragment, view, weight, weightEntryMethod);
                        dialog.dismiss();
                    })
                    .setNegativeButton(R.string.no, null, null)
                    .show();
            }
            else
            {
                setWeight(fragment, view, weight, weightEntryMethod);
            }
        }
    }

    /**
     * The tags are written before the text, and they, not the displayed text, are what saving and
     * the weigh button read.
     */
    private static void setWeight(final Fragment fragment, final TextView view, final Integer weight, final String weightEntryMethod)
    {
        view.setTag(R.id.weight_value, weight);
        view.setTag(R.id.weight_entry_method, weightEntryMethod);
        showFormFieldWeight(fragment, weight, view);
    }

    private static void showFormFieldWeight(Fragment fragment, Integer weight, TextView view)
    {
        // A null weight clears the text.
        if (weight == null)
        {
            view.setText(null);
        }
        else
        {
            // Imperial formatting is used only when the unit setting equals "imperial"; null or
            // any other value gives metric. The formatter's flag means imperial, hence the
            // negation.
            boolean metric = !Obj.equals(Session.get().unitOfMeasurement(fragment.requireContext()), "imperial");
            view.setText(Weight.formatWeight(fragment.requireContext(), weight, !metric));
        }
    }

    /**
     * Stores a dialog's selected ids on the tagged row's value view, where saving reads them, and
     * refreshes its text. If no row is found, only an error is logged.
     */
    public static void onFormFieldChoicesChanged(Fragment fragment, DynamicFormField field, long[] choiceValueIds)
    {
        View fieldRow = (fragment.getView() == null ? null : fragment.getView().findViewWithTag(field.id()));
        if (fieldRow == null)
        {
            Log.e("DynamicFormFields", "onFormFieldChoicesChanged: Cannot find view by field id");
        }
        else
        {
            final TextView view = fieldRow.findViewById(R.id.dynamicFormField_value);
            view.setTag(choiceValueIds);
            showFormFieldChoices(field, choiceValueIds, view);
        }
    }

    private static void showFormFieldChoices(final DynamicFormField field, final long[] choiceValueIds, final TextView view)
    {
        // A multiple-choice field with two or more ids shows a count, e.g. [4,7] gives the plural
        // text for 2; otherwise the first id's choice name is shown.
        if (field.isMultipleChoice() && choiceValueIds != null && choiceValueIds.length > 1)
        {
            view.setText(view.getResources().getQuantityString(R.plurals.dynamicFormFields_nChoicesSelected, choiceValueIds.length, choiceValueIds.length));
        }
        else
        {
            // Null or empty ids, or a first id that matches no choice of this field, clear the
            // text; e.g. [4] shows the name of choice 4.
            final DynamicFormFieldChoice choice = (choiceValueIds == null || choiceValueIds.length == 0) ? null : (DynamicFormFieldChoice) field.getChoices().find(choiceValueIds[0]);
            if (choice == null)
            {
                view.setText(null);
            }
            else
            {
                view.setText(choice.getName());
            }
        }
    }

    /**
     * Joins each field to its value through the value's field-id column. The left join keeps
     * fields without a value, whose value columns read as null, and fields come out in ascending
     * position, which both builders rely on for row order.
     */
    private static Queryable getFieldValueQueryable(final DbModel fieldModel, final DbModel valueModel)
    {
        return fieldModel.leftJoin(valueModel, valueModel.getTable(), ((DynamicFormFieldValue) valueModel.createNew()).fieldIdAttribute(), fieldModel.getTable(), "_id")
            .select(valueModel.getTable(), true, new String[] {
                "_id",
                "stringValue",
                "booleanValue",
                "longValue"
            })
            .select(fieldModel.getTable(), false, new String[] { "*" })
            .reorder(fieldModel.getTable(), "position", Order.Ascending);
    }

    /**
     * Returns a value entity for the field that is not yet saved: if a value already exists, its
     * _id and syncId are read in; otherwise syncId is set to null. In both cases the field id is
     * set on the result.
     */
    private static DynamicFormFieldValue findOrInitializeValue(final DbModel valueModel, final DynamicFormField field)
    {
        final DynamicFormFieldValue value = (DynamicFormFieldValue) valueModel.createNew();
        final DbSession session = DbManager.startSession();
        // Only _id and syncId are selected, from the first value whose field-id column equals this
        // field's id; other stored columns are not loaded.
        final Cursor cursor = valueModel.select(new String[] { "_id", "syncId" })
            .where(new Filter(value.table(), value.fieldIdAttribute()).is(field.id()))
            .first(session);
        if (cursor.moveToFirst())
        {
            value.readCursor(cursor);
        }
        else
        {
            // With no existing value, syncId is explicitly null, marking the entity as new.
            value.syncId(null);
        }
        // The field id is set in both branches, so a newly initialised value is already linked to
        // its field.
        value.set(value.fieldIdAttribute(), field.id());
        cursor.close();
        session.close();
        return value;
    }
}
