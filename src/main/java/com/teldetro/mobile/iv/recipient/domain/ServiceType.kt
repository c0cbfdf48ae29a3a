/*
 * The constructor strings aren't stored as properties; use name, which matches them.
 */
package com.teldetro.mobile.iv.recipient.domain

enum class ServiceType(value: String){
    ITA("ITA"),
    DEFAULT("DEFAULT")
}
