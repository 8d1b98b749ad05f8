package com.rennonix.ga.client.guildhall.viewmodel

/**
 * Adds nothing to the base. Being its own class gives it a distinct ViewModelProvider key.
 */
class GuildHallDateUpdateViewModel : DataUpdateViewModel()
