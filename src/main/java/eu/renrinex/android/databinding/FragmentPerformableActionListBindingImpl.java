/*
 * Keeps the performable-action list screen in step with its view model: forty-two action buttons,
 * seven category headings and a no-results label. setActionsModel and setHandler store their
 * values and set dirty bits. Each observed view-model field reports changes through onFieldChange,
 * which sets one bit per field. executeBindings takes and clears those bits under the lock,
 * re-reads only the fields whose guard masks match, re-registers their observers and pushes the
 * values into the views. The heat-registration button instead goes through mCallback90 to
 * _internalCallbackOnClick, which reads the handler and model only at click time.
 */
package eu.renrinex.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.demo.R;

/**
 * Implements the callback Listener so the single OnClickListener built in the constructor can
 * route a click back into this binding. Slots in the bindings array are used as follows: 0 holds
 * the root coordinator layout, 1 to 49 the bound headings and buttons kept as fields, 50 a text
 * view, 51 the scroll view and 52 the flexbox. Slots 0, 50, 51 and 52 are handed to the base
 * class.
 */
public class FragmentPerformableActionListBindingImpl extends FragmentPerformableActionListBinding implements eu.renrinex.android.generated.callback.OnClickListener.Listener {

    /**
     * Null because this layout binds no included layouts; mapBindings receives it as is.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Gives bindings-array slots to views that have an id but no binding expression, so
     * mapBindings can store them at known indices.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 51 and 52 are the last two of the 53 slots that mapBindings allocates, and they
        // must match the indices cast in the private constructor.
        sViewsWithIds.put(R.id.scroll_container, 51);
        sViewsWithIds.put(R.id.flex_layout, 52);
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView1;
    /**
     * Button bound to administerDrugsAction, which dirty flag 23 tracks.
     */
    @NonNull
    private final com.google.android.material.button.MaterialButton mboundView10;
    /**
     * Button bound to vaccinationsAction, tracked by flag 8.
     */
    @NonNull
    private final com.google.android.material.button.MaterialButton mboundView11;
    /**
     * Button bound to precautionaryTreatmentAction, tracked by flag 6.
     */
    @NonNull
    private final com.google.android.material.button.MaterialButton mboundView12;
    /**
     * Button bound to externalHealthImplementationAction, an ActionInfoWithCustomText tracked by
     * flag 7.
     */
    @NonNull
    private final com.google.android.material.button.MaterialButton mboundView13;
    /**
     * Button bound to reportDeathAction, tracked by flag 15.
     */
    @NonNull
    private final com.google.android.material.button.MaterialButton mboundView14;
    /**
     * Heading for registrationsCategory (flag 37); gets the dashboard end icon on a full rebind.
     */
    @NonNull
    private final android.widget.TextView mboundView15;
    /**
     * Button bound to addWeightAction, an ActionInfoWithProgress tracked by flag 32.
     */
    @NonNull
    private final com.google.android.material.button.MaterialButton mboundView16;
    /**
     * Button bound to addWeightsAction, an ActionInfoWithProgress tracked by flag 31.
     */
    @NonNull
    private final com.google.android.material.button.MaterialButton mboundView17;
    /**
     * Button bound to addGroupWeightAction, tracked by flag 13.
     */
    @NonNull
    private final com.google.android.material.button.MaterialButton mboundView18;
    /**
     * Button bound to surveyAction, tracked by flag 44.
     */
    @NonNull
    private final com.google.android.material.button.MaterialButton mboundView19;
    /**
     * Button bound to inseminationAction, tracked by flag 24.
     */
    @NonNull
    private final com.google.android.material.button.MaterialButton mboundView2;
    /**
     * Button bound to addFatThicknessAction, tracked by flag 21.
     */
    @NonNull
    private final com.google.android.material.button.MaterialButton mboundView20;
    /**
     * Button bound to addNoteAction, tracked by flag 19.
     */
    @NonNull
    private final com.google.android.material.button.MaterialButton mboundView21;
    /**
     * Button bound to neuterAction, tracked by flag 9.
     */
    @NonNull
    private final com.google.android.material.button.MaterialButton mboundView22;
    /**
     * Button bound to registerHeatAction (flag 18); unlike the others it gets a null handler, and
     * its clicks go through mCallback90.
     */
    @NonNull
    private final com.google.android.material.button.MaterialButton mboundView23;
    /**
     * Button bound to feedRegistrationAction, tracked by flag 50.
     */
    @NonNull
    private final com.google.android.material.button.MaterialButton mboundView24;
    /**
     * Heading for movementCategory (flag 11); gets the arrow_circle_down end icon.
     */
    @NonNull
    private final android.widget.TextView mboundView25;
    /**
     * Button bound to moveInboundAction, tracked by flag 35.
     */
    @NonNull
    private final com.google.android.material.button.MaterialButton mboundView26;
    /**
     * Button bound to moveToOtherPenAction, tracked by flag 38.
     */
    @NonNull
    private final com.google.android.material.button.MaterialButton mboundView27;
    /**
     * Button bound to moveOutboundAction, tracked by flag 10.
     */
    @NonNull
    private final com.google.android.material.button.MaterialButton mboundView28;
    /**
     * Button bound to sendTransportAction, an ActionInfoWithCustomText tracked by flag 27.
     */
    @NonNull
    private final com.google.android.material.button.MaterialButton mboundView29;
    /**
     * Button bound to pregnancyCheckAction, tracked by flag 5.
     */
    @NonNull
    private final com.google.android.material.button.MaterialButton mboundView3;
    /**
     * Button bound to receiveTransportAction, tracked by flag 16.
     */
    @NonNull
    private final com.google.android.material.button.MaterialButton mboundView30;
    /**
     * Button bound to balanceAction, tracked by flag 41.
     */
    @NonNull
    private final com.google.android.material.button.MaterialButton mboundView31;
    /**
     * Heading for pigGroupsCategory (flag 36); gets the th_large end icon.
     */
    @NonNull
    private final android.widget.TextView mboundView32;
    /**
     * Button bound to addToGroupAction, tracked by flag 43.
     */
    @NonNull
    private final com.google.android.material.button.MaterialButton mboundView33;
    /**
     * Button bound to addToSpecifiedGroupAction, tracked by flag 26.
     */
    @NonNull
    private final com.google.android.material.button.MaterialButton mboundView34;
    /**
     * Button bound to renameGroupAction, tracked by flag 0.
     */
    @NonNull
    private final com.google.android.material.button.MaterialButton mboundView35;
    /**
     * Heading for miscellaneousCategory (flag 47); gets the ellipsis_h end icon.
     */
    @NonNull
    private final android.widget.TextView mboundView36;
    /**
     * Button bound to changePigIdentifierAction, tracked by flag 14.
     */
    @NonNull
    private final com.google.android.material.button.MaterialButton mboundView37;
    /**
     * Button bound to allotmentsAction, tracked by flag 39.
     */
    @NonNull
    private final com.google.android.material.button.MaterialButton mboundView38;
    /**
     * Button bound to registerAnomalyAction, tracked by flag 40.
     */
    @NonNull
    private final com.google.android.material.button.MaterialButton mboundView39;
    /**
     * Button bound to registerBirthAction, tracked by flag 30.
     */
    @NonNull
    private final com.google.android.material.button.MaterialButton mboundView4;
    /**
     * Button bound to cullAction, tracked by flag 2.
     */
    @NonNull
    private final com.google.android.material.button.MaterialButton mboundView40;
    /**
     * Button bound to markAsBreedingPigAction, tracked by flag 48.
     */
    @NonNull
    private final com.google.android.material.button.MaterialButton mboundView41;
    /**
     * Button bound to abortAction, tracked by flag 33.
     */
    @NonNull
    private final com.google.android.material.button.MaterialButton mboundView42;
    /**
     * Button bound to addPigsAction, tracked by flag 28.
     */
    @NonNull
    private final com.google.android.material.button.MaterialButton mboundView43;
    /**
     * Button bound to linkSlaughterTagsAction, tracked by flag 25.
     */
    @NonNull
    private final com.google.android.material.button.MaterialButton mboundView44;
    /**
     * Button bound to correctErrorAction, tracked by flag 46.
     */
    @NonNull
    private final com.google.android.material.button.MaterialButton mboundView45;
    /**
     * Button bound to locateAction, tracked by flag 20.
     */
    @NonNull
    private final com.google.android.material.button.MaterialButton mboundView46;
    /**
     * Button bound to viewSurveyResultsAction, tracked by flag 45.
     */
    @NonNull
    private final com.google.android.material.button.MaterialButton mboundView47;
    /**
     * Button bound to viewMyEventsAction, tracked by flag 12.
     */
    @NonNull
    private final com.google.android.material.button.MaterialButton mboundView48;
    /**
     * Heading for unusedFeaturesCategory (flag 42); gets the certificate end icon.
     */
    @NonNull
    private final android.widget.TextView mboundView49;
    /**
     * Button bound to adoptPigletAction, tracked by flag 1.
     */
    @NonNull
    private final com.google.android.material.button.MaterialButton mboundView5;
    /**
     * Button bound to incomingAdoptionAction, tracked by flag 22.
     */
    @NonNull
    private final com.google.android.material.button.MaterialButton mboundView6;
    /**
     * Button bound to weanAction, tracked by flag 3.
     */
    @NonNull
    private final com.google.android.material.button.MaterialButton mboundView7;
    /**
     * Heading for healthCategory (flag 17); gets the medkit end icon.
     */
    @NonNull
    private final android.widget.TextView mboundView8;
    /**
     * Button bound to registerDiseaseAction, tracked by flag 34.
     */
    @NonNull
    private final com.google.android.material.button.MaterialButton mboundView9;
    /**
     * Created once in the constructor with source id 1 and attached only to mboundView23, during
     * the first full rebind. Because it is a field, the same listener instance is reused for the
     * life of the binding.
     */
    @NonNull
    private final android.view.View.OnClickListener mCallback90;

    /**
     * mapBindings walks the view tree under root and fills an array of 53 slots (indices 0 to 52).
     * It places views that carry binding tags, plus the ids listed in sViewsWithIds, at their
     * assigned indices.
     */
    public FragmentPerformableActionListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 53, sIncludes, sViewsWithIds));
    }
    /**
     * Receives the filled bindings array. Every index cast here must agree with the slots that
     * mapBindings filled, or the casts fail with ClassCastException.
     */
    private FragmentPerformableActionListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 51 is the number of observed local fields; it matches localFieldId 0 to 50 in
        // onFieldChange and the slots used by updateRegistration.
        super(bindingComponent, root, 51
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (com.google.android.flexbox.FlexboxLayout) bindings[52]
            , (android.widget.TextView) bindings[50]
            , (android.widget.ScrollView) bindings[51]
            );
        // Clears the tag that mapBindings used to find this view, so the tag slot no longer holds
        // binding data.
        this.delegateTouchLayout.setTag(null);
        // Each bound view is cast from its slot and then has its lookup tag cleared; the pair
        // repeats for all forty-nine field views.
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (com.google.android.material.button.MaterialButton) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (com.google.android.material.button.MaterialButton) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (com.google.android.material.button.MaterialButton) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (com.google.android.material.button.MaterialButton) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (com.google.android.material.button.MaterialButton) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (android.widget.TextView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (com.google.android.material.button.MaterialButton) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView17 = (com.google.android.material.button.MaterialButton) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView18 = (com.google.android.material.button.MaterialButton) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView19 = (com.google.android.material.button.MaterialButton) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView2 = (com.google.android.material.button.MaterialButton) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView20 = (com.google.android.material.button.MaterialButton) bindings[20];
        this.mboundView20.setTag(null);
        this.mboundView21 = (com.google.android.material.button.MaterialButton) bindings[21];
        this.mboundView21.setTag(null);
        this.mboundView22 = (com.google.android.material.button.MaterialButton) bindings[22];
        this.mboundView22.setTag(null);
        this.mboundView23 = (com.google.android.material.button.MaterialButton) bindings[23];
        this.mboundView23.setTag(null);
        this.mboundView24 = (com.google.android.material.button.MaterialButton) bindings[24];
        this.mboundView24.setTag(null);
        this.mboundView25 = (android.widget.TextView) bindings[25];
        this.mboundView25.setTag(null);
        this.mboundView26 = (com.google.android.material.button.MaterialButton) bindings[26];
        this.mboundView26.setTag(null);
        this.mboundView27 = (com.google.android.material.button.MaterialButton) bindings[27];
        this.mboundView27.setTag(null);
        this.mboundView28 = (com.google.android.material.button.MaterialButton) bindings[28];
        this.mboundView28.setTag(null);
        this.mboundView29 = (com.google.android.material.button.MaterialButton) bindings[29];
        this.mboundView29.setTag(null);
        this.mboundView3 = (com.google.android.material.button.MaterialButton) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView30 = (com.google.android.material.button.MaterialButton) bindings[30];
        this.mboundView30.setTag(null);
        this.mboundView31 = (com.google.android.material.button.MaterialButton) bindings[31];
        this.mboundView31.setTag(null);
        this.mboundView32 = (android.widget.TextView) bindings[32];
        this.mboundView32.setTag(null);
        this.mboundView33 = (com.google.android.material.button.MaterialButton) bindings[33];
        this.mboundView33.setTag(null);
        this.mboundView34 = (com.google.android.material.button.MaterialButton) bindings[34];
        this.mboundView34.setTag(null);
        this.mboundView35 = (com.google.android.material.button.MaterialButton) bindings[35];
        this.mboundView35.setTag(null);
        this.mboundView36 = (android.widget.TextView) bindings[36];
        this.mboundView36.setTag(null);
        this.mboundView37 = (com.google.android.material.button.MaterialButton) bindings[37];
        this.mboundView37.setTag(null);
        this.mboundView38 = (com.google.android.material.button.MaterialButton) bindings[38];
        this.mboundView38.setTag(null);
        this.mboundView39 = (com.google.android.material.button.MaterialButton) bindings[39];
        this.mboundView39.setTag(null);
        this.mboundView4 = (com.google.android.material.button.MaterialButton) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView40 = (com.google.android.material.button.MaterialButton) bindings[40];
        this.mboundView40.setTag(null);
        this.mboundView41 = (com.google.android.material.button.MaterialButton) bindings[41];
        this.mboundView41.setTag(null);
        this.mboundView42 = (com.google.android.material.button.MaterialButton) bindings[42];
        this.mboundView42.setTag(null);
        this.mboundView43 = (com.google.android.material.button.MaterialButton) bindings[43];
        this.mboundView43.setTag(null);
        this.mboundView44 = (com.google.android.material.button.MaterialButton) bindings[44];
        this.mboundView44.setTag(null);
        this.mboundView45 = (com.google.android.material.button.MaterialButton) bindings[45];
        this.mboundView45.setTag(null);
        this.mboundView46 = (com.google.android.material.button.MaterialButton) bindings[46];
        this.mboundView46.setTag(null);
        this.mboundView47 = (com.google.android.material.button.MaterialButton) bindings[47];
        this.mboundView47.setTag(null);
        this.mboundView48 = (com.google.android.material.button.MaterialButton) bindings[48];
        this.mboundView48.setTag(null);
        this.mboundView49 = (android.widget.TextView) bindings[49];
        this.mboundView49.setTag(null);
        this.mboundView5 = (com.google.android.material.button.MaterialButton) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (com.google.android.material.button.MaterialButton) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (com.google.android.material.button.MaterialButton) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (com.google.android.material.button.MaterialButton) bindings[9];
        this.mboundView9.setTag(null);
        // Clears the lookup tag of the no-results view held by the base class.
        this.nothingFound.setTag(null);
        // Stores this binding on the root view's tag so the binding can later be found from the
        // view.
        setRootTag(root);
        // listeners
        mCallback90 = new eu.renrinex.android.generated.callback.OnClickListener(this, 1);
        // Sets only the full-rebind bit and schedules the first pass. This overwrites the all-ones
        // initial value of mDirtyFlags and makes sure the static icons and mCallback90 are
        // applied.
        invalidateAll();
    }

    /**
     * Marks the whole layout stale. Bit 54 is in every guard mask of executeBindings, so the next
     * pass re-reads all fields, re-registers every observer and reapplies the static icons.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than OR'd: because bit 54 alone already matches every guard, any
                // other pending bits add nothing.
                mDirtyFlags = 0x40000000000000L;
        }
        // Asks the base class to schedule a binding pass; the views change only when
        // executeBindings runs.
        requestRebind();
    }

    /**
     * Reports whether a binding pass still has work queued.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, including bit 54 left by the constructor before the first pass
            // has run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets a variable by numeric id for code that does not know the concrete setters. The ids
     * match the ones the setters pass to notifyPropertyChanged.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // A value of the wrong type makes the cast throw ClassCastException rather than being
        // ignored.
        if (2 == variableId) {
            setActionsModel((eu.renrinex.android.viewmodel.PerformableActionListViewModel) variable);
        }
        else if (53 == variableId) {
            setHandler((eu.renrinex.android.handler.PerformActionHandler) variable);
        }
        else {
            // Unknown ids leave everything unchanged and return false, which tells the caller that
            // this layout has no such variable.
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Replaces the view model. The old observers stay registered until the next pass, where each
     * updateRegistration call swaps them for the new model's fields.
     */
    @Override
    public void setActionsModel(@Nullable eu.renrinex.android.viewmodel.PerformableActionListViewModel ActionsModel) {
        // Written outside the lock; executeBindings copies the field into a local at the start of
        // a pass, so a pass uses a single model throughout.
        this.mActionsModel = ActionsModel;
        synchronized(this) {
            // Bit 51 is in every guard mask. Setting the model therefore re-reads all fifty-one
            // observed fields and rebinds every heading, every button and the no-results view.
            mDirtyFlags |= 0x8000000000000L;
        }
        // Notifies observers of this binding object, using the same id that setVariable accepts
        // for the model.
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    /**
     * Replaces the handler that is passed to the action buttons.
     */
    @Override
    public void setHandler(@Nullable eu.renrinex.android.handler.PerformActionHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // Example: bit 53 matches the 0x6a, 0x6b and 0x6e masks and the search-query mask, so
            // 41 buttons rebind with the new handler. The 0x4a mask of the heat button and the
            // category masks leave out bit 53, so mboundView23 and the headings are skipped.
            mDirtyFlags |= 0x20000000000000L;
        }
        // Notifies observers of this binding object with the id that setVariable uses for the
        // handler.
        notifyPropertyChanged(53);
        // A null handler is stored and passed on as is. mboundView23's click path checks for null
        // at click time.
        super.requestRebind();
    }

    /**
     * Dispatches a change notification from an observed field, by the slot it was registered
     * under, to the method that marks its bit. A true result makes the base class schedule a
     * rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers are the first arguments of the updateRegistration calls in executeBindings,
        // so slot n always belongs to dirty flag n.
        switch (localFieldId) {
            case 0 :
                // Example: a notification from renameGroupAction arrives as slot 0 and sets bit
                // 0x1, and the next pass rebinds only mboundView35.
                return onChangeActionsModelRenameGroupAction((eu.renrinex.android.viewmodel.PerformableActionListViewModel.ActionInfo) object, fieldId);
            case 1 :
                return onChangeActionsModelAdoptPigletAction((eu.renrinex.android.viewmodel.PerformableActionListViewModel.ActionInfo) object, fieldId);
            case 2 :
                return onChangeActionsModelCullAction((eu.renrinex.android.viewmodel.PerformableActionListViewModel.ActionInfo) object, fieldId);
            case 3 :
                return onChangeActionsModelWeanAction((eu.renrinex.android.viewmodel.PerformableActionListViewModel.ActionInfo) object, fieldId);
            case 4 :
                return onChangeActionsModelReproductionCategory((eu.renrinex.android.viewmodel.PerformableActionListViewModel.CategoryInfo) object, fieldId);
            case 5 :
                return onChangeActionsModelPregnancyCheckAction((eu.renrinex.android.viewmodel.PerformableActionListViewModel.ActionInfo) object, fieldId);
            case 6 :
                return onChangeActionsModelPrecautionaryTreatmentAction((eu.renrinex.android.viewmodel.PerformableActionListViewModel.ActionInfo) object, fieldId);
            case 7 :
                return onChangeActionsModelExternalHealthImplementationAction((eu.renrinex.android.viewmodel.PerformableActionListViewModel.ActionInfoWithCustomText) object, fieldId);
            case 8 :
                return onChangeActionsModelVaccinationsAction((eu.renrinex.android.viewmodel.PerformableActionListViewModel.ActionInfo) object, fieldId);
            case 9 :
                return onChangeActionsModelNeuterAction((eu.renrinex.android.viewmodel.PerformableActionListViewModel.ActionInfo) object, fieldId);
            case 10 :
                return onChangeActionsModelMoveOutboundAction((eu.renrinex.android.viewmodel.PerformableActionListViewModel.ActionInfo) object, fieldId);
            case 11 :
                return onChangeActionsModelMovementCategory((eu.renrinex.android.viewmodel.PerformableActionListViewModel.CategoryInfo) object, fieldId);
            case 12 :
                return onChangeActionsModelViewMyEventsAction((eu.renrinex.android.viewmodel.PerformableActionListViewModel.ActionInfo) object, fieldId);
            case 13 :
                return onChangeActionsModelAddGroupWeightAction((eu.renrinex.android.viewmodel.PerformableActionListViewModel.ActionInfo) object, fieldId);
            case 14 :
                return onChangeActionsModelChangePigIdentifierAction((eu.renrinex.android.viewmodel.PerformableActionListViewModel.ActionInfo) object, fieldId);
            case 15 :
                return onChangeActionsModelReportDeathAction((eu.renrinex.android.viewmodel.PerformableActionListViewModel.ActionInfo) object, fieldId);
            case 16 :
                return onChangeActionsModelReceiveTransportAction((eu.renrinex.android.viewmodel.PerformableActionListViewModel.ActionInfo) object, fieldId);
            case 17 :
                return onChangeActionsModelHealthCategory((eu.renrinex.android.viewmodel.PerformableActionListViewModel.CategoryInfo) object, fieldId);
            case 18 :
                return onChangeActionsModelRegisterHeatAction((eu.renrinex.android.viewmodel.PerformableActionListViewModel.ActionInfo) object, fieldId);
            case 19 :
                return onChangeActionsModelAddNoteAction((eu.renrinex.android.viewmodel.PerformableActionListViewModel.ActionInfo) object, fieldId);
            case 20 :
                return onChangeActionsModelLocateAction((eu.renrinex.android.viewmodel.PerformableActionListViewModel.ActionInfo) object, fieldId);
            case 21 :
                return onChangeActionsModelAddFatThicknessAction((eu.renrinex.android.viewmodel.PerformableActionListViewModel.ActionInfo) object, fieldId);
            case 22 :
                return onChangeActionsModelIncomingAdoptionAction((eu.renrinex.android.viewmodel.PerformableActionListViewModel.ActionInfo) object, fieldId);
            case 23 :
                return onChangeActionsModelAdministerDrugsAction((eu.renrinex.android.viewmodel.PerformableActionListViewModel.ActionInfo) object, fieldId);
            case 24 :
                return onChangeActionsModelInseminationAction((eu.renrinex.android.viewmodel.PerformableActionListViewModel.ActionInfo) object, fieldId);
            case 25 :
                return onChangeActionsModelLinkSlaughterTagsAction((eu.renrinex.android.viewmodel.PerformableActionListViewModel.ActionInfo) object, fieldId);
            case 26 :
                return onChangeActionsModelAddToSpecifiedGroupAction((eu.renrinex.android.viewmodel.PerformableActionListViewModel.ActionInfo) object, fieldId);
            case 27 :
                return onChangeActionsModelSendTransportAction((eu.renrinex.android.viewmodel.PerformableActionListViewModel.ActionInfoWithCustomText) object, fieldId);
            case 28 :
                return onChangeActionsModelAddPigsAction((eu.renrinex.android.viewmodel.PerformableActionListViewModel.ActionInfo) object, fieldId);
            case 29 :
                // Slot 29 holds an ObservableBoolean rather than an ActionInfo; its change drives
                // the no-results view.
                return onChangeActionsModelAllCategoriesHidden((androidx.databinding.ObservableBoolean) object, fieldId);
            case 30 :
                return onChangeActionsModelRegisterBirthAction((eu.renrinex.android.viewmodel.PerformableActionListViewModel.ActionInfo) object, fieldId);
            case 31 :
                return onChangeActionsModelAddWeightsAction((eu.renrinex.android.viewmodel.PerformableActionListViewModel.ActionInfoWithProgress) object, fieldId);
            case 32 :
                return onChangeActionsModelAddWeightAction((eu.renrinex.android.viewmodel.PerformableActionListViewModel.ActionInfoWithProgress) object, fieldId);
            case 33 :
                return onChangeActionsModelAbortAction((eu.renrinex.android.viewmodel.PerformableActionListViewModel.ActionInfo) object, fieldId);
            case 34 :
                return onChangeActionsModelRegisterDiseaseAction((eu.renrinex.android.viewmodel.PerformableActionListViewModel.ActionInfo) object, fieldId);
            case 35 :
                return onChangeActionsModelMoveInboundAction((eu.renrinex.android.viewmodel.PerformableActionListViewModel.ActionInfo) object, fieldId);
            case 36 :
                return onChangeActionsModelPigGroupsCategory((eu.renrinex.android.viewmodel.PerformableActionListViewModel.CategoryInfo) object, fieldId);
            case 37 :
                return onChangeActionsModelRegistrationsCategory((eu.renrinex.android.viewmodel.PerformableActionListViewModel.CategoryInfo) object, fieldId);
            case 38 :
                return onChangeActionsModelMoveToOtherPenAction((eu.renrinex.android.viewmodel.PerformableActionListViewModel.ActionInfo) object, fieldId);
            case 39 :
                return onChangeActionsModelAllotmentsAction((eu.renrinex.android.viewmodel.PerformableActionListViewModel.ActionInfo) object, fieldId);
            case 40 :
                return onChangeActionsModelRegisterAnomalyAction((eu.renrinex.android.viewmodel.PerformableActionListViewModel.ActionInfo) object, fieldId);
            case 41 :
                return onChangeActionsModelBalanceAction((eu.renrinex.android.viewmodel.PerformableActionListViewModel.ActionInfo) object, fieldId);
            case 42 :
                return onChangeActionsModelUnusedFeaturesCategory((eu.renrinex.android.viewmodel.PerformableActionListViewModel.CategoryInfo) object, fieldId);
            case 43 :
                return onChangeActionsModelAddToGroupAction((eu.renrinex.android.viewmodel.PerformableActionListViewModel.ActionInfo) object, fieldId);
            case 44 :
                return onChangeActionsModelSurveyAction((eu.renrinex.android.viewmodel.PerformableActionListViewModel.ActionInfo) object, fieldId);
            case 45 :
                return onChangeActionsModelViewSurveyResultsAction((eu.renrinex.android.viewmodel.PerformableActionListViewModel.ActionInfo) object, fieldId);
            case 46 :
                return onChangeActionsModelCorrectErrorAction((eu.renrinex.android.viewmodel.PerformableActionListViewModel.ActionInfo) object, fieldId);
            case 47 :
                return onChangeActionsModelMiscellaneousCategory((eu.renrinex.android.viewmodel.PerformableActionListViewModel.CategoryInfo) object, fieldId);
            case 48 :
                return onChangeActionsModelMarkAsBreedingPigAction((eu.renrinex.android.viewmodel.PerformableActionListViewModel.ActionInfo) object, fieldId);
            case 49 :
                // Slot 49 is the LiveData search query. The cast is unchecked, and a change here
                // rebinds every action button but no heading.
                return onChangeActionsModelSearchQuery((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 50 :
                return onChangeActionsModelFeedRegistrationAction((eu.renrinex.android.viewmodel.PerformableActionListViewModel.ActionInfo) object, fieldId);
        }
        // A slot outside 0 to 50 marks nothing, and the false result requests no rebind.
        return false;
    }
    /**
     * Marks flag 0 only for fieldId 0, the data binding id meaning the whole object changed.
     * Notifications for a single property id return false, mark nothing and request no rebind.
     * After a mark, the next pass re-reads renameGroupAction and rebinds mboundView35.
     */
    private boolean onChangeActionsModelRenameGroupAction(eu.renrinex.android.viewmodel.PerformableActionListViewModel.ActionInfo ActionsModelRenameGroupAction, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Flag 1 (0x2): on a whole-object change, the next pass re-reads adoptPigletAction and rebinds
     * mboundView5.
     */
    private boolean onChangeActionsModelAdoptPigletAction(eu.renrinex.android.viewmodel.PerformableActionListViewModel.ActionInfo ActionsModelAdoptPigletAction, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Flag 2 (0x4): a whole-object change leads to cullAction being re-read and mboundView40
     * rebound.
     */
    private boolean onChangeActionsModelCullAction(eu.renrinex.android.viewmodel.PerformableActionListViewModel.ActionInfo ActionsModelCullAction, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Flag 3 (0x8): marks weanAction so the next pass rebinds mboundView7. The search query is
     * re-read too, because its mask includes bit 3.
     */
    private boolean onChangeActionsModelWeanAction(eu.renrinex.android.viewmodel.PerformableActionListViewModel.ActionInfo ActionsModelWeanAction, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Flag 4 (0x10): marks the reproductionCategory heading, mboundView1. Bit 4 is left out of the
     * search-query mask, so the query is not re-read for it.
     */
    private boolean onChangeActionsModelReproductionCategory(eu.renrinex.android.viewmodel.PerformableActionListViewModel.CategoryInfo ActionsModelReproductionCategory, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Flag 5 (0x20): the next pass re-reads pregnancyCheckAction and rebinds mboundView3.
     */
    private boolean onChangeActionsModelPregnancyCheckAction(eu.renrinex.android.viewmodel.PerformableActionListViewModel.ActionInfo ActionsModelPregnancyCheckAction, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Flag 6 (0x40): the next pass re-reads precautionaryTreatmentAction and rebinds mboundView12.
     */
    private boolean onChangeActionsModelPrecautionaryTreatmentAction(eu.renrinex.android.viewmodel.PerformableActionListViewModel.ActionInfo ActionsModelPrecautionaryTreatmentAction, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Flag 7 (0x80): receives the ActionInfoWithCustomText. A whole-object change rebinds
     * mboundView13.
     */
    private boolean onChangeActionsModelExternalHealthImplementationAction(eu.renrinex.android.viewmodel.PerformableActionListViewModel.ActionInfoWithCustomText ActionsModelExternalHealthImplementationAction, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Flag 8 (0x100): a whole-object change rebinds mboundView11 from vaccinationsAction.
     */
    private boolean onChangeActionsModelVaccinationsAction(eu.renrinex.android.viewmodel.PerformableActionListViewModel.ActionInfo ActionsModelVaccinationsAction, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Flag 9 (0x200): a whole-object change rebinds mboundView22 from neuterAction.
     */
    private boolean onChangeActionsModelNeuterAction(eu.renrinex.android.viewmodel.PerformableActionListViewModel.ActionInfo ActionsModelNeuterAction, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Flag 10 (0x400): a whole-object change rebinds mboundView28 from moveOutboundAction.
     */
    private boolean onChangeActionsModelMoveOutboundAction(eu.renrinex.android.viewmodel.PerformableActionListViewModel.ActionInfo ActionsModelMoveOutboundAction, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Flag 11 (0x800): a category change updates only the mboundView25 heading.
     */
    private boolean onChangeActionsModelMovementCategory(eu.renrinex.android.viewmodel.PerformableActionListViewModel.CategoryInfo ActionsModelMovementCategory, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Flag 12 (0x1000): a whole-object change rebinds mboundView48 from viewMyEventsAction.
     */
    private boolean onChangeActionsModelViewMyEventsAction(eu.renrinex.android.viewmodel.PerformableActionListViewModel.ActionInfo ActionsModelViewMyEventsAction, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Flag 13 (0x2000): a whole-object change rebinds mboundView18 from addGroupWeightAction.
     */
    private boolean onChangeActionsModelAddGroupWeightAction(eu.renrinex.android.viewmodel.PerformableActionListViewModel.ActionInfo ActionsModelAddGroupWeightAction, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Flag 14 (0x4000): a whole-object change rebinds mboundView37 from changePigIdentifierAction.
     */
    private boolean onChangeActionsModelChangePigIdentifierAction(eu.renrinex.android.viewmodel.PerformableActionListViewModel.ActionInfo ActionsModelChangePigIdentifierAction, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Flag 15 (0x8000): a whole-object change rebinds mboundView14 from reportDeathAction.
     */
    private boolean onChangeActionsModelReportDeathAction(eu.renrinex.android.viewmodel.PerformableActionListViewModel.ActionInfo ActionsModelReportDeathAction, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Flag 16 (0x10000): a whole-object change rebinds mboundView30 from receiveTransportAction.
     */
    private boolean onChangeActionsModelReceiveTransportAction(eu.renrinex.android.viewmodel.PerformableActionListViewModel.ActionInfo ActionsModelReceiveTransportAction, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Flag 17 (0x20000): a category change updates only the mboundView8 heading.
     */
    private boolean onChangeActionsModelHealthCategory(eu.renrinex.android.viewmodel.PerformableActionListViewModel.CategoryInfo ActionsModelHealthCategory, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Flag 18 (0x40000): rebinds mboundView23. Its click target is read separately, at click time,
     * in _internalCallbackOnClick.
     */
    private boolean onChangeActionsModelRegisterHeatAction(eu.renrinex.android.viewmodel.PerformableActionListViewModel.ActionInfo ActionsModelRegisterHeatAction, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Flag 19 (0x80000): a whole-object change rebinds mboundView21 from addNoteAction.
     */
    private boolean onChangeActionsModelAddNoteAction(eu.renrinex.android.viewmodel.PerformableActionListViewModel.ActionInfo ActionsModelAddNoteAction, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Flag 20 (0x100000): a whole-object change rebinds mboundView46 from locateAction.
     */
    private boolean onChangeActionsModelLocateAction(eu.renrinex.android.viewmodel.PerformableActionListViewModel.ActionInfo ActionsModelLocateAction, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Flag 21 (0x200000): a whole-object change rebinds mboundView20 from addFatThicknessAction.
     */
    private boolean onChangeActionsModelAddFatThicknessAction(eu.renrinex.android.viewmodel.PerformableActionListViewModel.ActionInfo ActionsModelAddFatThicknessAction, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Flag 22 (0x400000): a whole-object change rebinds mboundView6 from incomingAdoptionAction.
     */
    private boolean onChangeActionsModelIncomingAdoptionAction(eu.renrinex.android.viewmodel.PerformableActionListViewModel.ActionInfo ActionsModelIncomingAdoptionAction, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Flag 23 (0x800000): a whole-object change rebinds mboundView10 from administerDrugsAction.
     */
    private boolean onChangeActionsModelAdministerDrugsAction(eu.renrinex.android.viewmodel.PerformableActionListViewModel.ActionInfo ActionsModelAdministerDrugsAction, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Flag 24 (0x1000000): a whole-object change rebinds mboundView2 from inseminationAction.
     */
    private boolean onChangeActionsModelInseminationAction(eu.renrinex.android.viewmodel.PerformableActionListViewModel.ActionInfo ActionsModelInseminationAction, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Flag 25 (0x2000000): a whole-object change rebinds mboundView44 from
     * linkSlaughterTagsAction.
     */
    private boolean onChangeActionsModelLinkSlaughterTagsAction(eu.renrinex.android.viewmodel.PerformableActionListViewModel.ActionInfo ActionsModelLinkSlaughterTagsAction, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Flag 26 (0x4000000): a whole-object change rebinds mboundView34 from
     * addToSpecifiedGroupAction.
     */
    private boolean onChangeActionsModelAddToSpecifiedGroupAction(eu.renrinex.android.viewmodel.PerformableActionListViewModel.ActionInfo ActionsModelAddToSpecifiedGroupAction, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Flag 27 (0x8000000): receives the ActionInfoWithCustomText and rebinds mboundView29.
     */
    private boolean onChangeActionsModelSendTransportAction(eu.renrinex.android.viewmodel.PerformableActionListViewModel.ActionInfoWithCustomText ActionsModelSendTransportAction, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Flag 28 (0x10000000): a whole-object change rebinds mboundView43 from addPigsAction.
     */
    private boolean onChangeActionsModelAddPigsAction(eu.renrinex.android.viewmodel.PerformableActionListViewModel.ActionInfo ActionsModelAddPigsAction, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Flag 29 (0x20000000): ObservableBoolean.set notifies with id 0, so each change reaches here,
     * and the next pass updates only the nothingFound view.
     */
    private boolean onChangeActionsModelAllCategoriesHidden(androidx.databinding.ObservableBoolean ActionsModelAllCategoriesHidden, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Flag 30 (0x40000000): a whole-object change rebinds mboundView4 from registerBirthAction.
     */
    private boolean onChangeActionsModelRegisterBirthAction(eu.renrinex.android.viewmodel.PerformableActionListViewModel.ActionInfo ActionsModelRegisterBirthAction, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Flag 31 (0x80000000): receives the ActionInfoWithProgress and rebinds mboundView17.
     */
    private boolean onChangeActionsModelAddWeightsAction(eu.renrinex.android.viewmodel.PerformableActionListViewModel.ActionInfoWithProgress ActionsModelAddWeightsAction, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Flag 32 (0x100000000), the first bit above 32, which is why mDirtyFlags is a long: receives
     * the ActionInfoWithProgress and rebinds mboundView16.
     */
    private boolean onChangeActionsModelAddWeightAction(eu.renrinex.android.viewmodel.PerformableActionListViewModel.ActionInfoWithProgress ActionsModelAddWeightAction, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Flag 33 (0x200000000): a whole-object change rebinds mboundView42 from abortAction.
     */
    private boolean onChangeActionsModelAbortAction(eu.renrinex.android.viewmodel.PerformableActionListViewModel.ActionInfo ActionsModelAbortAction, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Flag 34 (0x400000000): a whole-object change rebinds mboundView9 from registerDiseaseAction.
     */
    private boolean onChangeActionsModelRegisterDiseaseAction(eu.renrinex.android.viewmodel.PerformableActionListViewModel.ActionInfo ActionsModelRegisterDiseaseAction, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Flag 35 (0x800000000): a whole-object change rebinds mboundView26 from moveInboundAction.
     */
    private boolean onChangeActionsModelMoveInboundAction(eu.renrinex.android.viewmodel.PerformableActionListViewModel.ActionInfo ActionsModelMoveInboundAction, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Flag 36 (0x1000000000): a category change updates only the mboundView32 heading.
     */
    private boolean onChangeActionsModelPigGroupsCategory(eu.renrinex.android.viewmodel.PerformableActionListViewModel.CategoryInfo ActionsModelPigGroupsCategory, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Flag 37 (0x2000000000): a category change updates only the mboundView15 heading.
     */
    private boolean onChangeActionsModelRegistrationsCategory(eu.renrinex.android.viewmodel.PerformableActionListViewModel.CategoryInfo ActionsModelRegistrationsCategory, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Flag 38 (0x4000000000): a whole-object change rebinds mboundView27 from
     * moveToOtherPenAction.
     */
    private boolean onChangeActionsModelMoveToOtherPenAction(eu.renrinex.android.viewmodel.PerformableActionListViewModel.ActionInfo ActionsModelMoveToOtherPenAction, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Flag 39 (0x8000000000): a whole-object change rebinds mboundView38 from allotmentsAction.
     */
    private boolean onChangeActionsModelAllotmentsAction(eu.renrinex.android.viewmodel.PerformableActionListViewModel.ActionInfo ActionsModelAllotmentsAction, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Flag 40 (0x10000000000): a whole-object change rebinds mboundView39 from
     * registerAnomalyAction.
     */
    private boolean onChangeActionsModelRegisterAnomalyAction(eu.renrinex.android.viewmodel.PerformableActionListViewModel.ActionInfo ActionsModelRegisterAnomalyAction, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Flag 41 (0x20000000000): a whole-object change rebinds mboundView31 from balanceAction.
     */
    private boolean onChangeActionsModelBalanceAction(eu.renrinex.android.viewmodel.PerformableActionListViewModel.ActionInfo ActionsModelBalanceAction, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Flag 42 (0x40000000000): a category change updates only the mboundView49 heading.
     */
    private boolean onChangeActionsModelUnusedFeaturesCategory(eu.renrinex.android.viewmodel.PerformableActionListViewModel.CategoryInfo ActionsModelUnusedFeaturesCategory, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Flag 43 (0x80000000000): a whole-object change rebinds mboundView33 from addToGroupAction.
     */
    private boolean onChangeActionsModelAddToGroupAction(eu.renrinex.android.viewmodel.PerformableActionListViewModel.ActionInfo ActionsModelAddToGroupAction, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Flag 44 (0x100000000000): a whole-object change rebinds mboundView19 from surveyAction.
     */
    private boolean onChangeActionsModelSurveyAction(eu.renrinex.android.viewmodel.PerformableActionListViewModel.ActionInfo ActionsModelSurveyAction, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Flag 45 (0x200000000000): a whole-object change rebinds mboundView47 from
     * viewSurveyResultsAction.
     */
    private boolean onChangeActionsModelViewSurveyResultsAction(eu.renrinex.android.viewmodel.PerformableActionListViewModel.ActionInfo ActionsModelViewSurveyResultsAction, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200000000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Flag 46 (0x400000000000): a whole-object change rebinds mboundView45 from
     * correctErrorAction.
     */
    private boolean onChangeActionsModelCorrectErrorAction(eu.renrinex.android.viewmodel.PerformableActionListViewModel.ActionInfo ActionsModelCorrectErrorAction, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400000000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Flag 47 (0x800000000000): a category change updates only the mboundView36 heading.
     */
    private boolean onChangeActionsModelMiscellaneousCategory(eu.renrinex.android.viewmodel.PerformableActionListViewModel.CategoryInfo ActionsModelMiscellaneousCategory, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800000000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Flag 48 (0x1000000000000): a whole-object change rebinds mboundView41 from
     * markAsBreedingPigAction.
     */
    private boolean onChangeActionsModelMarkAsBreedingPigAction(eu.renrinex.android.viewmodel.PerformableActionListViewModel.ActionInfo ActionsModelMarkAsBreedingPigAction, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000000000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Flag 49 (0x2000000000000): LiveData changes arrive with fieldId 0. Bit 49 is in every action
     * guard, so all 42 buttons get the new query string.
     */
    private boolean onChangeActionsModelSearchQuery(androidx.lifecycle.LiveData<java.lang.String> ActionsModelSearchQuery, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000000000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Flag 50 (0x4000000000000): a whole-object change rebinds mboundView24 from
     * feedRegistrationAction.
     */
    private boolean onChangeActionsModelFeedRegistrationAction(eu.renrinex.android.viewmodel.PerformableActionListViewModel.ActionInfo ActionsModelFeedRegistrationAction, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000000000000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs one binding pass. It takes the pending bits, re-reads and re-registers each observed
     * field whose mask matches, then pushes values into each view whose mask matches. Each view's
     * guard uses the same mask as the fetch block for its field, so the local it reads has always
     * been fetched in the same pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot and the reset happen under one lock. A change that arrives during the
            // pass sets fresh bits in mDirtyFlags and gets its own later pass rather than being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Copied once, so a setter that runs during the pass cannot mix two models or two handlers
        // within one pass.
        eu.renrinex.android.viewmodel.PerformableActionListViewModel actionsModel = mActionsModel;
        eu.renrinex.android.handler.PerformActionHandler handler = mHandler;
        // Locals start as null. With a null model they stay null, so updateRegistration drops the
        // old observer and the views receive null.
        eu.renrinex.android.viewmodel.PerformableActionListViewModel.ActionInfo actionsModelRenameGroupAction = null;
        eu.renrinex.android.viewmodel.PerformableActionListViewModel.ActionInfo actionsModelAdoptPigletAction = null;
        eu.renrinex.android.viewmodel.PerformableActionListViewModel.ActionInfo actionsModelCullAction = null;
        eu.renrinex.android.viewmodel.PerformableActionListViewModel.ActionInfo actionsModelWeanAction = null;
        eu.renrinex.android.viewmodel.PerformableActionListViewModel.CategoryInfo actionsModelReproductionCategory = null;
        eu.renrinex.android.viewmodel.PerformableActionListViewModel.ActionInfo actionsModelPregnancyCheckAction = null;
        eu.renrinex.android.viewmodel.PerformableActionListViewModel.ActionInfo actionsModelPrecautionaryTreatmentAction = null;
        eu.renrinex.android.viewmodel.PerformableActionListViewModel.ActionInfoWithCustomText actionsModelExternalHealthImplementationAction = null;
        eu.renrinex.android.viewmodel.PerformableActionListViewModel.ActionInfo actionsModelVaccinationsAction = null;
        eu.renrinex.android.viewmodel.PerformableActionListViewModel.ActionInfo actionsModelNeuterAction = null;
        eu.renrinex.android.viewmodel.PerformableActionListViewModel.ActionInfo actionsModelMoveOutboundAction = null;
        eu.renrinex.android.viewmodel.PerformableActionListViewModel.CategoryInfo actionsModelMovementCategory = null;
        eu.renrinex.android.viewmodel.PerformableActionListViewModel.ActionInfo actionsModelViewMyEventsAction = null;
        eu.renrinex.android.viewmodel.PerformableActionListViewModel.ActionInfo actionsModelAddGroupWeightAction = null;
        eu.renrinex.android.viewmodel.PerformableActionListViewModel.ActionInfo actionsModelChangePigIdentifierAction = null;
        eu.renrinex.android.viewmodel.PerformableActionListViewModel.ActionInfo actionsModelReportDeathAction = null;
        eu.renrinex.android.viewmodel.PerformableActionListViewModel.ActionInfo actionsModelReceiveTransportAction = null;
        eu.renrinex.android.viewmodel.PerformableActionListViewModel.CategoryInfo actionsModelHealthCategory = null;
        eu.renrinex.android.viewmodel.PerformableActionListViewModel.ActionInfo actionsModelRegisterHeatAction = null;
        eu.renrinex.android.viewmodel.PerformableActionListViewModel.ActionInfo actionsModelAddNoteAction = null;
        eu.renrinex.android.viewmodel.PerformableActionListViewModel.ActionInfo actionsModelLocateAction = null;
        eu.renrinex.android.viewmodel.PerformableActionListViewModel.ActionInfo actionsModelAddFatThicknessAction = null;
        eu.renrinex.android.viewmodel.PerformableActionListViewModel.ActionInfo actionsModelIncomingAdoptionAction = null;
        eu.renrinex.android.viewmodel.PerformableActionListViewModel.ActionInfo actionsModelAdministerDrugsAction = null;
        eu.renrinex.android.viewmodel.PerformableActionListViewModel.ActionInfo actionsModelInseminationAction = null;
        eu.renrinex.android.viewmodel.PerformableActionListViewModel.ActionInfo actionsModelLinkSlaughterTagsAction = null;
        eu.renrinex.android.viewmodel.PerformableActionListViewModel.ActionInfo actionsModelAddToSpecifiedGroupAction = null;
        eu.renrinex.android.viewmodel.PerformableActionListViewModel.ActionInfoWithCustomText actionsModelSendTransportAction = null;
        eu.renrinex.android.viewmodel.PerformableActionListViewModel.ActionInfo actionsModelAddPigsAction = null;
        androidx.databinding.ObservableBoolean actionsModelAllCategoriesHidden = null;
        eu.renrinex.android.viewmodel.PerformableActionListViewModel.ActionInfo actionsModelRegisterBirthAction = null;
        eu.renrinex.android.viewmodel.PerformableActionListViewModel.ActionInfoWithProgress actionsModelAddWeightsAction = null;
        eu.renrinex.android.viewmodel.PerformableActionListViewModel.ActionInfoWithProgress actionsModelAddWeightAction = null;
        eu.renrinex.android.viewmodel.PerformableActionListViewModel.ActionInfo actionsModelAbortAction = null;
        eu.renrinex.android.viewmodel.PerformableActionListViewModel.ActionInfo actionsModelRegisterDiseaseAction = null;
        eu.renrinex.android.viewmodel.PerformableActionListViewModel.ActionInfo actionsModelMoveInboundAction = null;
        eu.renrinex.android.viewmodel.PerformableActionListViewModel.CategoryInfo actionsModelPigGroupsCategory = null;
        eu.renrinex.android.viewmodel.PerformableActionListViewModel.CategoryInfo actionsModelRegistrationsCategory = null;
        eu.renrinex.android.viewmodel.PerformableActionListViewModel.ActionInfo actionsModelMoveToOtherPenAction = null;
        eu.renrinex.android.viewmodel.PerformableActionListViewModel.ActionInfo actionsModelAllotmentsAction = null;
        eu.renrinex.android.viewmodel.PerformableActionListViewModel.ActionInfo actionsModelRegisterAnomalyAction = null;
        eu.renrinex.android.viewmodel.PerformableActionListViewModel.ActionInfo actionsModelBalanceAction = null;
        eu.renrinex.android.viewmodel.PerformableActionListViewModel.CategoryInfo actionsModelUnusedFeaturesCategory = null;
        eu.renrinex.android.viewmodel.PerformableActionListViewModel.ActionInfo actionsModelAddToGroupAction = null;
        eu.renrinex.android.viewmodel.PerformableActionListViewModel.ActionInfo actionsModelSurveyAction = null;
        eu.renrinex.android.viewmodel.PerformableActionListViewModel.ActionInfo actionsModelViewSurveyResultsAction = null;
        eu.renrinex.android.viewmodel.PerformableActionListViewModel.ActionInfo actionsModelCorrectErrorAction = null;
        eu.renrinex.android.viewmodel.PerformableActionListViewModel.CategoryInfo actionsModelMiscellaneousCategory = null;
        eu.renrinex.android.viewmodel.PerformableActionListViewModel.ActionInfo actionsModelMarkAsBreedingPigAction = null;
        androidx.lifecycle.LiveData<java.lang.String> actionsModelSearchQuery = null;
        eu.renrinex.android.viewmodel.PerformableActionListViewModel.ActionInfo actionsModelFeedRegistrationAction = null;
        // Defaults for the derived values: the query string stays null and the hidden flag false
        // when the model or its observable is null.
        java.lang.String actionsModelSearchQuery1 = null;
        boolean actionsModelAllCategoriesHidden1 = false;

        // The outer guard covers bits 0 to 51, 53 and 54, which are all the bits any shown code
        // sets, so an empty snapshot skips every fetch.
        if ((dirtyFlags & 0x6fffffffffffffL) != 0) {

            // Mask 0x6a000000000001 is flag 0 plus 49 (query), 51 (model), 53 (handler) and 54
            // (full). The handler and query bits are included because the same mask guards
            // mboundView35's setActionInfo call, which needs them.
            if ((dirtyFlags & 0x6a000000000001L) != 0) {
                // A null model leaves the local null instead of failing.
                if (actionsModel != null) {
                    actionsModelRenameGroupAction = actionsModel.renameGroupAction;
                }
                // Registers this binding as the observer of the current object under slot 0,
                // replacing any earlier one. Its later changes come back through onFieldChange(0,
                // ...), and a null value just unregisters.
                updateRegistration(0, actionsModelRenameGroupAction);
            }
            if ((dirtyFlags & 0x6a000000000002L) != 0) {
                if (actionsModel != null) {
                    actionsModelAdoptPigletAction = actionsModel.adoptPigletAction;
                }
                updateRegistration(1, actionsModelAdoptPigletAction);
            }
            if ((dirtyFlags & 0x6a000000000004L) != 0) {
                if (actionsModel != null) {
                    actionsModelCullAction = actionsModel.cullAction;
                }
                updateRegistration(2, actionsModelCullAction);
            }
            // Example: a snapshot of 0x8 (wean changed) matches only this fetch, the search-query
            // fetch and the mboundView7 guard.
            if ((dirtyFlags & 0x6a000000000008L) != 0) {
                if (actionsModel != null) {
                    actionsModelWeanAction = actionsModel.weanAction;
                }
                updateRegistration(3, actionsModelWeanAction);
            }
            // Category masks such as 0x48000000000010 hold only the field's own flag, the model
            // bit and the full-rebind bit, because headings depend on neither the handler nor the
            // query.
            if ((dirtyFlags & 0x48000000000010L) != 0) {
                if (actionsModel != null) {
                    actionsModelReproductionCategory = actionsModel.reproductionCategory;
                }
                updateRegistration(4, actionsModelReproductionCategory);
            }
            if ((dirtyFlags & 0x6a000000000020L) != 0) {
                if (actionsModel != null) {
                    actionsModelPregnancyCheckAction = actionsModel.pregnancyCheckAction;
                }
                updateRegistration(5, actionsModelPregnancyCheckAction);
            }
            if ((dirtyFlags & 0x6a000000000040L) != 0) {
                if (actionsModel != null) {
                    actionsModelPrecautionaryTreatmentAction = actionsModel.precautionaryTreatmentAction;
                }
                updateRegistration(6, actionsModelPrecautionaryTreatmentAction);
            }
            // The custom-text variant is fetched and registered exactly like a plain ActionInfo.
            if ((dirtyFlags & 0x6a000000000080L) != 0) {
                if (actionsModel != null) {
                    actionsModelExternalHealthImplementationAction = actionsModel.externalHealthImplementationAction;
                }
                updateRegistration(7, actionsModelExternalHealthImplementationAction);
            }
            if ((dirtyFlags & 0x6a000000000100L) != 0) {
                if (actionsModel != null) {
                    actionsModelVaccinationsAction = actionsModel.vaccinationsAction;
                }
                updateRegistration(8, actionsModelVaccinationsAction);
            }
            if ((dirtyFlags & 0x6a000000000200L) != 0) {
                if (actionsModel != null) {
                    actionsModelNeuterAction = actionsModel.neuterAction;
                }
                updateRegistration(9, actionsModelNeuterAction);
            }
            if ((dirtyFlags & 0x6a000000000400L) != 0) {
                if (actionsModel != null) {
                    actionsModelMoveOutboundAction = actionsModel.moveOutboundAction;
                }
                updateRegistration(10, actionsModelMoveOutboundAction);
            }
            // Category mask: flag 11, model and full rebind only.
            if ((dirtyFlags & 0x48000000000800L) != 0) {
                if (actionsModel != null) {
                    actionsModelMovementCategory = actionsModel.movementCategory;
                }
                updateRegistration(11, actionsModelMovementCategory);
            }
            if ((dirtyFlags & 0x6a000000001000L) != 0) {
                if (actionsModel != null) {
                    actionsModelViewMyEventsAction = actionsModel.viewMyEventsAction;
                }
                updateRegistration(12, actionsModelViewMyEventsAction);
            }
            if ((dirtyFlags & 0x6a000000002000L) != 0) {
                if (actionsModel != null) {
                    actionsModelAddGroupWeightAction = actionsModel.addGroupWeightAction;
                }
                updateRegistration(13, actionsModelAddGroupWeightAction);
            }
            if ((dirtyFlags & 0x6a000000004000L) != 0) {
                if (actionsModel != null) {
                    actionsModelChangePigIdentifierAction = actionsModel.changePigIdentifierAction;
                }
                updateRegistration(14, actionsModelChangePigIdentifierAction);
            }
            if ((dirtyFlags & 0x6a000000008000L) != 0) {
                if (actionsModel != null) {
                    actionsModelReportDeathAction = actionsModel.reportDeathAction;
                }
                updateRegistration(15, actionsModelReportDeathAction);
            }
            if ((dirtyFlags & 0x6a000000010000L) != 0) {
                if (actionsModel != null) {
                    actionsModelReceiveTransportAction = actionsModel.receiveTransportAction;
                }
                updateRegistration(16, actionsModelReceiveTransportAction);
            }
            // Category mask: flag 17, model and full rebind only.
            if ((dirtyFlags & 0x48000000020000L) != 0) {
                if (actionsModel != null) {
                    actionsModelHealthCategory = actionsModel.healthCategory;
                }
                updateRegistration(17, actionsModelHealthCategory);
            }
            // 0x4a lacks the handler bit 53 that the other action masks have, because mboundView23
            // is bound with a null handler; a new handler does not touch it.
            if ((dirtyFlags & 0x4a000000040000L) != 0) {
                if (actionsModel != null) {
                    actionsModelRegisterHeatAction = actionsModel.registerHeatAction;
                }
                updateRegistration(18, actionsModelRegisterHeatAction);
            }
            if ((dirtyFlags & 0x6a000000080000L) != 0) {
                if (actionsModel != null) {
                    actionsModelAddNoteAction = actionsModel.addNoteAction;
                }
                updateRegistration(19, actionsModelAddNoteAction);
            }
            if ((dirtyFlags & 0x6a000000100000L) != 0) {
                if (actionsModel != null) {
                    actionsModelLocateAction = actionsModel.locateAction;
                }
                updateRegistration(20, actionsModelLocateAction);
            }
            if ((dirtyFlags & 0x6a000000200000L) != 0) {
                if (actionsModel != null) {
                    actionsModelAddFatThicknessAction = actionsModel.addFatThicknessAction;
                }
                updateRegistration(21, actionsModelAddFatThicknessAction);
            }
            if ((dirtyFlags & 0x6a000000400000L) != 0) {
                if (actionsModel != null) {
                    actionsModelIncomingAdoptionAction = actionsModel.incomingAdoptionAction;
                }
                updateRegistration(22, actionsModelIncomingAdoptionAction);
            }
            if ((dirtyFlags & 0x6a000000800000L) != 0) {
                if (actionsModel != null) {
                    actionsModelAdministerDrugsAction = actionsModel.administerDrugsAction;
                }
                updateRegistration(23, actionsModelAdministerDrugsAction);
            }
            if ((dirtyFlags & 0x6a000001000000L) != 0) {
                if (actionsModel != null) {
                    actionsModelInseminationAction = actionsModel.inseminationAction;
                }
                updateRegistration(24, actionsModelInseminationAction);
            }
            if ((dirtyFlags & 0x6a000002000000L) != 0) {
                if (actionsModel != null) {
                    actionsModelLinkSlaughterTagsAction = actionsModel.linkSlaughterTagsAction;
                }
                updateRegistration(25, actionsModelLinkSlaughterTagsAction);
            }
            if ((dirtyFlags & 0x6a000004000000L) != 0) {
                if (actionsModel != null) {
                    actionsModelAddToSpecifiedGroupAction = actionsModel.addToSpecifiedGroupAction;
                }
                updateRegistration(26, actionsModelAddToSpecifiedGroupAction);
            }
            if ((dirtyFlags & 0x6a000008000000L) != 0) {
                if (actionsModel != null) {
                    actionsModelSendTransportAction = actionsModel.sendTransportAction;
                }
                updateRegistration(27, actionsModelSendTransportAction);
            }
            if ((dirtyFlags & 0x6a000010000000L) != 0) {
                if (actionsModel != null) {
                    actionsModelAddPigsAction = actionsModel.addPigsAction;
                }
                updateRegistration(28, actionsModelAddPigsAction);
            }
            // Mask 0x48000020000000 holds flag 29, the model bit and the full bit. The boolean
            // feeds only nothingFound, which ignores the handler and the query.
            if ((dirtyFlags & 0x48000020000000L) != 0) {
                if (actionsModel != null) {
                    actionsModelAllCategoriesHidden = actionsModel.getAllCategoriesHidden();
                }
                // Registered before the value is read, so a later set() on this ObservableBoolean
                // marks flag 29.
                updateRegistration(29, actionsModelAllCategoriesHidden);
                // The local stays false when the model returns no ObservableBoolean.
                if (actionsModelAllCategoriesHidden != null) {
                    actionsModelAllCategoriesHidden1 = actionsModelAllCategoriesHidden.get();
                }
            }
            if ((dirtyFlags & 0x6a000040000000L) != 0) {
                if (actionsModel != null) {
                    actionsModelRegisterBirthAction = actionsModel.registerBirthAction;
                }
                updateRegistration(30, actionsModelRegisterBirthAction);
            }
            // The progress variant is fetched and registered like the others under slot 31.
            if ((dirtyFlags & 0x6a000080000000L) != 0) {
                if (actionsModel != null) {
                    actionsModelAddWeightsAction = actionsModel.addWeightsAction;
                }
                updateRegistration(31, actionsModelAddWeightsAction);
            }
            if ((dirtyFlags & 0x6a000100000000L) != 0) {
                if (actionsModel != null) {
                    actionsModelAddWeightAction = actionsModel.addWeightAction;
                }
                updateRegistration(32, actionsModelAddWeightAction);
            }
            if ((dirtyFlags & 0x6a000200000000L) != 0) {
                if (actionsModel != null) {
                    actionsModelAbortAction = actionsModel.abortAction;
                }
                updateRegistration(33, actionsModelAbortAction);
            }
            if ((dirtyFlags & 0x6a000400000000L) != 0) {
                if (actionsModel != null) {
                    actionsModelRegisterDiseaseAction = actionsModel.registerDiseaseAction;
                }
                updateRegistration(34, actionsModelRegisterDiseaseAction);
            }
            if ((dirtyFlags & 0x6a000800000000L) != 0) {
                if (actionsModel != null) {
                    actionsModelMoveInboundAction = actionsModel.moveInboundAction;
                }
                updateRegistration(35, actionsModelMoveInboundAction);
            }
            // Category mask: flag 36, model and full rebind only.
            if ((dirtyFlags & 0x48001000000000L) != 0) {
                if (actionsModel != null) {
                    actionsModelPigGroupsCategory = actionsModel.pigGroupsCategory;
                }
                updateRegistration(36, actionsModelPigGroupsCategory);
            }
            // Category mask: flag 37, model and full rebind only.
            if ((dirtyFlags & 0x48002000000000L) != 0) {
                if (actionsModel != null) {
                    actionsModelRegistrationsCategory = actionsModel.registrationsCategory;
                }
                updateRegistration(37, actionsModelRegistrationsCategory);
            }
            if ((dirtyFlags & 0x6a004000000000L) != 0) {
                if (actionsModel != null) {
                    actionsModelMoveToOtherPenAction = actionsModel.moveToOtherPenAction;
                }
                updateRegistration(38, actionsModelMoveToOtherPenAction);
            }
            if ((dirtyFlags & 0x6a008000000000L) != 0) {
                if (actionsModel != null) {
                    actionsModelAllotmentsAction = actionsModel.allotmentsAction;
                }
                updateRegistration(39, actionsModelAllotmentsAction);
            }
            if ((dirtyFlags & 0x6a010000000000L) != 0) {
                if (actionsModel != null) {
                    actionsModelRegisterAnomalyAction = actionsModel.registerAnomalyAction;
                }
                updateRegistration(40, actionsModelRegisterAnomalyAction);
            }
            if ((dirtyFlags & 0x6a020000000000L) != 0) {
                if (actionsModel != null) {
                    actionsModelBalanceAction = actionsModel.balanceAction;
                }
                updateRegistration(41, actionsModelBalanceAction);
            }
            // Category mask: flag 42, model and full rebind only.
            if ((dirtyFlags & 0x48040000000000L) != 0) {
                if (actionsModel != null) {
                    actionsModelUnusedFeaturesCategory = actionsModel.unusedFeaturesCategory;
                }
                updateRegistration(42, actionsModelUnusedFeaturesCategory);
            }
            if ((dirtyFlags & 0x6a080000000000L) != 0) {
                if (actionsModel != null) {
                    actionsModelAddToGroupAction = actionsModel.addToGroupAction;
                }
                updateRegistration(43, actionsModelAddToGroupAction);
            }
            if ((dirtyFlags & 0x6a100000000000L) != 0) {
                if (actionsModel != null) {
                    actionsModelSurveyAction = actionsModel.surveyAction;
                }
                updateRegistration(44, actionsModelSurveyAction);
            }
            if ((dirtyFlags & 0x6a200000000000L) != 0) {
                if (actionsModel != null) {
                    actionsModelViewSurveyResultsAction = actionsModel.viewSurveyResultsAction;
                }
                updateRegistration(45, actionsModelViewSurveyResultsAction);
            }
            if ((dirtyFlags & 0x6a400000000000L) != 0) {
                if (actionsModel != null) {
                    actionsModelCorrectErrorAction = actionsModel.correctErrorAction;
                }
                updateRegistration(46, actionsModelCorrectErrorAction);
            }
            // Category mask: flag 47, model and full rebind only.
            if ((dirtyFlags & 0x48800000000000L) != 0) {
                if (actionsModel != null) {
                    actionsModelMiscellaneousCategory = actionsModel.miscellaneousCategory;
                }
                updateRegistration(47, actionsModelMiscellaneousCategory);
            }
            // In 0x6b the hex digit b packs bits 48, 49 and 51, so this field's own flag 48 shares
            // a digit with the query and model bits.
            if ((dirtyFlags & 0x6b000000000000L) != 0) {
                if (actionsModel != null) {
                    actionsModelMarkAsBreedingPigAction = actionsModel.markAsBreedingPigAction;
                }
                updateRegistration(48, actionsModelMarkAsBreedingPigAction);
            }
            // The mask holds every bit except the seven category flags (4, 11, 17, 36, 37, 42, 47)
            // and flag 29. Each action guard is covered by it, so the query string given to
            // buttons is always read in the same pass, never left at its default.
            if ((dirtyFlags & 0x6f7bcfdffdf7efL) != 0) {
                if (actionsModel != null) {
                    actionsModelSearchQuery = actionsModel.getSearchQuery();
                }
                // LiveData needs its own registration call. Data binding observes LiveData only
                // once a lifecycle owner has been set on the binding.
                updateLiveDataRegistration(49, actionsModelSearchQuery);
                // The string is null when the model or the LiveData is missing, or when the
                // LiveData holds no value yet.
                if (actionsModelSearchQuery != null) {
                    actionsModelSearchQuery1 = actionsModelSearchQuery.getValue();
                }
            }
            // In 0x6e the digit e packs bits 49, 50 and 51, so flag 50 sits beside the query and
            // model bits.
            if ((dirtyFlags & 0x6e000000000000L) != 0) {
                if (actionsModel != null) {
                    actionsModelFeedRegistrationAction = actionsModel.feedRegistrationAction;
                }
                updateRegistration(50, actionsModelFeedRegistrationAction);
            }
        }
        // Updates the reproductionCategory heading, mboundView1, from the category object. A null
        // model passes null.
        if ((dirtyFlags & 0x48000000000010L) != 0) {
            eu.renrinex.android.binding.PerformableActionBinding.setCategoryInfo(this.mboundView1, actionsModelReproductionCategory);
        }
        // static category icons and the click listener, bound once on a full rebind
        if ((dirtyFlags & 0x40000000000000L) != 0) {
            // Icon size comes from R.dimen.icon_size_sm in pixels through getDimension, and the
            // color resource is wrapped as a ColorStateList. The same steps repeat for each of the
            // seven headings.
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setEndIcon(this.mboundView1, nl.elvevex.android.shared.font.FontAwesome.Icon.heart, this.mboundView1.getResources().getDimension(R.dimen.icon_size_sm), androidx.databinding.adapters.Converters.convertColorToColorStateList(getColorFromResource(this.mboundView1, R.color.background_accent_dark)));
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setEndIcon(this.mboundView15, nl.elvevex.android.shared.font.FontAwesome.Icon.dashboard, this.mboundView15.getResources().getDimension(R.dimen.icon_size_sm), androidx.databinding.adapters.Converters.convertColorToColorStateList(getColorFromResource(this.mboundView15, R.color.background_accent_dark)));
            // The listener is attached only in this full-rebind block. A new handler or model
            // needs no re-attachment, because the callback reads both fields at click time.
            this.mboundView23.setOnClickListener(mCallback90);
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setEndIcon(this.mboundView25, nl.elvevex.android.shared.font.FontAwesome.Icon.arrow_circle_down, this.mboundView25.getResources().getDimension(R.dimen.icon_size_sm), androidx.databinding.adapters.Converters.convertColorToColorStateList(getColorFromResource(this.mboundView25, R.color.background_accent_dark)));
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setEndIcon(this.mboundView32, nl.elvevex.android.shared.font.FontAwesome.Icon.th_large, this.mboundView32.getResources().getDimension(R.dimen.icon_size_sm), androidx.databinding.adapters.Converters.convertColorToColorStateList(getColorFromResource(this.mboundView32, R.color.background_accent_dark)));
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setEndIcon(this.mboundView36, nl.elvevex.android.shared.font.FontAwesome.Icon.ellipsis_h, this.mboundView36.getResources().getDimension(R.dimen.icon_size_sm), androidx.databinding.adapters.Converters.convertColorToColorStateList(getColorFromResource(this.mboundView36, R.color.background_accent_dark)));
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setEndIcon(this.mboundView49, nl.elvevex.android.shared.font.FontAwesome.Icon.certificate, this.mboundView49.getResources().getDimension(R.dimen.icon_size_sm), androidx.databinding.adapters.Converters.convertColorToColorStateList(getColorFromResource(this.mboundView49, R.color.background_accent_dark)));
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setEndIcon(this.mboundView8, nl.elvevex.android.shared.font.FontAwesome.Icon.medkit, this.mboundView8.getResources().getDimension(R.dimen.icon_size_sm), androidx.databinding.adapters.Converters.convertColorToColorStateList(getColorFromResource(this.mboundView8, R.color.background_accent_dark)));
        }
        // Guard equal to the administerDrugsAction fetch mask. mboundView10 gets the action, the
        // current handler and the query string.
        if ((dirtyFlags & 0x6a000000800000L) != 0) {
            eu.renrinex.android.binding.PerformableActionBinding.setActionInfo(this.mboundView10, actionsModelAdministerDrugsAction, handler, actionsModelSearchQuery1);
        }
        // Guard equal to the vaccinations fetch mask; rebinds mboundView11.
        if ((dirtyFlags & 0x6a000000000100L) != 0) {
            eu.renrinex.android.binding.PerformableActionBinding.setActionInfo(this.mboundView11, actionsModelVaccinationsAction, handler, actionsModelSearchQuery1);
        }
        // Guard equal to the precautionaryTreatment fetch mask; rebinds mboundView12.
        if ((dirtyFlags & 0x6a000000000040L) != 0) {
            eu.renrinex.android.binding.PerformableActionBinding.setActionInfo(this.mboundView12, actionsModelPrecautionaryTreatmentAction, handler, actionsModelSearchQuery1);
        }
        // Passes the custom-text variant to mboundView13.
        if ((dirtyFlags & 0x6a000000000080L) != 0) {
            eu.renrinex.android.binding.PerformableActionBinding.setActionInfo(this.mboundView13, actionsModelExternalHealthImplementationAction, handler, actionsModelSearchQuery1);
        }
        // Rebinds mboundView14 when flag 15, the query, the model, the handler or the full bit is
        // set.
        if ((dirtyFlags & 0x6a000000008000L) != 0) {
            eu.renrinex.android.binding.PerformableActionBinding.setActionInfo(this.mboundView14, actionsModelReportDeathAction, handler, actionsModelSearchQuery1);
        }
        // Heading update for registrationsCategory; runs on flag 37, the model bit or a full
        // rebind.
        if ((dirtyFlags & 0x48002000000000L) != 0) {
            eu.renrinex.android.binding.PerformableActionBinding.setCategoryInfo(this.mboundView15, actionsModelRegistrationsCategory);
        }
        // Passes the progress variant for addWeightAction to mboundView16.
        if ((dirtyFlags & 0x6a000100000000L) != 0) {
            eu.renrinex.android.binding.PerformableActionBinding.setActionInfo(this.mboundView16, actionsModelAddWeightAction, handler, actionsModelSearchQuery1);
        }
        // Passes the progress variant for addWeightsAction to mboundView17.
        if ((dirtyFlags & 0x6a000080000000L) != 0) {
            eu.renrinex.android.binding.PerformableActionBinding.setActionInfo(this.mboundView17, actionsModelAddWeightsAction, handler, actionsModelSearchQuery1);
        }
        if ((dirtyFlags & 0x6a000000002000L) != 0) {
            eu.renrinex.android.binding.PerformableActionBinding.setActionInfo(this.mboundView18, actionsModelAddGroupWeightAction, handler, actionsModelSearchQuery1);
        }
        // Rebinds mboundView19 with surveyAction.
        if ((dirtyFlags & 0x6a100000000000L) != 0) {
            eu.renrinex.android.binding.PerformableActionBinding.setActionInfo(this.mboundView19, actionsModelSurveyAction, handler, actionsModelSearchQuery1);
        }
        // Rebinds mboundView2 with inseminationAction.
        if ((dirtyFlags & 0x6a000001000000L) != 0) {
            eu.renrinex.android.binding.PerformableActionBinding.setActionInfo(this.mboundView2, actionsModelInseminationAction, handler, actionsModelSearchQuery1);
        }
        if ((dirtyFlags & 0x6a000000200000L) != 0) {
            eu.renrinex.android.binding.PerformableActionBinding.setActionInfo(this.mboundView20, actionsModelAddFatThicknessAction, handler, actionsModelSearchQuery1);
        }
        // Rebinds mboundView21 with addNoteAction.
        if ((dirtyFlags & 0x6a000000080000L) != 0) {
            eu.renrinex.android.binding.PerformableActionBinding.setActionInfo(this.mboundView21, actionsModelAddNoteAction, handler, actionsModelSearchQuery1);
        }
        if ((dirtyFlags & 0x6a000000000200L) != 0) {
            eu.renrinex.android.binding.PerformableActionBinding.setActionInfo(this.mboundView22, actionsModelNeuterAction, handler, actionsModelSearchQuery1);
        }
        // The handler argument is a literal null, and the guard leaves out bit 53, so changing the
        // handler never rebinds this button.
        if ((dirtyFlags & 0x4a000000040000L) != 0) {
            eu.renrinex.android.binding.PerformableActionBinding.setActionInfo(this.mboundView23, actionsModelRegisterHeatAction, null, actionsModelSearchQuery1);
        }
        // Rebinds mboundView24 when flag 50 or a shared bit is set.
        if ((dirtyFlags & 0x6e000000000000L) != 0) {
            eu.renrinex.android.binding.PerformableActionBinding.setActionInfo(this.mboundView24, actionsModelFeedRegistrationAction, handler, actionsModelSearchQuery1);
        }
        // Heading update for movementCategory on mboundView25.
        if ((dirtyFlags & 0x48000000000800L) != 0) {
            eu.renrinex.android.binding.PerformableActionBinding.setCategoryInfo(this.mboundView25, actionsModelMovementCategory);
        }
        if ((dirtyFlags & 0x6a000800000000L) != 0) {
            eu.renrinex.android.binding.PerformableActionBinding.setActionInfo(this.mboundView26, actionsModelMoveInboundAction, handler, actionsModelSearchQuery1);
        }
        if ((dirtyFlags & 0x6a004000000000L) != 0) {
            eu.renrinex.android.binding.PerformableActionBinding.setActionInfo(this.mboundView27, actionsModelMoveToOtherPenAction, handler, actionsModelSearchQuery1);
        }
        // Rebinds mboundView28 with moveOutboundAction.
        if ((dirtyFlags & 0x6a000000000400L) != 0) {
            eu.renrinex.android.binding.PerformableActionBinding.setActionInfo(this.mboundView28, actionsModelMoveOutboundAction, handler, actionsModelSearchQuery1);
        }
        if ((dirtyFlags & 0x6a000008000000L) != 0) {
            eu.renrinex.android.binding.PerformableActionBinding.setActionInfo(this.mboundView29, actionsModelSendTransportAction, handler, actionsModelSearchQuery1);
        }
        // Rebinds mboundView3 with pregnancyCheckAction.
        if ((dirtyFlags & 0x6a000000000020L) != 0) {
            eu.renrinex.android.binding.PerformableActionBinding.setActionInfo(this.mboundView3, actionsModelPregnancyCheckAction, handler, actionsModelSearchQuery1);
        }
        if ((dirtyFlags & 0x6a000000010000L) != 0) {
            eu.renrinex.android.binding.PerformableActionBinding.setActionInfo(this.mboundView30, actionsModelReceiveTransportAction, handler, actionsModelSearchQuery1);
        }
        // Rebinds mboundView31 with balanceAction.
        if ((dirtyFlags & 0x6a020000000000L) != 0) {
            eu.renrinex.android.binding.PerformableActionBinding.setActionInfo(this.mboundView31, actionsModelBalanceAction, handler, actionsModelSearchQuery1);
        }
        // Heading update for pigGroupsCategory on mboundView32.
        if ((dirtyFlags & 0x48001000000000L) != 0) {
            eu.renrinex.android.binding.PerformableActionBinding.setCategoryInfo(this.mboundView32, actionsModelPigGroupsCategory);
        }
        if ((dirtyFlags & 0x6a080000000000L) != 0) {
            eu.renrinex.android.binding.PerformableActionBinding.setActionInfo(this.mboundView33, actionsModelAddToGroupAction, handler, actionsModelSearchQuery1);
        }
        // Rebinds mboundView34 with addToSpecifiedGroupAction.
        if ((dirtyFlags & 0x6a000004000000L) != 0) {
            eu.renrinex.android.binding.PerformableActionBinding.setActionInfo(this.mboundView34, actionsModelAddToSpecifiedGroupAction, handler, actionsModelSearchQuery1);
        }
        // Rebinds mboundView35 with renameGroupAction, matching the fetch at slot 0.
        if ((dirtyFlags & 0x6a000000000001L) != 0) {
            eu.renrinex.android.binding.PerformableActionBinding.setActionInfo(this.mboundView35, actionsModelRenameGroupAction, handler, actionsModelSearchQuery1);
        }
        // Heading update for miscellaneousCategory on mboundView36.
        if ((dirtyFlags & 0x48800000000000L) != 0) {
            eu.renrinex.android.binding.PerformableActionBinding.setCategoryInfo(this.mboundView36, actionsModelMiscellaneousCategory);
        }
        if ((dirtyFlags & 0x6a000000004000L) != 0) {
            eu.renrinex.android.binding.PerformableActionBinding.setActionInfo(this.mboundView37, actionsModelChangePigIdentifierAction, handler, actionsModelSearchQuery1);
        }
        // Rebinds mboundView38 with allotmentsAction.
        if ((dirtyFlags & 0x6a008000000000L) != 0) {
            eu.renrinex.android.binding.PerformableActionBinding.setActionInfo(this.mboundView38, actionsModelAllotmentsAction, handler, actionsModelSearchQuery1);
        }
        if ((dirtyFlags & 0x6a010000000000L) != 0) {
            eu.renrinex.android.binding.PerformableActionBinding.setActionInfo(this.mboundView39, actionsModelRegisterAnomalyAction, handler, actionsModelSearchQuery1);
        }
        // Rebinds mboundView4 with registerBirthAction.
        if ((dirtyFlags & 0x6a000040000000L) != 0) {
            eu.renrinex.android.binding.PerformableActionBinding.setActionInfo(this.mboundView4, actionsModelRegisterBirthAction, handler, actionsModelSearchQuery1);
        }
        if ((dirtyFlags & 0x6a000000000004L) != 0) {
            eu.renrinex.android.binding.PerformableActionBinding.setActionInfo(this.mboundView40, actionsModelCullAction, handler, actionsModelSearchQuery1);
        }
        // Guard 0x6b matches the markAsBreedingPig fetch; rebinds mboundView41.
        if ((dirtyFlags & 0x6b000000000000L) != 0) {
            eu.renrinex.android.binding.PerformableActionBinding.setActionInfo(this.mboundView41, actionsModelMarkAsBreedingPigAction, handler, actionsModelSearchQuery1);
        }
        if ((dirtyFlags & 0x6a000200000000L) != 0) {
            eu.renrinex.android.binding.PerformableActionBinding.setActionInfo(this.mboundView42, actionsModelAbortAction, handler, actionsModelSearchQuery1);
        }
        // Rebinds mboundView43 with addPigsAction.
        if ((dirtyFlags & 0x6a000010000000L) != 0) {
            eu.renrinex.android.binding.PerformableActionBinding.setActionInfo(this.mboundView43, actionsModelAddPigsAction, handler, actionsModelSearchQuery1);
        }
        if ((dirtyFlags & 0x6a000002000000L) != 0) {
            eu.renrinex.android.binding.PerformableActionBinding.setActionInfo(this.mboundView44, actionsModelLinkSlaughterTagsAction, handler, actionsModelSearchQuery1);
        }
        // Rebinds mboundView45 with correctErrorAction.
        if ((dirtyFlags & 0x6a400000000000L) != 0) {
            eu.renrinex.android.binding.PerformableActionBinding.setActionInfo(this.mboundView45, actionsModelCorrectErrorAction, handler, actionsModelSearchQuery1);
        }
        if ((dirtyFlags & 0x6a000000100000L) != 0) {
            eu.renrinex.android.binding.PerformableActionBinding.setActionInfo(this.mboundView46, actionsModelLocateAction, handler, actionsModelSearchQuery1);
        }
        // Rebinds mboundView47 with viewSurveyResultsAction.
        if ((dirtyFlags & 0x6a200000000000L) != 0) {
            eu.renrinex.android.binding.PerformableActionBinding.setActionInfo(this.mboundView47, actionsModelViewSurveyResultsAction, handler, actionsModelSearchQuery1);
        }
        // Rebinds mboundView48 with viewMyEventsAction.
        if ((dirtyFlags & 0x6a000000001000L) != 0) {
            eu.renrinex.android.binding.PerformableActionBinding.setActionInfo(this.mboundView48, actionsModelViewMyEventsAction, handler, actionsModelSearchQuery1);
        }
        // Heading update for unusedFeaturesCategory on mboundView49.
        if ((dirtyFlags & 0x48040000000000L) != 0) {
            eu.renrinex.android.binding.PerformableActionBinding.setCategoryInfo(this.mboundView49, actionsModelUnusedFeaturesCategory);
        }
        // Rebinds mboundView5 with adoptPigletAction.
        if ((dirtyFlags & 0x6a000000000002L) != 0) {
            eu.renrinex.android.binding.PerformableActionBinding.setActionInfo(this.mboundView5, actionsModelAdoptPigletAction, handler, actionsModelSearchQuery1);
        }
        if ((dirtyFlags & 0x6a000000400000L) != 0) {
            eu.renrinex.android.binding.PerformableActionBinding.setActionInfo(this.mboundView6, actionsModelIncomingAdoptionAction, handler, actionsModelSearchQuery1);
        }
        // Rebinds mboundView7 with weanAction; in the 0x8 example this is the only view call made.
        if ((dirtyFlags & 0x6a000000000008L) != 0) {
            eu.renrinex.android.binding.PerformableActionBinding.setActionInfo(this.mboundView7, actionsModelWeanAction, handler, actionsModelSearchQuery1);
        }
        // Heading update for healthCategory on mboundView8.
        if ((dirtyFlags & 0x48000000020000L) != 0) {
            eu.renrinex.android.binding.PerformableActionBinding.setCategoryInfo(this.mboundView8, actionsModelHealthCategory);
        }
        // Rebinds mboundView9 with registerDiseaseAction, the last of the 42 buttons.
        if ((dirtyFlags & 0x6a000400000000L) != 0) {
            eu.renrinex.android.binding.PerformableActionBinding.setActionInfo(this.mboundView9, actionsModelRegisterDiseaseAction, handler, actionsModelSearchQuery1);
        }
        // Hands the hidden-all boolean to setToGoneUnless for nothingFound. The value is false
        // when the model or its ObservableBoolean is null.
        if ((dirtyFlags & 0x48000020000000L) != 0) {
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneUnless(this.nothingFound, actionsModelAllCategoriesHidden1);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // actionsModel
        eu.renrinex.android.viewmodel.PerformableActionListViewModel actionsModel = mActionsModel;
        // handler != null
        boolean handlerJavaLangObjectNull = false;
        // actionsModel != null
        boolean actionsModelJavaLangObjectNull = false;
        // handler
        eu.renrinex.android.handler.PerformActionHandler handler = mHandler;



        // Both fields are read at click time, not bind time, so the latest handler and model are
        // used. sourceId is ignored because mCallback90 is the only callback.
        handlerJavaLangObjectNull = (handler) != (null);
        // Without a handler the click does nothing.
        if (handlerJavaLangObjectNull) {


            actionsModelJavaLangObjectNull = (actionsModel) != (null);
            // Without a model the click does nothing, which avoids dereferencing
            // registerHeatAction on null.
            if (actionsModelJavaLangObjectNull) {




                // registerHeatAction is read from the model at the moment of the click and may
                // differ from the object last bound to mboundView23.
                handler.onClickAction(callbackArg_0, actionsModel.registerHeatAction);
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): actionsModel.renameGroupAction
        flag 1 (0x2L): actionsModel.adoptPigletAction
        flag 2 (0x4L): actionsModel.cullAction
        flag 3 (0x8L): actionsModel.weanAction
        flag 4 (0x10L): actionsModel.reproductionCategory
        flag 5 (0x20L): actionsModel.pregnancyCheckAction
        flag 6 (0x40L): actionsModel.precautionaryTreatmentAction
        flag 7 (0x80L): actionsModel.externalHealthImplementationAction
        flag 8 (0x100L): actionsModel.vaccinationsAction
        flag 9 (0x200L): actionsModel.neuterAction
        flag 10 (0x400L): actionsModel.moveOutboundAction
        flag 11 (0x800L): actionsModel.movementCategory
        flag 12 (0x1000L): actionsModel.viewMyEventsAction
        flag 13 (0x2000L): actionsModel.addGroupWeightAction
        flag 14 (0x4000L): actionsModel.changePigIdentifierAction
        flag 15 (0x8000L): actionsModel.reportDeathAction
        flag 16 (0x10000L): actionsModel.receiveTransportAction
        flag 17 (0x20000L): actionsModel.healthCategory
        flag 18 (0x40000L): actionsModel.registerHeatAction
        flag 19 (0x80000L): actionsModel.addNoteAction
        flag 20 (0x100000L): actionsModel.locateAction
        flag 21 (0x200000L): actionsModel.addFatThicknessAction
        flag 22 (0x400000L): actionsModel.incomingAdoptionAction
        flag 23 (0x800000L): actionsModel.administerDrugsAction
        flag 24 (0x1000000L): actionsModel.inseminationAction
        flag 25 (0x2000000L): actionsModel.linkSlaughterTagsAction
        flag 26 (0x4000000L): actionsModel.addToSpecifiedGroupAction
        flag 27 (0x8000000L): actionsModel.sendTransportAction
        flag 28 (0x10000000L): actionsModel.addPigsAction
        flag 29 (0x20000000L): actionsModel.allCategoriesHidden
        flag 30 (0x40000000L): actionsModel.registerBirthAction
        flag 31 (0x80000000L): actionsModel.addWeightsAction
        flag 32 (0x100000000L): actionsModel.addWeightAction
        flag 33 (0x200000000L): actionsModel.abortAction
        flag 34 (0x400000000L): actionsModel.registerDiseaseAction
        flag 35 (0x800000000L): actionsModel.moveInboundAction
        flag 36 (0x1000000000L): actionsModel.pigGroupsCategory
        flag 37 (0x2000000000L): actionsModel.registrationsCategory
        flag 38 (0x4000000000L): actionsModel.moveToOtherPenAction
        flag 39 (0x8000000000L): actionsModel.allotmentsAction
        flag 40 (0x10000000000L): actionsModel.registerAnomalyAction
        flag 41 (0x20000000000L): actionsModel.balanceAction
        flag 42 (0x40000000000L): actionsModel.unusedFeaturesCategory
        flag 43 (0x80000000000L): actionsModel.addToGroupAction
        flag 44 (0x100000000000L): actionsModel.surveyAction
        flag 45 (0x200000000000L): actionsModel.viewSurveyResultsAction
        flag 46 (0x400000000000L): actionsModel.correctErrorAction
        flag 47 (0x800000000000L): actionsModel.miscellaneousCategory
        flag 48 (0x1000000000000L): actionsModel.markAsBreedingPigAction
        flag 49 (0x2000000000000L): actionsModel.searchQuery
        flag 50 (0x4000000000000L): actionsModel.feedRegistrationAction
        flag 51 (0x8000000000000L): actionsModel
        flag 52 (0x10000000000000L): null
        flag 53 (0x20000000000000L): handler
        flag 54 (0x40000000000000L): null
    flag mapping end*/
}
