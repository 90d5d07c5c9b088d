package app.activity;

import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import application.App;

/**
 * The app's screens: each tints the status bar with its primary colour.
 */
public abstract class BaseActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs after super.onCreate, so the status bar is tinted each time a screen is
        // created.
        tint(this);
    }

    /** Tints a screen's status bar with its theme's primary colour. */
    public static void tint(Activity activity) {
        // This reads colorPrimary from the activity's theme, falling back to opaque black when the
        // theme doesn't set it.
        TypedArray colors = activity.obtainStyledAttributes(new int[] {androidx.appcompat.R.attr.colorPrimary});
        App.instance.statusBarTinter.tintStatusBar(activity, colors.getColor(0, Color.BLACK), 0);
        // Recycled once the colour is read; the TypedArray must not be touched after this.
        colors.recycle();
    }
}
