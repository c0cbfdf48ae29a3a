package com.teldetro.mobile.iv.recipient.util.permission

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Screen without content that PermissionChecker2 starts to ask for the permissions in its
 * "permissions" extra; it closes once the user has answered.
 */
class PermissionActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val permissions = intent.getStringArrayExtra("permissions")
        if (permissions.isNullOrEmpty()) {
            finish()
            return
        }
        if (savedInstanceState == null) {
            requestPermissions(permissions, REQUEST_CODE)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        finish()
    }

    private companion object {
        const val REQUEST_CODE = 7001
    }
}
