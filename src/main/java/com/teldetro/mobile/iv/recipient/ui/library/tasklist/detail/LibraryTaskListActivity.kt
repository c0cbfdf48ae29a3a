/*
 * Shows a library task list's detail screen: onCreate reads a Serializable LibraryTaskList from
 * the "Bundle" extra into data and then adds the detail fragment.
 */
package com.teldetro.mobile.iv.recipient.ui.library.tasklist.detail

import android.os.Bundle
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.data.local.db.room.entity.LibraryTaskList
import com.teldetro.mobile.iv.recipient.ui.base.BaseFragmentActivity
import app.library2.LibraryTaskDetailFragment

class LibraryTaskListActivity : BaseFragmentActivity() {
    /**
     * Assigned in onCreate before the fragment is added; reading it before then throws.
     */
    lateinit var data: LibraryTaskList
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base_fragment)
        data = intent.getSerializableExtra("Bundle") as LibraryTaskList
        addFragment(LibraryTaskDetailFragment())
    }
}
