/*
 * Wraps a single response code, which Gson binds by the key responce_code.
 */
package com.lorlenor.quenchhungerapp.model

data class GetForgetPassword(
    val responce_code: String
)
