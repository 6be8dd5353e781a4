package com.nortalor.guesstheiranswer.model

/**
 * Answer of get_info.php: the user's id, whether this version must be updated, and a notice
 * (empty when there is none).
 */
data class Info(
    val userId: String = "",
    val update: Boolean = false,
    val infoTitle: String = "",
    val infoText: String = ""
)
