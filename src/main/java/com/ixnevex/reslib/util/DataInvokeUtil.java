package com.ixnevex.reslib.util;

import com.ixnevex.assembly.interfaces.IJsonParsable;
import com.ixnevex.assembly.interfaces.LoadNetworkBack;
import com.google.gson.Gson;
import com.ixnevex.model.news.BaseMessageReciver;
import com.ixnevex.newsmodule.guanzhu.GuanZhuModel;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Map;

import com.pelrelia.app.user.utils.DeviceInfo;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;
import org.xutils.common.Callback;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * The app's calls to its server. The application fills in the request values (tenant, versions,
 * signing key) and ServerURL, the server's base url, when it starts.
 */
public class DataInvokeUtil {

    public static String ServerURL = "";
    public static String TenantId = "";
    public static String HTTPInterfaceVersion = "";
    public static String APP_VERSION_CODE = "";
    public static String Cms_App_Id = "";
    public static String VALUE_App_Id = "";
    public static String Sign = "";
    public static String API_LANGUAGE = "";
    public static boolean IsBirdLanguage = false;
    /** area: news. The device's address as the server sees it, handed to web pages ("" while unknown). */
    public static String NetIPforWeb = "";
    /** The list requests name the client ("android") so that the server adds its ads. */
    public static boolean OpenAfpAdv = false;

    private static LanmeLorApi lanmeLorApi;
    private static String lanmeLorApiUrl;

    public interface LanmeLorApi {

        @GET("api/configuration")
        Observable<Response<JSONObject>> getConfiguration();

        @GET("api/navigate/second")
        Observable<JSONObject> getSecondNav(@Query("id") String navigateId);

        @FormUrlEncoded
        @POST("api/report")
        Observable<JSONObject> postReport(@Field("json") String json, @Field("tenantid") String tenantId, @Field("url") String url);

        /**
         * Tells the server that a configuration of another tenant reached this app; sent in the
         * background, nothing waits for the answer.
         */
        default void report(String json, String tenantId, String url) {
            postReport(json, tenantId, url).subscribeOn(Schedulers.io())
                    .subscribe(reply -> {
                    }, Throwable::printStackTrace);
        }

        @GET("api/declared")
        Observable<JSONObject> getDeclared();

        @GET("api/privacy")
        Observable<JSONObject> getPrivacyPolicy();

        @GET("api/search")
        Observable<JSONObject> searchNews(@Query("keywords") String keyWords, @Query("page") int page, @Query("pagesize") int perPage);

        @GET("api/search/hot")
        Observable<JSONObject> hotSearch(@Query("type") String type);

        // area: news
        /** A page of a catalog's (or navigate's) content: data.meta, data.components, data.paging. */
        @GET("api/content/list")
        Observable<JSONObject> getContentList(@Query("id") String id, @Query("page") int page, @Query("perPage") int perPage, @Query("client") String clientFlag);

        /** A page of the articles picked for a user (tag, keywords comma-joined): as getContentList. */
        @GET("api/content/recommend")
        Observable<JSONObject> getCMSContentList(@Query("tag") String tag, @Query("keywords") String keywords, @Query("page") int page,
                                                 @Query("user_id") String userId, @Query("client") String clientFlag);

        /** The child catalogs of a navigate; child=1: the navigate's own catalog first. */
        @GET("api/navigate/children")
        Observable<JSONObject> getNavigateChildren(@Query("id") String navigateId, @Query("child") int child);
        // area: detail
        /** An article with its content; isSupport tells whether uid liked it. */
        @GET("api/article/detail")
        Observable<JSONObject> getArticleDetail(@Query("id") long id, @Query("uid") String uid);

        @FormUrlEncoded
        @POST("api/article/read")
        Observable<JSONObject> readArticle(@Field("id") long id, @Field("uid") String uid);

        /** data.supportCount: the count after the like; a user likes once, a guest ("") each time. */
        @FormUrlEncoded
        @POST("api/article/like")
        Observable<JSONObject> likeArticle(@Field("id") long id, @Field("uid") String uid, @Field("type") int type);

        @FormUrlEncoded
        @POST("api/article/like/cancel")
        Observable<JSONObject> cancelLikeArticle(@Field("id") long id, @Field("uid") String uid, @Field("type") int type);

        /** data.collected */
        @GET("api/article/collect")
        Observable<JSONObject> getCollectStatus(@Query("id") long id, @Query("uid") String uid);

        /** add 1 collects, 0 takes back; data.collected after. */
        @FormUrlEncoded
        @POST("api/article/collect")
        Observable<JSONObject> collect(@Field("id") long id, @Field("uid") String uid, @Field("add") int add);

        @FormUrlEncoded
        @POST("api/article/share")
        Observable<JSONObject> shareStatistics(@Field("id") String id, @Field("from") String from, @Field("platform") String platform,
                                               @Field("uid") String uid, @Field("username") String userName);

        @FormUrlEncoded
        @POST("api/comment/add")
        Observable<JSONObject> addComment(@Field("id") long articleId, @Field("type") int type, @Field("uid") String uid,
                                          @Field("nickname") String nickname, @Field("content") String content);
        /** data.meta: a page of an article's comments, each with its first replies; data.total. */
        @GET("api/comment/list")
        Observable<JSONObject> getCommentList(@Query("type") int type, @Query("id") String articleId, @Query("page") int page, @Query("uid") String uid);

        /** data.meta: a page of a comment's replies; data.paging. */
        @GET("api/comment/replies")
        Observable<JSONObject> getReplyList(@Query("type") int type, @Query("commentid") String commentId, @Query("page") int page);

        @FormUrlEncoded
        @POST("api/comment/reply")
        Observable<JSONObject> replyComment(@Field("commentid") long commentId, @Field("uid") String uid, @Field("nickname") String nickname,
                                            @Field("content") String content, @Field("reply_nickname") String replyNickname);
        /** Points for the user's action (type 2: reading a gallery). */
        @FormUrlEncoded
        @POST("api/user/integral")
        Observable<JSONObject> addIntegral(@Field("uid") String uid, @Field("type") int type);
        // area: user

        /** params: user_id, type "1" (one envelope, with red_code) or "2" (all). */
        @FormUrlEncoded
        @POST("api/redpacket/receive")
        Observable<JSONObject> receiveRedEnvelope(@FieldMap Map<String, String> params);

        /** status 0: still to claim, 1: received; pages from 1. */
        @GET("api/redpacket/list")
        Observable<JSONObject> redPacketList(@Query("user_id") String userId, @Query("status") int status,
                                             @Query("page") int page, @Query("pagesize") int pageSize);

        @GET("api/redpacket/withdraw")
        Observable<JSONObject> withdrawList(@Query("user_id") String userId, @Query("page") int page,
                                            @Query("pagesize") int pageSize);

        /** The user's membership ("data.meta"). */
        @GET("api/pay/assets")
        Observable<JSONObject> getPayAssets(@Query("user_id") String userId);

        /** The goods on sale for spu_id ("" for the memberships). */
        @GET("api/pay/goods")
        Observable<JSONObject> getVipGoods(@Query("spu_id") String spuId);

        /** A new unpaid order of goods_id for user_id: data.order_no, data.price. */
        @FormUrlEncoded
        @POST("api/pay/order")
        Observable<JSONObject> createOrder(@FieldMap Map<String, String> order);

        /** The paid content of item id: data.meta (content, audio) once user_id has paid for it. */
        @GET("api/pay/content")
        Observable<JSONObject> getPayArticleContent(@Query("comment_id") String commentId, @Query("id") String id,
                                                    @Query("user_id") String userId);

        /** The media-number authors (data.meta), mine=1: only those userId follows. */
        @GET("api/selfmedia/subscribe")
        Observable<JSONObject> getSubscribeAuthors(@Query("userId") String userId, @Query("mine") int mine);

        /** The tip-offs user uid sent, newest first, as a content list (data.meta, data.paging). */
        @GET("api/baoliao/mine")
        Observable<JSONObject> getMyBaoLiaoList(@Query("uid") String uid, @Query("page") int page, @Query("perPage") int perPage);

        /** The paid tips given for item id, newest first: data.meta (user_id, bill_source.avatar). */
        @GET("api/pay/tips")
        Observable<JSONObject> getGivenMoneyList(@Query("id") String id, @Query("page") int page,
                                                 @Query("pagesize") int pageSize);

        /** The comments the user wrote: data.meta, data.more. */
        @GET("api/user/comments")
        Observable<JSONObject> getUserComments(@Query("user_id") String userId, @Query("page") int page,
                                               @Query("pagesize") int pageSize);
        /**
         * The tip-off form's settings: "data.meta" holds which fields are required.
         */
        @GET("api/baoliao/layer")
        Observable<JSONObject> getBaoLiaoLayer(@Query("catalogId") String catalogId);

        /** A tip-off as its detail shows it ("data"); uid: the user, for "isSupport". */
        @GET("api/baoliao/detail")
        Observable<JSONObject> getBaoLiaoDetail(@Query("id") long id, @Query("uid") String uid);

        /** Reports the author uid of a tip-off; reporter: the user's id, "" when not logged in. */
        @FormUrlEncoded
        @POST("api/baoliao/report")
        Observable<JSONObject> reportBaoLiao(@Field("uid") String uid, @Field("reason") String reason, @Field("reporter") String reporter);

        // area: politics
        /** A page of the questions (to an author when authorId is set), in operationStatus ("" all), ordered by orderField. */
        @GET("api/politics/list")
        Observable<JSONObject> getPoliticsList(@Query("authorId") String authorId, @Query("operationStatus") String operationStatus,
                                               @Query("page") int page, @Query("pagesize") int pageSize, @Query("orderField") String orderField);

        /** The same, only the questions whose title holds title. */
        @GET("api/politics/list")
        Observable<JSONObject> getPoliticsList(@Query("authorId") String authorId, @Query("operationStatus") String operationStatus,
                                               @Query("page") int page, @Query("pagesize") int pageSize, @Query("orderField") String orderField,
                                               @Query("title") String title);

        /** The questions the user asked. */
        @GET("api/politics/my")
        Observable<JSONObject> getMyPoliticsList(@Query("userId") String userId, @Query("operationStatus") String operationStatus,
                                                 @Query("page") int page, @Query("pagesize") int pageSize, @Query("orderField") String orderField);

        /** One question with its steps and replies ("data"). */
        @GET("api/politics/detail")
        Observable<JSONObject> getPoliticsDetail(@Query("id") long id, @Query("type") int type, @Query("userId") String userId,
                                                 @Query("authorId") String authorId);

        @FormUrlEncoded
        @POST("api/politics/add")
        Observable<JSONObject> addPolitics(@FieldMap Map<String, String> params);

        /** The authors questions can be asked to; params: username_by_like, tag_id. */
        @GET("api/politics/authors")
        Observable<JSONObject> getPoliticsAuthorList(@QueryMap Map<String, String> params);

        /** The authors' groups (tags). */
        @GET("api/politics/author_tags")
        Observable<JSONObject> getPoliticsMediaNumberTypeGroup();

        /** A reply to a question (replyedId: the reply answered, or empty). */
        @FormUrlEncoded
        @POST("api/politics/reply")
        Observable<JSONObject> replyPolitics(@FieldMap Map<String, String> params);

        /** The asker's rating of the answer. */
        @FormUrlEncoded
        @POST("api/politics/score")
        Observable<JSONObject> scorePolitics(@Field("id") String id, @Field("userId") String userId, @Field("score") int score);

        /** An author's page ("data.meta"); token: the user's CMS token or empty. */
        @GET("api/selfmedia/info")
        Observable<JSONObject> getSelfMediaNumberInfo(@Query("id") String authorId, @Query("token") String token);

        /** An author's top and bottom menus ("data.meta.top_menu", "bottom_menu"). */
        @GET("api/selfmedia/menu")
        Observable<JSONObject> getAuthorMenu(@Query("id") String authorId);

        /** follow: 1 follows, 0 unfollows; "data.hasAttention" is the state after. */
        @FormUrlEncoded
        @POST("api/selfmedia/attention")
        Observable<JSONObject> selfMediaAttention(@Field("id") String authorId, @Field("userId") String userId, @Field("follow") int follow);

        @GET("api/selfmedia/attention")
        Observable<JSONObject> getSelfMediaAttention(@Query("id") String authorId, @Query("userId") String userId);

        /** area: author. An author's dynamics under an entry of its menu ("data.meta"; menu: the entry's name, "" all; type: the kind of content, 0 all). */
        @GET("api/selfmedia/dynamics")
        Observable<JSONObject> getSelfMediaDynamics(@Query("id") String authorId, @Query("menu") String menu, @Query("type") int type);

        /** A report on an author. */
        @FormUrlEncoded
        @POST("api/selfmedia/report")
        Observable<JSONObject> reportSelfMedia(@Field("id") String authorId, @Field("userId") String userId, @Field("reason") String reason);
        // area: media

        /** The components related to an item (data.components). */
        @GET("api/media/related")
        Observable<JSONObject> getRelatedComponents(@Query("id") String id, @Query("uid") String uid, @Query("parentId") String parentId,
                                                    @Query("page") int page, @Query("perPage") int perPage);

        /** A live channel's programmes on a date (yyyyMMdd): data.meta. */
        @GET("api/media/programs")
        Observable<JSONObject> getLivePrograms(@Query("vid") String vid, @Query("date") String date);

        /** The replay address (data.url) of a channel's review url between two times (ms). */
        @GET("api/media/playback")
        Observable<JSONObject> getLivePlayBackUrl(@Query("url") String reviewUrl, @Query("code") String code,
                                                  @Query("starttime") long startTime, @Query("endtime") long endTime);

        /**
         * A micro-live's entries (data.meta), its pinned entries (data.top), its video streams
         * (data.videos) and whether a later page follows (data.more). order 0: newest first, 1:
         * oldest first; date: the page starts after this entry time ("" the first page); newer 1:
         * the entries newer than date instead.
         */
        @GET("api/microlive/list")
        Observable<JSONObject> getMicroLive(@Query("id") String articleId, @Query("order") int order, @Query("date") String date,
                                            @Query("newer") int newer);
        // area: comp
        /** The spider CMS's access token (data.access_token) for the user's token and id. */
        @FormUrlEncoded
        @POST("api/spider/auth")
        Observable<JSONObject> spiderAuth(@Field("token") String token, @Field("uid") String uid);

        /** A page of the media accounts (data.pageRecords), each with whether the token's user follows it. */
        @GET("api/spider/attention/list")
        Observable<JSONObject> getAttentionList(@Query("page") int page, @Query("perPage") int perPage,
                                                @Query("access_token") String accessToken);
    }

    /**
     * Signs in with a user name and password; the signed parameters go in the query. The reply's
     * "data" is the user.
     */
    public static void login(String username, String password, RequestCallBack<String> back) {
        XUtilsRequestParams params = new XUtilsRequestParams();
        params.addQueryStringParameter("username", username);
        params.addQueryStringParameter("password", password);
        new HttpUtils().send(HttpRequest.HttpMethod.POST, ServerURL + "api/user/login", params, back);
    }

    /**
     * Sends the user's new avatar, the image file at path; the reply's "data.avatar" is its url.
     */
    public static void uploadUserHead(String userUid, String appUid, String path, String ver,
                                      DeviceInfo.Device4SeverInfo device, RequestCallBack<String> back) {
        XUtilsRequestParams params = new XUtilsRequestParams();
        params.addQueryStringParameter("user_uid", userUid);
        params.addQueryStringParameter("app_uid", appUid);
        params.addQueryStringParameter("ver", ver);
        params.addQueryStringParameter("device_model", device.device_model);
        params.addQueryStringParameter("system_version", device.system_version);
        params.addQueryStringParameter("device_flag", device.device_flag);
        params.addBodyParameter("avatar", new File(path));
        new HttpUtils().send(HttpRequest.HttpMethod.POST, ServerURL + "api/user/avatar", params, back);
    }

    /**
     * Whether the user supports (likes) the item of the type (5: a tip-off): "data.isSupport".
     */
    public static void getArticleSupport(String id, String userid, int type, RequestCallBack<String> back) {
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("id", id);
        params.addQueryStringParameter("uid", userid);
        params.addQueryStringParameter("type", String.valueOf(type));
        new HttpUtils().send(HttpRequest.HttpMethod.GET, ServerURL + "api/article/support", params, back);
    }

    public static synchronized LanmeLorApi getLanmeLorApi() {
        if (lanmeLorApi == null || !ServerURL.equals(lanmeLorApiUrl)) {
            lanmeLorApi = new Retrofit.Builder()
                    .baseUrl(ServerURL)
                    .addConverterFactory(new JsonObjectConverterFactory())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(LanmeLorApi.class);
            lanmeLorApiUrl = ServerURL;
        }
        return lanmeLorApi;
    }

    /**
     * Loads the user agreement into reciver ("data.statement" of the reply) and hands it back on
     * the main thread.
     */
    public static void getDeclared(final LoadNetworkBack<BaseMessageReciver> back, final BaseMessageReciver reciver) {
        getLanmeLorApi().getDeclared()
                .map(json -> {
                    reciver.readFromJson(json);
                    return reciver;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(back::Suceess, back::Failure);
    }

    // area: news
    /**
     * Reads the reply of call into reciver off the main thread and hands it to back on the main
     * thread.
     */
    public static <T extends BaseMessageReciver> void request(Observable<JSONObject> call, final LoadNetworkBack<T> back, final T reciver) {
        call.map(json -> {
                    reciver.readFromJson(json);
                    return reciver;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(back::Suceess, back::Failure);
    }

    public static void getNavigateChildren(String typeid, int getChildTypeId, LoadNetworkBack back, BaseMessageReciver reciver) {
        request(getLanmeLorApi().getNavigateChildren(typeid, getChildTypeId), back, reciver);
    }

    /**
     * One page of the articles whose titles hold keyWords, read into reciver on the main thread.
     */
    public static <T extends BaseMessageReciver> void searchNews(String keyWords, int pageIndex, int perPage, final LoadNetworkBack<T> back, final T reciver) {
        readSearchReply(getLanmeLorApi().searchNews(keyWords, pageIndex, perPage), back, reciver);
    }

    /**
     * The hot searches: type "1" words, "2" articles, "" both.
     */
    public static <T extends BaseMessageReciver> void hotSearch(String type, final LoadNetworkBack<T> back, final T reciver) {
        readSearchReply(getLanmeLorApi().hotSearch(type), back, reciver);
    }

    private static <T extends BaseMessageReciver> void readSearchReply(Observable<JSONObject> call, final LoadNetworkBack<T> back, final T reciver) {
        call.map(json -> {
                    reciver.readFromJson(json);
                    return reciver;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(back::Suceess, back::Failure);
    }

    // area: detail
    /** Likes article id for userid ("" a guest); the reply's data.supportCount is the new count. */
    public static <T extends IJsonParsable> void articlepointslike(long id, String userid, int type, LoadNetworkBack<T> back, T reciver) {
        readParsable(getLanmeLorApi().likeArticle(id, userid, type), back, reciver);
    }

    public static <T extends IJsonParsable> void cancelArticlepointslike(long id, String userid, int type, LoadNetworkBack<T> back, T reciver) {
        readParsable(getLanmeLorApi().cancelLikeArticle(id, userid, type), back, reciver);
    }

    /** Counts a share of article id to platform; back may be null. */
    public static void shareStatistics(String id, String from, String platform, String uid, String userName,
                                       LoadNetworkBack<BaseMessageReciver> back, BaseMessageReciver reciver) {
        request(getLanmeLorApi().shareStatistics(id, from, platform, uid, userName), back != null ? back : new LoadNetworkBack<BaseMessageReciver>() {
            @Override
            public void Suceess(BaseMessageReciver data) {
            }

            @Override
            public void Failure(Object error) {
            }

            @Override
            public void otherData(String data) {
            }
        }, reciver);
    }

    private static <T extends IJsonParsable> void readParsable(Observable<JSONObject> call, final LoadNetworkBack<T> back, final T reciver) {
        call.map(json -> {
                    reciver.readFromJson(json);
                    return reciver;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(back::Suceess, back::Failure);
    }

    /**
     * Reads replies as org.json objects.
     */
    static class JsonObjectConverterFactory extends Converter.Factory {
        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            if (type != JSONObject.class) {
                return null;
            }
            return (Converter<ResponseBody, JSONObject>) body -> {
                try {
                    return new JSONObject(body.string());
                } catch (org.json.JSONException e) {
                    throw new IOException(e);
                }
            };
        }
    }
    // area: comp
    /**
     * A page of the media accounts to follow (关注列表), for the user of accessToken (null: a guest),
     * read into a GuanZhuModel and handed to callback on the main thread (onFinished after either
     * answer); the request stops when the returned handle is cancelled.
     */
    public static Callback.Cancelable guanzhuliebiao(int page, int perPage, String accessToken,
                                                     final Callback.CommonCallback<GuanZhuModel> callback) {
        final Disposable disposable = getLanmeLorApi().getAttentionList(page, perPage, accessToken)
                .map(json -> new Gson().fromJson(json.toString(), GuanZhuModel.class))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> {
                    callback.onSuccess(model);
                    callback.onFinished();
                }, error -> {
                    callback.onError(error, false);
                    callback.onFinished();
                });
        return new Callback.Cancelable() {
            @Override
            public void cancel() {
                disposable.dispose();
            }

            @Override
            public boolean isCancelled() {
                return disposable.isDisposed();
            }
        };
    }
}
