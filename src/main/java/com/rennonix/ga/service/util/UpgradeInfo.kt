package com.rennonix.ga.service.util

class UpgradeInfo
