/*
 * Holds a single response code string, the only field this model carries.
 */
package com.lorlenor.quenchhungerapp.model

data class PUTFEEDBACKNEW(
    val rescode: String
)
