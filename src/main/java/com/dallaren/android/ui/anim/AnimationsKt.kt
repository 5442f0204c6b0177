package com.dallaren.android.ui.anim

/**
 * Runs the block on a new sequence and returns a Starter; nothing plays until start() is called.
 */
fun createSequence(buildBlock: SequenceBuilder.() -> Unit): SequenceBuilder.Starter {
    val sequence = SequenceBuilder()
    buildBlock(sequence)
    return SequenceBuilder.Starter(sequence)
}
