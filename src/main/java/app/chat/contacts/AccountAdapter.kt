/*
 * Shows one row per account with its organization name and a checkbox that mirrors whether the
 * view model holds that organization's id. Checking a box first asks for standard location
 * permission and adds the id only once it is granted. Unchecking removes the id at once. Each bind
 * reads the checked state back from the view model rather than keeping what the recycled checkbox
 * showed.
 */
package app.chat.contacts

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemLocationSettingsBinding
import app.location2.LocationPermissionFragment
import app.location2.LocationPermissionManager
import com.teldetro.mobile.model.Account

class AccountAdapter(context: Context?, private val viewModel: LocationSettingsViewModel, private val accounts: List<Account>) : RecyclerView.Adapter<AccountAdapter.AccountViewHolder>() {

    private val inflater: LayoutInflater
    private val activity: FragmentActivity?

    inner class AccountViewHolder(val binding: ItemLocationSettingsBinding) : RecyclerView.ViewHolder(binding.root)

    init {
        inflater = LayoutInflater.from(context)
        // Kept as an activity because the permission request in the checkbox listener takes one.
        activity = context as FragmentActivity?
    }

    override fun onBindViewHolder(holder: AccountViewHolder, position: Int) {

        val account = accounts[holder.layoutPosition]
        // An empty name clears whatever label a recycled holder already shows.
        if (!TextUtils.isEmpty(account.orgnizationName)) {
            holder.binding.tvOrgName.text = (account.orgnizationName)
        } else {
            holder.binding.tvOrgName.text = ""
        }
        val selected = viewModel.containsOrg(account.orgnizationId)
        // Detached before setting the checked state so that a recycled holder's old listener does
        // not add or remove the previous account's organization.
        holder.binding.cbPublicAgencies.setOnCheckedChangeListener(null)
        holder.binding.cbPublicAgencies.isChecked = selected

        holder.binding.cbPublicAgencies.setOnCheckedChangeListener({ button, isChecked ->
            if (isChecked) {
                LocationPermissionManager.getInstance().requestLocationPermission(activity, LocationPermissionFragment.LocationMode.STANDARD, object : LocationPermissionManager.PermissionCallback {
                    override fun onGranted() {
                        viewModel.addOrg(account.orgnizationId)
                    }

                    override fun onDenied() {
						// Unchecking here runs this same listener again with false, which calls
						// removeOrg for the same organization.
						button.isChecked = false
                    }
                })
            } else {
	            viewModel.removeOrg(account.orgnizationId)
            }
        })

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AccountViewHolder {
        return AccountViewHolder(ItemLocationSettingsBinding.inflate(inflater, parent, false))
    }

    override fun getItemCount(): Int {
        return accounts.size
    }
}
