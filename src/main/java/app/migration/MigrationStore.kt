/*
 * Keeps migration data in a private SharedPreferences file, with every write done by synchronous
 * commit. Authorization, public authorization, UUID and safety settings are stored as JSON
 * encrypted by MigrationEncryptor, and the getters return that stored Base64 text without
 * decrypting it. Migrated organisation ids are kept as a string set alongside a JSON map from id
 * to the time it was added. The add and remove methods update both together.
 */
package app.migration

import android.content.Context
import android.content.SharedPreferences
import app.device.DeviceUtils
import com.teldetro.mobile.iv.recipient.domain.MigrationAuthorizationModel
import com.teldetro.mobile.iv.recipient.domain.MigrationPrivateAuthorizationPayloadModel
import com.teldetro.mobile.iv.recipient.domain.MigrationPublicAuthorizationModel
import com.teldetro.mobile.iv.recipient.domain.MigrationSafetySettingsModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class MigrationStore(private val context: Context) {

    private val prefs: SharedPreferences =
        context.getSharedPreferences("MigrationPreferences", Context.MODE_PRIVATE)
    companion object {
        private val TAG = MigrationStore::class.java.simpleName
        private const val AUTHORIZATION_KEY = "AuthorizationKey"
        private const val PUBLIC_AUTHORIZATION_KEY = "PublicAuthorizationKey"
        private const val UUID_KEY = "uuidKey"
        private const val SAFETY_SETTINGS_KEY = "SafetySettingsKey"
        private const val MIGRATED_ORG_IDS_KEY = "MigratedOrgIdsKey"
        private const val MIGRATED_ORG_TIMESTAMPS_KEY = "MigratedOrgTimestampsKey"
    }

    /**
     * Authorization and safety settings are cleared as one pair, and public authorization and UUID
     * as the other pair below.
     */
    fun clearAuthorization() {
        prefs.edit()
            .remove(AUTHORIZATION_KEY)
            .remove(SAFETY_SETTINGS_KEY)
            .commit()
    }

    fun clearPublicAuthorization() {
        prefs.edit()
            .remove(PUBLIC_AUTHORIZATION_KEY)
            .remove(UUID_KEY)
            .commit()
    }

    fun getAuthorization(): String? {
        return prefs.getString(AUTHORIZATION_KEY, null)
    }

    /**
     * The set returned by SharedPreferences must not be modified, which is why the writers below
     * copy it with toMutableSet first.
     */
    fun getMigratedOrgIds(): Set<String> {
        return prefs.getStringSet(MIGRATED_ORG_IDS_KEY, emptySet()) ?: emptySet()
    }

    /**
     * Returns an empty map when nothing is stored or the stored JSON is null.
     */
    fun getMigratedOrgTimestamps(): Map<String, Long> {
        val json = prefs.getString(MIGRATED_ORG_TIMESTAMPS_KEY, null) ?: return emptyMap()
        val type = object : TypeToken<Map<String, Long>>() {}.type
        return Gson().fromJson(json, type) ?: emptyMap()
    }

    fun getPublicAuthorization(): String? {
        return prefs.getString(PUBLIC_AUTHORIZATION_KEY, null)
    }

    fun getUuid(): String? {
        return prefs.getString(UUID_KEY, null)
    }

    fun getSafetySettings(): String? {
        return prefs.getString(SAFETY_SETTINGS_KEY, null)
    }

    /**
     * Removes the ids from both the set and the timestamp map. An empty input returns early
     * without writing.
     */
    fun removeMigratedOrgs(orgIds: Collection<String>) {
        if (orgIds.isEmpty()) return
        val current = getMigratedOrgIds().toMutableSet()
        current.removeAll(orgIds.toSet())
        val timestamps = getMigratedOrgTimestamps().toMutableMap()
        orgIds.forEach { timestamps.remove(it) }
        prefs.edit()
            .putStringSet(MIGRATED_ORG_IDS_KEY, current)
            .putString(MIGRATED_ORG_TIMESTAMPS_KEY, Gson().toJson(timestamps))
            .commit()
    }

    /**
     * Private authorizations are wrapped in a payload model before encryption, while public ones
     * are saved as a bare list. If encryption returns null, putString with null removes the key
     * rather than keeping the old value.
     */
    fun saveAuthorizations(authorizations: List<MigrationAuthorizationModel>) {
        val payload = Gson().toJson(MigrationPrivateAuthorizationPayloadModel(authorizations))
        prefs.edit()
            .putString(AUTHORIZATION_KEY, MigrationEncryptor.encrypt(context, payload))
            .commit()
    }

    /**
     * Blank ids are dropped, and re-adding an existing id refreshes its timestamp. For example,
     * adding ["a", " "] stores id "a" with the current time and ignores " ".
     */
    fun addMigratedOrgs(orgIds: List<String>) {
        if (orgIds.isEmpty()) return
        val filtered = orgIds.filter { it.isNotBlank() }
        val current = getMigratedOrgIds().toMutableSet()
        current.addAll(filtered)
        val timestamps = getMigratedOrgTimestamps().toMutableMap()
        val now = System.currentTimeMillis()
        filtered.forEach { timestamps[it] = now }
        prefs.edit()
            .putStringSet(MIGRATED_ORG_IDS_KEY, current)
            .putString(MIGRATED_ORG_TIMESTAMPS_KEY, Gson().toJson(timestamps))
            .commit()
    }

    /**
     * Overwrites only the timestamp map; the id set is left unchanged, so the two can get out of
     * step.
     */
    fun saveMigratedOrgTimestamps(timestamps: Map<String, Long>) {
        prefs.edit()
            .putString(MIGRATED_ORG_TIMESTAMPS_KEY, Gson().toJson(timestamps))
            .commit()
    }

    fun savePublicAuthorizations(authorizations: List<MigrationPublicAuthorizationModel>) {
        val payload = Gson().toJson(authorizations)
        prefs.edit()
            .putString(PUBLIC_AUTHORIZATION_KEY, MigrationEncryptor.encrypt(context, payload))
            .commit()
    }

    /**
     * Stores the device's Android id in encrypted form rather than a newly generated UUID.
     */
    fun saveUuid() {
        prefs.edit()
            .putString(UUID_KEY, MigrationEncryptor.encrypt(context, DeviceUtils.androidId))
            .commit()
    }

    fun saveSafetySettings(safetySettingsModel: MigrationSafetySettingsModel) {
        prefs.edit()
            .putString(
                SAFETY_SETTINGS_KEY,
                MigrationEncryptor.encrypt(context, Gson().toJson(safetySettingsModel))
            )
            .commit()
    }
}
