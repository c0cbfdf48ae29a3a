/*
 * Shows the subscribe-status screen, bound to the NixleSubscribeViewModel held by the host
 * NixleVerifyActivity so it shares state with the other verification screens. Tapping the subtitle
 * text finishes the whole activity.
 */
package app.verification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import app.databinding.NixleItemBinding
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.ui.nixle.NixleSubscribeViewModel
import com.teldetro.mobile.iv.recipient.ui.nixle.NixleVerifyActivity

class NixleSubscribeStatusFragment : Fragment() {

    private lateinit var viewDataBinding: NixleItemBinding
    private lateinit var vm: NixleSubscribeViewModel

    private fun onCloseClick(view: View) {
        activity?.finish()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // The cast throws ClassCastException if any other activity hosts this fragment.
        vm = (activity as NixleVerifyActivity).viewModel
        viewDataBinding = DataBindingUtil.inflate<NixleItemBinding>(
            inflater,
            R.layout.fragment_nixle_subscribe_status,
            container,
            false
        ).apply {
            setNixleItem(vm)
            // Tying the binding to the view lifecycle stops bound updates once the view is
            // destroyed.
            lifecycleOwner = viewLifecycleOwner
            subtitleText.setOnClickListener {
                onCloseClick(it)
            }
        }

        return viewDataBinding.root
    }
}
