/*
 * Returns a Boolean flag chosen by kind, keeps a card's rounded background and shadow padding in
 * step with its CardView, and builds the rows of a DescriptionAdapter from a content directory
 * object. createDetails adds fixed fields in a set order. It then splits the arib:longDescription
 * tags into heading and body topics. If no topic comes out, it falls back to upnp:longDescription.
 * The listener callbacks hold no state and do nothing.
 */
package app.bridge2

import android.content.Context
import androidx.cardview.widget.CardView
import callback.StateCallback
import card.ShadowHost
import cds.CdsObject
import cds.Tag
import com.google.android.gms.internal.measurement.H3_2
import com.google.android.gms.internal.measurement.J3_2
import com.google.android.gms.internal.measurement.M3_2
import com.google.android.gms.internal.measurement.O3_2
import com.google.android.gms.internal.measurement.W2
import com.google.android.gms.internal.measurement.Y2_2
import com.google.android.gms.internal.measurement.Y3
import com.google.android.gms.internal.measurement.a4_2
import com.google.android.gms.internal.measurement.d3_2
import com.google.android.gms.internal.measurement.e4_2
import com.google.android.gms.internal.measurement.f3_2
import com.google.android.gms.internal.measurement.f4_2
import com.google.android.gms.internal.measurement.g4
import com.google.android.gms.internal.measurement.h4_2
import com.google.android.gms.internal.measurement.k4_2
import com.google.android.gms.internal.measurement.m4_2
import com.google.android.gms.internal.measurement.o3_2
import com.google.android.gms.internal.measurement.q3_2
import drawable.RoundRectBackground
import drawable.ShadowCalculator
import event.EventListener
import helper.CdsHelper
import java.io.Serializable
import model.ContentEntity
import param.Parameter
import text.TextNormalizer
import app.upnp.ui.DescriptionAdapter
import app.upnp.ui.ItemTextType
import app.upnp.ui.NamedValue
import app.util.cds.CdsUtils

// kind selects which flag value get() supplies
class DetailsBuilder(@JvmField val kind: Int) : ValueSupplier, EventListener, StateCallback {

    /**
     * This constructor fixes kind at 14, so get() on such an instance always takes the else
     * branch.
     */
    constructor(start: Parameter, end: Parameter) : this(14) {
        if (!(0.0f <= 0.0f)) {
            throw IllegalArgumentException()
        }
    }

    /**
     * Kinds 0 to 9 each read their own flag, and every other kind reads the else branch's flag.
     * The result is cast to Boolean, so a flag holding any other type throws ClassCastException.
     */
    override fun get(): Any {
        return when (kind) {
            0 -> {
                k4_2.q.get() as m4_2
                m4_2.a.a() as Boolean
            }
            1 -> {
                o3_2.q.get() as q3_2
                q3_2.b.a() as Boolean
            }
            2 -> {
                f4_2.q.get() as h4_2
                h4_2.b.a() as Boolean
            }
            3 -> {
                f4_2.q.get() as h4_2
                h4_2.a.a() as Boolean
            }
            4 -> {
                M3_2.q.get() as O3_2
                O3_2.b.a() as Boolean
            }
            5 -> {
                Y3.q.get() as a4_2
                a4_2.g.a() as Boolean
            }
            6 -> {
                Y3.q.get() as a4_2
                a4_2.d.a() as Boolean
            }
            7 -> {
                e4_2.q.get() as g4
                g4.b.a() as Boolean
            }
            8 -> {
                d3_2.q.get() as f3_2
                f3_2.a.a() as Boolean
            }
            9 -> {
                H3_2.q.get() as J3_2
                J3_2.a.a() as Boolean
            }
            else -> {
                W2.q.get() as Y2_2
                Y2_2.a.a() as Boolean
            }
        }
    }

    /**
     * All five listener callbacks here are empty, so events and list changes passed to this object
     * have no effect.
     */
    override fun onStart() {}

    override fun onListChanged(list: List<*>) {}

    override fun onStop() {}

    override fun onEvent(code: Int, value: Serializable?) {}

    override fun onComplete() {}

    /**
     * Copies the card's compat-padding and corner-overlap settings and the given elevation into
     * the background, then derives the host's shadow padding from the background's current padding
     * and radius.
     */
    fun setMaxElevation(host: ShadowHost, elevation: Float) {
        val background = host.background as RoundRectBackground
        val cardView = host.cardView as CardView
        val useCompatPadding = cardView.useCompatPadding
        val preventCornerOverlap = cardView.preventCornerOverlap
        // The background is rewritten and invalidated only when the elevation or one of the two
        // flags differs from what it already holds, so repeat calls with the same values cause no
        // redraw.
        if (elevation != background.padding ||
            background.useCompatPadding != useCompatPadding ||
            background.preventCornerOverlap != preventCornerOverlap
        ) {
            background.padding = elevation
            background.useCompatPadding = useCompatPadding
            background.preventCornerOverlap = preventCornerOverlap
            background.updateBounds(null)
            background.invalidateSelf()
        }
        // Without compat padding the host gets no shadow padding at all, whatever the elevation.
        if (!cardView.useCompatPadding) {
            host.setShadowPadding(0, 0, 0, 0)
        } else {
            val current = host.background as RoundRectBackground
            val padding = current.padding
            val radius = current.radius
            // Both paddings are rounded up, so a computed 3.2 becomes 4 and the padding never
            // falls short of the computed shadow size.
            val horizontal = Math.ceil(
                ShadowCalculator.horizontalPadding(padding, radius, cardView.preventCornerOverlap).toDouble()
            ).toInt()
            val vertical = Math.ceil(
                ShadowCalculator.verticalPadding(padding, radius, cardView.preventCornerOverlap).toDouble()
            ).toInt()
            host.setShadowPadding(horizontal, vertical, horizontal, vertical)
        }
    }

    companion object {
        @JvmStatic
        fun createDetails(context: Context, entity: ContentEntity): DescriptionAdapter {
            val adapter = DescriptionAdapter(context)
            val obj = entity.content as CdsObject
            adapter.addEntry(context.getString(R.string.upnp_title), TextNormalizer.normalize(obj.title), ItemTextType.TEXT)
            adapter.addEntry(context.getString(R.string.upnp_channel_number), CdsUtils.getChannelDisplayName(obj), ItemTextType.TEXT)
            adapter.addEntry(context.getString(R.string.upnp_date), CdsUtils.getDateText(obj), ItemTextType.TEXT)
            adapter.addEntry(context.getString(R.string.upnp_schedule), CdsUtils.getScheduleText(obj), ItemTextType.TEXT)
            adapter.addEntry(context.getString(R.string.upnp_genre), CdsHelper.getValue(obj, "upnp:genre"), ItemTextType.TEXT)
            adapter.addEntry(context.getString(R.string.upnp_album), CdsHelper.getValue(obj, "upnp:album"), ItemTextType.TEXT)
            adapter.addEntry(context.getString(R.string.upnp_artist), CdsUtils.joinValues(obj, "upnp:artist"), ItemTextType.TEXT)
            adapter.addEntry(context.getString(R.string.upnp_actor), CdsUtils.joinValues(obj, "upnp:actor"), ItemTextType.TEXT)
            adapter.addEntry(context.getString(R.string.upnp_author), CdsUtils.joinValues(obj, "upnp:author"), ItemTextType.TEXT)
            adapter.addEntry(context.getString(R.string.upnp_creator), CdsHelper.getValue(obj, "dc:creator"), ItemTextType.TEXT)

            // Several dc:description tags are joined with newlines before normalizing. A missing
            // tag list gives a null value here rather than an empty string.
            val dcDescription = obj.tagMap.getTagList("dc:description")
            adapter.addEntry(
                context.getString(R.string.upnp_description),
                dcDescription?.joinToString("\n") { it.value }?.let { TextNormalizer.normalize(it) },
                ItemTextType.TEXT
            )

            var longDescription = obj.tagMap.getTagList("arib:longDescription") ?: emptyList()
            // For this av namespace, with more than two tags, the last two tags move to the front,
            // so [a, b, c, d] becomes [c, d, a, b]. Lists of two or fewer tags keep their order.
            if (longDescription.size > 2 && obj.rootTag.getAttribute("xmlns:av") == "urn:schemas-sony-com:av") {
                val reordered = ArrayList<Tag>(longDescription.size)
                val n = longDescription.size - 2
                reordered.addAll(longDescription.subList(n, longDescription.size))
                reordered.addAll(longDescription.subList(0, n))
                longDescription = reordered
            }

            val descriptions = ArrayList<Pair<String, StringBuilder>>()
            var lastDescriptionEntry: Pair<String, StringBuilder>? = null

            for (desc in longDescription) {
                val value = desc.value
                if (value.isEmpty()) continue
                // the first 24 bytes of each entry hold its heading
                val utf8 = value.toByteArray(kotlin.text.Charsets.UTF_8)
                // The heading is cut by bytes, not chars; a cut inside a multi-byte character moves
                // back to its first byte, so the decoded heading is a whole prefix of the entry and
                // its char length is the body offset below.
                var headingEnd = Math.min(24, utf8.size)
                // A byte of the form 10xxxxxx continues a character, so the cut steps back until
                // it lands on a character's first byte. If the entry is 24 bytes or shorter, the
                // loop does not run and the whole entry becomes the heading.
                while (headingEnd < utf8.size && (utf8[headingEnd].toInt() and 0xC0) == 0x80) headingEnd--
                val keyStr = String(utf8, 0, headingEnd, kotlin.text.Charsets.UTF_8)
                // The key drops leading and trailing characters up to space, but keyStr keeps
                // them, because its length marks where the body begins.
                val key = keyStr.trim { it <= ' ' }

                // Only the previous topic is compared, so consecutive entries with the same
                // heading merge into one topic. The same heading appearing again later starts a
                // new topic.
                var topic = lastDescriptionEntry
                if (topic == null || topic.first != key) {
                    topic = Pair(key, StringBuilder())
                    descriptions.add(topic)
                    lastDescriptionEntry = topic
                }
                // An entry no longer than its heading adds nothing to the body, though its topic
                // is still created. Further bodies for the same topic are separated by newlines.
                if (value.length > keyStr.length) {
                    val sb = topic.second
                    if (sb.length > 0) sb.append('\n')
                    val remaining = value.substring(keyStr.length)
                    // trim whitespace from remaining
                    sb.append(remaining.trim { it <= ' ' })
                }
            }

            // Headings and bodies are normalized only after all merging is done, so the grouping
            // above compares the raw trimmed headings.
            val parsedList = ArrayList<Pair<String, String>>(descriptions.size)
            for (entry in descriptions) {
                val key = TextNormalizer.normalize(entry.first)
                val value = TextNormalizer.normalize(entry.second.toString())
                parsedList.add(Pair(key, value))
            }
            // With at least one topic, a TITLE row with an empty value is appended straight to
            // adapter.entries, and each topic follows as a DESCRIPTION row.
            if (parsedList.isNotEmpty()) {
                adapter.entries.add(NamedValue(context.getString(R.string.upnp_long_description), "", ItemTextType.TITLE))
                for (entry in parsedList) {
                    adapter.addEntry(entry.first, entry.second, ItemTextType.DESCRIPTION)
                }
            } else {
                // With no usable arib entries, a single TEXT row shows the plain
                // upnp:longDescription value instead.
                adapter.addEntry(context.getString(R.string.upnp_long_description), CdsHelper.getValue(obj, "upnp:longDescription"), ItemTextType.TEXT)
            }
            // The class row always comes last and uses a literal label rather than a string
            // resource.
            adapter.addEntry("upnp:class:", obj.upnpClass, ItemTextType.TEXT)
            return adapter
        }

        @JvmStatic
        fun isWhitespace(c: Char): Boolean {
            return when (c) {
                ' ' -> true
                '\u00A0' -> true
                '\u3000' -> true
                else -> c <= ' '
            }
        }
    }
}
