/*
 * Holds the chosen survey option, null until one is selected.
 */
package com.teldetro.mobile.iv.recipient.data.model.entity

import com.teldetro.mobile.model.SurveyOption

class SurveyAnswerParam {

    var selectedOption: SurveyOption? = null

}
