/*
 * Holds a list of PutQuenchEventDetail records alongside a status string.
 */
package com.lorlenor.quenchhungerapp.model

data class puteventdetail(
    val putQuenchEventDetail: List<PutQuenchEventDetail>,
    val status: String
)
