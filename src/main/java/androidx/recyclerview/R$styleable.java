/*
 * Lists the attribute ids that make up the RecyclerView styleable, with named index constants into
 * that array.
 */
package androidx.recyclerview;

public abstract class R$styleable {
   /**
    * The order of this array matters, because each index constant below gives a position in it.
    */
   public static final int[] RecyclerView = new int[]{16842948, 16842987, 16842993, 2130969077, 2130969078, 2130969079, 2130969080, 2130969081, 2130969245, 2130969583, 2130969662, 2130969678};
   /**
    * The constants are positions in the RecyclerView array, not resource ids: orientation is its
    * first entry and stackFromEnd its last.
    */
   public static final int RecyclerView_android_clipToPadding = 1;
   public static final int RecyclerView_android_descendantFocusability = 2;
   public static final int RecyclerView_android_orientation = 0;
   public static final int RecyclerView_fastScrollEnabled = 3;
   public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 4;
   public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 5;
   public static final int RecyclerView_fastScrollVerticalThumbDrawable = 6;
   public static final int RecyclerView_fastScrollVerticalTrackDrawable = 7;
   public static final int RecyclerView_layoutManager = 8;
   public static final int RecyclerView_reverseLayout = 9;
   public static final int RecyclerView_spanCount = 10;
   public static final int RecyclerView_stackFromEnd = 11;
}
