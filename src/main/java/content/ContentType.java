package content;

/**
 * The kinds of content; the order is the list's (MediaAdapter reads the ordinals).
 */
public enum ContentType {
    CONTAINER,
    MUSIC,
    PHOTO,
    MOVIE;

    /** The type of a upnp:class; other items are taken as movies. */
    public static ContentType of(boolean container, String upnpClass) {
        if (container) {
            return CONTAINER;
        }
        // Prefix tests, so subclasses such as "object.item.audioItem.musicTrack" count too; an
        // empty class gives MOVIE.
        if (upnpClass.startsWith("object.item.audioItem")) {
            return MUSIC;
        }
        if (upnpClass.startsWith("object.item.imageItem")) {
            return PHOTO;
        }
        return MOVIE;
    }
}
