/*
 * Shows a dialog listing a range of dates from a SelectDateAdapter and reports the chosen date, or
 * a cancel, to a Callback. The Callback is the parent fragment, or the hosting activity when there
 * is no parent fragment. Arguments in the fragment's Bundle drive it: "Hint" sets the footer text,
 * "Days" sets the picker's selection cutoff, "Highlight" sets the marked date and the list range,
 * and "EnableDatePicker" adds a header row that opens a MaterialDatePicker. onCreate builds the
 * adapter before onCreateView binds it to the list. List taps and picker confirmations both end in
 * the private onDateSelected, which notifies the Callback and then dismisses.
 */
package eu.renrinex.android.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.CompositeDateValidator;
import com.google.android.material.datepicker.DateValidatorPointBackward;
import com.google.android.material.datepicker.DateValidatorPointForward;
import com.google.android.material.datepicker.MaterialDatePicker;

import eu.renrinex.android.adapter.SelectDateAdapter;
import eu.renrinex.android.demo.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import nl.elvevex.android.shared.font.FontAwesome;
import nl.elvevex.android.shared.graphics.drawable.IconDrawable;
import nl.elvevex.android.shared.util.DateHelper;

public class SelectDateDialogFragment extends BaseDialogFragment {
    private SelectDateAdapter mAdapter;
    /**
     * Footer that shows the hint. Its height is also used as padding, so the last row can scroll
     * up to the middle of the list.
     */
    private TextView mHintView;

    /**
     * The parent fragment, or else the activity, must implement this. onDateSelected and onCancel
     * cast to it without an instanceof check.
     */
    public interface Callback {
        void onDateSelected(SelectDateDialogFragment fragment, Date date);

        void onCancel(SelectDateDialogFragment fragment);
    }

    /**
     * The "Hint" argument may be stored as text or as a string resource id. Any other type, or no
     * argument at all, gives null, and the footer then shows no text.
     */
    private CharSequence getHint() {
        CharSequence hint = null;
        Bundle args = getArguments();

        if (args != null) {
            Object hintObj = args.get("Hint");

            if (hintObj instanceof CharSequence) {
                hint = (CharSequence)hintObj;
            } else if (hintObj instanceof Integer) {
                hint = getText((int)hintObj);
            }
        }

        return hint;
    }

    /**
     * Defaults to 15 when no "Days" argument is present. Only showDatePicker reads it, as the
     * first argument to DateHelper.ago when choosing the picker's initial selection.
     */
    private int getDays() {
        int days = 15;
        Bundle args = getArguments();

        if ((args != null) && args.containsKey("Days")) {
            days = args.getInt("Days");
        }

        return days;
    }

    /**
     * "Highlight" may be stored as epoch milliseconds (Long) or as a Date; any other type gives
     * null. It is read again on every call rather than cached, so onCreate, the scroll step and
     * showDatePicker all use the same argument.
     */
    private Date getHighlight() {
        Date highlight = null;
        Bundle args = getArguments();

        if ((args != null) && args.containsKey("Highlight")) {
            Object highlightObj = args.get("Highlight");

            if (highlightObj instanceof Long) {
                highlight = new Date((long)highlightObj);
            } else if (highlightObj instanceof Date) {
                highlight = (Date)highlightObj;
            }
        }

        return highlight;
    }

    /**
     * Returns false when there are no arguments or the flag is absent. When it returns true, the
     * list has an extra header at position 0, and both the click handler and the scroll step shift
     * positions by one to allow for it.
     */
    private boolean isDatePickerEnabled() {
        Bundle args = getArguments();

        return args != null && args.getBoolean("EnableDatePicker", false);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        if (dialog.getWindow() != null) {
            // A window feature must be requested before content is set, so it is done here, right
            // after the base dialog is created.
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }

        return dialog;
    }

    public void onCreate(Bundle savedInstanceState) {
        // The style is set before super.onCreate, ahead of dialog creation, so that it applies to
        // the dialog.
        setStyle(STYLE_NO_TITLE, R.style.Theme_MaterialComponents_Light_Dialog_MinWidth_Bridge);

        super.onCreate(savedInstanceState);

        // First, setup the adapter
        Date highlight = getHighlight();
        // A highlight no later than DateHelper.ago(7, 7) gets a range from seven days before it to
        // seven days after it. A later or absent highlight gets the default range, from
        // DateHelper.ago(14, 7) to today.
        if ((highlight != null) && !highlight.after(DateHelper.ago(7, 7))) {
            mAdapter = new SelectDateAdapter(getActivity(), DateHelper.addDays(highlight, -7), DateHelper.addDays(highlight, 7));
        } else {
            mAdapter = new SelectDateAdapter(getActivity(), DateHelper.ago(14, 7), DateHelper.today());
        }

        mAdapter.setHighlight(highlight);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_list, container, false);
        ListView lv = view.findViewById(android.R.id.list);
        View empty = view.findViewById(android.R.id.empty);

        lv.setEmptyView(empty);
        // When the rows don't fill the list, they gather at the bottom instead of the top.
        lv.setStackFromBottom(true);

        // The header is added before setAdapter, which older Android versions require for header
        // views.
        if (isDatePickerEnabled()) {
            View otherDateView = inflater.inflate(R.layout.select_date_other_header, lv, false);

            ((ImageView)otherDateView.findViewById(android.R.id.icon)).setImageDrawable(
                    new IconDrawable.Builder(getActivity(), FontAwesome.Icon.calendar)
                            .setColorAttr(R.attr.colorOnBackground)
                            .build()
            );

            lv.addHeaderView(otherDateView);
        }

        mHintView = (TextView)inflater.inflate(R.layout.select_date_footer, lv, false);
        mHintView.setText(getHint());

        // Added as not selectable, so a tap on the hint is not handled like a tap on a date row.
        lv.addFooterView(mHintView, null, false);
        lv.setAdapter(mAdapter);
        lv.setOnItemClickListener( (adapterView, view1, position, id) -> {
            // Positions include the header. With the picker enabled, row 0 opens the picker, and
            // every later position is reduced by one to index the adapter.
            if (isDatePickerEnabled()) {
                if (position == 0) {
                    showDatePicker();
                    return;
                }
                position--;
            }
            onDateSelected(mAdapter.getItem(position));
        });
        // Size the footer so the last item can be scrolled to the middle of the list
        lv.addOnLayoutChangeListener( (v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            // Example: a list 800 px tall whose first child is 60 px high gives 400 - 30 = 370 px
            // of footer. That lets the last date scroll to the centre. Height changes of 10 px or
            // less are ignored.
            int paddingHeight = (((bottom-top)/2) - lv.getChildAt(0).getHeight()/2);
            if (Math.abs(mHintView.getHeight()-paddingHeight) > 10) {
                mHintView.setHeight(paddingHeight);
            }
        });

        // Scroll to the highlighted date, or to the end
        lv.post(() -> {
            Date highlight = getHighlight();
            if (highlight != null) {
                int itemPosition = mAdapter.getPosition(highlight);
                // A negative position means the highlight is not in the adapter, and the list then
                // scrolls to its top.
                if (itemPosition < 0) {
                    lv.setSelection(0);
                } else {
                    if (isDatePickerEnabled()) {
                        itemPosition++;
                    }
                    if (lv.getChildAt(0) != null) {
                        // The offset places the centre of the highlighted row at the centre of the
                        // list, using the first child's height as the row height. If no child has
                        // been laid out yet, no scrolling happens.
                        lv.setSelectionFromTop(itemPosition, (lv.getHeight() / 2) - (lv.getChildAt(0).getHeight() / 2));
                    }
                }
            } else {
                // Without a highlight, the last entry is selected. getCount includes headers and
                // footers, so this is the hint footer and the list opens at its end.
                lv.setSelection(lv.getCount() - 1);
            }
        });

        view.setMinimumWidth(getResources().getDimensionPixelSize(R.dimen.width_dialog_fragment_md));

        return view;
    }

    /**
     * MaterialDatePicker works in UTC milliseconds, so today is converted to UTC for the upper
     * bound. The chosen day is converted back to a local Date before it is reported.
     */
    private void showDatePicker() {
        CalendarConstraints.Builder builder = new CalendarConstraints.Builder();

        List<CalendarConstraints.DateValidator> validators = new ArrayList<>(2);

        // Only today or in the past
        builder.setEnd(DateHelper.getUtcDateFromLocalDate(DateHelper.today()).getTime());
        validators.add(DateValidatorPointBackward.before(DateHelper.getUtcDateFromLocalDate(DateHelper.today()).getTime()));

        // Past six months
        Calendar now = Calendar.getInstance();
        // The day is taken off before the months. The lower bound therefore lands one day earlier
        // than six calendar months back, and it serves both as the calendar start and as the
        // forward validator.
        now.add(Calendar.DATE, -1);
        now.add(Calendar.MONTH, -6);
        validators.add(DateValidatorPointForward.from(now.getTimeInMillis()));
        builder.setStart(now.getTimeInMillis());

        // Set constraints
        builder.setValidator(CompositeDateValidator.allOf(validators));

        // Build the datepicker
        MaterialDatePicker.Builder datePickerBuilder = MaterialDatePicker.Builder.datePicker()
                    .setCalendarConstraints(builder.build());

        // Set the selected date as current selection, if any, or the day before the first date in the list
        Date highlight = getHighlight();
        // A highlight earlier than DateHelper.ago(getDays(), 6) becomes the initial selection.
        // Otherwise the picker opens on the day before the adapter's first date.
        if (highlight != null && highlight.before(DateHelper.ago(getDays(), 6))) {
            datePickerBuilder.setSelection(highlight.getTime());
        } else {
            now.setTime(mAdapter.getItem(0));
            now.add(Calendar.DATE, -1);
            datePickerBuilder.setSelection(now.getTimeInMillis());
        }

        // And show the datePicker
        MaterialDatePicker<Long> datePicker = datePickerBuilder.build();

        datePicker.addOnPositiveButtonClickListener(selection -> {
            if (selection != null) {
                onDateSelected(DateHelper.getLocalDateFromUtcDate(new Date(selection)));
            }
        });
        datePicker.show(getParentFragmentManager(), null);
    }

    /**
     * Notifies the parent fragment if there is one, otherwise the activity, and then dismisses. If
     * neither exists, it returns without dismissing.
     */
    private void onDateSelected(Date date) {
        if (getParentFragment() != null) {
            ((Callback)getParentFragment()).onDateSelected(this, date);
        } else {
            if (getActivity() == null) {
                // Nothing we can do, so do nothing
                return;
            }

            ((Callback)getActivity()).onDateSelected(this, date);
        }

        dismiss();
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);

        // Uses the same parent-fragment-then-activity lookup as onDateSelected. With neither
        // present, the cancel is not reported.
        if (getParentFragment() != null) {
            ((Callback)getParentFragment()).onCancel(this);
        } else if (getActivity() != null) {
            ((Callback)getActivity()).onCancel(this);
        }
    }
}
