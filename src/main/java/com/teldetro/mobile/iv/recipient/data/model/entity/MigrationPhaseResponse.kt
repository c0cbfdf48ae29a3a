/*
 * Wraps a single migration phase number, which defaults to 0 when absent.
 */
package com.teldetro.mobile.iv.recipient.data.model.entity

data class MigrationPhaseResponse(
        val migrationPhase: Int = 0
)
