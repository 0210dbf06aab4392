package eu.renrinex.android.fragment;

/**
 * Holds no members.
 */
public abstract class BaseFragment$$ExternalSyntheticApiModelOutline0 {
}
