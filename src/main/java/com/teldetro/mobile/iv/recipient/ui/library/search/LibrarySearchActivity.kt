/*
 * Opens a search screen whose fragment depends on the ListType passed in the launch intent.
 * createIntent wraps the type in a Serializable DataBundle under the "Bundle" extra, and onCreate
 * reads it back to choose between the document search fragment and the task-list search fragment.
 */
package com.teldetro.mobile.iv.recipient.ui.library.search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.ui.base.BaseFragmentActivity
import java.io.Serializable
import library.search.LibraryDocumentSearchFragment
import library.search.LibrarySearchFragment
import library.search.ListType

class LibrarySearchActivity(): BaseFragmentActivity() {

    companion object {
        fun createIntent(context: Context, type: ListType): Intent {
            return Intent(context, LibrarySearchActivity::class.java)
                    .also { it.putExtra("Bundle", DataBundle(type)) }
        }

        class DataBundle(val searchType: ListType): Serializable
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base_fragment)

        // The cast needs the DataBundle that createIntent puts under "Bundle".
        val data = intent.getSerializableExtra("Bundle") as DataBundle
        // Any other ListType adds no fragment, so the layout stays empty.
        when (data.searchType) {
            ListType.DOCUMENT -> addFragment(LibraryDocumentSearchFragment())
            ListType.TASK_LIST -> addFragment(LibrarySearchFragment())
            else -> {}
        }
    }
}
