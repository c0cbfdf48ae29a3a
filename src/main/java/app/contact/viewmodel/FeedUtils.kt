package app.contact.viewmodel

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.view.View
import app.account.AccountRepository
import app.ui.dialog.PhoneCallDialog
import com.teldetro.mobile.iv.recipient.domain.Feed
import com.teldetro.mobile.iv.recipient.domain.FilesBean
import com.teldetro.mobile.model.EBAppData
import java.util.regex.Pattern

/**
 * Feed utilities.
 *
 * Including:
 * * [hasAttachments]
 * * [hasCategory]
 * * [isHighPriority]
 * * [wrapHtml]
 * * [linkPhoneNumbers]
 */
object FeedUtils {
	fun hasAudios(audios: List<FilesBean?>?): Boolean {
		return audios != null && audios.isNotEmpty()
	}

	fun hasAttachments(attachments: List<FilesBean?>?): Boolean {
		return attachments != null && attachments.isNotEmpty()
	}

	fun hasFiles(files: List<FilesBean> ?) : Boolean {
		return files != null && files.isNotEmpty()
	}

	fun hasCategory(feed: Feed?): Boolean {
		return !TextUtils.isEmpty(feed?.cap?.category)
	}

	/**
	 * Only the exact string "P1" counts as high priority; null and any other value are treated as
	 * not high.
	 */
	fun isHighPriority(priority: String?): Boolean {
		return priority == "P1"
	}

	fun getAccountId(feed: Feed) : String {
		// Public feeds use the anonymous account id, or "" when it is null. Others look up the id
		// by the organization id converted to a string.
		return if(feed.isPublicType()) EBAppData.ANO_ACCOUNT_ID ?: "" else AccountRepository.getInstance().getIdForOrganization(""+feed.organizationId)
	}

	/**
	 * Wraps feed body HTML into a 'full' HTML page.
	 * @param body Inner HTML to wrap
	 * @return Full HTML page
	 */
	fun wrapHtml(body: String?, scaleBody: Boolean = true): String {
		val body = body ?: ""
		// A null or empty body returns "" rather than a page with an empty body.
		if (TextUtils.isEmpty(body)) return ""
		// The viewport and image-width style are added only when scaleBody is true and the body
		// does not contain "<meta". Otherwise the body gets a bare html/body wrapper.
		return if (!body.contains("<meta") && scaleBody) "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=yes\"> <style>img{max-width: 100%; width:auto; height:auto;}</style></head><body> $body</body></html>" else "<html><body> $body</body></html>"
	}

	private fun extractPhoneNumbers(body: String): List<String> {
		val phoneNumbers = ArrayList<String>()
		// Alternatives are tried left to right at each position. "555-123-4567" fails the
		// four-group form and matches the second one. The last alternative accepts any run of 3 to
		// 20 digits with an optional leading "+".
		val pattern =
			Pattern.compile("[(+]?\\d{1,4}[-.)\\s]\\d{3,4}[-.\\s]\\d{3,4}[-.\\s]\\d{3,4}|[(+]?\\d{1,4}[-.)\\s][-\\s]?\\d{3,4}[-.\\s]\\d{1,4}|[(+]?\\d{1,4}[-.)\\s][-\\s]?\\d{6,16}|[+]?\\d{3,20}")
		val matcher = pattern.matcher(body)
		while (matcher.find()) {
			val phoneNumber = matcher.group(0)
			phoneNumbers.add(phoneNumber)
		}
		return phoneNumbers
	}

	/**
	 * Linkifies phone numbers in a given text; clicking a number opens a [PhoneCallDialog] for it.
	 * @param context Context for the PhoneCallDialog
	 * @param body Text to linkify
	 * @return Linkified body wrapped in a [SpannableString]
	 */
	fun linkPhoneNumbers(context: Context, body: String): SpannableString {
		val spannableString = SpannableString.valueOf(body)
		var searchFrom = 0
		for (phoneNumber in extractPhoneNumbers(body)) {
			// Each match is located by its text in body, searching from the end of the previous match.
			val start = body.indexOf(phoneNumber, searchFrom)
			val end = start + phoneNumber.length
			searchFrom = end
			// EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of a number outside the link.
			spannableString.setSpan(object : ClickableSpan() {
				override fun onClick(view: View) {
					PhoneCallDialog(context, phoneNumber).show()
				}
			}, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
		}
		return spannableString
	}
}
