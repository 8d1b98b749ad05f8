package com.rennonix.ga.client.common.sticker.viewmodel

import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MediatorLiveData
import android.arch.lifecycle.MutableLiveData
import android.content.Context
import com.google.protobuf.nano.InvalidProtocolBufferNanoException
import com.dorratro.tt.viewmodel.BaseViewModel
import com.rennonix.ga.base.util.Log
import org.greenrobot.eventbus.Subscribe
import unnamed.AddStickerConsumer
import unnamed.AddStickerEvent
import unnamed.ChatMessage
import unnamed.DeleteStickerConsumer
import unnamed.DeleteStickerEvent
import unnamed.EventBusHelper
import unnamed.ImageKeySaveObserver
import unnamed.ImageSaveObserver
import unnamed.LiveDataTransformations
import unnamed.MessageExt
import unnamed.PackageUpdateConsumer
import unnamed.Resource
import unnamed.StickerItem
import unnamed.StickerListConsumer
import unnamed.StickerManager
import unnamed.StickerPackage

class MyStickersViewModel(private val stickerManager: StickerManager) : BaseViewModel() {

    /**
     * Kotlin runs this before the property initializers below, so nothing here may touch
     * packagesSource or addedSource.
     */
    init {
        EventBusHelper.register(this)
    }

    override fun onCleared() {
        super.onCleared()
        EventBusHelper.unregister(this)
    }

    private val packagesSource = MediatorLiveData<StickerPackage>()
    private val packages: LiveData<StickerPackage> = packagesSource
    private val addedSource = MediatorLiveData<StickerPackage>()
    private val addedStickers: LiveData<StickerPackage> = addedSource

    /**
     * No thread mode is given, so handlers run on the posting thread. Changes reach packagesSource
     * only through LiveDataTransformations.update.
     */
    @Subscribe
    fun onAddStickerSuccess(event: AddStickerEvent) {
        LiveDataTransformations.update(packagesSource, AddStickerConsumer(event))
    }

    @Subscribe
    fun onDeleteStickerSuccess(event: DeleteStickerEvent) {
        LiveDataTransformations.update(packagesSource, DeleteStickerConsumer(event))
    }

    fun getPackages(): LiveData<StickerPackage> {
        return packages
    }

    fun getAddedStickers(): LiveData<StickerPackage> {
        return addedStickers
    }

    /**
     * The fetch result is delivered once to StickerListConsumer, which holds this view model.
     */
    fun refreshStickers(isJustAdded: Boolean) {
        LiveDataTransformations.observeOnce(
            stickerManager.fetchMyStickers(isJustAdded),
            StickerListConsumer(this)
        )
    }

    /**
     * The package is published at once, and a reload is requested only on a count mismatch. For
     * example, stickerCount 12 with 9 loaded stickers requests info.id and hands the same target
     * to the consumer.
     */
    private fun refreshPackage(stickerPackage: StickerPackage, target: MutableLiveData<StickerPackage>) {
        val info = stickerPackage.packageInfo
        val list = stickerPackage.stickers
        LiveDataTransformations.setValue(target, stickerPackage)
        // the package's declared count differs from the loaded stickers, so reload it
        if (info.stickerCount != list.size) {
            Log.i(getMyTag(), "request update sticker package " + info.id + " for " + info.stickerCount + " != " + list.size)
            LiveDataTransformations.observeOnce(
                stickerManager.updateStickerPackage(info.id),
                PackageUpdateConsumer(stickerPackage, target)
            )
        }
    }

    fun saveMessageToSticker(
        lifecycleOwner: LifecycleOwner,
        context: Context,
        message: ChatMessage,
        jumpBack: Boolean
    ) {
        val type = message.type
        Log.i(getMyTag(), "reqSaveImgToSticker type:" + type)
        // Type 2 saves message.content as an image key. Type 39 parses ext and saves its id with
        // type 1. Any other type is only logged.
        when (type) {
            2 -> {
                val imageKey = message.content
                requestSaveImgMySticker(imageKey).observe(lifecycleOwner, ImageKeySaveObserver(context, jumpBack))
            }
            39 -> {
                try {
                    val ext = MessageExt.parseFrom(message.ext)
                    // A null parse result is skipped silently.
                    if (ext != null) {
                        val stickerId = ext.id
                        Log.i(getMyTag(), "parse msg ext id:" + stickerId)
                        requestSaveSticker(stickerId, 1).observe(lifecycleOwner, ImageSaveObserver(context, jumpBack))
                    }
                } catch (e: InvalidProtocolBufferNanoException) {
                    Log.i(getMyTag(), "parse exception: " + e)
                }
            }
            else -> {
                Log.i(getMyTag(), "type no match, do nothing")
            }
        }
    }

    fun requestSaveSticker(id: String, type: Int): LiveData<Resource<StickerItem?>> {
        Log.i(getMyTag(), "requestSaveMySticker $id, $type")
        return stickerManager.saveMySticker(id, type)
    }

    private fun requestSaveImgMySticker(imgKey: String): LiveData<Resource<StickerItem?>> {
        Log.i(getMyTag(), "requestSaveImgMySticker key:$imgKey")
        return stickerManager.saveImgMySticker(imgKey)
    }

    /**
     * The log records only the package id and the number of ids, not the ids themselves.
     */
    fun requestDeleteSticker(
        pkgId: String,
        ids: List<String>
    ): LiveData<Resource<String>> {
        Log.d(getMyTag(), "requestDeleteMySticker pkgId: " + pkgId + ", count " + ids.size)
        return stickerManager.deleteMyStickers(pkgId, ids)
    }
}
