package com.teldetro.mobile.iv.recipient.ui.migration

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import app.databinding.TaskTabsBinding

class MigrationIntroductionPageListener(private val binding: TaskTabsBinding) : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        // Position 3 is the fourth page. INVISIBLE hides the title but keeps its layout space.
        if (position == 3) {
            binding.titleText.visibility = View.INVISIBLE
        } else {
            binding.titleText.visibility = View.VISIBLE
        }
    }
}
