/*
 * Holds a path's id, type and prompt, plus its editable and mandatory flags, all compared by
 * value.
 */
package com.teldetro.mobile.iv.recipient.domain

data class DeliverPath( val editable:Boolean,
                        val mandatory:Boolean,
                        val pathId:Long,
                        val prompt:String,
                        val type:String){

}
