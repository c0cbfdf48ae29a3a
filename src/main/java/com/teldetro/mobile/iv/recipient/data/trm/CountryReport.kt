package com.teldetro.mobile.iv.recipient.data.trm

import java.io.Serializable

/**
 * Country code, name and rating text, marked Serializable for Java serialization.
 */
data class CountryReport(var countryCode: String, var countryName: String, var rating: String): Serializable
