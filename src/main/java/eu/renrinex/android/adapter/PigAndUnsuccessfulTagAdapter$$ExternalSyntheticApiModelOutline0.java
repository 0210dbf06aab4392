package eu.renrinex.android.adapter;

/**
 * Has no members; nothing in the code shown refers to it.
 */
public abstract class PigAndUnsuccessfulTagAdapter$$ExternalSyntheticApiModelOutline0 {
}
