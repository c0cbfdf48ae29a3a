package contacts

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.databinding.WelcomeBinding
import com.teldetro.mobile.iv.recipient.ui.MainActivity
import com.teldetro.mobile.iv.recipient.ui.profile.search.SearchOrgEventActivity
import com.teldetro.mobile.iv.recipient.util.AppPreferences

/**
 * Start fragment of WelcomeActivity (layout fragment_welcome). The row opens the organization and
 * keyword search, which leads on to sign-up, SSO or password login. The subtitle starts the
 * anonymous local use: SplashActivity sends later starts to MainActivity only when both the
 * anonymous-login and entered-local flags are set, so they are set here before the local tab
 * ("from" 2, as SplashActivity.openMainActivity passes) opens.
 */
class ContactsFragment : Fragment() {

    private lateinit var binding: WelcomeBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = WelcomeBinding.inflate(inflater, container, false)
        binding.rowLayout.setOnClickListener { openSearch() }
        binding.subtitleText.setOnClickListener { openLocal() }
        return binding.root
    }

    private fun openSearch() {
        startActivity(Intent(requireContext(), SearchOrgEventActivity::class.java))
    }

    private fun openLocal() {
        val preferences = AppPreferences.getInstance()
        preferences.setAnonymousLogin(true)
        preferences.setHasEnterLocal(true)
        val intent = Intent(requireContext(), MainActivity::class.java)
        intent.putExtra("from", 2)
        startActivity(intent)
        activity?.finish()
    }
}
