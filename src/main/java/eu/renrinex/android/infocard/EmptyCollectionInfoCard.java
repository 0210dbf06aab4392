/*
 * Card that is visible only while a Pen or PigGroup holds nothing. The constructor accepts one of
 * those two types. bind wires the entity and the handler into the binding. reload then shows or
 * hides the root view from the entity's isEmpty result.
 */
package eu.renrinex.android.infocard;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;

import eu.renrinex.android.databinding.InfoEmptyCollectionCardBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Pen;
import eu.renrinex.android.entity.PigGroup;
import eu.renrinex.android.handler.InfoCardHandler;

import nl.elvevex.android.shared.database.DbEntity;

public class EmptyCollectionInfoCard extends AbsInfoCard {
    private final Pen pen;
    private final PigGroup pigGroup;
    private InfoEmptyCollectionCardBinding binding;

    public EmptyCollectionInfoCard(FragmentActivity activity, DbEntity entity) {
        super(activity);
        // Afterwards exactly one of pen and pigGroup is non-null, and bind and reload rely on
        // that. Any other entity type is rejected with IllegalArgumentException, and a null entity
        // fails with NullPointerException on the entityType call instead.
        if (entity instanceof Pen) {
            this.pen = (Pen) entity;
            this.pigGroup = null;
        } else if (entity instanceof PigGroup) {
            this.pigGroup = (PigGroup) entity;
            this.pen = null;
        } else {
            throw new IllegalArgumentException("Entity must be either Pen or PigGroup. Was: " + entity.entityType());
        }
    }

    @Override
    public void bind(@NonNull View view) {
        binding = DataBindingUtil.bind(view);
        binding.setHandler(new InfoCardHandler(getActivity()));
        if (pen != null) {
            binding.setEntity(pen);
        } else {
            binding.setEntity(pigGroup);
        }
        binding.setLifecycleOwner(getActivity());
        reload();
    }

    @Override
    public void reload() {
        boolean isEmpty = pen != null ? pen.isEmpty() : pigGroup.isEmpty();
        // GONE rather than INVISIBLE, so the card of a non-empty entity takes no space in the
        // layout.
        binding.getRoot().setVisibility(isEmpty ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.info_empty_collection_card;
    }
}
