/*
 * Immutable triple binding a type parameter to its in and out projections.
 */
package types;

import E3.j_2;

import H4.w_2;

import R3.V_2;

public final class TypeParameterProjection {
    public final V_2 typeParameter;
    public final w_2 inProjection;
    public final w_2 outProjection;

    public TypeParameterProjection(V_2 typeParameter, w_2 inProjection, w_2 outProjection) {
        // Each argument is passed to j_2.e with its name before any field is set.
        j_2.e(typeParameter, "typeParameter");
        j_2.e(inProjection, "inProjection");
        j_2.e(outProjection, "outProjection");
        this.typeParameter = typeParameter;
        this.inProjection = inProjection;
        this.outProjection = outProjection;
    }
}
