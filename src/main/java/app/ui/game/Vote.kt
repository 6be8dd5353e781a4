package app.ui.game

import com.nortalor.guesstheiranswer.PlayActivity
import org.json.JSONObject

/** Sends one vote to add_vote.php. A vote whose request fails is lost, as one made offline is. */
suspend fun sendVote(activity: PlayActivity, body: JSONObject) {
    // Any failure is swallowed, so a vote can never stop the game.
    try {
        activity.repository.addVote(body.toString())
    } catch (e: Exception) {
    }
}
