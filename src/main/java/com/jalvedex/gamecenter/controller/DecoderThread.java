/*
 * Worker thread that turns queued icon URLs into bitmaps read from the on-disk cache.
 * IconLoader.queueDecode fills decodeQueue and decodePaths and notifies decodeLock, and this
 * thread takes entries from the head. It tries the first cache directory, then the second with
 * growing sample sizes. On success it stores the bitmap in the memory cache and notifies
 * listeners; when no file decodes, the URL goes to queueDownload so the network path fetches it.
 * shutdown stops the loop by clearing the queue and waking the thread.
 */
package com.jalvedex.gamecenter.controller;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.jalvedex.gamecenter.app.AppLog;

final class DecoderThread extends Thread
{
    /**
     * Cleared by shutdown and checked at the top of each pass and before waiting, so a woken
     * thread exits instead of waiting again.
     */
    private boolean running;

    private IconLoader iconLoader;

    DecoderThread(IconLoader iconloader)
    {
        super();
        running = true;
        iconLoader = iconloader;
    }

    public final void shutdown()
    {
        running = false;
        // The queue is cleared under its own monitor so the clear cannot interleave with the take
        // step in run. The notify then wakes a thread parked on decodeLock so it sees running as
        // false.
        synchronized(iconLoader.decodeQueue)
        {
            iconLoader.decodeQueue.clear();
        }
        synchronized(iconLoader.decodeLock)
        {
            iconLoader.decodeLock.notify();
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
            // Each pass drains the whole queue. The thread waits only while the queue is empty, so
            // an item queued before the wait starts is not left for a later notify.
            synchronized(iconLoader.decodeLock)
            {
                try
                {
                    if(running && iconLoader.decodeQueue.size() == 0)
                        iconLoader.decodeLock.wait();
                }
                catch(InterruptedException interruptedexception)
                {
                    interruptedexception.printStackTrace();
                }
            }
            while(iconLoader.decodeQueue.size() > 0)
            {
                String url;
                String fileName;
                synchronized(iconLoader.decodeQueue)
                {
                    // shutdown may have cleared the queue since the size check.
                    if(iconLoader.decodeQueue.size() == 0)
                        break;
                    url = (String)iconLoader.decodeQueue.get(0);
                    // The path is read and both entries are removed in one block on the
                    // decodeQueue monitor, which queueDecode also holds. queueDecode therefore
                    // never sees the URL still queued with its path already gone.
                    fileName = (String)iconLoader.decodePaths.get(url);
                    iconLoader.decodeQueue.remove(url);
                    iconLoader.decodePaths.remove(url);
                }
                // Entries without a file name are dropped without any download fallback.
                if(fileName == null || fileName.length() <= 0)
                {
                    continue;
                }
                // 不管是否有压缩的参数，都去尝试解析SD路径中缓存的PNG文件
                Bitmap bitmap = null;
                try
                {
                    // The first directory is tried with default options. A Throwable here, such as
                    // OutOfMemoryError, calls CenterController.releaseResources and leaves bitmap
                    // null, so the second directory is tried.
                    bitmap = BitmapFactory.decodeFile((new StringBuilder(String.valueOf(FilePathHelper.getRootPath(110000)))).append(fileName).toString());
                }
                catch(Throwable throwable1)
                {
                    CenterController.releaseResources();
                }
                
                if(bitmap != null)
                {
                    iconLoader.getMemoryCache().put(url, bitmap);
                    iconLoader.notifyBitmapReady(url, bitmap);
                } else
                {
                    // One Options object is reused, so each retry only raises inSampleSize:
                    // default, then 2, then 3.
                    BitmapFactory.Options opt = new BitmapFactory.Options();
                    try
                    {
                        // decodeFile returns null for a missing or unreadable file without
                        // throwing. A file absent from both directories therefore reaches the
                        // download branch below.
                        bitmap = BitmapFactory.decodeFile((new StringBuilder(String.valueOf(FilePathHelper.getRootPath(120000)))).append(fileName).toString());
                    }
                    catch(Throwable t1)
                    {
                        AppLog.logError(IconLoader.TAG, "DecoderThread decodeFile catch 000");
                        try
                        {
                            opt.inSampleSize = 2;
                            bitmap = BitmapFactory.decodeFile((new StringBuilder(String.valueOf(FilePathHelper.getRootPath(120000)))).append(fileName).toString(), opt);
                            
                        }
                        catch(Throwable throwable2)
                        {
                            AppLog.logError(IconLoader.TAG, "DecoderThread decodeFile catch 111");
                            try
                            {
                                opt.inSampleSize = 3;
                                bitmap = BitmapFactory.decodeFile((new StringBuilder(String.valueOf(FilePathHelper.getRootPath(120000)))).append(fileName).toString(), opt);
                            }
                            catch(Throwable throwable3)
                            {
                                AppLog.logError(IconLoader.TAG, "DecoderThread decodeFile catch 222");

                                CenterController.releaseResources();
                            }
                        }
                    }

                    if(bitmap != null)
                    {

                        AppLog.logError(IconLoader.TAG, "DecoderThread decodeFile catch 44444 url" + url);
                        iconLoader.getMemoryCache().put(url, bitmap);
                        iconLoader.notifyBitmapReady(url, bitmap);
                    } else
                    {
                        AppLog.logError(IconLoader.TAG, "DecoderThread addDownloadIconQueue url" + url);
                        // Neither directory gave a bitmap, so the URL joins the download queue,
                        // where queueDownload ignores URLs it already tracks.
                        iconLoader.queueDownload(url);
                    }
                }
            }
        } while(true);
    }

}
