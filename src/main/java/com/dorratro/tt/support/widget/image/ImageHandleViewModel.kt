package com.dorratro.tt.support.widget.image

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import com.dorratro.tt.R
import com.dorratro.tt.viewmodel.BaseViewModel
import com.rennonix.ga.base.config.AppConfig
import com.rennonix.ga.base.util.FileUtils
import com.rennonix.ga.base.util.ResourceHelper
import com.rennonix.ga.plugin.util.GABitmapUtil
import unnamed.AppExecutors
import unnamed.ImageHandleCallback
import unnamed.ImageResult
import unnamed.ImageSaveTask
import unnamed.ImageShowResult
import unnamed.aiw
import unnamed.ans
import unnamed.ant
import unnamed.ayy
import java.io.File
import java.io.FileInputStream
import java.io.InputStream

class ImageHandleViewModel(private val appExecutors: AppExecutors) : BaseViewModel() {

    companion object {
        private const val LAST_PICK_UP_RECENT_IMAGE = "last_pick_up_recent_image";

        /**
         * Plain concatenation with no separator added. The directory "/a/TT/" with "img_" and
         * ".png" gives "/a/TT/img_<millis>.png". Two calls in the same millisecond produce the
         * same path.
         */
        private fun buildPathWithTimestamp(extension: String, prefix: String, directory: String): String {
            return directory + prefix + System.currentTimeMillis() + extension
        }

        fun buildImagePath(extension: String): String {
            val baseDir = AppConfig.getFileConfig().getAppPersistenceDirPath("TT")
            val imageName = "img_"
            return buildPathWithTimestamp(extension, imageName, baseDir)
        }

        private fun saveStreamToFile(context: Context, stream: InputStream, filePath: String) : ImageShowResult {
            // Checked first so that unmounted storage returns a failure before any write is
            // attempted.
            val validationResult = checkStorageReady(context)
            if (!validationResult.isSuccess()) {
                return validationResult
            }

            if (!FileUtils.writeFile(filePath, stream)) {
                val operationFailedMsg = context.getString(R.string.image_shower_save_fail)
                return ImageShowResult.failure(operationFailedMsg)
            }

            val operationSuccessMsg = context.getString(2131691371, filePath)
            return ImageShowResult.success(operationSuccessMsg)
        }

        private fun scanMediaFile(context: Context, filePath: String) {
            // Asks the media scanner to index the new file so gallery apps can see it.
            val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
            val uri = Uri.fromFile(File(filePath))
            intent.data = uri
            context.sendBroadcast(intent)
        }

        /**
         * Saved under LAST_PICK_UP_RECENT_IMAGE in the "tt_voice_app" preferences. Each successful
         * save overwrites the previous path.
         */
        private fun rememberLastPickedPath(path: String?) {
            ResourceHelper.getPreferencesProxy(
                    "tt_voice_app").putString(LAST_PICK_UP_RECENT_IMAGE, path)

        }

        private fun checkStorageReady(context: Context) : ImageShowResult {
            if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
                return ImageShowResult.success("")
            }

            val sdCardNotFound = context.getString(2131691368)
            return ImageShowResult.failure(sdCardNotFound)
        }

        private fun detectImageExtension(filePath: String) : String {
            // Falls back to ".jpg" when decoding cannot tell the type.
            return GABitmapUtil.getBitmapTypeByDecode(filePath) ?: ".jpg"
        }

        /**
         * Any image type other than 3 or 4 maps to 0.
         */
        private fun getImageTypeCode(filePath: String) : Int {
            val type = GABitmapUtil.getImageType(filePath)
            return when (type) {
                3 -> 1
                4 -> 2
                else -> 0
            }
        }

        /**
         * A null or unrecognised format yields 0. The output codes line up with getFileExtension:
         * 1 for ".png" and 2 for ".gif".
         */
        private fun getTypeCode(type: ant?) : Int {
            return when (type) {
                ans.c -> 2
                ans.b -> 1
                else -> 0
            }
        }

        private fun getFileExtension(type: ant?) : String {
            return when (type) {
                ans.c -> ".gif"
                ans.b -> ".png"
                else -> ".jpg"
            }
        }


    }

    /**
     * Copies the image into the app directory. A "file" URL is copied on the calling thread; any
     * other URL is downloaded first. Exactly one result is posted.
     */
    fun fetchImage(context: Context, originalUrl: String) : LiveData<ImageShowResult> {
        val liveData : MutableLiveData<ImageShowResult> = MutableLiveData()

        if (originalUrl.startsWith("file")) {
            val uri = Uri.parse(originalUrl)
            val extension = detectImageExtension(uri.path)
            val targetImagePath = buildImagePath(extension)
            val inputStream = FileInputStream(File(uri.path))

            val result = saveStreamToFile(context, inputStream, targetImagePath)
            if (result.isSuccess()) {
                scanMediaFile(context, targetImagePath)
                rememberLastPickedPath(targetImagePath)
            }

            // LiveData keeps the value, so an observer attached after this returns still receives
            // it.
            liveData.postValue(result)
            return liveData
        }

        val handleCallback : (Boolean, ImageResult?) -> Unit = {isSuccess, imageResult ->
            if (!isSuccess || imageResult == null) {
                liveData.postValue(ImageShowResult.failure(context.getString(R.string.image_shower_save_fail)))
            } else {
                try {
                    val extension = getFileExtension(imageResult.imageFormat)
                    val targetImagePath = buildImagePath(extension)
                    val result = saveStreamToFile(context, imageResult.stream, targetImagePath)
                    if (result.isSuccess()) {
                        scanMediaFile(context, targetImagePath)
                        rememberLastPickedPath(targetImagePath)
                    }

                    liveData.postValue(result)

                } catch (e : Exception) {
                    e.printStackTrace()
                    liveData.postValue(ImageShowResult.failure(context.getString(R.string.image_shower_save_fail)))
                }

            }
        }

        loadImageAsync(originalUrl, handleCallback)

        return liveData
    }

    /**
     * Like fetchImage, but the save is queued as an ImageSaveTask on the disk IO executor. The
     * posted result only confirms that the task was queued, not that the file was written.
     */
    fun fetchImageDirect(context: Context, originalUrl: String) : LiveData<ImageShowResult> {
        val liveData : MutableLiveData<ImageShowResult> = MutableLiveData()

        if (originalUrl.startsWith("file")) {
            val uri = Uri.parse(originalUrl)
            val typeCode = getImageTypeCode(uri.path)
            saveFileAsync(context, uri.path, typeCode)
            liveData.postValue(ImageShowResult(0, ""))
            return liveData
        }

        val fetchCallback : (Boolean, ImageResult?) -> Unit = { result, imageResult ->
            if (!result || imageResult == null) {
                liveData.postValue(ImageShowResult.failure(context.getString(R.string.image_shower_save_fail)))
            } else {

                try {
                    // Saves from the downloaded image's local path rather than from its stream.
                    saveFileAsync(context, imageResult.localPath, getTypeCode(imageResult.imageFormat))
                    liveData.postValue(ImageShowResult(0, ""))

                } catch (e : Exception) {
                    e.printStackTrace()
                    liveData.postValue(ImageShowResult.failure(context.getString(R.string.image_shower_save_fail)))
                }

            }
        }

        loadImageAsync(originalUrl, fetchCallback)

        return liveData
    }

    fun saveFileAsync(context: Context, filePath: String, typeCode: Int) {
        appExecutors.getDiskIOExecutor().execute(ImageSaveTask(filePath, typeCode, context))
    }

    private fun loadImageAsync(url: String, callback: (Boolean, ImageResult?) -> Unit) {
        val request = ayy.a(url)
        val call = aiw.c().b(request)
        // The main-thread executor is passed as the handler for the callback.
        val handler = appExecutors.getMainThreadExecutor()
        call.a(ImageHandleCallback(this, callback), handler)

    }
}
