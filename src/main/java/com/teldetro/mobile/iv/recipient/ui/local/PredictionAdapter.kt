/*
 * Shows place predictions as list rows using the item_search_location layout. Each row's primary
 * and secondary text views are filled from one PlacePrediction when the base adapter asks for the
 * row to be bound.
 */
package com.teldetro.mobile.iv.recipient.ui.local

import android.content.Context
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.util.ItemListAdapter
import com.teldetro.mobile.iv.recipient.util.ViewHolder
import com.teldetro.mobile.model.PlacePrediction

internal class PredictionAdapter(context: Context, list: ArrayList<PlacePrediction>)
    : ItemListAdapter<PlacePrediction>(context, list, R.layout.item_search_location) {

    /**
     * Both texts are set on every bind, so a recycled row never keeps text from an earlier
     * prediction.
     */
    override fun bindView(holder: ViewHolder, place: PlacePrediction) {
        holder.setText(R.id.tv_primary_text, place.primaryText)
        holder.setText(R.id.tv_secondary_text, place.secondaryText)
    }
}
