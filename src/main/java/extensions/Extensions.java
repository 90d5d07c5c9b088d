package extensions;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import cds.CdsObject;

import props.PropertyAccess;

/**
 * Helpers of the list adapters.
 */
public final class Extensions {
    private Extensions() {
    }

    public static Drawable getDrawableCompat(Context context, int id) {
        return ContextCompat.getDrawable(context, id);
    }

    /** The genre, else the date part of dc:date. */
    public static String getLeadInfo(CdsObject object) {
        String genre = PropertyAccess.getValue(object, "upnp:genre");
        if (genre != null) {
            return genre;
        }
        String date = PropertyAccess.getValue(object, "dc:date");
        // Keeps the first 10 characters, the date of a "yyyy-MM-ddTHH:mm:ss" value; shorter values
        // pass unchanged.
        return date != null && date.length() >= 10 ? date.substring(0, 10) : date;
    }

    /** The play time of the first resource, H:MM:SS without its fraction. */
    public static String getDetailInfo(CdsObject object) {
        String duration = PropertyAccess.getValue(object, "res@duration");
        if (duration == null) {
            return null;
        }
        int dot = duration.indexOf('.');
        // "0:03:25.500" gives "0:03:25".
        return dot >= 0 ? duration.substring(0, dot) : duration;
    }

    /** A container's number of children in brackets, as "(3)". */
    public static String getContainerInfo(CdsObject object) {
        String count = PropertyAccess.getValue(object, "@childCount");
        // Null when the container gives no childCount.
        return count != null ? "(" + count + ")" : null;
    }
}
