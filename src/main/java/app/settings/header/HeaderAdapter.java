/*
 * Turns each Header into a list row, reusing recycled rows and the HeaderViewHolder kept in the
 * view's tag. Resource ids take precedence over literal text. Icons and summaries are hidden when
 * absent.
 */
package app.settings.header;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.jaltavia.dmsexplorer.R;

/**
 * Lists the headers, one row each: icon, title and summary through a HeaderViewHolder.
 */
public final class HeaderAdapter extends ArrayAdapter<Header> {
    private final LayoutInflater inflater;

    public HeaderAdapter(Context context, List<Header> headers) {
        super(context, 0, headers);
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        HeaderViewHolder holder;
        // A fresh row gets a new holder stored as its tag; a recycled row reuses the holder
        // already in its tag, skipping findViewById.
        if (view == null) {
            view = inflater.inflate(R.layout.preference_header_item, parent, false);
            holder = new HeaderViewHolder((ImageView) view.findViewById(android.R.id.icon),
                    (TextView) view.findViewById(android.R.id.title),
                    (TextView) view.findViewById(android.R.id.summary));
            view.setTag(holder);
        } else {
            holder = (HeaderViewHolder) view.getTag();
        }
        Header header = getItem(position);
        Resources resources = getContext().getResources();
        // An iconResId of 0 clears the image, and the next line hides the view.
        holder.icon.setImageResource(header.iconResId);
        holder.icon.setVisibility(header.iconResId != 0 ? View.VISIBLE : View.GONE);
        // A nonzero resource id wins over the literal title, which is only used when the id is 0.
        holder.titleView.setText(header.titleResId != 0 ? resources.getText(header.titleResId) : header.title);
        CharSequence summary = header.summaryResId != 0 ? resources.getText(header.summaryResId) : header.summary;
        holder.summaryView.setText(summary);
        // A null or empty summary is hidden, so its row collapses to the title.
        holder.summaryView.setVisibility(summary != null && summary.length() > 0 ? View.VISIBLE : View.GONE);
        return view;
    }
}
