package eu.renrinex.android.databinding;

import android.util.SparseArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import eu.renrinex.android.BR;

/**
 * Base of the bindings whose Impls keep only their typed setters (setViewModel, ...) while
 * ViewDataBinding declares setVariable abstract: a variable set by id goes to the setter its BR name
 * gives (BR.viewModel to setViewModel), as the generated dispatch would.
 */
public abstract class VariableSettersBinding extends ViewDataBinding {
    private static SparseArray<String> sVariableNames;

    protected VariableSettersBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    /**
     * False when the layout has no variable with this id, like the generated setVariable.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        String name = variableName(variableId);
        if (name == null) {
            return false;
        }
        // For example, the name "viewModel" gives "setViewModel".
        String setter = "set" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
        // getMethods lists public methods only, inherited ones included, in no fixed order. The
        // first one-argument method with the setter's name wins, so a setter must be public.
        // Several one-argument overloads would make the choice arbitrary.
        for (Method method : getClass().getMethods()) {
            if (method.getName().equals(setter) && method.getParameterTypes().length == 1) {
                try {
                    // If the variable's type does not fit the parameter, invoke throws
                    // IllegalArgumentException, and it passes through uncaught.
                    method.invoke(this, variable);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                } catch (InvocationTargetException e) {
                    // The setter's own failure is passed on unwrapped.
                    throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new IllegalStateException(e.getCause());
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Builds the id-to-name table once, on first use, under the class lock. Later calls only read
     * it.
     */
    private static synchronized String variableName(int variableId) {
        if (sVariableNames == null) {
            sVariableNames = new SparseArray<>();
            // Only static int fields of eu.renrinex.android.BR are read, so variable ids must come
            // from that class.
            for (Field field : BR.class.getFields()) {
                if (Modifier.isStatic(field.getModifiers()) && field.getType() == int.class) {
                    try {
                        sVariableNames.put(field.getInt(null), field.getName());
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        // Id 0 (_all) names no variable.
        return variableId == 0 ? null : sVariableNames.get(variableId);
    }
}
