/*
 * Stand-in for the Gecko offline-resource SDK: the update listener's readable type; its callbacks
 * are those of c.a, which extends it.
 */
package com.bytedance.geckox.update;

public abstract class UpdateListener {
}
