package com.lorlenor.quenchhungerapp.model

import com.google.gson.annotations.SerializedName

/**
 * Version is a String, so comparing it as text puts "10" before "9".
 */
data class GetAppVersion(
    @SerializedName("Version")
    val version : String
)
