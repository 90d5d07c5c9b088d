/*
 * A marker interface extending Marker with no members of its own.
 */
package app.types;

import app.ui.Marker;

public interface TypeSystemMarker extends Marker {
}
