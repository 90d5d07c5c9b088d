package app.upnp.ui;

import A0.T_2;
import A0.U_2;
import A0.t0_2;

import E3.j_2;

import M5.p_2;
import M5.r_2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cds.Server;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import o.i1_2;

public final class ServerAdapter extends T_2 {
    public final Context context;
    public final LayoutInflater inflater;
    public final ArrayList servers;
    public final boolean hasTouchscreen;
    public final float itemPadding;

    public Server selectedServer;
    public D3.c_2 clickListener;
    public D3.c_2 longClickListener;

    public ServerAdapter(Context context, Collection collection) {
        this.context = context;
        j_2.e(context, "context");
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        j_2.d(layoutInflater, "from(...)");
        this.inflater = layoutInflater;
        // Copies the collection, so later changes to the caller's collection do not affect the
        // adapter.
        this.servers = new ArrayList(collection);
        this.hasTouchscreen = context.getPackageManager().hasSystemFeature("android.hardware.touchscreen");
        this.itemPadding = context.getResources().getDimension(2131165367);
    }

    @Override
    public final int a() {
        return this.servers.size();
    }

    @Override
    public final void d(t0_2 viewHolder, int position) {
        ServerHolder holder = (ServerHolder) viewHolder;
        Server server = (Server) this.servers.get(position);
        j_2.e(server, "server");
        holder.server = server;
        ServerAdapter adapter = holder.adapter;
        // Computed once and used for both the selected state and the mark.
        boolean isSelected = server.equals(adapter.selectedServer);
        holder.p.setSelected(isSelected);
        Context context = adapter.context;
        j_2.e(context, "context");
        p_2 device = server.device;
        String name = device.k;
        StringBuilder sb = new StringBuilder();
        String description = device.l;
        if (description != null && description.length() != 0) {
            sb.append(description);
            sb.append('\n');
        }
        sb.append("IP: ");
        sb.append(device.b());
        String serial = device.r;
        if (serial != null && serial.length() != 0) {
            sb.append("  Serial: ");
            sb.append(serial);
        }
        String details = sb.toString();
        j_2.d(details, "toString(...)");
        repository.Repository repositoryCompanion = repository.Repository.Companion;
        theme.Appearance appearance = common.Globals.getRepository().getAppearance();
        r_2 deviceIcon = server.getIcon();
        byte[] iconBytes = deviceIcon != null ? deviceIcon.a : null;
        Drawable drawable = null;
        String initials;
        Bitmap bitmap;
        // Without icon data, show the name's initial on a tinted background instead
        if (iconBytes == null) {
            initials = name.length() == 0 ? "" : strings.TextUtil.toDisplayString(name.substring(0, 1));
            drawable = extensions.Extensions.getDrawableCompat(context, 2131230878);
            if (drawable != null) {
                drawable.mutate();
                K.a_2.g(drawable, appearance.palette.colorFor(name));
            }
            // The cache always gets an entry for this server, null when there is no icon, so every
            // bound server has an entry.
            appearance.iconCache.put(server, null);
            bitmap = null;
        } else {
            bitmap = BitmapFactory.decodeByteArray(iconBytes, 0, iconBytes.length);
            // The decoded bitmap is stored even when decoding returned null.
            appearance.iconCache.put(server, bitmap);
            initials = null;
        }
        i1_2 binding = holder.binding;
        View mark = (View) binding.r;
        j_2.d(mark, "mark");
        mark.setVisibility(isSelected ? 0 : 4);
        TextView icon = (TextView) binding.s;
        icon.setBackground(drawable);
        icon.setText(initials);
        // INVISIBLE rather than GONE, so the initial and the image keep the same slot in the row.
        icon.setVisibility(bitmap != null ? 4 : 0);
        ImageView image = (ImageView) binding.u;
        image.setImageBitmap(bitmap);
        image.setVisibility(bitmap != null ? 0 : 4);
        ((TextView) binding.w).setText(name);
        ((TextView) binding.v).setText(details);
    }

    @Override
    public final t0_2 e(ViewGroup viewGroup, int viewType) {
        j_2.e(viewGroup, "parent");
        View inflate = this.inflater.inflate(2131493015, viewGroup, false);
        i1_2 binding = i1_2.b(inflate);
        return new ServerHolder(this, binding);
    }

    public final void setSelectedServer(Server server) {
        Server selected = this.selectedServer;
        // Reselecting an equal server does nothing; unlike MediaAdapter, no result is returned.
        if (selected != null && selected.equals(server)) {
            return;
        }
        this.selectedServer = server;
        U_2 notifier = this.a;
        List list = this.servers;
        // Both the old and the new row are refreshed; a server not in the list gets no
        // notification.
        if (selected != null) {
            int indexOf = list.indexOf(selected);
            if (indexOf >= 0) {
                notifier.d(indexOf, 1, null);
            }
        }
        if (server != null) {
            int indexOf = list.indexOf(server);
            if (indexOf >= 0) {
                notifier.d(indexOf, 1, null);
            }
        }
    }

}
