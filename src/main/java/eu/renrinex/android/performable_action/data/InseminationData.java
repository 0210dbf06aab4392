/*
 * Holds the form state for recording an insemination: date, service type, semen barcode and one
 * semen source (boar, AI boar, ejaculate or plain breed id), with the breed derived from whichever
 * source is set. One callback, registered on the four source ids, queries the model and writes the
 * resolved breed and breed id back, and for an ejaculate also its AI boar. writeTo and readFrom
 * map these fields to and from the JSON that the base class saves with its start time, and each
 * set during reading re-runs the callback.
 */
package eu.renrinex.android.performable_action.data;

import androidx.databinding.Observable;
import androidx.databinding.ObservableField;

import eu.renrinex.android.entity.AiBoar;
import eu.renrinex.android.entity.Breed;
import eu.renrinex.android.model.Model;

import java.util.Date;
import java.util.Objects;

import nl.elvevex.android.shared.database.DbEntity;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.util.DateHelper;
import nl.elvevex.android.shared.util.JSONHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class InseminationData extends PerformableActionData {

    private final ObservableField<Date> inseminatedOn = new ObservableField<Date>(DateHelper.today());
    private final ObservableField<String> type = new ObservableField<String>();
    private final ObservableField<Long> semenBreedId = new ObservableField<Long>();
    private final ObservableField<String> semenBarcode = new ObservableField<String>();
    private final ObservableField<Long> boarId = new ObservableField<Long>();
    private final ObservableField<Long> aiBoarId = new ObservableField<Long>();
    private final ObservableField<Long> ejaculateId = new ObservableField<Long>();
    /**
     * Written only by the callback, which is not registered on this field, so setting it never
     * re-runs the lookup.
     */
    private final ObservableField<Breed> breed = new ObservableField<Breed>();

    public InseminationData() {
        // Keeps the AI boar and breed in sync with whichever semen source is selected
        Observable.OnPropertyChangedCallback cb = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                // All values are read once up front, so a nested run triggered by a set further
                // down does not change these locals.
                Long boarId = InseminationData.this.boarId.get();
                Long ejaculateId = InseminationData.this.ejaculateId.get();
                Long aiBoarId = InseminationData.this.aiBoarId.get();
                Long breedId = InseminationData.this.semenBreedId.get();
                Breed breed = InseminationData.this.breed.get();

                Breed entity = null;

                // Source precedence is ejaculate, then AI boar, then boar, then breed id; for
                // example an ejaculate 12 wins over a boar that is also set, and its AI boar's
                // breed is used.
                if (ejaculateId != null) {
                    AiBoar aiBoar = Model.aiBoars.readFirst(
                            Model.aiBoars.innerJoin("boarEjaculates", "aiBoarId", "aiBoars", "_id")
                                         .where(new Filter("boarEjaculates", "_id").is(ejaculateId))
                    );
                    Long aiBoarIdEjaculate = (aiBoar == null) ? null : aiBoar.id();
                    // The equality checks here and below stop the callback re-firing on an equal
                    // value: setting aiBoarId or semenBreedId runs this same callback again,
                    // nested, before the outer run continues.
                    if (!Objects.equals(aiBoarId, aiBoarIdEjaculate)) {
                        InseminationData.this.aiBoarId.set(aiBoarIdEjaculate);
                    }

                    // An ejaculate with no matching AI boar leaves entity null, which clears the
                    // breed below.
                    entity = (aiBoar != null) ? aiBoar.breed() : null;
                } else if (aiBoarId != null) {
                    entity = Model.breeds.readFirst(
                            Model.aiBoars.innerJoin("breeds", "_id", "aiBoars", "breedId")
                                        .where(new Filter("aiBoars", "_id").is(aiBoarId))
                    );
                } else if (boarId != null) {
                    entity = Model.breeds.readFirst(
                            Model.pigs.innerJoin("breeds", "_id", "pigs", "breedId")
                                        .where(new Filter("pigs", "_id").is(boarId))
                    );
                } else if (breedId != null) {
                    entity = Model.breeds.find(breedId);
                }

                // Trace: aiBoarId set to 7, whose breed has id 3, sets breed and then semenBreedId
                // to 3, which re-runs the callback; that pass finds the same breed and id 3, so it
                // sets nothing and stops.
                if (entity != null) {
                    if (!Objects.equals(breed, entity)) {
                        InseminationData.this.breed.set(entity);
                    }
                    if (!Objects.equals(breedId, entity.id())) {
                        InseminationData.this.semenBreedId.set(entity.id());
                    }
                } else {
                    // Only the breed is cleared; semenBreedId keeps whatever value it had.
                    InseminationData.this.breed.set(null);
                }
            }
        };
        // Registering on all four sources means any change, a clear included, resolves the breed
        // again.
        semenBreedId.addOnPropertyChangedCallback(cb);
        boarId.addOnPropertyChangedCallback(cb);
        aiBoarId.addOnPropertyChangedCallback(cb);
        ejaculateId.addOnPropertyChangedCallback(cb);
    }

    public ObservableField<Date> getInseminatedOn() {
        return inseminatedOn;
    }

    public void setInseminatedOn(Date inseminatedOn) {
        this.inseminatedOn.set(inseminatedOn);
    }

    public ObservableField<String> getType() {
        return type;
    }

    public void setType(String type) {
        this.type.set(type);
    }

    public ObservableField<String> getSemenBarcode() {
        return semenBarcode;
    }

    public void setSemenBarcode(String semenBarcode) {
        this.semenBarcode.set(semenBarcode);
    }

    public ObservableField<Long> getSemenBreedId() {
        return semenBreedId;
    }

    public void setSemenBreedId(Long semenBreedId) {
        this.semenBreedId.set(semenBreedId);
    }

    public ObservableField<Long> getBoarId() {
        return boarId;
    }

    public void setBoarId(Long boarId) { this.boarId.set(boarId); }

    public ObservableField<Long> getAiBoarId() {
        return aiBoarId;
    }

    public void setAiBoarId(Long aiBoarId) {
        this.aiBoarId.set(aiBoarId);
    }

    public ObservableField<Long> getBoarEjaculateId() {
        return ejaculateId;
    }

    public void setBoarEjaculateId(Long ejaculateId) {
        this.ejaculateId.set(ejaculateId);
    }

    /**
     * No setter: the breed is only ever written by the callback.
     */
    public ObservableField<Breed> getBoarBreed() {
        return breed;
    }

    @Override
    public void reset() {
        // Each clear fires the callback; the date, type, ejaculate and semen breed id are kept, so
        // the breed resolves again from those.
        setSemenBarcode(null);
        setBoarId(null);
        setAiBoarId(null);
    }

    @Override
    protected void writeTo(JSONObject json) {
        String type = this.type.get();
        JSONHelper.put(json, "type", type);
        JSONHelper.putDate(json, "date", this.inseminatedOn.get());

        Long boarId = this.boarId.get();
        Long aiBoarId = this.aiBoarId.get();
        Long ejaculateId = this.ejaculateId.get();

        // Output precedence is ejaculate, AI boar, boar, breed. This matches the callback's
        // order, so when several ids are set, the one saved is the one that chose the breed. A
        // natural service saves its boar first, as the artificial ids may be left from before.
        if (boarId != null && "natural".equals(type)) {
            JSONHelper.put(json, "boar", boarId);
        } else if (ejaculateId != null) {
            JSONHelper.put(json, "ejaculate", ejaculateId);
        } else if (aiBoarId != null) {
            JSONHelper.put(json, "aiBoar", aiBoarId);
        } else if (boarId != null) {
            JSONHelper.put(json, "boar", boarId);
        } else {
            // With no source id set, the derived semenBreedId is written, which may be null.
            JSONHelper.put(json, "breed", this.semenBreedId.get());
        }

        // The barcode is written only for artificial service; for any other type it is dropped
        // even when set.
        if ("artificial".equals(type)) {
            JSONHelper.put(json, "barcode", this.semenBarcode.get());
        }
    }

    @Override
    protected void readFrom(JSONObject json) throws JSONException {
        this.inseminatedOn.set(JSONHelper.getDate(json, "date"));
        this.type.set(JSONHelper.getString(json, "type"));
        // Reading checks boar before aiBoar and ejaculate, the reverse of the order used for
        // writing, but writeTo only ever writes one of these keys.
        if (json.has("boar")) {
            this.boarId.set(JSONHelper.getLong(json, "boar"));
            this.aiBoarId.set(null);
            this.ejaculateId.set(null);
            // Clearing semenBreedId last fires the callback with only the boar set, which looks up
            // the boar's breed and writes its id back, so after reading semenBreedId holds the
            // resolved breed id rather than null.
            this.semenBreedId.set(null);
        } else if (json.has("aiBoar")) {
            this.aiBoarId.set(JSONHelper.getLong(json, "aiBoar"));
            this.boarId.set(null);
            this.ejaculateId.set(null);
            this.semenBreedId.set(null);
        } else if (json.has("ejaculate")) {
            this.ejaculateId.set(JSONHelper.getLong(json, "ejaculate"));
            this.boarId.set(null);
            this.aiBoarId.set(null);
            this.semenBreedId.set(null);
        } else {
            // Here the breed id is set first and the other sources are cleared after it, so the
            // last callback run sees only the breed id and uses Model.breeds.find.
            this.semenBreedId.set(JSONHelper.getLong(json, "breed"));
            this.boarId.set(null);
            this.aiBoarId.set(null);
            this.ejaculateId.set(null);
        }

        if (json.has("barcode")) {
            this.semenBarcode.set(JSONHelper.getString(json, "barcode"));
        } else {
            // A missing barcode clears any value left from an earlier entry.
            this.semenBarcode.set(null);
        }
    }
}
