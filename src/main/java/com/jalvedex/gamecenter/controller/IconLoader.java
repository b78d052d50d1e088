/*
 * Singleton that loads icon bitmaps for image views by URL through a pipeline run on its own
 * threads. loadBitmap answers from the BitmapCache or queues a disk decode on DecoderThread, and a
 * failed decode moves the URL to downloadingUrls, where SizeThread starts the download through
 * DownloadManager. onDownloadFinished decodes the bytes, caches the bitmap and queues re-encoded
 * bytes for WriteThread to store on disk. notifyBitmapReady then tells the caller's handlers and
 * the UiHandler, which sets the bitmap on the waiting ImageView. The queues, maps and lock objects
 * are package-visible fields the worker threads read directly, and reset tears the whole setup
 * down.
 */
package com.jalvedex.gamecenter.controller;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.jalvedex.gamecenter.app.AppLog;
import com.jalvedex.gamecenter.app.CenterApp;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

public class IconLoader
{
    static final String TAG = IconLoader.class.getSimpleName();
    /**
     * Created lazily by getInstance and dropped by reset.
     */
    private static IconLoader instance = null;
  
    
    /**
     * Static and created by the first getMemoryCache call under cacheLock. reset empties it but
     * does not null it.
     */
    private static BitmapCache bitmapCache = null;
    private static Object cacheLock = new Object();
    
    /**
     * Monitors the worker threads wait on: decodeLock for DecoderThread, writeLock for WriteThread
     * and sizeLock for SizeThread.
     */
    Object decodeLock = new Object();
    Object writeLock = new Object();
    Object sizeLock = new Object();
    
    private DecoderThread decoderThread = null;
    private SizeThread sizeThread = null;
    private WriteThread writeThread = null;
    
    /**
     * Maps from URL to Handler. downloadHandlers are told only when a bitmap arrives, and
     * viewHandlers on success and on cancel. Each entry is removed when notified, so a handler
     * hears at most once per registration.
     */
    private Map downloadHandlers = new ConcurrentHashMap();
    private Map viewHandlers = new ConcurrentHashMap();
      
    /**
     * Per-URL inSampleSize applied to the first decode in onDownloadFinished. UiHandler removes
     * the entry once the URL's view is refreshed.
     */
    Map sampleSizes = new ConcurrentHashMap();
    /**
     * URLs waiting for a download result. They leave on finish or cancel, and until then
     * queueDownload ignores them.
     */
    private Vector queuedUrls;
    /**
     * Hand-off list to SizeThread, which removes each URL as it starts the download.
     */
    Vector downloadingUrls;
    /**
     * decodeQueue and decodePaths are kept in step under the decodeQueue monitor, holding URL
     * order and the URL-to-cache-file-name map.
     */
    Vector decodeQueue;
    
    Map decodePaths;
    /**
     * writeQueue and writeData are paired the same way under the writeQueue monitor, holding URL
     * order and the URL-to-bytes map.
     */
    Vector writeQueue;
    Map writeData;
    /**
     * Maps each ImageView to the one URL it waits for, so binding a new URL replaces the old one.
     */
    final ConcurrentHashMap viewUrls;
    /**
     * Maps each URL to the value startUrlDownload returned. Entries are removed on finish or
     * cancel.
     */
    Map sizeResults;
    /**
     * roundRadii, aspectRatios, fixedSizes and cropUrls select how BitmapCache.put shapes the
     * bitmap for each URL.
     */
    Map roundRadii;
    private UiHandler uiHandler;
    Map aspectRatios;
    Map fixedSizes;
    Vector cropUrls;

   
    /**
     * Every construction starts three worker threads and a one-shot CacheCleaner, all holding this
     * instance, and reset shuts the workers down.
     */
    private IconLoader()
    {
        queuedUrls = new Vector<String>();
        downloadingUrls = new Vector<String>();

        decodeQueue = new Vector<String>();
        decodePaths = new ConcurrentHashMap();
        writeQueue = new Vector<String>();
        writeData = new ConcurrentHashMap();
        viewUrls = new ConcurrentHashMap();
        sizeResults = new ConcurrentHashMap();
        new ArrayList();
        roundRadii = new ConcurrentHashMap();
        uiHandler = null;
        aspectRatios = new ConcurrentHashMap();
        fixedSizes = new ConcurrentHashMap();
        cropUrls = new Vector();
        
        CenterApp.getAppContext();
        
        decoderThread = new DecoderThread(this);
        decoderThread.start();
        
        writeThread = new WriteThread(this);
        writeThread.start();
        
        sizeThread = new SizeThread(this);
        sizeThread.start();
        
        new CacheCleaner(this).start();
    }

    /**
     * Builds the loader on first call and attaches a UiHandler on the main looper. Later calls
     * return the same object until reset.
     */
    public static IconLoader getInstance()
    {
        if(instance == null)
        {
            instance = new IconLoader();
            if(instance != null)
            {
                instance.ensureUiHandler();
            }
        }

        return instance;
    }

    /**
     * Null arrays, which File.listFiles gives for a missing directory, are ignored. Failed deletes
     * are not reported.
     */
    static void deleteFiles(File[] files)
    {
        if(files == null)
        {
            return;
        }
        for(int i = 0; i < files.length; i++)
        {
            files[i].delete();
        }

    }
/**
 * Sends what=3 with {url, bitmap} to the handlers registered for the URL, and what=1 with the URL
 * to the UiHandler. With a null bitmap, as cancel passes, the download handler stays registered
 * while the view handler is still told. A Message can be sent only once, hence the copy for the
 * second handler.
 */
void notifyBitmapReady(String url, Bitmap bitmap)
    {
        Message message = Message.obtain();
        Object results[] = {
            url, bitmap
        };
        message.what = 3;
        message.obj = results;
        if(bitmap != null)
        {
            Handler handler = (Handler)downloadHandlers.remove(url);
            if(handler != null)
            {
                handler.sendMessage(message);
            }
        }
        Handler handler1 = (Handler)viewHandlers.remove(url);
        if(handler1 != null)
        {
            Message message1 = Message.obtain();
            message1.what = message.what;
            message1.obj = message.obj;
            handler1.sendMessage(message1);
        }
        if(uiHandler != null)
        {
            Message message2 = Message.obtain();
            message2.what = 1;
            // The UiHandler looks the URL up in the memory cache itself, so both callers put the
            // bitmap into the cache before calling here.
            message2.obj = url;
            uiHandler.send(message2);
        }
    }
  

    /**
     * Adds the URL only if absent, under the decodeQueue monitor, and notifies only after a new
     * entry. A repeat request neither duplicates work nor wakes the thread.
     */
    private void queueDecode(String url, String path)
    {
        boolean flag = false;
        synchronized (decodeQueue)
        {
            if(!decodeQueue.contains(url))
            {
                decodeQueue.add(url);
                decodePaths.put(url, path);
                flag = true;
            }
        }
        if(flag)
        {
            synchronized(decodeLock)
            {
                decodeLock.notify();
            }
        }

    }

    /**
     * Each thread's shutdown also clears its queue, so queued decodes and writes are discarded. A
     * later getInstance builds a fresh loader with new threads, and the static memory cache object
     * is emptied and reused.
     */
    public static void reset()
    {
        if(instance == null)
        {
            return;
        }
        instance.decodeQueue.clear();
        instance.decodePaths.clear();
        instance.downloadHandlers.clear();
        instance.viewHandlers.clear();
        instance.queuedUrls.clear();
        instance.downloadingUrls.clear();
        instance.viewUrls.clear();
        instance.sizeResults.clear();
        instance.roundRadii.clear();
        instance.aspectRatios.clear();
        instance.fixedSizes.clear();
        if(instance.decoderThread != null)
        {
            instance.decoderThread.shutdown();
            instance.decoderThread = null;
        }
        if(instance.writeThread != null)
        {
            instance.writeThread.shutdown();
            instance.writeThread = null;
        }
        if(instance.sizeThread != null)
        {
            instance.sizeThread.shutdown();
            instance.sizeThread = null;
        }
        // This runs before instance is nulled, so the call still resolves.
        instance.getMemoryCache().clear();
        instance.uiHandler = null;
        instance = null;
    }

    /**
     * A URL reaches SizeThread only on its first appearance in queuedUrls. It stays there until
     * onDownloadFinished or cancel, so repeats in between are ignored.
     */
    void queueDownload(String url)
    {
     AppLog.logError(TAG, "addDownloadIconQueue mDownloadingList.size()" + downloadingUrls.size());
        if(!queuedUrls.contains(url))
        {
            queuedUrls.add(url);
            if(!downloadingUrls.contains(url))
            {
                downloadingUrls.add(url);
                synchronized(sizeLock)
                {
                    sizeLock.notify();
                }
            }
        }
    }

    /**
     * A URL already queued keeps its first bytes, so a second write before the first is taken is
     * dropped. The notify is sent either way.
     */
    private void queueWrite(String url, byte iconData[])
    {
        synchronized(writeQueue)
        {
            if(!writeQueue.contains(url))
            {
                writeQueue.add(url);
                writeData.put(url, iconData);
            }
        }
        synchronized(writeLock)
        {
            writeLock.notify();
        }
    }

    static String toCacheFileName(String url)
    {
        Uri uri = Uri.parse(url);
        String name = uri.getPath() + "_" + uri.getQuery();
        
        if( name != null )
            name = name.replace("/", "_").replace("\\", "_").replace("*", "_").replace("?", "_").replace("=", "_").replace(".", "_")+ ".ddmm";
        
        return name;
    }

    public static void clearMemoryCache()
    {
        if(instance != null)
        {
            instance.getMemoryCache().clear();
        }
    }

     /**
      * Creates the shared cache lazily under cacheLock, so concurrent first calls from the workers
      * and the UI get one object.
      */
     final BitmapCache getMemoryCache()
    {
        synchronized(cacheLock)
        {
            if(bitmapCache == null)
            {
                bitmapCache = new BitmapCache(this);
            }
            return bitmapCache;
        }
    }

    public final Bitmap loadBitmap(String url, ImageView imageView, Handler handler, boolean addIconQueue)
    {
        Bitmap bitmap;
        if(url == null)
        {
            bitmap = null;
        } else
        if(!url.startsWith("http://"))
        {
            bitmap = null;
        } else
        {
            bitmap = getMemoryCache().get(url);
            if(bitmap != null)
            {
                // A cache hit unbinds the view, so a pending load for an earlier URL cannot
                // overwrite this bitmap in refreshPendingImageView.
                if(imageView != null && viewUrls != null && viewUrls.size() > 0)
                {
                    viewUrls.remove(imageView);
                }
            } else
            {
                if(imageView != null)
                {
                    if(handler != null)
                    {
                        viewHandlers.put(url, handler);
                    }
                    String previousUrl = (String)viewUrls.get(imageView);
                    // Rebinding a view to a new URL drops the old URL's view handler and sample
                    // size, so the old result no longer reaches this view.
                    if(previousUrl != null && !previousUrl.equals(url))
                    {
                        viewHandlers.remove(previousUrl);
                        sampleSizes.remove(previousUrl);
                    }
                    viewUrls.put(imageView, url);
                }
                if(!addIconQueue)
                {
                    bitmap = null;
                } else
                if(decodeQueue.contains(url))
                {
                    // The URL already waits for a decode, so it is not queued again and the
                    // handler is not registered as a download handler.
                    bitmap = null;
                } else
                {
                    if(handler != null)
                    {
                        downloadHandlers.put(url, handler);
                    }
                    // Disk is checked first, and the download starts only if DecoderThread finds
                    // no readable file.
                    queueDecode(url, toCacheFileName(url));
                }
            }
        }
        return bitmap;
    }

    /**
     * Posts what=2 to the UiHandler after about 3 seconds, replacing any pending what=2. arg1 is 3
     * for messageId 2 and 6 for any other value.
     */
    public final void scheduleMessage(int messageId)
    {
        int what = 6;
        switch (messageId)
        {
            case 2:
                what = 3;
                break;
            default:
                break;
        }
  
        if(uiHandler != null)
        {
            Message message = Message.obtain();
            message.what = 2;
            message.arg1 = what;
            uiHandler.removeRefreshMessages(2);
            uiHandler.sendDelayed(message, 3000L);
        }
    }
    
    /**
     * Forgets the pending download state and sends a null-bitmap notification. View handlers and
     * the UiHandler hear of it, while download handlers stay registered.
     */
    public final void cancel(String url)
    {
        if(queuedUrls.contains(url))
        {
            queuedUrls.remove(url);
        }
        sizeResults.remove(url);
        notifyBitmapReady(url, null);
    }

    /**
     * The icon at url gets corners rounded by 1/7 of its shorter side (BitmapCache); ratio is its
     * size in pixels.
     */
    public final void setAspectRatio(String url, float ratio)
    {
        aspectRatios.put(url, Float.valueOf(ratio));
    }

    /**
     * The icon at url gets the shadow frame (BitmapCache); size is its size in pixels.
     */
    public final void setFixedSize(String url, int size)
    {
        fixedSizes.put(url, Float.valueOf(size));
    }

    /**
     * Decodes the downloaded bytes with the recorded sample size, if any. If decoding throws (e.g.
     * OutOfMemoryError) or gives no bitmap, it retries with sample size 2, then 3. If all three
     * fail, the raw bytes are still written to disk and the UiHandler gets what=3 to unbind the view.
     */
    public final void onDownloadFinished(String url, byte data[])
    {
        // The URL is cleared before decoding, so a later queueDownload of it is accepted again.
        if(queuedUrls.contains(url))
        {
            queuedUrls.remove(url);
        }
        sizeResults.remove(url);
        BitmapFactory.Options opt = new BitmapFactory.Options();
        Bitmap bitmap;
        try
        {
            if(sampleSizes.containsKey(url))
            {
                // The recorded sample size scales only the first attempt, and the retries
                // overwrite it with 2 and 3.
                opt.inSampleSize = ((Integer)sampleSizes.get(url)).intValue();
            }
            AppLog.logError(TAG, "onDownloadIconFinish try");
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, opt);
            // Bytes that are no image decode to null, and take the same way as a failed decode.
            if(bitmap == null) throw new IllegalArgumentException("no image: " + url);
        }
        catch(Throwable t1)
        {
            AppLog.logError(TAG, "onDownloadIconFinish decodeByteArray catch 000");
            try
            {
                opt.inSampleSize = 2;
                bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, opt);
                if(bitmap == null) throw new IllegalArgumentException("no image: " + url);
            }
            catch(Throwable t2)
            {
                AppLog.logError(TAG, "onDownloadIconFinish decodeByteArray catch 111");
                try
                {
                    opt.inSampleSize = 3;
                    bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, opt);
                    if(bitmap == null) throw new IllegalArgumentException("no image: " + url);
                }
                catch(Throwable t3)
                {
                    AppLog.logError(TAG, "onDownloadIconFinish decodeByteArray catch 222");

                    // Only the first failure's stack trace is printed.
                    t1.printStackTrace();

                    CenterController.releaseResources();
                    Message message = Message.obtain();
                    message.what = 3;
                    message.obj = url;
                    uiHandler.send(message);
                    if(queuedUrls.contains(url))
                    {
                        queuedUrls.remove(url);
                    }
                    // The undecodable bytes are still stored. A later disk decode then returns
                    // null, and DecoderThread sends the URL to download again.
                    queueWrite(url, data);
                    return;
                }
            }
        }

        // put shapes its own copy, but the bytes compressed below and the bitmap sent to handlers
        // are the unshaped decode in this local. The UiHandler reads the shaped one from the
        // cache.
        getMemoryCache().put(url, bitmap);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte iconData[];
        // The format follows the URL text. Any "jpg" past the first character, e.g. ".../a.jpg" or
        // "?t=jpg", gives JPEG at quality 90, and everything else is stored as lossless PNG.
        if(url.toLowerCase().indexOf("jpg") > 0)
        {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
            iconData = baos.toByteArray();
        } else
        {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            iconData = baos.toByteArray();
        }
        queueWrite(url, iconData);
        notifyBitmapReady(url, bitmap);
    }

    /**
     * Queues a disk decode for every bound view whose URL is not already waiting, such as views
     * bound by loadBitmap with addIconQueue false. The ConcurrentHashMap iterator tolerates
     * concurrent changes, and it runs under the loader's monitor, which ensureUiHandler also uses.
     */
    public synchronized final  void loadPending()
    {
       

        if(viewUrls.size() == 0)
        {
            return;
        }
        Iterator iconIter = viewUrls.keySet().iterator();

        if(iconIter == null)
        {
            return;
        }

        while(iconIter.hasNext())
        {
            ImageView current = (ImageView)iconIter.next();

            if(current == null)
            {
                continue;
            }

            String url = (String)viewUrls.get(current);

            if(decodeQueue.contains(url))
            {
                continue;
            }            
            
            String fileName = IconLoader.toCacheFileName(url);            
            // use background thread to decode icon file at first
            if (fileName != null && fileName.length() > 0)
            {
                queueDecode(url, fileName);
            }
            else
            {
                // no cache file name, download it.
                queueDownload(url);
            }
        }
    }

    /**
     * Idempotent. The handler posts to the main looper whichever thread calls this.
     */
    public synchronized final void ensureUiHandler()
    {
        if(uiHandler == null)
        {
            uiHandler = new UiHandler(this);
        }
    }



}
