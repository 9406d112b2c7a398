package com.lorlenor.quenchhungerapp.model

import com.google.gson.annotations.SerializedName

/**
 * Version check reply: the Get_App_Version list plus a status string.
 */
data class versioncontrol(
    @SerializedName("Get_App_Version")
    val get_App_Version: List<GetAppVersion>,
    val status: String
)
