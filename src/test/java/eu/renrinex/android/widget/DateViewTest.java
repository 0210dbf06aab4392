/*
 * Inflates the cull correction fields and finds the culled-on DateView with its date text and
 * clear button. Setting a date shows it and reports it to the listener. Tapping clear empties the
 * date, reports null, blanks the text and hides the button.
 */
package eu.renrinex.android.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Application;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Date;
import java.util.GregorianCalendar;

import eu.renrinex.android.UserTap;
import eu.renrinex.android.demo.R;

/**
 * Correcting a cull: the culled-on DateView of the correction fields shows the date and clears it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DateViewTest {

    @Test
    public void showsTheDateAndClearsIt() {
        // The layout is inflated under a Material Components theme.
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                com.google.android.material.R.style.Theme_MaterialComponents_Light);
        // The FrameLayout only supplies layout parameters; the fields are not attached to it.
        View fields = LayoutInflater.from(context).inflate(R.layout.error_correction_fields_cull, new FrameLayout(context), false);
        DateView culledOn = fields.findViewById(R.id.culled_on);
        TextView text = culledOn.findViewById(R.id.date);
        View clear = culledOn.findViewById(R.id.clear);
        // A one-element array lets the lambda record the last date it was given.
        Date[] changed = {null};
        // Shown in a screen, as the correction shows the fields.
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(fields);
        culledOn.setOnDateChangeListener((view, date) -> changed[0] = date);

        // Calendar months count from 0, so month 2 is March.
        Date date = new GregorianCalendar(2020, 2, 15).getTime();
        culledOn.setDate(date);
        // Setting the date in code also calls the listener.
        assertEquals(date, changed[0]);
        assertFalse(text.getText().toString().isEmpty());
        assertEquals(View.VISIBLE, clear.getVisibility());

        UserTap.tap(clear);
        assertNull(culledOn.getDate());
        assertNull(changed[0]);
        assertEquals("", text.getText().toString());
        assertEquals(View.GONE, clear.getVisibility());
    }
}
