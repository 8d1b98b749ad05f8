package unnamed

import com.rennonix.ga.base.concurrent.ExecutorCenter
import java.util.concurrent.Executor

/** The executors handed to the ViewModels. */
class AppExecutors {

    fun getWorkExecutor(): Executor = ExecutorCenter.Schedulers.io()
}
