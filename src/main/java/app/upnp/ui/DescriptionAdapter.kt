/*
 * RecyclerView adapter showing rows of a title and a value, built from entries added through
 * addEntry, which drops null or empty values. Every row uses a TextItemBinding wrapped in a
 * TextCopyListener, which also acts as click listener for links. For DESCRIPTION entries,
 * onBindViewHolder splits the value at http(s) URLs: text before the first URL stays in the
 * binding's description view, and each URL and each later text piece becomes an extra TextView
 * appended to the container. LINK rows show their value underlined, in the primary color and
 * clickable; other values are plain selectable text.
 */
package app.upnp.ui

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.TextItemBinding
import app.upnp.ui.ItemTextType.DESCRIPTION
import app.upnp.ui.ItemTextType.LINK
import app.upnp.ui.ItemTextType.TITLE
import java.util.regex.Pattern
import net.jaltavia.dmsexplorer.R

internal class DescriptionAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private val entries = mutableListOf<NamedValue>()

    fun addEntry(name: String, value: String?, type: ItemTextType) {
        if (!value.isNullOrEmpty()) {
            entries += NamedValue(name, value, type)
        }
    }

    /**
     * Type 1 only separates DESCRIPTION holders in the recycling pool, since onCreateViewHolder
     * builds the same holder for both types.
     */
    override fun getItemViewType(position: Int): Int = if (entries[position].type == DESCRIPTION) 1 else 0

    override fun getItemCount(): Int = entries.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        TextCopyListener(context, inflater, TextItemBinding.inflate(inflater, parent, false))

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        with(viewHolder as TextCopyListener) holder@{
            val entry = entries[position]
            val binding = this.binding
            val type = entry.type
            val value = if (type == DESCRIPTION) {
                var src = 0
                var result = ""
                with(binding.container) {
                    // A recycled holder may still carry views added by an earlier bind; everything
                    // past the first two children is removed before new pieces are appended.
                    for (i in (childCount - 1) downTo 2) {
                        removeViewAt(i)
                    }
                    inflater.let { inf ->
                        linkPattern.matcher(entry.value).let {
                            while (it.find()) {
                                val start = it.start()
                                val end = it.end()
                                if (start != src) {
                                    val text = entry.value.substring(src, start).trim()
                                    if (text.isNotEmpty()) {
                                        // src is 0 only before the first match, so only text
                                        // leading up to the first URL goes into the description
                                        // view; later gaps get their own value views.
                                        if (src == 0) {
                                            result = text
                                        } else {
                                            val tv = inf.inflate(R.layout.view_text_item_value, this, false) as TextView
                                            tv.text = text
                                            addView(tv)
                                        }
                                    }
                                }
                                val text = entry.value.substring(start, end).trim()
                                val tv = inf.inflate(R.layout.view_text_item_link, this, false) as TextView
                                tv.text = text
                                tv.paintFlags = tv.paintFlags or Paint.UNDERLINE_TEXT_FLAG
                                // The holder handles taps on each link view, just as it does for
                                // LINK rows.
                                tv.setOnClickListener(this@holder)
                                addView(tv)
                                // If the value starts with a URL, the first match has start equal
                                // to src, so result stays empty and the description view is hidden
                                // below.
                                src = end
                            }
                        }
                        // No URL matched, so the whole trimmed value is shown in the description
                        // view.
                        if (src == 0) {
                            result = entry.value.trim()
                        } else if (src != entry.value.length) {
                            val text = entry.value.substring(src, entry.value.length).trim()
                            if (text.isNotEmpty()) {
                                val tv = inf.inflate(R.layout.view_text_item_value, this, false) as TextView
                                tv.text = text
                                addView(tv)
                            }
                        }
                    }
                }
                result
            } else {
                entry.value
            }
            val title = entry.name
            // Passing null to setOnClickListener below removes a listener left over from an
            // earlier LINK bind of this holder.
            val link = if (type == LINK) this else null
            // Non-null only for non-TITLE rows with a non-empty value; it sets the row's bottom
            // padding and, when null, hides the description view.
            val description = context.resources.getDimensionPixelSize(R.dimen.item_text_margin)
                .takeIf { type != TITLE && value.isNotEmpty() }

            binding.root.let {
                it.setPadding(it.paddingLeft, it.paddingTop, it.paddingRight, description ?: 0)
            }
            with(binding.title) {
                text = title
            }
            with(binding.description) {
                val top: Int
                val bottom: Int
                context.resources.also {
                    top = it.getDimensionPixelSize(R.dimen.item_text_padding_top)
                    bottom = it.getDimensionPixelSize(R.dimen.item_text_padding_bottom)
                }
                setText(value)
                // Link rows get the top padding above and below the text, other rows the bottom
                // padding on both sides.
                setPadding(paddingLeft,
                    if (link != null) top else bottom,
                    paddingRight,
                    if (link != null) top else bottom)
                if (link != null) {
                    setBackgroundResource(R.drawable.rect_selectable)
                } else {
                    background = null
                }
                visibility = if (description == null) View.GONE else View.VISIBLE
                setTextIsSelectable(link == null)
                setOnClickListener(link)
                val attr = if (link != null) R.attr.colorPrimary else R.attr.colorOnBackground
                // The color comes from the theme attribute, falling back to black, and the
                // TypedArray is recycled once read.
                context.obtainStyledAttributes(0, intArrayOf(attr)).also {
                    setTextColor(it.getColor(0, Color.BLACK))
                    it.recycle()
                }
                // The underline is cleared explicitly, since a recycled view may still carry it
                // from a link bind.
                paintFlags = if (link != null) paintFlags or Paint.UNDERLINE_TEXT_FLAG else paintFlags and Paint.UNDERLINE_TEXT_FLAG.inv()
            }
        }
    }

    companion object {
        private val linkPattern: Pattern = Pattern.compile("https?://[\\w/:%#\$&?()~.=+\\-]+")
    }
}
