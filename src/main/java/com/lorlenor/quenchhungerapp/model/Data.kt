/*
 * Immutable data class holding exactly one UserData value, with generated equality and copy.
 */
package com.lorlenor.quenchhungerapp.model

data class Data(val userData : UserData)
