package com.rennonix.ga.model.trivia

import unnamed.QuestionInfo

/** A step of a trivia game: 1 the start countdown, 2 a question, 3 answering it (with the question answered), 0 its answer, 4 the results. */
class PhaseEntryInfo(val phaseName: String, val phaseType: Int, val phaseQuestion: QuestionInfo?)
