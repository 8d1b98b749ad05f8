/* Stand-in for Fresco's GenericDraweeHierarchy (com.facebook.fresco 1.13.0): the drawee's rounding. */
package com.facebook.drawee.generic

class GenericDraweeHierarchy {
    var roundingParams: RoundingParams? = null
}
