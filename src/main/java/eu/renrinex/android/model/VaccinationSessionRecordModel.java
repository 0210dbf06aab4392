/*
 * Builds queries over the vaccinationSessionRecords table and maps the rows to
 * VaccinationSessionRecord entities. Each filter method wraps the narrowed query in a new model so
 * the calls can be chained. Some methods join pigs and then pens through the record's pigId to
 * compare a pig's current pen room with the record's roomId. SessionRecordInfo adds summary
 * columns built from aggregates: the number of records, extra shots, and misplaced pigs.
 */
package eu.renrinex.android.model;

import eu.renrinex.android.entity.VaccinationSessionRecord;

import nl.elvevex.android.shared.database.DbModel;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Order;
import nl.elvevex.android.shared.database.Queryable;
import nl.elvevex.android.shared.database.Select;
import nl.elvevex.android.shared.util.Arr;

public class VaccinationSessionRecordModel extends DbModel<VaccinationSessionRecord, VaccinationSessionRecordModel> {

    protected VaccinationSessionRecordModel() {
        super(new Select().from("vaccinationSessionRecords"));
    }

    public VaccinationSessionRecordModel(Queryable decorated) {
        super(DbModel.ensureTable(decorated, "vaccinationSessionRecords"));
    }

    public VaccinationSessionRecordModel selectSummaryInfo(String... wantedColumns) {
        // Passes null as the exclusion list, so every requested column is added. An empty or
        // missing list adds all three summary columns.
        return SessionRecordInfo.select(this, wantedColumns, null);
    }

    /**
     * Select all extra shots records of a session
     *
     * @param sessionId Id of the vaccination session
     * @param roomId Id of the room to filter on
     *
     * @return A new model of VaccinationSessionRecordModel
     */
    public VaccinationSessionRecordModel selectExtraShotsRecords(
        Long sessionId,
        Long roomId
    ) {

        // All four conditions must hold. An extra shot is a record with no pig that is still
        // unconfirmed, limited to the given session and room.
        return new VaccinationSessionRecordModel(
            where(
                new Filter("vaccinationSessionRecords", "vaccinationSessionId")
                    .is(sessionId)

                    .and(new Filter("vaccinationSessionRecords", "roomId")
                        .is(roomId))

                    .and(new Filter("vaccinationSessionRecords", "pigId")
                        .isNull())

                    .and(new Filter("vaccinationSessionRecords", "confirmed")
                        .is(false))
            )

        );
    }

    @Override
    public VaccinationSessionRecord createNew() {
        return new VaccinationSessionRecord();
    }

    public VaccinationSessionRecordModel confirmed() {
        return new VaccinationSessionRecordModel(
                where(new Filter("vaccinationSessionRecords", "confirmed").is(true))
        );
    }

    public VaccinationSessionRecordModel unconfirmed() {
        return new VaccinationSessionRecordModel(
                where(new Filter("vaccinationSessionRecords", "confirmed").is(false))
        );
    }

    public VaccinationSessionRecordModel withoutPigId() {
        return new VaccinationSessionRecordModel(
                where(new Filter("vaccinationSessionRecords", "pigId").nil())
        );
    }

    public VaccinationSessionRecordModel orderByCreatedAt(Order order) {
        return new VaccinationSessionRecordModel(
            order("vaccinationSessionRecords", "createdAt", order)
        );
    }

    public VaccinationSessionRecordModel forRoom(long roomId) {
        return new VaccinationSessionRecordModel(
            where(new Filter("vaccinationSessionRecords", "roomId").is(roomId))
        );
    }

    public VaccinationSessionRecordModel forPig(long pigId) {
        return new VaccinationSessionRecordModel(
            where(new Filter("vaccinationSessionRecords", "pigId").is(pigId))
        );
    }

    public VaccinationSessionRecordModel misplacedPigs() {
        // If pens is already joined, the existing join is reused instead of adding a second one.
        Queryable q = isJoined("pens") ? this : joinCurrentPigPen(this);
        // A record counts as misplaced when its pig has no pen, or when the pen's room differs
        // from the room stored on the record.
        q = q.whereAny(
            new Filter("pigs", "penId").isNull(),
            new Filter("pens", "roomId").not().equalsColumn("vaccinationSessionRecords", "roomId")
        );

        return new VaccinationSessionRecordModel(
            q
        );
    }

    /**
     * Join pens for current pig pen
     *
     * @param model to join pigs and pens for
     * @return decoration with pigs and pens joined
     */
    private static Queryable joinCurrentPigPen(Queryable model) {
        // Joins pigs only when the query does not already join it; pens is always joined, through
        // the pig's penId. Both are left joins, so records without a pig stay in the result.
        Queryable q = model.isJoined("pigs") ? model : model.leftJoin("pigs", "_id", "vaccinationSessionRecords", "pigId");
        q = q.leftJoin("pens", "_id", "pigs", "penId");

        return q;
    }

    public static abstract class SessionRecordInfo {

        /**
         * Lists the summary columns that the select method can add, in the order it adds them when
         * no column is requested.
         */
        static final String ALL_COLUMNS[] = new String[]{
            "vaccinationSummary_recordsCount",
            "vaccinationSummary_extraShotsCount",
            "vaccinationSummary_misplacedPigsCount"
        };

        /**
         * Goes through the requested columns and adds the matching aggregate for each one,
         * skipping any column listed in the exclusion list and ignoring any name it does not know.
         * With no requested columns, it uses ALL_COLUMNS.
         */
        private static VaccinationSessionRecordModel select(VaccinationSessionRecordModel model, String[] columns, String[] without) {
            Queryable tmpModel = model;
            boolean withoutSpecified = !Arr.isEmpty(without);
            if (Arr.isEmpty(columns)) {
                columns = ALL_COLUMNS;
            }

            for (String column : columns) {
                if (withoutSpecified && Arr.contains(without, column)) {
                    continue;
                }

                switch (column) {
                    case "vaccinationSummary_recordsCount":
                        // Counts distinct pigs, and COUNT leaves out null pigIds. For records with
                        // pigIds 5, 5, 7, null and null, the result is 2.
                        tmpModel = tmpModel.select("COUNT(DISTINCT vaccinationSessionRecords.pigId) AS vaccinationSummary_recordsCount");
                        break;
                    case "vaccinationSummary_extraShotsCount":
                        // The IS NULL test gives 1 or 0 for each row, so the sum counts records
                        // without a pig; the same five records give 2.
                        tmpModel = tmpModel.select("SUM(vaccinationSessionRecords.pigId IS NULL) AS vaccinationSummary_extraShotsCount");
                        break;
                    case "vaccinationSummary_misplacedPigsCount":
                        // Joins pigs and pens without checking existing joins, then counts each
                        // pig once if it has no pen or its pen's room differs from the record's
                        // room.
                        tmpModel = tmpModel
                                .leftJoin("pigs", "_id", "vaccinationSessionRecords", "pigId")
                                .leftJoin("pens", "_id", "pigs", "penId")
                                .select("COUNT(DISTINCT CASE WHEN pigs.penId IS NULL OR pens.roomId<>vaccinationSessionRecords.roomId THEN pigs._id ELSE NULL END) AS vaccinationSummary_misplacedPigsCount");
                        break;
                    default:
                        break;
                }
            }
            return new VaccinationSessionRecordModel(tmpModel);
        }
    }
}
