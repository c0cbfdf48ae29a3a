package migration

// Data model for a migrated organization shown in the organizations list
data class MigratedOrganizationItem(
    val orgId: String,
    val accountName: String,
    val organizationName: String,
    val migratedAt: Long
)
