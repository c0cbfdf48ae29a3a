/*
 * Room access to individual account records, looked up by organization id or by individual account
 * id, with whole-table and per-organization deletes.
 */
package app.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

import com.teldetro.mobile.model.Account
import com.teldetro.mobile.model.IndividualAccountInfo

@Dao
interface IndividualAccountDao {
    @Insert
    fun insertIndividualAccount(info: IndividualAccountInfo?): Long

    /**
     * Returns one row or null; if several rows share the organization id, Room returns only the
     * first. The exists query below turns count(*) > 0 into a Boolean.
     */
    @Query("SELECT * FROM individual_account WHERE organizationid = :orgId")
    fun findByOrganizationId(orgId: String?): IndividualAccountInfo?

    @Query("SELECT * FROM individual_account WHERE individualaccountid = :accountId")
    fun findByAccountId(accountId: String?): IndividualAccountInfo?

    @Query("SELECT count(*) > 0 FROM individual_account WHERE individualaccountid = :accountId")
    fun existsByAccountId(accountId: String?): Boolean

    /**
     * Empties the table and returns the number of rows removed.
     */
    @Query("DELETE FROM individual_account")
    fun deleteAll(): Int

    @Update
    fun updateIndividualAccount(info: IndividualAccountInfo?): Int

    /**
     * Reads only the region column, which Room maps to Account.Region; returns null when no row
     * matches.
     */
    @Query("SELECT region FROM individual_account WHERE individualaccountid = :accountId")
    fun findRegion(accountId: String?): Account.Region?

    @Query("SELECT * FROM individual_account")
    fun findAllIndividualAccounts(): List<IndividualAccountInfo?>?

    @Query("DELETE FROM individual_account WHERE organizationid = :orgId")
    fun deleteByOrganizationId(orgId: String?): Int
}
