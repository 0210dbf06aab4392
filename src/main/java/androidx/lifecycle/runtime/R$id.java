/*
 * Holds the integer resource id named view_tree_lifecycle_owner.
 */
package androidx.lifecycle.runtime;

public abstract class R$id {
   public static final int view_tree_lifecycle_owner = 0x7f09084c;
}
