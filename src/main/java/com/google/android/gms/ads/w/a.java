/*
 * Holds seven compile-time int constants, s1 to s7, with consecutive values; code that reads them
 * gets the values inlined when compiled.
 */
package com.google.android.gms.ads.w;

public final class a {
    public static final int s1 = 2131689572;
    public static final int s2 = 2131689573;
    public static final int s3 = 2131689574;
    public static final int s4 = 2131689575;
    public static final int s5 = 2131689576;
    public static final int s6 = 2131689577;
    public static final int s7 = 2131689578;
}
