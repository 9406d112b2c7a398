package com.lorlenor.quenchhungerapp.model

/**
 * Property names keep their underscores and casing; renaming one renames the copy parameter too.
 */
data class refer(
    val Put_Order_Referal_Code: List<PutOrderReferalCode>,
    val status: String
)
