package app.ui

import android.content.Intent
import com.nortalor.guesstheiranswer.PlayActivity
import com.nortalor.guesstheiranswer.StartActivity
import com.nortalor.guesstheiranswer.onboarding.Onboarding
import org.json.JSONObject

/**
 * Asks the server about this user and version, then shows its dialog or goes on: a user with no
 * stored id to onboarding, anyone else to play, with the server's user id.
 */
suspend fun StartActivity.loadStartInfo(requestData: JSONObject) {
    // A server that can't be reached, or answers with an error, gets the no-network dialog.
    val info = try {
        apiService.getInfo(requestData.toString())
    } catch (e: Exception) {
        showDialog("", "", StartActivity.DialogType.NO_NETWORK)
        return
    }
    // Update is checked first, so a required update hides any notice.
    if (info.update) {
        showDialog("", "", StartActivity.DialogType.UPDATE)
    } else if (info.infoTitle != "" || info.infoText != "") {
        // Either a title or a text alone is enough to show the notice.
        showDialog(info.infoTitle, info.infoText, StartActivity.DialogType.INFO_TEXT_EXIT)
    } else {
        // The next screen follows the stored userId, while the extra below carries the server's.
        val next = if (userId == "") Onboarding::class.java else PlayActivity::class.java
        val intent = Intent(this, next)
        intent.putExtra("userId", info.userId)
        startActivity(intent)
        // Finished so Back from the next screen doesn't return here.
        finish()
    }
}
