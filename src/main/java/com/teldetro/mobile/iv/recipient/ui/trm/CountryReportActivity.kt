/*
 * Shows an HTML country report in a web view above a searchable, name-sorted list of countries,
 * and opens a tapped country's preview in CountryDetailActivity. Data arrives through
 * CountryReportViewModel: observeViewModel subscribes and requests rating colors,
 * applyRatingColors stores them and only then asks for the countries, so each list binding carries
 * the colors. The search watcher sends every trimmed query to filterCountries, and each filtered
 * result replaces the adapter data. onCreate runs setupViews before observeViewModel so the
 * adapter exists before any observer delivers a list to it.
 */
package com.teldetro.mobile.iv.recipient.ui.trm

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.Window
import android.webkit.WebSettings
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.CountryReportBinding
import app.network.AppConfig
import app.network.ServerEnvironments
import com.teldetro.mobile.iv.recipient.data.trm.CountryReport
import com.teldetro.mobile.iv.recipient.data.trm.RatingColors
import com.teldetro.mobile.iv.recipient.ui.base.EBActionBarActivity
import com.teldetro.mobile.model.Account
import java.util.Collections
import java.util.Locale

class CountryReportActivity : EBActionBarActivity() {

    companion object {
        private val TAG = CountryReportActivity::class.java.simpleName
        /**
         * Intent extra whose string is loaded into the web view as the report's HTML content.
         */
        val REPORT_KEY = "country_report"
        val ORG_ID_KEY = "org_id"
        /**
         * Only controls when the clear button appears; filtering runs at every query length.
         */
        val MIN_QUERY_LENGTH = 3
    }

    private lateinit var binding: CountryReportBinding
    private lateinit var viewModel: CountryReportViewModel
    private lateinit var countryAdapter: CountryReportAdapter
    private val countries = ArrayList<CountryReport>()
    /**
     * Set in the item click listener before the preview request and later used as the detail
     * screen's title.
     */
    private var selectedCountry = ""
    /**
     * Replaced by applyRatingColors and passed along with every setData call.
     */
    var ratingColors: ArrayList<RatingColors> = ArrayList()
        private set
    private val searchWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {}
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // For example, "ab " trims to length 2 and hides the button, while "abc" shows it.
            val queryLength = s.toString().trim().length
            if (queryLength >= MIN_QUERY_LENGTH) {
                binding.closeButton.visibility = View.VISIBLE
            }
            else {
                binding.closeButton.visibility = View.GONE
            }
            // An empty query is also passed on, which is how clearing the field refilters the
            // list.
            viewModel.filterCountries(s.toString().trim())
        }
    }


    //--------------- Lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        requestWindowFeature(Window.FEATURE_PROGRESS)
        super.onCreate(savedInstanceState)
        binding = CountryReportBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        val toolbar = binding.appBar.toolbar
        // The toolbar title stays empty on this screen.
        setupToolbar(toolbar) { "" }
        configureWebView()
        setupViews()
        loadReportPage()
        observeViewModel()
    }

    //--------------- Private methods

    private fun updateListVisibility(filtered: List<CountryReport>) {
        if (filtered.isEmpty()) {
            binding.txtNoResult.visibility = View.VISIBLE
            binding.recyclerView.visibility = View.GONE
        } else {
            binding.txtNoResult.visibility = View.GONE
            binding.recyclerView.visibility = View.VISIBLE
        }
    }

    private fun loadReportPage() {
        val url = intent.extras?.getString(REPORT_KEY)
        intent.extras?.getString(ORG_ID_KEY)
        if (url != null) {
            // A missing or non-Region extra falls back to US; every region other than US maps to
            // the EU server environment.
            val region = intent.getSerializableExtra("region") as? Account.Region ?: Account.Region.US
            val serverRegion = if (region == Account.Region.US) ServerEnvironments.Region.US else ServerEnvironments.Region.EU
            // The environment's mobile URL becomes the base, so relative references in the report
            // resolve against that host.
            binding.webView.loadDataWithBaseURL(AppConfig.environmentFor(serverRegion).ebMobileUrl, url, null, null, null)
        }
    }

    private fun setupViews() {
        countryAdapter = CountryReportAdapter()
        // The adapter starts with empty lists until the view model delivers data.
        countryAdapter.setData(countries, ratingColors)
        countryAdapter.setItemClickListener(object : CountryReportAdapter.OnItemClickListener {
            override fun onItemClick(item: CountryReport) {
                selectedCountry = item.countryName
                // selectedCountry must be assigned first because the preview observer reads it
                // when building the intent.
                viewModel.requestCountryPreview(item)
            }
        })
        binding.recyclerView.adapter = countryAdapter
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.searchCountry.addTextChangedListener(searchWatcher)
        binding.closeButton.setOnClickListener { v ->
            binding.searchCountry.setText("")
            binding.closeButton.visibility = View.GONE
        }
    }

    private fun observeViewModel() {
        // ViewModelProvider returns the same instance across configuration changes for this
        // activity.
        viewModel = ViewModelProvider(this).get(CountryReportViewModel::class.java)
        viewModel.ratingColorsLiveData.observe(this, { colors -> applyRatingColors(colors) })
        viewModel.countriesLiveData.observe(this, { list -> onCountriesChanged(list) })
        viewModel.loadingLiveData.observe(this, { isLoading -> updateLoading(isLoading) })
        viewModel.errorLiveData.observe(this, { message -> showError(message) })
        viewModel.filteredCountriesLiveData.observe(this, { filtered ->
            if (filtered != null) {
                // An empty result swaps the list for the no-result message.
                updateListVisibility(filtered)
                // Sorting happens in place on the delivered list before it is handed to the
                // adapter.
                sortByName(filtered as MutableList<CountryReport>)
                countryAdapter.setData(filtered as ArrayList<CountryReport>, ratingColors)
                countryAdapter.notifyDataSetChanged()
            }
        })
        // The posted HTML travels as "country_preview_url", and CountryDetailActivity loads it as
        // page content. selectedCountry was set in the click listener before the request, so it
        // names the tapped item.
        viewModel.previewLiveData.observe(this, { html ->
            if (html != null) {
                val intent = Intent(this, CountryDetailActivity::class.java)
                intent.putExtra("country_preview_url", html)
                intent.putExtra("title", selectedCountry)
                startActivity(intent)
            }
        })
        // Starts the chain: the colors observer calls applyRatingColors, which requests the
        // countries that countriesLiveData later delivers.
        viewModel.loadRatingColors()
    }

    private fun applyRatingColors(colors: List<RatingColors>?) {
        // The delivered value must be a non-null ArrayList, or the cast throws.
        ratingColors = colors as ArrayList<RatingColors>
        // Countries are requested only after colors are stored, so onCountriesChanged binds them
        // with the current colors.
        viewModel.loadCountries()
    }

    private fun onCountriesChanged(list: List<CountryReport>?) {
        if (list != null) {
            // The LiveData's own list object is reordered in place by the sort below.
            val sorted = list as ArrayList<CountryReport>
            sortByName(sorted)
            countryAdapter.setData(sorted, ratingColors)
            countryAdapter.notifyDataSetChanged()
        }
    }

    private fun updateLoading(isLoading: Boolean) {
        if (isLoading) {
            showProgressDialog("")
        } else {
            dismissDialog()
        }
    }

    private fun showError(message: String?) {
        if (message != null) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        }
    }

    private fun configureWebView() {
        val settings = binding.webView.settings
        // JavaScript stays off for the report page, unlike the detail page.
        settings.javaScriptEnabled = false
        settings.builtInZoomControls = true
        settings.setSupportZoom(true)
        settings.domStorageEnabled = true
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
    }

    private fun sortByName(list: MutableList<CountryReport>) {
        // Both names are lowercased before comparing; a plain comparison would put "Zambia" before
        // "albania", since uppercase letters sort first, whereas here "albania" comes first.
        Collections.sort(list, { a, b -> a.countryName.lowercase(Locale.getDefault()).compareTo(b.countryName.lowercase(Locale.getDefault())) })
    }
}
