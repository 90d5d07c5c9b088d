/*
 * Keeps the set of media servers in line with the control point's devices. refresh clears the
 * stale flag and scans under the entry map's lock. It drops servers whose device is gone and adds
 * one Server per new device that has a ContentDirectory. It then tells the registry's listener
 * only if something changed. The map and listener are shared through EntryRegistry, so every
 * change goes through that lock.
 */
package cache;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import app.model.Repository;

import cds.Server;

import registry.EntryRegistry;

import server.ServerListener;

import upnp.ControlPoint;
import upnp.Device;

/**
 * The media servers that the control point has found. It is stale when a device came or went,
 * and refresh brings the entries in line with the control point's devices.
 */
public final class MediaCache {
    public final EntryRegistry store = new EntryRegistry();
    public final AtomicBoolean stale = new AtomicBoolean(true);

    public void refresh() {
        stale.set(false);
        ControlPoint controlPoint = Repository.instance.controlPoint;
        Map<String, Object> entries = store.entries;
        boolean changed = false;
        List servers;
        synchronized (entries) {
            for (Iterator<Map.Entry<String, Object>> it = entries.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry<String, Object> entry = it.next();
                // Removes entries whose device the control point no longer holds.
                if (!controlPoint.devices.containsValue(((Server) entry.getValue()).device)) {
                    it.remove();
                    changed = true;
                }
            }
            for (Device device : controlPoint.devices.values()) {
                // Only devices offering a ContentDirectory become servers. They are keyed by udn,
                // so a device already present is not added twice.
                if (device.findService(Server.CONTENT_DIRECTORY) != null && !entries.containsKey(device.udn)) {
                    entries.put(device.udn, new Server(device));
                    changed = true;
                }
            }
            // The copy is taken under the lock, so the listener runs outside it with a list that
            // later changes don't alter.
            servers = new ArrayList(entries.values());
        }
        ServerListener listener = store.listener;
        // With the same two servers as before, changed stays false and no call is made.
        if (changed && listener != null) {
            listener.onServersChanged(servers);
        }
    }
}
