package app.ui.dialog

import android.app.Dialog
import android.content.Context
import app.crisis2.ContactActionHelper
import app.databinding.DialogPhoneTextBinding
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.widget.BaseDialog

class PhoneCallDialog(context: Context, phoneNum: String) : BaseDialog(context) {

    init {
        val binding = DialogPhoneTextBinding.inflate(inflater)
        view = binding.root

        dialog = Dialog(context, R.style.BoardDialogStyle)
        dialog?.apply {
            setContentView(view!!)
            setCancelable(true)
            setCanceledOnTouchOutside(true)
        }

        // The dialog is created above so the helper gets a real reference. this@PhoneCallDialog
        // names this dialog's own property inside apply.
        binding.setViewModel(ContactActionHelper().apply {
            setPhoneNumber(phoneNum)
            setDialog(this@PhoneCallDialog.dialog)
        })
    }


}
