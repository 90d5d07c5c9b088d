/*
 * A TypeSystemMarker subtype that adds no members and serves only as a type tag.
 */
package app.types;

public interface TypeMarker extends TypeSystemMarker {
}
