/*
 * Holds a rating with its label, summary, and fill and text color strings for light and dark
 * themes.
 */
package com.teldetro.mobile.iv.recipient.data.trm

import java.io.Serializable

data class RatingColors(
        var rating:String,
        var label:String,
        var summary:String,
        var colorLightTheme:String,
        var colorDarkTheme:String,
        var textColorLightTheme:String,
        var textColorDarkTheme:String
):Serializable{


}
