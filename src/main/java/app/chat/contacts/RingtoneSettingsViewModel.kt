/*
 * Holds one account's ringtone choice, for the priority sound when `ringtoneType` is 1 and the
 * non-priority sound otherwise, and turns it into a `PermissionBody` or a saved preference.
 * `loadFromIntent` must run first, because it fills `account`, `ringtoneType`, `selectedSound` and
 * `soundName`, which every other method reads. `soundName` holds the stored sound name without its
 * ".wav" suffix. `buildPermissionBody` adds the suffix back and writes that form into
 * `selectedSound`, which is what `savePreferences` then persists.
 */
package app.chat.contacts

import android.content.Intent
import android.text.TextUtils
import androidx.lifecycle.ViewModel
import app.account.AccountRepository
import com.teldetro.mobile.iv.recipient.data.model.entity.PermissionBody
import com.teldetro.mobile.iv.recipient.util.PermissionStore
import com.teldetro.mobile.model.Account

class RingtoneSettingsViewModel : ViewModel() {
	@JvmField
	var accountId: String? = null
	@JvmField
	var ringtoneType = 0
	@JvmField
	var soundName: String? = null
	@JvmField
	var account: Account? = null
	@JvmField
	var hasRingPermission: Boolean = false
	@JvmField
	val soundNames = arrayOf(
		"Default", "Alarm", "Alert", "Bulletin", "Chord", "Electronic Alarm",
		"Ethereal Bells", "Keyboard", "Memo"
	)
	@JvmField
	var selectedSound: String? = ""
	@JvmField
	var permissionStore: PermissionStore = PermissionStore.create()


	fun loadFromIntent(intent: Intent) {
		accountId = intent.getStringExtra("accountId")
		ringtoneType = intent.getIntExtra("ringtone_type", 0)
		this.account = AccountRepository.getInstance().getAccountById(accountId!!)
		this.hasRingPermission = permissionStore.isRingPermitted(accountId)
		selectedSound = if (ringtoneType == 1) {
			account?.prioritySound ?: "Default"
		} else {
			account?.nonPrioritySound ?: "Default"
		}
		// The name is cut at the first ".wav". A stored "Chord.wav" gives "Chord". A value with no
		// ".wav", such as "Chord" or "Default", gives "Default".
		soundName = if (!selectedSound.isNullOrEmpty() && selectedSound?.indexOf(".wav") != -1) {
			selectedSound?.substring(0, selectedSound?.indexOf(".wav") ?: selectedSound!!.length)
		} else "Default"
	}

	fun isDefaultSound(): Boolean {
		return java.lang.Boolean.TRUE == "Default".equals(selectedSound, ignoreCase = true)
	}

	fun buildPermissionBody(): PermissionBody {
		// This reverses the stripping done in `loadFromIntent`: "Chord" becomes "Chord.wav", while
		// "Default" stays unchanged.
		val priorityName: String = if ("Default" != soundName) soundName + ".wav" else soundName!!
		selectedSound = priorityName
		var priority: String
		var nonPriority: String

		// Only the slot selected by `ringtoneType` takes the new sound. The other slot keeps the
		// account's current value, and an empty or null value becomes "Default".
		if (ringtoneType == 1) {
			priority = selectedSound.toString()
			nonPriority = if (TextUtils.isEmpty(account?.nonPrioritySound)) "Default" else this.account?.nonPrioritySound!!
		} else {
			priority = if (TextUtils.isEmpty(account?.prioritySound)) "Default" else this.account?.prioritySound!!
			nonPriority = selectedSound.toString()
		}

		// This comparison is case-sensitive, so only the exact text "Default" is lowered, and the
		// body carries "default".
		if ("Default" == priority) {
			priority = priority.toLowerCase()
		}
		if ("Default" == nonPriority) {
			nonPriority = nonPriority.toLowerCase()
		}

		return PermissionBody().apply {
			this.prioritySound = priority
			this.nonPrioritySound = nonPriority
		}
	}

	fun shouldShowPermission(): Boolean {
		// Returns true only for the priority type (1), when the stripped name equals "default"
		// ignoring case, and when the ring permission was found at load time.
		return 1 == ringtoneType && java.lang.Boolean.TRUE == "Default".equals(soundName, ignoreCase = true) && hasRingPermission
	}

	fun savePreferences() {
		// `selectedSound` holds the ".wav" form only after `buildPermissionBody` has run.
		// Otherwise it holds the raw value read in `loadFromIntent`.
		AccountRepository.getInstance().setRingtone(accountId!!, selectedSound!!, ringtoneType)
	}
}
