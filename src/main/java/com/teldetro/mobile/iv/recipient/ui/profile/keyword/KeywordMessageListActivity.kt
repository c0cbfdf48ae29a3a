/*
 * Shows the base fragment layout with a TelviLiaFragment and exposes the keyword id and name it
 * was launched with as properties.
 */
package com.teldetro.mobile.iv.recipient.ui.profile.keyword

import android.os.Bundle
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.ui.base.BaseFragmentActivity
import app.telvilia.TelviLiaFragment

class KeywordMessageListActivity: BaseFragmentActivity() {

    var keywordId: Long = 0
        private set
    lateinit var keywordName: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_base_fragment)
        // Defaults to 0 when the extra is absent.
        keywordId = intent.getLongExtra("keywordId", 0)
        // With no extra, toString on the null string yields "null".
        keywordName = intent.getStringExtra("keywordName").toString()
        addFragment(TelviLiaFragment())
    }
}
