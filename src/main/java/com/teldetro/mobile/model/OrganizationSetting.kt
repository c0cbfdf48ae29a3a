/*
 * Holds one organization's feature flags and settings as a single Room row in
 * organization_settings, and is Java-serializable so the whole object can be passed as one value.
 * Plain flags map to their own columns. The incident zone agency, safety and passcode settings are
 * embedded, so their fields become columns of the same row. Location tracing and DorveVexSetting
 * each take a single column, and chatEnabled is worked out from three chat flags on every read.
 */
package com.teldetro.mobile.model

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.Index
import androidx.room.PrimaryKey

import java.io.Serializable

/**
 * The unique org_id index allows at most one row per organization id. SQLite treats nulls as
 * distinct in unique indexes, so several rows with a null org_id can coexist. The other indexes
 * cover flag columns.
 */
@Entity(
        tableName = "organization_settings",
        indices = [Index(name = "index_org_settings_org_id", value = ["org_id"], unique = true), Index(value = ["use_safety_awareness"]), Index(value = ["enable_crisis_management"]), Index(value = ["enable_incident_container"]), Index(value = ["enable_ita_dashboard"]), Index(value = ["enable_safety_feature"]), Index(value = ["enable_scheduling"])])
class OrganizationSetting : Serializable {

    /**
     * Left at 0 on insert, the id is assigned by SQLite.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id_org")
    var _id: Int = 0

    @ColumnInfo(name = "org_id")
    var organizationId: String? = null

    @ColumnInfo(name = "org_name")
    var organizationName: String? = null

    /**
     * Embedded fields add their columns to this table; on read, Room sets the object to null when
     * all of those columns are null.
     */
    @Embedded
    var incidentZoneAgency: IncidentZoneAgency? = null

    /**
     * Not persisted, so every instance loaded from the database has false here, though Java
     * serialization still carries the value.
     */
    @Ignore
    var isEnableJailBreaking: Boolean = false

    @ColumnInfo(name = "enable_incident_container")
    var enableIncidentContainer: Boolean = false

    @ColumnInfo(name = "enable_scheduling")
    var enableScheduling: Boolean = false

    @ColumnInfo(name = "enable_self_service_replacement")
    var enableSelfServiceReplacement: Boolean = false

    @ColumnInfo(name = "enable_video_chat")
    var enableVideoChat: Boolean = false

    @ColumnInfo(name = "enable_org_code")
    var enableOrganizationCode: Boolean = false

    @ColumnInfo(name = "enable_threat_detection")
    var enableThreatDetection: Boolean = false

    @ColumnInfo(name = "enable_private_org")
    var enablePrivateOrganization: Boolean = false

    @ColumnInfo(name = "use_safety_awareness")
    var useSafetyAwareness: Boolean = false

    @ColumnInfo(name = "enable_crisis_management")
    var enableCrisisManagement: Boolean = false

    @ColumnInfo(name = "enable_incident_chat")
    var enableDraleRel: Boolean = false

    @ColumnInfo(name = "enable_directory_chat")
    var enableDirectoryChat: Boolean = false

    @ColumnInfo(name = "enable_secure_chat")
    var enableSecureChat: Boolean = false

    /**
     * Computed on each access with no backing field, so it is neither a column nor serialized. For
     * example, only enableDirectoryChat true gives true, and all three false gives false.
     */
    val chatEnabled: Boolean
        get() = enableDraleRel || enableDirectoryChat || enableSecureChat

    @ColumnInfo(name = "enable_chat_receipt")
    var enableChatReceipt: Boolean = false

    @ColumnInfo(name = "allow_access_device_camera_roll_in_chat")
    var allowAccessDeviceCameraRollInChat: Boolean = false

    @ColumnInfo(name = "allow_share_files_in_chat")
    var allowShareFilesInChat: Boolean = false

    @Embedded
    var organizationSafetySetting: SafetySetting? = null

    @Embedded
    var passcodeSetting: PasscodeSetting? = null

    @ColumnInfo(name = "enable_crisis_smart_dashboard")
    var enableCrisisSmartDashboard: Boolean = false

    @ColumnInfo(name = "enable_ita_dashboard")
    var enableITADashBoard: Boolean = false

    @ColumnInfo(name = "enable_private_incident_zone")
    var enablePrivateIncidentZone: Boolean = false

    @ColumnInfo(name = "app_custom_branded_fileid")
    var appCustomBrandedFileId: String? = null

    /**
     * Stored in one column rather than embedded, so Room needs a type converter for this type.
     */
    @ColumnInfo(name = "location_tracing_setting")
    var locationTracingSetting: LocationTracingSetting? = null

    @ColumnInfo(name = "contact_tracing_setting")
    var dorveVexSetting: DorveVexSetting? = null

}
