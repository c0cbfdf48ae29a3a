/*
 * Drives the migration introduction pager, with content that depends on the mode passed in and on
 * EBAppData.migrationPhase. In stepThird mode it shows one mixed-information page. In any other
 * mode it shows three introduction pages followed by one final page. getItemViewType maps each
 * position to a view type, onCreateViewHolder inflates the matching binding, and onBindViewHolder
 * hands the position, or nothing, to the holder. The final and mixed pages both leave the
 * activity, either through the remind-later dialog or by opening MigrationSelectOrgActivity. In
 * phase 3 the remind-later choice is hidden.
 */
package com.teldetro.mobile.iv.recipient.ui.migration

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemMigrateBinding
import app.databinding.ItemMigrateMixBinding
import app.databinding.ItemMigrationIntroductionBinding
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.model.EBAppData

/**
 * The activity is kept so that holders can finish it and use it as the dialog context. mode is
 * compared against the MigrationIntroductionActivity step constants.
 */
class MigrationIntroAdapter(private val activity: FragmentActivity, val mode: Int) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * stepThird gives one page. Every other mode, including stepSecond, gives four, so positions
     * run from 0 to 3.
     */
    override fun getItemCount(): Int = if (mode == MigrationIntroductionActivity.stepThird) 1 else 4

    /**
     * Positions 0 to 2 get type 1 and position 3 gets type 2; for example, mode stepFirst at
     * position 3 gives 2. In stepThird mode the single position 0 gives 3. These numbers must
     * match the when in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return if (mode == MigrationIntroductionActivity.stepThird) {
            3
        } else if (position <= 2) 1 else 2
    }

    /**
     * Only IntroViewHolder needs the position, because it indexes its three-entry lists with it.
     * The other two holders read everything from mode and migrationPhase.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is IntroViewHolder)
            holder.bind(position)
        else if (holder is MigrationIntroAdapter.FinalIntroViewHolder)
            holder.bind()
        else if (holder is MigrationIntroAdapter.MixInfoViewHolder) {
            holder.bind()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            1 -> {
                val binding = ItemMigrationIntroductionBinding.inflate(layoutInflater, parent, false)
                IntroViewHolder(binding)
            }
            3 -> {
                val binding = ItemMigrateMixBinding.inflate(layoutInflater, parent, false)
                MixInfoViewHolder(binding, activity)
            }
            else -> {
                val binding = ItemMigrateBinding.inflate(layoutInflater, parent, false)
                FinalIntroViewHolder(binding, activity)
            }
        }
    }

    inner class IntroViewHolder(private val binding: ItemMigrationIntroductionBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * The four lists are parallel and indexed by adapter position. Each must keep exactly
         * three entries to cover positions 0 to 2.
         */
        private val textIds = arrayListOf(R.string.migration_intro_1, R.string.migration_intro_2, R.string.migration_intro_3)
        private val publicTextIds = arrayListOf(R.string.migration_public_intro_1, R.string.migration_public_intro_2, R.string.migration_public_intro_3)
        private val imageIds = arrayListOf(R.drawable.img_migration_1, R.drawable.img_migration_2, R.drawable.img_migration_3)
        private val publicImageIds = arrayListOf(R.drawable.img_migration_intro_public_1, R.drawable.img_migration_intro_public_2, R.drawable.img_migration_intro_public_3)

        fun bind(position: Int) {
            // stepFirst selects the private-organization text and image. Any other mode, such as
            // stepSecond, selects the public ones.
            binding.messageText.setText(if (mode == MigrationIntroductionActivity.stepFirst) textIds[position] else publicTextIds[position])
            binding.image.setImageResource(if (mode == MigrationIntroductionActivity.stepFirst) imageIds[position] else publicImageIds[position])
        }
    }


    inner class FinalIntroViewHolder(private val binding: ItemMigrateBinding, private val activity: FragmentActivity) : RecyclerView.ViewHolder(binding.root) {
        fun bind() {
            binding.firstText.setText(if (mode == MigrationIntroductionActivity.stepFirst) R.string.migration_title_2 else R.string.public_safety_app)
            binding.iconImage.setImageResource(if (mode == MigrationIntroductionActivity.stepFirst) R.drawable.img_migration_4 else R.drawable.img_migration_intro_public_4)
            // Phase 3 swaps in the forced wording, and the next statement hides secondText so the
            // user cannot postpone.
            binding.statusText.setText(if (EBAppData.migrationPhase == 3) {
                if (mode == MigrationIntroductionActivity.stepFirst) R.string.migration_intro_4_force else R.string.migration_public_intro_4_force
                } else {
                    if (mode == MigrationIntroductionActivity.stepFirst) R.string.migration_intro_4 else R.string.migration_public_intro_4
                })
            binding.secondText.visibility = if(EBAppData.migrationPhase == 3) View.GONE else View.VISIBLE
            // secondText offers to postpone through the dialog, while thirdText below moves on to
            // organization selection.
            binding.secondText.setOnClickListener {
                showRemindLaterDialog(activity)
            }
            binding.thirdText.setOnClickListener {
                // The intro screen is finished before organization selection starts, so going back
                // from there does not return here.
                activity.finish()
                binding.root.context.startActivity(Intent(binding.root.context, MigrationSelectOrgActivity::class.java))
            }
        }

        /**
         * The dialog is cancelable and has only a positive button. Confirming finishes the
         * activity, while dismissing leaves the user on the final page.
         */
        private fun showRemindLaterDialog(activity: FragmentActivity) {
            AlertDialog.Builder(activity)
                    .setCancelable(true)
                    .setTitle(R.string.migration_remind_later_dialog_title)
                    .setMessage(R.string.migration_remind_later_dialog)
                    .setPositiveButton(R.string.migration_remind_later_dialog_yes) { dialogInterface: DialogInterface, _: Int ->
                        activity.finish()
                    }
                    .show()
        }
    }




    inner class MixInfoViewHolder(private val binding: ItemMigrateMixBinding, private val activity: FragmentActivity) : RecyclerView.ViewHolder(binding.root) {
        fun bind() {
            // This follows the same phase-3 rule as the final page: forced text and no cancel
            // button.
            binding.introTv.setText(if (EBAppData.migrationPhase == 3) R.string.migration_mix_info_force else R.string.migration_mix_info)
            binding.btnCancel.visibility  = if(EBAppData.migrationPhase == 3) View.GONE else View.VISIBLE
            binding.btnCancel.setOnClickListener {
                showRemindLaterDialog(activity)
            }
            binding.btnOk.setOnClickListener {
                activity.finish()
                binding.root.context.startActivity(Intent(binding.root.context, MigrationSelectOrgActivity::class.java))
            }

        }

        /**
         * Behaves the same as the remind-later dialog in FinalIntroViewHolder.
         */
        private fun showRemindLaterDialog(activity: FragmentActivity) {
            AlertDialog.Builder(activity)
                    .setCancelable(true)
                    .setTitle(R.string.migration_remind_later_dialog_title)
                    .setMessage(R.string.migration_remind_later_dialog)
                    .setPositiveButton(R.string.migration_remind_later_dialog_yes) { dialogInterface: DialogInterface, _: Int ->
                        activity.finish()
                    }
                    .show()
        }
    }
}
