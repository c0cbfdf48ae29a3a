/*
 * Keeps a paged list of staff substitutions together with the contacts they reference, looked up
 * by contact id. handleResult merges each page from a result Bundle, replacing the list on page 1
 * and appending after that. putPagingExtras sends the current page number and size along with the
 * account. A substitution picked with selectSubstitution is passed on by putListExtras together
 * with its first assigned contact, and can then be removed, or replaced after an edit.
 */
package app.substitution

import android.content.Intent
import android.os.Bundle
import android.util.LongSparseArray

import androidx.lifecycle.ViewModel

import com.teldetro.mobile.iv.recipient.domain.ResponseStaffSubstitutions
import com.teldetro.mobile.iv.recipient.domain.StaffIncluded
import com.teldetro.mobile.model.Account
import com.teldetro.mobile.model.RecurrenceEvent
import com.teldetro.mobile.model.StaffSubstitution
import com.teldetro.mobile.util.DateUtil

import java.io.Serializable

class SubstitutionListViewModel : ViewModel() {
    var selectedSubstitution : StaffSubstitution? = null
    private var account : Account? = null
    var substitutions : MutableList<StaffSubstitution> = mutableListOf()
    var pageNo : Int = 1
    val pageSize : Int = 150
    /**
     * Contacts keyed by id. handleResult replaces the whole map only when a page includes
     * contacts, and updateSubstitution adds or overwrites single entries.
     */
    var contactsById: LongSparseArray<StaffIncluded> = LongSparseArray<StaffIncluded>()

    /**
     * Replaces the list entry whose id matches; a substitution not already in the list is not
     * added.
     */
    fun updateSubstitution(substitution: StaffSubstitution?, staffIncluded: StaffIncluded?) {
        staffIncluded?.run {
            contactsById.put(id, this)
        }
        substitution?.let {
            for (i in 0 until substitutions.size) {
                if (substitutions[i].id == substitution.id) {
                    substitutions[i] = substitution
                    break
                }
            }
        }
    }

    fun formatEventRange(tz: String, event: RecurrenceEvent): Pair<String, String> {
        val start = DateUtil.formatDateTimeByTimeZone(tz, event.start)
        val end = DateUtil.formatDateTimeByTimeZone(tz, event.end)

        return Pair(DateUtil.formatShowDateTime(start), DateUtil.formatShowDateTime(end))
    }

    fun setAccount(intent: Intent?) {
        intent?.let {
            account = it.getParcelableExtra("account")
        }
    }

    /**
     * The Bundle's "result" entry must be a ResponseStaffSubstitutions or null; a null data list
     * leaves the current list unchanged on any page.
     */
    fun handleResult(resultData: Bundle) {
        val serializable: Serializable? = resultData.getSerializable("result")
        var responseStaffSubstitutions : ResponseStaffSubstitutions?
        responseStaffSubstitutions = serializable as ResponseStaffSubstitutions?
        responseStaffSubstitutions?.let {
            if (it.included != null && !it.included!!.isEmpty()) {
                contactsById = LongSparseArray<StaffIncluded>()
                for (staffIncluded in it.included!!) {
                    contactsById.put(staffIncluded.id, staffIncluded)
                }
            }
            if (it.data != null) {
                if (pageNo == 1) {
                    substitutions = it.data?.toMutableList() ?: ArrayList()
                } else {
                    substitutions.addAll(it.data ?: emptyList())
                }
            }
        }
    }

    fun putPagingExtras(intent: Intent) {
        intent.putExtra("page_size", pageSize)
        intent.putExtra("page_no", pageNo)
        intent.putExtra("account", account)
    }

    fun selectSubstitution(substitution: StaffSubstitution) {
        selectedSubstitution = substitution
    }

    fun hasSubstitutions(): Boolean {
        return substitutions.isNotEmpty()
    }

    /**
     * Only the first contact id of the selection is resolved; an id missing from contactsById puts
     * a null contact extra.
     */
    fun putListExtras(intent: Intent) {
        var contactIds : List<Long>? = selectedSubstitution?.staffAssignment?.contactIds
        if (contactIds != null && contactIds.isNotEmpty()) {
            intent.putExtra("contact", contactsById.get(contactIds[0]))
        }
        intent.putExtra("account", account)
        intent.putExtra("staff_substitution", selectedSubstitution)
    }

    /**
     * Removal matches by equals, so the list must hold the same or an equal object.
     */
    fun removeSelected() {
        selectedSubstitution?.let {
            substitutions.remove(it)
        }
    }
}
