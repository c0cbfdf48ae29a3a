/*
 * Java-serializable settings: two flags defaulting to false, plus required exposure notification
 * and incident settings, all read-only.
 */
package com.teldetro.mobile.model

import java.io.Serializable

data class DorveVexSetting(val enableBlueToothProximity: Boolean = false,
                                 val anonymousReport: Boolean = false,
                                 val exposureEventNotification: ExposureEventNotification,
                                 val exposureEventIncident: ExposureEventIncident) : Serializable
