/*
 * Shows one boar ejaculation in a list row: the boar's identifier, its breed name, a fixed "AI
 * boar" singular label and the collection date as days ago. Each setter stores its value, sets its
 * dirty bit and requests a rebind. executeBindings takes and clears the bits and reads and writes
 * only the values whose bit, or the full-invalidate bit, is set. Nothing is observed, so a value
 * is refreshed only when its setter is called again.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.card.MaterialCardView;

import eu.renrinex.android.binding.DateBindingAdapter;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.AiBoar;
import eu.renrinex.android.entity.BoarEjaculate;
import eu.renrinex.android.entity.Breed;

import java.util.Date;

public class BoarEjaculationListItemBindingImpl extends BoarEjaculationListItemBinding  {

    /**
     * No includes. The label and the barrier are found by id (slots 5 and 6); the card root and
     * the tagged texts take slots 0 to 4.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ejaculated_on_label, 5);
        sViewsWithIds.put(R.id.label_barrier, 6);
    }

    // dirty flag
    private  long mDirtyFlags = -1L;

    public BoarEjaculationListItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Seven slots cover the five tagged views plus the two found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private BoarEjaculationListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields: no observable is registered, so changes inside the passed objects
        // never trigger a rebind.
        super(bindingComponent, root, 0
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            , (TextView) bindings[3]
            , (MaterialCardView) bindings[0]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (Barrier) bindings[6]
            );
        this.boar.setTag(null);
        this.boarLabel.setTag(null);
        this.breed.setTag(null);
        this.cardView.setTag(null);
        this.ejaculatedOn.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-invalidate bit and is part of every mask below.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setAiBreed(Breed AiBreed) {
        this.mAiBreed = AiBreed;
        synchronized(this) {
            // Bits: 0x1 breed, 0x2 boar, 0x4 ejaculation record.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setAiBoar(AiBoar AiBoar) {
        this.mAiBoar = AiBoar;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setBoarEjaculation(BoarEjaculate BoarEjaculation) {
        this.mBoarEjaculation = BoarEjaculation;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no registered fields there are no change callbacks to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Flags are copied and cleared under the lock so a setter called during binding
            // schedules another pass.
            mDirtyFlags = 0;
        }
        Breed aiBreed = mAiBreed;
        AiBoar aiBoar = mAiBoar;
        BoarEjaculate boarEjaculation = mBoarEjaculation;
        java.lang.String aiBreedName = null;
        java.lang.CharSequence aiBoarIdentifier = null;
        Date boarEjaculationCollectedOn = null;

        // 0x9 = breed set or full invalidate; a null breed leaves the name null, which clears the
        // text.
        if ((dirtyFlags & 0x9L) != 0) {

                if (aiBreed != null) {
                    // read aiBreed.name()
                    aiBreedName = aiBreed.name();
                }
        }
        // 0xa = boar set or full invalidate.
        if ((dirtyFlags & 0xaL) != 0) {

                if (aiBoar != null) {
                    // read aiBoar.identifier()
                    aiBoarIdentifier = aiBoar.identifier();
                }
        }
        // 0xc = ejaculation set or full invalidate.
        if ((dirtyFlags & 0xcL) != 0) {

                if (boarEjaculation != null) {
                    // read boarEjaculation.collectedOn()
                    boarEjaculationCollectedOn = boarEjaculation.collectedOn();
                }
        }

        if ((dirtyFlags & 0xaL) != 0) {
            TextViewBindingAdapter.setText(this.boar, aiBoarIdentifier);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // The label does not depend on any variable, so it is written only on a full
            // invalidate. It uses the dbEntity_aiBoar plural with quantity 1 and no format
            // arguments.
            TextViewBindingAdapter.setText(this.boarLabel, this.boarLabel.getResources().getQuantityString(R.plurals.dbEntity_aiBoar, 1));
        }
        if ((dirtyFlags & 0x9L) != 0) {
            TextViewBindingAdapter.setText(this.breed, aiBreedName);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // showDaysAgo receives the date, which is null when no ejaculation record is set.
            DateBindingAdapter.showDaysAgo(this.ejaculatedOn, boarEjaculationCollectedOn);
        }
    }
}
