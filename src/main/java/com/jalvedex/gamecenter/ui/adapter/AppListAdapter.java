/*
 * List adapter that shows tag entries as rows with an icon, a name and a line of joined tags. Rows
 * are inflated once and then recycled through a CardViewHolder stored as the view's tag. setItems
 * replaces the whole list and tells the list view to redraw. Icons come from the shared
 * IconLoader, and only a bitmap it returns at once is applied here.
 */
package com.jalvedex.gamecenter.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvedex.gamecenter.controller.CenterController;
import com.jalvedex.gamecenter.controller.IconLoader;
import com.jalvedex.gamecenter.controller.ValuesHolder;
import com.jalvedex.gamecenter.controller.net.data.TagInfo;

import java.util.ArrayList;

public final class AppListAdapter extends BaseAdapter
{
  /**
   * The constructor makes this list non-null, but getCount and getItem still treat null as an
   * empty list.
   */
  private ArrayList items = null;
  private LayoutInflater mInflater;

  public AppListAdapter(Context paramContext)
  {
    this.mInflater = LayoutInflater.from(paramContext);
    this.items = new ArrayList();
  }

  @Override
  public final int getCount()
  {
    return this.items != null ? this.items.size() : 0;
  }

  @Override
  public final Object getItem(int paramInt)
  {
    return this.items != null ? this.items.get(paramInt) : null;
  }

  @Override
  public final long getItemId(int paramInt)
  {
    return paramInt;
  }

  @Override
  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    CardViewHolder localCardViewHolder;
    // A new row is inflated and its child views cached in a holder; a recycled row reuses the
    // holder attached at the end of its previous binding.
    if (paramView == null)
    {
      paramView = this.mInflater.inflate(2130903062, null);
      localCardViewHolder = new CardViewHolder(this);
      localCardViewHolder.icon = ((ImageView)paramView.findViewById(2131230879));
      localCardViewHolder.title = ((TextView)paramView.findViewById(2131230880));
      localCardViewHolder.subtitle = ((TextView)paramView.findViewById(2131230881));
    }
    else
    {
      localCardViewHolder = (CardViewHolder)paramView.getTag();
    }
    TagInfo localTagInfo = (TagInfo)this.items.get(paramInt);
    ValuesHolder localValuesHolder1 = CenterController.packageInfoHelper;
    String str1 = localTagInfo.iconUrl;
    ImageView localImageView = localCardViewHolder.icon;
    // When no bitmap comes back right away the image view is left untouched, so a recycled row
    // keeps the icon it showed before.
    Bitmap localBitmap = IconLoader.getInstance().loadBitmap(str1, localImageView, null, true);
    if (localBitmap != null)
      localCardViewHolder.icon.setImageBitmap(localBitmap);
    localCardViewHolder.title.setText(localTagInfo.name);
    // Tags are joined with "、" between them and none at the end, so ["A","B","C"] gives "A、B、C".
    // With no tags the subtitle is cleared.
    if ((localTagInfo.tags != null) && (localTagInfo.tags.size() > 0))
    {
      int i = localTagInfo.tags.size();
      String localString = "";
      for (int j = 0; j < i; j++)
      {
        localString = localString + (String)localTagInfo.tags.get(j);
        if (j < i - 1)
          localString = localString + "、";
      }
      localCardViewHolder.subtitle.setText(localString);
    }
    else
      localCardViewHolder.subtitle.setText("");
    paramView.setTag(localCardViewHolder);
    return paramView;
  }

  /**
   * Copies the given elements into the adapter's own list rather than keeping the caller's list,
   * so later changes to the argument do not show up; an empty argument clears the rows.
   */
  public final void setItems(ArrayList paramArrayList)
  {
    if (this.items == null)
      this.items = new ArrayList();
    this.items.clear();
    this.items.addAll(paramArrayList);
    notifyDataSetChanged();
  }
}
