/*
 * Shows one RecyclerView list in which the first rows are unsuccessful RFID tags held in memory
 * and the remaining rows come from the cursor of CursorRecyclerViewAdapter. Positions below the
 * tag count map to the tag list, and higher positions are shifted down by that count before they
 * reach the cursor; getItemId, onBindViewHolder and the key provider all apply this shift. The tag
 * list is re-sorted by tag data after every add, and each add, remove or clear refreshes the list.
 * checkedPigIds is set by the caller and decides which cursor rows are drawn as checked when they
 * are bound.
 */
package eu.renrinex.android.adapter;

import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.selection.ItemKeyProvider;
import androidx.recyclerview.widget.RecyclerView;

import eu.renrinex.android.UnsuccessfulTag;
import eu.renrinex.android.databinding.PigCardListItemBinding;
import eu.renrinex.android.databinding.UnsuccessfulTagListItemBinding;
import eu.renrinex.android.rfid.RFIDTag;
import eu.renrinex.android.rfid.tag.RawTag;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PigAndUnsuccessfulTagAdapter extends CursorRecyclerViewAdapter {
    /**
     * Orders tags by their data through compareTo. On API 24 and later it uses
     * Comparator.comparing, and on older releases it uses an equivalent lambda, because
     * Comparator.comparing does not exist there.
     */
    private static final Comparator<UnsuccessfulTag> RFID_TAG_COMPARATOR =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
            ? Comparator.comparing(tag -> tag.getTag().getData())
            : (rfidTag1, rfidTag2) -> rfidTag1.getTag().getData()
                .compareTo(rfidTag2.getTag().getData());
    /**
     * Kept sorted by RFID_TAG_COMPARATOR. Its size is the offset between adapter positions and
     * cursor positions.
     */
    private final List<UnsuccessfulTag> unsuccessfulTags = new ArrayList<>();
    /**
     * Holds cursor row ids, matched against getItemId(position) for cursor rows when they are
     * bound.
     */
    private final Set<Long> checkedPigIds = new HashSet<>();

    public PigAndUnsuccessfulTagAdapter(Context context,
                                        Cursor c,
                                        List unsuccessfulTags)
    {
        super(context, c);
        // A null list simply starts the adapter with no tags.
        if (unsuccessfulTags != null) {
            addUnsuccessfulTags(unsuccessfulTags);
        }
    }

    /**
     * Returns the internal list itself, so edits made through it skip the sorting and refresh that
     * the add methods perform.
     */
    public List getUnsuccessfulTags() {
        return this.unsuccessfulTags;
    }

    /**
     * Duplicates are detected with equals. The method returns true only when the tag was actually
     * added.
     */
    public boolean addUnsuccessfulTag(UnsuccessfulTag unsuccessfulTag) {
        if (!unsuccessfulTags.contains(unsuccessfulTag)) {
            this.unsuccessfulTags.add(unsuccessfulTag);
            Collections.sort(this.unsuccessfulTags, RFID_TAG_COMPARATOR);
            notifyDataSetChanged();
            return true;
        }

        return false;
    }

    /**
     * Changes the caller's collection: removeAll strips the tags already held, so afterwards the
     * argument contains only the tags that were new. Example: held [B], argument [A, B] gives
     * argument [A], A is added, the list is sorted and true is returned. Duplicates inside the
     * argument itself are not filtered out.
     */
    public boolean addUnsuccessfulTags(Collection<UnsuccessfulTag> unsuccessfulTags) {
        unsuccessfulTags.removeAll(this.unsuccessfulTags);
        if (unsuccessfulTags.size() > 0) {
            this.unsuccessfulTags.addAll(unsuccessfulTags);
            Collections.sort(this.unsuccessfulTags, RFID_TAG_COMPARATOR);
            notifyDataSetChanged();
            return true;
        }

        return false;
    }

    /**
     * Makes checkedPigIds equal to pigIds. Example: held {1, 2} and pigIds [2, 3]; retainAll
     * removes 1, addAll adds 3, and the list refreshes.
     */
    public void setCheckedPigIds(Collection<Long> pigIds) {
        // retainAll returns true when it removed something, so this flag is true when an id was
        // dropped.
        boolean removedAny = checkedPigIds.retainAll(pigIds);
        // Refreshes only when an id was added or removed.
        if (checkedPigIds.addAll(pigIds) || removedAny) {
            notifyDataSetChanged();
        }
    }

    public boolean removeUnsuccessfulTag(String tag) {
        // Wraps the string in a RawTag inside a new UnsuccessfulTag and removes whichever stored
        // entry List.remove finds equal to it.
        return removeUnsuccessfulTag(new UnsuccessfulTag(new RawTag(tag), null));
    }

    public boolean removeUnsuccessfulTag(UnsuccessfulTag unsuccessfulTag) {
        // Only the first equal entry is removed. Removal keeps the remaining order, so the list is
        // not re-sorted.
        if (unsuccessfulTags.remove(unsuccessfulTag)) {
            notifyDataSetChanged();
            return true;
        }
        return false;
    }

    public void clearUnsuccessfulTags() {
        // Refreshes even when the list was already empty.
        unsuccessfulTags.clear();
        notifyDataSetChanged();
    }

    public boolean isUnsuccessfulTag(int position) {
        // Tags occupy the leading positions, so any position below the tag count is a tag row.
        return position < unsuccessfulTags.size();
    }

    @Override
    public int getItemCount() {
        // Total rows are the cursor rows plus the tag rows.
        return super.getItemCount() + unsuccessfulTags.size();
    }

    @Override
    public long getItemId(int position) {
        int unsuccessfulTags = this.unsuccessfulTags.size();
        // Example: with 3 tags, position 5 maps to cursor row 2, and position 1 maps to the second
        // tag.
        if (position > unsuccessfulTags - 1) { // Cursor entry
            return super.getItemId(position - unsuccessfulTags);
        } else { // Unsuccessful tag
            return getItemId(this.unsuccessfulTags.get(position));
        }
    }

    // Unsuccessful tags get negative ids so they never clash with cursor ids
    private long getItemId(UnsuccessfulTag unsuccessfulTag) {
        RFIDTag tag = unsuccessfulTag.getTag();
        // A missing tag gets the smallest long value.
        if (tag == null) {
            return Long.MIN_VALUE;
        }

        final int hashCode = tag.hashCode();
        // A hash of 0 would give id 0, which is not negative, so it is replaced by a fixed
        // negative value.
        if (hashCode == 0) {
            return Long.MIN_VALUE + 1;
        }

        // A positive hash h becomes (-h) << 4, for example 5 gives -80, and a negative hash is
        // kept as is. Every result is negative, and tags with equal hashCode share an id.
        return hashCode >= 0
                ? -(long) hashCode << 4
                : hashCode;
    }

    @Override
    public int getItemViewType(int position) {
        // View type 0 is a tag row and 1 is a cursor row; onCreateViewHolder switches on the same
        // values.
        if (this.isUnsuccessfulTag(position)) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public ItemKeyProvider<Long> getItemKeyProvider() {
        // The keys are the same ids that getItemId returns, so a negative key always denotes a tag
        // row.
        return new ItemKeyProvider<Long>(ItemKeyProvider.SCOPE_MAPPED) {
            @Override
            public Long getKey(int position) {
                return getItemId(position);
            }

            @Override
            public int getPosition(Long key) {
                final int unsuccessfulTags = PigAndUnsuccessfulTagAdapter.this.unsuccessfulTags.size();
                // The sign of the key selects which source to search, and both searches are linear
                // scans.
                if (key < 0) { // Unsuccessful tag
                    for (int i = 0; i < unsuccessfulTags; i++) {
                        if (getItemId(PigAndUnsuccessfulTagAdapter.this.unsuccessfulTags.get(i)) == key) {
                            return i;
                        }
                    }
                } else if (isDataValid()) { // Cursor data
                    Cursor cursor = getCursor();
                    final int columnIndex = cursor.getColumnIndexOrThrow(getIdColumnName());

                    // Rewinds the cursor to before its first row and scans every row. The shared
                    // cursor is left at the matching row or past its end. A match is returned
                    // shifted up by the tag count.
                    cursor.moveToPosition(-1);
                    while (cursor.moveToNext()) {
                        if (cursor.getLong(columnIndex) == key) {
                            return cursor.getPosition() + unsuccessfulTags;
                        }
                    }
                }

                // Returned when the key is not found or the cursor data is not valid.
                return -1;
            }
        };
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Tag rows get their own layout. Cursor rows reuse the card holder of
        // PigCardCursorRecyclerAdapter, built without adoption.
        if (viewType == 0) {
            UnsuccessfulTagListItemBinding binding = UnsuccessfulTagListItemBinding.inflate(LayoutInflater.from(getContext()), parent, false);
            binding.setLifecycleOwner(getLifecycleOwner());

            return new UnsuccessfulTagViewHolder(binding);
        }

        PigCardListItemBinding binding = PigCardListItemBinding.inflate(LayoutInflater.from(getContext()), parent, false);
        binding.setLifecycleOwner(getLifecycleOwner());

        return new PigCardCursorRecyclerAdapter.ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof UnsuccessfulTagViewHolder) {
            final UnsuccessfulTagViewHolder unsuccessfulTagHolder = (UnsuccessfulTagViewHolder) holder;
            // The position indexes the tag list directly because tags fill the leading positions.
            unsuccessfulTagHolder.binding.setItem(unsuccessfulTags.get(position));
            unsuccessfulTagHolder.binding.executePendingBindings();

            bindItemClickListener(holder, position, -1);
        } else {
            // The checked state is set on every bind, so recycled holders do not keep their
            // previous state.
            if (holder instanceof PigCardCursorRecyclerAdapter.ViewHolder) {
                ((PigCardCursorRecyclerAdapter.ViewHolder) holder).setIsChecked(checkedPigIds.contains(getItemId(position)));
            }

            // Passes both the adapter position and the cursor position, which is the adapter
            // position shifted down by the tag count.
            super.onBindViewHolder(holder, position, position - unsuccessfulTags.size());
        }
    }

    /**
     * Keeps the tag row binding so that onBindViewHolder can set its item.
     */
    static class UnsuccessfulTagViewHolder extends RecyclerView.ViewHolder {
        private final UnsuccessfulTagListItemBinding binding;

        UnsuccessfulTagViewHolder(UnsuccessfulTagListItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
