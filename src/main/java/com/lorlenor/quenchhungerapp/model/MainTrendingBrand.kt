package com.lorlenor.quenchhungerapp.model

//all data in string format like id images and all
data class  MainTrendingBrand(
                              val  Address :String,
                              val Brand_Name:String,
                              val Delivery_Charger:String,
                              val  Delivery_Time:String,
                              val Discount:String,
                              val Offer_Name:String,
                              val Offer_per:String,
                              val  Open_Close_Status:String,
                              val Res_Latitude :String,
                              val Res_Longitude :String,
                              val Restaurant_Name:String,
                              val rating:String,
                              val res_display_img :String,
                              val res_id:String,
                              val rest_CLOSE_time:String,
                              val rest_open_time:String)
