/*
 * Worker thread that persists downloaded icon bytes to the disk cache. IconLoader.queueWrite fills
 * writeQueue and writeData and notifies writeLock. This thread takes URLs from the head under the
 * writeQueue monitor and writes each file outside that lock. Files under 51200 bytes go to the
 * first cache directory and larger ones to the second, the directories DecoderThread and
 * CacheCleaner read. shutdown clears the queue and wakes the thread so it exits.
 */
package com.jalvedex.gamecenter.controller;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

final class WriteThread extends Thread
{
    private IconLoader iconLoader;
    private boolean running;
    WriteThread(IconLoader iconloader)
    {
        super();
        running = true;
        iconLoader = iconloader;
    }

    public final void shutdown()
    {
        running = false;
        synchronized(iconLoader.writeQueue)
        {
            iconLoader.writeQueue.clear();
        }
        synchronized(iconLoader.writeLock)
        {
            iconLoader.writeLock.notify();
        }
    }

    /**
     * The name comes from toCacheFileName, so it matches what DecoderThread looks for. fileName is
     * reused to hold the directory. For example, 20000 bytes go to the first directory, and
     * exactly 51200 go to the second.
     */
    private void writeIconFile(String url, byte iconData[])
        {
            FileOutputStream fout = null;
            String fileName;
            String fullfileName;
            fileName = IconLoader.toCacheFileName(url);
            if(iconData.length < 51200){
            	fullfileName = FilePathHelper.getRootPath(110000) + fileName;
            	fileName = FilePathHelper.getRootPath(110000);
            }
            else{
            	fullfileName = FilePathHelper.getRootPath(120000) + fileName;
            	fileName = FilePathHelper.getRootPath(120000);
            }
            try
            {
                File cacheDir = new File(fileName);
                if(!cacheDir.exists())
                {
                    cacheDir.mkdirs();
                }

                File f = new File(fullfileName);

                // Deleting and recreating the file first means the append-mode stream below starts
                // empty, so the file holds only this write.
                if(f.exists())
                {
                    f.delete();
                }
                f.createNewFile();

                fout = new FileOutputStream(f, true);
                fout.write(iconData);
            }
            catch(Exception exception)
            {
                // Any failure is printed and the item is dropped without retry.
                exception.printStackTrace();
            }
            finally
            {
                if(fout != null)
                {
                    try
                    {
                        fout.close();
                        fout = null;
                    }
                    catch(IOException e)
                    {
                        e.printStackTrace();
                     }
                }
            }
        }
        

    public final void run()
    {
        do
        {
            if(!running)
            {
                break;
            }
            // The thread waits only while the queue is empty, so an icon queued before the wait
            // starts is not left for a later notify.
            synchronized(iconLoader.writeLock)
            {
                try
                {
                    if(running && iconLoader.writeQueue.size() == 0)
                        iconLoader.writeLock.wait();
                }
                catch(InterruptedException interruptedexception)
                {
                    interruptedexception.printStackTrace();
                }
            }
            while(iconLoader.writeQueue.size() > 0)
            {
                String url;
                byte iconData[];
                synchronized(iconLoader.writeQueue)
                {
                    // shutdown may have cleared the queue since the size check.
                    if(iconLoader.writeQueue.size() == 0)
                        break;
                    url = (String)iconLoader.writeQueue.get(0);
                    iconData = (byte[])iconLoader.writeData.get(url);
                    iconLoader.writeQueue.remove(0);
                    iconLoader.writeData.remove(url);
                    // Entries with missing or empty bytes are skipped only after both their queue
                    // and map entries are removed.
                    if(iconData == null || iconData.length <= 0)
                    {
                        continue;
                    }
                }
                // Written outside the queue lock, so queueWrite is not blocked by disk I/O.
                writeIconFile(url, iconData);
            }
        } while(true);
    }

}
