/*
 * Maps a key to an approximation only when the key is a u4.b_2; every other key maps to null.
 */
package types;

import E3.j_2;

import H4.F_2;
import H4.K_2;
import H4.M;
import H4.O_2;
import H4.a0_2;
import H4.w_2;

public final class CapturedTypeApproximation extends M {
    @Override
    public final O_2 g(K_2 key) {
        u4.b_2 capturedConstructor;
        j_2.e(key, "key");
        if (key instanceof u4.b_2) {
            capturedConstructor = (u4.b_2) key;
        } else {
            capturedConstructor = null;
        }
        if (capturedConstructor == null) {
            return null;
        }
        // When a().c() holds, the result is a new F_2 built from a().b() with OUT_VARIANCE.
        // Otherwise a() itself is returned unchanged.
        if (capturedConstructor.a().c()) {
            w_2 type = capturedConstructor.a().b();
            return new F_2(type, a0_2.OUT_VARIANCE);
        }
        return capturedConstructor.a();
    }
}
