/*
 * Serializable pair of a shape type name and untyped coordinate data.
 */
package com.teldetro.mobile.iv.recipient.domain

import java.io.Serializable

class GeoShape(val type: String, val coordinates: Any) : Serializable
