package com.lorlenor.quenchhungerapp.model

/**
 * Search reply: a SummaryCat list plus a status string, with no defaults.
 */
data class searchRes(
    val SummaryCat: List<SummaryCat>,
    val status: String
)
