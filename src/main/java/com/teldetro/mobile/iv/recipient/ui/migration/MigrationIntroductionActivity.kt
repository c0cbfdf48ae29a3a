package com.teldetro.mobile.iv.recipient.ui.migration

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager2.widget.ViewPager2
import app.databinding.TaskTabsBinding
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.ui.base.BaseActivity
import com.teldetro.mobile.model.EBAppData
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/**
 * Shows the migration intro pages in a ViewPager2 whose content depends on the step reported by
 * MigrationStateViewModel, and closes itself once migration is finished.
 */
class MigrationIntroductionActivity : BaseActivity() {

    private lateinit var mViewModel: MigrationStateViewModel

    companion object {

        /**
         * Migration steps run from 1 to 4, and reaching STEP_FINISHED closes the screen instead of
         * showing pages.
         */
        private const val STEP_FIRST = 1
        private const val STEP_SECOND = 2
        private const val STEP_THIRD = 3
        private const val STEP_FINISHED = 4

        /**
         * These public copies expose the private step constants to code outside this class.
         */
        val stepThird = STEP_THIRD
        val stepFinished = STEP_FINISHED

        val stepFirst = STEP_FIRST

        val stepSecond = STEP_SECOND

        private fun configureTab(tab: TabLayout.Tab, position: Int) {
        }


        /**
         * The activity is finished first, and its binding's root context still starts
         * MigrationSelectOrgActivity, so the intro screen is not kept on the back stack.
         */
        private fun onGetStartedClicked(activity: MigrationIntroductionActivity, binding: TaskTabsBinding, view: View) {

            activity.finish()
            binding.root.context.startActivity(Intent(binding.root.context, MigrationSelectOrgActivity::class.java))
        }

        /**
         * The state must be non-null unless it equals STEP_FINISHED, because it is passed with !!
         * to the adapter.
         */
        private fun onMigrationStateChanged(activity: MigrationIntroductionActivity, binding: TaskTabsBinding, migrationState: Int?) {
            if (migrationState != STEP_FINISHED) {
                binding.viewPager.adapter = MigrationIntroAdapter(activity, migrationState!!)

                // On STEP_THIRD the pager shows its pages without tabs, and the title and tab
                // visibility stay as the layout sets them.
                if (migrationState != STEP_THIRD) {
                    binding.titleText.visibility = View.VISIBLE
                    binding.tabLayout.visibility = View.VISIBLE
                    TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
                        configureTab(tab, position)
                    }.attach()
                    binding.viewPager.registerOnPageChangeCallback(PageChangeListener(binding))
                }

            } else {
                activity.finish()
            }
        }
    }


    // Hides the start button on the last intro page.
    private class PageChangeListener(private val binding: TaskTabsBinding) : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            // STEP_FINISHED - 1 is 3, the zero-based index of the fourth page.
            if (position == STEP_FINISHED - 1) {
                binding.titleText.visibility = View.INVISIBLE
            } else {
                binding.titleText.visibility = View.VISIBLE
            }
        }
    }

    override fun onBackPressed() {
        // Back is ignored while the shared EBAppData.migrationPhase is STEP_THIRD, so the user
        // cannot leave this screen during that step.
        if(EBAppData.migrationPhase!=MigrationIntroductionActivity.STEP_THIRD) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = DataBindingUtil.setContentView<TaskTabsBinding>(this, R.layout.activity_migration_introduction)
        mViewModel =
                ViewModelProviders.of(this).get(MigrationStateViewModel::class.java)
        binding.lifecycleOwner = this

        // The title text acts as the get-started button.
        binding.titleText.setOnClickListener {
            onGetStartedClicked(this, binding, it)
        }
        // The observer is bound to this activity's lifecycle, so state changes only reach the
        // binding while it is active.
        mViewModel.getState().observe(this, Observer {
            onMigrationStateChanged(this, binding, it)
        })
        // Pages are set up only in the state observer, once updateMigrationState supplies a state.
        mViewModel.updateMigrationState()
    }

}
