/*
 * Turns text commands into calls on a Host that runs the app, and prints the screen after each
 * one. Commands come from the cmd system property or from standard input. main fills that property
 * from its arguments and runs this test through JUnitCore.
 */
package launcher

import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (README): hosts the app under Robolectric, prints the launcher screen and a
 * screenshot, then runs commands from -Dcmd="a; b; ..." or, without it, from standard input, until
 * no screen of the app is left.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Launcher {
    @Test
    fun run() {
        // The first screen printed is the one before settle(), and the second is the one after it.
        val host = Host().launch(settle = false)
        show(host)
        host.settle()
        show(host)
        val cmd = System.getProperty("cmd").orEmpty()
        // generateSequence stops at the first null, which readLine gives at end of input;
        // -Dcmd="click go; back" yields "click go" and " back", which are trimmed below.
        val lines = if (cmd.isNotBlank()) cmd.split(';').asSequence() else generateSequence { readLine() }
        for (line in lines.map { it.trim() }.filter { it.isNotEmpty() }) {
            println("> $line")
            // At most three words, so the last one keeps its spaces: "type q al fatiha" gives
            // type, q and "al fatiha".
            val words = line.split(Regex("\\s+"), limit = 3)
            try {
                // push takes the rest of the line, leading space included; screen does nothing, so
                // the screen is just printed again.
                when (words[0]) {
                    "click" -> host.click(words[1])
                    "type" -> host.type(words[1], words.getOrElse(2) { "" })
                    "link" -> host.link(words[1], words[2])
                    "search" -> host.ime(words[1])
                    "row" -> words[2].split(Regex("\\s+")).let { host.row(words[1], it[0].toInt(), it.getOrNull(1)) }
                    "back" -> host.back()
                    "menu" -> host.menu()
                    "drag" -> host.drag(words[1], words[2].toFloat())
                    "wait" -> host.runFor(words[1].toLong())
                    "push" -> host.push(line.removePrefix("push"))
                    "screen" -> Unit
                    "quit" -> return
                    else -> println("commands: click <id> | type <id> <text> | link <id> <text> | search <id> | row <list id> <n> [<id>] | menu | drag <id> <dx> | back | wait <ms> | push <title> | <body> | screen | quit")
                }
            } catch (e: Exception) {
                // A missing word or a bad number is only printed here, and the loop goes on.
                println("error: $e")
            }
            if (host.current == null) {
                println("the app has closed: no screen is left")
                return
            }
            show(host)
        }
    }

    private fun show(host: Host) {
        print(host.screen())
        host.screenshot()?.let { println("screenshot: ${it.path}") }
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            if (args.isNotEmpty()) System.setProperty("cmd", args.joinToString(" "))
            val result = JUnitCore.runClasses(Launcher::class.java)
            result.failures.forEach { println(it.trace) }
            // Exits with code 1 if the test failed, after printing its traces.
            System.exit(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
