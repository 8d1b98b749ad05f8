package com.rennonix.ga.client.channel.entertainment.viewmodel

import unnamed.bl
import unnamed.bz

class EntertainmentDataUpdateViewModel : bz() {
    val dataUpdated: bl<Boolean> = bl()
}
