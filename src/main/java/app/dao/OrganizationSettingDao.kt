/*
 * Reads and writes organization_settings rows keyed by org_id, and answers feature questions with
 * count(*) > 0 queries that Room maps to Boolean. Some checks take a list of org ids and are true
 * when any listed org has the flag; others scan all orgs. observeAll gives an RxJava stream that
 * Room re-emits whenever the table changes, while findAll is a one-off read. Two queries join
 * account to organization_settings on orgnizationid = org_id, so accounts with no settings row are
 * not returned.
 */
package app.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.teldetro.mobile.model.AccountAndIndividuality
import com.teldetro.mobile.model.AccountSafetySettings
import com.teldetro.mobile.model.DorveVexSetting
import com.teldetro.mobile.model.OrganizationSetting
import io.reactivex.Observable

@Dao
interface OrganizationSettingDao {

    /**
     * Returns -1 rather than throwing when a row with the same key exists, and leaves the stored
     * row unchanged.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertIgnoringConflict(organizationSetting: OrganizationSetting): Long

    /**
     * If the update hits a constraint clash, REPLACE removes the conflicting row so the update
     * still succeeds.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(organizationSetting: OrganizationSetting): Int

    @Query("SELECT * FROM organization_settings WHERE org_id = :orgId")
    fun findByOrgId(orgId: String): OrganizationSetting

    @Query("SELECT _id_org FROM organization_settings WHERE org_id = :orgId")
    fun findRowIdByOrgId(orgId: String): Int

    /**
     * The <>'' test also excludes rows where app_custom_branded_fileid is NULL, since comparing
     * NULL yields no match.
     */
    @Query("SELECT * FROM organization_settings WHERE app_custom_branded_fileid<>'' AND org_id IN (:orgIds)")
    fun findBrandedByOrgIds(orgIds: List<String>): List<OrganizationSetting>

    @Query("UPDATE organization_settings SET enable_safety_feature = :value WHERE org_id = :id")
    fun updateSafetyFeature(id: String, value: Boolean): Int

    @Query("UPDATE organization_settings SET enable_scheduling = :value WHERE org_id = :id")
    fun updateScheduling(id: String, value: Boolean): Int

    @Query("UPDATE organization_settings SET enable_self_service_replacement = :value WHERE org_id = :id")
    fun updateSelfServiceReplacement(id: String, value: Boolean): Int

    @Query("SELECT org_id FROM organization_settings WHERE enable_private_incident_zone=1")
    fun findPrivateIncidentZoneOrgIds(): List<String>

    /**
     * The flag and the org must match on one row, so an org without a settings row gives false.
     */
    @Query("SELECT count(*) > 0 FROM organization_settings WHERE enable_incident_chat=1 AND org_id = :orgId")
    fun hasDraleRelEnabledForOrg(orgId: String): Boolean

    @Query("SELECT * FROM organization_settings")
    fun observeAll(): Observable<List<OrganizationSetting>>

    @Query("SELECT * FROM organization_settings")
    fun findAll(): List<OrganizationSetting>

    @Query("DELETE FROM organization_settings")
    fun deleteAll(): Int

    @Query("DELETE FROM organization_settings WHERE org_id = :orgId")
    fun delete(orgId: String): Int

    /**
     * One listed org with the flag is enough to make this true. An empty orgIds list expands to IN
     * () and gives false.
     */
    @Query("SELECT count(*) > 0 FROM organization_settings WHERE enable_crisis_management=1 AND org_id IN (:orgIds)")
    fun hasCrisisManagementEnabled(orgIds: List<String>): Boolean

    @Query("SELECT count(*) > 0 FROM organization_settings WHERE enable_threat_detection=1 AND org_id IN (:orgIds)")
    fun hasThreatDetectionEnabled(orgIds: List<String>): Boolean

    @Query("SELECT count(*) > 0 FROM organization_settings WHERE enable_incident_container=1 AND org_id IN (:orgIds)")
    fun hasIncidentContainerEnabled(orgIds: List<String>): Boolean

    @Query("SELECT count(*) > 0 FROM organization_settings WHERE enable_ita_dashboard=1 AND org_id IN (:orgIds)")
    fun hasItaDashboardEnabled(orgIds: List<String>): Boolean

    /**
     * Unlike the list variants, this checks every stored org.
     */
    @Query("SELECT count(*) > 0 FROM organization_settings WHERE enable_scheduling=1")
    fun hasSchedulingEnabled(): Boolean

    @Query("SELECT count(*) > 0 FROM organization_settings WHERE use_safety_awareness=1")
    fun hasSafetyAwareness(): Boolean

    @Query("SELECT org_id FROM organization_settings WHERE enable_scheduling=1")
    fun findSchedulingOrgIds(): List<String>

    /**
     * Each joined row carries the columns of both tables, and an account appears once per matching
     * settings row. The filters are those of findAllActiveAccounts plus the crisis flag.
     */
    @Query("SELECT * FROM account INNER JOIN organization_settings  ON account.orgnizationid=organization_settings.org_id  WHERE account.type != :type AND account.status = :status AND organization_settings.enable_crisis_management=1")
    fun findCrisisManagementAccounts(type: Int = 6, status: String = "Active"): List<AccountAndIndividuality>

    @Query("SELECT * FROM account INNER JOIN organization_settings  ON account.orgnizationid=organization_settings.org_id  WHERE account.type != :type AND account.status = :status AND organization_settings.enable_crisis_smart_dashboard=1")
    fun findCrisisSmartDashboardAccounts(type: Int = 6, status: String = "Active"): List<AccountAndIndividuality>

    @Query("SELECT contact_tracing_setting FROM organization_settings WHERE org_id IN (:orgIds)")
    fun findDorveVexSettings(orgIds: List<String>): List<DorveVexSetting>

    /**
     * Writes to the table mapped by AccountSafetySettings, not to organization_settings. REPLACE
     * overwrites a row with the same key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertSafetySettings(accountSafetySettings: AccountSafetySettings): Long
}
