/*
 * Room query result that pairs an account row with the individuality rows whose account_id matches
 * its _id, then folds them into one Account.
 */
package com.teldetro.mobile.model

import androidx.room.Embedded
import androidx.room.Relation

class AccountAndIndividuality {
    @Embedded
    lateinit var account: Account
    @Relation(parentColumn = "_id", entityColumn = "account_id", entity = Individuality::class)
    lateinit var individualities: List<Individuality>

    fun toAccount(): Account {
        // The account table does not store individualities, so this fills them in, changing and
        // returning the embedded instance itself.
        account.individualities = individualities
        return account
    }
}
