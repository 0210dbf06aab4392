/*
 * Selects or checks adapter view items by item id, and shows or hides the soft keyboard for a
 * view.
 */
package nl.elvevex.android.shared.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.HashSet;
import java.util.Set;

public abstract class ViewHelper {


    /**
     * Scans positions in order and selects the first one whose item id equals id; if none match,
     * it returns false and leaves the selection unchanged.
     */
    public static boolean setSelection(AdapterView adapterView, long id) {
        for(int i = 0, c = adapterView.getCount(); i < c; i++){
            if (adapterView.getItemIdAtPosition(i) == id) {
                adapterView.setSelection(i);
                return true;
            }
        }
        return false;
    }

    public static int setItemsChecked(ListView lv, long... ids) {
        int n = 0;

        if (!Arr.isEmpty(ids)) {
            // Collecting the ids in a set gives constant-time lookups per position and ignores
            // duplicate ids.
            Set<Long> idSet = new HashSet(ids.length);
            for (long id : ids) {
                idSet.add(id);
            }

            for (int i = 0, c = lv.getCount(); i < c; ++i) {
                if (idSet.contains(lv.getItemIdAtPosition(i))) {
                    // Matching items are only checked, never unchecked, and the count includes
                    // every position whose id matched, even when positions share an id.
                    lv.setItemChecked(i, true);
                    ++n;
                }
            }
        }

        return n;
    }

    public static void focusAndShowKeyboard(final View view) {
        focusAndShowKeyboard(view, false);
    }

    public static void focusAndShowKeyboard(final View view, boolean useDelayedHack) {
        // optionally postpones focusing and showing the keyboard by a short delay
        if (useDelayedHack) {
            // The posted call passes false, so it runs the immediate branch once after 125 ms.
            view.postDelayed(() -> focusAndShowKeyboard(view, false), 125);
            return;
        }

        view.requestFocus();

        InputMethodManager imm = (InputMethodManager)view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if(imm != null) {
            // SHOW_IMPLICIT asks for the keyboard without forcing it.
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideKeyboard(final View view) {
        InputMethodManager imm = (InputMethodManager)view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
