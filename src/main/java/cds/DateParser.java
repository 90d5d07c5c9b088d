package cds;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Parses dc:date: "yyyy-MM-dd", or "yyyy-MM-ddTHH:mm:ss" (any zone or fraction after it is not
 * read). Anything else gives null.
 */
public final class DateParser {
    private DateParser() {
    }

    public static Date parse(String text) {
        // More than 10 characters means a time part follows the date.
        String pattern = text.length() > 10 ? "yyyy-MM-dd'T'HH:mm:ss" : "yyyy-MM-dd";
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        // Non-lenient, so a month 13 gives null instead of rolling over.
        format.setLenient(false);
        ParsePosition position = new ParsePosition(0);
        Date date = format.parse(text, position);
        // Parsing must end exactly at character 19 (time form) or 10 (date form), else null.
        return position.getIndex() == pattern.replace("'", "").length() ? date : null;
    }
}
