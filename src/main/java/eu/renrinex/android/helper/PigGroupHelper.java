/*
 * Adds pigs to pig groups and transports, and suggests a display name for a pig selection. Group
 * additions turn source groups or pens into distinct ids of living, non-removed pigs. Each pig not
 * already a member is then added as a PigGroupPig row, with progress reported through
 * OnProgressListener. Transport additions run inside a DbSession: a new transport is saved first
 * so it has an ID, while an existing one first gets its straw withdrawal dates and tailboard flags
 * updated. Name suggestion applies only when the selection holds one kind of source, pens, groups
 * or rooms, and builds the name from the common prefix of their sorted names.
 */
package eu.renrinex.android.helper;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import eu.renrinex.android.PigSelection;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.entity.PigGroup;
import eu.renrinex.android.entity.PigGroupPig;
import eu.renrinex.android.entity.Transport;
import eu.renrinex.android.entity.TransportPig;
import eu.renrinex.android.model.Model;

import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import nl.elvevex.android.shared.database.DbManager;
import nl.elvevex.android.shared.database.DbModel;
import nl.elvevex.android.shared.database.DbSession;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Order;
import nl.elvevex.android.shared.database.Queryable;
import nl.elvevex.android.shared.util.Arr;
import nl.elvevex.android.shared.util.DateHelper;
import nl.elvevex.android.shared.util.DbHelper;
import nl.elvevex.android.shared.util.Str;

public abstract class PigGroupHelper
{
    /**
     * Joins living, non-removed pigs to their PigGroupPigs membership rows and keeps those in any
     * of the given groups; distinct() stops a pig that belongs to two of the groups from appearing
     * twice.
     */
    private static long[] getPigIdsFromPigGroups(long[] groupIds)
    {
        Queryable model = Model.pigs.alive().notRemoved()
            .innerJoin("PigGroupPigs", "pigId", "pigs", "_id")
            .where(new Filter("PigGroupPigs", "groupId").in(groupIds))
            .distinct();

        return Arr.toPrimitives(model.pluckLong("pigs", "_id"));
    }

    /**
     * Uses the same living, non-removed filter as the group lookup but keys on the pig's current
     * penId, so pigs without a pen are never returned.
     */
    private static long[] getPigIdsFromPens(long[] penIds)
    {
        Queryable model = Model.pigs.alive().notRemoved()
            .where(new Filter("pigs", "penId").in(penIds))
            .distinct();

        return Arr.toPrimitives(model.pluckLong("pigs", "_id"));
    }

    /**
     * Returns false for an empty group id array without querying; otherwise returns whatever
     * addPigs returns.
     */
    public static boolean addPigGroups(PigGroup group, long[] groupIds, OnProgressListener listener)
    {
        if (Arr.isEmpty(groupIds)) return false;

        return addPigs(group, getPigIdsFromPigGroups(groupIds), listener);
    }

    public static boolean addPens(PigGroup group, long[] penIds, OnProgressListener listener)
    {
        if (Arr.isEmpty(penIds)) return false;

        return addPigs(group, getPigIdsFromPens(penIds), listener);
    }

    /**
     * Returns true only if at least one new membership row was written. It returns false for an
     * empty array, when every pig is already a member, or when a constraint violation aborts the
     * loop; this method starts no transaction of its own.
     */
    public static boolean addPigs(PigGroup group, long[] pigIds, OnProgressListener listener)
    {
        if (Arr.isEmpty(pigIds)) return false;

        // Snapshot of the group's current member ids, read once before the loop; the list view
        // lets contains() compare each boxed pigId against it.
        List<Long> existingPigIds = Arrays.asList(group.pigGroupPigs().pluckLong("pigId"));

        boolean result = false;
        int i = 0;
        int count = pigIds.length;

        try
        {
            for (long pigId : pigIds)
            {
                if (!existingPigIds.contains(pigId))
                {
                    addPigToGroup(group.id(), pigId);
                    result = true;
                }

                // Progress is reported for every input id, skipped members included, with a
                // zero-based index; for example, 3 ids give the calls (0,3), (1,3) and (2,3).
                if (listener != null)
                {
                    listener.onProgress(i, count);
                }

                i++;
            }
        }
        catch (SQLiteConstraintException e)
        {
            // On a constraint violation the remaining ids are not processed and false is returned,
            // even if earlier pigs were added.
            Log.e("PigGroupHelper", "addPigs to group aborted", e);
            return false;
        }

        return result;
    }

    public static void addPig(PigGroup group, Pig pig)
    {
        addPigToGroup(group.id(), pig.id());
    }

    /**
     * Writes one PigGroupPig row linking the pig to the group without checking membership, so
     * addPigs filters existing members before calling it.
     */
    public static void addPigToGroup(long groupId, long pigId)
    {
        new PigGroupPig().pigId(pigId).groupId(groupId).save();
    }

    /**
     * Returns how many pigs were put on the transport: the existing tailboard rows cleared for
     * this selection plus the new TransportPig rows saved. When strawPigIds is not null, it marks
     * pigs whose withdrawal period is ignored, and all of them share one timestamp. An empty
     * selection returns 0 before any session is started.
     */
    public static int addPigs(Transport transport, PigSelection selection, long[] strawPigIds, OnProgressListener listener)
    {
        int result = 0;

        if (selection.isEmpty()) return result;

        DbSession session = DbManager.startSession();
        Queryable pigsToTransport;

        Date strawWithdrawalAt = (strawPigIds == null ? null : DateHelper.now());
        // A new transport has no linked pigs yet, so the whole selection is inserted; an existing
        // one needs its current links adjusted and then excluded from the insert.
        boolean transportInSeparateTransaction = transport.isNew();

        if (transportInSeparateTransaction)
        {
            // Ensure the transport has an ID
            transport.save();

            pigsToTransport = selection.getModel();
        }
        else
        {
            // Pigs already on this transport get the straw timestamp through an update, because
            // the insert loop below only sees pigs that are not yet linked.
            if (strawPigIds != null)
            {
                // Ignore withdrawal date for given pigIds.
                ContentValues values = new ContentValues();
                DbHelper.putDateTimeInValues(values, "withdrawalPeriodIgnoredAt", strawWithdrawalAt);

                transport.transportPigs(true)
                    .where(new Filter("pigId").in(strawPigIds))
                    .update(values);
            }

            // Take pigs of the new selection off the tailboard
            {
                ContentValues values = new ContentValues();
                values.put("onTailboard", false);

                // Each existing tailboard row matched by the selection counts toward the returned
                // total.
                result += transport.tailboardTransportPigs()
                    .where(new Filter("pigId").in(selection.getModel().select("pigs", false, "_id")))
                    .update(values);
            }

            // Add selected pigs to transport
            pigsToTransport = selection.getModel()
                .where(new Filter("pigs", "_id").not().in(transport.transportPigs().select("transportPigs", false, "pigId")));
        }

        try
        {
            Cursor cursor = null;

            try
            {
                cursor = pigsToTransport.select("pigs", false, "_id").all(session);

                // For an existing transport, progress starts past the pigs already linked. For
                // example, with 10 pigs selected and 4 left to insert, count is 10 and i starts at
                // 6, so the calls run from (7,10) to (10,10). For a new transport the calls run
                // from 1 to the cursor's row count.
                int count = (transportInSeparateTransaction ? cursor.getCount() : selection.getModel().count()),
                    i = (transportInSeparateTransaction ? 0 : selection.getModel().count() - cursor.getCount());

                // One entity instance is reused for every row; clear() resets it before each pig
                // so no field from the previous pig carries over.
                TransportPig transportPig = new TransportPig();
                while (cursor.moveToNext())
                {
                    transportPig.clear();
                    transportPig.transportId(transport.id())
                        .pigId(cursor.getLong(0));

                    if (strawPigIds != null && Arr.contains(strawPigIds, transportPig.pigId()))
                    {
                        transportPig.withdrawalPeriodIgnoredAt(strawWithdrawalAt);
                    }

                    transportPig.save();

                    if (listener != null)
                    {
                        listener.onProgress(++i, count);
                    }

                    result++;
                }
            }
            finally
            {
                if (cursor != null)
                {
                    cursor.close();
                }
            }
        }
        catch(SQLiteConstraintException e)
        {
            // A constraint violation stops the loop, but the count reached so far is still
            // returned, and the session is closed in the finally block.
            Log.e("PigGroupHelper", "addPigs to transport aborted", e);
        }
        finally
        {
            session.close();
        }

        return result;
    }

    /**
     * Returns null when the selection mixes source kinds or has none; otherwise returns the name
     * derived from its single kind of source.
     */
    @Nullable
    public static String suggestName(PigSelection selection)
    {
        if (!selection.getPenIds().isEmpty() && selection.getGroupIds().isEmpty() && selection.getRoomIds().isEmpty())
        {
            return suggestName(Model.pens, selection.getPenIds(), "name");
        }
        else if (!selection.getGroupIds().isEmpty() && selection.getPenIds().isEmpty() && selection.getRoomIds().isEmpty())
        {
            return suggestName(Model.pigGroups, selection.getGroupIds(), "name");
        }
        else if (!selection.getRoomIds().isEmpty() && selection.getPenIds().isEmpty() && selection.getGroupIds().isEmpty())
        {
            return suggestName(Model.rooms, selection.getRoomIds(), "name");
        }

        return null;
    }

    /**
     * Sorts the named records by name. A single record returns its name, or null if that name is
     * empty; several return their common prefix, stripped of trailing characters that are neither
     * letters nor digits. If more records than were selected share that prefix, a suffix tells
     * them apart. With up to 10 names each remainder is listed, so selecting 'Pen 1' and 'Pen 2'
     * out of 'Pen 1' to 'Pen 5' gives 'Pen (1, 2)'. With more names the suffix is selected/total,
     * such as 'Pen (12/20)'.
     */
    @Nullable
    private static String suggestName(DbModel model,@Nullable Collection<Long> ids,@NonNull String nameColumn)
    {
        if (ids == null || ids.isEmpty()) return null;

        String[] names = model
            .where(new Filter("_id").in(ids))
            .order(nameColumn, Order.Ascending)
            .pluck(nameColumn);

        if (names.length == 1)
        {
            return Str.emptyAsNull(names[0]);
        }

        String commonPrefix = longestCommonPrefix(names);
        if (commonPrefix == null)
        {
            return null;
        }

        // Counts all records, selected or not, whose name starts with the prefix, to tell whether
        // the prefix alone would also match unselected records.
        int pigCount = model
            .where(new Filter(nameColumn).startsWith(commonPrefix))
            .count();

        if (pigCount > ids.size())
        {
            if (names.length <= 10)
            {
                StringBuilder nameListBuilder = new StringBuilder();
                for (String name : names)
                {
                    if (nameListBuilder.length() == 0)
                    {
                        nameListBuilder.append('(');
                    }
                    else
                    {
                        nameListBuilder.append(", ");
                    }

                    // Strips the trailing run of non-letter, non-digit characters from the
                    // remainder, then the first such run; for ' 1' that removes the leading space,
                    // leaving '1'.
                    nameListBuilder.append(
                        name.substring(commonPrefix.length())
                            .replaceFirst("[^\\p{L}0-9]+$", "")
                            .replaceFirst("[^\\p{L}0-9]+", "")
                    );
                }

                nameListBuilder.append(')');

                return commonPrefix.replaceFirst("[^\\p{L}0-9]+$", "") + " " + nameListBuilder.toString();
            }
            else
            {
                return commonPrefix.replaceFirst("[^\\p{L}0-9]+$", "") + " (" + ids.size() + "/" + pigCount + ")";
            }
        }

        return commonPrefix.replaceFirst("[^\\p{L}0-9]+$", "");
    }

    /**
     * Walks the names while keeping a running prefix, skipping null names. It returns null as soon
     * as a name differs at its first character. On a later mismatch it shortens the prefix to end
     * one character before the mismatch, so 'Pen 1' and 'Pen 2' yield 'Pen'.
     */
    @Nullable
    private static String longestCommonPrefix(@NonNull String[] values)
    {
        if (values.length == 1)
        {
            return values[0];
        }

        String prefix = null;

        for (String str : values)
        {
            if (prefix == null) prefix = str;
            else if (str == null) continue;
            else
            {
                for (int j = 0; j < prefix.length(); ++j)
                {
                    if (str.charAt(j) != prefix.charAt(j))
                    {
                        if (j == 0)
                        {
                            return null;
                        }

                        // Cut off one character before the first mismatch
                        prefix = str.substring(0, j - 1);
                    }
                }
            }
        }

        return prefix;
    }

    /**
     * Receives the index reached and the total; each addPigs variant counts these differently, as
     * traced in their bodies.
     */
    public interface OnProgressListener
    {
        void onProgress(int current, int max);
    }
}
