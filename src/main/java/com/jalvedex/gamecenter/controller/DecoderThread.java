package com.jalvedex.gamecenter.controller;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.jalvedex.gamecenter.app.AppLog;

/**
 * Decodes cached icon files off the UI thread. When neither cache root yields a bitmap, it falls
 * back to a download.
 */
final class DecoderThread extends Thread
{
    private boolean running;

    private IconLoader iconLooper;

    DecoderThread(IconLoader iconloader)
    {
        super();
        running = true;
        iconLooper = iconloader;
    }

    /**
     * Clears the queue, then wakes the thread so it sees running=false and leaves its loop.
     */
    public final void shutdown()
    {
        running = false;
        synchronized(iconLooper.decodeQueue)
        {
            iconLooper.decodeQueue.clear();
        }
        synchronized(iconLooper.decodeLock)
        {
            iconLooper.decodeLock.notify();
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
            synchronized(iconLooper.decodeLock)
            {
                try
                {
                    if(running && iconLooper.decodeQueue.size() == 0)
                        iconLooper.decodeLock.wait();
                }
                catch(InterruptedException interruptedexception)
                {
                    interruptedexception.printStackTrace();
                }
            }
            while(iconLooper.decodeQueue.size() > 0)
            {
                String url;
                String fileName;
                // Read and remove under the queue lock, so queueDecode cannot add the same URL
                // between the two.
                synchronized(iconLooper.decodeQueue)
                {
                    // shutdown may have cleared the queue since the size check.
                    if(iconLooper.decodeQueue.size() == 0)
                        break;
                    url = (String)iconLooper.decodeQueue.get(0);
                    fileName = (String)iconLooper.decodePaths.get(url);
                    iconLooper.decodeQueue.remove(url);
                    iconLooper.decodePaths.remove(url);
                }
                // Entries without a path are dropped and not downloaded.
                if(fileName == null || fileName.length() <= 0)
                {
                    continue;
                }
                // 不管是否有压缩的参数，都去尝试解析SD路径中缓存的PNG文件
                Bitmap bitmap = null;
                try
                {
                    // Tried first at full size. writeIconFile puts files under 51200 bytes in this
                    // root.
                    bitmap = BitmapFactory.decodeFile((new StringBuilder(String.valueOf(FilePathHelper.getRootPath(110000)))).append(fileName).toString());
                }
                catch(Throwable throwable1)
                {
                    CenterController.releaseResources();
                }
                
                if(bitmap != null)
                {
                    iconLooper.getMemoryCache().put(url, bitmap);
                    iconLooper.notifyBitmapReady(url, bitmap);
                } else
                {
                    // Larger files are read at full size, then with sample size 2, then 3, each
                    // time only if the previous decode threw.
                    BitmapFactory.Options opt = new BitmapFactory.Options();
                    try
                    {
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
                        iconLooper.getMemoryCache().put(url, bitmap);
                        iconLooper.notifyBitmapReady(url, bitmap);
                    } else
                    {
                        AppLog.logError(IconLoader.TAG, "DecoderThread addDownloadIconQueue url" + url);
                        // No usable file in either root, so the icon is fetched over the network.
                        iconLooper.queueDownload(url);
                    }
                }
            }
        } while(true);
    }

}
