/*
 * Room access to stored keywords, looked up by keyword id or by organization, and cleared one at a
 * time or all together.
 */
package app.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

import com.teldetro.mobile.model.Keyword

@Dao
interface KeywordDao {
    @Insert
    fun insertKeyword(keyword: Keyword?): Long

    /**
     * The lookup by keywordid returns null when nothing matches. The full list below comes back in
     * descending _id order.
     */
    @Query("SELECT * FROM keyword WHERE keywordid = :keywordId")
    fun findKeyword(keywordId: Long): Keyword?

    @Query("SELECT * FROM keyword ORDER BY _id DESC")
    fun findAllKeywords(): List<Keyword?>?

    @Query("SELECT * FROM keyword WHERE organizationid = :orgId")
    fun findKeywordsByOrganization(orgId: String?): List<Keyword?>?

    @Query("DELETE FROM keyword")
    fun deleteAllKeywords(): Int

    @Query("DELETE FROM keyword WHERE keywordid = :keywordId")
    fun deleteKeyword(keywordId: String?): Int
}
