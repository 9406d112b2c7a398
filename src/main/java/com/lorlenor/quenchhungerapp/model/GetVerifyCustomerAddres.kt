/*
 * Holds the string Gson reads from the JSON key Response_code.
 */
package com.lorlenor.quenchhungerapp.model

import com.google.gson.annotations.SerializedName

data class  GetVerifyCustomerAddres(@SerializedName("Response_code") val response_code:String)
