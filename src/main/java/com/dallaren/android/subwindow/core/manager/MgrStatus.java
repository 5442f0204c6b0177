/*
 * Statuses the StatusMachine moves through; it starts at OFF.
 */
package com.dallaren.android.subwindow.core.manager;

public enum MgrStatus {
    OFF, IDLE, RUNNING, GAP
}
