/*
 * Declares an empty singleton object named PayHelper with no members.
 */
package com.dallaren.android.pay

object PayHelper {


}
