// The start command's host: Robolectric stands in for the device. It installs the keystore stand-in,
// starts the game server stand-in, launches StartActivity and follows each screen the app opens,
// printing what it shows. Run: mvn -B -q test -Dtest=Launch -Dsurefire.failIfNoSpecifiedTests=false
package stubs

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.nortalor.guesstheiranswer.StartActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class Launch {
    @Test
    fun launch() {
        val server = GameServer(
            minVersion = System.getProperty("server.minVersion", "2").toInt(),
            noticeTitle = System.getProperty("server.noticeTitle", ""),
            noticeText = System.getProperty("server.noticeText", "")
        )
        Host.start(server)

        var intent: Intent? = Intent(RuntimeEnvironment.getApplication(), StartActivity::class.java)
        while (intent != null) {
            val activityClass = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
            val activity = Robolectric.buildActivity(activityClass, intent).setup().get()
            Host.advance(20)
            intent = null
            Host.waitFor { shadowOf(activity).nextStartedActivity?.also { intent = it } != null }
            println("== ${activityClass.simpleName}")
            println(texts(activity.window.decorView).joinToString("\n") { "  $it" })
            ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { dialog ->
                println("== dialog\n" + texts(dialog.window!!.decorView).joinToString("\n") { "  $it" })
            }
        }
        server.stop()
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotEmpty() }
        view is ImageView -> listOf("[image ${view.resources.getResourceEntryName(view.id)}]")
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
