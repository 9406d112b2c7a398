package com.lorlenor.quenchhungerapp.fragments

internal object HomeGetRestaurant1OnResponse18 : (String) -> String {
    /**
     * Uppercases just the first character; empty strings come back unchanged.
     */
    override fun invoke(it: String): String = it.capitalize()
}
