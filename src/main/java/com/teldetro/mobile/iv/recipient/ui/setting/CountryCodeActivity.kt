/*
 * Lets the user pick a country from a searchable, letter-indexed list and hands the choice back.
 * onCreate loads the sorted list once into allCountriesList. Each change in the search box
 * rebuilds a filtered list from it and gives that to the adapter. Tapping a row posts a
 * SafetySettingEvent on the default EventBus, returns the country as a RESULT_OK result, then
 * closes the screen.
 */
package com.teldetro.mobile.iv.recipient.ui.setting

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import adapters.CountryAdapter
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.domain.SafetySettingEvent
import com.teldetro.mobile.iv.recipient.ui.base.EBActionBarActivity
import com.teldetro.mobile.iv.recipient.util.PinyinHelper
import com.teldetro.mobile.model.Country
import com.teldetro.mobile.widget.SideBar
import country.data.CountryLoader
import app.databinding.CountryCodeBinding
import org.greenrobot.eventbus.EventBus

class CountryCodeActivity : EBActionBarActivity() {

    private lateinit var binding: CountryCodeBinding
    private lateinit var countryAdapter: CountryAdapter
    /**
     * Never narrowed: every search filters from this full list, so clearing the box brings back
     * every country.
     */
    private lateinit var allCountriesList: List<Country>
    private val spellingHelper = PinyinHelper.getInstance()

    /**
     * Read from the "request_key" extra, 0 when absent, and sent back in each SafetySettingEvent
     * posted on a pick.
     */
    var requestKey: Int = 0
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CountryCodeBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)

        requestKey = intent.getIntExtra("request_key", 0)
        setupToolbar(binding.appBar.toolbar) { getString(R.string.country_region) }

        allCountriesList = CountryLoader.loadSortedCountries(this)
        countryAdapter = CountryAdapter(this, allCountriesList)
        binding.countryList.adapter = countryAdapter

        binding.searchEdit.addTextChangedListener(searchWatcher)
        countryAdapter.setOnItemClickListener(object : CountryAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, position: Int, country: Country?) {
                EventBus.getDefault()
                    .post(SafetySettingEvent(requestKey, country))
                val intent = Intent()
                intent.putExtra("country", country)
                setResult(RESULT_OK, intent)
                finish()
            }
        })
        binding.sideBar.setTextView(binding.letterText)
        binding.sideBar.setOnTouchingLetterChangedListener(object :
            SideBar.OnTouchingLetterChangedListener {
            override fun onLetterChanged(letter: String) {
                // Only the letter's first character is used, and its char code is the section, so
                // "B" gives 66; -1 from the adapter means no country falls in that section, and
                // the list does not scroll.
                val section = letter[0]
                val position = countryAdapter.getPositionForSection(section.code)
                if (position != -1) {
                    binding.countryList.scrollToPosition(position)
                }
            }
        })
    }

    override fun onResume() {
        // The inherited flag is cleared before the base onResume runs.
        isCheckEmergencyCall = false
        super.onResume()
    }

    /**
     * A country matches when the query occurs anywhere in its name, ignoring case, or failing that
     * in the name's spelling from spellingHelper. With a non-empty query, countries with null or
     * empty names never match.
     */
    private fun filterCountries(text: String) {
        // An empty query gives a fresh copy of the whole list, not the adapter's current list.
        val filteredList: MutableList<Country> = if (TextUtils.isEmpty(text)) {
            allCountriesList.toMutableList()
        } else {
            val listCopy = ArrayList<Country>()
            for (country in allCountriesList) {
                val name = country.name
                if (!TextUtils.isEmpty(name)) {
                    if (name!!.indexOf(text, 0, true) != -1) {
                        listCopy.add(country)
                    } else {
                        val pinyin: String = spellingHelper.getSpelling(name)
                        if (pinyin.indexOf(text, 0, true) != -1) {
                            listCopy.add(country)
                        }
                    }
                }
            }
            listCopy
        }

        countryAdapter.setCountries(filteredList)
        // letterText is shown only while nothing matches, and hidden again once something does.
        setEmptyViewVisible(filteredList.isEmpty())
    }

    private fun setEmptyViewVisible(isVisible: Boolean) {
        binding.letterText.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    private val searchWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        // Filtering runs on every edit, not when editing ends.
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            filterCountries(s.toString())
        }

        override fun afterTextChanged(s: Editable) {}
    }

    companion object
}
