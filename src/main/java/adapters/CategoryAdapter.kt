/*
 * Shows categories in an adapter view, with a check box visible on the row whose id equals the
 * selected category's id. The underlying ArrayAdapter is created empty; count and items come from
 * the separately set categories list, which gives zero rows while it is null.
 */
package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import app.databinding.CategoryItemBinding
import com.teldetro.mobile.model.Category

class CategoryAdapter(context: Context) : ArrayAdapter<Any?>(context,
        0) {
    private val inflater by lazy {
        LayoutInflater.from(context)
    }
    private var categories: List<Category>? = null
    private var selectedCategory: Category? = null
    private var holder: ViewHolder? = null

    override fun getItem(position: Int): Category {
        // Throws if called before setCategories has supplied a list.
        return categories!![position]
    }

    /**
     * Neither this nor setSelectedCategory notifies, so rows change only when the view is redrawn
     * for another reason.
     */
    fun setCategories(categories: List<Category>?) {
        this.categories = categories
    }

    fun setSelectedCategory(selectedCategory: Category?) {
        this.selectedCategory = selectedCategory
    }

    override fun getCount(): Int {
        return if (categories != null) categories!!.size else 0
    }

    override fun getView(position: Int, view: View?, parent: ViewGroup): View {
        val convertView: View
        if (view == null) {
            val binding = CategoryItemBinding.inflate(inflater)
            holder = ViewHolder(binding)
            convertView = binding.root
            convertView.tag = holder
        } else {
            holder = view.getTag() as ViewHolder
            convertView = view
        }
        val category = categories?.getOrNull(position)
        holder?.binding?.titleView?.text = category?.name
        // With no category selected this compares null with the row's id, so a row whose id is
        // null gets the check box.
        if (selectedCategory?.id == category?.id) {
            holder?.binding?.checkBox?.visibility = View.VISIBLE
        } else {
            holder?.binding?.checkBox?.visibility = View.GONE
        }
        return convertView
    }

    protected class ViewHolder(val binding: CategoryItemBinding)
}
