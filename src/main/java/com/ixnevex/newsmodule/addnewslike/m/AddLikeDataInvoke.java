/*
 * Sends like and cancel-like requests for an article through DataInvokeUtil, handing over the
 * inherited dataReciver (a LikeHandle) and a fresh AddLikeDataReciver to be filled from the JSON
 * response. The haveResult flag is shared by the request methods and LikeHandle: each request sets
 * it false, and any of the three callbacks sets it back to true, so callers can check
 * isHaveResult() before sending another request. Plain likes default to type 1, and the BaoLiao
 * variants always use type 5.
 */
package com.ixnevex.newsmodule.addnewslike.m;

import android.content.Context;

import com.torvarex.collect.AcquisitionManager;
import com.pelrelia.app.user.model.UserInfo;
import com.ixnevex.assembly.interfaces.IJsonParsable;
import com.ixnevex.model.BaseDataReciverHandler;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.utils.BaseDataInvoker;
import com.ixnevex.newsmodule.utils.DomainUtil;
import com.ixnevex.reslib.analysis.AnalysisUtils;
import com.ixnevex.reslib.util.DataInvokeUtil;

import org.apache.http.Header;
import org.json.JSONObject;

public class AddLikeDataInvoke extends BaseDataInvoker {
    /**
     * Starts true so the first request can go out; it stays false from the moment a request is
     * sent until LikeHandle receives any outcome.
     */
    boolean haveResult = true;
    /**
     * Used only for like analytics, and set to null by destory.
     */
    Context mContext;

    public boolean isHaveResult() {
        return haveResult;
    }


    public AddLikeDataInvoke(DataInvokeCallBack<AddLikeDataReciver> dataInvokeCallBack, Context mContext) {
        super();
        // LikeHandle is a non-static inner class, so it can reset this invoker's haveResult when
        // the response arrives.
        dataReciver = new LikeHandle(dataInvokeCallBack);
        this.mContext = mContext;
    }

    public void addNewsLike(Context context, ArticleItem articleItem, String userid) {
        addNewsLike(context, articleItem, userid, 1);
    }


    public void addNewsLike(Context context, ArticleItem articleItem, String userid, int mLikeType) {
        haveResult = false;
        // Analytics use the stored mContext, while the favor collection below looks up the user
        // with the context argument.
        AnalysisUtils.likeAnalysis(mContext, articleItem);
        DataInvokeUtil.articlepointslike(articleItem.getId(), userid, mLikeType, dataReciver, new AddLikeDataReciver());
        if (articleItem != null) {
            AcquisitionManager acquisitionManager = AcquisitionManager.getInstance();
            UserInfo userInfo = UserInfo.getUserInfo(context);

            // The id is turned into a string by appending an empty string, and the domain is taken
            // from the article URL.
            acquisitionManager.favor(userInfo, articleItem.getId() + "", DomainUtil.getDomain(articleItem.getUrl()), articleItem.getUrl(), articleItem.getTitle(), articleItem.getContent());
        }
    }

    public void cancelNewsLike(long article_id, String userid) {
        cancelNewsLike(article_id, userid, 1);
    }

    public void cancelNewsLike(long article_id, String userid, int mLikeType) {
        haveResult = false;
        DataInvokeUtil.cancelArticlepointslike(article_id, userid, mLikeType, dataReciver, new AddLikeDataReciver());
    }

    public void addNewsLikeBaoLiao(ArticleItem articleItem, String userid) {
        haveResult = false;
        AnalysisUtils.likeAnalysis(mContext, articleItem);
        // Sends type 5 and, unlike addNewsLike, records no favor collection.
        DataInvokeUtil.articlepointslike(articleItem.getId(), userid, 5, dataReciver, new AddLikeDataReciver());
    }

    public void cancelNewsLikeBaoLiao(long article_id, String userid) {
        haveResult = false;
        DataInvokeUtil.cancelArticlepointslike(article_id, userid, 5, dataReciver, new AddLikeDataReciver());
    }


    class LikeHandle extends BaseDataReciverHandler<AddLikeDataReciver> {

        public LikeHandle(DataInvokeCallBack<AddLikeDataReciver> mCallBack) {
            super(mCallBack);
        }

        @Override
        public void Suceess(AddLikeDataReciver addLikeDataReciver) {
            // The flag is reset before the super call, so any code reached through that call
            // already sees the invoker as free.
            haveResult = true;
            super.Suceess(addLikeDataReciver);
        }

        @Override
        public void Failure(Object obj) {
            haveResult = true;
            super.Failure(obj);
        }

        @Override
        public void otherData(String successData) {
            haveResult = true;
            super.otherData(successData);
        }
    }

    public static class AddLikeDataReciver implements IJsonParsable {

        public int supportCount;
        public boolean state;
        public JSONObject orginData;
        @Override
        public void readFromJson(JSONObject json) {
            // A missing "state" counts as false. The supportCount field keeps its default 0 unless
            // state is true and a "data" object is present.
            state= json.optBoolean("state",false);
            if (state) {
                JSONObject data = json.optJSONObject("data");
                if (data != null) {
                    supportCount = data.optInt("supportCount", 0);
                }
            }
            // The whole response is kept whether or not state was true.
            orginData=json;
        }

        @Override
        public void responseHeader(Header[] headers) {

        }

    }


    @Override
    public void destory() {
        // The base cleanup runs first, then the context reference is dropped.
        super.destory();
        mContext = null;
    }
}
