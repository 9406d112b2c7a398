/*
 * Pairs a Get_App_Version list with a status string in one data class.
 */
package com.lorlenor.quenchhungerapp.model

data class versioncontrol(
    val Get_App_Version: List<GetAppVersion>,
    val status: String
)
