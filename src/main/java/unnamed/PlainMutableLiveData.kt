package unnamed

import android.arch.lifecycle.MutableLiveData

class PlainMutableLiveData<T> : MutableLiveData<T>()
