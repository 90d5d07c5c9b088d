package app.activity;

import android.content.res.TypedArray;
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
        TypedArray colors = obtainStyledAttributes(new int[] {androidx.appcompat.R.attr.colorPrimary});
        App.instance.statusBarTinter.tintStatusBar(this, colors.getColor(0, 0xFF000000), 0);
        colors.recycle();
    }
}
