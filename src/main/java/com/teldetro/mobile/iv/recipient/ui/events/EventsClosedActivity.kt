/*
 * Shows the closed-events screen: onCreate inflates the toolbar container layout through data
 * binding, then setupViews titles the toolbar and puts an EventsListFragment into the content
 * frame.
 */
package com.teldetro.mobile.iv.recipient.ui.events

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import app.crisis.EventsListFragment
import app.databinding.ToolbarContainerBinding
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.ui.base.EBActionBarActivity

class EventsClosedActivity : EBActionBarActivity() {

    lateinit var binding: ToolbarContainerBinding

    fun setupViews() {
        val toolbar = this.binding.toolbar.toolbar
        setupToolbar(toolbar) { resources.getString(R.string.closed_events) }

        // Skipped when the fragment manager has already restored a fragment after recreation, so a
        // second list is never stacked on top of it.
        if (supportFragmentManager.findFragmentById(R.id.fl_content) == null) {
            supportFragmentManager.beginTransaction()
                    .add(R.id.fl_content, EventsListFragment())
                    .commit()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView<ToolbarContainerBinding>(this, R.layout.activity_actionbar_base_fragment)
        binding.let {
            it.lifecycleOwner = this
        }

        setupViews()

    }

}
