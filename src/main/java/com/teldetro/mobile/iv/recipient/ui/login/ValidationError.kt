/*
 * Defines the fixed set of input validation failures for address, location, account, password,
 * security question and phone fields, each carrying a string resource id the UI can show. Most
 * cases are singleton objects. QuestionTooLong, AnswerTooLong, AnswerPromptRequired and
 * QuestionRequired are classes that also hold the prompt text, for messages built from the
 * x_length_less_20 and x_is_required resources. Because the class is sealed, a when over it can
 * cover every case without an else branch.
 */
package com.teldetro.mobile.iv.recipient.ui.login

import androidx.annotation.StringRes
import com.teldetro.mobile.iv.recipient.R

/**
 * Validation error messages.
 */
sealed class ValidationError(@StringRes val messageResId: Int = -1, prompt: String? = null) {
    object SelectAddress : ValidationError(R.string.select_your_address)

    object AddressRequired : ValidationError(R.string.address_is_required)

    object CityLengthInvalid : ValidationError(R.string.city_length_invalid)

    object StreetAddressLengthInvalid : ValidationError(R.string.streetaddress_length_invalid)

    object StateLengthInvalid : ValidationError(R.string.state_length_invalid)

    object PostalCodeLengthInvalid : ValidationError(R.string.postalcode_length_invalid)

    object EmailNotCorrect : ValidationError(R.string.emall_not_correct)

    object SuiteLengthInvalid : ValidationError(R.string.suite_length_invalid)

    /**
     * A new instance is made for each error so the message can name the offending prompt;
     * AnswerTooLong uses the same resource.
     */
    class QuestionTooLong(val prompt: String) : ValidationError(R.string.x_length_less_20)

    class AnswerTooLong(val prompt: String) : ValidationError(R.string.x_length_less_20)

    object LocationNameRequired : ValidationError(R.string.location_name_is_required)

    object CountryRequired : ValidationError(R.string.country_is_required)

    object LatitudeRequired : ValidationError(R.string.latitude_is_required)

    object LongitudeRequired : ValidationError(R.string.longitude_is_required)

    object LatitudeInvalid : ValidationError(R.string.latitude_is_invalid)

    object LongitudeInvalid : ValidationError(R.string.longitude_is_invalid)

    object EmailLength : ValidationError(R.string.email_length)

    /**
     * Shares x_is_required with QuestionRequired, so only the prompt makes the two messages
     * differ.
     */
    class AnswerPromptRequired(val prompt: String) : ValidationError(R.string.x_is_required)

    object LocationNameLengthInvalid : ValidationError(R.string.locationname_length_invalid)

    object AnswerLength : ValidationError(R.string.answer_length)

    object PasswordMismatch : ValidationError(R.string.password_dont_match)

    class QuestionRequired(val prompt: String) : ValidationError(R.string.x_is_required)

    object SelectQuestion : ValidationError(R.string.select_question)

    object AnswerRequired : ValidationError(R.string.answer_is_required)

    object LastNameRequired : ValidationError(R.string.lastName_is_required)

    object FirstNameRequired : ValidationError(R.string.firstName_is_required)

    object EmailRequired : ValidationError(R.string.email_is_required)

    object UsernameRequired : ValidationError(R.string.username_is_required)

    object UsernameNotCorrect : ValidationError(R.string.username_not_correct)

    /**
     * Resolves to the same resource as PasswordInstructions, so both show identical text.
     */
    object PasswordHint : ValidationError(R.string.password_instructions)

    /**
     * Resolves to the same resource as PublicPasswordInstructions.
     */
    object PublicPasswordHint : ValidationError(R.string.public_password_instructions)

    object PasswordFederal : ValidationError(R.string.password_federal)

    object PasswordInstructions : ValidationError(R.string.password_instructions)

    object PublicPasswordInstructions : ValidationError(R.string.public_password_instructions)

    object PasswordRequired : ValidationError(R.string.pwd_is_required)

    object SmsNumberRequired : ValidationError(R.string.sms_number_required)

    object SmsNumberInvalid : ValidationError(R.string.sms_number_invalid)

    object PhoneNumberRequired : ValidationError(R.string.phone_number_required)

    object PhoneNumberInvalid : ValidationError(R.string.phone_number_invalid)

    /**
     * Carries -1, the same as the constructor default, which is not a valid resource id, so
     * callers need to handle this case before looking up a string.
     */
    object UnknownError : ValidationError(-1)
}
