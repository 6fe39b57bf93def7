/*
 * Connects like buttons to an AddLikeDataInvoke and passes the outcome on to listeners. The static
 * initLikes methods show an article's support count on text views and attach a LikeOnClickListener
 * to each button. On a tap, the listener uses the button's selected state to choose between like
 * and cancel, and between a BaoLiao request and a typed one. A guest either likes with an empty
 * user id, when the server allows tourists, or is sent to login. The presenter is the invoker's
 * DataInvokeCallBack, so success and fault are relayed to every registered ILikesNumUpdate in the
 * order they were added.
 */
package com.ixnevex.newsmodule.addnewslike.p;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnevex.assembly.views.LikeBadgeView;
import com.pelrelia.app.user.model.UserInfo;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.addnewslike.m.AddLikeDataInvoke;
import com.ixnevex.newsmodule.addnewslike.v.ILikesNumUpdate;
import com.ixnevex.newsmodule.datacollect.IButtonClickLike;
import com.ixnevex.newsmodule.utils.LoginUtils;
import com.ixnevex.newsmodule.utils.ToastUtil;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

import java.util.ArrayList;
import java.util.List;

public class NewsLikePresenter implements DataInvokeCallBack<AddLikeDataInvoke.AddLikeDataReciver> {
    /**
     * Only read and written through its getter and setter here.
     */
    public int isSupport;

    public AddLikeDataInvoke addLikeDataInvoke;

    public List<ILikesNumUpdate> likesNumUpdate = new ArrayList<ILikesNumUpdate>();

    public NewsLikePresenter(Context context, ILikesNumUpdate likesNumUpdate) {
        // Each presenter creates its own invoker with itself as the callback, so only that
        // invoker's responses reach these listeners.
        addLikeDataInvoke = new AddLikeDataInvoke(this, context);
        this.likesNumUpdate.add(likesNumUpdate);
    }


    /**
     * A call with a single listener resolves to the non-varargs constructor above, because Java
     * prefers it over varargs. A null array adds nothing.
     */
    public NewsLikePresenter(Context context, ILikesNumUpdate... likesNumUpdate) {
        addLikeDataInvoke = new AddLikeDataInvoke(this, context);
        if (likesNumUpdate != null) {
            for (int i = 0; i < likesNumUpdate.length; i++) {
                this.likesNumUpdate.add(likesNumUpdate[i]);
            }
        }
    }


    public static void initLikes(AddLikeDataInvoke addLikeDataInvoke, View likeView, TextView likecount, ArticleItem articleItem,
                                 Context context) {
        // Defaults to a non-BaoLiao button with like type 1.
        initLikes(addLikeDataInvoke, likeView, likecount, articleItem, context, false, 1);
    }

    public static void initLikes(AddLikeDataInvoke addLikeDataInvoke, View likeView, TextView likecount, ArticleItem articleItem,
                                 Context context, boolean isArticleLawMsg, int mLikeType) {
        long supportCount = articleItem.getSupportCount();
        // Negative counts are clamped, so -3 is displayed as "0".
        if (supportCount <= 0) {
            supportCount = 0;
        }

        // A zero count clears the selection and hides the text. INVISIBLE keeps its layout space,
        // and the text is still set to "0". A positive count only makes the text visible and
        // leaves the selection unchanged.
        if (supportCount <= 0) {
            likecount.setSelected(false);
            likecount.setVisibility(View.INVISIBLE);
        } else {
            likecount.setVisibility(View.VISIBLE);
        }
        likecount.setText(String.valueOf(supportCount));

        // The listener stores the article id when it is built, so a later change to the item's id
        // is not seen by cancel requests.
        // A like badge hands on its screen's click event for the data collection.
        likeView.setOnClickListener(new LikeOnClickListener(addLikeDataInvoke, context, articleItem, likeView, isArticleLawMsg, mLikeType,
                likeView instanceof LikeBadgeView ? ((LikeBadgeView) likeView).getmButtonClickLike() : null));
    }

    /**
     * 初始化点赞按钮，构造时使用
     *
     * @param addLikeDataInvoke
     * @param like
     * @param articleItem
     */
    public static void initLikes(AddLikeDataInvoke addLikeDataInvoke, ImageView like[], TextView likecount[], ArticleItem articleItem, Context context, boolean isArticleLawMsg) {
        // Unlike the single-view variant, a zero count here clears the selection but leaves the
        // texts' visibility as it was.
        long supportCount = articleItem.getSupportCount();
        if (supportCount <= 0) {
            supportCount = 0;
        }

        if (supportCount <= 0) {
            for (TextView l : likecount) {
                l.setSelected(false);
            }
        } else {
            for (TextView l : likecount) {
                l.setVisibility(View.VISIBLE);
            }
        }
        for (TextView l : likecount) {
            l.setText(String.valueOf(supportCount));
        }

        for (ImageView l : like) {
            // The five-argument listener keeps like type 1 and has no collection hook. Every
            // button shares one invoker, so a pending request blocks taps on all of them.
            l.setOnClickListener(new LikeOnClickListener(addLikeDataInvoke, context, articleItem, l, isArticleLawMsg));
        }
    }

    /**
     * Turns a tap into a like or cancel request, using the id copied at construction for cancels
     * and the full item for likes.
     */
    public static class LikeOnClickListener implements View.OnClickListener {
        protected AddLikeDataInvoke invoker;
        protected Context context;
        protected long articleId;
        protected View like;
        private boolean isBaoliao;
        ArticleItem articleItem;
        private IButtonClickLike buttonClickLike;
        /**
         * Stays 1 when the listener is built through the shorter constructors.
         */
        private int mLikeType = 1;


        public LikeOnClickListener(AddLikeDataInvoke invoker, Context context, ArticleItem articleItem, View like, boolean isBaoliao) {
            super();
            this.invoker = invoker;
            this.context = context;
            this.articleId = articleItem.getId();
            this.like = like;
            this.isBaoliao = isBaoliao;
            this.articleItem = articleItem;
        }

        public LikeOnClickListener(AddLikeDataInvoke invoker, Context context, ArticleItem articleItem, View like, boolean isBaoliao, int likeType) {
            this(invoker, context, articleItem, like, isBaoliao);
            this.mLikeType = likeType;
        }

        public LikeOnClickListener(AddLikeDataInvoke invoker, Context context, ArticleItem articleItem, View like, boolean isBaoliao, int likeType, IButtonClickLike buttonClickLike) {
            this(invoker, context, articleItem, like, isBaoliao, likeType);
            this.buttonClickLike = buttonClickLike;
        }

        @Override
        public void onClick(View v) {
            // The user is looked up on every tap, so logging in or out between taps is picked up.
            UserInfo userInfo = UserInfo.getUserInfo(context);
            // While a request is pending the whole tap is ignored, including the login prompt.
            if (invoker.isHaveResult()) {
                if (userInfo.isLogin()) {
                    // The selected state of the stored like view, not of the clicked view v,
                    // decides whether this tap cancels or adds.
                    if (like.isSelected()) {
                        if (isBaoliao) {
                            // BaoLiao cancels always send type 5 regardless of mLikeType.
                            invoker.cancelNewsLikeBaoLiao(articleId, userInfo.getUserid());
                        } else {
                            invoker.cancelNewsLike(articleId, userInfo.getUserid(), mLikeType);
                        }

                    } else {
                        if (isBaoliao) {
                            invoker.addNewsLikeBaoLiao(articleItem, userInfo.getUserid());
                        } else {
                            // The favor collection uses the clicked view's context, while the user
                            // lookup above used the stored context.
                            invoker.addNewsLike(v.getContext(), articleItem, userInfo.getUserid(), mLikeType);
                        }
                    }
                    if (buttonClickLike != null) {
                        // The request has only been sent at this point, so the view still shows the
                        // state before the tap: not selected means this tap likes.
                        buttonClickLike.collectLike(!like.isSelected(), articleItem.getCatalogId() + "", articleItem.getId() + "");
                    }
                } else {
                    // A guest is allowed to like only when the server flag equals 1, and then a
                    // like is sent with an empty user id even if the button is already selected.
                    // No click collection is reported for guests.
                    if (AppFactoryGlobalConfig.getAppServerConfigInfo(context).getTouristSupport() == 1) {
                        if (isBaoliao) {
                            invoker.addNewsLikeBaoLiao(articleItem, "");
                        } else {
                            invoker.addNewsLike(v.getContext(), articleItem, "", mLikeType);
                        }
                    } else {
                        NewsLikePresenter.intoLogin(context);
                    }
                }


            }
        }
    }

    @Override
    public void success(AddLikeDataInvoke.AddLikeDataReciver addLikeDataReciver) {
        // The same receiver object is handed to every listener in turn.
        for (ILikesNumUpdate like : likesNumUpdate) {
            like.updateLikesSuccess(addLikeDataReciver);
        }
    }

    @Override
    public void fault(Object msg) {
        for (ILikesNumUpdate like : likesNumUpdate) {
            like.updateLikesFault(msg);
        }
    }

    public static void intoLogin(Context context) {
        // Shows the login prompt text first, then starts the login flow.
        ToastUtil.show(context, R.string.please_login);
        LoginUtils.invokeLogin(context);
    }

    public int getIsSupport() {
        return isSupport;
    }

    public void setIsSupport(int isSupport) {
        this.isSupport = isSupport;
    }
}
