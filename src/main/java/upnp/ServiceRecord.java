/*
 * Mutable holder pairing a name and service with an initially empty, raw-typed entry list.
 */
package upnp;

import java.util.ArrayList;

public final class ServiceRecord {
    public String name;
    public Service service;
    public final ArrayList entries = new ArrayList<>();
}
