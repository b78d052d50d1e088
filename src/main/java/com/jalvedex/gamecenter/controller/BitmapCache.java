/*
 * Holds decoded icon bitmaps in memory in two maps split by pixel count, and shapes each bitmap on
 * put according to per-URL settings read from the owning IconLoader. Bitmaps above 160000 pixels
 * go to a large map, which is capped by evicting its oldest keys. Smaller bitmaps go to a small
 * map, which is emptied once it grows past 300 entries. get checks the small map first and then
 * the large one.
 */
package com.jalvedex.gamecenter.controller;

import android.graphics.Bitmap;

import com.jalvedex.gamecenter.PackageHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class BitmapCache
{
    private Map smallCache;
    private Map largeCache;
    /**
     * Keys of the large map in insertion order, so eviction in put drops the oldest first.
     */
    private List largeKeys;

    private IconLoader iconLoader;

    public BitmapCache(IconLoader iconloader)
    {
        iconLoader = iconloader;
        smallCache = new HashMap();
        largeCache = new HashMap();
        largeKeys = new ArrayList();
    }

    public final Bitmap get(String key)
    {
    	Bitmap bitmap = null;
        // Null or empty keys are never looked up and give null.
        if(key == null || key.length() == 0)
        {
            return null;
        }
        bitmap = (Bitmap)smallCache.get(key);
        if(bitmap == null)
        {
            bitmap = (Bitmap)largeCache.get(key);
        }
        return bitmap;
    }

    public final void clear()
    {
        smallCache.clear();
        largeCache.clear();
        largeKeys.clear();
    }

    public final void put(String key, Bitmap b)
    {
        if(b == null)
        {
            return;
        }
        // The three shaping steps are exclusive. A round radius wins over an aspect-ratio entry,
        // which wins over a fixed-size entry, and the crop below is applied on top of whichever
        // one ran.
        Float radius = (Float)iconLoader.roundRadii.get(key);
        if(radius != null)
        {
            b = PackageHelper.roundCorners(b, radius.floatValue(), 0xff7e7f80);
        } else
        if(iconLoader.aspectRatios.get(key) != null)
        {
            // The radius is a seventh of the shorter side, e.g. 140x70 gives min(20, 10) = 10.
            float cornerRadius = b.getWidth() / 7F;
            float heightRadius = b.getHeight() / 7F;
            if(cornerRadius > heightRadius)
            {
                cornerRadius = heightRadius;
            }
            b = PackageHelper.roundBitmapCorners(b, cornerRadius);
        } else
        if(iconLoader.fixedSizes.get(key) != null)
        {
            float cornerRadius = b.getWidth() / 7F;
            float heightRadius = b.getHeight() / 7F;
            if(cornerRadius > heightRadius)
            {
                cornerRadius = heightRadius;
            }
            b = PackageHelper.addIconShadow(b, cornerRadius);
        }
        if(iconLoader.cropUrls.contains(key))
        {
            // Trims 3 pixels from every edge, so 100x100 becomes 94x94, and needs a bitmap wider
            // and taller than 6 pixels or createBitmap throws. The URL leaves the crop list, so a
            // later put of the same key is not trimmed again.
            b = Bitmap.createBitmap(b, 3, 3, b.getWidth() - 6, b.getHeight() - 6);
            iconLoader.cropUrls.remove(key);
        }
        // The sides are widened to long before multiplying. For example, 400x400 = 160000 is not
        // above the limit and goes to the small map, while 401x400 goes to the large one.
        if(b != null && 1L * (long)b.getHeight() * (long)b.getWidth() > 160000L)
        {
            // Past 15 large bitmaps, the ten oldest keys are dropped before adding, e.g. 16
            // entries become 6, then 7 with the new one.
            if(largeCache.size() > 15)
            {
                for(int i = 0; i < 10; i++)
                {
                    largeCache.remove(largeKeys.get(0));
                    largeKeys.remove(0);
                }

            }
            largeCache.put(key, b);
            largeKeys.add(key);
        } else
        {
            // The small map is emptied wholesale rather than trimmed.
            if(smallCache.size() > 300)
            {
                smallCache.clear();
            }
            smallCache.put(key, b);
        }
    }
}
