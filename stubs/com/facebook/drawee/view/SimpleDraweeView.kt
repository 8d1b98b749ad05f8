/*
 * Stand-in for Fresco's SimpleDraweeView (com.facebook.fresco 1.13.0): an ImageView that shows the image
 * of a URI, or its placeholder. The served Fresco can't be used here: its pom names its aar libraries as
 * jars, and its image pipeline needs native libraries built for Android.
 */
package com.facebook.drawee.view

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.widget.ImageView
import com.facebook.drawee.generic.GenericDraweeHierarchy

open class SimpleDraweeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ImageView(context, attrs) {

    var uri: Uri? = null
        private set

    val hierarchy = GenericDraweeHierarchy()

    override fun setImageURI(uri: Uri?) {
        this.uri = uri
        super.setImageURI(uri)
    }

    fun setImageURI(uriString: String?) = setImageURI(if (uriString.isNullOrEmpty()) null else Uri.parse(uriString))
}
