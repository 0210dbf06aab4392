/*
 * Base for lists of peripherals that are already set up: every row counts as persisted, and the
 * action button shows a plus icon with text that subclasses supply through getAddPeripheralText.
 */
package eu.renrinex.android.fragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import eu.renrinex.android.demo.R;

import nl.elvevex.android.shared.font.FontAwesome;
import nl.elvevex.android.shared.graphics.drawable.IconDrawable;

public abstract class ConfiguredPeripheralListFragment extends PeripheralListFragment {
    @Override
    protected boolean isPersisted(int position) {
        // Holds for every position, whatever the row contains.
        return true;
    }

    @Override
    protected void configureActionFab(FloatingActionButton fab) {
        configureFab(fab, new IconDrawable.Builder(getActivity(), FontAwesome.Icon.plus).setColorResource(R.color.button_text_dark).build(), getAddPeripheralText());
    }

    /**
     * Label for the add button, supplied by each subclass.
     */
    protected abstract CharSequence getAddPeripheralText();
}
