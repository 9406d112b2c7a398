/*
 * Immutable holder for a single Version string; equality compares only that value.
 */
package com.lorlenor.quenchhungerapp.model

data class GetAppVersion(
    val Version : String
)
