package strings;

/**
 * Text as shown in the lists.
 */
public final class TextUtil {
    private TextUtil() {
    }

    /** Trims the text and folds runs of white space, line breaks included, into one space. */
    public static String toDisplayString(String text) {
        // Null text throws; "  a\n\tb " becomes "a b".
        return text.trim().replaceAll("\\s+", " ");
    }
}
