package unnamed

import android.support.v4.app.Fragment

/** A dimension of the fragment's resources, in whole pixels. */
fun Fragment.dimen(resId: Int): Int = resources.getDimensionPixelSize(resId)

/** The fragment is on its screen, and the screen is not closing. */
val Fragment.isActive: Boolean
    get() = isAdded && activity?.isFinishing == false
