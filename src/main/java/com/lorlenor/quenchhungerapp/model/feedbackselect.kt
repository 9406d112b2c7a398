/*
 * Holds an immutable list of GetFeedbackDetailsDelRe entries together with a status string.
 */
package com.lorlenor.quenchhungerapp.model

data class feedbackselect(
    val get_feedback_Details_del_res: List<GetFeedbackDetailsDelRe>,
    val status: String
)
