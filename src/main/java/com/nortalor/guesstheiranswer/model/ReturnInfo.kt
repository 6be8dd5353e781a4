package com.nortalor.guesstheiranswer.model

/** Answer of add_vote.php. */
data class ReturnInfo(val status: String = "")
