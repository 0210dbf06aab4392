/*
 * Shows disease summaries from an in-memory list rather than a cursor. ListAdapter diffs each
 * submitted list against the previous one. Each row shows the disease name, a treatment line that
 * depends on how many treatments there are, and a pig count unless that is switched off.
 */
package eu.renrinex.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import eu.renrinex.android.databinding.ListItemDiseaseInfoBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.viewmodel.HealthInfoViewModel;

import java.util.List;
import java.util.Locale;

import nl.elvevex.android.shared.util.Obj;

public class DiseaseInfoListAdapter extends ListAdapter<HealthInfoViewModel.DiseaseInfo, DiseaseInfoListAdapter.ViewHolder> {
    private final LifecycleOwner lifecycleOwner;
    private boolean showPigCount = true;
    /**
     * The listener given to each binding when a holder is created; it may stay null.
     */
    private IBaseRecyclerViewAdapter.OnItemClickListener clickListener = null;

    public DiseaseInfoListAdapter(LifecycleOwner lifecycleOwner, List<HealthInfoViewModel.DiseaseInfo> initialData) {
        super(new ItemDiffCallback());
        this.lifecycleOwner = lifecycleOwner;
        // The starting list is diffed against an empty one, so every item is inserted.
        submitList(initialData);
    }

    /**
     * No rebind is triggered, so rows already on screen change only when they are bound again.
     */
    public void setShowPigCount(boolean showPigCount) {
        this.showPigCount = showPigCount;
    }

    /**
     * Read in the holder constructor, so holders created before this call keep the old listener.
     */
    public void setOnItemClickListener(IBaseRecyclerViewAdapter.OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ListItemDiseaseInfoBinding binding = ListItemDiseaseInfoBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        binding.setLifecycleOwner(lifecycleOwner);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.onBind(getItem(position), position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ListItemDiseaseInfoBinding binding;

        ViewHolder(ListItemDiseaseInfoBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            this.binding.setClickListener(clickListener);
        }

        void onBind(HealthInfoViewModel.DiseaseInfo item, int position) {
            Context context = binding.getRoot().getContext();

            // Position and item go to the binding for the click listener, along with the text
            // fields set directly below.
            binding.setPosition(position);
            binding.setItem(item);
            binding.diseaseInfo.disease.setText(item.diseaseName);

            // Zero shows the no-treatment text, one shows the treatment's name, and more shows a
            // count with the plural noun, for example 3 and the plural form for 3.
            if (item.treatmentCount == 0) {
                binding.diseaseInfo.treatment.setText(R.string.no_treatment);
            } else if (item.treatmentCount == 1) {
                binding.diseaseInfo.treatment.setText(item.treatmentName);
            } else {
                binding.diseaseInfo.treatment.setText(
                        String.format(
                                Locale.getDefault(),
                                "%1$d %2$s",
                                item.treatmentCount,
                                context.getResources().getQuantityString(
                                        R.plurals.dbEntity_Treatment,
                                        item.treatmentCount
                                )
                        )
                );

            }

            // Hidden with GONE when switched off, so the row takes no space for the count.
            if (showPigCount) {
                binding.diseaseInfo.pigCount.setVisibility(View.VISIBLE);
                binding.diseaseInfo.pigCount.setText(
                        String.format(
                                Locale.getDefault(),
                                "%1$d %2$s",
                                item.pigCount,
                                context.getResources().getQuantityString(
                                        R.plurals.dbEntity_Pig,
                                        item.pigCount
                                )
                        )
                );
            } else {
                binding.diseaseInfo.pigCount.setVisibility(View.GONE);
            }

            // Forces the binding variables set above onto the views before the row is measured.
            binding.executePendingBindings();
        }
    }

    /**
     * Both checks use equality of the whole item, so an entry whose fields differ counts as a
     * different item, and DiffUtil removes and inserts it rather than updating it in place.
     */
    private static class ItemDiffCallback extends DiffUtil.ItemCallback<HealthInfoViewModel.DiseaseInfo> {

        @Override
        public boolean areItemsTheSame(@NonNull HealthInfoViewModel.DiseaseInfo oldItem, @NonNull HealthInfoViewModel.DiseaseInfo newItem) {
            return oldItem.equals(newItem);
        }

        @Override
        public boolean areContentsTheSame(@NonNull HealthInfoViewModel.DiseaseInfo oldItem, @NonNull HealthInfoViewModel.DiseaseInfo newItem) {
            return Obj.equals(oldItem, newItem);
        }
    }
}
