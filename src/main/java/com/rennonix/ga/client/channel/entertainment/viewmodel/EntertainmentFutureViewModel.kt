package com.rennonix.ga.client.channel.entertainment.viewmodel

import unnamed.bl
import unnamed.bz

class EntertainmentFutureViewModel : bz() {
    val futureChanged: bl<Boolean> = bl()
}
