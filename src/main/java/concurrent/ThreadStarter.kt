/*
 * Wraps a task in a WorkerThread and applies the optional settings before starting it.
 */
package concurrent

object ThreadStarter {
    fun startThread(
        start: Boolean = true,
        daemon: Boolean = false,
        loader: ClassLoader,
        name: String? = null,
        priority: Int = -1,
        task: () -> Unit
    ): Thread {
        val thread: Thread = WorkerThread(task)
        thread.setContextClassLoader(loader)

        if (daemon) {
            thread.setDaemon(true)
        }

        // The default of -1 keeps the inherited priority. A value above MAX_PRIORITY makes
        // setPriority throw.
        if (priority > 0) {
            thread.setPriority(priority)
        }

        if (name != null) {
            thread.setName(name)
        }

        // With start = false, the caller gets an unstarted thread and must start it.
        if (start) {
            thread.start()
        }

        return thread
    }
}
