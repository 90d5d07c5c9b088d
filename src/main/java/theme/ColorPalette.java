package theme;

/**
 * The colours that tell names apart: each name gets one of them, always the same.
 */
public final class ColorPalette {
    private final int[] colors;

    public ColorPalette(int[] colors) {
        this.colors = colors;
    }

    public int colorFor(String name) {
        // floorMod keeps the index non-negative for negative hashes: hash -7 with 5 colours gives
        // index 3. An empty array throws ArithmeticException.
        return colors[Math.floorMod(name.hashCode(), colors.length)];
    }
}
