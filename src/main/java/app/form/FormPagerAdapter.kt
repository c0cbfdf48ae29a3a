/*
 * Gives each form item its own page in a ViewPager2, picking a fragment factory by the item's
 * field type. Every factory receives the whole item list plus the page position, not just the one
 * item.
 */
package app.form

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.formfield.DateFragmentFactory
import app.formfield.MultipleChoiceFragmentFactory
import app.formfield.SingleChoiceFragmentFactory
import app.formfield.TextFieldFragmentFactory
import com.teldetro.mobile.model.FormItem
import com.teldetro.mobile.model.FormVarType

class FormPagerAdapter(
    activity: FragmentActivity
) : FragmentStateAdapter(activity) {

    private var items = emptyList<FormItem>()

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The when has no else branch, so it compiles only while these cases cover every FormVarType.
     * TextBox and TextArea share one factory.
     */
    override fun createFragment(position: Int): Fragment {
        val item = items[position]
        return when (item.fieldType) {
            FormVarType.TextBox -> TextFieldFragmentFactory.newInstance(items, position)
            FormVarType.TextArea -> TextFieldFragmentFactory.newInstance(items, position)
            FormVarType.Single -> SingleChoiceFragmentFactory.newInstance(items, position)
            FormVarType.Multiple -> MultipleChoiceFragmentFactory.newInstance(items, position)
            FormVarType.Date -> DateFragmentFactory.newInstance(items, position)
        }
    }

    /**
     * Does not notify the adapter; callers must refresh it after replacing the items.
     */
    fun setItems(items: List<FormItem>) {
        this.items = items
    }

}
