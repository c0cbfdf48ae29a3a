/*
 * Hosts a FeedFragment in the shared base fragment layout. replace swaps out anything already in
 * fl_content, and this activity passes the fragment no arguments.
 */
package com.teldetro.mobile.iv.recipient.ui.local.feeddetail

import android.os.Bundle
import app.contact.viewmodel.FeedFragment
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.ui.base.BaseActivity

/**
 * Feed detail activity.
 */
class FeedDetailActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base_fragment)
        val fragment = FeedFragment()
        supportFragmentManager.beginTransaction()
            .replace(R.id.fl_content, fragment)
            .commit()
    }

    companion object {
    }
}
