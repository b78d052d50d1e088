/*
 * Background thread, started once when the loader is built, that empties both icon cache
 * directories when either holds too many files: more than 1000 in the first or more than 300 in
 * the second. Both are wiped together, and a missing directory lists as null, which deleteFiles
 * skips.
 */
package com.jalvedex.gamecenter.controller;

import java.io.File;

final class CacheCleaner extends Thread
{
    private IconLoader iconLoader;

    CacheCleaner(IconLoader iconloader)
    {
        super();
        iconLoader = iconloader;
    }

    public final void run()
    {
        File cacheDir110;
        File cacheDir120;
        File cachefiles110[];
        File cachefiles120[];
        cacheDir110 = new File(FilePathHelper.getRootPath(110000));
		cacheDir120 = new File(FilePathHelper.getRootPath(120000));
		if(cacheDir110.exists() || cacheDir120.exists())
        {
            cachefiles110 = cacheDir110.listFiles();
			cachefiles120 = cacheDir120.listFiles();
			if((cachefiles110 != null && cachefiles110.length > 1000) || (cachefiles120 != null && cachefiles120.length > 300))
            {
                IconLoader.deleteFiles(cachefiles110);
				IconLoader.deleteFiles(cachefiles120);
            }
        }
    }
}
