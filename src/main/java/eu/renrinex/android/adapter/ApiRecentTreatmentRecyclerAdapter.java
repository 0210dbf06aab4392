/*
 * Shows recent treatments from the API in a RecyclerView through a ListAdapter, which diffs each
 * submitted list against the previous one. Each card is a data-bound layout whose treatment is set
 * on bind. A click listener, if set before view holders are created, reports the clicked treatment
 * together with its holder.
 */
package eu.renrinex.android.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import eu.renrinex.android.api.leeo.v2.ApiRecentTreatment;
import eu.renrinex.android.databinding.ApiRecentTreatmentCardBinding;

import java.util.Objects;

public class ApiRecentTreatmentRecyclerAdapter extends ListAdapter<ApiRecentTreatment, ApiRecentTreatmentRecyclerAdapter.ViewHolder> {

    /**
     * Each ViewHolder reads this when it is constructed; holders created before
     * setOnItemClickListener get no click handler.
     */
    private OnItemClickListener listener;

    public ApiRecentTreatmentRecyclerAdapter() {
        super(new ApiRecentTreatmentRecyclerAdapter.DiffCallback());
    }

    private static class DiffCallback extends DiffUtil.ItemCallback<ApiRecentTreatment> {
        @Override
        public boolean areItemsTheSame(ApiRecentTreatment oldItem, ApiRecentTreatment newItem) {
            // Item identity is pig plus drug name, and equals decides whether a matched item must
            // be rebound.
            return Objects.equals(oldItem.pigId, newItem.pigId) && Objects.equals(oldItem.drugName, newItem.drugName);
        }

        @Override
        public boolean areContentsTheSame(ApiRecentTreatment oldItem, ApiRecentTreatment newItem) {
            return Objects.equals(oldItem, newItem);
        }
    }

    @Override
    public ApiRecentTreatmentRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final ApiRecentTreatmentCardBinding binding = ApiRecentTreatmentCardBinding.inflate(inflater, parent, false);
        // The RecyclerView's context must be a LifecycleOwner, such as an activity, or this cast
        // throws ClassCastException.
        binding.setLifecycleOwner((LifecycleOwner)parent.getContext());
        return new ApiRecentTreatmentRecyclerAdapter.ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(final ApiRecentTreatmentRecyclerAdapter.ViewHolder holder, int position) {
        holder.bind(getItem(position));
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(ApiRecentTreatment item, ViewHolder viewHolder);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private final ApiRecentTreatmentCardBinding binding;

        public ViewHolder(ApiRecentTreatmentCardBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

            // The clickable binding variable reflects whether a listener existed when this holder
            // was created.
            binding.setClickable(listener != null);
            if (listener != null) {
                binding.getRoot().setOnClickListener((View v) -> {
                    // The position is looked up at click time so moves after binding are
                    // respected; NO_POSITION means the holder is no longer bound to an item.
                    final int position = getBindingAdapterPosition();
                    if (listener != null && position != RecyclerView.NO_POSITION) {
                        listener.onItemClick(getItem(position), ViewHolder.this);
                    }
                });
            }
        }

        public void bind(ApiRecentTreatment treatment) {
            binding.setTreatment(treatment);
        }
    }
}
