package com.lorlenor.quenchhungerapp.model

/**
 * Equality and hashCode compare the order list element by element, plus status.
 */
data class ordermodel(
    val Get_Order_Details_View: List<GetOrderDetailsView1>,
    val status: String
)
