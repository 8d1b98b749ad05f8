package unnamed

import android.arch.lifecycle.LiveData

object ShareCircleBehaviorMapper : (Resource<Int>) -> LiveData<Int> by ReportCountMapper
