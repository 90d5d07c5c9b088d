/*
 * Entry screen listing the media servers held in the cast manager's sessions. The layout picks the
 * page: a detail container means a ServerDetailPage, otherwise a OnePanePage, and selecting or
 * executing a server goes through that page. onStart installs a store listener that moves server
 * lists to the UI thread, starts the repository on the task executor, starts a RefreshThread, and
 * shows the current sessions. onStop stops the page and releases the cast manager.
 */
package net.jaltavia.dmsexplorer.view

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.activity.BaseActivity
import app.cast.RefreshThread
import app.model.Repository
import app.ui.server.OnePanePage
import app.ui.server.ServerDetailPage
import app.ui.server.ServerPage
import app.upnp.ui.ServerAdapter
import cds.Server
import net.jaltavia.dmsexplorer.R
import server.ServerListener

/**
 * The launcher: the media servers found. Selecting one shows its description (in the side pane
 * of a wide screen, else on its own screen); a long click browses its content.
 */
class ServerListActivity : BaseActivity() {
    lateinit var adapter: ServerAdapter
    lateinit var page: ServerPage
    private val repository: Repository get() = Repository.instance

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_server_list)
        // The detail container exists only in the wide layout, so its absence selects the one-pane
        // page.
        page = if (findViewById<View>(R.id.detail_container) != null) ServerDetailPage(this, repository) else OnePanePage(this, repository)
        adapter = ServerAdapter(this, repository.castManager.sessions)
        // This restores the highlight of a server chosen earlier.
        adapter.selectedServer = repository.selection.server
        adapter.clickListener = { view: Any?, server: Any? -> select(view as View, server as Server) }
        adapter.longClickListener = { view: Any?, server: Any? ->
            select(view as View, server as Server)
            page.onExecute(view)
        }
        requireViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
    }

    private fun select(view: View, server: Server) {
        // The server's session is attached, then the row is highlighted, then the page reacts to
        // the selection.
        repository.castManager.attachSession(server)
        adapter.setSelectedServer(server)
        page.onSelect(view)
    }

    override fun onStart() {
        super.onStart()
        val manager = repository.castManager
        // The listener may be called off the main thread, so the adapter is updated only through
        // runOnUiThread.
        manager.mediaCache.store.listener = ServerListener { servers -> runOnUiThread { show(servers) } }
        repository.controlPoint.taskExecutor.execute { repository.start() }
        manager.refreshThread = RefreshThread(manager).also { it.start() }
        page.onStart()
        // Current sessions are shown at once rather than waiting for the first change.
        show(manager.sessions)
    }

    override fun onStop() {
        page.onStop()
        repository.castManager.release()
        super.onStop()
    }

    private fun show(servers: List<*>) {
        // The list is replaced wholesale, so the whole adapter is redrawn.
        adapter.servers.clear()
        adapter.servers.addAll(servers)
        adapter.notifyDataSetChanged()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The string resource id doubles as the menu item id, which onOptionsItemSelected matches.
        menu.add(Menu.NONE, R.string.settings, Menu.NONE, R.string.settings)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.string.settings) {
            startActivity(Intent(this, SettingsActivity::class.java))
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
