/*
 * Holds a shared q4.c_2 constant built from the string kotlin.suspend.
 */
package metadata;

public abstract class SuspendNames {
    public static final q4.c_2 suspendFqName = new q4.c_2("kotlin.suspend");

    static {
        new q4.a_2(O3.p_2.k, q4.f_2.e("suspend"));
    }
}
