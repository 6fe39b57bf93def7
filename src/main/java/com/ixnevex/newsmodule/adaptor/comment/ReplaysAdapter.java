/*
 * Shows comment replies held as a JSONArray, binding each JSON object through an inner ViewHolder
 * that fills in the nickname, reply target, area, time and like state. setData replaces the rows
 * and setDataAll appends them, and getView reads each row straight from the array by position. A
 * tap on the like button calls the support endpoint, changes the row's JSON at once and redraws
 * the list. The popup menu sends reply, copy and share actions to the reply listener, the
 * clipboard and the share holder.
 */
package com.ixnevex.newsmodule.adaptor.comment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvarex.collect.AcquisitionManager;
import com.pelrelia.app.user.model.UserInfo;
import com.loopj.android.http.RequestParams;
import com.ixnevex.assembly.interfaces.LoadNetworkBack;
import com.pelrelia.live.component.utils.GlideUtils;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.fragment.comment.ShareViewHolder;
import com.ixnevex.newsmodule.model.ReplyListHelper;
import com.ixnevex.newsmodule.utils.CommentPopFactroy;
import com.ixnevex.newsmodule.utils.LoginUtils;
import com.ixnevex.newsmodule.utils.ToastUtil;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.reslib.util.DataInvokeUtil;
import com.ixnevex.reslib.util.HTTPClient;
import com.ixnevex.reslib.util.RequestParamsX;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReplaysAdapter extends BaseAdapter {
	Context mContext;
	private JSONArray mArray;
	/**
	 * In details mode the avatar, like count and grey row background are shown; both data setters
	 * overwrite this flag.
	 */
	boolean isDetails = false;
	public String newsTitle;
	public String mShareUrl = null;
	public boolean needShare = true;
	public boolean microLive = false;

	public boolean isSpider = false;

	public ReplaysAdapter(Context context) {
		mContext = context;
		// initArea reads mContext, so the context has to be stored before it runs.
		areaTypes = initArea();
	}

	public ReplaysAdapter(Context context, boolean isSpider) {
		this(context, false, isSpider);
	}

	public ReplaysAdapter(Context context, boolean microLive, boolean isSpider) {
		this(context);
		this.isSpider = isSpider;
		this.microLive = microLive;
	}

	/**
	 * Splits the server's comma-separated area_type into the area levels to show, in display
	 * order; returns null when areas are off (is_area not 1) or area_type is empty.
	 */
	protected String[] initArea() {
		String[] result = null;
		if (AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).getIs_area() == 1) {
			String areaType = AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).getArea_type();
			if (!TextUtils.isEmpty(areaType))
				result = areaType.split(",");
		}
		return result;
	}

	public void setData(JSONArray array, boolean isDetails) {
		// Replaces the rows without calling notifyDataSetChanged, so the caller has to refresh the
		// list.
		mArray = null;
		mArray = array;
		this.isDetails = isDetails;
	}

	public void setDataAll(JSONArray array, boolean isDetails) {
		// Adds the new rows after the current ones and redraws the list.
		mArray = joinJSONArray(mArray, array);
		this.isDetails = isDetails;
		notifyDataSetChanged();
	}

	/**
	 * Merges by writing every object of both arrays into one bracketed string and parsing it back,
	 * e.g. [{a},{b}] plus [{c}] gives "[{a},{b},{c}]". Any exception, including a null argument or
	 * an element that is not a JSONObject, is swallowed and null is returned.
	 */
	public static JSONArray joinJSONArray(JSONArray mData, JSONArray newData) {
		StringBuffer sb = new StringBuffer();
		JSONArray jsonArray = null;
		try {
			int count1 = mData.length();
			for (int i = 0; i < count1; i++) {
				JSONObject objJSON = (JSONObject) mData.get(i);
				if (i == count1 - 1) {
					sb.append(objJSON.toString());
				} else {
					sb.append(objJSON.toString()).append(",");
				}
			}
			int count = newData.length();
			// The separator is only added when both the current list and the new data have items,
			// so that no leading or trailing comma ends up in the JSON.
			if (count1 > 0 && count > 0) {
				sb.append(",");
			}
			for (int i = 0; i < count; i++) {
				JSONObject objJSON = (JSONObject) newData.get(i);
				if (i == count - 1) {
					sb.append(objJSON.toString());
				} else {
					sb.append(objJSON.toString()).append(",");
				}
			}
			// Brackets are added after both loops, so two empty inputs give "[]".
			sb.insert(0, "[").append("]");
			jsonArray = new JSONArray(sb.toString());
		} catch (Exception e) {

		}
		return jsonArray;

	}

	@Override
	public int getCount() {
		return mArray == null ? 0 : mArray.length();
	}

	@Override
	public Object getItem(int position) {
		// Rows are not served through getItem; getView reads mArray by position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Id of the parent comment; setData copies it into each bound reply as "cmid".
	 */
	public long commentid;

	CommentItemHolder.OnReplyListener mOnReplyListener;

	public void setOnReplyListener(CommentItemHolder.OnReplyListener mOnReplyListener) {
		this.mOnReplyListener = mOnReplyListener;
	}

	public ShareViewHolder mShareViewHolder;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// If the adapter was built with a null context, the parent's context is used for inflating
		// and for resources.
		if (mContext == null && parent != null) {
			mContext = parent.getContext();
		}

		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			if (microLive) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_reply_itemcontent_micro, null);
			} else {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_reply_itemcontent, null);
			}
			holder.commentContent = (TextView) convertView.findViewById(R.id.commentContent);
			holder.likeNum = (TextView) convertView.findViewById(R.id.likeNum);
			holder.commentArea = (TextView) convertView.findViewById(R.id.commentArea);
			holder.commentTime = (TextView) convertView.findViewById(R.id.commentTime);
			holder.commentUser = (TextView) convertView.findViewById(R.id.commentUser);
			holder.header_icon = (ImageView) convertView.findViewById(R.id.header_icon);
			holder.likeAction = (ImageView) convertView.findViewById(R.id.likeAction);
			holder.commentMainInfo = Utility.findViewById(convertView, R.id.commentMainInfo);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Visibility is set in layers and later steps win. isDetails goes first, then isSpider
		// decides the like count and button again (isDetails false and isSpider false leaves them
		// visible). The child, adapter and microLive rules below can then hide them.
		holder.header_icon.setVisibility(isDetails ? View.VISIBLE : View.GONE);
		holder.likeNum.setVisibility(isDetails ? View.VISIBLE : View.GONE);
		holder.likeAction.setVisibility(isDetails ? View.VISIBLE : View.GONE);

		holder.likeNum.setVisibility(isSpider ? View.GONE : View.VISIBLE);
		holder.likeAction.setVisibility(isSpider ? View.GONE : View.VISIBLE);

		// The plain nickname is replaced by the styled title that setData builds when the row
		// object exists.
		holder.commentUser.setText(mArray.optJSONObject(position).optString("nickName"));
		// The popup listener reads these tags back as the row index.
		holder.commentContent.setTag(position);
		holder.commentMainInfo.setTag(position);
		try {
			JSONObject item = mArray.getJSONObject(position);
			holder.setData(item);
			if (isDetails) {
				convertView.setBackgroundColor(0xFFF7F7F7);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// In micro-live mode only child lists keep the like controls.
		if (!misChild && microLive) {
			holder.likeNum.setVisibility(View.GONE);
			holder.likeAction.setVisibility(View.GONE);
		}
		if (isFromAdaptor) {
			holder.likeNum.setVisibility(View.GONE);
			holder.likeAction.setVisibility(View.GONE);
		}
		// Micro-live rows never show the area or the avatar, whatever setData decided.
		if (microLive) {
			TextView commentArea = (TextView) holder.commentArea;
			commentArea.setVisibility(View.GONE);
			holder.header_icon.setVisibility(View.GONE);
		}
		return convertView;
	}

	private boolean misChild;

	public void setIsChild(boolean misChild) {
		this.misChild = misChild;
	}

	private boolean isFromAdaptor;

	public void setIsFromAdapter(boolean isFromAdaptor) {
		this.isFromAdaptor = isFromAdaptor;
	}

	class ViewHolder {
		TextView commentContent;
		TextView commentArea;
		TextView commentTime;
		TextView commentUser;
		TextView likeNum;
		ImageView header_icon;
		ImageView likeAction;
		View commentMainInfo;
		int isSupports;

		/**
		 * Shows the please-login toast and then opens the login flow.
		 */
		protected void intoLogin(Context v) {
			ToastUtil.show(v, R.string.please_login);
			LoginUtils.invokeLogin(v);
		}

		/**
		 * Removes the user's like by sending a DELETE with the reply id, type 4 and user id; the
		 * response callbacks do nothing. The local count and flag are lowered right away in either
		 * login branch, and notifyDataSetChanged rebinds the row from the edited JSON.
		 */
		private void getDelete() {

			// 取消点赞
			UserInfo info = UserInfo.getUserInfo(mContext);
			if (info.isLogin()) {
				String interfaces = "/api/comment/support?";
				RequestParams param = new RequestParamsX();
				param.put("id", mItem.optString("reply_id"));
				param.put("type", "4");
				param.put("uid", info.getUserid());
				HTTPClient  helper = new HTTPClient();
				helper.deleteData(DataInvokeUtil.ServerURL + interfaces, param, new LoadNetworkBack<ReplyListHelper>() {
					@Override
					public void Suceess(ReplyListHelper obj) {
					}

					@Override
					public void Failure(Object status) {

					}

					@Override
					public void otherData(String status) {

					}
				}, new ReplyListHelper());
			} else {
				intoLogin(mContext);
			}
			likeNum.setTextColor(0xFF999999);
			Drawable comment = header_icon.getContext().getResources().getDrawable(R.drawable.common_like_no);
			likeAction.setImageDrawable(comment);
			// For example, supports 5 becomes 4 and issupport becomes 0, so the rebind marks the
			// button as not liked and the next tap posts a like.
			int sups = mItem.optInt("supports");
			mItem.remove("supports");
			mItem.remove("issupport");
			try {
				mItem.put("supports", sups - 1);
				mItem.put("issupport", 0);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			notifyDataSetChanged();
		}

		/**
		 * Posts a like with the same parameters as getDelete; when the post succeeds, a favor
		 * event with the reply's id and content goes to AcquisitionManager.
		 */
		private void getPost(JSONObject item) {
			// 点赞
			UserInfo info = UserInfo.getUserInfo(mContext);
			if (info.isLogin()) {
				String interfaces = "/api/comment/support?";
				RequestParams param = new RequestParamsX();
				param.put("id", mItem.optString("reply_id"));
				param.put("type", "4");
				param.put("uid", info.getUserid());
				HTTPClient helper = new HTTPClient();
				helper.postData(DataInvokeUtil.ServerURL + interfaces, param, new LoadNetworkBack<ReplyListHelper>() {
					@Override
					public void Suceess(ReplyListHelper obj) {
						// 点赞采集
						if (item!=null){
							AcquisitionManager processor = AcquisitionManager.getInstance();
							processor.favor(info,item.optString("id")+"","","","",item.optString("content"));
						}
					}

					@Override
					public void Failure(Object status) {

					}

					@Override
					public void otherData(String status) {

					}
				}, new ReplyListHelper());
			} else {
				intoLogin(mContext);
			}
			// 点赞
			UserInfo userInfo = UserInfo.getUserInfo(mContext);
			if (!userInfo.isLogin()) {
				intoLogin(mContext);
			} else {
				likeNum.setTextColor(AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).getMainColor());
				Drawable commentup = header_icon.getContext().getResources().getDrawable(R.drawable.common_like_yes);
				likeAction.setImageDrawable(commentup);
				int sups = mItem.optInt("supports");
				mItem.remove("supports");
				mItem.remove("issupport");
				try {
					mItem.put("supports", sups + 1);
					mItem.put("issupport", 1);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				notifyDataSetChanged();
			}
		}
		/**
		 * JSON of the row last bound to this holder; it is the object stored in mArray, so like
		 * edits show up in the adapter's data and in the reply and share actions.
		 */
		JSONObject mItem;

		void setData(JSONObject item) {
			SpannableStringBuilder replayTitle = new SpannableStringBuilder();
			if (item != null) {
				mItem = item;
				try {
					// Writes the parent comment id into the row so reply and share handlers that
					// receive mItem can find it.
					mItem.put("cmid", "" + commentid);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				commentContent.setText(item.optString("content"));

				View.OnClickListener openPopListener = new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The shared popup factory gets this row's like flag before it opens. The
						// cast assumes getView stored an Integer position on the clicked view.
						CommentPopFactroy.getInstance().pKey = item.optInt("issupport");
						CommentPopFactroy.getInstance().showPopRecomd(v.getContext(), commentMainInfo, (int) v.getTag(), mOnSelectListener, true, needShare);
					}
				};
				commentContent.setOnClickListener(openPopListener);
				commentMainInfo.setOnClickListener(openPopListener);
				commentTime.setText(item.optString("create_format", ""));
				// Area text is built only when the server enables areas and the row has an
				// area_grade.
				if (AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).getIs_area() == 1) {
					String strArea = item.optString("area_grade");
					if (strArea != null && !TextUtils.isEmpty(strArea)) {
						String[] areas = strArea.split(",");
						String area = "";
						if (areaTypes != null && areas != null) {
							for (int i = 0; i < areaTypes.length; i ++) {
								if (areaTypes[i].equals("1")) {
									if (areas.length > 0) {
										area += areas[0];
									}
								} else if (areaTypes[i].equals("2")) {
									if (areas.length > 1) {
										// The second level is skipped when it equals the first and
										// the configured order starts "1","2", e.g. area_grade
										// "A,A,B" with types 1,2 shows "A", not "AA".
										if (!(areas[0].equals(areas[1]) && areaTypes[0].equals("1") && areaTypes[1].equals("2"))) {
											area += areas[1];
										}
									}
								} else if (areaTypes[i].equals("3")) {
									if (areas.length > 2) {
										area += areas[2];
									}
								} else if (areaTypes[i].equals("4")) {
									if (areas.length > 3) {
										area += areas[3];
									}
								}
							}
						}
						// The chosen parts are joined with no separator, e.g. "A,C" with types 1,2
						// gives "AC".
						TextView commentArea = (TextView) this.commentArea;
						commentArea.setText(area);
						commentArea.setVisibility(View.VISIBLE);
					} else {
						commentArea.setVisibility(View.GONE);
					}
				} else {
					commentArea.setVisibility(View.GONE);
				}
				String nickName = item.optString("nickName");
				replayTitle.append(nickName);
				// Three spaces are added and the last two are covered by the author badge image,
				// then a trailing space separates it from what follows.
				if ("1".equals(item.optString("addUserLeaveFlag"))) {
					replayTitle.append("   ");
					Drawable drawable1 = ContextCompat.getDrawable(mContext, R.drawable.author_logo);
					drawable1.setBounds(0, 0, drawable1.getIntrinsicWidth(), drawable1.getIntrinsicHeight());
					ImageSpan imageSpan = new ImageSpan(drawable1);
					replayTitle.setSpan(imageSpan, replayTitle.length() - 2, replayTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					replayTitle.append(" ");
				}
				// The like flag is also stored as the button's tag. The click listener reads the
				// tag, so after a toggle and rebind the next click goes the other way.
				isSupports = item.optInt("issupport");
				if (item.optInt("issupport") == 0) {
					Drawable comment = header_icon.getContext().getResources().getDrawable(R.drawable.common_like_no);
					likeAction.setImageDrawable(comment);
				} else {
					Drawable commentup = header_icon.getContext().getResources().getDrawable(R.drawable.common_like_yes);
					likeAction.setImageDrawable(commentup);
				}
				likeAction.setTag(isSupports);
				likeAction.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						int isSupports = (int) v.getTag();
						if (isSupports == 0)
							getPost(item);
						else
							getDelete();
					}
				});
				// A reply target is shown on a later line: a grey "reply" label, whose colour span
				// includes its leading newline, then a space and the target's nickname.
				String target = item.optString("reply_nickname");
				if (!TextUtils.isEmpty(target)) {
					replayTitle.append("\n");
					replayTitle.append(" ");
					String reply = "\n" + mContext.getResources().getString(R.string.reply);
					replayTitle.append(reply);
					replayTitle.setSpan(new ForegroundColorSpan(0xff999999), replayTitle.length() - reply.length(), replayTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					replayTitle.append(" ");
					replayTitle.append(target);
				}
				// The like count and the avatar (with a default logo as placeholder) are loaded
				// only in details mode.
				if (isDetails) {
					likeNum.setText(item.optString("supports"));
					Drawable drawable1 = ContextCompat.getDrawable(mContext, R.drawable.new_user_logo_login);
					GlideUtils.loadUrl(item.optString("avatar"), header_icon, null, drawable1, false, true);
				}
				commentUser.setText(replayTitle);
			}
		}

		CommentPopFactroy.OnSelectListener mOnSelectListener = new CommentPopFactroy.OnSelectListener() {

			@Override
			public void onReply() {
				// setOnReplyListener must have been called before a reply is chosen from the
				// popup.
				mOnReplyListener.onComment(mItem);
			}

			@Override
			public void onPraise() {
			}

			@Override
			public void onCopy() {
				try {
					// Copies the displayed comment text and confirms with a toast; any failure is
					// silently ignored.
					ClipData mClipData = ClipData.newPlainText("text", commentContent.getText().toString());
					ClipboardManager mClipboardManager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
					mClipboardManager.setPrimaryClip(mClipData);
					ToastUtil.show(mContext, R.string.copycommenttips);
				} catch (Exception e) {
				}
			}

			@Override
			public void onShare() {
				Log.w("zxd", "" + mItem);
				// The share item is built from the last bound row, the news title and the share
				// URL; creating CommentShareTask is the whole share call, and the instance is not
				// kept.
				ShareCommentItem shareCommentItem = ShareCommentItem.create(mItem, newsTitle, mShareUrl);
				new CommentShareTask(mContext, mShareViewHolder, shareCommentItem);
			}
		};
	}

	/**
	 * Null means no area levels are configured, and setData then shows an empty area string.
	 */
	protected String[] areaTypes;
}
