/*
 * Holds process-wide API settings: a mutable environment number, the auth token and API key chosen
 * from it, and a table of relative endpoint path templates. setEnvironment stores the number and
 * forwards the matching ServerEnvironments value to AppConfig. getEnvironmentToken and getApiKey
 * then follow whatever number was last stored. registerJwtAccount passes account data straight to
 * AppConfig.
 */
package app.api.config

import android.content.Context
import app.network.AppConfig
import app.network.ServerEnvironments
import com.teldetro.mobile.iv.recipient.R

object ApiConfig {

    /**
     * Read on each call by getEnvironmentToken and getApiKey. Writing it directly skips the
     * AppConfig update that setEnvironment performs.
     */
    @JvmField
    var environment = 5  // default value of PROD
    private val DEFAULT_TOKEN =  "token bWVtYmVyIGFwaSBhdXRoIHRva2VuIDIwMTg="
    private val STAGE_TOKEN = "token bWVtYmVyIGFwaSA6c3RhZ2UgY29tbW9uIHRva2Vu"
    private val PROD_TOKEN = "token bWVtYmVyIGFwaSA6cHJvZCBjb21tb24gdG9rZW4g"

    /**
     * Maps endpoint keys to relative paths whose %s and %d placeholders are filled in argument
     * order. Some keys share a path: authorize and anonymous_login, and createSafecorridors and
     * closeSafecorridors.
     */
    private val EndPoint: HashMap<String, String>

    init {
        EndPoint = HashMap()
        EndPoint["authorize"] = "authorize"
        EndPoint["autosignup"] = "autoSignup?orgId=%s&contactId=%s&time=%s&key=%s"
        EndPoint["register_device"] = "accounts/%s/devices"
        EndPoint["unregister_device"] = "accounts/%s/devices/%s"
        EndPoint["message_retrieve_newer"] = "accounts/%s/messages?operation=find_newer_by_time&time=%s"
        EndPoint["message_mark_as_read"] = "accounts/%s/messages/%s?operation=mark_as_read"
        EndPoint["message_mark_as_shared"] = "accounts/%s/messages/%s?operation=mark_as_shared"
        EndPoint["message_mark_as_confirmed"] = "accounts/%s/messages/%s?operation=mark_as_confirmed"
        EndPoint["sso_authorize"] = "sso_authorize?encryptedSsoKey=%s"
        EndPoint["messages_delete"] = "accounts/%s/messages"
        EndPoint["allow_push"] = "accounts/%s/devices/%s/allowPushNotification/%s"

        EndPoint["calendars"] = "scheduling/%s/calendars?pageSize=10000&pageNo=1&sort=-name"
        EndPoint["making_unavailable"] = "scheduling/%s/staffSubstitutions"
        EndPoint["staff_substitutions"] = "scheduling/%s/staffSubstitutions?fields=*,timeZoneString,staffAssignment,calendarName&pageSize=%d&pageNo=%d&sort=-recurrence.datesApplicable&include=contact"
        EndPoint["search_contacts"] = "scheduling/%s/calendars/contacts?pageSize=%d&pageNo=%d"

        EndPoint["checkins"] = "accounts/%s/organizations/%s/checkins"
        EndPoint["create_panic"] = "accounts/%s/organizations/%s/panics"
        EndPoint["stop_panic"] = "accounts/%s/organizations/%s/stopPanic"
        EndPoint["start_archive"] = "accounts/%s/startArchive"
        EndPoint["stop_archive"] = "accounts/%s/stopArchive"

        EndPoint["createSafecorridors"] = "accounts/%s/organizations/%s/safecorridors"
        EndPoint["closeSafecorridors"] = "accounts/%s/organizations/%s/safecorridors"
        EndPoint["anonymous_login"] = "authorize"
    }

    val prodToken: String
        get() = PROD_TOKEN

    fun prodToken(): String = PROD_TOKEN

    val environmentToken: String
        /**
         * Renamed on the JVM because the default getter name getEnvironmentToken would clash with
         * the static function below.
         */
        @JvmName("environmentTokenValue") get() = getEnvironmentToken()

    @JvmStatic
    fun getEnvironmentToken(): String {

        // Example: environment 4 gives the stage token and 5 the prod token. Any other number,
        // such as 0 or 7, falls through to the default token.
        when (environment) {
            5 ->  return PROD_TOKEN
            4 ->  return STAGE_TOKEN

        }
        return DEFAULT_TOKEN
    }

    @JvmStatic
    fun  getApiKey(context: Context, isEu: Boolean): String{
        // An EU caller gets the EU key whatever the environment. For the US, only environment 5
        // selects the prod key.
        return if (isEu){
            context.getString(R.string.eu_x_api_key)
        }else{
            if(environment== 5 ){
                context.getString(R.string.us_x_api_key_prod)
            }else{
                context.getString(R.string.us_x_api_key)
            }
        }
    }

    @JvmStatic
    fun setEnvironment(nEnv: Int) {
        // The raw number is stored even when no case matches. For example, 9 makes
        // getEnvironmentToken return the default token, while AppConfig keeps its previous
        // environment because the null result skips the update below.
        environment = nEnv
        val mEnvironment = when(environment){
            0-> ServerEnvironments.Environment2.DEV1
            1-> ServerEnvironments.Environment2.DEV2
            2-> ServerEnvironments.Environment2.QA1
            3-> ServerEnvironments.Environment2.QA2
            4-> ServerEnvironments.Environment2.STAGE
            5-> ServerEnvironments.Environment2.PROD
            6-> ServerEnvironments.Environment2.DEV3
            7-> ServerEnvironments.Environment2.CUSTOM
            else->null
        }

        mEnvironment?.let {
            AppConfig.setEnvironment(it)
        }
    }

    /**
     * Registers the account's JWT with AppConfig, as AccountProcessor does on loading accounts.
     */
    @JvmStatic
    fun registerJwtAccount(accountId: String?, accountName: String?, orgId: String?, orgName: String?,
                           token: String?, region: ServerEnvironments.Region, loggedIn: Boolean) {
        AppConfig.updateAccount(accountId, accountName, orgId, orgName, token, region, loggedIn)
    }
}
