package com.lorlenor.quenchhungerapp.model

import com.google.gson.annotations.SerializedName

/**
 * Every field is a String, including offer_Id; data-class equality compares all four.
 */
data  class MainBankOffer(@SerializedName("Bank_Name") val bank_Name:String, @SerializedName("Offer_Desc") val offer_Desc:String,
                          val offer_Id:String,val offer_Image:String)
