/*
 * Holds one customer event record decoded by Gson from JSON, with annotated properties bound to
 * the capitalised keys named in @SerializedName; the three unannotated ones (DELICACIESFOOD,
 * OTHERS, WATERDRINKS) match keys spelled exactly as declared. Every value, including budget and
 * guest count, stays a String.
 */
package com.lorlenor.quenchhungerapp.model

import com.google.gson.annotations.SerializedName

/**
 * Gson fills fields without running this constructor, so a key absent from the JSON leaves its
 * property null despite the non-null type.
 */
data class GetCustomerEventHistory(
    @SerializedName("Budget")
    val budget: String,
    @SerializedName("CityId")
    val cityId: String,
    @SerializedName("City_Name")
    val city_Name: String,
    @SerializedName("CustId")
    val custId: String,
    @SerializedName("CustomerContact")
    val customerContact: String,
    @SerializedName("CustomerEmail")
    val customerEmail: String,
    @SerializedName("CustomerName")
    val customerName: String,
    val DELICACIESFOOD: String,
    @SerializedName("EventAddress")
    val eventAddress: String,
    @SerializedName("EventDate")
    val eventDate: String,
    @SerializedName("EventId")
    val eventId: String,
    @SerializedName("EventName")
    val eventName: String,
    @SerializedName("Id")
    val id: String,
    @SerializedName("NoOfGuest")
    val noOfGuest: String,
    val OTHERS: String,
    @SerializedName("Remarks")
    val remarks: String,
    @SerializedName("StateId")
    val stateId: String,
    @SerializedName("State_name")
    val state_name: String,
    @SerializedName("Status")
    val status: String,
    val WATERDRINKS: String
)
