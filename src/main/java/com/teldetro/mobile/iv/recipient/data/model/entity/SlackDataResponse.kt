/*
 * Response wrapper whose optional data holds an id, a name, an organization id and a chat
 * channel's id, name, status and URI. Every property defaults to null and is open to overriding.
 */
package com.teldetro.mobile.iv.recipient.data.model.entity

open class SlackDataResponse
    constructor(open var data:SlackData?= null){
        open class SlackData
        constructor(
            open var id:String? = null,
             open var name:String? = null,
             open var organizationId:String? = null,
             open var chatChannelId:String? =null,
             open var chatChannelName:String? = null,
             open var chatChannelStatus:String? = null,
             open var chatChannelUri:String? = null
        )
}
