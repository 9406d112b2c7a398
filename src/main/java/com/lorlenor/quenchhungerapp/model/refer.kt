package com.lorlenor.quenchhungerapp.model

import com.google.gson.annotations.SerializedName

/**
 * Property names keep their underscores; renaming one renames the copy parameter too.
 */
data class refer(
    @SerializedName("Put_Order_Referal_Code")
    val put_Order_Referal_Code: List<PutOrderReferalCode>,
    val status: String
)
