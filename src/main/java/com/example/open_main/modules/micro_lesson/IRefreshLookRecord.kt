/*
 * Hook that MicroLessonActivity calls on matching fragments whenever it resumes.
 */
package com.example.open_main.modules.micro_lesson

interface IRefreshLookRecord {

    fun startRefreshLookRecord()

}
