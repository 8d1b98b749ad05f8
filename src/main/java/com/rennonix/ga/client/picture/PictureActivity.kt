package com.rennonix.ga.client.picture

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import com.rennonix.ga.client.common.app.BaseActivity

/** Picks a picture of the gallery; its file path is the result (extra "PictureActivity", a list if asked with [EXTRA_MULTIPLE_CHOICE]). */
class PictureActivity : BaseActivity() {

    override fun onActivityCreate(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) {
            startActivityForResult(Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_PICK)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val path = data?.data?.let { uri ->
            contentResolver.query(uri, arrayOf(MediaStore.Images.Media.DATA), null, null, null)?.use { cursor ->
                if (cursor.moveToFirst()) cursor.getString(0) else null
            } ?: uri.path
        }
        if (resultCode == Activity.RESULT_OK && path != null) {
            val key = PictureActivity::class.java.simpleName
            setResult(Activity.RESULT_OK, if (intent.getBooleanExtra(EXTRA_MULTIPLE_CHOICE, false)) {
                Intent().putStringArrayListExtra(key, arrayListOf(path))
            } else Intent().putExtra(key, path))
        }
        finish()
    }

    companion object {
        private const val REQUEST_PICK = 1

        /** Asks for the pictures as a list (extra "PictureActivity" of strings). */
        const val EXTRA_MULTIPLE_CHOICE = "MULTIPLE_CHOICE"
    }
}
