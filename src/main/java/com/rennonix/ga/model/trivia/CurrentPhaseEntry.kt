package com.rennonix.ga.model.trivia

/** Where a game stands: its phase index (1 the first phase, 0 before it) and whether the solution is shown. */
class CurrentPhaseEntry(val phaseIdx: Int, val isShowAnswer: Boolean)
