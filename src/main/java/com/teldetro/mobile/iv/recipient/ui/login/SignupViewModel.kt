/*
 * Runs a two-step account signup: it learns the organization, region and flow type from a login
 * screen's intent extras or a deep-link URI, fetches signup settings through ApiManager, and then
 * submits a body built from the trimmed form fields. Network calls run on the io scheduler and
 * report back on the main thread through fetchStateSubject and submitStateSubject. Subscriptions
 * are held until the ViewModel is cleared. The steps depend on order: loadFromIntent, then
 * requestSignupInfo, then validateSignupForm, then submitSignup. Each step reads state the one
 * before wrote: the settings response supplies the organization id and location rules, and
 * validation fills the contact paths that the body sends.
 */
package com.teldetro.mobile.iv.recipient.ui.login

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import androidx.lifecycle.ViewModel
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.data.model.api.ApiManager
import com.teldetro.mobile.iv.recipient.data.model.entity.ContactAddress
import com.teldetro.mobile.iv.recipient.data.model.entity.ContactPath
import com.teldetro.mobile.iv.recipient.data.model.entity.GisLocation
import com.teldetro.mobile.iv.recipient.data.model.entity.SignupBody
import com.teldetro.mobile.iv.recipient.domain.OrganizationLogosBean
import com.teldetro.mobile.iv.recipient.domain.RequestSignup
import com.teldetro.mobile.model.Account
import com.teldetro.mobile.model.EBAppData
import com.teldetro.mobile.model.OrganizationInfo
import com.teldetro.mobile.util.EBLibUtils
import com.teldetro.mobile.util.EBStringUtil
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.BehaviorSubject

class SignupViewModel : ViewModel() {

    /**
     * Emitted on fetchStateSubject: Loading first, then one Success or Failure for each
     * requestSignupInfo call.
     */
    sealed class RequestState {

        class Success(val requestSignup: RequestSignup?) :
            RequestState()

        object Loading : RequestState()

        class Failure(val throwable: Throwable) :
            RequestState()
    }


    /**
     * Emitted on submitStateSubject; Success carries no data because the new account's credentials
     * are copied into EBAppData instead.
     */
    sealed class SubmitState {

        object Loading : SubmitState()

        object Success : SubmitState()

        class Failure(val throwable: Throwable) :
            SubmitState()
    }

    /**
     * region, orgId and contactId are set by loadFromIntent and passed unchanged to the ApiManager
     * calls.
     */
    var region: Account.Region? = null
    var orgId: String? = null
    var contactId: String? = null
    /**
     * time and key are read only from the deep-link URI and are forwarded only to the private
     * endpoints.
     */
    private var time: String? = null
    private var key: String? = null
    /**
     * Each text setter trims, so "  bob " is stored as "bob" and the length limits in
     * validateSignupForm count trimmed characters; null stays null.
     */
    var username: String? = null
        set(value) {
            field = value?.trim()
        }
    var password: String? = null
        set(value) {
            field = value?.trim()
        }
    var confirmPassword: String? = null
        set(value) {
            field = value?.trim()
        }
    var securityQuestion: String? = null
        set(value) {
            field = value?.trim()
        }
    var securityAnswer: String? = null
        set(value) {
            field = value?.trim()
        }

    var firstName: String? = null
        set(value) {
            field = value?.trim()
        }
    var lastName: String? = null
        set(value) {
            field = value?.trim()
        }
    var email: String? = null
        set(value) {
            field = value?.trim()
        }
    var smsNumber: String? = null
        set(value) {
            field = value?.trim()
        }
    var phoneNumber: String? = null
        set(value) {
            field = value?.trim()
        }

    /**
     * These ids go into each ContactPath built during validation, so one must be set before
     * validateSignupForm meets a delivery path of its type.
     */
    var smsContactPathId: String? = null
    var phoneContactPathId: String? = null
    /**
     * Only checked for null in validation, and only when the location is mandatory;
     * buildSignupBody builds its own address object from the separate fields.
     */
    var contactAddress: ContactAddress? = null

    var streetAddress: String? = null
        set(value) {
            field = value?.trim()
        }
    var suite: String? = null
        set(value) {
            field = value?.trim()
        }
    var city: String? = null
        set(value) {
            field = value?.trim()
        }
    var state: String? = null
        set(value) {
            field = value?.trim()
        }
    var postalCode: String? = null
        set(value) {
            field = value?.trim()
        }
    var country: String? = null
        set(value) {
            field = value?.trim()
        }
    var locationName: String? = null
        set(value) {
            field = value?.trim()
        }
    var latitude: String? = null
        set(value) {
            field = value?.trim()
        }
    var longitude: String? = null
        set(value) {
            field = value?.trim()
        }

    /**
     * A BehaviorSubject replays its latest state, so an observer that subscribes after a call has
     * started, for example after a configuration change, still sees Loading or the result.
     */
    val fetchStateSubject: BehaviorSubject<RequestState> = BehaviorSubject.create()
    val submitStateSubject: BehaviorSubject<SubmitState> = BehaviorSubject.create()

    /**
     * Filled only by a successful requestSignupInfo; validation reads its rules and
     * buildSignupBody requires it to be non-null.
     */
    private var requestSignup: RequestSignup? = null
    /**
     * Set only on the fromLogin path of loadFromIntent.
     */
    private var organizationInfo: OrganizationInfo? = null
    private val disposables = CompositeDisposable()
    /**
     * Chooses between the public and private endpoints and password rules; loadFromIntent sets it
     * to false when the deep link carries a contactId.
     */
    var isPublic: Boolean = true

    /**
     * Starts as the localized select string; validation fails with SelectQuestion only if it has
     * been set to empty or null.
     */
    var selectLabel: String? =
        EBLibUtils.application!!.resources.getString(R.string.select)
        set(value) {
            field = value?.trim()
        }

    /**
     * Rebuilt on each validateSignupForm call and sent by buildSignupBody, so it always reflects
     * the last validation.
     */
    private val contactPaths = mutableListOf<ContactPath>()

    // putOrganizationExtras function
    fun putOrganizationExtras(intent: Intent) {
        // Passes the organization on unchanged, so the next screen receives what this one was
        // given.
        intent.putExtra("orgnization_info", organizationInfo)
        intent.putExtra("enabled_sso", true)
    }

    // loadFromIntent function
    fun loadFromIntent(intent: Intent?, fromLogin: Boolean): Boolean {
        // Stays false on the login path, so a true result means a deep-link URI was found and
        // parsed.
        var isCorrect = false
        val securityQuestions = EBLibUtils.application!!.resources.getStringArray(R.array.security_question_values)
        // Defaults the question to the first configured value, so it is not null before the user
        // chooses one.
        securityQuestion = securityQuestions[0]
        if (fromLogin) {
            organizationInfo = intent?.getParcelableExtra("orgnization_info")
            // Concatenating with "" turns the id into the String the API calls take.
            orgId = "" + organizationInfo?.organizationId
            region = organizationInfo?.region
        } else {
            var uri: Uri? = null
            if (intent != null) {
                uri = intent.data
            }
            if (uri != null) {
                // Any serverRegion other than exactly "EU", including a missing parameter, selects
                // US.
                region = if ("EU" == uri.getQueryParameter(
                        "serverRegion"
                    )
                )
                    Account.Region.EU
                else
                    Account.Region.US
                orgId = uri.getQueryParameter("orgId")
                contactId = uri.getQueryParameter("contactId")
                time = uri.getQueryParameter("time")
                key = uri.getQueryParameter("key")
                // No contactId means the public signup; a contactId together with time and key
                // selects the private flow.
                isPublic = EBStringUtil.isEmpty(contactId)
                isCorrect = true
            }
        }
        return isCorrect
    }

    // requestSignupInfo function
    fun requestSignupInfo() {
        // Written inside the callable so the subscriber can tell an API exception apart from a
        // stream error.
        var throwable: Throwable? = null
        fetchStateSubject.onNext(RequestState.Loading)

        // An exception is caught into throwable, and the callable then returns null. In RxJava 3 a
        // null from fromCallable ends the stream with a NullPointerException, so a failed call
        // arrives in the error handler below. That handler reports the stored exception instead of
        // the NullPointerException.
        val getSignupInfoSingle = Observable.fromCallable {
            var requestSignup: RequestSignup? = null
            try {
                requestSignup = if (isPublic) {
                    ApiManager.getPublicSignupInfo(region, orgId)
                } else {
                    ApiManager.getPrivateSignupInfo(
                        region, orgId,
                        contactId, time, key
                    )
                }
            } catch (exception: Exception) {
                throwable = exception
            }
            requestSignup
        }

        val disposable = getSignupInfoSingle.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ requestSignup ->
                if (throwable == null) {
                    // this. picks the field over the lambda parameter of the same name; validation
                    // and submission later read this cached response.
                    this.requestSignup = requestSignup
                    fetchStateSubject.onNext(RequestState.Success(requestSignup))
                } else {
                    fetchStateSubject.onNext(RequestState.Failure(throwable!!))
                }
            }, { error ->
                error.printStackTrace()
                // Prefers the API exception over the generic error caused by the null result.
                if (throwable != null) {
                    fetchStateSubject.onNext(RequestState.Failure(throwable!!))
                } else {
                    fetchStateSubject.onNext(RequestState.Failure(error))
                }
            })
        // Adding it to disposables lets onCleared cancel the request, so no callback reaches the
        // subjects afterwards.
        disposable.addTo(disposables)
    }

    // getBrandingLogoAndRegion function
    fun getBrandingLogoAndRegion(): Pair<OrganizationLogosBean, Account.Region>? {
        // organizationInfo is only present on the login path, so a deep-link signup or an empty
        // logo id gives null.
        return if (!EBStringUtil.isEmpty(organizationInfo?.appBrandingLogoId)) {
            Pair(
                OrganizationLogosBean(organizationInfo!!.appBrandingLogoId),
                organizationInfo!!.region
            )
        } else null
    }

    // submitSignup function
    fun submitSignup() {
        submitStateSubject.onNext(SubmitState.Loading)
        var throwable: Throwable? = null
        val singleSubmitSignup = Observable.fromCallable {
            var account: Account? = null
            try {
                // Building the body inside the try turns a missing requestSignup or a non-numeric
                // coordinate into SubmitState.Failure instead of an exception on the io thread.
                val signupBody = buildSignupBody(requestSignup)
                if (isPublic) {
                    account = ApiManager.publicSignup(region, orgId, signupBody)
                } else {
                    // The private endpoint gets the deep-link contactId as a parameter and the
                    // server's contactId inside the body.
                    signupBody.contactId = requestSignup?.contactId
                    account = ApiManager.privateSignup(
                        region, orgId, contactId,
                        time, key, signupBody
                    )
                }
            } catch (err: Exception) {
                throwable = err
            }

            account
        }

        val disposable = singleSubmitSignup.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ account ->
                if (throwable == null) {
                    if (account != null) {
                        // These globals are written before Success is emitted, so a screen
                        // reacting to Success can already read the username, password, region and
                        // flow type.
                        EBAppData.from = "SignupActivity"
                        EBAppData.isPublic = isPublic
                        EBAppData.username = username
                        EBAppData.password = password
                        EBAppData.region = region
                        submitStateSubject.onNext(SubmitState.Success)
                    }
                } else {
                    submitStateSubject.onNext(SubmitState.Failure(throwable!!))
                }
            }, { error ->
                error.printStackTrace()
                if (throwable != null) {
                    submitStateSubject.onNext(SubmitState.Failure(throwable!!))
                } else {
                    submitStateSubject.onNext(SubmitState.Failure(error))
                }
            })
        disposable.addTo(disposables)
    }

    // buildSignupBody function
    fun buildSignupBody(requestSignup: RequestSignup?): SignupBody {
        val signupBody = SignupBody()
        signupBody.username = username
        signupBody.password = password
        signupBody.email = email
        signupBody.firstName = firstName
        signupBody.lastName = lastName
        signupBody.securityQuestion = securityQuestion
        signupBody.securityAnswer = securityAnswer
        // Requires requestSignupInfo to have succeeded; the body's organization id comes from the
        // server response, not from the orgId field.
        signupBody.orgId = requestSignup!!.orgId

        // The address is sent only when a location name is present; the other address fields on
        // their own are not sent.
        if (!TextUtils.isEmpty(locationName)) {
            val contactAddress = ContactAddress()
            contactAddress.locationName = locationName
            contactAddress.streetAddress = streetAddress
            contactAddress.suite = suite
            contactAddress.city = city
            contactAddress.state = state
            contactAddress.postalCode = postalCode
            contactAddress.country = country
            // A missing coordinate becomes 0.0: latitude "45.5" with longitude null gives
            // GisLocation(45.5, 0.0), while text that is not a number throws
            // NumberFormatException.
            contactAddress.gisLocation =
                GisLocation(latitude?.toDouble() ?: 0.0, longitude?.toDouble() ?: 0.0)
            signupBody.contactAddress = contactAddress
        }

        // An empty list is left off the body instead of being sent.
        if (contactPaths.size > 0) {
            signupBody.contactPaths = contactPaths
        }
        return signupBody
    }

    // validateSignupForm function
    fun validateSignupForm(): ValidationError {
        // Rules run in a fixed order and the first one that fails returns its error. When none
        // fails, control reaches the UnknownError at the end.
        if (EBStringUtil.isEmpty(username)) {
            return ValidationError.UsernameRequired
        }

        // Allows 4 to 80 letters, digits, @, dot, underscore or hyphen: "jo" fails on length and
        // "jo smith" fails on the space.
        val regex = "^[a-zA-Z0-9@._-]{4,80}$"
        val pattern = Regex(regex)

        if (!pattern.matches(username!!)) {
            return ValidationError.UsernameNotCorrect
        }

        if (EBStringUtil.isEmpty(firstName)) {
            return ValidationError.FirstNameRequired
        }

        if (EBStringUtil.isEmpty(lastName)) {
            return ValidationError.LastNameRequired
        }

        if (EBStringUtil.isEmpty(password)) {
            return ValidationError.PasswordRequired
        }

        // The federal rule outranks the public and private ones whenever the server marks the user
        // fedRampUser.
        if (requestSignup != null && requestSignup!!.fedRampUser) {
            if (!EBStringUtil.passwordCheckForFederal(password)) {
                return ValidationError.PasswordFederal
            }
        } else if (isPublic) {
            if (!EBStringUtil.passwordCheckForPublic(password)) {
                return ValidationError.PublicPasswordInstructions
            }
        } else {
            if (!EBStringUtil.passwordCheckForPrivate(password)) {
                return ValidationError.PasswordInstructions
            }
        }

        // Compares the trimmed values; the confirmation is then checked separately with a second
        // pair of helpers.
        if (password != confirmPassword) {
            return ValidationError.PasswordMismatch
        }

        if (isPublic) {
            if (!EBStringUtil.publicPasswordCheck(confirmPassword)) {
                return ValidationError.PublicPasswordHint
            }
        } else {
            if (!EBStringUtil.passwordCheck(confirmPassword)) {
                return ValidationError.PasswordHint
            }
        }

        // Checks selectLabel, not securityQuestion, which loadFromIntent always gives a default.
        if (EBStringUtil.isEmpty(selectLabel)) {
            return ValidationError.SelectQuestion
        }

        if (EBStringUtil.isEmpty(securityAnswer)) {
            return ValidationError.AnswerRequired
        }

        // The bounds are inclusive: "a" fails and "ab" passes, and 120 characters pass.
        if (securityAnswer!!.length >= 2 && securityAnswer!!.length <= 120) {
            // Valid security answer length, continue validation
        } else {
            return ValidationError.AnswerLength
        }

        // Because of == true, a null emailRequired counts as not required.
        if (requestSignup != null && requestSignup!!.emailRequired == true && EBStringUtil.isEmpty(
                email
            )
        ) {
            return ValidationError.EmailRequired
        }

        // An email is checked whenever one is entered, even when it is not required.
        if (!EBStringUtil.isEmpty(email)) {
            if (!EBStringUtil.passwordEmailCheck(email)) {
                return ValidationError.EmailNotCorrect
            }

            // Accepts 6 to 79 characters; exactly 80 fails.
            if (email!!.length >= 6 && email!!.length < 80) {
                // Valid email length, continue validation

            } else {
                return ValidationError.EmailLength
            }
        }

        // Location and delivery-path checks run only when the server sent contactLocationSetting.
        val contactLocationSetting = requestSignup?.contactLocationSetting
        if (contactLocationSetting != null) {
            val location = contactLocationSetting.location

            if (location != null) {
                if (EBStringUtil.isEmpty(locationName) && location.mandatory) {
                    return ValidationError.LocationNameRequired
                }

                // toString on a null name gives the four-character text "null", so a null name
                // never exceeds the limit of 50.
                val locationNameTrim = locationName.toString().trim()
                if (locationNameTrim.length > 50 && location.mandatory) {
                    return ValidationError.LocationNameLengthInvalid
                }

                if (contactAddress == null && location.mandatory) {
                    return ValidationError.SelectAddress
                }

                if (EBStringUtil.isEmpty(streetAddress) && location.mandatory) {
                    return ValidationError.AddressRequired
                }
                if (streetAddress != null && streetAddress!!.trim()
                        .length > 100 && location.mandatory
                ) {
                    return ValidationError.StreetAddressLengthInvalid
                }

                // The suite, city, state and postal code limits apply even when the location is
                // optional, but only to values that are present.
                if (suite != null && suite!!.length > 75) {
                    return ValidationError.SuiteLengthInvalid
                }

                if (city != null && city!!.length > 40) {
                    return ValidationError.CityLengthInvalid
                }

                if (state != null && state!!.length > 40) {
                    return ValidationError.StateLengthInvalid
                }

                if (postalCode != null && postalCode!!.length > 10) {
                    return ValidationError.PostalCodeLengthInvalid
                }

                // Country is required whenever a location block exists, mandatory or not.
                if (EBStringUtil.isEmpty(country)) {
                    return ValidationError.CountryRequired
                }

                if (EBStringUtil.isEmpty(latitude) && location.mandatory) {
                    return ValidationError.LatitudeRequired
                }
                // For an optional location, a latitude or longitude that fails the check still
                // passes validation.
                if (!EBStringUtil.checkLatitude(latitude) && location.mandatory) {
                    return ValidationError.LatitudeInvalid
                }
                if (EBStringUtil.isEmpty(longitude) && location.mandatory) {
                    return ValidationError.LongitudeRequired
                }
                if (!EBStringUtil.checkLongitude(longitude) && location.mandatory) {
                    return ValidationError.LongitudeInvalid
                }
            }

            val deliverPaths = contactLocationSetting.deliverPaths
            if (deliverPaths != null && !deliverPaths.isEmpty()) {
                // Cleared first so repeated validation does not add paths twice; an early return
                // below leaves only the paths added so far.
                contactPaths.clear()
                val phoneFieldsEmpty = EBStringUtil.isEmpty(phoneNumber)
                val smsFieldsEmpty = EBStringUtil.isEmpty(smsNumber)
                // Optional paths are only validated when both numbers are filled in
                var onlyMandatory = true
                // For example, a phone number with an empty SMS number keeps onlyMandatory true,
                // so optional paths are skipped while a mandatory SMS path still returns
                // AnswerPromptRequired.
                if (!phoneFieldsEmpty && !smsFieldsEmpty) {
                    onlyMandatory = false
                }
                deliverPaths.filter { it.mandatory || !onlyMandatory }.forEach {
                    if ("SMS" == it.type) {
                        if (it.mandatory && smsFieldsEmpty) {
                            return ValidationError.AnswerPromptRequired(it.prompt)
                        }
                        // The number must be 3 to 21 characters; both a too-short and a too-long
                        // number return this error.
                        if (smsNumber!!.length < 3 || smsNumber!!.length >= 22) {
                            return ValidationError.AnswerTooLong(it.prompt)
                        }
                        contactPaths.add(
                            ContactPath(
                                smsContactPathId!!,
                                it.pathId,
                                smsNumber!!
                            )
                        )
                    }
                    // Mirrors the SMS branch for phone paths, with the same 3 to 21 character
                    // range.
                    if ("PHONE" == it.type) {
                        if (it.mandatory && phoneFieldsEmpty) {
                            return ValidationError.QuestionRequired(it.prompt)
                        }
                        if (phoneNumber!!.length < 3 || phoneNumber!!.length >= 22) {
                            return ValidationError.QuestionTooLong(it.prompt)
                        }
                        contactPaths.add(
                            ContactPath(
                                phoneContactPathId!!,
                                it.pathId,
                                phoneNumber!!
                            )
                        )
                    }
                }
            }
        }
        // Reached only when every rule above passed.
        return ValidationError.UnknownError
    }

    // putSignupExtras function
    fun putSignupExtras(intent: Intent, type: String) {
        // Sends the organization id from the server response, not the orgId field, so it is null
        // until requestSignupInfo has succeeded.
        intent.putExtra("orgId", requestSignup?.orgId)
        intent.putExtra("type", type)
        intent.putExtra("region", region)
    }

    override fun onCleared() {
        super.onCleared()
        // Disposing cancels any fetch or submit still running, so none of their callbacks run
        // after the ViewModel is gone.
        disposables.dispose()
    }
}
