/*
 * Hosts a ChatDetailsFragment for one conversation. Launcher.start packs the account, conversation
 * ID, name and token into the intent and starts this screen for a result under request code 7331.
 * onCreate then hands those same extras to the fragment.
 */
package com.teldetro.mobile.incidentchatmodule.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import res.ColorResources
import app.res.LayoutIds
import app.res.ViewIds
import com.teldetro.mobile.util.ScreenUtil

class ChatDetailsActivity : AppCompatActivity() {
    companion object Launcher {
        /**
         * Takes an Activity rather than any Context because only an Activity can start another one
         * for a result; ChatActivity's onActivityResult matches this request code.
         */
        fun start(
            context: Activity,
            accountId: String,
            conversationId: String,
            chatName: String,
            jwtToken: String
        ) {
            val intent = Intent(context, ChatDetailsActivity::class.java).apply {
                putExtra("ACCOUNT_ID", accountId)
                putExtra("CONVERSATION_ID", conversationId)
                putExtra("NAME", chatName)
                putExtra("JWT_TOKEN", jwtToken)
            }
            context.startActivityForResult(intent, 7331)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenUtil.setSystemBarColor(this, ColorResources.app_bar_bg)
        setContentView(LayoutIds.activity_chat_details)
        // Extras absent from the intent reach the fragment as null.
        val accountId = intent.getStringExtra("ACCOUNT_ID")
        val conversationId = intent.getStringExtra("CONVERSATION_ID")
        val name = intent.getStringExtra("NAME")
        val jwt = intent.getStringExtra("JWT_TOKEN")
        val detailsFragment =
            ChatDetailsFragment.newInstance(accountId, conversationId, name, jwt)

        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(ViewIds.chat_details_container, detailsFragment)
        transaction.commit()
    }
}
