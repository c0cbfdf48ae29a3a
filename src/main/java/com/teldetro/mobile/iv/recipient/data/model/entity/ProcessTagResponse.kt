/*
 * Holds a page of process tags, whose page number and counts may be null.
 */
package com.teldetro.mobile.iv.recipient.data.model.entity

data class ProcessTagResponse(
    val currentPageNo: Int?,
    val totalPageCount: Int?,
    val totalCount: Int?,
    val pageSize: Int,
    val data: List<ProcessTagData>,
    val included: List<Included>
)
