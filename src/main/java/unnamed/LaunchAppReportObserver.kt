package unnamed

import android.arch.lifecycle.Observer
import com.rennonix.ga.base.util.Log

object LaunchAppReportObserver : Observer<Int> {
    override fun onChanged(count: Int?) {
        Log.i("LaunchAppReport", "launch reported, %s so far", count)
    }
}
