/*
 * Shared stateless test that reports whether a type's I() result is a u4.b_2.
 */
package types;

import E3.j_2;

import H4.Z_2;
import H4.w_2;

public final class CapturedTypePredicate implements D3.b_2 {
    public static final CapturedTypePredicate INSTANCE = new CapturedTypePredicate();

    @Override
    public final Object m(Object obj) {
        w_2 type = (Z_2) obj;
        j_2.b(type);
        return type.I() instanceof u4.b_2;
    }
}
