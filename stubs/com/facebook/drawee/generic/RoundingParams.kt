/* Stand-in for Fresco's RoundingParams (com.facebook.fresco 1.13.0): how a drawee's image is rounded. */
package com.facebook.drawee.generic

class RoundingParams private constructor(val cornersRadius: Float) {

    var roundAsCircle = false
        private set

    fun setRoundAsCircle(roundAsCircle: Boolean): RoundingParams {
        this.roundAsCircle = roundAsCircle
        return this
    }

    companion object {
        @JvmStatic
        fun fromCornersRadius(radius: Float) = RoundingParams(radius)
    }
}
