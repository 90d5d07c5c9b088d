/*
 * Each call to a() runs the branch for the kind fixed at construction and casts the single
 * captured object to what that branch needs, so a mismatched object fails the cast. The branches
 * range from wrapping an action or service in a handle, or returning the object itself, to
 * resolving a file and validating it before returning it.
 */
package upnp;

import androidx.lifecycle.U_2;
import androidx.lifecycle.b0_2;

import b0.F_2;

import java.io.File;
import java.util.Set;

// Several small function bodies merged into one class, selected by kind.
public final class ProviderFactory extends E3.l_2 implements D3.a_2 {
    public final int kind;
    public final Object captured;

    public ProviderFactory(int i, Object obj) {
        super(0);
        this.kind = i;
        this.captured = obj;
    }

    @Override
    public final Object a() {
        switch (this.kind) {
            case 0:
                Action action = (Action) this.captured;
                E3.j_2.e(action, "action");
                return new ActionHandle(action);
            case 1:
                Service service = (Service) this.captured;
                E3.j_2.e(service, "service");
                return new ServiceHandle(service);
            case 2:
                return this.captured;
            case 3:
                return new V2.n_2((b0.h_2) this.captured);
            case 4:
                return U_2.f((b0_2) this.captured);
            case 5:
                {
                    File file = (File) ((F_2) this.captured).a_3.a();
                    String absolutePath = file.getAbsolutePath();
                    // The path is checked and added inside one block synchronized on F_2.k, so two
                    // threads cannot both pass the check. Nothing here removes the path again. For
                    // example, with two calls resolving to the same file, the first registers it
                    // and the second throws.
                    synchronized (F_2.k) {
                        Set activeFiles = F_2.j;
                        if (activeFiles.contains(absolutePath)) {
                            String s = "There are multiple DataStores active for the same file: " + file
                                    + ". You should either maintain your DataStore as a singleton or confirm that there is no two DataStore's active on the same file (by confirming that the scope is cancelled).";
                            throw new IllegalStateException(s);
                        }
                        E3.j_2.d(absolutePath, "it");
                        activeFiles.add(absolutePath);
                    }
                    return file;
                }
            case 6:
                {
                    // The file comes from the captured provider. The value T4.n_2.J0 derives from
                    // its name with '.' and an empty string must equal preferences_pb, or the call
                    // throws.
                    File file = (File) ((D3.a_2) this.captured).a();
                    E3.j_2.e(file, "<this>");
                    String name = file.getName();
                    E3.j_2.d(name, "getName(...)");
                    if (!T4.n_2.J0(name, '.', "").equals("preferences_pb")) {
                        String s = "File extension for file: " + file
                                + " does not match required extension for Preferences file: preferences_pb";
                        throw new IllegalStateException(s);
                    }
                    return file;
                }
            case 7:
                // An array goes through E3.y_2.e, and any unlisted kind takes an Iterable's
                // iterator, so a non-Iterable captured object fails the cast there.
                return E3.y_2.e((Object[]) this.captured);
            default:
                return ((Iterable) this.captured).iterator();
        }
    }
}
