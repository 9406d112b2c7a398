/*
 * Holds a getVerifyCustomerAddress list and a status string, compared by value as a data class.
 */
package com.lorlenor.quenchhungerapp.model

data class verifycustaddress(
    val getVerifyCustomerAddress: List<GetVerifyCustomerAddres>,
    val status: String
)
