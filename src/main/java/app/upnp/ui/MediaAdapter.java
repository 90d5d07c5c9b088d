/*
 * Binds a list of MediaItem entries to RecyclerView rows built from list_item_content, with at
 * most one selected item. onCreateViewHolder inflates a row, checks its views and wraps them in a
 * ContentItemBinding held by a MediaItemHolder. onBindViewHolder fills that holder from items at
 * the given position, building the subtitle and icon from the item's type ordinal and its CDS
 * properties. setSelectedItem changes the selection and asks RecyclerView to rebind only the old
 * and new rows, whose bind code reads selectedItem to set the selected state and the mark.
 */
package app.upnp.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.ContentItemBinding;
import app.model.Repository;

import cds.CdsObject;

import content.MediaItem;

import java.util.Date;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import net.jaltavia.dmsexplorer.R;

import strings.TextJoiner;

public final class MediaAdapter extends RecyclerView.Adapter {
    public final LayoutInflater inflater;
    /**
     * Read by MediaItemHolder, which adds a focus listener to each row only when this is false.
     */
    public final boolean hasTouchscreen;
    public final float itemPadding;

    /**
     * Compared with equals against each bound item, and null means no row is selected. Change it
     * through setSelectedItem so that the affected rows are redrawn.
     */
    public MediaItem selectedItem;
    public Function2 clickListener;
    public Function2 longClickListener;
    /**
     * Backs getItemCount and onBindViewHolder by position. Assigning a new list to this field
     * sends no change notification here.
     */
    public List items;

    public MediaAdapter(Context context) {
        super();
        Intrinsics.checkNotNullParameter(context, "context");
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        Intrinsics.checkNotNullExpressionValue(layoutInflater, "from(...)");
        this.inflater = layoutInflater;
        this.hasTouchscreen = context.getPackageManager().hasSystemFeature("android.hardware.touchscreen");
        this.itemPadding = context.getResources().getDimension(R.dimen.item_padding);
        // Starts with a shared empty list so getItemCount and onBindViewHolder work before any
        // items are assigned.
        this.items = CollectionsKt.emptyList();
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder either returns a MediaItemHolder or throws.
        MediaItemHolder holder = (MediaItemHolder) viewHolder;
        MediaItem entity = (MediaItem) this.items.get(position);
        Intrinsics.checkNotNullParameter(entity, "entity");
        // Recorded on the holder so it knows which entity the row currently shows. It is
        // overwritten on every rebind of a recycled row.
        holder.item = entity;
        holder.itemView.setSelected(entity.equals(holder.adapter.selectedItem));
        Context context = holder.itemView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        String title = entity.getTitle();
        CdsObject cdsObject = entity.cdsObject;
        // The initial is the first character of the title, passed through toDisplayString. An
        // empty title gives an empty initial, so substring is never called on it.
        String initials = title.length() == 0 ? "" : strings.TextUtil.toDisplayString(title.substring(0, 1));
        theme.ColorPalette palette = Repository.instance.getAppearance().palette;
        Drawable drawable = extensions.Extensions.getDrawableCompat(context, R.drawable.circle_initial);
        Intrinsics.checkNotNull(drawable);
        // mutate() gives this drawable its own state, so tinting it for one title does not
        // recolour other rows that use the same resource.
        drawable.mutate();
        DrawableCompat.setTint(drawable, palette.colorFor(title));
        String displayTitle = strings.TextUtil.toDisplayString(title);
        TextJoiner joiner = new TextJoiner();
        content.ContentType type = entity.type;
        int ordinal = type.ordinal();
        StringBuilder sb = joiner.builder;
        // The subtitle is built from different metadata depending on the content type
        if (ordinal != 0) {
            String dateText = null;
            if (ordinal != 1) {
                if (ordinal != 2) {
                    // Ordinal 3 (movie icon) uses lead info, then detail info after a single space
                    // when the builder already holds text. Any ordinal above 3 adds nothing, which
                    // leaves the subtitle empty.
                    if (ordinal == 3) {
                        TextJoiner.append(joiner, extensions.Extensions.getLeadInfo(cdsObject));
                        String detail = extensions.Extensions.getDetailInfo(cdsObject);
                        if (detail != null && detail.length() != 0) {
                            if (sb.length() > 0) {
                                sb.append(' ');
                            }
                            sb.append(detail);
                        }
                    }
                } else {
                    // Ordinal 2 (photo icon) uses only the formatted dc:date. When the property is
                    // missing or cannot be parsed, dateText stays null and that null is appended.
                    Intrinsics.checkNotNullParameter(cdsObject, "cdsObject");
                    String dateValue = props.PropertyAccess.getValue(cdsObject, "dc:date");
                    if (dateValue != null) {
                        Date date = cds.DateParser.parse(dateValue);
                        if (date != null) {
                            // A value of ten characters or fewer, the length of a bare
                            // year-month-day value, gets the date-only pattern with weekday. A
                            // longer value also shows the time, where kk is the hour of the day
                            // counted from 1 to 24.
                            dateText = dateValue.length() <= 10 ? DateFormat.format("yyyy/MM/dd (E)", date).toString() : DateFormat.format("yyyy/M/d (E) kk:mm:ss", date).toString();
                        }
                    }
                    TextJoiner.append(joiner, dateText);
                }
            } else {
                // Ordinal 1 (music icon) uses the upnp:artist values joined by single spaces, with
                // "..." as the truncation marker. The album follows, with " / " put before it only
                // when the builder already holds text.
                Intrinsics.checkNotNullParameter(cdsObject, "cdsObject");
                List artists = cdsObject.tags.getValues("upnp:artist");
                TextJoiner.append(joiner, artists != null ? strings.TextUtil.toDisplayString(CollectionsKt.joinToString((Iterable) artists, " ", "", "", -1, "...", new devices.ValueTransform(5))) : null);
                String album = props.PropertyAccess.getValue(cdsObject, "upnp:album");
                if (album != null && album.length() != 0) {
                    if (sb.length() > 0) {
                        sb.append(" / ");
                    }
                    sb.append(album);
                }
            }
        } else {
            // Ordinal 0 (container icon) uses lead info, then container info. Detail info is used
            // instead only when container info is null, so an empty but non-null container info is
            // kept as it is.
            TextJoiner.append(joiner, extensions.Extensions.getLeadInfo(cdsObject));
            String containerInfo = extensions.Extensions.getContainerInfo(cdsObject);
            if (containerInfo == null) {
                containerInfo = extensions.Extensions.getDetailInfo(cdsObject);
            }
            TextJoiner.append(joiner, containerInfo);
        }
        // sb is the joiner's own builder, so its length shows whether any part was written. When
        // nothing was written, the subtitle is an empty string and the view is hidden below.
        String subtitleText = sb.length() > 0 ? joiner.toString() : "";
        boolean hasSubtitle = subtitleText.length() > 0;
        // The icon resource follows the ordinal: 0 is container, 1 music, 2 photo and 3 movie. Any
        // other ordinal yields resource id 0.
        int icon = ordinal != 0 ? ordinal != 1 ? ordinal != 2 ? ordinal != 3 ? 0 : R.drawable.ic_type_movie : R.drawable.ic_type_photo : R.drawable.ic_type_music : R.drawable.ic_type_container;
        boolean locked = cdsObject.isLocked();
        ContentItemBinding itemBinding = holder.binding;
        View mark = itemBinding.mark;
        Intrinsics.checkNotNullExpressionValue(mark, "mark");
        // INVISIBLE rather than GONE keeps the mark's space, so selecting a row does not shift its
        // layout.
        mark.setVisibility(entity.equals(holder.adapter.selectedItem) ? View.VISIBLE : View.INVISIBLE);
        TextView initial = itemBinding.sign;
        initial.setText(initials);
        initial.setBackground(drawable);
        itemBinding.title.setText(displayTitle);
        TextView subtitle = itemBinding.subtitle;
        subtitle.setText(subtitleText);
        subtitle.setVisibility(hasSubtitle ? View.VISIBLE : View.GONE);
        itemBinding.icon.setImageResource(icon);
        ImageView lock = itemBinding.lock;
        Intrinsics.checkNotNullExpressionValue(lock, "lock");
        lock.setVisibility(locked ? View.VISIBLE : View.GONE);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        View inflate = this.inflater.inflate(R.layout.list_item_content, viewGroup, false);
        // missingId is advanced just before each lookup, so when a lookup returns null, the
        // exception already names that view. The order is icon, lock, mark, sign, subtitle, title.
        int missingId = R.id.icon;
        ImageView icon = inflate.findViewById(R.id.icon);
        if (icon != null) {
            missingId = R.id.lock;
            ImageView lock = inflate.findViewById(R.id.lock);
            if (lock != null) {
                missingId = R.id.mark;
                View mark = inflate.findViewById(R.id.mark);
                if (mark != null) {
                    missingId = R.id.sign;
                    TextView sign = inflate.findViewById(R.id.sign);
                    if (sign != null) {
                        missingId = R.id.subtitle;
                        TextView subtitle = inflate.findViewById(R.id.subtitle);
                        if (subtitle != null) {
                            missingId = R.id.title;
                            TextView title = inflate.findViewById(R.id.title);
                            if (title != null) {
                                // The root view is cast to CardView, so the root of
                                // list_item_content has to be a CardView.
                                return new MediaItemHolder(this, new ContentItemBinding((CardView) inflate, icon, lock, mark, sign, subtitle, title));
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
    }

    /**
     * Returns false and does nothing when entity equals the current non-null selection. Otherwise
     * it stores entity, where null clears the selection, and returns true. Example: with items [A,
     * B] and A selected, setSelectedItem(B) rebinds position 0 and then position 1.
     */
    public final boolean setSelectedItem(MediaItem entity) {
        MediaItem selectedEntity = this.selectedItem;
        if (selectedEntity != null && selectedEntity.equals(entity)) {
            return false;
        }
        this.selectedItem = entity;
        if (selectedEntity != null) {
            // indexOf matches by equals. An item no longer in items gives -1 and is not notified.
            int indexOf = this.items.indexOf(selectedEntity);
            if (indexOf >= 0) {
                notifyItemRangeChanged(indexOf, 1, null);
            }
        }
        if (entity != null) {
            int indexOf = this.items.indexOf(entity);
            if (indexOf >= 0) {
                notifyItemRangeChanged(indexOf, 1, null);
            }
        }
        return true;
    }
}
