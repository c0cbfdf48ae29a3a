/*
 * Data-class response wrapper for team details, where data defaults to null, authenticated
 * defaults to false and the text fields default to null.
 */
package com.teldetro.mobile.iv.recipient.data.model.entity

data class SlackTeamDataResponse constructor(
    var data:SlackTeamData? = null){
    data class SlackTeamData constructor(
        var authenticated:Boolean = false,
        var name:String? = null,
        var id:String? = null,
        var domain:String? =null,
        var email_domain:String? = null,
        var chatType:String? = null
    )
}
