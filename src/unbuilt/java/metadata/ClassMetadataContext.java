/*
 * Builds a C5.j_2 context for one class proto, passing the name resolver, type table and source
 * element to the superclass. classId comes from V1.b_2.B on the proto's t field, kind and isInner
 * from n4.e_2.f and n4.e_2.g applied to s, and j() returns classId.a().
 */
package metadata;

import R3.Q_2;

public final class ClassMetadataContext extends C5.j_2 {
    public final l4.j_2 classProto;
    public final ClassMetadataContext outerClass;
    public final q4.b_2 classId;
    public final l4.i kind;
    public final boolean isInner;

    public ClassMetadataContext(l4.j_2 classProto, n4.f_2 nameResolver, Y4.r_2 typeTable, Q_2 sourceElement, ClassMetadataContext outerClass) {
        E3.j_2.e(classProto, "classProto");
        E3.j_2.e(nameResolver, "nameResolver");
        E3.j_2.e(typeTable, "typeTable");
        super(nameResolver, typeTable, sourceElement);
        this.classProto = classProto;
        this.outerClass = outerClass;
        this.classId = V1.b_2.B(nameResolver, classProto.t);
        l4.i iVar = (l4.i) n4.e_2.f.c(classProto.s);
        // A null result from n4.e_2.f falls back to l4.i.CLASS.
        this.kind = iVar == null ? l4.i.CLASS : iVar;
        this.isInner = n4.e_2.g.c(classProto.s).booleanValue();
    }

    @Override
    public final q4.c_2 j() {
        return this.classId.a();
    }
}
