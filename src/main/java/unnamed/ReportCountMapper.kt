package unnamed

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData

object ReportCountMapper : (Resource<Int>) -> LiveData<Int> {
    override fun invoke(resource: Resource<Int>): LiveData<Int> = MutableLiveData<Int>().apply { value = resource.data ?: 0 }
}
