package app.safety

import androidx.room.Dao
import androidx.room.Query
import com.teldetro.mobile.model.AccountSafetySettings
import n7.d_2

/**
 * Room generates the implementation. The query returns every row, unfiltered.
 */
@Dao
interface AccountSafetySettingsDao {
    @Query("SELECT * FROM account_safety_settings")
    fun getAccountSafetySettings(): d_2<MutableList<AccountSafetySettings>?>?
}
