/*
 * A screen that lists text items from TextItemListViewModel under the same toolbar title as the
 * exposure test screen. Every emission of itemsSubject replaces the adapter's items, and the
 * subscription is disposed in onDestroy.
 */
package com.teldetro.mobile.iv.recipient.ui.setting

import io.reactivex.rxjava3.disposables.CompositeDisposable
import android.os.Bundle
import androidx.lifecycle.ViewModelProviders
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.ui.base.EBActionBarActivity
import app.databinding.DorveVexKeysBinding
import app.chat.contacts.TextItemAdapter
import app.chat.contacts.TextItemListViewModel
import io.reactivex.rxjava3.kotlin.addTo

class DorveVexKeysActivity : EBActionBarActivity() {

    private lateinit var binding: DorveVexKeysBinding
    private lateinit var viewModel: TextItemListViewModel
    private lateinit var adapter: TextItemAdapter
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel = ViewModelProviders.of(this).get(TextItemListViewModel::class.java)
        binding = DorveVexKeysBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        binding.appBarBinding.toolbar.let {
            setupToolbar(it, { getString(R.string.contact_tracing_infected_keys_title) })
        }

        adapter = TextItemAdapter()
        binding.keysList.adapter = adapter

        val itemsSubscription = viewModel.itemsSubject
                .subscribe({
                    adapter.updateItems(it)
                }, {
                    it.printStackTrace()
                })
        itemsSubscription.addTo(this.disposables)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing ends the itemsSubject subscription so it no longer updates this activity's
        // adapter.
        disposables.dispose()
    }
}
