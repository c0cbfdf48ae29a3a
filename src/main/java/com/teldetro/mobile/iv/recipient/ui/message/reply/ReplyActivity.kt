/*
 * Hosts a ReplyFragment in the base fragment layout, adding it only on first creation.
 */
package com.teldetro.mobile.iv.recipient.ui.message.reply

import android.os.Bundle
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.ui.base.BaseActivity
import app.reply.ReplyFragment

class ReplyActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base_fragment)
        // On recreation the fragment manager restores the earlier fragment, so adding another
        // would duplicate it.
        if (savedInstanceState != null) return
        val fragment = ReplyFragment()
        supportFragmentManager.beginTransaction().add(R.id.fl_content, fragment).commit()
    }
}
