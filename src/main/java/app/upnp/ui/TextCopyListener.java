/*
 * A list row holder that is also a click listener. Clicking a TextView with non-empty text hands
 * that text to the application's text handler, which opens it as a URL in the holder's context.
 * Clicks on other views, or on empty text, are ignored.
 */
package app.upnp.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.TextItemBinding;
import app.browser.LinkHandler;

import kotlin.jvm.internal.Intrinsics;

public final class TextCopyListener extends RecyclerView.ViewHolder implements View.OnClickListener {

    public final Context context;
    public final LayoutInflater inflater;
    public final TextItemBinding binding;

    public TextCopyListener(Context context, LayoutInflater inflater, TextItemBinding binding) {
        super(binding.root);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        this.context = context;
        this.inflater = inflater;
        this.binding = binding;
    }

    @Override
    public final void onClick(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        TextView textView = v instanceof TextView ? (TextView) v : null;
        CharSequence text = textView != null ? textView.getText() : null;
        if (text == null || text.length() == 0) {
            return;
        }
        application.App instance = application.App.instance;
        // When App.instance is null, throwUninitializedPropertyAccessException throws, so the
        // throw null after it is never reached.
        if (instance == null) {
            Intrinsics.throwUninitializedPropertyAccessException("instance");
            throw null;
        }
        LinkHandler linkHandler = instance.getTextHandler();
        // toString() drops any span formatting, so only the plain text is passed on.
        linkHandler.openUrl(this.context, text.toString());
    }
}
