package app.upnp.ui;

import A0.t0_2;

import E3.j_2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class TextCopyListener extends t0_2 implements View.OnClickListener {

    public final Context context;
    public final LayoutInflater inflater;
    public final D.i binding;

    public TextCopyListener(Context context, LayoutInflater inflater, D.i binding) {
        super((LinearLayout) binding.q);
        j_2.e(context, "context");
        j_2.e(inflater, "inflater");
        this.context = context;
        this.inflater = inflater;
        this.binding = binding;
    }

    @Override
    public final void onClick(View v) {
        j_2.e(v, "v");
        // Only TextView clicks carry text; other views and empty text do nothing.
        TextView textView = v instanceof TextView ? (TextView) v : null;
        CharSequence text = textView != null ? textView.getText() : null;
        if (text == null || text.length() == 0) {
            return;
        }
        application.App instance = application.App.instance;
        // Throws when the application instance has not been set yet.
        if (instance == null) {
            j_2.i("instance");
            throw null;
        }
        B0.f_2 manager = instance.getTextHandler();
        // The clicked text is handed to the application's text handler together with this holder's
        // context.
        manager.b(this.context, text.toString());
    }
}
