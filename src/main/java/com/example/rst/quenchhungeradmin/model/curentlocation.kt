/*
 * Wraps a JSON reply: a status string plus a list of AdminLoginAPI2 entries stored under the key
 * Admin_Login_API.
 */
package com.example.rst.quenchhungeradmin.model

import com.google.gson.annotations.SerializedName

data class curentlocation (

    @SerializedName("Admin_Login_API")
    val admin_Login_API : List<AdminLoginAPI2>,
    @SerializedName("status")
    val status : String
)
