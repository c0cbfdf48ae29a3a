/*
 * Binds each survey option to a numbered item_survey row with a selected marker. Binding a
 * selected option also hides the fragment's option list and shows the responded-option view with
 * that option's text.
 */
package com.teldetro.mobile.iv.recipient.ui.message.messagedetail

import android.content.Context
import android.view.View
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.util.ItemListAdapter
import com.teldetro.mobile.iv.recipient.util.ViewHolder
import com.teldetro.mobile.model.SurveyOption

class SurveyOptionAdapter(
    list: List<SurveyOption>,
    val fragment: MessageDetailFragment,
    context: Context,
) : ItemListAdapter<SurveyOption>(context, list, R.layout.item_survey) {

    override fun bindView(holder: ViewHolder, option: SurveyOption) {
        // Numbering is one-based, so the row at position 0 shows "1. ".
        holder.setText(R.id.tv_num, "${holder.position + 1}. ")
        holder.setText(R.id.tv_option, option.text)
        holder.setVisible(R.id.iv_selected, option.isSelected)

        // Unselected options change only their own row, so the list stays visible until a selected
        // option is bound.
        if (option.isSelected) {
            // If selected, hide the survey options and show the responded option
            fragment.binding.contentView.lvSurveyOptions.visibility = View.GONE
            fragment.binding.contentView.layoutHasSelected.visibility = View.VISIBLE
            fragment.binding.contentView.tvOption.text = option.text
        }
    }
}
