package app.upnp.ui;

import A0.T_2;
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import h.k_2;

import java.util.ArrayList;
import java.util.Collection;

import renderers.Renderer;

public final class RendererAdapter extends T_2 {
    public final Context context;
    public final LayoutInflater inflater;
    public final ArrayList renderers;

    public D3.c_2 clickListener;

    public RendererAdapter(k_2 activity, Collection collection) {
        this.context = activity;
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        j_2.d(layoutInflater, "from(...)");
        this.inflater = layoutInflater;
        // Copies the collection, so later changes to the caller's collection do not affect the
        // adapter.
        this.renderers = new ArrayList(collection);
    }

    @Override
    public final int a() {
        return this.renderers.size();
    }

    @Override
    public final void d(t0_2 viewHolder, int position) {
        RendererHolder holder = (RendererHolder) viewHolder;
        Renderer renderer = (Renderer) this.renderers.get(position);
        j_2.e(renderer, "renderer");
        holder.renderer = renderer;
        Context context = holder.adapter.context;
        j_2.e(context, "context");
        p_2 device = renderer.device;
        String name = device.k;
        StringBuilder sb = new StringBuilder();
        String description = device.l;
        // The description goes on its own line only when it is non-empty; the IP line is always
        // present.
        if (description != null && description.length() != 0) {
            sb.append(description);
            sb.append('\n');
        }
        sb.append("IP: ");
        sb.append(device.b());
        String serial = device.r;
        if (serial != null && serial.length() != 0) {
            // The serial is appended after two spaces, on the same line as the IP.
            sb.append("  Serial: ");
            sb.append(serial);
        }
        String details = sb.toString();
        j_2.d(details, "toString(...)");
        r_2 deviceIcon = renderer.getIcon();
        byte[] iconBytes = deviceIcon != null ? deviceIcon.a : null;
        Drawable drawable = null;
        String initials;
        Bitmap bitmap;
        // Without icon data, show the name's initial on a tinted background instead
        if (iconBytes == null) {
            repository.Repository repositoryCompanion = repository.Repository.Companion;
            theme.ColorPalette palette = common.Globals.getRepository().getAppearance().palette;
            initials = name.length() == 0 ? "" : strings.TextUtil.toDisplayString(name.substring(0, 1));
            drawable = extensions.Extensions.getDrawableCompat(context, 2131230878);
            // The drawable may be null here, in which case only the initial text is shown.
            if (drawable != null) {
                drawable.mutate();
                K.a_2.g(drawable, palette.colorFor(name));
            }
            bitmap = null;
        } else {
            // decodeByteArray may return null for bytes it cannot decode, which leaves both views
            // in the bitmap branch with no content.
            bitmap = BitmapFactory.decodeByteArray(iconBytes, 0, iconBytes.length);
            initials = null;
        }
        O.e_2 binding = holder.binding;
        TextView textView = (TextView) binding.s;
        textView.setBackground(drawable);
        textView.setText(initials);
        // GONE is used so that only one of the initial and the image takes up space.
        textView.setVisibility(bitmap != null ? 8 : 0);
        ImageView imageView = (ImageView) binding.r;
        imageView.setImageBitmap(bitmap);
        imageView.setVisibility(bitmap != null ? 0 : 8);
        ((TextView) binding.u).setText(name);
        ((TextView) binding.t).setText(details);
    }

    @Override
    public final t0_2 e(ViewGroup viewGroup, int viewType) {
        j_2.e(viewGroup, "parent");
        View inflate = this.inflater.inflate(2131493007, viewGroup, false);
        // The first lookup's ID is preset; each later failure sets its own ID in the else
        // branches.
        int missingId = 2131296271;
        FrameLayout frame = (FrameLayout) b2.b_2.q(inflate, 2131296271);
        if (frame != null) {
            ImageView icon = (ImageView) b2.b_2.q(inflate, 2131296504);
            if (icon != null) {
                TextView sign = (TextView) b2.b_2.q(inflate, 2131296773);
                if (sign != null) {
                    TextView subtitle = (TextView) b2.b_2.q(inflate, 2131296774);
                    if (subtitle != null) {
                        TextView title = (TextView) b2.b_2.q(inflate, 2131296781);
                        if (title != null) {
                            return new RendererHolder(this, new O.e_2((LinearLayout) inflate, icon, sign, subtitle, title));
                        }
                        missingId = 2131296781;
                    } else {
                        missingId = 2131296774;
                    }
                } else {
                    missingId = 2131296773;
                }
            } else {
                missingId = 2131296504;
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
    }
}
