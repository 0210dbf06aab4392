/*
 * Feeds the pig summary screen for one transport. setTransport stores the transport and loads it
 * at once: a display name is posted, then a query goes to the inherited load of
 * PigCollectionSummaryViewModel. A sent transport is read from its cached summary row in
 * sendTransports, while an unsent one is counted live from the pigs linked through transportPigs.
 * readCursor then sends each result row either into the SentTransport cache or to the parent's
 * parser. Call setTransporter before setTransport, because load reads the flag when it runs.
 */
package eu.renrinex.android.viewmodel.summary;

import android.database.Cursor;

import androidx.lifecycle.MutableLiveData;

import eu.renrinex.android.entity.CustomerLocation;
import eu.renrinex.android.entity.SentTransport;
import eu.renrinex.android.entity.Transport;
import eu.renrinex.android.helper.TransportHelper;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.model.PigModel;

import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Queryable;
import nl.elvevex.android.shared.database.Select;

public class TransportSummaryViewModel extends PigCollectionSummaryViewModel {
    /**
     * One reused holder: each sent-transport row overwrites it through readCursor before its
     * values are posted.
     */
    private final SentTransport sentTransportCache = new SentTransport();
    private final MutableLiveData name = new MutableLiveData();
    private Transport transport;
    private boolean isTransporter;

    public void setTransporter(boolean isTransporter) {
        this.isTransporter = isTransporter;
    }
    public void setTransport(Transport transport) {
        this.transport = transport;
        // Loads at once with no null check, so a null transport fails inside load, unlike reload,
        // which returns early.
        load(transport);
    }

    public MutableLiveData getName() {
        return name;
    }

    @Override
    public Transport getParent() {
        return transport;
    }

    @Override
    public void reload() {
        if (transport == null) {
            return;
        }
        // Only persisted transports are refreshed from the database; an unsaved one is summarised
        // as it stands in memory.
        if (transport.isPersisted()) {
            transport.reload();
        }
        load(transport);
    }

    protected void load(Transport transport) {
        // The transporter view shows the source location's customer name, or null when there is no
        // source location; every other view takes the name from TransportHelper.
        if (isTransporter) {
            CustomerLocation transporter = transport.sourceLocation();
            // postValue lets load run off the main thread; observers receive the value on the main
            // thread.
            getName().postValue(transporter == null ? null : transporter.customerName());

        } else {
            getName().postValue(TransportHelper.transportName(transport, isTransporter));
        }

        // The left join on "1=0" never matches, so no pig rows join in and each pig column comes
        // back null; the row carries only the cached attributes selected from sendTransports.
        if (transport.isSent()) {
            Queryable sentQuery = Model.transports
                    .innerJoin(
                            new Select("sendTransports", true, SentTransport.CACHE_ATTRIBUTES)
                                    .select("transportId")
                                    .from("sendTransports")
                            ,
                            "sendTransports", "transportId",
                            "transports", "_id"
                    )
                    .where(new Filter("transports", "_id").is(transport.id())).leftJoin("pigs", Filter.raw("1=0"));

            super.load(new PigModel(sentQuery), false);
        } else {
            // Counts pigs and tags together: the pigs of the rows plus the transport's loose tags,
            // counted apart so that neither repeats the other, so a transport with 3 pigs and 2
            // loose tags gives 5.
            Queryable unsentQuery = Model.transports
                    .leftJoin("transportPigs", "transportId", "transports", "_id")
                    .leftJoin("pigs", "_id", "transportPigs", "pigId")
                    .where(new Filter("transports", "_id").is(transport.id()))
                    .select("COUNT(pigs._id) + (SELECT COUNT(*) FROM transportTags WHERE transportTags.transportId = transports._id) pigGroupInfo_totalCount");

            // The excepted name matches the total-count column defined just above, so renaming one
            // needs the other renamed too.
            super.load(new PigModel(unsentQuery).selectGroupInfoExcept("pigGroupInfo_totalCount"), false);
        }
    }

    @Override
    public void readCursor(Cursor cursor) {
        // If the row has a sentAt column, a non-null value there selects the cache. Without that
        // column, the parent transport's sent flag decides, and with no parent the row goes to the
        // parent class.
        int sentAtIndex = cursor.getColumnIndex("sentAt");
        boolean useSentCache;
        if (sentAtIndex > -1) {
            useSentCache = !cursor.isNull(sentAtIndex);
        } else {
            Transport parent = getParent();
            useSentCache = (parent != null && parent.isSent());
        }
        if (useSentCache) {
            sentTransportCache.readCursor(cursor);
            totalPigCount.postValue(sentTransportCache.totalPigCount());
            maleCount.postValue(sentTransportCache.malePigCount());
            femaleCount.postValue(sentTransportCache.femalePigCount());
            lowestWeight.postValue(sentTransportCache.lowestWeight());
            highestWeight.postValue(sentTransportCache.highestWeight());
            numberOfSows.postValue(sentTransportCache.sowCount());
            numberOfPigsSick.postValue(sentTransportCache.sickCount());
            // The age range is derived from the earliest and latest birth dates stored in the
            // cached row.
            setAge(sentTransportCache.earliestBornOn(), sentTransportCache.latestBornOn());
        } else {
            super.readCursor(cursor);
        }
    }
}
