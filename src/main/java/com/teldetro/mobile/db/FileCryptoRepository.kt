/*
 * Passes FileCrypto inserts, deletes and id lookups straight to the DAO of the shared database,
 * while getInstance reuses the first repository it builds.
 */
package com.teldetro.mobile.db

import android.content.Context
import com.teldetro.mobile.model.FileCrypto
import app.dao.FileCryptoDao
import io.reactivex.Single

class FileCryptoRepository private constructor(context: Context) {
    private val dao: FileCryptoDao
    private val database: FileCryptoDatabase

    init {
        database = FileCryptoDatabase.getDatabase(context)
        dao = database.getFileCryptoDao()
    }

    fun insert(fileCrypto: FileCrypto) {
        dao.insertFileCrypto(fileCrypto)
    }

    fun delete(id: String) {
        dao.deleteFileCrypto(id)
    }

    fun findById(id: String) : Single<FileCrypto> {
        return dao.findFileCrypto(id)
    }

    companion object {
        private var instance : FileCryptoRepository? = null

        /**
         * Only the first call's context is used; later calls return the stored repository and
         * ignore their argument.
         */
        fun getInstance(context: Context) : FileCryptoRepository {
            if(instance == null) {
                instance = FileCryptoRepository(context)
            }

            return instance!!
        }
    }
}
