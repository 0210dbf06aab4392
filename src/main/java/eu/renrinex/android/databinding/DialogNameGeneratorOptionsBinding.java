/*
 * Holds typed references to the views of the name generator options dialog and creates them from
 * that layout. The static inflate methods are the entry point: the three-argument form passes a
 * null component to the four-argument form, which inflates the layout and returns the binding
 * object for it. The view references are set once in the constructor and never change. The view
 * model field and setViewModel are left to a concrete subclass.
 */
package eu.renrinex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.viewmodel.NameGeneratorViewModel;

public abstract class DialogNameGeneratorOptionsBinding extends VariableSettersBinding {
    @NonNull
    public final EditText barnPadding;

    @NonNull
    public final MaterialButton confirm;

    @NonNull
    public final EditText customBreedingTypeName;

    @NonNull
    public final EditText customFarrowingTypeName;

    @NonNull
    public final EditText customFinisherTypeName;

    @NonNull
    public final EditText customGestationTypeName;

    @NonNull
    public final EditText customNurseryTypeName;

    @NonNull
    public final MaterialCheckBox customizeSeparator;

    @NonNull
    public final AppCompatImageButton decreaseBarnPadding;

    @NonNull
    public final AppCompatImageButton decreaseRoomPadding;

    @NonNull
    public final AppCompatImageButton increaseBarnPadding;

    @NonNull
    public final AppCompatImageButton increaseRoomPadding;

    @NonNull
    public final EditText roomPadding;

    /**
     * Protected so the implementing subclass can store the model it binds. Nothing in this class
     * assigns it, so it stays null until a subclass does.
     */
    protected NameGeneratorViewModel mViewModel;

    /**
     * _localFieldCount tells the base binding how many observable fields the subclass will track.
     * Each view argument is stored exactly as passed, so the subclass must hand over views already
     * found in the inflated layout.
     */
    protected DialogNameGeneratorOptionsBinding(Object _bindingComponent, View _root,
            int _localFieldCount, EditText barnPadding, MaterialButton confirm,
            EditText customBreedingTypeName, EditText customFarrowingTypeName,
            EditText customFinisherTypeName, EditText customGestationTypeName,
            EditText customNurseryTypeName, MaterialCheckBox customizeSeparator,
            AppCompatImageButton decreaseBarnPadding, AppCompatImageButton decreaseRoomPadding,
            AppCompatImageButton increaseBarnPadding, AppCompatImageButton increaseRoomPadding,
            EditText roomPadding) {
        super(_bindingComponent, _root, _localFieldCount);
        this.barnPadding = barnPadding;
        this.confirm = confirm;
        this.customBreedingTypeName = customBreedingTypeName;
        this.customFarrowingTypeName = customFarrowingTypeName;
        this.customFinisherTypeName = customFinisherTypeName;
        this.customGestationTypeName = customGestationTypeName;
        this.customNurseryTypeName = customNurseryTypeName;
        this.customizeSeparator = customizeSeparator;
        this.decreaseBarnPadding = decreaseBarnPadding;
        this.decreaseRoomPadding = decreaseRoomPadding;
        this.increaseBarnPadding = increaseBarnPadding;
        this.increaseRoomPadding = increaseRoomPadding;
        this.roomPadding = roomPadding;
    }

    /**
     * Takes a nullable model, so callers may clear the binding by passing null. What gets re-bound
     * is decided by the implementing subclass.
     */
    public abstract void setViewModel(@Nullable NameGeneratorViewModel viewModel);

    /**
     * Convenience form that passes a null binding component to the overload below. The result is
     * the same binding type for the dialog_name_generator_options layout.
     */
    @NonNull
    public static DialogNameGeneratorOptionsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    /**
     * inflateInternal inflates the layout with the given inflater, attaching it to root only when
     * attachToRoot is true, and returns the binding the data binding library maps to that layout.
     * component is passed through unchanged to that binding.
     */
    @NonNull
    public static DialogNameGeneratorOptionsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<DialogNameGeneratorOptionsBinding>inflateInternal(inflater, R.layout.dialog_name_generator_options, root, attachToRoot, component);
    }
}
