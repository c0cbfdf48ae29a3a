/*
 * Hosts a MessageDetailFragment in the base fragment layout, and asks the account repository to
 * refresh JWT tokens when no access token is stored.
 */
package com.teldetro.mobile.iv.recipient.ui.message.messagedetail

import app.account.AccountRepository
import android.os.Bundle
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.ui.base.BaseActivity
import app.network.AppConfig

class MessageDetailActivity : BaseActivity() {

    private lateinit var fragment: MessageDetailFragment

    private fun replaceFragment() {
        fragment = MessageDetailFragment()
        supportFragmentManager.beginTransaction().replace(R.id.fl_content, fragment).commit()
    }

    /**
     * Runs after the default back handling, letting the fragment close itself and finish.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        fragment.closeAndFinish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base_fragment)
        replaceFragment()

        // Only an empty access token string triggers the refresh.
        if (AppConfig.getAccessToken().isEmpty()) {
            // refresh token
            AccountRepository.getInstance().refreshJwtTokens()
        }
    }

    companion object {
        @JvmField
        val TAG: String = MessageDetailActivity::class.java.simpleName
    }
}
