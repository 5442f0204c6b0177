/*
 * Stand-in for TTNet's retrofit (com.bytedance.retrofit2), an outside SDK no registry serves.
 */
package com.bytedance.retrofit2.mime;

/** TypedOutput under its short name; the stand-in's bodies are of this type. */
public interface g extends TypedOutput {
}
