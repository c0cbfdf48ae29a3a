/*
 * Shows forms in a RecyclerView, adding one footer row at the end while another page is loading.
 * The caller passes data in through setForms, setLoadingMore and setFooterVisible, and each of
 * these stores its input and redraws the whole list. Both the row count and the view type read
 * loadingMore, so the footer exists only while that flag is set and the list is not empty. Tapping
 * a form row opens it in WebViewUI, but only when the device is connected.
 */
package app.submissions

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.crisis.CrisisEventAdapter
import app.databinding.EventFootItemBinding
import app.databinding.FormItemBinding
import com.teldetro.mobile.iv.recipient.data.remote.model.Form
import com.teldetro.mobile.iv.recipient.ui.setting.WebViewUI
import com.teldetro.mobile.iv.recipient.util.ConnectivityUtil

class FormsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Type 0 marks form rows and type 1 marks the footer; onCreateViewHolder and onBindViewHolder
     * branch on these same values.
     */
    private var formViewType = 0x0
    private val footerViewType = 1

    private var footerVisible = false
    private var loadingMore = false
    private val forms = arrayListOf<Form>()

    val isLoadingMore: Boolean
        get() = loadingMore

    fun setLoadingMore(isLoading: Boolean) {
        loadingMore = isLoading
        notifyDataSetChanged()
    }

    /**
     * Copies the given list, so later changes to the caller's list do not show until setForms is
     * called again.
     */
    fun setForms(forms: List<Form>) {
        this.forms.clear()
        this.forms.addAll(forms)
        notifyDataSetChanged()
    }

    fun setFooterVisible(visible: Boolean) {
        footerVisible = visible
        notifyDataSetChanged()
    }

    // One extra row for the footer while more pages are loading
    override fun getItemCount(): Int {
        return if (loadingMore && forms.size > 0) forms.size + 1 else forms.size
    }

    override fun getItemViewType(position: Int): Int {
        // Example: with 10 forms and loadingMore set, itemCount is 11 and only position 10 is a
        // footer; with loadingMore clear, every position is a form.
        return if (!loadingMore || position != itemCount - 1) formViewType else footerViewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Footer rows reuse CrisisEventAdapter's footer holder, which gets footerVisible rather
        // than any form data.
        if (holder.itemViewType == formViewType) {
            (holder as FormViewHolder).bind(forms[position])
        } else {
            (holder as CrisisEventAdapter.FooterViewHolder).bindFooter(footerVisible)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        if (viewType == formViewType) {
            val binding = FormItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent, false
            )
            holder = FormViewHolder(binding)
        } else {
            val binding = EventFootItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent, false
            )
            holder = CrisisEventAdapter.FooterViewHolder(binding)
        }

        return holder
    }


    class FormViewHolder(private val binding: FormItemBinding) :
            RecyclerView.ViewHolder(binding.root) {

        fun bind(item: Form) {
            binding.form = item
            binding.root.setOnClickListener {
                openForm(this,item,it)
            }
            // Each tag is followed by two spaces, so tags "a" and "b" give "a  b  ". No tags give
            // an empty string, which hides the view.
            var tags = ""
            for (tag in item.tags) {
                tags = "$tags$tag  "
            }
            binding.tvTags.setText(tags)
            if(tags.length == 0){
                binding.tvTags.visibility = View.GONE
            }
            else {
                binding.tvTags.visibility = View.VISIBLE
            }
            binding.executePendingBindings()
        }

        private fun openForm(holder: FormViewHolder, item: Form, view: View) {
            // With no connection the tap does nothing.
            if(ConnectivityUtil.isConnected(holder.itemView.context)) {
                val next = Intent(holder.itemView.context, WebViewUI::class.java)
                next.putExtra("type","EVENT_FORM")
                next.putExtra("Bundle",item)
                holder.itemView.context.startActivity(next)

            }
        }
    }

}
