/*
 * Binds one news comment row. The constructor finds the row's views, adjusts their layout by
 * show_type and detail view type, and wires the popup and the "view all replies" button.
 * setItemHolderData then fills the views from a NewsCommentItem, builds the embedded reply list
 * and the area text, and sets the like icon. setPraise, onPraise and onCancelPraise swap the like
 * listener and talk to the support endpoint. Public flags such as needShare, isChild, mShareUrl
 * and newsTitle are read at bind and click time, so set them after construction and before
 * setItemHolderData.
 */
package com.ixnevex.newsmodule.adaptor.comment;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torvarex.collect.AcquisitionManager;
import com.pelrelia.app.user.model.UserInfo;
import com.loopj.android.http.RequestParams;
import com.ixnevex.assembly.interfaces.LoadNetworkBack;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.assembly.views.CircularImageViewX;
import com.ixnevex.assembly.widget.EmbedListView;
import com.ixnevex.model.component.ComponentItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.activity.ComentReplyListActivity;
import com.ixnevex.newsmodule.fragment.comment.ShareViewHolder;
import com.ixnevex.newsmodule.model.NewsCommentItem;
import com.ixnevex.newsmodule.model.ReplyListHelper;
import com.ixnevex.newsmodule.utils.CommentPopFactroy;
import com.ixnevex.newsmodule.utils.LoginUtils;
import com.ixnevex.newsmodule.utils.ToastUtil;
import com.ixnevex.newsmodule.utils.UpvoteCommentDataInvoker;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.reslib.util.DataInvokeUtil;
import com.ixnevex.reslib.util.HTTPClient;
import com.ixnevex.reslib.util.RequestParamsX;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also acts as the touch listener of the show-all-replies button, so a finger lift on that button
 * opens the full reply screen.
 */
public class CommentItemHolder implements OnTouchListener {
    /**
     * 0 and 1 pick the two layouts handled in the constructor. Value 1 also hides the area text on
     * every bind and is forwarded to the reply list screen.
     */
    private int show_type = 0;

    /**
     * Runs every view lookup, so the layout must hold all of these ids. Views found by the
     * unchecked casts must match the cast types, or the cast throws.
     */
    public CommentItemHolder(View parentView, int show_type, int detailViewType) {
        detailComponentType = detailViewType;
        this.show_type = show_type;

        mParentView = parentView;
        mContext = parentView.getContext();

        commentTypeLayout = Utility.findViewById(parentView,
                R.id.commentTypeLayout);
        leftImgView = (ImageView) Utility.findViewById(parentView,
                R.id.leftImgView);
        tx_showAll_recoment = (Button) Utility.findViewById(parentView,
                R.id.tx_showAll_recoment);
        container_recoment = (LinearLayout) Utility.findViewById(parentView,
                R.id.container_recoment);
        list_recoment = (EmbedListView) Utility.findViewById(parentView,
                R.id.list_recoment);

        drivers = Utility.findViewById(parentView,
                R.id.drivers);
        driverchild = Utility.findViewById(parentView,
                R.id.driverchild);
        header_icon = (CircularImageViewX) Utility.findViewById(parentView,
                R.id.header_icon);
        commentUser = (TextView) Utility.findViewById(parentView,
                R.id.commentUser);
        likeNum = (TextView) parentView.findViewById(R.id.likeNum);
        likeAction = (ImageView) Utility.findViewById(parentView,
                R.id.likeAction);
        commentTime = (TextView) Utility.findViewById(parentView,
                R.id.commentTime);
        commentContent = (TextView) Utility.findViewById(parentView,
                R.id.commentContent);
        commentType = (TextView) Utility.findViewById(parentView,
                R.id.commentType);
        commentArea = (TextView) Utility.findViewById(parentView,
                R.id.commentArea);
        mAuthorLogo = (ImageView) Utility.findViewById(parentView,
                R.id.authorLogo);

        commentMainInfo = Utility.findViewById(parentView,
                R.id.commentMainInfo);

        // One shared params object for commentTime. Rules are added or removed on it depending on
        // the branch below.
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // microLive still holds its initial false here, because the six-argument constructor
        // assigns it only after this body returns.
        if (!microLive) {
            // Detail view type 1012 or show_type 0 puts the time under the user block instead of
            // to its right. For example, show_type 0 with detail type 5 takes the else branch
            // below: START_OF commentArea, BELOW ll_user_container, plus a top margin.
            if (1012 == detailViewType || show_type == 0) {
                rlp.removeRule(RelativeLayout.RIGHT_OF);


                if (1012 == detailViewType) {
                    rlp.addRule(RelativeLayout.BELOW, R.id.commentArea);
                    rlp.removeRule(RelativeLayout.START_OF);
                } else {
                    rlp.addRule(RelativeLayout.START_OF, R.id.commentArea);
                    rlp.addRule(RelativeLayout.BELOW, R.id.ll_user_container);
                    rlp.topMargin = parentView.getContext().getResources().getDimensionPixelOffset(R.dimen.dime_four);
                }


                // The params are only applied when the existing params are RelativeLayout ones,
                // which means the time view's parent is a RelativeLayout that understands these
                // rules.
                if (commentTime.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                    commentTime.setLayoutParams(rlp);
                }
            } else if (show_type == 1) {
                // Compact layout: the time sits right of the user block, the like count hugs the
                // right edge, and the like icon sits left of the count.
                rlp.addRule(RelativeLayout.RIGHT_OF, R.id.ll_user_container);
                commentTime.setLayoutParams(rlp);

                RelativeLayout.LayoutParams rlp1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                // -1 is RelativeLayout.TRUE, which switches the rule on.
                rlp1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
                likeNum.setLayoutParams(rlp1);

                RelativeLayout.LayoutParams rlp2 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                rlp2.addRule(RelativeLayout.LEFT_OF, R.id.likeNum);
                // The icon is forced square, using one dimension for both width and height.
                rlp2.rightMargin = parentView.getResources().getDimensionPixelSize(R.dimen.dimen3);
                float likeSize = parentView.getResources().getDimensionPixelSize(R.dimen.dime_fourteen);
                rlp2.width = (int) likeSize;
                rlp2.height = (int) likeSize;
                likeAction.setLayoutParams(rlp2);
                float density = parentView.getResources().getDisplayMetrics().density;
                // getDimension returns pixels, while setTextSize expects scaled units. Dividing by
                // density converts back: 36 px on a density-3 screen gives 12.
                commentUser.setTextSize(parentView.getResources().getDimension(R.dimen.textsize_twelve) / density);
                commentUser.setTextColor(parentView.getResources().getColor(R.color._333));
                commentContent.setTextSize(parentView.getResources().getDimension(R.dimen.textsize_twelve) / density);
                commentContent.setTextColor(parentView.getResources().getColor(R.color._666));
                commentTime.setTextSize(parentView.getResources().getDimension(R.dimen.textsize_twelve) / density);
                commentTime.setTextColor(parentView.getResources().getColor(R.color._666));
                likeNum.setTextColor(parentView.getResources().getColor(R.color._666));
                if (commentTime.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                    commentTime.setLayoutParams(rlp);
                }
            }
        }

        // Shared by the main info block and the content text, so tapping either one opens the
        // action popup.
        OnClickListener openPopListener = new OnClickListener() {

            @Override
            public void onClick(View v) {
                // mReplaysData is only non-null after setItemHolderData parsed replies under
                // comment style "1". Otherwise the tap does nothing.
                if (mReplaysData == null || mReplaysData.equals("")) {
                    return;
                }
                // Hands the current like state to the shared popup factory before the popup is
                // shown.
                CommentPopFactroy.getInstance().pKey = mCommentItem.getIssupport();
                // The tap target's tag is expected to be an Integer position. A missing or
                // non-Integer tag throws inside the try, and id stays 0.
                int id = 0;
                try {
                    id = (Integer) v.getTag();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                CommentPopFactroy.getInstance().showPopRecomd(v.getContext(),
                        commentMainInfo, id, mOnSelectListener, isSpider, needShare).setShowPraise(!microLive);
            }
        };
        commentMainInfo.setOnClickListener(openPopListener);
        commentContent.setOnClickListener(openPopListener);
        // This click listener is replaced with an empty one on every setItemHolderData. After the
        // first bind, the reply screen is opened through onTouch instead.
        tx_showAll_recoment.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext,
                        ComentReplyListActivity.class);
                intent.putExtra("shareUrl", mShareUrl);
                intent.putExtra("newsTitle", newsTitle);
                intent.putExtra("show_type", CommentItemHolder.this.show_type);
                intent.putExtra("microLive", microLive);
                intent.putExtra("type", type);
                if (mCommentItem != null) {
                    intent.putExtra("parent", mCommentItem);
                }

                mContext.startActivity(intent);
            }
        });
        // The touch listener stays in place across binds, unlike the click listener above.
        tx_showAll_recoment.setOnTouchListener(this);
        // Area config is read once here. A later change to the server config is not seen by this
        // holder.
        areaTypes = initArea();

    }

    public void setShareViewHolder(ShareViewHolder shareViewHolder) {
        mShareViewHolder = shareViewHolder;
    }

    /**
     * Delegates layout setup first, then stores the flags. Any listener that runs later reads
     * these values.
     */
    public CommentItemHolder(View parentView, boolean microLive, boolean isSpider, int show_type, boolean isFromAdaptor, int detailType) {
        this(parentView, show_type, detailType);
        this.isSpider = isSpider;
        this.microLive = microLive;
        this.isFromAdaptor = isFromAdaptor;
        // Non-short-circuit OR, but both operands are plain booleans, so the result equals ||.
        // Either flag hides both like views.
        if (isSpider | microLive) {
            likeNum.setVisibility(View.GONE);
            likeAction.setVisibility(View.GONE);
        }
    }

    public void setOnReplyListener(OnReplyListener onReplyListener) {
        mOnReplyListener = onReplyListener;
    }

    View mParentView;
    Context mContext;
    public View commentTypeLayout;
    public ImageView leftImgView;
    Button tx_showAll_recoment;
    public LinearLayout container_recoment;
    public EmbedListView list_recoment;
    View drivers;
    View driverchild;
    public CircularImageViewX header_icon;
    public TextView commentUser;
    public TextView likeNum;
    public ImageView likeAction;
    public TextView commentTime;
    public TextView commentContent;
    public TextView commentType;
    public TextView commentArea;
    public ImageView mAuthorLogo;
    View commentMainInfo;
    /**
     * Comma-split area_type from server config, or null when areas are off or the config is empty.
     * Each entry is "1" to "4" and picks one level of a comment's area_grade.
     */
    protected String[] areaTypes;
    private boolean isFromAdaptor;

    /**
     * Implemented by the host screen. onReplys receives the comment the user chose to answer.
     */
    public interface OnReplyListener {
        public void onReplys(NewsCommentItem commentItem);// 回复评论回调

        public void onComment(JSONObject json);// 回复评论回调
    }

    /**
     * Receives the popup choices. Every branch acts on mCommentItem, the item from the latest
     * bind.
     */
    CommentPopFactroy.OnSelectListener mOnSelectListener = new CommentPopFactroy.OnSelectListener() {

        @Override
        public void onShare() {
            // Sharing needs both a share view holder and a share URL. If either is null, the
            // choice is silently ignored.
            if (mShareViewHolder != null) {
                if (mShareUrl != null) {
                    ShareCommentItem shareCommentItem = ShareCommentItem
                            .create(mCommentItem, newsTitle, mShareUrl);
                    new CommentShareTask(mContext, mShareViewHolder, shareCommentItem);
                }
            }
        }

        @Override
        public void onReply() {
            // No null check, so setOnReplyListener must be called before the user can pick reply.
            mOnReplyListener.onReplys(mCommentItem);
        }

        @Override
        public void onPraise() {
            //点赞和取消点赞
            int key = mCommentItem.getIssupport();
            // Issupport 0 means not yet liked and 1 means liked. Any other value does nothing.
            if (key == 0) {

                CommentItemHolder.this.onPraise(likeAction, mCommentItem);
            } else if (key == 1) {
                onCancelPraise(likeAction, mCommentItem);
            }
        }

        @Override
        public void onCopy() {
            // Copies the visible content text, not the raw item field. Any exception is swallowed,
            // and then no toast appears.
            try {
                //创建一个剪贴数据集，包含一个普通文本数据条目（需要复制的数据）
                ClipData mClipData = ClipData.newPlainText("text", commentContent.getText().toString());
                //把剪贴数据放置到系统剪贴板管理器
                ClipboardManager mClipboardManager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                mClipboardManager.setPrimaryClip(mClipData);
                ToastUtil.show(mContext, R.string.copycommenttips);//提示复制成功
            } catch (Exception e) {

            }
        }
    };
    /**
     * Read when sharing, when opening the reply screen and when filling the reply adapter. While
     * it is null, sharing does nothing.
     */
    public String mShareUrl = null;
    public String newsTitle;
    /**
     * Parsed reply array of the current item. It is reset to null at the start of each bind.
     */
    JSONArray mReplaysData = null;
    NewsCommentItem mCommentItem;
    OnReplyListener mOnReplyListener;
    /**
     * Created on the first bind that shows replies and reused afterwards. Its fields are refreshed
     * on every such bind.
     */
    ReplaysAdapter mReplaysAdapter;
    ShareViewHolder mShareViewHolder;
    /**
     * Copied into the reply adapter at bind and passed to the popup on each tap.
     */
    public boolean needShare = true;// 是否显示分享
    /**
     * When true, the embedded reply list is hidden and the child divider replaces the normal one.
     */
    public boolean isChild = false;//是否是子评论
    public boolean microLive = false;
    public boolean isSpider = false;
    public int detailComponentType = -1;
    /**
     * Forwarded unchanged to the reply list screen as the "type" extra.
     */
    public int type = 1;

    // 抬起手指时打开全部回复列表
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the finger lift opens the screen. Unlike the old click path, it also sends isSpider
        // and the parent's like state as "isp".
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Intent intent = new Intent(mContext,
                    ComentReplyListActivity.class);
            intent.putExtra("shareUrl", mShareUrl);
            intent.putExtra("newsTitle", newsTitle);
            intent.putExtra("isSpider", isSpider);
            intent.putExtra("show_type", CommentItemHolder.this.show_type);
            intent.putExtra("microLive", microLive);
            intent.putExtra("type", type);
            if (mCommentItem != null) {
                intent.putExtra("parent", mCommentItem);
                intent.putExtra("isp", mCommentItem.getIssupport());
            }

            mContext.startActivity(intent);
        }
        // The tap that started the screen is taken, so the view does not also run its click.
        return event.getAction() == MotionEvent.ACTION_UP;
    }

    /**
     * Designed for reuse when a list recycles this row. Every visible field is set on each call,
     * so no value from an earlier item stays behind.
     */
    public void setItemHolderData(NewsCommentItem commentItem) {
        mCommentItem = commentItem;
        // Cleared first, so the popup guard sees only replies parsed for this item.
        mReplaysData = null;
        // The string resource decides whether replies are embedded. Only the exact value "1"
        // enables them.
        String openNewsCommentStyle = mContext.getResources().getString(R.string.openNewsCommentStyle);//判断评论样式
        String replays = commentItem.getReplays();
        // A malformed replies string throws JSONException and hides the reply container instead of
        // breaking the bind.
        try {
            //判断评论样式
            if (TextUtils.isEmpty(replays) || !"1".equals(openNewsCommentStyle)) {
                container_recoment.setVisibility(View.GONE);
            } else {
                mReplaysData = new JSONArray(replays);
                // An empty array or a child comment hides the container. Replies are only nested
                // one level.
                if (mReplaysData.length() <= 0 || isChild) {
                    container_recoment.setVisibility(View.GONE);
                } else {
                    container_recoment.setVisibility(View.VISIBLE);
                    // The adapter takes microLive and isSpider only when first created, so later
                    // changes to those flags do not reach it.
                    if (mReplaysAdapter == null) {
                        mReplaysAdapter = new ReplaysAdapter(
                                mParentView.getContext(), microLive, isSpider);
                    }
                    mReplaysAdapter.needShare = needShare;
                    mReplaysAdapter.mShareUrl = mShareUrl;
                    mReplaysAdapter.newsTitle = newsTitle;
                    mReplaysAdapter.mShareViewHolder = mShareViewHolder;
                    mReplaysAdapter.commentid = commentItem.getCommentid();
                    // Button text is the view_all string, then the reply count, then the
                    // reply_count string. For example, 7 replies gives view_all + "7" +
                    // reply_count.
                    tx_showAll_recoment.setText(mContext.getResources().getString(R.string.view_all)
                            + commentItem.getReply() + mContext.getResources().getString(R.string.reply_count));
                    mReplaysAdapter.setOnReplyListener(mOnReplyListener);
                    // The adapter gets its share and listener settings before setData, so rows
                    // built from the data see them.
                    mReplaysAdapter.setData(mReplaysData, false);
                    mReplaysAdapter.setIsChild(isChild);
                    mReplaysAdapter.setIsFromAdapter(isFromAdaptor);
                    list_recoment.setAdapter(mReplaysAdapter);
                }
            }

        } catch (JSONException e) {
            container_recoment.setVisibility(View.GONE);
            e.printStackTrace();
        }
        //隐藏最后一条分割线
        if (isChild) {
            driverchild.setVisibility(View.VISIBLE);
            drivers.setVisibility(View.GONE);
        } else {
            driverchild.setVisibility(View.GONE);
            drivers.setVisibility(View.VISIBLE);
        }
        // The hosting adapter tags commentContent with the row position. When the tag equals the
        // last index, for example 9 in a list of 10, the bottom divider is hidden.
        if (commentContent.getTag() instanceof Integer && adapter != null) {
            Integer position = (Integer) commentContent.getTag();
            if (position == adapter.getCount() - 1) {
                drivers.setVisibility(View.GONE);
            }
        }
        //头像
        header_icon.defaultBackGroundColor = Color.TRANSPARENT;
        header_icon.defaultRes = R.drawable.new_user_logo_login;
        header_icon.setDefaultRes();
        header_icon.load(commentItem.getAvatar());
        // Only the first item of a group shows the section header. Its icon is tinted with the
        // app's main color from server config.
        if (commentItem.isFisrtRelative()) {
            commentTypeLayout.setVisibility(View.VISIBLE);

            Utility.setImageTintColor(AppFactoryGlobalConfig.getAppServerConfigInfo(commentTypeLayout.getContext()).getMainColor(),
                    leftImgView);


            if (commentItem.isNewest()) {
                commentType.setText(R.string.the_newest_comment);
            } else {
                commentType.setText(R.string.the_recent_comment);
            }
        } else {
            commentTypeLayout.setVisibility(View.GONE);
        }
        commentContent.setText(commentItem.getContent());
        commentTime.setText(commentItem.getCreated_format());
        String nickeName = commentItem.getNickname();
        commentUser.setText(nickeName);

        // Flag "1" shows the author badge. INVISIBLE, rather than GONE, keeps its space in the
        // layout.
        if ("1".equals(commentItem.getAddUserLeaveFlag())) {
            mAuthorLogo.setVisibility(View.VISIBLE);
        } else {
            mAuthorLogo.setVisibility(View.INVISIBLE);
        }
        // Shows the stored count as is, while the like handlers clamp negatives to 0 when
        // displaying.
        likeNum.setText(commentItem.getSupports() + "");
        // Area text needs both server is_area == 1 and a non-empty area_grade. Otherwise it is
        // hidden.
        if (AppFactoryGlobalConfig.getAppServerConfigInfo(mParentView.getContext()).getIs_area() == 1) {
            if (commentItem.getArea_grade() != null && !TextUtils.isEmpty(commentItem.getArea_grade())) {
                // area_grade is a comma list ordered by level, and areaTypes chooses which levels
                // to join with no separator.
                String[] areas = commentItem.getArea_grade().split(",");
                String area = "";
                if (areaTypes != null && areas != null) {
                    for (int i = 0; i < areaTypes.length; i++) {
                        if (areaTypes[i].equals("1") && areas.length > 0) {
                            area += areas[0];
                        } else if (areaTypes[i].equals("2") && areas.length > 1) {
                            // Skips a repeated second level when config starts "1,2". For example,
                            // grade "X,X,Y" with types "1,2" gives "X", while "X,Z" gives "XZ".
                            if (areas[0].equals(areas[1]) && areaTypes[0].equals("1") && areaTypes[1].equals("2")) {

                            } else {
                                area += areas[1];
                            }
                        } else if (areaTypes[i].equals("3") && areas.length > 2) {
                            area += areas[2];
                        } else if (areaTypes[i].equals("4") && areas.length > 3) {
                            area += areas[3];
                        }
                    }
                }
                commentArea.setText(area);
                commentArea.setVisibility(View.VISIBLE);
            } else {
                commentArea.setVisibility(View.GONE);
            }
        } else {
            commentArea.setVisibility(View.GONE);
        }
        // Micro live hides the area text and both dividers, whatever the branches above decided.
        if (microLive) {
            commentArea.setVisibility(View.GONE);
        }
        if (microLive) {
            drivers.setVisibility(View.GONE);
            driverchild.setVisibility(View.GONE);
        }
        if (this.show_type == 1) {
            commentArea.setVisibility(View.GONE);
        }
        mCommentItem = commentItem;
        //点赞样式
        Log.i("", "onReply:getIssupport()?===>" + commentItem.getIssupport());
        // The liked branch also turns the count red. The unliked branch leaves the count color
        // unchanged, so a recycled row may keep red from an earlier item.
        if ((commentItem.getIssupport() == 0)) {
            Drawable comment = header_icon.getContext().getResources().
                    getDrawable(R.drawable.common_like_no);

            likeAction.setImageDrawable(comment);
        } else {
            Drawable commentup = header_icon.getContext().getResources().
                    getDrawable(R.drawable.common_like_yes);
            likeAction.setImageDrawable(commentup);
            likeNum.setTextColor(Color.RED);
        }
        // Replaces the constructor's click listener with one that does nothing. Taps on this
        // button are left to onTouch.
        tx_showAll_recoment.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {

            }
        });
        // Must run after mCommentItem is set, because it reads that item's like state.
        setPraise();
    }

    //点赞
    private void setPraise() {
        // Re-run after every bind and every like change, so the icon's next tap always does the
        // opposite action. Values other than 0 or 1 keep the previous listener.
        int key = mCommentItem.getIssupport();
        switch (key) {
            case 0://点赞
                likeAction.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        onPraise(v, mCommentItem);
                    }
                });
                break;
            case 1://取消点赞
                likeAction.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        onCancelPraise(v, mCommentItem);
                    }
                });
                break;
        }
    }

    // 取消点赞
    private void onCancelPraise(final View v, final NewsCommentItem commentItem) {
        // No login check here, unlike onPraise. The uid comes from whatever user info is stored.
        UserInfo userInfo = UserInfo.getUserInfo(v.getContext());
        // 接口
        String interfaces = "/api/comment/support?";
        // 参数
        RequestParams param = new RequestParamsX();
        param.put("id", commentItem.getCommentid());
        param.put("type", "3");
        param.put("uid", userInfo.getUserid());
        // 启动网络连接
        HTTPClient helper = new HTTPClient();
        // The request goes out, but all three callbacks are empty, so the server's answer never
        // changes the UI.
        helper.deleteData(DataInvokeUtil.ServerURL + interfaces, param,
                new LoadNetworkBack<ReplyListHelper>() {

                    @Override
                    public void Suceess(ReplyListHelper result) {

                    }


                    @Override
                    public void Failure(Object helper) {

                    }


                    @Override
                    public void otherData(String content) {

                    }
                }, new ReplyListHelper());
        // The UI is rolled back right away, before any response arrives.
        Toast.makeText(v.getContext(), v.getContext().getResources().getString(R.string.dianzan_fase), Toast.LENGTH_SHORT).show();
        likeNum.setTextColor(0xff999999);
        Drawable comment = header_icon.getContext().getResources().
                getDrawable(R.drawable.common_like_no);

        likeAction.setImageDrawable(comment);
        // The count is decremented without a floor. For example, 0 becomes -1 in the item, while
        // the label below shows 0.
        commentItem.setSupports(commentItem.getSupports() - 1);
        commentItem.setIssupport(0);

        Log.i("", "onReply:getIssupport()net?===>" + commentItem.getIssupport());
        likeNum.setText("" + (commentItem.getSupports() >= 0 ? commentItem
                .getSupports() : 0));
        // Lets the hosting list redraw rows that share this item.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        setPraise();
    }

    // 点赞
    private void onPraise(final View v, final NewsCommentItem commentItem) {
        // Liking requires a logged-in user. Otherwise the login flow starts and no request is
        // sent.
        UserInfo userInfo = UserInfo.getUserInfo(v.getContext());
        if (!userInfo.isLogin()) {

            intoLogin(v.getContext());
            return;
        }

        // 接口
        String interfaces = "/api/comment/support?";
        // 参数
        RequestParams param = new RequestParamsX();
        param.put("id", commentItem.getCommentid());
        param.put("type", "3");
        param.put("uid", userInfo.getUserid());

        // 启动网络连接
        HTTPClient helper = new HTTPClient();
        // Unlike cancelling, this path changes the UI only inside the success callback.
        helper.postData(DataInvokeUtil.ServerURL + interfaces, param,
                new LoadNetworkBack<ReplyListHelper>() {

                    @Override
                    public void Suceess(ReplyListHelper result) {

                        // A response with state false means the server refused, shown as the
                        // already-liked toast, and the item is left unchanged.
                        if (result.state) {
                            Toast.makeText(v.getContext(), v.getContext().getResources().getString(R.string.dianzan_true), Toast.LENGTH_SHORT).show();
                            likeNum.setTextColor(Color.RED);
                            Drawable commentup = header_icon.getContext().getResources().
                                    getDrawable(R.drawable.common_like_yes);
                            likeAction.setImageDrawable(commentup);
                            // For example, supports 4 becomes 5 and issupport becomes 1, so
                            // setPraise then installs the cancel listener.
                            commentItem.setSupports(commentItem.getSupports() + 1);
                            commentItem.setIssupport(1);

                            Log.i("", "onReply:getIssupport()netpra?===>" + commentItem.getIssupport());
                            likeNum.setText(""
                                    + (commentItem.getSupports() >= 0 ? commentItem
                                    .getSupports() : 0));
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                            setPraise();
                            // Records the like with the collection manager, using the comment id
                            // and content.
                            if (commentItem != null) {
                                AcquisitionManager processor = AcquisitionManager.getInstance();
                                processor.favor(userInfo, commentItem.getId() + "", "", "", "", commentItem.getContent());
                            }
                        } else {
                            Toast.makeText(v.getContext(), R.string.had_press_like, Toast.LENGTH_SHORT).show();
                        }

                    }


                    // Network failures and other responses are ignored, so the icon stays unliked.
                    @Override
                    public void Failure(Object helper) {

                    }


                    @Override
                    public void otherData(String content) {

                    }
                }, new ReplyListHelper());

    }


    /**
     * The list adapter hosting this row, set from outside. It is used for the last-row check and
     * for refreshing after like changes, and may be null.
     */
    BaseAdapter adapter;

    /**
     * Protected, so subclasses can change how login is requested.
     */
    protected void intoLogin(Context context) {
        ToastUtil.show(context, R.string.please_login);
        LoginUtils.invokeLogin(context);
    }

    public ComponentItem acesstorComponent;


    /**
     * Returns null when areas are disabled or area_type is empty. For example, "1,3" gives
     * {"1","3"}.
     */
    protected String[] initArea() {
        String[] areaTypes = null;
        if (AppFactoryGlobalConfig.getAppServerConfigInfo(mParentView.getContext()).getIs_area() == 1) {
            String areaType = AppFactoryGlobalConfig.getAppServerConfigInfo(mParentView.getContext()).getArea_type();
            if (!TextUtils.isEmpty(areaType)) {
                areaTypes = areaType.split(",");
            }
        }
        return areaTypes;
    }

    /**
     * Not used anywhere in this class.
     */
    UpvoteCommentDataInvoker commentDataInvoker;


}
