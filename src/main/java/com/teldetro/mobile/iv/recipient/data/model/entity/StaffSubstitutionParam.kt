/*
 * Holds one StaffSub value that must be given at construction, so data is never left
 * uninitialized.
 */
package com.teldetro.mobile.iv.recipient.data.model.entity

import com.teldetro.mobile.iv.recipient.domain.StaffSub

class StaffSubstitutionParam {
   var data : StaffSub

    constructor(data:  StaffSub){
        this.data = data
    }
}
