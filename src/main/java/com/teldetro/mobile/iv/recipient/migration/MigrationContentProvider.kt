/*
 * Exposes stored migration values (a private authorization, a public authorization, a UUID and
 * safety settings) to other callers through ContentProvider.call, and lets them clear the private
 * or public set. onCreate builds a MigrationPreferences from the provider's context, and call then
 * reads or clears through that one instance and answers with a Bundle. The call method therefore
 * relies on onCreate having assigned mPrefs first.
 */
package com.teldetro.mobile.iv.recipient.migration

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.util.Log
import migration.MigrationPreferences

class MigrationContentProvider : ContentProvider() {
    companion object{
        private val TAG = MigrationContentProvider::class.java.simpleName
    }
    /**
     * Assigned only in onCreate, and only when a context exists; every recognized method name in
     * call reads it.
     */
    private lateinit var mPrefs: MigrationPreferences
    override fun onCreate(): Boolean {
        val ctx = context
        // Returning false reports failed setup to the framework, and mPrefs is then left
        // unassigned.
        return if(ctx != null){
            mPrefs = MigrationPreferences(ctx)
            true
        }else{
            Log.d(TAG, "context is null")
            false
        }
    }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor?
    {
        TODO("Not yet implemented")
    }

    override fun getType(uri: Uri): String?
    {
        TODO("Not yet implemented")
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri?
    {
        TODO("Not yet implemented")
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int
    {
        TODO("Not yet implemented")
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int
    {
        TODO("Not yet implemented")
    }

    /**
     * Each getter branch stores its result under its own key ("AuthorizationKey",
     * "PublicAuthorizationKey", "uuidKey", "SafetySettingsKey"), which callers must read back by
     * the same name; the clear branches and unknown method names return an empty bundle, never
     * null.
     */
    override fun call(authority: String, method: String, arg: String?, extras: Bundle?): Bundle? {
        val bundle = Bundle()
        Log.d(TAG, "call: {$method}")
        when(method){
            "getAuthorization" -> {
                val auth = mPrefs.getAuthorization()
                // Logs only whether an authorization exists, not its value.
                Log.d(TAG, "get private authorization, auth present: ${!auth.isNullOrEmpty()}")
                bundle.putString("AuthorizationKey", auth)
            }

            "getPublicAuthorization" -> {
                val auth = mPrefs.getPublicAuthorization()
                Log.d(TAG, "get public authorization, auth present: ${!auth.isNullOrEmpty()}")
                bundle.putString("PublicAuthorizationKey", auth)
            }
            "getUUID" -> {
                val uuid = mPrefs.getUuid()
                Log.d(TAG, "get uuid method, uuid: $uuid")
                bundle.putString("uuidKey", uuid)
            }
            "getSafetySettings" -> {
                val settings = mPrefs.getSafetySettings()
                Log.d(TAG, "get safety settings, safetySettings: $settings")
                bundle.putString("SafetySettingsKey", settings)
            }
            "clearPrivateMigrationData" -> {
                mPrefs.clearAuthorization()
            }
            "clearPublicMigrationData" -> {
                mPrefs.clearPublicData()
            }
        }

        return bundle
    }
}
