package com.teldetro.mobile.iv.recipient.domain

/**
 * The stored private-flow payload: every organization's migration authorization, serialized as
 * one JSON object for the app that takes the accounts over.
 */
class MigrationPrivateAuthorizationPayloadModel(
    var authorizations: List<MigrationAuthorizationModel>? = null
)
