/*
 * Shows a news article's photo gallery as a swipeable pager, with a caption, an index counter,
 * comment, like, collect and share controls, and a way to save the current photo. onCreate reads
 * the article and catalog from the intent and builds the views. It then either asks
 * NewsDetailInvoker for the full article or, in jump mode, builds the pages straight from the
 * passed article. The invoker answers through success or fault, which call setImages to parse the
 * article's image JSON into the parallel lists photos and mPhotoUrls. SamplePagerAdapter reads
 * both lists to render pages and captions. Like, collection and read-count results come back
 * through the listener callbacks further down.
 */
package com.ixnevex.newsmodule.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torvarex.collect.AcquisitionManager;
import com.pelrelia.app.user.model.UserInfo;
import com.ixnevex.appfactory.cache.UserRecommend;
import com.ixnevex.assembly.photoview.PhotoViewAttacher;
import com.ixnevex.assembly.util.FileFormatUtils;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.ArticleItemReciver;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.model.news.GroupPhotoDataReciver;
import com.ixnevex.model.news.ReadDataReciver;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.addnewslike.LikeRefreshUtils;
import com.ixnevex.newsmodule.addnewslike.m.AddLikeDataInvoke;
import com.ixnevex.newsmodule.addnewslike.p.NewsLikePresenter;
import com.ixnevex.newsmodule.addnewslike.v.ILikesNumUpdate;
import com.ixnevex.newsmodule.utils.Addintegral;
import com.ixnevex.newsmodule.utils.BehaviorInvoker;
import com.ixnevex.newsmodule.utils.CollectionController;
import com.ixnevex.newsmodule.utils.DomainUtil;
import com.ixnevex.newsmodule.utils.LoginUtils;
import com.ixnevex.newsmodule.utils.NewsDetailInvoker;
import com.ixnevex.newsmodule.utils.ReadStatusInvoker;
import com.ixnevex.newsmodule.utils.SBShareUtils;
import com.ixnevex.newsmodule.utils.ShareGridClickUtil;
import com.ixnevex.newsmodule.utils.ToastUtil;
import com.ixnevex.newsmodule.view.CommentInputView;
import com.ixnevex.newsmodule.view.HackyViewPager;
import com.ixnevex.newsmodule.view.PictureViewX;
import com.ixnevex.reslib.analysis.AnalysisUtils;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.umeng_social_sdk_res_lib.SocialShareControl;
import com.ixnevex.umeng_social_sdk_res_lib.utils.ShareGridDataUtil;
import com.ixnevex.umeng_social_sdk_res_lib.view.SharePopGridWindow;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Description:图片新闻详情UI
 */
public class GroupPhotoNewsDetailActivity extends StyleSetActivity implements
        AdapterView.OnItemClickListener
        , DataInvokeCallBack<ArticleItemReciver>, ILikesNumUpdate, CollectionController.CollectStatusListener {
    protected View bottomRelativeView;
    protected TextView imageDes;
    protected TextView imageTitle;
    protected RelativeLayout photoGroupRootView;
    protected RelativeLayout photoContent;
    protected GroupPhotoDataReciver grounImageInfo;
    protected TextView imgPosition;
    protected List<GroupPhotoDataReciver.PhotoItem> photos;

    protected SharePopGridWindow sharePopWindow;
    protected ShareGridDataUtil shareGridDataUtil;
    protected LinearLayout bottomTextDesLayout;

    /**
     * Set from the "hideImageTitle" extra; when true, initView makes the title invisible but keeps
     * its space in the layout.
     */
    boolean hideImageTitle = false;

    CatalogItem catalogItem;
    private ViewPager mViewPager;
    private CollectionController collectionController;
    NewsLikePresenter newsLikePresenter;
    /**
     * 阅读量
     */
    ReadStatusInvoker readStatusInvoker;
    /**
     * Loads the full article by id and reports back to this activity's success and fault; it is
     * released and nulled in onDestroy.
     */
    NewsDetailInvoker sewsDetailInvoker;

    /**
     * Set only in onDestroy; nothing in this class reads it.
     */
    protected boolean isDisposed;
    /**
     * True when opened from a picture tap with an already complete article; then no network load
     * or loading view is used and paging can start at the "index" extra.
     */
    private boolean isImgNewsJump;
    /**
     * Page image URLs, one per pager page, filled by setImages in step with photos; the download
     * button saves the entry at the pager's current item.
     */
    private ArrayList<String> mPhotoUrls = new ArrayList<>();

    private RelativeLayout downloadLayout;
    private TextView downloadNumb;
    private ImageView downloadBack;
    private ImageView downloadIco;
    View mLine;//分割线

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read before any view is built, because initView and loadImageNewsDetail
        // branch on these flags and items.
        isImgNewsJump = getIntent().getBooleanExtra("isImgNewsJump", false);

        catalogItem = (CatalogItem) getIntent().getParcelableExtra("catalog");
        articleItem = getIntent().getParcelableExtra("data");
        // Missing extras are replaced with empty objects so later code can call getters on
        // articleItem and catalogItem without null checks.
        if (articleItem == null) {
            articleItem = new ArticleItem();
        }
        if (catalogItem == null) {
            catalogItem = new CatalogItem();
        }
        hideImageTitle = getIntent().getBooleanExtra("hideImageTitle",false);
        commentDialogFram.articleItem = articleItem;

        newsLikePresenter = new NewsLikePresenter(this, this);
        newsLikePresenter.setIsSupport(articleItem.getIsSupport());

        // Created before loadImageNewsDetail, which uses it to start the article request.
        sewsDetailInvoker = new NewsDetailInvoker(this);
        // initShare must run before decideTitileBarStyle and onShareClick, which both use
        // shareGridDataUtil.
        initShare();
        initView();
        mTitlebar_MoreContainer.setVisibility(View.VISIBLE);
        // Needs the views from initView: it writes imageTitle and, in jump mode, fills mViewPager
        // at once.
        loadImageNewsDetail();

        commentInputView.commentListener = new CommentInputView.SubmitCommentListener() {
            @Override
            public void success() {
                hideInputComment();
            }

            @Override
            public void failed() {
            }
        };

        decideTitileBarStyle();
        setNewsTitle();

        // Built after the first load starts; onResume and the collect and share handlers rely on
        // it being set.
        collectionController = new CollectionController(this, catalogItem, articleItem, this);

        if(!isImgNewsJump) {
            showStateView("loading", false);
        }

        onPageStart();

        showPageTransition();
    }

    @Override
    protected boolean openTitleBarSetting() {
        return true;
    }

    @Override
    protected void onLikeClick() {
    }

    @Override
    protected void onCommentClick() {
        //默认进入评论列表
        intoComment();
    }

    @Override
    protected void onShareClick() {
        // A "0" comment flag removes the Comment entry from the share grid before it is shown.
        if("0".equals(articleItem.getIsComment()))
            shareGridDataUtil.removeGridItem(ShareGridDataUtil.Comment);

        //初始化分享功能
        if (collectionController.isCollected()) {
            shareGridDataUtil.setGridItemLable(ShareGridDataUtil.Collection, ShareGridDataUtil.CancelCollection);
        } else {
            shareGridDataUtil.setGridItemLable(ShareGridDataUtil.Collection, ShareGridDataUtil.Collection);
        }
        //初始化点赞功能
        int bgColor = AppFactoryGlobalConfig.getAppServerConfigInfo(this).getMainColor();
        shareGridDataUtil.setGridItemBadgeViewColor(ShareGridDataUtil.Likes, bgColor);
        shareGridDataUtil.initLike(ShareGridDataUtil.Likes, articleItem.getIsSupport(), articleItem.getSupportCount());

        sharePopWindow.setShareGridAdaptorData(shareGridDataUtil.BaseShareGridData);
        sharePopWindow.show(mRootView);
    }

    @Override
    protected void onCollectClick() {
        // The button stays disabled until one of onCollectionStatus, onCollectionOk or
        // onCollectionErr turns it back on, which blocks repeated taps while a request runs.
        bottomCollectionBtn.setEnabled(false);
        collectionController.collection();
    }

    @Override
    protected void onLetMeSayClick() {
        commentDialogFram.articleItem = articleItem;
        commentDialogFram.show(mRootView);
    }

    //阅读数加1
    public void readStatus() {
        // On success the analytics call uses the server's virtualIncrement as the read increment;
        // on failure it falls back to 1.
        readStatusInvoker = new ReadStatusInvoker(new DataInvokeCallBack<ReadDataReciver>() {
            @Override
            public void success(ReadDataReciver data) {
                AnalysisUtils.readsAnalysis(getApplicationContext(), articleItem, data.virtualIncrement);
            }

            @Override
            public void fault(Object data) {
                AnalysisUtils.readsAnalysis(getApplicationContext(), articleItem, 1L);
            }
        });
        // The id is turned into a string and the count is increased by 1; pushBehavior then
        // reports the view separately.
        readStatusInvoker.readStatistics(articleItem.getId() + "", 1);//添加阅读量
        pushBehavior();
    }

    protected void pushBehavior() {
        BehaviorInvoker mBehaviorInvoker = new BehaviorInvoker(null);
        mBehaviorInvoker.readStatistics(GroupPhotoNewsDetailActivity.this, articleItem.getId());//推送浏览内容
    }

    /**
     * 配置标题样式
     */
    protected void setNewsTitle() {
        //根据服务器配置显示不同的标题
        int titleStyle = AppFactoryGlobalConfig.getAppServerConfigInfo(this).getBase();
        // The server's base value picks the title: 0 is the frame type title, 1 the catalog name,
        // 2 the article title and 3 an empty title. Any other value leaves the title unchanged.
        if (titleStyle == 0) {
            setFrameTypeTitle();
        } else if (titleStyle == 1) {
            //栏目名称
            setTitle(catalogItem != null ? catalogItem.getCatname() : "");
        } else if (titleStyle == 2) {
            //newTitle
            setTitle(articleItem != null ? articleItem.getTitle() : "");
        } else if (titleStyle == 3) {
            setTitle("");
        }
    }

    /**
     * super.finish() runs first; the like request, comment dialog and comment input are then
     * released, each only if present.
     */
    public void finish() {
        super.finish();
        if (newsLikePresenter != null) {
            newsLikePresenter.addLikeDataInvoke.destory();
        }
        if (commentDialogFram != null)
            commentDialogFram.destory();

        if (commentInputView != null)
            commentInputView.destory();
    }

    protected void initShare() {
        sharePopWindow = new SharePopGridWindow(this);
        // The activity is the grid's item listener, so taps on share entries arrive in
        // onItemClick.
        sharePopWindow.setShareGirdListener(this);
        shareGridDataUtil = new SBShareUtils();
        shareGridDataUtil.initBaseShareGridData(this);
    }

    protected boolean needLoadTopSecondBgSkin() {
        return super.subClassgetNeedTopSecondBgSkin();
    }

    @Override
    protected AppFactoryGlobalConfig.ServerAppConfigInfo.NavigateBarStyle getNewsDetailNavigateBarStyle() {
        return AppFactoryGlobalConfig.getAppServerConfigInfo(this).getPhotoNewsBar();
    }

    protected void initView() {
        loadingView = Utility.findViewById(mRootView, R.id.mLoadingView);
        commentInputView = (CommentInputView) Utility.findViewById(mRootView, R.id.commentInputView);
        bottomTextDesLayout = (LinearLayout)this.findViewById(R.id.bottomTextDesLayout);
        photoGroupRootView = (RelativeLayout) this.findViewById(R.id.photoGroupRootView);
        imageTitle = (TextView) this.findViewById(R.id.imageTitle);

        if(hideImageTitle) {
            imageTitle.setVisibility(View.INVISIBLE);
        }

        imageDes = (TextView) this.findViewById(R.id.imageDes);
        if (articleItem.getSupportCount() > 0) {
            likeBadgeView.setBadgeText(articleItem.getSupportCount() + "");
            likeBadgeView.showBadgeText(true);
        }
        imgPosition = (TextView) this.findViewById(R.id.imgPosition);
        photoContent = (RelativeLayout) this.findViewById(R.id.photoContent);
        commentBadgeView.setBadgeTextBgColor(getResources().getDimensionPixelOffset(R.dimen.dimen8), 0xffff0000);
        commentBadgeView.setBadgeText("" + articleItem.getCommentCount());
        commentBadgeView.setVisibility(View.VISIBLE);
        bottomRelativeView = this.findViewById(R.id.relative_bottom);

        // The pager is created in code and put at index 0 of photoContent so the other children of
        // that layout are drawn over it.
        mViewPager = new HackyViewPager(this);
        photoContent.addView(mViewPager, 0);
        mViewPager.setFitsSystemWindows(true);

        bottomBarLayout.setBackgroundColor(Color.TRANSPARENT);
        mLine = findViewById(R.id.photo_line);
        mLine.setVisibility(View.GONE);

        intDownLoadView();

        // mutate() gives this view its own copy of the drawable, so setting it black does not
        // change other views that share the same background resource; the cast requires that
        // background to be a GradientDrawable.
        Drawable tvBackground = tvLetmeSay.getBackground();
        tvBackground = tvBackground.mutate();
        GradientDrawable myGrad = (GradientDrawable) tvBackground;
        myGrad.setColor(Color.BLACK);
        tvLetmeSay.setBackground(myGrad);

    }

    @Override
    public void showStateView(String loading, boolean show) {
        // The loading view is brought to the front after the base call so views reordered later,
        // such as photoContent, do not hide it.
        super.showStateView(loading, show);
        loadingView.bringToFront();
    }

    protected void intDownLoadView() {
        downloadLayout = (RelativeLayout) this.findViewById(R.id.downloadLayout);
        downloadNumb = (TextView) findViewById(R.id.downloadNumb);
        downloadBack = (ImageView) findViewById(R.id.downloadBack);
        downloadBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        downloadIco = (ImageView) findViewById(R.id.downloadIco);
        downloadIco.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves the photo on the page currently shown; the index matches mPhotoUrls
                // because the adapter was built from that list.
                new SaveImage().execute(mPhotoUrls.get(mViewPager.getCurrentItem()));
            }
        });
    }

    /**
     * 异步保存图片
     */
    private class SaveImage extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            String result;
            try {
                String root = Environment.getExternalStorageDirectory().toString();
                File myDir = new File(root + "/Download");
                if (!myDir.exists()) {
                    myDir.mkdirs();
                }
                // The file is written first with a placeholder ".imgtype" extension, for example
                // "<tenantid>_<millis>.imgtype" in the Download folder, because the real format is
                // only known after the bytes are saved.
                File file = new File(root + "/Download/" + GroupPhotoNewsDetailActivity.this.getResources().getString(R.string.tenantid) + "_" + new Date().getTime() + ".imgtype");

                InputStream inputStream = null;
                URL url = new URL(params[0]);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("GET");
                conn.setConnectTimeout(20 * 1000);
                conn.setDoInput(true);
                conn.connect();
                Log.e("", "==dow== " + conn.getResponseCode());
                // The body stream is taken only for a 200 response; the bytes are then copied to
                // the file in 4 KB chunks.
                if (conn.getResponseCode() == 200) {
                    inputStream = conn.getInputStream();
                }
                byte[] buffer = new byte[1024 * 4];
                int len;
                OutputStream os = new FileOutputStream(file);
                while ((len = inputStream.read(buffer)) != -1) {
                    os.write(buffer, 0, len);
                }
                os.close();

                String filePath = file.getAbsolutePath();
                // The saved bytes decide the extension: a JPEG result turns "x.imgtype" into
                // "x.jpg". If the type is none of GIF, JPEG, PNG or BMP, the name keeps
                // ".imgtype".
                FileFormatUtils.FileType type = FileFormatUtils.getType(filePath);
                if (type == FileFormatUtils.FileType.GIF) {
                    filePath = filePath.replace(".imgtype", ".gif");
                } else if (type == FileFormatUtils.FileType.JPEG) {
                    filePath = filePath.replace(".imgtype", ".jpg");
                } else if (type == FileFormatUtils.FileType.PNG) {
                    filePath = filePath.replace(".imgtype", ".png");
                } else if (type == FileFormatUtils.FileType.BMP) {
                    filePath = filePath.replace(".imgtype", ".bmp");
                }

                File newFile = new File(filePath);
                file.renameTo(newFile);

                result = getResources().getString(R.string.image_besaved);

                // The renamed file is registered with the media store so it appears in gallery
                // apps.
                Utility.insertIntoMediaStore(getApplicationContext(), false, newFile, newFile.lastModified());

            } catch (Exception e) {
                // Any failure in connecting, writing or renaming ends here, and the exception
                // message is added to the failure text shown in the toast.
                result = getResources().getString(R.string.image_save_failed) + e.getLocalizedMessage();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the UI thread with either the saved or the failed message built in
            // doInBackground.
            Toast.makeText(GroupPhotoNewsDetailActivity.this, result, Toast.LENGTH_SHORT).show();
        }
    }


    //跳转评论列表
    protected void intoComment() {
        Intent intent = new Intent();
        intent.putExtra("data", articleItem);
        intent.setClass(this, CommentActivity.class);
        startActivity(intent);
    }

    /**
     * 对界面进行自定义样式显示
     */
    protected void decideTitileBarStyle() {
        //使用当前应用的一级颜色
        int mainColor = AppFactoryGlobalConfig.getAppServerConfigInfo(this).getMainColor();


        // Whether the comment area shows depends on the article's own comment setting as judged by
        // isShowComment.
        if (isShowComment(articleItem)) {
            showCommentRelativeView(true);
        } else {
            showCommentRelativeView(false);
        }

        RelativeLayout.LayoutParams layoutPara = (RelativeLayout.LayoutParams) photoContent.getLayoutParams();
        // A value of 0 clears the ABOVE rule, so photoContent is no longer placed above the bottom
        // bar and can fill the screen behind it.
        layoutPara.addRule(RelativeLayout.ABOVE, 0);
        photoContent.setLayoutParams(layoutPara);

        // Removing both views and adding them back puts bottomRelativeView last, so it is drawn on
        // top of the photo area.
        photoGroupRootView.removeView(bottomRelativeView);
        photoGroupRootView.removeView(photoContent);
        photoGroupRootView.addView(photoContent);
        photoGroupRootView.addView(bottomRelativeView);

        commentInputView.cancelComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideInputComment();
            }
        });

        // Repeated on every call because success() calls this again with the server's article, so
        // the like entry matches the latest support state and count.
        shareGridDataUtil.setGridItemBadgeViewColor(ShareGridDataUtil.Likes, mainColor);
        shareGridDataUtil.initLike(ShareGridDataUtil.Likes, articleItem.getIsSupport(), articleItem.getSupportCount());
    }

    protected void hideInputComment() {
        commentInputView.setVisibility(View.GONE);
        commentInputView.hide();
    }

    /**
     * 加载组图，组建更据类型进行样式的变换
     */
    public void loadImageNewsDetail() {
        // An empty title falls back to the summary so the caption is not blank.
        if (!TextUtils.isEmpty(articleItem.getTitle())) {
            imageTitle.setText(articleItem.getTitle());
        } else {
            imageTitle.setText(articleItem.getSummary());
        }
        TextPaint tp = imageTitle.getPaint();
        tp.setFakeBoldText(true);


        commentInputView.articleItem = articleItem;

        String categoryId = catalogItem.getCatid();

        if(!isImgNewsJump) {
            UserInfo userInfo = UserInfo.getUserInfo(getBaseContext());
            // Logged-in users get the uid-aware request. The two invoker methods take category id
            // and user id in opposite orders, so the arguments here must stay as they are.
            if(userInfo.isLogin()) {
                sewsDetailInvoker.getArticleByIdWithUid(String.valueOf(articleItem.getId() + ""), categoryId, userInfo.getUserid());
            } else {
                sewsDetailInvoker.getArticleById(String.valueOf(articleItem.getId() + ""), userInfo.getUserid(), categoryId);
            }
        }else{
            // Jump mode hides the collect, share, comment and like buttons and the more menu, and
            // builds the pages from the passed article at once.
            showCollectWithConfig(false);
            showShareWithConfig(false);
            showCommentButtonWithConfig(false);
            showLikeButtonWithConfig(false);
            setImages(articleItem);
            mTitlebar_MoreContainer.setVisibility(View.GONE);
            closeStateView();

            int index = getIntent().getIntExtra("index",0);
            //像在新闻首页一样，在点击某一张图片后，可以左右滑动
            if(index>0 && index<mPhotoUrls.size()) {
                mViewPager.setCurrentItem(index);
            }

        }
    }

    protected void onResume() {
        super.onResume();

        // Runs on every return to the screen, so collection and like state reflect changes made on
        // other screens.
        collectionController.checkCollection();
        //读取点赞状态
        LikeRefreshUtils.INSTANCE.getLikeStatus(this, articleItem.getId(), newsLikePresenter, 1, likeBadgeView);
    }

    protected void setImages(ArticleItem articleItem) {
        closeStateView();
        try {
            // photos is replaced on each call, while URLs are appended to mPhotoUrls; the adapter
            // built at the end reads mPhotoUrls.
            photos = new ArrayList<GroupPhotoDataReciver.PhotoItem>();

            String image = articleItem.getImage();
            // Expects a JSON array of objects with "src" and optional "info". For example
            // [{"src":"a.jpg","info":"x"},{"src":"b.jpg"}] gives two pages, and the second caption
            // falls back to the article title.
            JSONArray array = new JSONArray(image);
            // An empty array still yields one blank page and one blank photo entry, so the pager
            // and caption code always have an index 0.
            if (array.length() == 0) {
                mPhotoUrls.add("");
                GroupPhotoDataReciver.PhotoItem photoItem = new GroupPhotoDataReciver.PhotoItem();
                photoItem.setImage("");
                photoItem.setThumb("");
                photoItem.setNote("");
                photos.add(photoItem);
            }
            for (int i = 0; i < array.length(); i++) {
                GroupPhotoDataReciver.PhotoItem photoItem = new GroupPhotoDataReciver.PhotoItem();
                JSONObject jsonObject = array.optJSONObject(i);
                String src = jsonObject.optString("src", "");
                String info = jsonObject.optString("info", articleItem.getTitle());
                photoItem.setImage(src);
                photoItem.setThumb(src);
                photoItem.setNote(info);
                photos.add(photoItem);
                mPhotoUrls.add(src);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // When parsing fails, one blank URL is added if none exist, so the pager still has a
            // page; photos may stay empty, which setPrimaryItem checks for.
            if (mPhotoUrls.size() == 0) {
                mPhotoUrls.add("");
            }
        }

        mViewPager.setAdapter(new SamplePagerAdapter(mPhotoUrls));
    }

    @Override
    public void onBackPressed() {
        // An open share popup is closed first; only a second back press leaves the screen.
        if (sharePopWindow.isShowing()) {
            sharePopWindow.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    private class SamplePagerAdapter extends PagerAdapter {
        private ArrayList<String> urls;
        private int urlsSize;

        public SamplePagerAdapter(ArrayList<String> urls) {
            this.urls = urls;
            // The page count is fixed at construction, so URLs added to the list later do not
            // change getCount.
            urlsSize = urls.size();
        }

        @Override
        public int getCount() {
            return urlsSize;
        }
        private int mPosition = 0;
        /**
         * Shared by all pages: tapping any image toggles caption mode for the whole gallery, not
         * just that page.
         */
        boolean hideNote = false;

        public void setPrimaryItem(View container, int position, Object object) {
            // Without parsed photos there is no caption to show, so the counter and description
            // are left as they are.
            if (photos.size() == 0)
                return;

            int mainColor = AppFactoryGlobalConfig.getAppServerConfigInfo(GroupPhotoNewsDetailActivity.this).getMainColor();

            //获取主题定义项
            //修改图片位置
            float size = getResources().getDimension(R.dimen.group_image_select_imgindex_size);

            // Builds "current/total" and styles only the current number. Position 0 of 5 gives
            // "1/5" with span [0,1); position 9 of 12 gives "10/12" with span [0,2), which covers
            // both digits.
            SpannableString str = new SpannableString((position + 1) + "/" + urlsSize);
            String tenantid = getResources().getString(R.string.tenantid);
            // When the tenant id resource equals one specific tenant resource, the counter color
            // is forced to opaque white instead of the server's main color.
            if(tenantid.equals(getResources().getString(R.string.tenant_qingdao_lanjing))) {
                mainColor = 0xFFFFFFFF;
            }
            ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(mainColor);
            str.setSpan(colorSpan1, 0, position >= 9 ? 2 : 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            AbsoluteSizeSpan sizeSpan1 = new AbsoluteSizeSpan((int) size);
            str.setSpan(sizeSpan1, 0, position >= 9 ? 2 : 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            imgPosition.setText(str);
            // The same styled counter goes to both the caption bar and the download bar, so
            // whichever bar is visible shows the index.
            downloadNumb.setText(str);
            mPosition = position;
            String note = photos.get(position).getNote();
            // A photo with no note shows the article title instead.
            if (TextUtils.isEmpty(note)) {
                if (articleItem != null) {
                    note = articleItem.getTitle();
                }
            }
            imageDes.setText(note);

        }


        @Override
        public View instantiateItem(ViewGroup container, int position) {
            // Guards against positions beyond the count captured at construction.
            if (position >= urlsSize)
                return null;

            final PictureViewX imageView = new PictureViewX(container.getContext());
            // Each page gets a fresh generated id so the page views do not share an id.
            imageView.setId(View.generateViewId());

            imageView.mAttacher.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {
                    hideNote = !hideNote;
                    // Hidden-caption mode hides the title and description and shows the download
                    // bar with its back and save buttons; the next tap swaps back. The divider
                    // stays hidden in both modes.
                    if (hideNote) {
                        imageTitle.setVisibility(View.GONE);
                        downloadLayout.setVisibility(View.VISIBLE);
                        mLine.setVisibility(View.GONE);
                        bottomTextDesLayout.setVisibility(View.GONE);
                    } else {
                        imageTitle.setVisibility(View.VISIBLE);
                        downloadLayout.setVisibility(View.GONE);
                        mLine.setVisibility(View.GONE);
                        bottomTextDesLayout.setVisibility(View.VISIBLE);
                    }
                }
            });
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            imageView.setLayoutParams(params);
            String url = urls.get(position);
            imageView.setImageURL(url);

            container.addView(imageView, 0);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are keyed by the view itself, since instantiateItem returns the view it adds.
            return view == object;
        }

    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results on to the social share control so share flows that return here
        // can finish.
        SocialShareControl.onActivityResult(requestCode, resultCode, data);

    }

    public int getLayoutResID() {
        return R.layout.activity_photonews_detail;
    }
    

    public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
        // The presenter gets the current support flag before the grid click is handled, so a like
        // or unlike from the share grid goes the right way.
        newsLikePresenter.setIsSupport(articleItem.getIsSupport());

        ShareGridClickUtil.ShareGridClickHandle(collectionController,shareGridDataUtil, position, articleItem, catalogItem,
                this, newsLikePresenter, this);
    }

    /**
     * Each of the three collection callbacks turns the button back on that onCollectClick
     * disabled.
     */
    public void onCollectionStatus(boolean collected) {
        bottomCollectionBtn.setEnabled(true);
        showCollectionBtnStatus(collected);
    }

    public void onCollectionOk(boolean isCollect, String msg) {
        bottomCollectionBtn.setEnabled(true);
        showCollectionBtnStatus(isCollect);
    }

    public void onCollectionErr(String msg) {
        bottomCollectionBtn.setEnabled(true);
    }

    protected void showCollectionBtnStatus(boolean collected) {
        Drawable drawable;
        if (collected) {
            drawable = ContextCompat.getDrawable(this, R.drawable.common_collected);
        } else {
            drawable = ContextCompat.getDrawable(this, R.drawable.common_un_collect);
        }

        // The same drawable is used for normal and pressed states, so the icon shows only the
        // collection state.
        bottomCollectionBtn.normalImg = drawable;
        bottomCollectionBtn.pressImg = drawable;
        bottomCollectionBtn.updateEffDrawable();
    }

    protected void intoLogin(Context context) {
        ToastUtil.show(context, R.string.please_login);
        LoginUtils.invokeLogin(context);
    }

    public void success(ArticleItemReciver data) {
        // Only a successful response that carries an article is applied; any other response goes
        // to fault(null) and shows the no-content state.
        if (data.state && data.articleItem != null) {
            if(articleItem.getFromComponent() != 1) {
                // Runs before articleItem is replaced, so title style 2 still uses the article
                // from the intent; it is skipped for items whose fromComponent is 1.
                setNewsTitle();
            }
            articleItem = data.articleItem;
            UserRecommend.addItemKeyWord(articleItem, this);
            if (!TextUtils.isEmpty(articleItem.getTitle())) {
                imageTitle.setText(articleItem.getTitle());
            } else {
                imageTitle.setText(articleItem.getSummary());
            }

            // When the server disables cancelling a like, the support flag is cleared so the like
            // control never starts as already liked.
            if (AppFactoryGlobalConfig.getAppServerConfigInfo(this).cancelSupport == 0) {
                articleItem.setIsSupport(0);
            }
            // The read is counted only once the article has loaded, and decideTitileBarStyle is
            // then run again with the server's data.
            readStatus();
            decideTitileBarStyle();
            commentInputView.articleItem = articleItem;
            //判断是否显示评论大于0的时候显示
            if (articleItem.getCommentCount() <= 0) {
                commentBadgeView.showBadgeText(false);
            } else {
                commentBadgeView.setBadgeText(articleItem.getCommentCount() + "");
                commentBadgeView.showBadgeText(true);
            }

            //更据评论数量
            if (articleItem.getCommentCount() > 0) {
                commentBadgeView.setBadgeText(articleItem.getCommentCount() + "");
            }
            boolean canLike = false;
            // Likes are set up only when the server config has an other-function block with a
            // support value above 0.
            if (AppFactoryGlobalConfig.getAppServerConfigInfo(this).getOtherFunction() != null && AppFactoryGlobalConfig.getAppServerConfigInfo(this).getOtherFunction().getSupport() > 0) {
                canLike = true;
            }
            //更据是否可以进行点赞进行显示
            if (canLike) {
                newsLikePresenter.setIsSupport(articleItem.getIsSupport());
                NewsLikePresenter.initLikes(newsLikePresenter.addLikeDataInvoke, likeBadgeView, likeBadgeView.getBadgeTextView(), articleItem, this);
            }
            Addintegral.addintegral(this,2);
            // Uses the response's article, the same object now held in articleItem, to build the
            // pages.
            setImages(data.articleItem);
        } else {
            fault(null);
        }
    }

    @Override
    public void fault(Object data) {
        // The pager is rebuilt from an empty article, and setImages adds a blank page if no URL
        // has been collected yet.
        setImages(new ArticleItem());

        // A null argument, as passed by success() for an empty or failed response, shows no
        // content; any other value shows the network error state.
        if (data == null)
            showStateView("noContent", false);
        else
            showStateView("network", false);
    }

    @Override
    public void updateLikesNum(int position) {

    }

    @Override
    public void updateLikesSuccess(AddLikeDataInvoke.AddLikeDataReciver data) {
        try {
            // The current count is read back from the badge text. Text that is not a number
            // throws, is caught below, and leaves the like state unchanged.
            int likeCount = Integer.parseInt(likeBadgeView.getBadgeTextView().getText().toString());
            // An unselected badge means this request was a like: with badge "4" a good response
            // shows "5".
            if (!likeBadgeView.isSelected()) {
                if (data.state) {
                    likeBadgeView.setBadgeText(String.valueOf(++likeCount));
                    ToastUtil.show(this, R.string.dianzan_true);
                    // When cancelling is disabled the badge stays unselected and the flag stays 0,
                    // so the next tap is sent as another like instead of an unlike.
                    if (AppFactoryGlobalConfig.getAppServerConfigInfo(this).cancelSupport == 0) {
                        likeBadgeView.setSelected(false);
                        articleItem.setIsSupport(0);
                    } else {
                        likeBadgeView.setSelected(true);
                        articleItem.setIsSupport(1);
                    }
                } else {
                    updateLikesFault(null);
                    return;
                }
            } else {
                if (data.state) {
                    // A selected badge means this was an unlike: "5" becomes "4", and the badge
                    // and flag are cleared.
                    likeBadgeView.setBadgeText(String.valueOf(--likeCount));
                    ToastUtil.show(this, R.string.dianzan_fase);
                    likeBadgeView.setSelected(false);
                    articleItem.setIsSupport(0);
                } else {
                    updateLikesFault(null);
                    return;
                }
            }
            // A count of 0 or below hides the badge text instead of showing "0".
            if (likeCount <= 0) {
                likeBadgeView.showBadgeText(false);
            } else {
                likeBadgeView.showBadgeText(true);
            }
            // The new count and flag are written back to the article and the presenter so the next
            // click and the share grid agree with the badge.
            articleItem.setSupportCount(likeCount);
            newsLikePresenter.setIsSupport(articleItem.getIsSupport());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void updateLikesFault(Object data) {
        // The message depends on the badge state: selected means the unlike failed, otherwise the
        // like failed.
        if (likeBadgeView.isSelected()) {
            ToastUtil.show(this, R.string.cancel_dianzan_fase);
        } else {
            ToastUtil.show(this, R.string.dianzan_fail);
        }
    }


    protected void onDestroy() {
        // Invokers are released before super.onDestroy(). The items are nulled last, which makes
        // the null checks in onStart and onStop skip reporting afterwards.
        isDisposed = true;
        if (sewsDetailInvoker != null)
            sewsDetailInvoker.destory();
        if (readStatusInvoker != null)
            readStatusInvoker.destory();

        readStatusInvoker = null;
        if (photos != null) {
            photos.clear();
        }
        sewsDetailInvoker = null;
        commentInputView.destory();
        commentInputView = null;
        super.onDestroy();
        catalogItem = null;
        articleItem = null;
    }
    @Override
    protected void onStart() {
        super.onStart();
        if (articleItem != null){
            // Reports that reading started for this article; onStop sends the matching exit report
            // with the same fields, so each visible period is paired.
            UserInfo userInfo = UserInfo.getUserInfo(this);
            AcquisitionManager.getInstance().readEnter(userInfo,articleItem.getId()+"", DomainUtil.getDomain(articleItem.getUrl()),articleItem.getUrl(), articleItem.getTitle(),articleItem.getContent());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (articleItem != null){
            UserInfo userInfo = UserInfo.getUserInfo(this);
            AcquisitionManager.getInstance().readExit(userInfo,articleItem.getId()+"", DomainUtil.getDomain(articleItem.getUrl()),articleItem.getUrl(), articleItem.getTitle(),articleItem.getContent());
        }
    }


}
