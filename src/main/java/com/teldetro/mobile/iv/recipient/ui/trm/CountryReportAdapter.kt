package com.teldetro.mobile.iv.recipient.ui.trm

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.databinding.CountryReportBinding2
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.data.trm.CountryReport
import com.teldetro.mobile.iv.recipient.data.trm.RatingColors

/**
 * Rows need setData for content; setItemClickListener must run before any row is clicked, since
 * the listener is lateinit.
 */
class CountryReportAdapter : RecyclerView.Adapter<CountryReportAdapter.CountryViewHolder>() {
    private var countries: List<CountryReport> = emptyList()
    private var ratingColors: List<RatingColors> = emptyList()
    private lateinit var itemClickListener: OnItemClickListener

    inner class CountryViewHolder(
        val binding: CountryReportBinding2,
    ) : RecyclerView.ViewHolder(binding.root)

    // ---------------------------------------------------------------------
    // RecyclerView core methods
    // ---------------------------------------------------------------------

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CountryViewHolder {
        /**
         * attachToParent is false because RecyclerView attaches rows itself; parent is passed only
         * so the row's layout params are resolved.
         */
        val binding = CountryReportBinding2.inflate(
            LayoutInflater.from(parent.context), // 1st: LayoutInflater
            parent,                              // 2nd: ViewGroup
            false                                // 3rd: attachToParent
        )
        return CountryViewHolder(binding)
    }

    override fun getItemCount(): Int = countries.size

    override fun onBindViewHolder(holder: CountryViewHolder, position: Int) {
        val country = countries[position]

        holder.binding.apply {
            valueText.text = country.rating
            // country.rating must hold an integer string, because toInt() throws on anything else.
            applyRatingStyle(
                valueText,
                root.context,
                country.rating.toInt()
            )
            labelText.text = country.countryName

            // -----------------------------------------------------------------
            // Flag icon handling
            // -----------------------------------------------------------------
            val context = root.context
            val countryCode = country.countryCode.lowercase()

            // Android resource names must be valid Java identifiers and "do" is a reserved word,
            // so that flag's drawable is named do_res.
            val finalCountryCode = if (countryCode == "do") "${countryCode}_res" else countryCode

            // Returns 0 when no drawable has this name. With the "@drawable/" prefix, the type
            // comes from the name, so defType is null.
            val resId = context.resources.getIdentifier(
                "@drawable/$finalCountryCode",
                null,
                context.packageName
            )

            // getDrawable with id 0 throws. Clearing the icon also stops a recycled row from
            // keeping the previous country's flag.
            try {
                iconView.setImageDrawable(ContextCompat.getDrawable(context, resId))
            } catch (e: Exception) {
                iconView.setImageDrawable(null)
            }

            // Set on every bind so a recycled container reports its current country, not the one
            // it showed before.
            container.setOnClickListener { view -> handleItemClick(country, view) }
        }
    }

    // ---------------------------------------------------------------------
    // Helper methods
    // ---------------------------------------------------------------------

    /**
     * Forwards a click on a country row to the registered listener.
     * @param country: data object of the country report.
     * @param view: view item of the rating.
     */
    private fun handleItemClick(country: CountryReport, view: View) {
        itemClickListener.onItemClick(country)
    }

    /**
     * Applies rating specific styles (background + text colors) to the given [TextView].
     * @param valueTextView: textView that needs the customized styling.
     * @param context: context used to resolve colours and drawables.
     * @param rating: rate that needs the styling to be applied.
     */
    private fun applyRatingStyle(
        valueTextView: TextView,
        context: Context,
        rating: Int
    ) {
        // ---- 1. Find matching rating-colour pair -------------------------
        val colorPair = ratingColors.firstOrNull { it.rating.toInt() == rating }

        if (colorPair != null) {
            // parseColor takes "#RRGGBB" or "#AARRGGBB" and throws on any other format.
            val textColor = Color.parseColor(colorPair.textColorLightTheme)

            // ---- 2. Text colour -------------------------------
            valueTextView.setTextColor(textColor)

            // ---- 3. Background (shape drawable) ---------------
            valueTextView.background = ContextCompat.getDrawable(
                context,
                R.drawable.trm_country_rating_white // recoloured below
            )

            // ---- 4. Update the solid colour inside the shape (if it is a GradientDrawable)
            val gradient = valueTextView.background?.mutate() as? GradientDrawable
            // If the drawable is not a GradientDrawable, the shape keeps its own built-in colour.
            gradient?.setColor(Color.parseColor(colorPair.colorLightTheme))
        } else {
            // ---- 5. Fallback / default style --------------------------------
            valueTextView.setTextColor(
                ContextCompat.getColor(context, R.color.country_rating_text_black)
            )
            valueTextView.background = ContextCompat.getDrawable(
                context, R.drawable.trm_country_rating_white_black
            )
        }
    }

    // ---------------------------------------------------------------------
    // Public API
    // ---------------------------------------------------------------------

    /** Replaces the shown countries and the rating colours. */
    fun setData(
        countries: List<CountryReport>,
        ratingColors: List<RatingColors>
    ) {
        this.countries = countries
        this.ratingColors = ratingColors
        // Every row is rebound because a new colour list can restyle rows even when the countries
        // are unchanged.
        notifyDataSetChanged()
    }

    fun setItemClickListener(listener: OnItemClickListener) {
        this.itemClickListener = listener
    }

    interface OnItemClickListener {
        fun onItemClick(countryReport: CountryReport)
    }
}
