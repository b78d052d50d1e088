/*
 * Runs on the main thread and applies loader results to views, wrapping a main-looper Handler with
 * itself as callback. A what=1 message carries a URL whose cached bitmap is set on the ImageView
 * bound to it. A what=3 message carries a URL whose view binding is dropped, and what=2 is
 * consumed. IconLoader posts through send and sendDelayed from its worker threads.
 */
package com.jalvedex.gamecenter.controller;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;

import com.jalvedex.gamecenter.app.AppLog;

import java.util.Iterator;

final class UiHandler
    implements android.os.Handler.Callback 
{
    private Handler handler;
    private IconLoader iconLoader;

    UiHandler(IconLoader iconloader)
    {
        iconLoader = iconloader;
        // Bound to the main looper whatever thread creates it, so setImageBitmap in the callbacks
        // runs on the UI thread.
        handler = new Handler(Looper.getMainLooper(), this);
    }

    public final void removeRefreshMessages(int messageId)
    {
        handler.removeMessages(2);
    }

    public final void send(Message message)
    {
        handler.sendMessage(message);
    }

    public final void sendDelayed(Message message, long delayMillis)
    {
        handler.sendMessageDelayed(message, 3000L);
    }

    /**
     * Scans the bound views for the first one waiting on url, sets the cached bitmap and unbinds
     * it. Only one view is updated per message, even if several wait on the same URL. If the
     * bitmap is no longer cached, e.g. after eviction, the view stays bound.
     */
    private void refreshPendingImageView(String url)
    {
    	AppLog.logError(IconLoader.TAG, "refreshPendingImageView 0000 url" + url);
        if(iconLoader.viewUrls.size() == 0)
        {
            return;
        }
        Iterator iconIter = iconLoader.viewUrls.keySet().iterator();

        if(iconIter == null)
        {
            return;
        }
        else
        {
        	AppLog.logError(IconLoader.TAG, "refreshPendingImageView 1111 mImageView2UrlMap.size()" + iconLoader.viewUrls.size());
        }
        String iconUrl = null;
        while(iconIter.hasNext())
        {
            ImageView current = (ImageView)iconIter.next();

            if(current == null)
            {
                continue;
            }
            else
            {
                iconUrl = (String)iconLoader.viewUrls.get(current);
                AppLog.logError(IconLoader.TAG, "refreshPendingImageView 2222 iconUrl" + iconUrl);

                // The value is non-null because a ConcurrentHashMap holds no null values.
                if(!iconUrl.equals(url))
                {
                    continue;
                }
                Bitmap bitmap = iconLoader.getMemoryCache().get(url);
                if(bitmap != null)
                {
                	AppLog.logError(IconLoader.TAG, "refreshPendingImageView 3333");

                    current.setImageBitmap(bitmap);
                    if(current != null && iconLoader.viewUrls != null && iconLoader.viewUrls.size() > 0)
                    	iconLoader.viewUrls.remove(current);
                }
                break;
            }
        }

        // iconUrl is the last URL the loop examined, which is the matching one when a view was
        // found.
        if(iconLoader.sampleSizes.size() > 0)
        {
        	iconLoader.sampleSizes.remove(iconUrl);
        }
    }

    /**
     * Unbinds only the first view found bound to url. The removal goes through the iterator on the
     * concurrent map.
     */
    private void removeViewUrl(String url)
    {
        Iterator iter = iconLoader.viewUrls.keySet().iterator();
        if(iter == null)
        {
            return;
        }
        do
        {
            if(!iter.hasNext())
            {
                break;
            }
            ImageView imageview = (ImageView)iter.next();
            if(imageview != null && url.equals((String)iconLoader.viewUrls.get(imageview)))
            {
                iter.remove();
                break;
            }
        } while(true);
    }

    /**
     * Returns false in every case, so the Handler's own handleMessage runs too; a plain Handler
     * does nothing there.
     */
    public final boolean handleMessage(Message message)
    {
        switch(message.what)
        {
        case 1:
            String url = (String)message.obj;
            refreshPendingImageView(url);
            return false;

        case 2:
            return false;

        case 3:
            String url1 = (String)message.obj;
            removeViewUrl(url1);
            return false;
        }
        return false;
    }
}
