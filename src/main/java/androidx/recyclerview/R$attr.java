/*
 * Holds the integer resource id for the recyclerViewStyle attribute.
 */
package androidx.recyclerview;

public abstract class R$attr {
   public static final int recyclerViewStyle = 0x7f0403e8;
}
