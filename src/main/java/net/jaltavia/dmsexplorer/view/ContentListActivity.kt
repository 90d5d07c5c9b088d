package net.jaltavia.dmsexplorer.view

import android.os.Bundle
import app.activity.BaseActivity
import app.model.Repository

/**
 * The content of the selected server.
 */
class ContentListActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = Repository.instance.selection.server?.device?.friendlyName
    }

    companion object {
        const val INIT = 0
    }
}
