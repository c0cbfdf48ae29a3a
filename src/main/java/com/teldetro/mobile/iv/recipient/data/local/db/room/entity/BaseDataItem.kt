/*
 * Declares an empty marker interface with no members.
 */
package com.teldetro.mobile.iv.recipient.data.local.db.room.entity

interface BaseDataItem
