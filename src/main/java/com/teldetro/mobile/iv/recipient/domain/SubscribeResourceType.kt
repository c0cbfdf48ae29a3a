/*
 * Lists subscribable resource kinds; each type string starts equal to its constant name, though
 * var allows reassigning it.
 */
package com.teldetro.mobile.iv.recipient.domain

enum class SubscribeResourceType(var type: String) {
    CRISISTASKLIST("CRISISTASKLIST"),
    CRISISEVENT("CRISISEVENT"),
    CRISISDOCUMENT("CRISISDOCUMENT"),
    CRISISTASKLISTTEMPLATE("CRISISTASKLISTTEMPLATE"),
    CRISISDASHBOARD("CRISISDASHBOARD"),
    SURVEY("SURVEY"),
}
