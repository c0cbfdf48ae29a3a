/*
 * Keeps one Room database of FileCrypto rows for the whole process, handed out by getDatabase,
 * whose DAO callers reach through getFileCryptoDao.
 */
package com.teldetro.mobile.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.teldetro.mobile.model.FileCrypto
import app.dao.FileCryptoDao

@Database(entities = [FileCrypto::class], version = 1, exportSchema = false)
abstract class FileCryptoDatabase : RoomDatabase() {

    abstract fun getFileCryptoDao(): FileCryptoDao

    companion object {

        /**
         * Volatile lets the unlocked first check see an instance written under the lock.
         */
        @Volatile
        private var instance: FileCryptoDatabase? = null

        fun getDatabase(context: Context): FileCryptoDatabase {
            if(instance == null) {
                // make singleton from constructor
                synchronized(FileCryptoDatabase::class.java) {
                    // Rechecked under the lock so two threads that both saw null build only one
                    // database.
                    if(instance == null) {
                        // On a version change without a migration, Room drops and recreates the
                        // table, losing stored rows.
                        instance = Room.databaseBuilder(context.applicationContext,
                                FileCryptoDatabase::class.java, "file_crypto_database")
                                .fallbackToDestructiveMigration()
                                .build()
                    }
                }
            }

            return instance!!
        }
    }
}
