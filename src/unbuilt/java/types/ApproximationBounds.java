/*
 * Immutable lower/upper pair with value-style equality, hashing and a readable toString.
 */
package types;

import E3.j_2;

public final class ApproximationBounds {
    public final Object lower;
    public final Object upper;

    public ApproximationBounds(Object lower, Object upper) {
        this.lower = lower;
        this.upper = upper;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ApproximationBounds)) {
            return false;
        }
        ApproximationBounds approximationBounds = (ApproximationBounds) obj;
        return j_2.a(this.lower, approximationBounds.lower) && j_2.a(this.upper, approximationBounds.upper);
    }

    @Override
    public final int hashCode() {
        Object t = this.lower;
        // A null bound hashes as 0, and the lower hash is multiplied by 31. For example, a lower
        // hash of 2 and an upper hash of 5 give 2*31+5 = 67, and two null bounds give 0.
        int hashCode = (t == null ? 0 : t.hashCode()) * 31;
        Object t2 = this.upper;
        return hashCode + (t2 != null ? t2.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "ApproximationBounds(lower=" + this.lower + ", upper=" + this.upper + ")";
    }
}
