package androidx.databinding;

/**
 * What the data-binding compiler generates when the app declares no component-scoped binding adapters:
 * an empty interface that the generated bindings and the runtime pass around.
 */
public interface DataBindingComponent {
}
