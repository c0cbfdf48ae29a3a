/*
 * Reads and writes the account table through Room, which generates the query code at build time.
 * Rows are addressed two ways: by the integer row key _id (findById, deleteById) and by the string
 * id column, which most lookups and updates use. Many queries take a type parameter that defaults
 * to 6 and exclude rows of that type, while findAnonymousAccounts selects exactly those rows.
 * Status filters default to the exact, case-sensitive string "Active". Update queries return the
 * number of rows changed, so 0 means no account had the given id.
 */
package app.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.teldetro.mobile.model.Account
import com.teldetro.mobile.model.AccountAndIndividuality

@Dao
interface AccountDao {
    /**
     * Returns the new row's SQLite row id. With the default abort strategy, a key clash throws
     * instead of overwriting.
     */
    @Insert
    fun insert(account: Account): Long

    @Update
    fun update(account: Account): Int

    @Query("SELECT * FROM account WHERE _id = :id")
    fun findById(id: Int): Account

    @Query("SELECT * FROM account WHERE id = :id")
    fun findByAccountId(id: String): Account

    /**
     * Returns null when no row has this id, so one query both tests existence and yields the _id.
     * LIMIT 1 picks a single row if id repeats.
     */
    @Query("SELECT _id FROM account WHERE id = :id LIMIT 1")
    fun findRowIdById(id: String): Int?

    @Query("SELECT type FROM account WHERE id = :id LIMIT 1")
    fun findAccountType(id: String): Int?

    @Query("SELECT orgnizationid FROM account WHERE id = :id LIMIT 1")
    fun findOrgId(id: String): String

    @Query("SELECT status FROM account WHERE id = :id LIMIT 1")
    fun findStatus(id: String): String

    @Query("SELECT region FROM account WHERE id = :id")
    fun findRegion(id: String): Account.Region

    @Query("SELECT priority_ringtone FROM account WHERE id = :id")
    fun findPriorityRingtone(id: String): String?

    @Query("UPDATE account SET priority_ringtone = :ringtone WHERE id = :accountId")
    fun updatePriorityRingtone(ringtone: String, accountId: String): Int

    @Query("UPDATE account SET nonpriority_ringtone = :ringtone WHERE id = :accountId")
    fun updateNonPriorityRingtone(ringtone: String, accountId: String): Int

    @Query("UPDATE account SET email = :email WHERE id = :accountId")
    fun updateEmail(email: String, accountId: String): Int

    /**
     * Rows come highest _id first because of ORDER BY _id DESC. With the default argument, every
     * row whose type is not 6 is returned.
     */
    @Query("SELECT * FROM account WHERE type != :excludeType ORDER BY _id DESC")
    fun findAllExcludingType(excludeType: Int = 6): List<Account>

    /**
     * Selects the complement of findAllExcludingType for the same type value.
     */
    @Query("SELECT * FROM account WHERE type = :anonType")
    fun findAnonymousAccounts(anonType: Int = 6): List<Account>;

    @Query("SELECT * FROM account WHERE type != :type AND region = :region ORDER BY _id DESC")
    fun findLoginAccountsByRegion(region: Int, type: Int = 6): List<Account>

    @Query("SELECT * FROM account WHERE type != :type AND status = :status ORDER BY _id DESC")
    fun findAllActiveAccounts(type: Int = 6, status: String = "Active"): List<Account>

    /**
     * Same query as findAllActiveAccounts, but Room maps each row into AccountAndIndividuality
     * instead of Account.
     */
    @Query("SELECT * FROM account WHERE type != :type AND status = :status ORDER BY _id DESC")
    fun findAllActiveAccountsAndIndividualities(type: Int = 6, status: String = "Active"): List<AccountAndIndividuality>;

    @Query("SELECT * FROM account WHERE type != :type AND status = :status AND region = :region ORDER BY _id DESC")
    fun findActiveAccountsByRegion(region: Int, type: Int = 6, status: String = "Active"): List<Account>

    @Query("SELECT * FROM account WHERE orgnizationid = :orgId AND status = :status")
    fun findActiveAccountsByOrgId(orgId: String, status: String = "Active"): List<Account>

    @Query("SELECT * FROM account ORDER BY _id DESC")
    fun findAll(): List<Account>

    @Query("SELECT * FROM account WHERE orgnizationid = :orgId")
    fun findByOrgId(orgId: String): List<Account>

    /**
     * count(*) > 0 yields 0 or 1, which Room maps to false or true. Both id and status must match
     * on the same row.
     */
    @Query("SELECT count(*) > 0 FROM account WHERE id = :id and status = :status")
    fun hasActiveAccountWithId(id: String, status: String = "Active"): Boolean

    /**
     * Rows with a null orgnizationid are dropped, so the list holds only non-null strings. An org
     * with several active accounts appears once per account.
     */
    @Query("SELECT orgnizationid FROM account WHERE type != :type AND status = :status AND orgnizationid IS NOT NULL ORDER BY _id DESC")
    fun findOrgIdsForActiveAccounts(type: Int = 6, status: String = "Active"): List<String>

    @Query("SELECT count(_id) > 0 FROM account WHERE orgnizationid = :orgId")
    fun existsByOrgId(orgId: String): Boolean

    @Query("SELECT count(_id) > 0 FROM account WHERE id = :id")
    fun existsById(id: String): Boolean

    @Query("DELETE FROM account WHERE _id = :id")
    fun deleteById(id: Int): Int

    /**
     * Clears use_checkin and picks access_code from the other three flags. SQLite evaluates the
     * CASE against the row's values before this update, and use_checkin is not among them. With
     * the defaults, use_sos=0, use_gartero=0 and use_emergency_call=1 gives 11303, while all three
     * at 0 gives 11302.
     */
    @Query("""
            UPDATE account SET
                use_checkin=0,
                access_code = CASE WHEN use_sos=0 AND use_gartero=0 AND use_emergency_call=0
                    THEN :accessCode1
                    ELSE :accessCode2
                    END
            WHERE id = :accountId
    """)
    fun updateCheckInAccessCode(accountId: String, accessCode1: Int = 11302, accessCode2: Int = 11303): Int

    /**
     * Clears the panic, sos and gartero flags. The CASE reads only use_checkin and
     * use_emergency_call, which this statement leaves alone, so the cleared flags do not affect
     * the result. For example, use_checkin=1 gives accessCode2 (11304 by default) even though
     * use_sos is being set to 0.
     */
    @Query("""
            UPDATE account SET
                use_panicandsafecorridor=0,
                use_sos=0,
                use_gartero=0,
                access_code = CASE WHEN use_checkin=0 AND use_emergency_call=0
                    THEN :accessCode1
                    ELSE :accessCode2
                    END
            WHERE id = :accountId
    """)
    fun updatePanicSafeAccessCode(accountId: String, accessCode1: Int = 11302, accessCode2: Int = 11304): Int

    /**
     * Clears all five feature flags and stores the caller's errorCode directly, with no condition.
     */
    @Query("""
            UPDATE account SET
                use_checkin=0,
                use_emergency_call=0,
                use_panicandsafecorridor=0,
                use_sos=0,
                use_gartero=0,
                access_code = :errorCode
            WHERE id = :accountId
    """)
    fun clearEmergencyFeatures(accountId: String, errorCode: Int): Int

    /**
     * Returns the matching row with the highest _id, or null when no row of an allowed type has
     * this access_code.
     */
    @Query("SELECT * FROM account WHERE type != :excludeType AND access_code = :accessCode ORDER BY _id DESC LIMIT 1")
    fun findFirstAccountWithAccessCode(accessCode: Int, excludeType: Int = 6): Account?

    @Query("UPDATE account SET status = :status, access_code = :accessCode WHERE id = :id")
    fun updateStatusAndAccessCode(id: String, status: String, accessCode: Int): Int

    @Query("SELECT count(*) > 0 FROM account WHERE id = :id AND use_emergency_call=1")
    fun hasEmergencyCallEnabled(id: String): Boolean

    /**
     * Returns the number of rows whose type differs from the argument, or 0 on an empty table.
     */
    @Query("SELECT count(_id) FROM account WHERE type != :type ORDER BY _id DESC")
    fun countAccountsExcludingType(type: Int = 6): Int

    /**
     * True as soon as one row is not of the excluded type and has the given status. This is the
     * same filter as findAllActiveAccounts, checked without loading rows.
     */
    @Query("SELECT count(_id) > 0 FROM account WHERE type != :type AND status = :status ORDER BY _id DESC")
    fun hasAnyActiveAccounts(type: Int = 6, status: String = "Active"): Boolean

}
