/*
 * Holds one entry of a JSON reply, with latitude, longitude and a response code that Gson reads as
 * strings by their keys.
 */
package com.example.rst.quenchhungeradmin.model

import com.google.gson.annotations.SerializedName

data class AdminLoginAPI2 (

    @SerializedName("latitude") val latitude : String,
    @SerializedName("longitude") val longitude : String,
    @SerializedName("responce_code") val responce_code : String
)
