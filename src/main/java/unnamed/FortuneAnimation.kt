package unnamed

/** The animation the trivia question dialog plays. */
typealias FortuneAnimation = android.animation.AnimatorSet
