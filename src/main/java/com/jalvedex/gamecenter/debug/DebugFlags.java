/*
 * Holds a single mutable static switch, true by default, readable anywhere in the process.
 */
package com.jalvedex.gamecenter.debug;

public final class DebugFlags
{

    public static boolean enabled = true;

}
