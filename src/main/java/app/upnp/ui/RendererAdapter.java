/*
 * Shows a fixed snapshot of renderers as rows from list_item_renderer. The constructor copies the
 * given collection into its own list, so later changes to that collection are not seen.
 * onCreateViewHolder wraps each inflated row in a RendererItemBinding inside a RendererHolder.
 * onBindViewHolder fills it with the device's friendly name, a details text, and either its
 * decoded icon or a tinted initial. Unlike the server and media adapters, it keeps no selection
 * state.
 */
package app.upnp.ui;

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

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.RendererItemBinding;
import app.model.Repository;

import java.util.ArrayList;
import java.util.Collection;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import net.jaltavia.dmsexplorer.R;

import renderer.Renderer;

import upnp.Device;
import upnp.DeviceIcon;

public final class RendererAdapter extends RecyclerView.Adapter {
    /**
     * The activity passed in, used at bind time to load the background drawable for the initial.
     */
    public final Context context;
    public final LayoutInflater inflater;
    public final ArrayList renderers;

    public Function2 clickListener;

    public RendererAdapter(AppCompatActivity activity, Collection collection) {
        this.context = activity;
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        Intrinsics.checkNotNullExpressionValue(layoutInflater, "from(...)");
        this.inflater = layoutInflater;
        this.renderers = new ArrayList(collection);
    }

    @Override
    public final int getItemCount() {
        return this.renderers.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        RendererHolder holder = (RendererHolder) viewHolder;
        Renderer renderer = (Renderer) this.renderers.get(position);
        Intrinsics.checkNotNullParameter(renderer, "renderer");
        holder.renderer = renderer;
        Context context = holder.adapter.context;
        Intrinsics.checkNotNullParameter(context, "context");
        Device device = renderer.device;
        String name = device.friendlyName;
        // The details text is the model name and a line break when present, then "IP: " and the
        // address, then "  Serial: " and the serial when present. Example: model R1 and serial 9
        // give R1, a line break, then "IP: " with the address followed by "  Serial: 9". With
        // neither set, only the IP line remains.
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
        DeviceIcon deviceIcon = renderer.getIcon();
        // A renderer with no icon, or an icon with no binary data, falls through to the initial
        // below.
        byte[] iconBytes = deviceIcon != null ? deviceIcon.binary : null;
        Drawable drawable = null;
        String initials;
        // decodeByteArray gives null for bytes that are no image, which shows the initial too
        Bitmap bitmap = iconBytes == null ? null : BitmapFactory.decodeByteArray(iconBytes, 0, iconBytes.length);
        // Without an icon, show the name's initial on a tinted background instead
        if (bitmap == null) {
            theme.ColorPalette palette = Repository.instance.getAppearance().palette;
            initials = name.length() == 0 ? "" : strings.TextUtil.toDisplayString(name.substring(0, 1));
            drawable = extensions.Extensions.getDrawableCompat(context, R.drawable.circle_initial);
            // Unlike MediaAdapter, a null drawable is tolerated here, and the initial is then
            // shown without a background.
            if (drawable != null) {
                drawable.mutate();
                DrawableCompat.setTint(drawable, palette.colorFor(name));
            }
        } else {
            // Null text clears any initial left over in a recycled row.
            initials = null;
        }
        RendererItemBinding binding = holder.binding;
        TextView textView = binding.sign;
        // Every view is set on each bind, including to null, because a recycled holder still
        // carries the previous renderer's image, text and background.
        textView.setBackground(drawable);
        textView.setText(initials);
        // Exactly one of the initial and the image is visible, and GONE makes the hidden one take
        // no space.
        textView.setVisibility(bitmap != null ? View.GONE : View.VISIBLE);
        ImageView imageView = binding.icon;
        imageView.setImageBitmap(bitmap);
        imageView.setVisibility(bitmap != null ? View.VISIBLE : View.GONE);
        binding.title.setText(name);
        binding.subtitle.setText(details);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        View inflate = this.inflater.inflate(R.layout.list_item_renderer, viewGroup, false);
        // Views are checked in the order frame, image_icon, sign, subtitle, title. missingId is
        // set in the branch that failed, so the exception names the first absent view.
        int missingId = R.id.frame;
        FrameLayout frame = inflate.findViewById(R.id.frame);
        // frame only has to be present; it is not kept in the binding.
        if (frame != null) {
            ImageView icon = inflate.findViewById(R.id.image_icon);
            if (icon != null) {
                TextView sign = inflate.findViewById(R.id.sign);
                if (sign != null) {
                    TextView subtitle = inflate.findViewById(R.id.subtitle);
                    if (subtitle != null) {
                        TextView title = inflate.findViewById(R.id.title);
                        if (title != null) {
                            // The root is cast to LinearLayout, so the root of list_item_renderer
                            // has to be one.
                            return new RendererHolder(this, new RendererItemBinding((LinearLayout) inflate, icon, sign, subtitle, title));
                        }
                        missingId = R.id.title;
                    } else {
                        missingId = R.id.subtitle;
                    }
                } else {
                    missingId = R.id.sign;
                }
            } else {
                missingId = R.id.image_icon;
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
    }
}
