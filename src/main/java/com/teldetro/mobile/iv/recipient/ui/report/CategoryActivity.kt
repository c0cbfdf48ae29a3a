/*
 * Lets the user pick one category from a list passed in the intent and returns it to the caller.
 * The list and the current selection come from the "categorys" and "category" extras, and the
 * adapter marks the current one. Tapping a row returns the chosen category as the result and
 * finishes at once. A missing or empty list shows an empty-state message instead.
 */
package com.teldetro.mobile.iv.recipient.ui.report

import android.content.Intent
import android.os.Bundle
import android.view.View
import adapters.CategoryAdapter
import app.databinding.CategoryBinding
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.ui.base.EBActionBarActivity
import com.teldetro.mobile.model.Category
import com.teldetro.mobile.util.ActionConstants

class CategoryActivity : EBActionBarActivity(), View.OnClickListener {

    private lateinit var binding: CategoryBinding

    private lateinit var adapter: CategoryAdapter
    private var categories: List<Category>? = null
    private var selectedCategory: Category? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CategoryBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        setupToolbar(binding.appBar.toolbar) { getString(R.string.categorys) }
        categories = intent.getParcelableArrayListExtra("categorys")
        selectedCategory = intent.getParcelableExtra("category")
        binding.button.setOnClickListener(this)
        categories = intent.getParcelableArrayListExtra("categorys")
        selectedCategory = intent.getParcelableExtra("category")
        adapter = CategoryAdapter(this)
        adapter.setCategories(categories)
        adapter.setSelectedCategory(selectedCategory)
        binding.listView.adapter = adapter
        // The position indexes categories directly, so the adapter must show the list in the order
        // it was given.
        binding.listView.setOnItemClickListener { parent, view, position, id ->
            selectedCategory = categories?.get(position)
            adapter.setSelectedCategory(selectedCategory)
            adapter.notifyDataSetChanged()
            val intent = Intent()
            intent.putExtra("category", selectedCategory)
            // The caller recognises this result by RESULT_CODE_SELECTED_CATEGORY; leaving with
            // Back sets no result.
            setResult(ActionConstants.RESULT_CODE_SELECTED_CATEGORY, intent)
            finish()
        }
        // Null and empty lists are handled alike: the container with the message is shown and the
        // button is hidden.
        if (categories.isNullOrEmpty()) {
            binding.container.visibility = View.VISIBLE
            binding.headerText.setText(R.string.you_have_no_categories)
            binding.button.visibility = View.GONE
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Only a view with the btn_refresh id hides the empty-state container; other ids are
            // ignored.
            R.id.btn_refresh -> {
                binding.container.visibility = View.GONE
            }
        }
    }
}
