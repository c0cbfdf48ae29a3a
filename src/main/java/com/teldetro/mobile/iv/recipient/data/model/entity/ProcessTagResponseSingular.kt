/*
 * Has the same paging fields as the list response, but data holds one tag.
 */
package com.teldetro.mobile.iv.recipient.data.model.entity

data class ProcessTagResponseSingular(
    val currentPageNo: Int?,
    val totalPageCount: Int?,
    val totalCount: Int?,
    val pageSize: Int,
    val data: ProcessTagData,
    val included: List<Included>
)
