package momc

import common.UnitValue
import functions.Action

class WorkerThread(val task: Action<UnitValue>) : Thread() {
    override fun run() {
        task.invoke()
    }
}
