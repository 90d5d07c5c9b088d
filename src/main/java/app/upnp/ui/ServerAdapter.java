/*
 * Lists a snapshot of media servers as rows from list_item_server, with at most one selected
 * server. The constructor copies the given collection. onCreateViewHolder binds each inflated row
 * through ServerItemBinding.bind into a ServerHolder. onBindViewHolder fills the row with name,
 * details, selection state, and either the decoded icon or a tinted initial, recording the icon
 * result in the shared appearance's icon cache. setSelectedServer rebinds only the rows whose
 * selection changed.
 */
package app.upnp.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.ServerItemBinding;
import app.model.Repository;

import cds.Server;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import net.jaltavia.dmsexplorer.R;

import upnp.Device;
import upnp.DeviceIcon;

public final class ServerAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final LayoutInflater inflater;
    public final ArrayList servers;
    /**
     * Read by ServerHolder, which adds a focus listener only on devices without a touchscreen.
     */
    public final boolean hasTouchscreen;
    public final float itemPadding;

    /**
     * Matched by equals during bind. Change it through setSelectedServer so that the affected rows
     * redraw.
     */
    public Server selectedServer;
    public Function2 clickListener;
    public Function2 longClickListener;

    public ServerAdapter(Context context, Collection collection) {
        this.context = context;
        Intrinsics.checkNotNullParameter(context, "context");
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        Intrinsics.checkNotNullExpressionValue(layoutInflater, "from(...)");
        this.inflater = layoutInflater;
        this.servers = new ArrayList(collection);
        this.hasTouchscreen = context.getPackageManager().hasSystemFeature("android.hardware.touchscreen");
        this.itemPadding = context.getResources().getDimension(R.dimen.item_padding);
    }

    @Override
    public final int getItemCount() {
        return this.servers.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ServerHolder holder = (ServerHolder) viewHolder;
        Server server = (Server) this.servers.get(position);
        Intrinsics.checkNotNullParameter(server, "server");
        holder.server = server;
        ServerAdapter adapter = holder.adapter;
        // One equals result drives both the row's selected state and the visibility of the mark.
        boolean isSelected = server.equals(adapter.selectedServer);
        holder.itemView.setSelected(isSelected);
        Context context = adapter.context;
        Intrinsics.checkNotNullParameter(context, "context");
        Device device = server.device;
        String name = device.friendlyName;
        // Same details text as RendererAdapter: the model name and a line break if present, "IP: "
        // with the address, then "  Serial: " with the serial if present.
        StringBuilder sb = new StringBuilder();
        String description = device.modelName;
        if (description != null && description.length() != 0) {
            sb.append(description);
            sb.append('\n');
        }
        sb.append("IP: ");
        sb.append(device.getIpAddress());
        String serial = device.serialNumber;
        if (serial != null && serial.length() != 0) {
            sb.append("  Serial: ");
            sb.append(serial);
        }
        String details = sb.toString();
        Intrinsics.checkNotNullExpressionValue(details, "toString(...)");
        theme.Appearance appearance = Repository.instance.getAppearance();
        DeviceIcon deviceIcon = server.getIcon();
        byte[] iconBytes = deviceIcon != null ? deviceIcon.binary : null;
        Drawable drawable = null;
        String initials;
        // decodeByteArray gives null for bytes that are no image, which shows the initial too
        Bitmap bitmap = iconBytes == null ? null : BitmapFactory.decodeByteArray(iconBytes, 0, iconBytes.length);
        // Without an icon, show the name's initial on a tinted background instead
        if (bitmap == null) {
            initials = name.length() == 0 ? "" : strings.TextUtil.toDisplayString(name.substring(0, 1));
            drawable = extensions.Extensions.getDrawableCompat(context, R.drawable.circle_initial);
            if (drawable != null) {
                drawable.mutate();
                DrawableCompat.setTint(drawable, appearance.palette.colorFor(name));
            }
            // Every bind writes an entry for this server, either the decoded bitmap or null when
            // no icon could be decoded.
            appearance.iconCache.put(server, null);
        } else {
            appearance.iconCache.put(server, bitmap);
            initials = null;
        }
        ServerItemBinding binding = holder.binding;
        View mark = binding.mark;
        Intrinsics.checkNotNullExpressionValue(mark, "mark");
        // INVISIBLE keeps the mark's space, so a change in selection does not shift the row.
        mark.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
        TextView initial = binding.sign;
        // Both views are set on every bind, nulls included, so a recycled row drops the previous
        // server's image, text and background.
        initial.setBackground(drawable);
        initial.setText(initials);
        // Unlike in the renderer rows, the hidden one of the initial and the image stays INVISIBLE
        // and keeps its space in the layout.
        initial.setVisibility(bitmap != null ? View.INVISIBLE : View.VISIBLE);
        ImageView image = binding.icon;
        image.setImageBitmap(bitmap);
        image.setVisibility(bitmap != null ? View.VISIBLE : View.INVISIBLE);
        binding.title.setText(name);
        binding.subtitle.setText(details);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        View inflate = this.inflater.inflate(R.layout.list_item_server, viewGroup, false);
        // ServerItemBinding.bind does the view lookups here, in place of the step-by-step checks
        // used in the other adapters.
        ServerItemBinding binding = ServerItemBinding.bind(inflate);
        return new ServerHolder(this, binding);
    }

    /**
     * Does nothing when server equals the current non-null selection. Otherwise it stores server,
     * where null clears the selection, and notifies the old and new positions. Example: with
     * servers [S1, S2, S3] and S3 selected, setSelectedServer(S1) rebinds positions 2 and 0.
     */
    public final void setSelectedServer(Server server) {
        Server selected = this.selectedServer;
        if (selected != null && selected.equals(server)) {
            return;
        }
        this.selectedServer = server;
        List list = this.servers;
        if (selected != null) {
            // Positions come from indexOf, which matches by equals. A server missing from the list
            // gives -1 and is skipped.
            int indexOf = list.indexOf(selected);
            if (indexOf >= 0) {
                notifyItemRangeChanged(indexOf, 1, null);
            }
        }
        if (server != null) {
            int indexOf = list.indexOf(server);
            if (indexOf >= 0) {
                notifyItemRangeChanged(indexOf, 1, null);
            }
        }
    }

}
