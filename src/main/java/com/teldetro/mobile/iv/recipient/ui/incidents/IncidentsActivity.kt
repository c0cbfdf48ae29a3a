/*
 * Hosts the incidents tab screen, inflating the shared base fragment layout and adding a new
 * IncidentsTabFragment each time onCreate runs.
 */
package com.teldetro.mobile.iv.recipient.ui.incidents

import android.os.Bundle
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.ui.base.BaseFragmentActivity
import app.incident.ui.IncidentsTabFragment

class IncidentsActivity : BaseFragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base_fragment)
        addFragment(IncidentsTabFragment())
    }
}
