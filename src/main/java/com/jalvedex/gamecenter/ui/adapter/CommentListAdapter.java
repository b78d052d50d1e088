/*
 * Feeds a list with comment rows. Callers fill the internal list through clear, addComment and
 * addComments, and getView inflates or recycles a comment_item row, fills it from the Comment at
 * that position and asks IconLoader for the avatar. A row's CommentViewHolder is stored as the
 * row's tag, so a recycled view skips the findViewById lookups.
 */
package com.jalvedex.gamecenter.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.jalvedex.gamecenter.R;
import com.jalvedex.gamecenter.controller.IconLoader;
import com.jalvedex.gamecenter.controller.net.data.Comment;
import com.jalvedex.gamecenter.globalutils.AppUtils2;
import com.jalvedex.gamecenter.ui.TActivity;

import java.util.ArrayList;

/**
 * description: 评论列表的适配器
 */
public final class CommentListAdapter extends BaseAdapter {
    
    String logTag = CommentListAdapter.class.getSimpleName();
    
	private Context context = null;
	
	/**
	 * 保存评论列表的列表
	 */
	private ArrayList comments = null;
	
	/**
     * 构造函数
     * 
     * @param context context
     */
    public CommentListAdapter(final TActivity context) {
        super();
        this.context = context;
        // Starts empty, so getCount returns 0 until data is added.
        comments = new ArrayList();
    }
    
    /**
     * Clear data.
     */
    public final void clear() {
        comments.clear();
    }

    /**
     * Add comment.
     * 
     * @param item a <code>Comment</code>.
     */
    public final void addComment(final Comment item) {
        // Inserts at index 0, so a single added comment shows at the top, ahead of existing ones;
        // addComments instead appends at the end.
        comments.add(0, item);
    }

    /**
     * Add comments to list.
     * 
     * @param list a list of <code>Comment</code>
     */
    public final void addComments(final ArrayList list) {
        // Appends the given comments in their order after the existing ones.
        comments.addAll(list);
    }
    
	@Override
	public final int getCount() {
		return (comments != null && comments.size() > 0) ? comments.size() : 0;
	}

	@Override
	public final Object getItem(int position) {
		// On an empty list this returns null instead of calling get; a position past the end of a
		// non-empty list still throws from ArrayList.get.
		return (comments != null && comments.size() > 0) ? comments.get(position) : null;
	}

	@Override
	public final long getItemId(int position) {
		// Ids are row positions, so after addComment puts an item at index 0, every existing
		// item's id shifts up by one.
		return position;
	}

    @Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		CommentViewHolder holder;
		if (convertView == null) {
		    // Inflated without a parent, so the row is not attached here; the list attaches the
		    // returned view itself.
		    convertView = LayoutInflater.from(context).inflate(R.layout.comment_item, null);
		    holder = new CommentViewHolder();
		    holder.avatar = (ImageView) convertView.findViewById(R.id.img_avatar);
		    holder.userName = (TextView) convertView.findViewById(R.id.item_user_name);
		    holder.ratingBar = (RatingBar) convertView.findViewById(R.id.item_rating_bar);
		    holder.date = (TextView) convertView.findViewById(R.id.item_date);
		    holder.content = (TextView) convertView.findViewById(R.id.item_content);
		    
		    // Stores the holder on the view so the else branch can recover it when this view comes
		    // back as convertView.
		    convertView.setTag(holder);
		} else {
		    holder = (CommentViewHolder) convertView.getTag();
		}
		
		Comment comment = (Comment) comments.get(position);
		
		// A null or empty name clears the text, which matters on a recycled row that still shows
		// the previous comment's name.
		if (comment.userName != null && comment.userName.length() > 0) {
			holder.userName.setText(comment.userName);
		} else {
			holder.userName.setText("");
		}
		// The raw rating passes through AppUtils2.getScaleFactor before it reaches the RatingBar.
		holder.ratingBar.setRating(AppUtils2.getScaleFactor(comment.rating));
		holder.date.setText(comment.timeCreated);
		holder.content.setText(comment.content);
		
        // IconLoader is also handed the target ImageView. Only a bitmap returned right away is set
        // here; on null, this method leaves the ImageView as it found it.
        Bitmap avatar =
                IconLoader.getInstance().loadBitmap(comment.avatar, holder.avatar, null, true);
		if (avatar != null) {
			holder.avatar.setImageBitmap(avatar);
		}
		
		return convertView;
	}
	
}
