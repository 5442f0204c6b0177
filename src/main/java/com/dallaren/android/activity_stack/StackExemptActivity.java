package com.dallaren.android.activity_stack;

// Marker for activities that are not tracked by ActivityStack.
public interface StackExemptActivity {
}
