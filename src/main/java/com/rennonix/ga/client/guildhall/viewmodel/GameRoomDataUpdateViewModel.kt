package com.rennonix.ga.client.guildhall.viewmodel

class GameRoomDataUpdateViewModel : DataUpdateViewModel()
