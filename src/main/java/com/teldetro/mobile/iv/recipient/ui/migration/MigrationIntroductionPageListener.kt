package com.teldetro.mobile.iv.recipient.ui.migration

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import databinding.MigrationIntroductionBinding

class MigrationIntroductionPageListener(private val binding: MigrationIntroductionBinding) : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        // Position 3 is the fourth page. INVISIBLE hides binding.a but keeps its layout space.
        if (position == 3) {
            binding.a.visibility = View.INVISIBLE
        } else {
            binding.a.visibility = View.VISIBLE
        }
    }
}
