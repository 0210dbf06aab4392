/*
 * Builds data bindings for the app's layouts by reflection. Class loading runs the static block,
 * which turns each LAYOUTS entry into its R.layout id and fills two lookups: id to layout name,
 * and root tag to id. getDataBinder checks that the view's tag belongs to the requested id.
 * constructorFor then derives the binding class name from the layout name and the tag's folder,
 * loads it and caches its constructor per tag. BR field names are read on the first
 * convertBrIdToString call and kept, under a lock on the class.
 */
package eu.renrinex.android.demo;

import android.util.SparseArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app's binding mapper, which the data-binding runtime reaches through
 * {@link androidx.databinding.DataBinderMapperImpl}: it maps each binding layout, and the resource folder its inflated
 * root names in its tag ("layout/x_0", "layout-land/x_0" ...), to the binding class written for it.
 * <p>
 * The binding classes follow the data-binding compiler's names (layout x_y, folder layout-land -> XYBindingLandImpl),
 * and are looked up by that name when first needed, as are the layout ids in {@link R.layout}: a layout or binding
 * class that is not built yet then fails only the inflations that need it, not the mapper.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Prefix for every derived class name; the trailing dot is needed because the CamelCase simple
     * name is appended straight after it.
     */
    private static final String BINDING_PACKAGE = "eu.renrinex.android.databinding.";

    /** Each binding layout, followed by the configuration folders that hold a variant of it with its own Impl. */
    private static final String[][] LAYOUTS = {
            {"action_summary_abort"},
            {"action_summary_add_note"},
            {"action_summary_anomaly"},
            {"action_summary_cull"},
            {"action_summary_death_report"},
            {"action_summary_disease"},
            {"action_summary_drug_administration"},
            {"action_summary_insemination"},
            {"action_summary_mark_breeding_pigs"},
            {"action_summary_neuter"},
            {"action_summary_perform_treatment"},
            {"action_summary_pregnancy_check"},
            {"action_summary_register_heat"},
            {"activities_activity"},
            {"activity_api_action_list"},
            {"activity_change_pig_identifier"},
            {"activity_configuration"},
            {"activity_current_barn_layout"},
            {"activity_health_info"},
            {"activity_import_pigs_instruction"},
            {"activity_info"},
            {"activity_perform_action", "layout-land"},
            {"activity_perform_survey"},
            {"activity_pig_collection_weight"},
            {"activity_pig_culling"},
            {"activity_pig_weight"},
            {"activity_register_heats"},
            {"activity_scan_barcode"},
            {"activity_show_survey_result"},
            {"activity_vaccination"},
            {"adoption_activity"},
            {"allocate_transport_activity"},
            {"api_recent_treatment_card"},
            {"app_update_card"},
            {"balance_location_activity", "layout-land"},
            {"barn_wizard_list_header"},
            {"barn_wizard_list_item"},
            {"birth_activity", "layout-land"},
            {"boar_ejaculation_list_item"},
            {"bottom_sheet"},
            {"card_instruction"},
            {"card_pen_header"},
            {"card_pig_group_header"},
            {"card_pig_header"},
            {"card_pig_treatment"},
            {"card_unsuccessful_tags"},
            {"card_work_lists"},
            {"device_time_error_card"},
            {"dialog_ear_tag_issue"},
            {"dialog_edit_barn_layout_name"},
            {"dialog_instructions"},
            {"dialog_locate_pig"},
            {"dialog_name_generator_options"},
            {"dialog_perform_action_pig"},
            {"dialog_peripheral_list"},
            {"dialog_pig_weight"},
            {"dialog_read_weight"},
            {"dialog_search_drug"},
            {"dialog_select_drug"},
            {"dialog_select_pig"},
            {"dialog_transport_pig"},
            {"dialog_vaccination_actions"},
            {"error_correction_fields_drug_administration"},
            {"event_list_activity"},
            {"event_list_item"},
            {"feed_plan_list_item"},
            {"fragment_activity_with_confirmation_bar"},
            {"fragment_add_note"},
            {"fragment_add_pig_selection"},
            {"fragment_anomaly_list"},
            {"fragment_anomaly_registration"},
            {"fragment_artificial_insemination"},
            {"fragment_balance_move_out"},
            {"fragment_balance_move_pig_selection"},
            {"fragment_balance_pen", "layout-land"},
            {"fragment_balance_pen_add_pigs"},
            {"fragment_balance_pen_remove_pigs"},
            {"fragment_balance_pen_scan"},
            {"fragment_balance_pig_selection_move_out"},
            {"fragment_balance_room", "layout-land"},
            {"fragment_barn_layout_barn_naming"},
            {"fragment_barn_layout_completed"},
            {"fragment_barn_layout_confirm"},
            {"fragment_barn_layout_finished"},
            {"fragment_barn_layout_pens"},
            {"fragment_barn_layout_room_finished"},
            {"fragment_barn_layout_room_naming"},
            {"fragment_barn_layout_sync"},
            {"fragment_birth_registration_dashboard"},
            {"fragment_boar_insemination"},
            {"fragment_breed_registry_code"},
            {"fragment_change_identifier_dashboard"},
            {"fragment_change_tag_or_code"},
            {"fragment_create_barn"},
            {"fragment_create_drug"},
            {"fragment_create_room"},
            {"fragment_drug_administration", "layout-w500dp"},
            {"fragment_edit_born_piglet", "layout-w500dp"},
            {"fragment_edit_slaughter_tag"},
            {"fragment_eula"},
            {"fragment_eula_info"},
            {"fragment_execute_performable_action"},
            {"fragment_farrowing_date"},
            {"fragment_farrowing_deaths_registration", "layout-land"},
            {"fragment_farrowing_finished"},
            {"fragment_filterable_location_list"},
            {"fragment_group_scan"},
            {"fragment_idal_list"},
            {"fragment_insemination"},
            {"fragment_instruction_scan"},
            {"fragment_litter_list"},
            {"fragment_login_credentials"},
            {"fragment_login_customer"},
            {"fragment_lost_ear_tag_pig_list"},
            {"fragment_mark_as_breeding_pig"},
            {"fragment_move_or_remove"},
            {"fragment_move_out_container"},
            {"fragment_move_to_pen"},
            {"fragment_neuter"},
            {"fragment_new_pig_create"},
            {"fragment_pen_rfid_tag"},
            {"fragment_perform_action_explanation", "layout-land"},
            {"fragment_perform_action_pig_dashboard"},
            {"fragment_perform_adoption"},
            {"fragment_perform_anomaly_registration"},
            {"fragment_perform_culling"},
            {"fragment_perform_disease_registration"},
            {"fragment_perform_drug_administration"},
            {"fragment_perform_insemination"},
            {"fragment_perform_pig_weighing"},
            {"fragment_performable_action"},
            {"fragment_performable_action_confirmation"},
            {"fragment_performable_action_errors"},
            {"fragment_performable_action_list"},
            {"fragment_performable_action_selection_list"},
            {"fragment_pig_culling"},
            {"fragment_pig_info"},
            {"fragment_postpone_worklist"},
            {"fragment_pregnancy_check"},
            {"fragment_prepare_birth_action"},
            {"fragment_prepare_birth_scan"},
            {"fragment_prepare_scale_card"},
            {"fragment_recover_lost_ear_tag", "layout-land"},
            {"fragment_register_heat"},
            {"fragment_restart_individual_action"},
            {"fragment_review_barn_layout_names"},
            {"fragment_rfid_reader"},
            {"fragment_rfid_settings"},
            {"fragment_scale_reader"},
            {"fragment_scale_scan_tag"},
            {"fragment_scale_settings"},
            {"fragment_scan_pig"},
            {"fragment_scrollable_performable_action"},
            {"fragment_select_boar_ejaculation"},
            {"fragment_select_death_condition"},
            {"fragment_select_sex"},
            {"fragment_sent_transport_dashboard"},
            {"fragment_skin_color"},
            {"fragment_slaughter_scan_tag_double"},
            {"fragment_slaughter_tag_scan"},
            {"fragment_sow_card_cycle"},
            {"fragment_sow_card_detail"},
            {"fragment_sow_card_view_pager"},
            {"fragment_sso_login"},
            {"fragment_survey_finished"},
            {"fragment_survey_result_edit"},
            {"fragment_tailboard_weight"},
            {"fragment_teat_quantity"},
            {"fragment_transport_add_pig_selection"},
            {"fragment_transport_complete"},
            {"fragment_transport_dashboard"},
            {"fragment_transport_document"},
            {"fragment_transport_pig_selection"},
            {"fragment_transport_pigs_container"},
            {"fragment_transport_recent_recipients"},
            {"fragment_transport_recipient"},
            {"fragment_transport_scan"},
            {"fragment_transport_search_recipient"},
            {"fragment_transport_synchronization"},
            {"fragment_transport_withdrawal_period"},
            {"fragment_vaccination"},
            {"fragment_vaccination_dashboard"},
            {"fragment_vaccination_room_summary"},
            {"fragment_vaccination_session_summary"},
            {"fragment_vaccination_setup_drugs"},
            {"fragment_vaccination_setup_idal"},
            {"fragment_view_pager"},
            {"fragment_weaning_dashboard"},
            {"fragment_weigh_pig"},
            {"fragment_weighing_dashboard"},
            {"fragment_weighing_finished"},
            {"fragment_work_list_perform"},
            {"group_list_activity", "layout-w500dp"},
            {"grouped_list_item"},
            {"health_list_item"},
            {"heat_list_item"},
            {"idal_progress_view"},
            {"info_death_card"},
            {"info_empty_collection_card"},
            {"info_heat_card"},
            {"info_history_card"},
            {"info_litter_card"},
            {"info_notes_card"},
            {"info_pen_card"},
            {"info_pen_over_capacity_card"},
            {"info_pig_card"},
            {"info_pig_card_small"},
            {"info_pig_card_xs"},
            {"info_pig_collection_health_card"},
            {"info_pig_collection_weights_card"},
            {"info_pig_culling_card"},
            {"info_pig_group_card"},
            {"info_pig_health_card"},
            {"info_pig_pen_unknown_card"},
            {"info_pig_weight_card"},
            {"info_reproduction_card"},
            {"info_sow_card"},
            {"initial_sync_activity"},
            {"insemination_activity"},
            {"list_activity"},
            {"list_item_anomaly"},
            {"list_item_card_customer_location"},
            {"list_item_customer_location"},
            {"list_item_disease_info"},
            {"list_item_drug_card"},
            {"list_item_pig_collection"},
            {"list_item_pig_collection_card"},
            {"list_item_pig_distribution_pig_collection_card"},
            {"list_item_quantity"},
            {"list_item_scanned_barcode"},
            {"list_item_scanned_drug"},
            {"list_item_scanned_pig_barcode"},
            {"list_item_survey_result"},
            {"list_item_vaccination_room"},
            {"list_item_work_list_location"},
            {"list_item_work_list_pig"},
            {"location_list_activity", "layout-w500dp"},
            {"location_list_item"},
            {"login_activity"},
            {"main_activity"},
            {"mark_as_breeding_pig_activity"},
            {"member_of_pig_group_activity", "layout-w500dp"},
            {"menu_activity"},
            {"notifications_disabled_card"},
            {"old_fragment_neuter"},
            {"partial_abortion"},
            {"partial_action_summary_drug_administration"},
            {"partial_action_summary_treatment"},
            {"partial_alpha_numeric_input_type"},
            {"partial_balance_summary", "layout-land"},
            {"partial_farrowing_summary", "layout-land"},
            {"partial_health_card_disease_info"},
            {"partial_health_card_drug_administration_info"},
            {"partial_instruction"},
            {"partial_lost_ear_tag_summary"},
            {"partial_manual_weight"},
            {"partial_pig_card"},
            {"partial_pig_collection_info"},
            {"partial_pig_list_item"},
            {"partial_pregnancy_check"},
            {"partial_read_weight"},
            {"partial_register_heat"},
            {"partial_scan_pig_small"},
            {"partial_scan_tag"},
            {"partial_scan_tag_bar"},
            {"partial_scan_tag_small"},
            {"partial_select_drug"},
            {"partial_transport_locations", "layout-w500dp"},
            {"partial_transport_summary", "layout-land"},
            {"partial_vaccination_summary"},
            {"partial_weighing_summary", "layout-land"},
            {"pen_dashboard_actions"},
            {"pen_info_summary"},
            {"pen_wizard_list_item"},
            {"performable_action_pig_list_frame"},
            {"pig_anomaly_list_item"},
            {"pig_card_list_item"},
            {"pig_collection_summary_horizontal"},
            {"pig_collection_summary_vertical"},
            {"pig_count_bar"},
            {"pig_dashboard_activity"},
            {"pig_group_dashboard_actions"},
            {"pig_group_dashboard_activity", "layout-h800dp"},
            {"pig_group_info_summary"},
            {"pig_group_manage_fragment"},
            {"pig_info_horizontal"},
            {"pig_info_horizontal_xs"},
            {"pig_info_summary"},
            {"pig_list_activity", "layout-land"},
            {"pig_list_item"},
            {"pig_passport"},
            {"pig_passport_horizontal"},
            {"pig_passport_vertical"},
            {"pop_up_pig_filter"},
            {"pop_up_pig_selection_filter"},
            {"pop_up_scan_tag"},
            {"pop_up_tailboard_pigs_actions"},
            {"pop_up_transport_pigs_actions"},
            {"receive_transport_activity"},
            {"recycler_list"},
            {"refreshable_recycler_list"},
            {"room_wizard_list_header"},
            {"room_wizard_list_item"},
            {"scale_settings_activity"},
            {"scan_tag_bar"},
            {"search_scan_recycler_list"},
            {"searchable_recycler_list"},
            {"select_customer_location_activity"},
            {"sow_card_attribute_card"},
            {"survey_list_item"},
            {"synchronization_error_card"},
            {"toast_main"},
            {"transport_activity", "layout-land"},
            {"transport_unreceived_card"},
            {"transport_unsent_card"},
            {"unsuccessful_tag_list_item"},
            {"weighing_activity"},
            {"weighing_pig_list_fragment"},
            {"fragment_pig_collection_summary_card"},
            {"info_genetics_card"},
            {"info_pig_collection_card"}
    };

    /**
     * Layout id to base layout name, written only by the static block and read-only afterwards; an
     * id missing here makes getDataBinder return null, so layouts absent from this build are
     * declined rather than failed.
     */
    private static final SparseArray<String> sLayoutNames = new SparseArray<>();
    /**
     * Root tag to layout id, with one key per folder per layout: {"birth_activity", "layout-land"}
     * yields "layout/birth_activity_0" and "layout-land/birth_activity_0", both mapped to the same
     * id.
     */
    private static final Map<String, Integer> sLayoutIds = new HashMap<>();
    /**
     * Keyed by the full tag, not the layout name, so the portrait and landscape variants of one
     * layout cache different constructors; being concurrent, two threads resolving the same tag at
     * once may both load the class, and the second put just replaces an equal constructor.
     */
    private static final Map<String, Constructor<? extends ViewDataBinding>> sConstructors = new ConcurrentHashMap<>();
    /**
     * Not final because it is built on the first convertBrIdToString call; only touched inside
     * that method's lock on the class.
     */
    private static SparseArray<String> sBrNames;

    static {
        // Only the first element of each entry is a layout name; the rest are folder names and
        // never looked up in R.layout.
        for (String[] layout : LAYOUTS) {
            final int layoutId;
            try {
                // Reads the public static int field named after the layout, so the id comes from
                // the generated R class at run time rather than a compiled-in constant; a layout
                // skipped here is absent from both maps, so its id returns null from getDataBinder
                // and its tags give 0 from getLayoutId.
                layoutId = R.layout.class.getField(layout[0]).getInt(null);
            } catch (NoSuchFieldException | IllegalAccessException e) {
                // The layout is not in this build's resources: nothing can inflate it.
                continue;
            }
            sLayoutNames.put(layoutId, layout[0]);
            // The plain folder is always registered, even for layouts that also have variants, so
            // default-configuration inflation keeps matching.
            sLayoutIds.put("layout/" + layout[0] + "_0", layoutId);
            for (int i = 1; i < layout.length; i++) {
                // Extra folders give extra tags for the same id, so whichever variant the
                // resources picked, its root tag still resolves to this layout.
                sLayoutIds.put(layout[i] + "/" + layout[0] + "_0", layoutId);
            }
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // An id not registered by the static block is not handled here and yields null rather than
        // an exception.
        final String name = sLayoutNames.get(layoutId);
        if (name == null) {
            return null;
        }
        final Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        // The tag is looked up as an Object; a non-String tag can never match a key and ends up in
        // the IllegalArgumentException below.
        final Integer taggedLayoutId = sLayoutIds.get(tag);
        // The Integer is unboxed for the comparison, so ids are compared by value; a tag belonging
        // to a different layout, e.g. a root tagged for pig_list_item passed with the id of
        // pig_card_list_item, is rejected instead of bound with the wrong class.
        if (taggedLayoutId == null || taggedLayoutId != layoutId) {
            throw new IllegalArgumentException("The tag for " + name + " is invalid. Received: " + tag);
        }
        try {
            // The cast holds because the lookup above only succeeds for String keys; the tag, not
            // the name alone, is passed so the folder can select the variant class.
            return constructorFor((String) tag, name).newInstance(component, view);
        } catch (InvocationTargetException e) {
            // Unwraps the exception thrown inside the binding constructor so callers see the
            // original failure instead of a reflection wrapper.
            final Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                // Errors are rethrown unchanged; only checked causes, which cannot be rethrown
                // directly, get wrapped in a RuntimeException.
                throw (Error) cause;
            }
            throw new RuntimeException(cause);
        } catch (InstantiationException | IllegalAccessException e) {
            // Reached when the resolved class is abstract or its constructor is not accessible,
            // both of which mean the derived class does not fit this mapper.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Only layouts with a <merge> root are bound from several views, and no binding layout has one.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // Zero is the answer both for a null tag and for an unknown one, so callers cannot tell
        // the two apart.
        if (tag == null) {
            return 0;
        }
        final Integer layoutId = sLayoutIds.get(tag);
        return layoutId == null ? 0 : layoutId;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // The whole body holds the class lock, so the map is built only once and later reads also
        // wait for the lock.
        synchronized (DataBinderMapperImpl.class) {
            if (sBrNames == null) {
                sBrNames = new SparseArray<>();
                // getFields returns only public fields, including inherited ones; each int value
                // is keyed to its field name, and if two fields share a value the one visited last
                // wins.
                for (Field field : BR.class.getFields()) {
                    try {
                        sBrNames.put(field.getInt(null), field.getName());
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
            // An id with no BR field gives null.
            return sBrNames.get(localId);
        }
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // A new list is built on every call, holding the base-adapters mapper as the only
        // dependency.
        final List<DataBinderMapper> result = new ArrayList<>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /** The Impl for a root tag such as "layout-land/birth_activity_0": the folder picks the variant class. */
    private static Constructor<? extends ViewDataBinding> constructorFor(String tag, String name) {
        // Successful lookups are cached per tag; failures are not, so a missing class is searched
        // again and fails again on each inflation of that tag.
        Constructor<? extends ViewDataBinding> constructor = sConstructors.get(tag);
        if (constructor != null) {
            return constructor;
        }
        final StringBuilder className = new StringBuilder(BINDING_PACKAGE);
        // The layout name becomes the class stem: "birth_activity" gives "BirthActivity", then
        // "Binding".
        appendCamelCase(className, name, '_');
        className.append("Binding");
        // Every tag reaching here came from sLayoutIds, and all its keys contain '/', so indexOf
        // never returns -1 at this point.
        final String folder = tag.substring(0, tag.indexOf('/'));
        // The plain "layout" folder adds no suffix: "layout/info_pig_card_0" resolves to
        // "eu.renrinex.android.databinding.InfoPigCardBindingImpl".
        if (folder.length() > "layout".length()) {
            // Only the part after "layout-" is appended: "layout-land" adds "Land" and
            // "layout-w500dp" adds "W500dp", so "layout-land/birth_activity_0" resolves to
            // BirthActivityBindingLandImpl.
            appendCamelCase(className, folder.substring("layout-".length()), '-');
        }
        className.append("Impl");
        try {
            // The class must extend ViewDataBinding, or asSubclass throws a ClassCastException
            // that is not caught here, and it must have a public (DataBindingComponent, View)
            // constructor, the one getDataBinder calls.
            constructor = Class.forName(className.toString()).asSubclass(ViewDataBinding.class)
                    .getConstructor(DataBindingComponent.class, View.class);
        } catch (ClassNotFoundException | NoSuchMethodException e) {
            // Failing here affects only inflations of this tag; the mapper and other layouts keep
            // working.
            throw new IllegalStateException("No binding class " + className + " for " + tag, e);
        }
        // Stored only after the class and constructor were both found, so the cache never holds a
        // partial result.
        sConstructors.put(tag, constructor);
        return constructor;
    }

    /**
     * Drops each separator and uppercases the character after it; the first character is
     * uppercased too because upper starts true.
     */
    private static void appendCamelCase(StringBuilder out, String name, char separator) {
        boolean upper = true;
        for (int i = 0; i < name.length(); i++) {
            final char c = name.charAt(i);
            // Repeated separators just keep upper set, so "a__b" still gives "AB" with no empty
            // segment.
            if (c == separator) {
                upper = true;
            } else {
                // Characters after the first of a segment are kept as they are, not lowercased,
                // and digits pass through toUpperCase unchanged: "w500dp" with '-' as separator
                // yields "W500dp".
                out.append(upper ? Character.toUpperCase(c) : c);
                upper = false;
            }
        }
    }
}
