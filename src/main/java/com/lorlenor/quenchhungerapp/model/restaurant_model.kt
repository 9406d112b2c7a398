/*
 * Bundles six typed lists with a status string; data-class equality and copy cover all seven
 * properties.
 */
package com.lorlenor.quenchhungerapp.model

data class restaurant_model(
    val mainBankOffer: List<MainBankOffer>,
    val mainTrendingBrands: List<MainTrendingBrand>,
    val mainads: List<Mainad>,
    val mainbanner: List<Mainbanner>,
    val maincategory: List<Maincategory>,
    val mainrestaurant: List<Mainrestaurant>,
    val status: String
)
