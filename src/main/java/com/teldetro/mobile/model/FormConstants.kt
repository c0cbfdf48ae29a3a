/*
 * Gathers the string keys in one object so every caller reads identical values; each key differs
 * from the others only in its suffix.
 */
package com.teldetro.mobile.model

object FormConstants {
    /**
     * Each key is BASE plus its own name, so BUTTON_ID is "com.teldetro.mobile.forms.BUTTON_ID";
     * the names must stay distinct.
     */
    private const val BASE = "com.teldetro.mobile.forms."
    /**
     * These are plain vals rather than const, so each string is built when the object is first
     * initialized and none can serve as an annotation argument.
     */
    val BUTTON_ID = BASE + "BUTTON_ID"
    val BUTTON_TYPE = BASE + "BUTTON_TYPE"
    val ANONYMOUS_REPORT = BASE + "ANONYMOUS_REPORT"
    val CONFIRMATION_MESSAGE = BASE + "CONFIRMATION_MESSAGE"
    val FORM_IMAGE = BASE + "FORM_IMAGE"
    val FORM_ITEM = BASE + "FORM_ITEM"
    val FORM_ITEMS = BASE + "FORM_ITEMS"
    val FORM_TITLE = BASE + "FORM_TITLE"
    val HAS_BACK = BASE + "HAS_BACK"
    val INCIDENT_TEMPLATE_ID = BASE + "INCIDENT_TEMPLATE_ID"
    val LATITUDE = BASE + "LATITUDE"
    val LONGITUDE = BASE + "LONGITUDE"
    val OTHER_DATA = BASE + "OTHER_DATA"
    val SEND_PHONE_NUMBER = BASE + "SEND_PHONE_NUMBER"
    val SHARE_PROXIMITY_KEY = BASE + "SHARE_PROXIMITY_KEY"
}
