package unnamed

import com.rennonix.ga.R
import com.rennonix.ga.client.common.app.BaseActivity
import com.rennonix.ga.service.game.INotEnoughStorageEvent

class StorageEventHandler(private val activity: BaseActivity) : INotEnoughStorageEvent {
    override fun onNotEnoughStorage() {
        activity.toast(R.string.tip_not_enough_storage)
    }
}
