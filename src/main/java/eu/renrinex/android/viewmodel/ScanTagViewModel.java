/*
 * Turns the state of a tag-reader module into text, icons and tap actions for the UI. setModule
 * copies the module's LiveData fields here, and the other methods read the integer status from
 * them. The status codes used are -1 not bonded, 0 disconnected, 1 connecting, 2 disabled, 3
 * enabled and 4 paused. A tap connects a disconnected reader, or toggles pause when the reader is
 * enabled or paused. A missing adapter app leads to a dialog offering to install it from the
 * store. The enabled icon is an animated vector drawable that a shared callback restarts each time
 * it ends.
 */
package eu.renrinex.android.viewmodel;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.vectordrawable.graphics.drawable.Animatable2Compat;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import eu.renrinex.android.LeeODialogBuilder;
import eu.renrinex.android.LeeOToastBuilder;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.module.ScanTagModule;
import eu.renrinex.android.peripheral.MissingAdapterException;

import nl.elvevex.android.shared.font.FontAwesome;
import nl.elvevex.android.shared.graphics.drawable.IconDrawable;
import nl.elvevex.android.shared.util.ErrorReporting;
import nl.elvevex.android.shared.util.Obj;

public class ScanTagViewModel extends ViewModel {
    /**
     * A single static instance is shared by every animated icon, so setScanTagIcon can unregister
     * it by identity from whichever drawable it replaces.
     */
    private static final RepeatAnimationCallback repeatAnimationCallback = new RepeatAnimationCallback();

    private final MutableLiveData allowManualEntry = new MutableLiveData(true);
    /**
     * Unlike the other two flags, this one starts as null rather than false, and observers see
     * null until setAllowBarcodeScanning is called.
     */
    private final MutableLiveData allowBarcodeScanning = new MutableLiveData(null);
    private final MutableLiveData allowGroupReading = new MutableLiveData(false);
    private ScanTagModule module;
    /**
     * This and the other module-backed LiveData fields stay null until a non-null module is set,
     * so their getters return null before that.
     */
    private LiveData enabled;
    private LiveData paused;
    private LiveData groupReadingEnabled;
    private LiveData status;
    private final MutableLiveData iconSize = new MutableLiveData();
    private CharSequence scanTagText;
    private LiveData isConnected;
    private LiveData batteryStatus;

    public LiveData getIsEnabled() {
        return enabled;
    }

    public LiveData getIsPaused() {
        return paused;
    }

    public LiveData getIsGroupReadingEnabled() {
        return groupReadingEnabled;
    }

    public LiveData getStatus() {
        return status;
    }

    public LiveData getIsConnected() {
        return isConnected;
    }

    public LiveData getBatteryStatus() {
        return batteryStatus;
    }

    public LiveData getAllowManualEntry() {
        return allowManualEntry;
    }

    public void setAllowManualEntry(boolean value) {
        allowManualEntry.setValue(value);
    }

    public LiveData getAllowBarcodeScanning() {
        return allowBarcodeScanning;
    }

    public void setAllowBarcodeScanning(boolean value) {
        allowBarcodeScanning.setValue(value);
    }

    public LiveData getAllowGroupReading() {
        return allowGroupReading;
    }

    public void setAllowGroupReading(boolean value) {
        allowGroupReading.setValue(value);
    }

    public ScanTagModule getModule() {
        return module;
    }

    public void setModule(ScanTagModule module) {
        // Returns early when Obj.equals reports the same module, so the LiveData references are
        // not fetched again.
        if (Obj.equals(this.module, module)) {
            return;
        }

        this.module = module;
        // Setting a null module leaves the earlier LiveData fields in place, so the getters keep
        // returning the previous module's data.
        if (module != null) {
            final ScanTagModule.LiveDataFields liveData = module.liveData();
            this.status = liveData.getStatus();
            this.enabled = liveData.getIsEnabled();
            this.paused = liveData.getIsPaused();
            this.groupReadingEnabled = liveData.getIsGroupReadingEnabled();
            this.isConnected = liveData.getIsConnected();
            this.batteryStatus = liveData.getBatteryStatus();
        }
    }

    public void onTapAction(Context context) {
        // The field is copied into a local so the null check and the getValue call act on the same
        // reference.
        LiveData status = this.status;
        if (status == null || module == null) {
            return;
        }
        Integer statusValue = (Integer)status.getValue();
        if (statusValue == null) {
            return;
        }
        // Only statuses 0, 3 and 4 act, which matches isTapActionEnabled. A tap while not bonded,
        // connecting or disabled does nothing.
        switch (statusValue) {
            case 0: // disconnected
                try {
                    module.connectReader();
                } catch (MissingAdapterException e) {
                    // The exception carries the package name of the missing adapter app, which the
                    // dialog uses to open its store page.
                    ScanTagViewModel.showAdapterInstallDialog(context, e.getPackageName());
                }
                break;
            case 3: // enabled
            case 4: // paused
                module.togglePaused();
                break;
        }
    }

    public void setGroupReadingEnabled(boolean enabled) {
        if (module != null) {
            module.setGroupReadingEnabled(enabled);
        }
    }

    public MutableLiveData getIconSize() {
        return iconSize;
    }

    public void setIconSize(int value) {
        iconSize.setValue(value);
    }

    public void setScanTagText(CharSequence scanTagText) {
        this.scanTagText = scanTagText;
    }

    public CharSequence getCustomScanTagText() {
        return scanTagText;
    }

    /**
     * For status 3, custom text set through setScanTagText takes precedence over the default
     * string. An unknown status is logged and yields null.
     */
    public CharSequence getStatusText(Context context, int status) {
        switch (status) {
            case -1:
                return context.getText(R.string.scan_tag_reader_not_bonded);
            case 0:
                return context.getText(R.string.scan_tag_reader_disconnected);
            case 3:
                CharSequence scanTagText = getCustomScanTagText();
                return scanTagText != null ? scanTagText : context.getText(R.string.scan_tag_reader_enabled);
            case 4:
                return context.getText(R.string.scanTag_readerPaused);
            case 2:
                return context.getText(R.string.scan_tag_reader_disabled);
            case 1:
                return context.getText(R.string.scan_tag_reader_connecting);
            default:
                ErrorReporting.logException(new IllegalArgumentException("Status not implemented: " + status).fillInStackTrace(), true);
                return null;
        }
    }

    /**
     * Only the tappable statuses 0, 3 and 4 get a hint. Statuses -1, 1 and 2 return null without
     * logging, and only unknown codes are reported.
     */
    public CharSequence getTapActionText(Context context, int status) {
        switch (status) {
            case 0:
                return context.getText(R.string.peripheral_tapToConnect);
            case 3:
                return context.getText(R.string.scanTag_tapToPause);
            case 4:
                return context.getText(R.string.scanTag_tapToResume);
            case -1:
                return null;
            case 2:
                return null;
            case 1:
                return null;
            default:
                ErrorReporting.logException(new IllegalArgumentException("Status not implemented: " + status).fillInStackTrace(), true);
                return null;
        }
    }

    /**
     * Each call builds a new drawable. For status 3 the animation is already started with the
     * repeat callback registered, and for status 4 a badge is composed over the reader icon.
     */
    public static Drawable getStatusIcon(Context context, int status) {
        switch (status) {
            case -1: // not bonded
            case 0: // disconnected
                return ContextCompat.getDrawable(context, R.drawable.free2move_icon_error);
            case 3: // enabled
                return getScanTagIcon(context);
            case 4: // paused
                return getScanTagPausedIcon(context);
            case 2: // disabled
            case 1: // connecting
                return ContextCompat.getDrawable(context, R.drawable.free2move_icon_disabled);
            default:
                ErrorReporting.logException(new IllegalArgumentException("Status not implemented: " + status).fillInStackTrace(), true);
                return null;
        }
    }

    /**
     * The callback is unregistered and the old animation stopped before the drawable is replaced.
     * Without this, the discarded drawable would keep restarting itself through the shared
     * callback.
     */
    public static void setScanTagIcon(ImageView imageView, int status) {
        Drawable drawable = imageView.getDrawable();
        if (drawable instanceof Animatable2Compat) {
            Animatable2Compat animatable2 = (Animatable2Compat)drawable;
            animatable2.unregisterAnimationCallback(repeatAnimationCallback);
            animatable2.stop();
        }

        imageView.setImageDrawable(getStatusIcon(imageView.getContext(), status));
    }

    /**
     * Both sides are set to size truncated to int, and layout is requested only when a side
     * differs. For example, size 48f with width and height already 48 does nothing.
     */
    public static void setScanTagIconSize(ImageView imageView, float size) {
        final ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        if (lp.width != size || lp.height != size) {
            lp.width = lp.height = (int)size;
            imageView.requestLayout();
        }
    }

    private static Drawable getScanTagIcon(Context context) {
        // create returns null when the animated resource cannot be inflated, and in that case the
        // static reader icon is used instead.
        AnimatedVectorDrawableCompat animatedVectorDrawable = AnimatedVectorDrawableCompat.create(context, R.drawable.rfid_reader_anim);
        if (animatedVectorDrawable != null) {
            animatedVectorDrawable.registerAnimationCallback(repeatAnimationCallback);
            animatedVectorDrawable.start();
            return animatedVectorDrawable;
        }

        return ContextCompat.getDrawable(context, R.drawable.rfid_reader);
    }

    private static Drawable getScanTagPausedIcon(Context context) {
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.rfid_reader);
        if (drawable != null) {
            // The badge is about 40% of the icon's smaller side. A 48x48 icon gives 48 / 2.5 =
            // 19.2, which truncates to 19, plus 1 makes 20. The circle is 20 and the pause glyph
            // is 10.
            int iconSize = (int)(Math.min(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()) / 2.5f) + 1;
            IconDrawable circleDrawable = new IconDrawable.Builder(context, FontAwesome.Icon.circle)
                    .setColorResource( R.color.primary)
                    .setIconSize((float)iconSize)
                    .setGravity(Gravity.CENTER)
                    .build();
            IconDrawable pauseDrawable = new IconDrawable.Builder(context, FontAwesome.Icon.pause)
                    .setColorResource( R.color.primaryContent)
                    .setIconSize(iconSize / 2f)
                    .setGravity(Gravity.CENTER)
                    .build();
            // mutate gives this instance its own state, so changes made through the layer do not
            // reach other drawables loaded from the same resource.
            LayerDrawable layerDrawable = new LayerDrawable(new Drawable[] {
                    drawable.mutate(),
                    circleDrawable,
                    pauseDrawable});

            // Gravity.apply below needs the base icon's bounds as its container rectangle.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());

            // END resolves to the left edge in right-to-left layouts, so the layout direction
            // decides which corner gets the badge.
            final boolean isRtl = (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_LAYOUTDIR_MASK) == Configuration.SCREENLAYOUT_LAYOUTDIR_RTL;
            final Rect r = new Rect();
            // Place the pause badge in the bottom end corner of the reader icon
            Gravity.apply(Gravity.getAbsoluteGravity(Gravity.BOTTOM | Gravity.END, isRtl ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR),
                    iconSize,
                    iconSize,
                    drawable.getBounds(),
                    r);

            // Gravity.apply returns absolute coordinates, but layer insets are distances from each
            // edge, so right and bottom are converted. For a 48x48 icon with a 20 badge in LTR, r
            // is (28,28,48,48) and the insets become 28, 28, 0, 0.
            r.right = drawable.getIntrinsicWidth() - r.right;
            r.bottom = drawable.getIntrinsicHeight() - r.bottom;
            // The circle and pause layers get the same inset so the pause glyph sits centred on
            // the circle.
            layerDrawable.setLayerInset(1, r.left, r.top, r.right, r.bottom);
            layerDrawable.setLayerInset(2, r.left, r.top, r.right, r.bottom);

            layerDrawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            return layerDrawable;
        }
        // Null when the reader drawable resource cannot be loaded.
        return null;
    }

    /**
     * Status 0 is tappable but gets no icon here, only the text from getTapActionText.
     */
    public static FontAwesome.Icon getTapActionIcon(int status) {
        if (status == 4) { // paused
            return FontAwesome.Icon.play;
        } else if (status == 3) { // enabled
            return FontAwesome.Icon.pause;
        }
        return null;
    }

    public static boolean isTapActionEnabled(int status) {
        return (status == 0 || status == 3 || status == 4);
    }

    public static void showAdapterInstallDialog(Context context, String packageName) {
        new LeeODialogBuilder(context, R.color.primary)
                .setTitle(R.string.rfid_adapter_notInstalled_title)
                .setMessage(R.string.rfid_adapter_notInstalled_message)
                .setPositiveButton(R.string.install_app, FontAwesome.Icon.download, (dlg, which) -> {
                    dlg.dismiss();
                    // The market scheme is handled by the store app. When no activity can handle
                    // it, startActivity throws ActivityNotFoundException and an error toast is
                    // shown instead.
                    Uri uri = Uri.parse("market://details?id=" + packageName);
                    try {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    } catch (ActivityNotFoundException e) {
                        Log.w("ScanTagVM", "Google Play is not installed; cannot install " + packageName);
                        LeeOToastBuilder.showError(context, R.string.play_store_not_installed);
                    }
                })
                .setNegativeButton(R.string.cancel, null, null)
                .show();
    }

    /**
     * Restarts an animated drawable whenever it finishes, which makes the enabled icon loop until
     * setScanTagIcon unregisters this callback.
     */
    private static class RepeatAnimationCallback extends Animatable2Compat.AnimationCallback {
        /**
         * The no-argument Handler binds to the Looper of the thread running the outer class's
         * static initialization and throws if that thread has none.
         */
        private final Handler handler = new Handler();

        @Override
        public void onAnimationEnd(Drawable drawable) {
            if (drawable instanceof Animatable) {
                // The restart is posted instead of called directly, so it runs after the end
                // callback has returned.
                handler.post(((Animatable)drawable)::start);
            }
        }
    }
}
