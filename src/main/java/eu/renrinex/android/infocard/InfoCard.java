/*
 * Contract for a card: its layout id, binding it to the inflated view, and refreshing it.
 */
package eu.renrinex.android.infocard;

import android.view.View;

import androidx.annotation.NonNull;

public interface InfoCard {
    public void bind(@NonNull View view);

    void reload();

    public int getLayoutResId();
}
