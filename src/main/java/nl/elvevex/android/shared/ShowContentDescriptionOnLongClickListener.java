package nl.elvevex.android.shared;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

/**
 * Long-clicking a view (typically an icon-only button) shows its content description in a toast.
 */
public class ShowContentDescriptionOnLongClickListener implements View.OnLongClickListener {
    @Override
    public boolean onLongClick(View v) {
        CharSequence description = v.getContentDescription();
        // Without a description the long click is not consumed.
        if (TextUtils.isEmpty(description)) {
            return false;
        }
        Toast.makeText(v.getContext(), description, Toast.LENGTH_SHORT).show();
        // The click is consumed, so the view's own long-click handling, such as a context menu,
        // does not run as well.
        return true;
    }
}
