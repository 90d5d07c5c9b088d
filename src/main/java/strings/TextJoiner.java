package strings;

/**
 * Joins the parts of a subtitle with single spaces, leaving out empty ones.
 */
public final class TextJoiner {
    public final StringBuilder builder = new StringBuilder();

    public static void append(TextJoiner joiner, String text) {
        // Null and empty parts are skipped, so they add no double space.
        if (text == null || text.isEmpty()) {
            return;
        }
        // A space goes only between parts: "a", "", "b" give "a b", with no leading space.
        if (joiner.builder.length() > 0) {
            joiner.builder.append(' ');
        }
        joiner.builder.append(text);
    }

    @Override
    public String toString() {
        return builder.toString();
    }
}
