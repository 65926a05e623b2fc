package com.example.open_main.modules.exam

// A paper's hasExam state in the contest lists: 1 can be started, the others below.

/** No attempt is open for the student. */
const val EXAM_TYPE_NO = 0

/** An attempt was started and can be continued. */
const val EXAM_TYPE_CONTINUING = 2

/** Every attempt is used up. */
const val EXAM_TYPE_FINISHED = 3
