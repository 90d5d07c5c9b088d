/*
 * Wide-screen side pane with the same description rows as the detail activity. Its execute button
 * hands off to the hosting ServerListActivity's page, so the fragment works only inside that
 * activity.
 */
package net.jaltavia.dmsexplorer.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.model.Repository
import app.upnp.ui.DescriptionAdapter
import net.jaltavia.dmsexplorer.R

/**
 * The selected server's description in the side pane of a wide screen.
 */
class ServerDetailFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_server_detail, container, false)
        val server = Repository.instance.selection.server
        // With no selected server the list stays empty, but the button is still wired.
        if (server != null) {
            view.requireViewById<RecyclerView>(R.id.recycler_view).adapter =
                DescriptionAdapter(requireContext()).apply { addDevice(requireContext(), server.device) }
        }
        view.requireViewById<Button>(R.id.execute).setOnClickListener {
            (requireActivity() as ServerListActivity).page.onExecute(it)
        }
        return view
    }
}
