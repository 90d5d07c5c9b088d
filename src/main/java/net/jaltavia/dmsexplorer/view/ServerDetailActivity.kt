/*
 * Narrow-screen detail of the selected server: its description rows, plus a button that opens its
 * content list and reports the choice to analytics. When the window has an enter transition, the
 * toolbar background is revealed by a RevealTransitionListener; otherwise it is shown at once.
 */
package net.jaltavia.dmsexplorer.view

import android.os.Bundle
import android.view.View
import analytics.dlna.ContentAnalytics
import app.activity.BaseActivity
import app.databinding.ServerDetailBinding
import app.intent.IntentFactory
import app.model.Repository
import app.ui.server.RevealTransitionListener
import app.upnp.ui.DescriptionAdapter

/**
 * The selected server's description on a narrow screen; its toolbar background is revealed once
 * the enter transition ends.
 */
class ServerDetailActivity : BaseActivity() {
    lateinit var binding: ServerDetailBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ServerDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val server = Repository.instance.selection.server
        // Here the layout is already set when the screen closes for lack of a server.
        if (server == null) {
            finish()
            return
        }
        binding.toolbar.title = server.device.friendlyName
        binding.recyclerView.adapter = DescriptionAdapter(this).apply { addDevice(this@ServerDetailActivity, server.device) }
        binding.execute.setOnClickListener {
            startActivity(IntentFactory.makeContentListIntent(this))
            ContentAnalytics.reportSelectServer()
        }
        val transition = window.enterTransition
        if (transition != null) {
            transition.addListener(RevealTransitionListener(1, this))
        } else {
            // With no enter transition there is no end event to wait for, so the background is
            // shown immediately.
            binding.toolbarBackground.visibility = View.VISIBLE
        }
    }
}
