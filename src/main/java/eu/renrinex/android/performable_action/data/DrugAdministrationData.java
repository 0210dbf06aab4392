/*
 * Holds the bindable state of one drug administration: the drug, a quantity, barcode details,
 * government code, dates, batch and serial numbers, withdrawal period, remark and metadata. The
 * drug object comes from drugId, and setDrugId with a context also fills in the government code
 * and withdrawal period for the session's current location. Quantity is kept rounded to two
 * decimals, and it can be stepped up or down by an amount that grows with its size. The same
 * fields go to and from JSON under short keys, and to and from a DrugAdministration entity. reset
 * clears only the remark.
 */
package eu.renrinex.android.performable_action.data;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;

import eu.renrinex.android.Session;
import eu.renrinex.android.barcode.gs1.GS1Barcode;
import eu.renrinex.android.entity.CustomerLocation;
import eu.renrinex.android.entity.Drug;
import eu.renrinex.android.entity.DrugAdministration;
import eu.renrinex.android.entity.DrugGovernmentInfo;
import eu.renrinex.android.model.DrugGovernmentInfoModel;
import eu.renrinex.android.model.Model;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Objects;

import nl.elvevex.android.shared.util.JSONHelper;
import nl.elvevex.android.shared.util.Obj;
import nl.elvevex.android.shared.util.Str;

import org.json.JSONException;
import org.json.JSONObject;

public class DrugAdministrationData extends PerformableActionData {
    private final ObservableField<Long> drugId = new ObservableField<Long>();
    /**
     * drugId is passed as a dependency, so observers of drug are notified whenever drugId changes.
     * get() caches the last id and result and calls Model.drugs.find only when the id changes. For
     * example, reading twice with id 7 does one lookup, and a null id gives null with no lookup.
     */
    private final ObservableField<Drug> drug = new ObservableField<Drug>(drugId) {
        private Long mId = null;
        private Drug mValue = null;

        @Override
        public Drug get() {
            Long id = drugId.get();
            if (!Objects.equals(id, mId)) {
                mValue = id == null ? null : Model.drugs.find(id);
                mId = id;
            }
            return mValue;
        }
    };

    private final ObservableField<Float> quantity = new ObservableField<Float>();

    private final ObservableField<String> barcode = new ObservableField<String>(); // The raw barcode data
    /**
     * This is set only through setBarcode and is never written to JSON or the entity, so
     * loadValues rebuilds it from the raw barcode.
     */
    private final MutableLiveData<String> formattedBarcode = new MutableLiveData<String>(); // User readable representation of the barcode

    private final ObservableField<String> gtin = new ObservableField<String>();
    private final ObservableField<String> drugGovernmentCode = new ObservableField<String>();
    private final ObservableField<Date> expiresOn = new ObservableField<Date>();
    private final ObservableField<Date> producedOn = new ObservableField<Date>();
    private final ObservableField<String> batchNumber = new ObservableField<String>();
    private final ObservableField<String> serialNumber = new ObservableField<String>();
    private final ObservableField<Integer> withdrawalPeriod = new ObservableField<Integer>();
    private final ObservableField<String> remark = new ObservableField<String>();
    private final ObservableField<JSONObject> metadata = new ObservableField<JSONObject>();

    public DrugAdministrationData() {
        // Each propagate key is the same short key that readFrom and writeTo use ("drug_id",
        // "govcod", "wp" and so on).
        propagate(drugId, "drug_id");
        propagate(quantity, "quantity");
        propagate(barcode, "barcode");
        propagate(gtin, "gtin");
        propagate(drugGovernmentCode, "govcod");
        propagate(batchNumber, "batch");
        propagate(serialNumber, "serial");
        propagate(producedOn, "prod");
        propagate(expiresOn, "exp");
        propagate(withdrawalPeriod, "wp");
        propagate(remark, "remark");
        propagate(metadata, "meta");
    }

    private static float round(float v) {
        // new BigDecimal(float) uses the exact binary value of the float, so half-up rounding acts
        // on that value. For example, 1.005f is stored as 1.00499999…, so it becomes 1.0, while
        // 1.236f becomes 1.24.
        return new BigDecimal(v).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    public ObservableField<Long> getDrugId() {
        return drugId;
    }

    public void setDrugId(Long drugId) {
        // This sets only the id. Unlike the overloads with a context, it leaves the government
        // code and withdrawal period unchanged.
        this.drugId.set(drugId);
    }

    public void setDrugId(Context context, Long drugId) {
        setDrugId(context, drugId, false);
    }

    public void setDrugId(Context context, Long drugId, boolean force) {
        // Unless force is true, setting the id it already holds does nothing, so no repeated
        // government lookup happens. With force true, the lookup is redone for the same id.
        if (force || !Objects.equals(this.drugId.get(), drugId)) {
            this.drugId.set(drugId);

            // set government drug code and withdrawal period
            if (context != null && drugId != null) {
                Session session = Session.get();
                CustomerLocation location = session.currentLocation(context);
                if (location != null && location.countryCode() != null) {
                    DrugGovernmentInfo info = new DrugGovernmentInfoModel().forCountry(location.countryCode()).forDrug(drugId).first();
                    if (info != null) {
                        this.drugGovernmentCode.set(info.registrationCode());
                        // An organic location takes the organic withdrawal period; any other
                        // location takes the standard one.
                        if (location.organic()) {
                            this.withdrawalPeriod.set(info.organicWithdrawalPeriod());
                        } else {
                            this.withdrawalPeriod.set(info.withdrawalPeriod());
                        }
                    }
                }
            }
        }
    }

    public ObservableField<Drug> getDrug() {
        return drug;
    }

    public ObservableField<Float> getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        // Blank text clears the quantity. Text that does not parse as a float is ignored, and the
        // current quantity is kept.
        if (Str.isBlank(quantity)) {
            setQuantity((Float)null);
        } else {
            try {
                setQuantity(Float.parseFloat(quantity));
            } catch (NumberFormatException ignored) {
                // Do nothing
            }
        }
    }

    public void setQuantity(Float quantity) {
        // The value is rounded before it is compared, so 2.004 and 2.0 count as equal and cause no
        // set or change notification.
        if (quantity != null) quantity = round(quantity);

        if (!Obj.equals(this.quantity.get(), quantity)) {
            this.quantity.set(quantity);
        }
    }

    private void updateQuantity(boolean add) {
        // The step is chosen from the current value, not the result. From 4.9, going up adds 0.1
        // to give 5.0. From 5.0, going up adds 0.5 to give 5.5, and going down subtracts 0.5 to
        // give 4.5. A null quantity counts as 0.
        Float vDelta = 0f;
        Float vNewQuantity = quantity.get();
        if (vNewQuantity == null) {
            vNewQuantity = 0f;
        }

        float v = vNewQuantity;
        if (v < 5) {
            vDelta = 0.1f;
        } else if (v < 25) {
            vDelta = 0.5f;
        } else if (v < 50) {
            vDelta = 1f;
        } else if (v < 250) {
            vDelta = 5f;
        } else if (v < 500) {
            vDelta = 10f;
        } else
            vDelta = 50f;

        if (add) {
            vNewQuantity += vDelta;
        } else {
            vNewQuantity -= vDelta;
        }

        // Going down from 0 or below the step would go negative, so the result is clamped to 0.
        // For example, 0.05 minus 0.1 gives 0.
        if (vNewQuantity < 0) vNewQuantity = 0f;

        // Rounding removes float drift from repeated steps, such as 0.1f added several times.
        // setQuantity rounds again, which has no further effect.
        setQuantity(round(vNewQuantity));
    }

    public void increaseQuantity() {
        updateQuantity(true);
    }

    public void decreaseQuantity() {
        updateQuantity(false);
    }

    public ObservableField<String> getBarcode() {
        return barcode;
    }

    public MutableLiveData<String> getFormattedBarcode() {
        return formattedBarcode;
    }

    public void setBarcode(String barcode) {
        // A GS1 barcode gets its formatted form for display. Any other value, including null, is
        // used for both the raw and the displayed value.
        if (barcode != null && GS1Barcode.Companion.isGS1(barcode)) {
            setBarcode(barcode, new GS1Barcode(barcode).format());
        } else {
            setBarcode(barcode, barcode);
        }
    }

    public void setBarcode(String barcode, String formattedBarcode) {
        this.barcode.set(barcode);
        // LiveData.setValue must be called on the main thread, so this overload and
        // setBarcode(String) are for use there only.
        this.formattedBarcode.setValue(formattedBarcode);
    }

    public ObservableField<String> getGTIN() {
        return gtin;
    }

    public void setGTIN(String gtin) {
        this.gtin.set(gtin);
    }

    public ObservableField<String> getDrugGovernmentCode() {
        return drugGovernmentCode;
    }

    public void setBatchNumber(String batchNumber) {
        this.batchNumber.set(batchNumber);
    }

    public ObservableField<String> getBatchNumber() {
        return batchNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber.set(serialNumber);
    }

    public ObservableField<String> getSerialNumber() {
        return serialNumber;
    }

    public ObservableField<Date> getProducedOn() {
        return producedOn;
    }

    public void setProducedOn(Date producedOn) {
        this.producedOn.set(producedOn);
    }

    public ObservableField<Date> getExpiresOn() {
        return expiresOn;
    }

    public void setExpiresOn(Date expiresOn) {
        this.expiresOn.set(expiresOn);
    }

    public ObservableField<Integer> getWithdrawalPeriod() {
        return withdrawalPeriod;
    }

    public ObservableField<String> getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark.set(remark);
    }

    public void setMetadata(JSONObject metadata) {
        this.metadata.set(metadata);
    }

    @Override
    protected void readFrom(@NonNull JSONObject jsonObject) throws JSONException {
        // quantity and drug_id are read without a has() check, while every other key is optional
        // and becomes null when absent, matching what writeTo leaves out.
        quantity.set(JSONHelper.getFloat(jsonObject, "quantity"));
        drugId.set(JSONHelper.getLong(jsonObject, "drug_id"));
        barcode.set(jsonObject.has("barcode") ? JSONHelper.getString(jsonObject, "barcode") : null);
        gtin.set(jsonObject.has("gtin") ? JSONHelper.getString(jsonObject, "gtin") : null);
        drugGovernmentCode.set(jsonObject.has("govcod") ? JSONHelper.getString(jsonObject, "govcod") : null);
        batchNumber.set(jsonObject.has("batch") ? JSONHelper.getString(jsonObject, "batch") : null);
        serialNumber.set(jsonObject.has("serial") ? JSONHelper.getString(jsonObject, "serial") : null);
        producedOn.set(jsonObject.has("prod") ? JSONHelper.getDate(jsonObject, "prod") : null);
        expiresOn.set(jsonObject.has("exp") ? JSONHelper.getDate(jsonObject, "exp") : null);
        withdrawalPeriod.set(jsonObject.has("wp") ? JSONHelper.getInteger(jsonObject, "wp") : null);
        remark.set(jsonObject.has("remark") ? JSONHelper.getString(jsonObject, "remark") : null);
        metadata.set(jsonObject.has("meta") ? JSONHelper.getObject(jsonObject, "meta") : null);
    }

    @Override
    protected void writeTo(@NonNull JSONObject jsonObject) {
        // quantity and drug_id are always written. The other fields are skipped when blank or
        // null, so an empty string does not survive a round trip and comes back as null.
        JSONHelper.put(jsonObject, "quantity", quantity.get());
        JSONHelper.put(jsonObject, "drug_id", drugId.get());
        if (!Str.isBlank(barcode.get())) JSONHelper.put(jsonObject, "barcode", barcode.get());
        if (!Str.isBlank(gtin.get())) JSONHelper.put(jsonObject, "gtin", gtin.get());
        if (!Str.isBlank(drugGovernmentCode.get())) JSONHelper.put(jsonObject, "govcod", drugGovernmentCode.get());
        if (!Str.isBlank(batchNumber.get())) JSONHelper.put(jsonObject, "batch", batchNumber.get());
        if (!Str.isBlank(serialNumber.get())) JSONHelper.put(jsonObject, "serial", serialNumber.get());
        if (expiresOn.get() != null) JSONHelper.putDate(jsonObject, "exp", expiresOn.get());
        if (producedOn.get() != null) JSONHelper.putDate(jsonObject, "prod", producedOn.get());
        if (withdrawalPeriod.get() != null) JSONHelper.put(jsonObject, "wp", withdrawalPeriod.get());
        if (!Str.isBlank(remark.get())) JSONHelper.put(jsonObject, "remark", remark.get());
        if (metadata.get() != null) JSONHelper.put(jsonObject, "meta", metadata.get());
    }

    public DrugAdministration toDbEntity() {
        // This copies the raw barcode only; the formatted barcode is not part of the entity.
        DrugAdministration drugAdministration = new DrugAdministration();
        drugAdministration.quantity(quantity.get());
        drugAdministration.barcode(barcode.get());
        drugAdministration.drugId(drugId.get());
        drugAdministration.drugGtin(gtin.get());
        drugAdministration.drugGovernmentCode(drugGovernmentCode.get());
        drugAdministration.batchNumber(batchNumber.get());
        drugAdministration.serialNumber(serialNumber.get());
        drugAdministration.drugExpiresOn(expiresOn.get());
        drugAdministration.drugProducedOn(producedOn.get());
        drugAdministration.withdrawalPeriod(withdrawalPeriod.get());
        drugAdministration.remark(remark.get());
        drugAdministration.metadata(metadata.get());
        return drugAdministration;
    }

    public void loadValues(DrugAdministration drugAdministration) {
        quantity.set(drugAdministration.quantity());
        drugId.set(drugAdministration.drugId());
        gtin.set(drugAdministration.drugGtin());
        drugGovernmentCode.set(drugAdministration.drugGovernmentCode());
        batchNumber.set(drugAdministration.batchNumber());
        serialNumber.set(drugAdministration.serialNumber());
        expiresOn.set(drugAdministration.drugExpiresOn());
        producedOn.set(drugAdministration.drugProducedOn());
        withdrawalPeriod.set(drugAdministration.withdrawalPeriod());
        remark.set(drugAdministration.remark());
        metadata.set(drugAdministration.metadata());
        // The barcode is applied through setBarcode so the formatted barcode is rebuilt along with
        // it. Because it uses LiveData.setValue, this method is for the main thread.
        setBarcode(drugAdministration.barcode());
    }

    @Override
    public void reset() {
        remark.set(null);
    }
}
