package com.lorlenor.quenchhungerapp.model

/**
 * Every field, including ids, counts, budget and date, is a non-null String, so callers must parse
 * numbers and dates themselves.
 */
data class GetCustomerEventHistory(
    val Budget: String,
    val CityId: String,
    val City_Name: String,
    val CustId: String,
    val CustomerContact: String,
    val CustomerEmail: String,
    val CustomerName: String,
    val DELICACIESFOOD: String,
    val EventAddress: String,
    val EventDate: String,
    val EventId: String,
    val EventName: String,
    val Id: String,
    val NoOfGuest: String,
    val OTHERS: String,
    val Remarks: String,
    val StateId: String,
    val State_name: String,
    val Status: String,
    val WATERDRINKS: String
)
