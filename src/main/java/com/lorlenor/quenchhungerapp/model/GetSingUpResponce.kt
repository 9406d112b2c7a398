/*
 * Pairs a response code string with a token_id string.
 */
package com.lorlenor.quenchhungerapp.model

data class GetSingUpResponce(
    val Respoce_Code: String,
    val token_id: String
)
