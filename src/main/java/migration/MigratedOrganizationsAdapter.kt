/*
 * Lists organizations already migrated, one text row each, showing the account and organization
 * names plus a status line built from a string resource filled with the formatted migration time.
 */
package migration

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.teldetro.mobile.iv.recipient.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import databinding.ItemTextBinding

class MigratedOrganizationsAdapter(
    private val organizations: List<MigratedOrganizationItem>
) : RecyclerView.Adapter<MigratedOrganizationsAdapter.MigratedOrganizationViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MigratedOrganizationViewHolder {
        val binding = ItemTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MigratedOrganizationViewHolder(binding)
    }

    override fun onBindViewHolder(holder: MigratedOrganizationViewHolder, position: Int) {
        holder.bind(organizations[position])
    }

    override fun getItemCount(): Int = organizations.size

    inner class MigratedOrganizationViewHolder(
        private val binding: ItemTextBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Each holder keeps its own formatter; the pattern gives abbreviated month, day, year and
         * 24-hour time in US English, in the device's default time zone.
         */
        private val dateFormat = SimpleDateFormat("MMM dd, yyyy 'at' HH:mm", Locale.US)

        fun bind(item: MigratedOrganizationItem) {
            binding.mName.text = "${item.accountName} (${item.organizationName})"
            binding.mStatus.text = itemView.context.getString(
                R.string.migrated_organization_status,
                dateFormat.format(Date(item.migratedAt))
            )
        }
    }
}
