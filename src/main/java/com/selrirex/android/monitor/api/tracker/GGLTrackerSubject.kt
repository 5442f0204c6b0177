/*
 * Subjects that tracked events can be tagged with, each carrying its Chinese display name in
 * cnName.
 */
package com.selrirex.android.monitor.api.tracker

enum class GGLTrackerSubject(val cnName: String) {

    /**
     * 默认
     */
    GGLTrackerSubjectNone(""),

    /**
     * 英语
     */
    GGLTrackerSubjectEnglish("英语"),

    /**
     * 语文
     */
    GGLTrackerSubjectChinese("语文"),

    /**
     * 思维
     */
    GGLTrackerSubjectMind("思维"),

    /**
     * 美术
     */
    GGLTrackerSubjectFineArts("美术");
}
