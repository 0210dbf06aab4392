/*
 * Pairs a click callback that receives the View with a text returned as its click hint.
 */
package eu.renrinex.android.handler;

import android.view.View;

public interface OnClickHandler {
    void onClick(View view);

    CharSequence getClickHint();
}
