/*
 * Room DAO that reads every row of account_safety_settings as a Flowable, which emits the list
 * again whenever the table changes.
 */
package app.safety

import androidx.room.Dao
import androidx.room.Query
import com.teldetro.mobile.model.AccountSafetySettings
import io.reactivex.rxjava3.core.Flowable

@Dao
interface AccountSafetySettingsDao {
    @Query("SELECT * FROM account_safety_settings")
    fun getAccountSafetySettings(): Flowable<List<AccountSafetySettings>>
}
