/*
 * Carries a comment's optional text and a list of attached file IDs.
 */
package com.teldetro.mobile.iv.recipient.data.model.entity

class AddTaskCommentParam(var content: String?, @Volatile var fileIds: ArrayList<String>)
