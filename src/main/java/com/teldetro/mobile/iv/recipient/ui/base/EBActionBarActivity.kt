/*
 * Base for screens with a toolbar. setupToolbar installs it with a back arrow and stores a title
 * lambda, the title is recomputed on each onPrepareOptionsMenu, and the home button acts as back.
 */
package com.teldetro.mobile.iv.recipient.ui.base

import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.teldetro.mobile.iv.recipient.R

abstract class EBActionBarActivity : BaseActivity() {

    /**
     * A lambda, so the title shows state at menu preparation rather than at setup.
     */
    private var titleFun: (() -> String)? = null

    private fun setToolbarTitle() {
        titleFun?.let { supportActionBar?.setTitle(it()) }
    }

    /**
     * Until this is called titleFun stays null and the title is left unchanged.
     */
    fun setupToolbar(toolbar: Toolbar, titleFun: () -> String){
        this.titleFun = titleFun
        setSupportActionBar(toolbar)
        supportActionBar?.let{
            it.setDisplayHomeAsUpEnabled(true)
            it.setHomeActionContentDescription(R.string.back)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow goes through onBackPressed, so subclass back handling applies to it too.
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        setToolbarTitle()
        return super.onPrepareOptionsMenu(menu)
    }

    companion object {
        private val CLASS_TAG = EBActionBarActivity::class.java.simpleName
    }
}
