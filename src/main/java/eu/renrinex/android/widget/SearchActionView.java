/*
 * Implements a collapsible search field for the action bar: collapsed, only a search button shows;
 * open, an edit text and a clear button show instead. Button clicks, the editor action and the
 * action bar's expand and collapse callbacks switch between the two states through open and
 * collapse, which also show or hide the soft keyboard. Every text change is reported to the
 * OnQueryChangedListener and updates whether the clear button is enabled. The edit text is made
 * non-focusable at creation, detach, restore and some clears, and it becomes focusable again
 * through a posted runnable. SavedState keeps the query and the collapsed-by-default flag across
 * state saves.
 */
package eu.renrinex.android.widget;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.CollapsibleActionView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import eu.renrinex.android.demo.R;

import nl.elvevex.android.shared.font.FontAwesome;
import nl.elvevex.android.shared.graphics.drawable.IconDrawable;

public class SearchActionView extends FrameLayout implements CollapsibleActionView, TextWatcher {

    private OnQueryChangedListener mOnQueryChangedListener;
    /**
     * Posted with a 1 ms delay by setImeVisibile(true) and removed again when hiding, so a pending
     * show cannot undo a later hide.
     */
    private final Runnable mShowImeRunnable = new Runnable() {
        @Override
        public void run() {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                View view = SearchActionView.this.getQueryView();
                view.requestFocus();
                imm.showSoftInput(view, 1);
            }
        }
    };
    /**
     * Lets the query field take focus again; it is posted after attach, after restore and after an
     * empty clear, each of which first turns focus off.
     */
    private final Runnable mSetFocusableRunnable = new Runnable() {
        @Override
        public void run() {
            SearchActionView.this.getQueryView().setFocusableInTouchMode(true);
        }
    };
    /**
     * mCollapsed is the state on screen; mCollapsedByDefault decides whether an empty field may
     * collapse, and it is saved with the state.
     */
    private boolean mCollapsed = true;
    private boolean mCollapsedByDefault = true;

    public SearchActionView(Context context) {
        super(context);
        this.init(context);
    }

    public SearchActionView(Context context, AttributeSet attrs) {
        super(context, attrs, R.attr.searchViewStyle);
        this.init(context);
    }

    public SearchActionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // The layout is inflated into this view; the query field and both buttons are looked up by
        // id each time they are needed.
        inflater.inflate(R.layout.action_search, this, true);
        EditText queryView = this.getQueryView();
        ImageButton btnSearch = this.getSearchButton();
        ImageButton btnClear = this.getClearButton();
        queryView.setCompoundDrawables(new IconDrawable.Builder(context, FontAwesome.Icon.search)
                .setIconSizeDimen(R.dimen.icon_size_sm)
                .setColorResource(R.color.action_bar_icon)
                .build(), null, null, null);
        queryView.addTextChangedListener(this);
        // Pressing the keyboard action hides the keyboard when there is text; with an empty field
        // it collapses only in collapse-by-default mode. Returning true consumes the action either
        // way.
        queryView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (SearchActionView.this.hasQuery()) {
                    SearchActionView.this.setImeVisibile(false);
                } else if (SearchActionView.this.mCollapsedByDefault) {
                    SearchActionView.this.collapse();
                }
                return true;
            }
        });
        // The field cannot take focus until mSetFocusableRunnable runs after attach.
        queryView.setFocusable(false);
        btnSearch.setImageDrawable(new IconDrawable.Builder(context, FontAwesome.Icon.search)
                .setIconSizeDimen(R.dimen.icon_size_action_bar)
                .setColorResource(R.color.action_bar_icon)
                .build());
        btnClear.setImageDrawable(new IconDrawable.Builder(context, FontAwesome.Icon.times)
                .setIconSizeDimen(R.dimen.icon_size_sm)
                .setColorResource(R.color.action_bar_icon)
                .build());
        btnSearch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchActionView.this.onSearchClicked();
            }
        });
        btnClear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchActionView.this.onClearClicked();
            }
        });
        // In collapse-by-default mode the clear button stays enabled even when the field is empty,
        // because a click then collapses it; otherwise it is enabled only while there is text.
        btnClear.setEnabled(this.mCollapsedByDefault || queryView.length() > 0);
        // Starts in the default state, which is collapsed because both flags begin true.
        this.updateViewsVisibility(this.mCollapsed = this.mCollapsedByDefault);
    }

    private ImageButton getClearButton() {
        return (ImageButton) this.findViewById(R.id.clear);
    }

    private ImageButton getSearchButton() {
        return (ImageButton) this.findViewById(R.id.search);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Deferred, so the field becomes focusable only after the attach has finished.
        this.postDelayed(this.mSetFocusableRunnable, 1);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.getQueryView().setFocusable(false);
    }

    private EditText getQueryView() {
        return (EditText) this.findViewById(android.R.id.edit);
    }

    /**
     * Hiding cancels any pending show before asking the input method manager to hide the keyboard
     * for the query field's window.
     */
    private void setImeVisibile(boolean visible) {
        if (visible) {
            this.postDelayed(this.mShowImeRunnable, 1);
        } else {
            this.removeCallbacks(this.mShowImeRunnable);
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(this.getQueryView().getWindowToken(), 0);
            }
        }
    }

    private void onSearchClicked() {
        this.open(true);
    }

    /**
     * An empty field collapses in collapse-by-default mode; otherwise it only loses focus and the
     * keyboard, and it becomes focusable again on the next post. A non-empty field is cleared and
     * keeps focus with the keyboard shown, and afterTextChanged reports the cleared text.
     */
    private void onClearClicked() {
        EditText queryView = this.getQueryView();
        if (queryView.length() == 0) {
            if (this.mCollapsedByDefault) {
                this.collapse();
            } else {
                queryView.setFocusable(false);
                this.setImeVisibile(false);
                this.postDelayed(this.mSetFocusableRunnable, 1);
            }
        } else {
            queryView.setText("");
            queryView.requestFocus();
            this.setImeVisibile(true);
        }
    }

    public void onActionViewExpanded() {
        if (this.mCollapsed) {
            this.open(true);
        }
    }

    public void onActionViewCollapsed() {
        this.collapse();
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (this.mOnQueryChangedListener != null) {
            this.mOnQueryChangedListener.onQueryChanged(s.toString());
        }
        // The same enabling rule as in init, applied again on each edit.
        this.getClearButton().setEnabled(this.mCollapsedByDefault || !TextUtils.isEmpty(s));
    }

    public void setCollapsedByDefault(boolean collapsedByDefault) {
        this.mCollapsedByDefault = collapsedByDefault;
        // Turning the default off opens a collapsed field without the keyboard; turning it on does
        // not collapse an open field.
        if (!collapsedByDefault && this.mCollapsed) {
            this.open(false);
        }
    }

    public void collapse() {
        // Focus is cleared before the keyboard is hidden and the views are switched.
        this.clearFocus();
        this.setImeVisibile(false);
        this.mCollapsed = true;
        this.updateViewsVisibility(true);
    }

    public void open(boolean ime) {
        this.mCollapsed = false;
        this.updateViewsVisibility(false);
        View queryView = this.getQueryView();
        if (ime) {
            queryView.requestFocus();
            this.setImeVisibile(true);
        }
    }

    private void updateViewsVisibility(boolean collapsed) {
        this.getSearchButton().setVisibility(collapsed ? View.VISIBLE : View.GONE);
        this.getQueryView().setVisibility(collapsed ? View.GONE : View.VISIBLE);
        this.getClearButton().setVisibility(collapsed ? View.GONE : View.VISIBLE);
    }

    public String getQuery() {
        return this.getQueryView().getText().toString();
    }

    public void setQuery(String query) {
        // Setting a query opens the field without the keyboard; afterTextChanged then reports the
        // new text to the listener.
        if (this.mCollapsed) {
            this.open(false);
        }
        this.getQueryView().setText(query);
    }

    public boolean hasQuery() {
        return this.getQueryView().length() > 0;
    }

    public void setOnQueryChangedListener(OnQueryChangedListener listener) {
        this.mOnQueryChangedListener = listener;
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        SavedState state = new SavedState(super.onSaveInstanceState());
        state.collapsedByDefault = this.mCollapsedByDefault;
        state.query = this.getQuery();
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof SavedState) {
            SavedState ss = (SavedState) state;
            // The field stays collapsed only in collapse-by-default mode with an empty query, so a
            // saved "abc" with the default on reopens it. Focus is off while the text is set, and
            // the listener receives the restored query.
            boolean isCollapsed = (this.mCollapsedByDefault = ss.collapsedByDefault) && ss.query.length() == 0;
            this.mCollapsed = isCollapsed;
            this.updateViewsVisibility(isCollapsed);
            EditText queryView = this.getQueryView();
            queryView.setFocusable(false);
            queryView.setText(ss.query);
            this.postDelayed(this.mSetFocusableRunnable, 1);
            state = ss.getSuperState();
        }
        super.onRestoreInstanceState(state);
    }

    // Children are not restored on their own; the query text is restored from SavedState
    @Override
    protected void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
        this.dispatchThawSelfOnly(container);
    }

    public interface OnQueryChangedListener {

        void onQueryChanged(String query);
    }

    /**
     * Fields are written as an int flag and then the string, and read back in that same order; the
     * two must stay matched.
     */
    private static class SavedState extends BaseSavedState {

        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            public SavedState createFromParcel(Parcel source) {
                return new SavedState(source);
            }

            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
        String query;
        boolean collapsedByDefault;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel source) {
            super(source);
            this.collapsedByDefault = source.readInt() != 0;
            this.query = source.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(this.collapsedByDefault ? 1 : 0);
            dest.writeString(this.query);
        }
    }
}
