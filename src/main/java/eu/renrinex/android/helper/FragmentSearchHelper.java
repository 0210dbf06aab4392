/*
 * Connects a fragment's search text field (R.id.searchQuery) to an OnSearchListener. Each text
 * change reports the current query, and each editor action submits it. clearQuery separately makes
 * a button empty a search field and refocus it with the keyboard shown.
 */
package eu.renrinex.android.helper;

import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import eu.renrinex.android.demo.R;

import java.lang.ref.WeakReference;

import nl.elvevex.android.shared.SimpleTextWatcher;
import nl.elvevex.android.shared.util.ViewHelper;

public abstract class FragmentSearchHelper {
    public interface OnSearchListener {
        void onSearchQueryChanged(String query);
        void onSubmitSearchQuery(String query);
    }

    public static void create(Fragment fragment) {
        // This form requires the fragment itself to implement OnSearchListener; otherwise the cast
        // throws ClassCastException.
        create(fragment, (OnSearchListener) fragment);
    }

    /**
     * Call only after the fragment's view exists, for example from onViewCreated. A missing view,
     * a missing field, or a field that is not a TextView each throws IllegalStateException.
     */
    public static void create(Fragment fragment, final OnSearchListener listener) {
        View view = fragment.getView();
        if (view == null) throw new IllegalStateException("Content view not yet created");

        View searchActionView = view.findViewById(R.id.searchQuery);
        if (searchActionView == null) throw new IllegalStateException("Could not find search_action_view view. Make sure you add a TextView with id 'R.id.searchQuery'");
        if (!(searchActionView instanceof TextView)) throw new IllegalStateException("Search view was not an instance of TextView");

        TextView searchView = (TextView) searchActionView;

        searchView.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                listener.onSearchQueryChanged(s.toString());
            }
        });

        searchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Fires for every action id and key event the field reports, with no filtering on
                // actionId.
                listener.onSubmitSearchQuery(v.getText().toString());
                // Returning false leaves the action unconsumed, so TextView's default handling of
                // it still runs.
                return false;
            }
        });
    }

    public static void clearQuery(View clearSearch, TextView searchQuery) {
        // Holding the field only weakly keeps the click listener from keeping that TextView alive.
        WeakReference<TextView> searchRef = new WeakReference<>(searchQuery);

        clearSearch.setOnClickListener(view -> {
            TextView v = searchRef.get();
            if (v != null) {
                v.setText(null);
                ViewHelper.focusAndShowKeyboard(v);
            }
        });
    }
}
