/*
 * Dialog-styled screen that hosts a pig creation fragment. On first creation it copies the tag
 * number, code and pen id extras into the fragment's arguments, and it titles the dialog with the
 * formatted tag when one is given. When the fragment reports a created pig, it queues the
 * creation, starts synchronization, returns the pig id as the result and finishes.
 */
package eu.renrinex.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.fragment.NewPigCreateFragment;
import eu.renrinex.android.rfid.RFID;
import eu.renrinex.android.synchronization.ApiActions;

import nl.elvevex.android.shared.font.FontAwesome;
import nl.elvevex.android.shared.graphics.drawable.IconDrawable;
import nl.elvevex.android.shared.util.ViewHelper;

public class AddPigDialogActivity extends BaseActivity implements NewPigCreateFragment.Callback {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_activity);
        setTitle();

        // The fragment is added only when the container is empty, meaning a fresh start. After
        // recreation the fragment manager restores the existing fragment, and adding again would
        // stack a second copy.
        if (this.getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            Bundle args = new Bundle();

            // Only extras that are present are copied, so the fragment can tell a missing value
            // apart from a default. The pen id fallback of 0 is never used because hasExtra guards
            // it.
            if (getIntent().hasExtra("nl.leeo.extra.TAG_NUMBER")) {
                args.putString("nl.leeo.extra.TAG_NUMBER", getIntent().getStringExtra("nl.leeo.extra.TAG_NUMBER"));
            }

            if (getIntent().hasExtra("nl.leeo.extra.CODE")) {
                args.putString("nl.leeo.extra.CODE", getIntent().getStringExtra("nl.leeo.extra.CODE"));
            }

            if (getIntent().hasExtra("nl.leeo.extra.PEN_ID")) {
                args.putLong("nl.leeo.extra.PEN_ID", getIntent().getLongExtra("nl.leeo.extra.PEN_ID", 0));
            }

            Fragment fragment = new NewPigCreateFragment();
            fragment.setArguments(args);

            this.getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, fragment)
                    .commit();
        }
    }

    private void setTitle() {
        final String number = getIntent().getStringExtra("nl.leeo.extra.TAG_NUMBER");

        if (number != null) {
            // A given tag number is parsed and shown in formatted form as the title; otherwise a
            // generic add-pig title is used.
            setTitle(RFID.parseTag(number).formatData());
        } else {
            setTitle(R.string.add_pig_title);
        }

        // Depending on the window style the title view may not exist, so every change to it is
        // guarded.
        final TextView titleTextView = (TextView)findViewById(android.R.id.title);

        if (titleTextView != null) {
            titleTextView.setCompoundDrawablesWithIntrinsicBounds(
                new IconDrawable.Builder(this, FontAwesome.Icon.dot_circle_o)
                    .setIconSizeDimen(R.dimen.icon_size_md)
                    .setPaddingDimen(R.dimen.view_margin)
                    .setColorAttr(R.attr.colorOnPrimary)
                    .build(), null, null, null
            );

            titleTextView.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.icon_padding));

            // Wrap-content height and zero minimum heights let the title shrink to fit its text
            // and icon.
            final ViewGroup.LayoutParams originalParams = titleTextView.getLayoutParams();
            originalParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            titleTextView.setLayoutParams(originalParams);
            titleTextView.setMinHeight(0);
            titleTextView.setMinimumHeight(0);
        }

        // The platform's title divider is looked up by name at runtime and hidden only when a view
        // is found.
        final View titleDivider = findViewById(getContext().getResources().getIdentifier("titleDivider", "id", "android"));
        if (titleDivider != null) {
            titleDivider.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPigCreated(NewPigCreateFragment fragment, Pig pig) {
        ApiActions.createPig(getContext(), pig, null, null, true);
        startSynchronization();
        // The fragment's view may already be gone, so the keyboard is hidden only when a view is
        // returned.
        View view = fragment.getView();
        if (view != null) {
            ViewHelper.hideKeyboard(view);
        }
        Intent intent = new Intent();
        // The caller receives the new pig's id in the result intent.
        intent.putExtra("nl.leeo.extra.PIG_ID", pig.id());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean isDialogActivity() {
        return true;
    }
}
