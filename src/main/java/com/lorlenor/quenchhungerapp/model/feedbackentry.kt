/*
 * Holds an immutable list of PUTFEEDBACKNEW entries together with a status string.
 */
package com.lorlenor.quenchhungerapp.model

data class feedbackentry(
    val PUT_FEEDBACK_NEW: List<PUTFEEDBACKNEW>,
    val status: String
)
