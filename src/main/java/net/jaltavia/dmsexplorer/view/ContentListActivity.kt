/*
 * Browses a media server's ContentDirectory one container at a time, keeping the opened containers
 * as a stack in `path`. onCreate pushes the root, a container click pushes its own entry, and the
 * back callback pops one; each push or pop calls load. load browses the top container on the
 * control point's task executor and posts the result to the UI thread. Item clicks record the
 * selection in the repository before a player screen or the renderer dialog starts.
 */
package net.jaltavia.dmsexplorer.view

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.addCallback
import androidx.recyclerview.widget.RecyclerView
import analytics.dlna.ContentAnalytics
import app.activity.BaseActivity
import app.model.Repository
import app.ui.RendererSelectDialog
import app.upnp.ui.MediaAdapter
import cds.Server
import content.ContentType
import content.MediaItem
import net.jaltavia.dmsexplorer.R
import props.PropertyAccess

/**
 * The content of the selected server: a container's children; a container opens its own, back
 * goes up a level (from the root it leaves), and an item plays on this device by its type; a
 * long click offers to send it to a renderer.
 */
class ContentListActivity : BaseActivity() {
    lateinit var adapter: MediaAdapter
    private lateinit var message: TextView
    private lateinit var list: RecyclerView
    /** The containers opened, the root first: (id, title). */
    private val path = ArrayList<Pair<String, String>>()
    private val repository: Repository get() = Repository.instance

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_content_list)
        val server = repository.selection.server
        // With no selected server there is nothing to browse, so the screen closes before any view
        // or listener is set up.
        if (server == null) {
            finish()
            return
        }
        list = requireViewById(R.id.recycler_view)
        message = requireViewById(R.id.message)
        adapter = MediaAdapter(this)
        adapter.clickListener = { _: Any?, item: Any? -> open(server, item as MediaItem) }
        adapter.longClickListener = { _: Any?, item: Any? ->
            if ((item as MediaItem).type != ContentType.CONTAINER) {
                select(item)
                RendererSelectDialog().show(supportFragmentManager, "renderers")
            }
        }
        list.adapter = adapter
        onBackPressedDispatcher.addCallback(this) {
            // More than one entry means a level above the root is open: dropping the top and
            // reloading shows the parent; at the root, back closes the screen.
            if (path.size > 1) {
                path.removeAt(path.size - 1)
                load(server)
            } else {
                finish()
            }
        }
        // "0" is the ContentDirectory root id. A server with no friendly name gets an empty title.
        path.add(Pair("0", server.device.friendlyName ?: ""))
        load(server)
    }

    private fun load(server: Server) {
        // The id is captured before going off the main thread so the reply can be matched to the
        // container it was asked for.
        val (id, title) = path.last()
        this.title = title
        repository.controlPoint.taskExecutor.execute {
            // runCatching turns any browse or mapping exception into a failure result, so the
            // error appears in the message view instead of escaping on the worker thread.
            val result = runCatching { server.browse(id).map { MediaItem(it) } }
            runOnUiThread {
                // If a container was opened or left while this browse ran, the top of path now has
                // another id and this stale reply is dropped, so it cannot replace the newer list.
                if (path.last().first != id) return@runOnUiThread
                result.onSuccess {
                    adapter.items = it
                    adapter.notifyDataSetChanged()
                    list.visibility = View.VISIBLE
                    message.visibility = View.GONE
                }.onFailure {
                    list.visibility = View.GONE
                    message.visibility = View.VISIBLE
                    message.text = getString(R.string.error_browse, it.message)
                }
            }
        }
    }

    private fun select(item: MediaItem) {
        adapter.setSelectedItem(item)
        repository.selectItem(item)
    }

    private fun open(server: Server, item: MediaItem) {
        if (item.type == ContentType.CONTAINER) {
            // The pushed title becomes the screen title when load reads it back.
            path.add(Pair(item.cdsObject.id, item.title))
            load(server)
            return
        }
        // The item is selected before the player starts, so the repository already holds it.
        select(item)
        val screen = when (item.type) {
            ContentType.MUSIC -> MusicActivity::class.java
            ContentType.PHOTO -> PhotoActivity::class.java
            else -> MovieActivity::class.java
        }
        startActivity(Intent(this, screen)
            .setData(Uri.parse(PropertyAccess.getValue(item.cdsObject, "res") ?: ""))
            .putExtra(PlayerActivity.EXTRA_TITLE, item.title))
        ContentAnalytics.reportSelectContent(true)
    }
}
