package com.nortalor.guesstheiranswer.model

/** One question of get_questions.php with its six options and their vote counts. */
data class Question(
    val questionId: String = "",
    val questionText: String = "",
    val option1Text: String = "",
    val option2Text: String = "",
    val option3Text: String = "",
    val option4Text: String = "",
    val option5Text: String = "",
    val option6Text: String = "",
    var option1Votes: Int = 0,
    var option2Votes: Int = 0,
    var option3Votes: Int = 0,
    var option4Votes: Int = 0,
    var option5Votes: Int = 0,
    var option6Votes: Int = 0
)
