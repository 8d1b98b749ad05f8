package unnamed

import android.view.View

/** Runs [consumer] on a click of this view. */
fun View.click(consumer: (View) -> Unit) = setOnClickListener { consumer(it) }
