/*
 * Converts between AVTransport time strings and milliseconds.
 */
package util;

/**
 * AVTransport times.
 */
public final class TimeFormat {
    private TimeFormat() {
    }

    /** "H:MM:SS" or "H:MM:SS.fff" in milliseconds; anything else, null included, gives -1. */
    public static int parseMillis(String text) {
        if (text == null || !text.matches("\\d+:\\d{1,2}:\\d{1,2}(\\.\\d+)?")) {
            return -1;
        }
        String[] parts = text.split(":");
        int dot = parts[2].indexOf('.');
        String seconds = dot >= 0 ? parts[2].substring(0, dot) : parts[2];
        int millis = 0;
        if (dot >= 0) {
            // The fraction is padded and cut to three digits: .5 gives 500 and .1234 gives 123.
            String fraction = (parts[2].substring(dot + 1) + "00").substring(0, 3);
            millis = Integer.parseInt(fraction);
        }
        // For example, 0:00:10.500 gives (0*60+0)*60+10 = 10 s, and 10 * 1000 + 500 = 10500.
        return ((Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1])) * 60 + Integer.parseInt(seconds)) * 1000 + millis;
    }

    /** Milliseconds as "H:MM:SS". */
    public static String format(long millis) {
        // Hours are not wrapped: 3725000 ms is 3725 s, which prints as 1:02:05.
        long seconds = millis / 1000;
        return String.format(java.util.Locale.ROOT, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
