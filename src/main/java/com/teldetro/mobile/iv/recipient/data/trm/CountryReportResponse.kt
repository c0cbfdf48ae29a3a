package com.teldetro.mobile.iv.recipient.data.trm

/**
 * Same status, message and code envelope, carrying a mutable list of country reports.
 */
data class CountryReportResponse(var status: Int, var message: String, var code: Int, var data: MutableList<CountryReport>)
