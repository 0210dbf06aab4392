/*
 * Base screen for info pages: a header, an info frame and a column of cards, with a button that
 * opens the action screen or a dashboard for the subclass's pig selection. onCreate binds the
 * layout and then calls configure, where subclasses set up the header and register cards through
 * addCard. onPostCreate inflates the registered cards once into the card holder and replaces the
 * loading view. After the screen has been paused, the next resume refreshes the header info and
 * every card. A finished synchronization refreshes them as well.
 */
package eu.renrinex.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import eu.renrinex.android.BaseActivity;
import eu.renrinex.android.PenDashboardActivity;
import eu.renrinex.android.PerformActionActivity;
import eu.renrinex.android.PigDashboardActivity;
import eu.renrinex.android.PigGroupDashboardActivity;
import eu.renrinex.android.PigSelection;
import eu.renrinex.android.databinding.ActivityInfoBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.infocard.InfoCard;
import eu.renrinex.android.preference.Preferences;
import eu.renrinex.android.synchronization.SyncState;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import nl.elvevex.android.shared.database.DbEntityDeletedException;
import nl.elvevex.android.shared.font.FontAwesome;
import nl.elvevex.android.shared.graphics.drawable.IconDrawable;
import nl.elvevex.android.shared.util.ErrorReporting;

public abstract class AbsInfoActivity extends BaseActivity
{
    /**
     * Cards registered by subclasses through addCard; they are inflated and reloaded in insertion
     * order.
     */
    private final List cards = new ArrayList<>();
    private ActivityInfoBinding binding;
    /**
     * Set by the first successful inflateCards; it prevents a second inflation and gates all card
     * reloads.
     */
    private boolean cardsInflated;
    /**
     * Becomes true only in onPause, so the first onResume after creation does not reload data that
     * was just loaded.
     */
    private boolean reloadCards;

    public ActivityInfoBinding getBinding () { return this.binding; }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Transitions are postponed and window features requested before super.onCreate, because
        // Android requires window features to be requested before any content is set.
        supportPostponeEnterTransition();
        requestWindowFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        requestWindowFeature(Window.FEATURE_ACTIVITY_TRANSITIONS);
        setActionBarHomeEnabled();
        setLogoBackground();
        super.onCreate(savedInstanceState);

        binding = setContentDataBinding(R.layout.activity_info);

        // Normally opens the action screen with the whole selection. With the development
        // preference on, it opens the first pig's dashboard, else the first pen's, else the first
        // group's. For example, a selection with no pigs and two pens opens the first pen's
        // dashboard. An empty selection is only reported.
        binding.performAction.setOnClickListener(v -> {
            PigSelection pigSelection = getPigSelection();
            if (!Preferences.Development.isNostalgiaModeEnabled(getContext())) {
                startActivity(
                    new Intent(getContext(), PerformActionActivity.class)
                        .putExtra("nl.leeo.extra.PIG_SELECTION", pigSelection));
            } else if (!pigSelection.getPigIds().isEmpty()) {
                Intent intent = new Intent(getContext(), PigDashboardActivity.class);
                intent.putExtra("nl.leeo.extra.PIG_ID", (Serializable) pigSelection.getPigIds().get(0));
                startActivity(intent);
            } else if (!pigSelection.getPenIds().isEmpty()) {
                Intent intent = new Intent(getContext(), PenDashboardActivity.class);
                intent.putExtra("nl.leeo.extra.PEN_ID", (Serializable) pigSelection.getPenIds().get(0));
                startActivity(intent);
            } else if (!pigSelection.getGroupIds().isEmpty()) {
                Intent intent = new Intent(getContext(), PigGroupDashboardActivity.class);
                intent.putExtra("nl.leeo.extra.PIG_GROUP_ID", (Serializable) pigSelection.getGroupIds().get(0));
                startActivity(intent);
            } else {
                ErrorReporting.logException(new IllegalStateException("Don't know which dashboard to start").fillInStackTrace(), true);
            }
        });

        // Without a lifecycle owner, LiveData expressions in the layout would not update.
        binding.setLifecycleOwner(this);

        // Runs after the binding exists, so subclasses can call configureHeader and addCard from
        // here.
        configure(binding.header, binding.infoFrame);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Skips inflation when the activity is already finishing, for example because configure
        // called finish().
        if (!isFinishing()) {
            inflateCards();
        }
    }

    @Override
    protected boolean supportsPortraitOrientation()
    {
        return true;
    }

    protected abstract void configure (TextView headerTextView, FrameLayout frameLayout);
    protected abstract void reloadInfo (TextView headerTextView, FrameLayout frameLayout);
    protected abstract PigSelection getPigSelection ();

    /**
     * Colours the header text and its leading icon with the same resolved colour. A hint resource
     * of 0 clears any hint. It needs the binding, so it must be called from configure or later; an
     * earlier call is reported and ignored.
     */
    protected void configureHeader (FontAwesome.Icon icon, @ColorRes int colorRes, @StringRes int hintTextRes)
    {
        if (binding == null) {
            ErrorReporting.logException(new IllegalStateException("Binding not available yet").fillInStackTrace(), true);
            return;
        }

        int color = getResources().getColor(colorRes);
        binding.header.setTextColor(color);
        binding.header.setCompoundDrawablesWithIntrinsicBounds(new IconDrawable.Builder(this, icon)
            .setIconSizeDimen(R.dimen.icon_size_md)
            .setColor(color)
            .build(), null, null, null);

        if (hintTextRes != 0) {
            binding.header.setHint(hintTextRes);
        } else {
            binding.header.setHint(null);
        }
    }

    protected void addCard (InfoCard card)
    {
        cards.add(card);
    }

    private boolean inflatedCards ()
    {
        return cardsInflated;
    }

    /**
     * Each card's layout is inflated against the holder, which supplies layout params, but with
     * attach false, so it can be bound before it is added. The loading view is removed only after
     * all cards are in place. An empty card list is reported as an error, so addCard must run
     * before onPostCreate.
     */
    protected void inflateCards ()
    {
        if (binding == null) {
            ErrorReporting.logException(new IllegalStateException("Binding not available yet").fillInStackTrace(), true);
            return;
        }
        if (cards.isEmpty()) {
            ErrorReporting.logException(new IllegalStateException("Cards not configured").fillInStackTrace(), true);
            return;
        }
        if (cardsInflated) {
            return;
        }
        cardsInflated = true;
        LayoutInflater inflater = getLayoutInflater();
        for (InfoCard card : (List<InfoCard>) cards) {
            View cardView = inflater.inflate(card.getLayoutResId(), binding.cardViewHolder, false);
            card.bind(cardView);
            binding.cardViewHolder.addView(cardView);
        }
        binding.cardViewHolder.removeView(binding.loading);
    }

    /**
     * Each card reloads independently, so one that throws does not stop the rest.
     * DbEntityDeletedException is swallowed silently; any other runtime exception is reported.
     */
    private void reloadCards ()
    {
        if (inflatedCards()) {
            for (InfoCard card : (List<InfoCard>) cards) {
                try {
                    card.reload();
                } catch (RuntimeException e) {
                    if (!(e instanceof DbEntityDeletedException)) {
                        ErrorReporting.logException(e, true);
                    }
                }
            }
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // inflatedCards() also implies the binding is set, so the header can be reloaded safely
        // here.
        if (inflatedCards() && reloadCards) {
            reloadInfo(binding.header, binding.infoFrame);
            reloadCards();
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        reloadCards = true;
    }

    @Override
    protected void onSynchronizationFinished(SyncState syncState)
    {
        super.onSynchronizationFinished(syncState);

        // Synchronization may change the shown data. Header info is refreshed whenever the binding
        // exists, but cards only once they have been inflated.
        if (binding != null) {
            reloadInfo(binding.header, binding.infoFrame);
        }
        if (inflatedCards()) {
            reloadCards();
        }
    }
}
