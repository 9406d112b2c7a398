package com.lorlenor.quenchhungerapp.model

import com.google.gson.annotations.SerializedName

//all data in string format like id images and all
data class  MainTrendingBrand(
                              @SerializedName("Address")
                              val  address :String,
                              @SerializedName("Brand_Name")
                              val brand_Name:String,
                              @SerializedName("Delivery_Charger")
                              val delivery_Charger:String,
                              @SerializedName("Delivery_Time")
                              val  delivery_Time:String,
                              @SerializedName("Discount")
                              val discount:String,
                              @SerializedName("Offer_Name")
                              val offer_Name:String,
                              @SerializedName("Offer_per")
                              val offer_per:String,
                              @SerializedName("Open_Close_Status")
                              val  open_Close_Status:String,
                              @SerializedName("Res_Latitude")
                              val res_Latitude :String,
                              @SerializedName("Res_Longitude")
                              val res_Longitude :String,
                              @SerializedName("Restaurant_Name")
                              val restaurant_Name:String,
                              val rating:String,
                              val res_display_img :String,
                              val res_id:String,
                              val rest_CLOSE_time:String,
                              val rest_open_time:String)
