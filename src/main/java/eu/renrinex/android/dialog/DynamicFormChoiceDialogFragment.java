/*
 * Shows the choices of one dynamic form field in a searchable list and collects the checked choice
 * ids, either several or one. The ids live in a set that outlasts each cursor reload and is saved
 * and restored with the instance state. A database session is opened in onResume and closed in
 * onPause, and the list reloads only while it is open. When the dialog is dismissed, the checked
 * ids go to the parent fragment, which must implement Callback; setDynamicFormField must be called
 * before the first onCreate.
 */
package eu.renrinex.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import eu.renrinex.android.adapter.SimpleCursorAdapterWithBlank;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.DynamicFormField;
import eu.renrinex.android.graphics.drawable.CompoundButtonDrawableFactory;
import eu.renrinex.android.model.DynamicFormFieldChoiceModel;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import nl.elvevex.android.shared.SimpleTextWatcher;
import nl.elvevex.android.shared.database.DbManager;
import nl.elvevex.android.shared.database.DbSession;
import nl.elvevex.android.shared.font.FontAwesome;
import nl.elvevex.android.shared.util.ErrorReporting;
import nl.elvevex.android.shared.util.ViewHelper;

public class DynamicFormChoiceDialogFragment extends BaseDialogFragment implements AdapterView.OnItemClickListener {
    private DynamicFormField mFormField;
    private SimpleCursorAdapter mAdapter;
    /**
     * Raw set of Long ids, so an id checked twice is stored once. It is the source of truth, and
     * the list's checkmarks are rebuilt from it after every reload.
     */
    private final Set checkedItemsList = new HashSet();
    /**
     * reloadList skips querying while this is null or closed, so typing while the dialog is paused
     * loads nothing.
     */
    private DbSession mSession;

    public interface Callback {
        @Nullable DynamicFormField loadFormField(long formFieldId);
        void onFormFieldChoicesChanged(@NonNull DynamicFormChoiceDialogFragment fragment, long formFieldId, @NonNull long[] idList);
    }

    /**
     * Copies the set into an array in HashSet iteration order, not in list order.
     */
    private long[] getCheckedIds() {
        long[] list = new long[checkedItemsList.size()];
        Iterator itt = checkedItemsList.iterator();
        int i = 0;
        while(itt.hasNext()) {
            list[i++] = (long) (Long) itt.next();
        }
        return list;
    }

    /**
     * A null array leaves nothing checked.
     */
    public void setCheckedIds(@Nullable long[] idList) {
        checkedItemsList.clear();
        if (idList != null) {
            for (long id : idList) {
                checkedItemsList.add(id);
            }
        }
    }

    public void setDynamicFormField(@NonNull DynamicFormField field) {
        mFormField = field;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // mFormField must already be set here, because its id is saved unconditionally.
        outState.putLong("DYNAMIC_FORM_FIELD_ID", mFormField.id());
        outState.putLongArray("CHECKED_ITEM_LIST", getCheckedIds());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // getLong returns 0 for a missing key, so 0 counts as no saved field. The field is
            // then reloaded through the parent's Callback; without a parent the error is logged
            // and the dialog is dismissed.
            if (savedInstanceState.getLong("DYNAMIC_FORM_FIELD_ID") != 0) {
                Fragment fragment = getParentFragment();
                if (fragment == null) {
                    ErrorReporting.logException(new IllegalStateException("Parent fragment is required"), true);
                    dismiss();
                    return;
                }
                mFormField = ((Callback) fragment).loadFormField(savedInstanceState.getLong("DYNAMIC_FORM_FIELD_ID"));
            }
            setCheckedIds(savedInstanceState.getLongArray("CHECKED_ITEM_LIST"));
        }

        // Multiple-choice or required fields use a plain adapter. An optional single choice uses
        // SimpleCursorAdapterWithBlank, whose blank position, per isBlank, clears the choice in
        // onItemClick.
        if (mFormField.isMultipleChoice() || mFormField.isRequired()) {
            // Starts with no cursor; reloadList supplies one from onResume.
            mAdapter = new SimpleCursorAdapter(requireContext(), android.R.layout.simple_list_item_1, null, new String[] {
                    mFormField.getChoices().getNameColumn()
            }, new int[] {
                    android.R.id.text1
            }, 0) {
                @NonNull
                @Override
                public View newView(Context context, @Nullable Cursor cursor, @NonNull ViewGroup parent) {
                    View view = super.newView(context, cursor, parent);

                    TextView title = view.findViewById(android.R.id.text1);
                    FontAwesome.Icon icon;
                    FontAwesome.Icon activeIcon;

                    // Squares mark multiple choice and circles single choice; the factory gets
                    // both the idle and the active icon.
                    if (mFormField.isMultipleChoice()) {
                        icon = FontAwesome.Icon.square_o;
                        activeIcon = FontAwesome.Icon.check_square;
                    } else {
                        icon = FontAwesome.Icon.circle_o;
                        activeIcon = FontAwesome.Icon.circle;
                    }

                    title.setCompoundDrawablesWithIntrinsicBounds(CompoundButtonDrawableFactory.create(view.getContext(), R.color.activatable_button_light_primary, icon, activeIcon), null, null, null);

                    return view;
                }
            };
        } else {
            mAdapter = new SimpleCursorAdapterWithBlank(requireContext(), android.R.layout.simple_list_item_1, null, new String[] {
                    mFormField.getChoices().getNameColumn()
            }, new int[] {
                    android.R.id.text1
            }, 0) {
                @NonNull
                @Override
                public View newView(Context context, @Nullable Cursor cursor, @NonNull ViewGroup parent) {
                    View view = super.newView(context, cursor, parent);

                    TextView title = view.findViewById(android.R.id.text1);
                    FontAwesome.Icon icon;
                    FontAwesome.Icon activeIcon;

                    if (mFormField.isMultipleChoice()) {
                        icon = FontAwesome.Icon.square_o;
                        activeIcon = FontAwesome.Icon.check_square;
                    } else {
                        icon = FontAwesome.Icon.circle_o;
                        activeIcon = FontAwesome.Icon.circle;
                    }

                    title.setCompoundDrawablesWithIntrinsicBounds(CompoundButtonDrawableFactory.create(view.getContext(), R.color.activatable_button_light_primary, icon, activeIcon), null, null, null);

                    return view;
                }
            };
        }

        // The style has to be set before super.onCreate so the dialog is built without a title.
        setStyle(STYLE_NO_TITLE, 0);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Runs on every dismissal, including back or outside taps, so the parent always receives
        // the current checked ids.
        Callback fragment = (Callback) getParentFragment();
        if (fragment != null) {
            fragment.onFormFieldChoicesChanged(this, mFormField.id(), getCheckedIds());
        }
        super.onDismiss(dialog);
    }

    @Override
    public void onDetach() {
        // changeCursor closes the old cursor, so setting null releases the last query result.
        mAdapter.changeCursor(null);
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();

        mSession = DbManager.startSession();
        View view = getView();
        // The existing search text is kept across a pause and resume. Splitting on whitespace
        // turns "  red big" into "", "red" and "big".
        String[] searchTerms = null;
        if (view != null) {
            EditText searchField = view.findViewById(R.id.search);
            if (searchField.getText().length() > 0) {
                searchTerms = searchField.getText().toString().split("\\s+");
            }
        }
        reloadList(searchTerms);
    }

    @Override
    public void onPause() {
        super.onPause();
        mSession.close();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        if (dialog.getWindow() != null) {
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }

        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.search_list_view, container, false);

        EditText searchField = view.findViewById(R.id.search);
        searchField.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(@NonNull Editable editable) {
                // An emptied field splits into a single empty term, which is still passed to
                // reloadList.
                String[] searchTerms = editable.toString().split("\\s+");
                reloadList(searchTerms);
            }
        });

        View emptyView = view.findViewById(android.R.id.empty);
        ListView listView = view.findViewById(android.R.id.list);
        listView.setAdapter(mAdapter);
        listView.setEmptyView(emptyView);
        listView.setOnItemClickListener(this);

        if (mFormField.isMultipleChoice()) {
            listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            Button confirm = view.findViewById(R.id.confirm);
            confirm.setVisibility(View.VISIBLE);
            confirm.setOnClickListener(v -> dismiss());
        } else {
            listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        }

        return view;
    }

    private void reloadList(@Nullable String[] searchTerms) {
        if (mSession == null || mSession.isClosed()) return;
        DynamicFormFieldChoiceModel model = mFormField.getChoices().selectName();
        if (searchTerms != null) {
            for (String term : searchTerms) {
                // Each term is applied in turn with filterOnName on top of the previous model.
                model = model.filterOnName(term);
            }
        }
        mAdapter.changeCursor(model.all(mSession));

        View view = getView();
        if (view != null) {
            ListView listView = view.findViewById(android.R.id.list);
            // A new cursor clears the list's checked positions, so they are set again from the id
            // set.
            ViewHelper.setItemsChecked(listView, getCheckedIds());
        }
    }

    @Override
    public void onItemClick(@NonNull AdapterView adapterView, @NonNull View view, int position, long id) {
        ListView listView = (ListView) view.getParent();

        if (mFormField.isMultipleChoice()) {
            // In multiple mode the ListView has already toggled the row before this runs, so its
            // checked state decides between add and remove.
            if (listView.isItemChecked(position)) {
                checkedItemsList.add(id);
            } else {
                checkedItemsList.remove(id);
            }
        } else {
            // Single choice keeps at most one id. A blank row leaves the set empty, and dismissing
            // sends the result through onDismiss.
            checkedItemsList.clear();
            if (!(mAdapter instanceof SimpleCursorAdapterWithBlank) || !((SimpleCursorAdapterWithBlank) mAdapter).isBlank(position)) {
                checkedItemsList.add(id);
            }
            dismiss();
        }
    }
}
