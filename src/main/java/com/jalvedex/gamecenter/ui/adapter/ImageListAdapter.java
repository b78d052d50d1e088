/*
 * Backs a list of pictures given as URL strings. Each row is inflated from image_list_item once,
 * and its ImageView is kept in an ImageViewHolder stored as the view's tag, so recycled views skip
 * the lookup. Pictures come from IconLoader, and the default drawable shows whenever no bitmap is
 * returned at once.
 */
package com.jalvedex.gamecenter.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.jalvedex.gamecenter.R;
import com.jalvedex.gamecenter.controller.IconLoader;
import com.jalvedex.gamecenter.ui.TActivity;

import java.util.ArrayList;

public final class ImageListAdapter extends BaseAdapter {
    private String              logTag = getClass().getName();
    private Context             context = null;
    private ArrayList<String>   imageUrls;

    public ImageListAdapter(TActivity activity) {
        context = activity;
        imageUrls = new ArrayList<String>();
    }

    /**
     * Only swaps the reference; as with any BaseAdapter, a shown list updates only after
     * notifyDataSetChanged. A null list makes getCount return 0 and getItem return null.
     */
    public void setImageUrls(ArrayList<String> newUrls) {
        imageUrls = newUrls;
    }

    @Override
    public int getCount() {
        return (((null == imageUrls) || (imageUrls.size() <= 0)) ? 0 : imageUrls.size());
    }

    @Override
    public Object getItem(int position) {
        return ((null == imageUrls) || (imageUrls.size() <= 0)) ? null : imageUrls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Log.v(logTag, "getView, position:" + position);

        ImageViewHolder holder;
        // A recycled view already carries its holder as the plain tag, so only a fresh view is
        // inflated and searched.
        if(null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.image_list_item, null);
            holder = new ImageViewHolder();
            holder.imageView = (ImageView)convertView.findViewById(R.id.image_list_item_image);
            convertView.setTag(holder);
        } else {
            holder = (ImageViewHolder)convertView.getTag();
        }

        // 下载图片
        final String imageUrl = imageUrls.get(position);
        // A null or empty URL shows the default picture, so a recycled view drops its earlier one.
        if(null != imageUrl && imageUrl.length() > 0) {
            ImageView imageView = holder.imageView;
            // A null result leaves the default drawable in place, so a recycled row never keeps
            // the previous picture.
            final Bitmap bitmap = IconLoader.getInstance().loadBitmap(imageUrl, imageView, null, true);
            if(null != bitmap)
                holder.imageView.setImageBitmap(bitmap);
            else
                holder.imageView.setImageResource(R.drawable.bg_image_list_item_default);
        } else {
            holder.imageView.setImageResource(R.drawable.bg_image_list_item_default);
        }

        return convertView;
    }
}
