/*
 * Worker thread that starts network downloads for URLs that IconLoader.queueDownload places in
 * downloadingUrls before notifying sizeLock. It takes URLs from the head, calls
 * DownloadManager.startUrlDownload for each and records the returned int in sizeResults under the
 * URL. shutdown clears the list and wakes the thread so the loop exits.
 */
package com.jalvedex.gamecenter.controller;

final class SizeThread extends Thread
{
    private IconLoader iconLoader;
    private boolean running;

    SizeThread(IconLoader iconloader)
    {
        super();
        running = true;
        iconLoader = iconloader;
    }

    public final void shutdown()
    {
        running = false;
        if( iconLoader.downloadingUrls != null )
        	iconLoader.downloadingUrls.clear();
        synchronized(iconLoader.sizeLock)
        {
            iconLoader.sizeLock.notify();
        }
    }

    public final void run()
    {
        int i;
      
        try
        {
            do
            {
                if(!running)
                {
                    break;
                }
                // Waits only while nothing is queued, so a URL queued before the wait starts is
                // not left for a later notify.
                synchronized(iconLoader.sizeLock)
                {
                    try
                    {
                        if(running && iconLoader.downloadingUrls.size() == 0)
                            iconLoader.sizeLock.wait();
                    }
                    catch(InterruptedException interruptedexception)
                    {
                        interruptedexception.printStackTrace();
                    }
                }
                // An exception here, including one from startUrlDownload, leaves the loop through
                // the outer catch and ends the thread.
                while(iconLoader.downloadingUrls.size() > 0)
                {
                    String s = (String)iconLoader.downloadingUrls.remove(0);
                    i = DownloadManager.getInstance().startUrlDownload(s);
                    iconLoader.sizeResults.put(s, i);
                }
            } while(true);
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }
}
