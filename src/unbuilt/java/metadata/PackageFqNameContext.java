/*
 * Extends C5.j_2 with a stored q4.c_2 fqName that j() returns as is; resolver, type table and
 * source element go to the superclass.
 */
package metadata;

import R3.Q_2;

public final class PackageFqNameContext extends C5.j_2 {
    public final q4.c_2 fqName;

    public PackageFqNameContext(q4.c_2 fqName, n4.f_2 nameResolver, Y4.r_2 typeTable, Q_2 sourceElement) {
        E3.j_2.e(fqName, "fqName");
        E3.j_2.e(nameResolver, "nameResolver");
        E3.j_2.e(typeTable, "typeTable");
        super(nameResolver, typeTable, sourceElement);
        this.fqName = fqName;
    }

    @Override
    public final q4.c_2 j() {
        return this.fqName;
    }
}
