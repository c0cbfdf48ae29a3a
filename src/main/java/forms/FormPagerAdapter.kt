/*
 * Supplies one ViewPager2 page per FormItem and picks the fragment from the item's field type.
 * TextBox and TextArea share FormItemFragment2; Single, Multiple and Date each have their own
 * fragment. Every fragment receives the full item list plus its own position.
 */
package forms

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.teldetro.mobile.model.FormItem
import com.teldetro.mobile.model.FormVarType
import app.form.DatePickerFragment
import app.form.FormItemFragment
import app.form.FormItemFragment2
import app.form.FormRadioFragment

class FormPagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {
    /**
     * A plain var, so replacing it does not notify the adapter.
     */
    var items: List<FormItem> = emptyList()

    override fun createFragment(position: Int): Fragment {
        val formItem = items[position]
        // A when expression without else must cover every FormVarType value, so a new field type
        // needs a branch here before this compiles.
        return when(formItem.fieldType) {
            FormVarType.TextBox -> FormItemFragment2.newInstance(items, position)
            FormVarType.TextArea -> FormItemFragment2.newInstance(items, position)
            FormVarType.Single -> FormRadioFragment.newInstance(items, position)
            FormVarType.Multiple -> FormItemFragment.newInstance(items, position)
            FormVarType.Date -> DatePickerFragment.newInstance(items, position)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
