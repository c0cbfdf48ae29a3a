package com.teldetro.mobile.iv.recipient.ui.base

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import com.teldetro.mobile.iv.recipient.R
import app.drawable.ProgressFragment

/**
 * Base activity for screens that host their fragments in R.id.fl_content.
 *
 * Back presses are first offered to a [ProgressFragment] in that container: when it does not
 * allow progress, the back stack is popped, or the activity finishes if the back stack is empty.
 */
abstract class BaseFragmentActivity: BaseActivity(){

    private fun popBackOrFinish(){
        with(supportFragmentManager) {
            if(backStackEntryCount > 0) {
                popBackStack()
            } else {
                finish()
            }
        }
    }

    /**
     * The fragment is added rather than replaced, and not put on the back stack, so back does not
     * undo it.
     */
    fun addFragment(fragment: Fragment, @IdRes containerId:Int = R.id.fl_content) {
        supportFragmentManager.beginTransaction().add(containerId, fragment).commit()
    }

    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentById(R.id.fl_content)
        // When the ProgressFragment allows progress, the back press is consumed and nothing
        // happens.
        if(fragment is ProgressFragment){

            if(!fragment.allowsProgress()){
                popBackOrFinish()
            }
        } else {
            super.onBackPressed()
        }
    }
}
