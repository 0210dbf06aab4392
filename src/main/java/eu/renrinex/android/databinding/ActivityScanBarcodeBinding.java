/*
 * Exposes the barcode-scanning screen's views as public final fields: the camera preview and its
 * overlay, the instruction card with its header and text, and the card that lists found barcodes
 * in a RecyclerView. A subclass resolves the views and passes them in; the binding component, root
 * and local field count go to the superclass first.
 */
package eu.renrinex.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.camera.view.PreviewView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import eu.renrinex.android.view.CameraPreviewOverlay;

public abstract class ActivityScanBarcodeBinding extends VariableSettersBinding {

    public final CameraPreviewOverlay cameraOverlay;
    public final PreviewView cameraPreview;
    public final RecyclerView foundBarcodes;
    public final CardView foundBarcodesCard;
    public final TextView foundBarcodesHeader;
    public final TextView header;
    public final TextView instruction;
    public final CardView instructionCard;

    /**
     * The parameter order here does not follow the subclass's slot order, so any change to this
     * parameter list must be matched in every super call that passes views by position.
     */
    protected ActivityScanBarcodeBinding(final Object bindingComponent, final View root,
            final int localFieldCount, final CameraPreviewOverlay cameraOverlay,
            final PreviewView cameraPreview, final RecyclerView foundBarcodes,
            final CardView foundBarcodesCard, final TextView foundBarcodesHeader,
            final TextView header, final TextView instruction,
            final CardView instructionCard) {
        super(bindingComponent, root, localFieldCount);
        this.cameraOverlay = cameraOverlay;
        this.cameraPreview = cameraPreview;
        this.foundBarcodes = foundBarcodes;
        this.foundBarcodesCard = foundBarcodesCard;
        this.foundBarcodesHeader = foundBarcodesHeader;
        this.header = header;
        this.instruction = instruction;
        this.instructionCard = instructionCard;
    }}
