/*
 * Holder for the views and the AppInfo of one GameListAdapter2 row; the constructor argument is
 * not stored.
 */
package com.jalvedex.gamecenter.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvedex.gamecenter.controller.net.data.AppInfo;

public final class ItemHolder
{
  ImageView icon;
  TextView nameLabel;
  TextView tagsLabel;
  TextView priceLabel;
  ImageView arrowIcon;
  View rootView;
  AppInfo gift;

  public ItemHolder(GameListAdapter2 paramGameListAdapter2)
  {
  }
}
