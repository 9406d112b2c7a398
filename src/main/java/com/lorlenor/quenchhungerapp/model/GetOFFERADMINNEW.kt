/*
 * Carries an offer percentage and a response code, both kept as strings.
 */
package com.lorlenor.quenchhungerapp.model

data class GetOFFERADMINNEW(
    val offer_per: String,
    val respobse_code: String
)
