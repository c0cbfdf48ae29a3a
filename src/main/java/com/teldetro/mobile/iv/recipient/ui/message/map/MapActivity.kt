/*
 * Shows a MapFragment in the base fragment layout, forwarding the launching intent's extras to it
 * as its arguments.
 */
package com.teldetro.mobile.iv.recipient.ui.message.map

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.ui.base.BaseActivity
import app.databinding.BaseFragmentBinding
import app.map.MapFragment

class MapActivity : BaseActivity() {

    private lateinit var binding: BaseFragmentBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = BaseFragmentBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)

        val fragment: Fragment = MapFragment()
        fragment.arguments = intent.extras

        // Adds the fragment only on first creation, because after recreation the fragment manager
        // restores the one it already holds, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager
                .beginTransaction()
                .add(R.id.fl_content, fragment)
                .commit()
        }
    }

    companion object
}
