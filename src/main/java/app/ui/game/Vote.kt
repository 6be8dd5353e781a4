package app.ui.game

import com.nortalor.guesstheiranswer.PlayActivity
import org.json.JSONObject

/** Sends one vote to add_vote.php. */
suspend fun sendVote(activity: PlayActivity, body: JSONObject) {
    activity.repository.addVote(body.toString())
}
