/*
 * Holds the package name used to build generated bridge class names.
 */
package com.ss.android.ey.eduminigame.annotion

object AnnotationConfig {
    var annotationPackage = "com.dallaren.ey.minigame.anno"
}
