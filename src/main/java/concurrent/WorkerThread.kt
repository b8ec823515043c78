/*
 * A thread whose run method only invokes the given task.
 */
package concurrent

class WorkerThread(val task: () -> Unit) : Thread() {
    override fun run() {
        task.invoke()
    }
}
