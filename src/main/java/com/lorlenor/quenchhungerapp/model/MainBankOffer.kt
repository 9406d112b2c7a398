/*
 * Holds four non-null string values with no serialized-name mapping.
 */
package com.lorlenor.quenchhungerapp.model

data  class MainBankOffer(val Bank_Name:String, val Offer_Desc:String,
                          val offer_Id:String,val offer_Image:String)
