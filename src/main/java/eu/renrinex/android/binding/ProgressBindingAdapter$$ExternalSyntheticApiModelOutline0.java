package eu.renrinex.android.binding;

/**
 * Holds no members.
 */
public abstract class ProgressBindingAdapter$$ExternalSyntheticApiModelOutline0 {
}
