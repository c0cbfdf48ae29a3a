/*
 * RecyclerView adapter for a country list grouped by first sort letter, with a header on the first
 * row of each letter group and a click callback on every row. Binding reads the country at the
 * holder's layout position, compares section codes to decide on the header, and wires the row
 * click to the registered listener. The list is replaced as a whole through setCountries, which
 * redraws everything.
 */
package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SectionIndexer
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemCountryBinding
import com.teldetro.mobile.model.Country
import java.util.Locale

class CountryAdapter(private val context: Context, countries: List<Country>) : RecyclerView.Adapter<CountryAdapter.CountryViewHolder>(), SectionIndexer {

    private var countries: List<Country>

    private var listener: OnItemClickListener? = null

    override fun onBindViewHolder(holder: CountryViewHolder, position: Int) {
        val layoutPosition = holder.layoutPosition
        val country = countries[layoutPosition]
        val section = getSectionForPosition(position)
        if (position == getPositionForSection(section)) {
            (holder.binding.countryName)!!.visibility = View.VISIBLE
            (holder.binding.countryName)!!.text = country.sortLetters
        } else {
            (holder.binding.countryName)!!.visibility = View.GONE
        }
        (holder.binding.rootLayout)!!.setOnClickListener { v ->
            if (listener != null) {
                // Passes the position captured at bind time, together with the clicked view and
                // that row's country.
                listener!!.onItemClick(v, position, country)
            }
        }
        (holder.binding.dialCode)!!.text = country.name
        (holder.binding.countryCode)!!.text = country.dialCode
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CountryViewHolder {
        val binding = ItemCountryBinding.inflate(
                LayoutInflater.from(context), parent, false)
        return CountryViewHolder(binding)
    }

    fun setCountries(countries: List<Country>?) {
        this.countries = countries ?: emptyList()
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        this.listener = listener
    }

    override fun getItemCount(): Int {
        return countries.size
    }

    override fun getSections(): Array<Any?> {
        return arrayOfNulls(0)
    }

    override fun getPositionForSection(section: Int): Int {
        for (i in 0 until itemCount) {
            val sortStr = countries[i].sortLetters
            val firstChar = sortStr.uppercase(Locale.getDefault())[0]
            if (firstChar.code == section) {
                return i
            }
        }
        return -1
    }

    override fun getSectionForPosition(position: Int): Int {
        // Unlike getPositionForSection, this does not uppercase, so a row whose sort letter starts
        // lowercase yields a code no row matches, gets -1 back, and its header stays hidden.
        return countries[position].sortLetters[0].code
    }

    interface OnItemClickListener {
        fun onItemClick(view: View?, position: Int, bean: Country?)
    }

    class CountryViewHolder(val binding: ItemCountryBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Runs after the property declarations and gives countries its first value from the
     * constructor argument.
     */
    init {
        this.countries = countries
    }
}
