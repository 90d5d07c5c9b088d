package theme;

import android.graphics.Bitmap;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * What the lists look like: the palette of the initials and the decoded device icons.
 */
public final class Appearance {
    public final ColorPalette palette;
    /**
     * Entries go away once their key is no longer strongly referenced elsewhere.
     */
    public final Map<Object, Bitmap> iconCache = new WeakHashMap<>();

    public Appearance(ColorPalette palette) {
        this.palette = palette;
    }
}
