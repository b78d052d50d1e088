/*
 * Holds the one ImageView that ImageListAdapter caches as each row's tag.
 */
package com.jalvedex.gamecenter.ui.adapter;

import android.widget.ImageView;

final class ImageViewHolder {
    ImageView imageView = null;
}
