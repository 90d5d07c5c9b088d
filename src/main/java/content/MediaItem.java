package content;

import cds.CdsObject;

/**
 * An entry of the content list: its ContentDirectory object and type.
 */
public final class MediaItem {
    public final CdsObject cdsObject;
    public final ContentType type;

    public MediaItem(CdsObject cdsObject) {
        this.cdsObject = cdsObject;
        this.type = ContentType.of(cdsObject.container, cdsObject.getUpnpClass());
    }

    public String getTitle() {
        return cdsObject.getTitle();
    }

    /** Two entries are equal when they stand for the same object. */
    @Override
    public boolean equals(Object other) {
        // The same id under another parent counts as a different entry.
        return other instanceof MediaItem && ((MediaItem) other).cdsObject.id.equals(cdsObject.id)
                && ((MediaItem) other).cdsObject.parentId.equals(cdsObject.parentId);
    }

    @Override
    public int hashCode() {
        // Uses id only, which agrees with equals, since equal items share an id.
        return cdsObject.id.hashCode();
    }
}
