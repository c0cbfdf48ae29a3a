/*
 * Models an incident whose variables are keyed by name, and merges updated variable values into
 * that map. Each changed or newly added variable is flagged for highlighting, and the flag is
 * cleared on existing variables whose values did not change.
 */
package com.teldetro.mobile.iv.recipient.data.model.entity

import com.teldetro.mobile.model.IncidentVariable
import com.teldetro.mobile.model.Message
import com.teldetro.mobile.util.DateUtil
import java.util.LinkedHashMap

class Incident(
    val id: String,
    val name: String,
    val creationDate: String,
    val lastModifiedDate: String,
    val status: String,
    val variables: LinkedHashMap<String, IncidentVariable>,
    val notifications: List<Message>,
    val accountId: String,
    var draleRelMsgsCount: Int
) {

    /**
     * Two incidents are equal when their ids match, and hashCode uses only the id so it agrees
     * with equals.
     */
    override fun equals(other: Any?) = if (other !is Incident) super.equals(other) else other.id == this.id

    override fun hashCode() = id.hashCode()

    fun getFormattedCreationDate(): String? {
        return DateUtil.getDateTimeStringFromISO8601Format(creationDate)
    }

    /**
     * Update the stored variable values with the new values, only if the values have changed.
     */
    fun updateIncidentVariables(updatedVariables: List<IncidentVariable>) {
        for (variable in updatedVariables) {
            if (variables.containsKey(variable.name)) {
                val currentVariableVal = variables[variable.name]
                // The flag is cleared first, so an existing variable whose values are unchanged
                // ends up unflagged.
                currentVariableVal?.shouldHighlight = false
                val currentValues = currentVariableVal?.values
                val updatedValues = variable.values
                // An existing entry with null values is skipped and never takes the update.
                if (currentValues == null) {
                    continue
                }
                if (currentValues != updatedValues) {
                    currentVariableVal?.shouldHighlight = true
                    currentVariableVal?.values = updatedValues
                }
            } else {
                // An unknown variable is added as highlighted, and the LinkedHashMap places it
                // after the existing entries.
                variable.shouldHighlight = true
                variables[variable.name] = variable
            }
        }
    }
}
