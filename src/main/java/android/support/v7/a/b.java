/*
 * Holds one integer resource constant, default_gap, as a compile-time field.
 */
package android.support.v7.a;

public final class b {
    public static final int default_gap = 2131361807;
}
