/*
 * Marks reporters for scene steps; it adds nothing to QualityStat.
 */
package com.dallaren.quality.stat

interface SceneStatusReporter : QualityStat
