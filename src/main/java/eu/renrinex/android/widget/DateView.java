/*
 * A FrameLayout that inflates a layout holding a date text field and a clear button, shows its
 * date formatted, and opens a picker when the text is tapped. Every change goes through setDate,
 * which calls onDateChange to notify the listener and refresh the text and clear-button visibility
 * before mDate is stored. Opening the picker is delegated to an OnShowPickerListener. The two
 * nested listeners show either a Material picker through a FragmentManager or a platform
 * DatePickerDialog, and the platform dialog is the fallback when no listener is set. The
 * null-enabled flag decides whether the date may be cleared, and saved state keeps only the date.
 */
package eu.renrinex.android.widget;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.datepicker.MaterialDatePicker;

import eu.renrinex.android.demo.R;

import java.util.Calendar;
import java.util.Date;
import java.util.Objects;

import nl.elvevex.android.shared.font.FontAwesome;
import nl.elvevex.android.shared.graphics.drawable.IconDrawable;
import nl.elvevex.android.shared.text.DateFormatter;
import nl.elvevex.android.shared.util.DateHelper;
import nl.elvevex.android.shared.util.ErrorReporting;
import nl.elvevex.android.shared.util.Obj;
import nl.elvevex.android.shared.util.Str;

public class DateView extends FrameLayout {

    public interface OnDateChangeListener {
        void onDateChange(DateView view, Date date);
    }

    public interface OnShowPickerListener {
        void onShowDatePicker(DateView view, Date date);
    }

    private Date mDate = null;
    private Date mDefaultDate = null;
    private OnDateChangeListener mDateChangeListener;
    private OnShowPickerListener mShowPickerListener;
    private boolean mNullEnabled = true;

    public DateView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DateView(@NonNull Context context,
                    @Nullable AttributeSet attrs,
                    int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout must be inflated first, because every findViewById below and in onDateChange
        // expects the date and clear children to exist.
        onInflateView(context);

        // mDate is still null here, so this clears the text and hides the clear button; no change
        // listener can be set yet, so nothing is notified.
        onDateChange(mDate);

        TextView dateView = findViewById(R.id.date);
        ImageButton clearView = findViewById(R.id.clear);
        dateView.setOnClickListener(v -> onDateClicked());
        // The hint is read from the android namespace; a resource reference wins, and a literal
        // string is used only when no resource id is given.
        int hint = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "hint", 0);
        if (hint != 0) {
            dateView.setHint(hint);
        } else {
            String hintText = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "hint");
            if (!Str.isEmpty(hintText)) {
                dateView.setHint(hintText);
            }
        }
        clearView.setImageDrawable(new IconDrawable.Builder(context, FontAwesome.Icon.times)
                .setColorAttr(R.attr.colorOnBackground)
                .build());
        // Clearing goes through setDate, so it notifies the listener like any other change; with
        // nulls disabled the button is kept hidden, so this path is not reachable.
        clearView.setOnClickListener(v -> setDate(null));
    }

    public Date getDate() {
        return mDate;
    }

    public void setDate(Date date) {
        // Setting an equal date does nothing and fires no listener; the null check runs only on a
        // real change, so setting null when already null never throws.
        if (!Obj.equals(mDate, date)) {
            if (date == null && !mNullEnabled) {
                throw new IllegalArgumentException("Null values are not enabled.");
            }
            // onDateChange runs before the field is assigned, so a listener calling getDate still
            // sees the previous date, and if the listener throws, mDate keeps its old value.
            onDateChange(date);
            mDate = date;
        }
    }

    public OnDateChangeListener getOnDateChangeListener() {
        return mDateChangeListener;
    }

    public void setOnDateChangeListener(OnDateChangeListener dateChangeListener) {
        mDateChangeListener = dateChangeListener;
    }

    public OnShowPickerListener getShowPickerListener() {
        return mShowPickerListener;
    }

    public void setShowPickerListener(OnShowPickerListener showPickerListener) {
        mShowPickerListener = showPickerListener;
    }

    public boolean isNullEnabled() {
        return mNullEnabled;
    }

    /**
     * Turning nulls off while the field is empty fills it right away with getDefaultDate, so the
     * view never holds null while nulls are disabled.
     */
    public void setNullEnabled(boolean nullEnabled) {
        mNullEnabled = nullEnabled;
        ImageButton clearView = findViewById(R.id.clear);
        clearView.setVisibility(mNullEnabled ? VISIBLE : GONE);
        if (!mNullEnabled && getDate() == null) {
            setDate(getDefaultDate());
        }
    }

    /**
     * Returns the date set through setDefaultDate, or today's date when none was set; the picker
     * listeners use it as their starting selection when the view has no date.
     */
    protected Date getDefaultDate() {
        return Objects.requireNonNullElse(mDefaultDate, DateHelper.today());
    }

    public void setDefaultDate(Date defaultDate) {
        mDefaultDate = defaultDate;
    }

    protected void onInflateView(@NonNull Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.date_view, this, true);
    }

    /**
     * Hook run by the date text's click listener; subclasses may override it to change what a tap
     * does.
     */
    protected void onDateClicked() {
        showDatePicker();
    }

    /**
     * The listener is notified before the text is updated; the clear button shows only for a
     * non-null date with nulls enabled.
     */
    protected void onDateChange(Date newDate) {
        notifyOnDateChange(newDate);
        TextView dateView = findViewById(R.id.date);
        View clearView = findViewById(R.id.clear);
        if (newDate == null) {
            dateView.setText(null);
            clearView.setVisibility(GONE);
        } else {
            dateView.setText(DateFormatter.formatDate(getContext(), newDate));
            clearView.setVisibility(mNullEnabled ? VISIBLE : GONE);
        }
    }

    protected void notifyOnDateChange(Date newDate) {
        if (mDateChangeListener != null) {
            mDateChangeListener.onDateChange(this, newDate);
        }
    }

    protected void showDatePicker() {
        // Without a listener, an IllegalStateException is reported through ErrorReporting and a
        // fresh platform dialog is shown instead, so a tap still opens a picker.
        if (mShowPickerListener == null) {
            ErrorReporting.logException(new IllegalStateException("OnShowPickerListener is not set!"), true);
            new ShowLegacyDatePickerListener().onShowDatePicker(this, getDate());
        } else {
            mShowPickerListener.onShowDatePicker(this, getDate());
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Clicks are handled by the inner text and button, so enabling only this FrameLayout would
        // not stop them; the state is forwarded to both.
        findViewById(R.id.date).setEnabled(enabled);
        findViewById(R.id.clear).setEnabled(enabled);
    }

    @Override
    @Deprecated
    public void setOnClickListener(@Nullable OnClickListener l) {
        super.setOnClickListener(l);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);
        // A separate hasValue flag is needed because value is a primitive long and cannot hold
        // null; without the flag, an empty view and the epoch date of 0 would look the same.
        if (mDate != null) {
            ss.hasValue = true;
            ss.value = mDate.getTime();
        } else {
            ss.hasValue = false;
        }
        return ss;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof SavedState) {
            SavedState ss = (SavedState) state;
            // Restoring goes through setDate, so the change listener fires with the restored date.
            setDate(ss.hasValue ? new Date(ss.value) : null);
            state = ss.getSuperState();
        }
        super.onRestoreInstanceState(state);
    }

    @Override
    protected void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
        // Only this view's own state is thawed; the inner text and button are rebuilt from the
        // restored date instead of restoring their own saved state.
        dispatchThawSelfOnly(container);
    }

    /**
     * Carries the date as epoch milliseconds plus a presence flag.
     */
    static class SavedState extends BaseSavedState {
        boolean hasValue = false;
        long value = 0L;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);
            // Fields must be read in the order writeToParcel writes them: the flag as an int, then
            // the long.
            hasValue = in.readInt() != 0;
            value = in.readLong();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(hasValue ? 1 : 0);
            out.writeLong(value);
        }

        public static final Parcelable.Creator<SavedState> CREATOR
                = new Parcelable.Creator<SavedState>() {
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }

    /**
     * Subclasses adjust the builder in configurePicker before it is built. The Material picker
     * selects dates as UTC midnight milliseconds, so the local date is converted to UTC going in
     * and back to local coming out.
     */
    public abstract static class ShowMaterialDatePickerListener implements OnShowPickerListener {
        final FragmentManager fragmentManager;
        public ShowMaterialDatePickerListener(FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
        }
        public abstract void configurePicker(MaterialDatePicker.Builder<Long> builder);
        @Override
        public void onShowDatePicker(DateView view, Date date) {
            MaterialDatePicker.Builder<Long> builder = MaterialDatePicker.Builder.datePicker();
            builder.setSelection(DateHelper.getUtcDateFromLocalDate(date != null ? date : view.getDefaultDate()).getTime());
            configurePicker(builder);
            MaterialDatePicker<Long> picker = builder.build();
            picker.addOnPositiveButtonClickListener(selection -> {
                if (selection != null) {
                    view.setDate(DateHelper.getLocalDateFromUtcDate(new Date(selection)));
                } else {
                    // A confirmed empty selection clears the view only when nulls are allowed;
                    // otherwise it falls back to the default date, so setDate does not throw.
                    view.setDate(view.isNullEnabled() ? null : view.getDefaultDate());
                }
            });
            // The dialog is shown without a tag, so it cannot be found again by tag.
            picker.show(fragmentManager, null);
        }
    }

    public static class ShowLegacyDatePickerListener implements OnShowPickerListener {
        /**
         * One Calendar per listener instance, reused across calls; it starts each time from the
         * view's date or the default date, so set(year, month, day) keeps that date's time of day.
         */
        final Calendar calendar = Calendar.getInstance();
        @Override
        public void onShowDatePicker(DateView view, Date date) {
            if (date != null) {
                calendar.setTime(date);
            } else {
                calendar.setTime(view.getDefaultDate());
            }
            DatePickerDialog.OnDateSetListener listener = (v, year, month, dayOfMonth) -> {
                // The month comes zero-based from the dialog, which matches Calendar, so it is
                // passed on unchanged.
                calendar.set(year, month, dayOfMonth);
                view.setDate(calendar.getTime());
            };
            DatePickerDialog picker = new DatePickerDialog(view.getContext(), listener,
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH));
            // No-op hook that subclasses override to adjust the dialog, for example its date
            // limits, before it is shown.
            configurePicker(picker, picker.getDatePicker());
            picker.show();
        }
        public void configurePicker(DatePickerDialog dialog, DatePicker picker) { }
    }
}
