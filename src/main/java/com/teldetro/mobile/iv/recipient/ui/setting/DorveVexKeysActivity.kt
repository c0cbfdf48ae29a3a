package com.teldetro.mobile.iv.recipient.ui.setting

import io.reactivex.rxjava3.disposables.CompositeDisposable
import android.os.Bundle
import androidx.lifecycle.ViewModelProviders
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.ui.base.EBActionBarActivity
import app.databinding.DorveVexKeysBinding
import app.chat.contacts.ItemListViewModel
import app.chat.contacts.SimpleTextAdapter

class DorveVexKeysActivity : EBActionBarActivity() {

    private lateinit var binding: DorveVexKeysBinding
    private lateinit var viewModel: ItemListViewModel
    private lateinit var adapter: SimpleTextAdapter
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel = ViewModelProviders.of(this).get(ItemListViewModel::class.java)
        binding = DorveVexKeysBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        binding.appBarBinding.appBar.let {
            setupToolbar(it, { getString(R.string.contact_tracing_infected_keys_title) })
        }

        adapter = SimpleTextAdapter()
        binding.keysList.adapter = adapter

        // This local name shadows the field, so the field is reached through this.disposables.
        val disposables = viewModel.getItems()
                .subscribe({
                    adapter.setItems(it)
                }, {
                    // Errors are only printed, so the list keeps whatever items it last showed.
                    it.printStackTrace()
                })
        disposables.a(this.disposables)
    }

    override fun onDestroy() {
        super.onDestroy()
        // This releases the items subscription so no updates reach the adapter after destruction.
        disposables.d()
    }
}
