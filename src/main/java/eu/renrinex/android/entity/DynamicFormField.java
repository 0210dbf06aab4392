/*
 * Base for configurable form fields. It stores ordering, value type, a required flag, and
 * constraints grouped by kind of input: textual (input type, pattern, min and max length), numeric
 * (unit, min and max value), and weight (save-as-pig-weight flag, min and max), plus a multiple
 * choice flag. Subclasses provide the name, the instructions and the choices model. Every setter
 * returns DynamicFormField, so a chain that needs subclass methods must cast.
 */
package eu.renrinex.android.entity;

import eu.renrinex.android.model.DynamicFormFieldChoiceModel;

import java.util.HashMap;

import nl.elvevex.android.shared.database.AttributeDefinition;
import nl.elvevex.android.shared.database.AttributeType;

public abstract class DynamicFormField extends SyncEntity {
    @Override
    protected void configureAttributes(HashMap<String, AttributeDefinition> attributeDefinitions) {
        super.configureAttributes(attributeDefinitions);
        // Position is a nullable, indexed Integer, and setPosition accepts null.
        attributeDefinitions.put("position", new AttributeDefinition(AttributeType.Integer).index());
        attributeDefinitions.put("valueType", new AttributeDefinition(AttributeType.String, 10));
        // required, saveAsPigWeight and multipleChoice are all notNull with
        // setDefault(Boolean.FALSE).
        attributeDefinitions.put("required", new AttributeDefinition(AttributeType.Boolean).notNull().setDefault(Boolean.FALSE));

        // The textual pattern allows up to 255 characters, and the min and max lengths are
        // independent nullable Integers, so either bound can be left unset.
        attributeDefinitions.put("textualInputType", new AttributeDefinition(AttributeType.String, 10));
        attributeDefinitions.put("textualPattern", new AttributeDefinition(AttributeType.String, 255));
        attributeDefinitions.put("textualMinLength", new AttributeDefinition(AttributeType.Integer));
        attributeDefinitions.put("textualMaxLength", new AttributeDefinition(AttributeType.Integer));

        attributeDefinitions.put("numericUnit", new AttributeDefinition(AttributeType.String, 10));
        // Numeric bounds are Floats while the weight bounds below are Integers, so a limit of 2.5
        // fits numericMinValue but not weightMinimum.
        attributeDefinitions.put("numericMinValue", new AttributeDefinition(AttributeType.Float));
        attributeDefinitions.put("numericMaxValue", new AttributeDefinition(AttributeType.Float));

        // Weight settings pair the saveAsPigWeight flag with nullable integer bounds,
        // weightMinimum and weightMaximum.
        attributeDefinitions.put("saveAsPigWeight", new AttributeDefinition(AttributeType.Boolean).notNull().setDefault(Boolean.FALSE));
        attributeDefinitions.put("weightMinimum", new AttributeDefinition(AttributeType.Integer));
        attributeDefinitions.put("weightMaximum", new AttributeDefinition(AttributeType.Integer));

        attributeDefinitions.put("multipleChoice", new AttributeDefinition(AttributeType.Boolean).notNull().setDefault(Boolean.FALSE));
    }

    public DynamicFormField setPosition(Integer position) {
        set("position", position);
        return this;
    }

    public String getValueType() {
        return getString("valueType");
    }

    public DynamicFormField setValueType(String valueType) {
        set("valueType", valueType);
        return this;
    }

    public boolean isRequired() {
        return getBoolean("required");
    }

    public DynamicFormField setRequired(boolean required) {
        set("required", required);
        return this;
    }

    public String getTextualInputType() {
        return getString("textualInputType");
    }

    public DynamicFormField setTextualInputType(String textualInputType) {
        set("textualInputType", textualInputType);
        return this;
    }

    public String getTextualPattern() {
        return getString("textualPattern");
    }

    public DynamicFormField setTextualPattern(String textualPattern) {
        set("textualPattern", textualPattern);
        return this;
    }

    public Integer getTextualMinLength() {
        return getInteger("textualMinLength");
    }

    public DynamicFormField setTextualMinLength(Integer minLength) {
        set("textualMinLength", minLength);
        return this;
    }

    public Integer getTextualMaxLength() {
        return getInteger("textualMaxLength");
    }

    public DynamicFormField setTextualMaxLength(Integer maxLength) {
        set("textualMaxLength", maxLength);
        return this;
    }

    public String getNumericUnit() {
        return getString("numericUnit");
    }

    public DynamicFormField setNumericUnit(String numericUnit) {
        set("numericUnit", numericUnit);
        return this;
    }

    public Float getNumericMinValue() {
        return getFloat("numericMinValue");
    }

    public DynamicFormField setNumericMinValue(Float numericMinValue) {
        set("numericMinValue", numericMinValue);
        return this;
    }

    public Float getNumericMaxValue() {
        return getFloat("numericMaxValue");
    }

    public DynamicFormField setNumericMaxValue(Float numericMaxValue) {
        set("numericMaxValue", numericMaxValue);
        return this;
    }

    /**
     * Unlike the other getters, this one has no get or is prefix, so it shares its name with the
     * column and the flag.
     */
    public boolean saveAsPigWeight() {
        return getBoolean("saveAsPigWeight");
    }

    public DynamicFormField setSaveAsPigWeight(boolean saveAsPigWeight) {
        set("saveAsPigWeight", saveAsPigWeight);
        return this;
    }

    public Integer getWeightMinimum() {
        return getInteger("weightMinimum");
    }

    public DynamicFormField setWeightMinimum(Integer weightMinimum) {
        set("weightMinimum", weightMinimum);
        return this;
    }

    public Integer getWeightMaximum() {
        return getInteger("weightMaximum");
    }

    public DynamicFormField setWeightMaximum(Integer weightMaximum) {
        set("weightMaximum", weightMaximum);
        return this;
    }

    public boolean isMultipleChoice() {
        return getBoolean("multipleChoice");
    }

    public DynamicFormField setMultipleChoice(boolean multipleChoice) {
        set("multipleChoice", multipleChoice);
        return this;
    }

    /**
     * Each subclass returns its own choice model; no table or filter for choices is fixed here.
     */
    public abstract DynamicFormFieldChoiceModel getChoices();

    /**
     * Name and instructions are abstract and have no columns here, so each subclass decides where
     * that text comes from.
     */
    public abstract String getName();

    public abstract String getInstructions();
}
