/*
 * Binds NewsCommentItem rows into list views through CommentItemHolder, using the compact micro
 * layout when microLive is set. On every getView call the adaptor copies its public flags, share
 * URL, title, share holder and reply listener onto the row's holder, so changes to these reach a
 * row the next time it is bound.
 */
package com.ixnevex.newsmodule.adaptor.comment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixnevex.model.adaptor.BaseAdaptor;
import com.ixnevex.model.interfaces.InterfaceLayout;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.fragment.comment.ShareViewHolder;
import com.ixnevex.newsmodule.model.NewsCommentItem;

import java.util.List;

public class NewsCommentItemAdaptor extends BaseAdaptor<NewsCommentItem> implements InterfaceLayout {

	public NewsCommentItemAdaptor() {
	}

	/**
	 * isSpider, show_type and detailComponentType reach the holder only through its constructor,
	 * when a row view is first inflated; changing them later leaves already-created rows
	 * unchanged.
	 */
	public boolean isSpider = false;
	public int detailComponentType = -1;
	public String mShareUrl = null;

	public boolean needShare = true;
	public boolean microLive = false;

	public NewsCommentItemAdaptor(Context context) {
		super(context);
	}

	public NewsCommentItemAdaptor(Context context, List<NewsCommentItem> arrays) {
		super(context, arrays);
	}

	NewsCommentItem commentItem;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// getLayoutResID picks the layout at inflate time, so microLive must be set before the
			// first row is created; the holder also keeps a reference back to this adaptor.
			convertView = LayoutInflater.from(mContext).inflate(getLayoutResID(), null);
			CommentItemHolder holder = new CommentItemHolder(convertView, microLive, isSpider, show_type, true, detailComponentType);
			holder.adapter = this;
			convertView.setTag(holder);
		}
		// needShare and type are pushed onto every row, whether new or recycled, so toggling them
		// takes effect on the next bind.
		CommentItemHolder holder = (CommentItemHolder) convertView.getTag();
		holder.needShare = needShare;
		holder.type = type;
		commentItem = (NewsCommentItem) getItem(position);
		if (commentItem != null) {
			// Position tags are set again on each bind because a recycled view may now show a
			// different row.
			holder.commentContent.setTag(position);
			holder.commentMainInfo.setTag(position);
			holder.mShareUrl = mShareUrl;
			holder.newsTitle = newsTitle;
			holder.setShareViewHolder(mShareViewHolder);
			holder.setOnReplyListener(mOnReplyListener);
			holder.setItemHolderData(commentItem);
		}
		return convertView;
	}

	public int type = 1;

	@Override
	public int getLayoutResID() {
		return microLive ? R.layout.aappfactory_comment_itemcontent_micro : R.layout.aappfactory_comment_itemcontent;
	}


	CommentItemHolder.OnReplyListener mOnReplyListener;

	public void setOnReplyListener(CommentItemHolder.OnReplyListener mOnReplyListener) {
		this.mOnReplyListener = mOnReplyListener;
	}

	ShareViewHolder mShareViewHolder;

	public void setShareViewHolder(ShareViewHolder mShareViewHolder) {
		this.mShareViewHolder = mShareViewHolder;
	}

	public interface OnContentMoreClickListener {
		void onClick(View clickView, int position);
	}

	OnContentMoreClickListener mOnContentMoreClickListener;

	public void setOnContentMoreClickListener(OnContentMoreClickListener onContentMoreClickListener) {
		mOnContentMoreClickListener = onContentMoreClickListener;
	}

	/**
	 * microLive is assigned after the base constructor runs; it only matters once getView inflates
	 * rows.
	 */
	public NewsCommentItemAdaptor(Context context, boolean microLive) {
		this(context);
		this.microLive = microLive;
	}

	public String newsTitle;
	public int show_type;
}
