/*
 * Comparator that reports every pair as equal, so a stable sort using it keeps the input order.
 * The constructor ignores its argument.
 */
package com.jalvedex.gamecenter.controller;

import java.util.Comparator;

final class NoopComparator
    implements Comparator
{
    NoopComparator(UpdateChecker updatechecker)
    {
    }

    public final int compare(Object apk1, Object apk2)
    {
        return 0;
    }
}
