/*
 * Bundles exposure events with an incident template ID and an anonymity flag.
 */
package com.teldetro.mobile.iv.recipient.data.model.entity

data class ExposureRequestBody(
    val incidentTemplateId: Long,
    val anonymousReport: Boolean,
    val exposureEvents: List<ExposureEvent>
)
