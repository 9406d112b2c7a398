/*
 * Gson-decoded customer contact record: two annotated keys are renamed, and the rest bind by
 * property name.
 */
package com.lorlenor.quenchhungerapp.model

import com.google.gson.annotations.SerializedName

data class GetDeliveryBoyUpdateLoc(
    @SerializedName("Cust_Mobile")
    val cust_Mobile: String,
    @SerializedName("Cust_email")
    val cust_email: String,
    val cust_address: String,
    val cust_name: String
)
