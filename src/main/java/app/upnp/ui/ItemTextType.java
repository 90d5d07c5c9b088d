/*
 * The four kinds of text that a NamedValue can be tagged with.
 */
package app.upnp.ui;

public enum ItemTextType {
    TITLE,
    TEXT,
    LINK,
    DESCRIPTION;
}
