package unnamed

import android.os.Handler
import android.os.Looper

/** Runs named tasks on the main thread after a delay; a task replaces the waiting one of its name. */
class TaskHandler : Handler(Looper.getMainLooper()) {

    private val tasks = HashMap<String, Runnable>()

    fun postTask(name: String, task: Runnable, delay: Long) {
        tasks.put(name, task)?.let(::removeCallbacks)
        postDelayed(task, delay)
    }
}
