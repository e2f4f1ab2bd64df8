/*
 * Runs a two-kind ad client: type "1" is a rotating banner in a ViewPager and type "2" is an
 * interstitial dialog, and each shown, clicked or downloaded ad is reported with HTTP GET
 * requests. getAD records the activity, builds layout params, reads the app and slot keys from
 * manifest meta-data, stores an AD_REQUEST per type in the static ads map, and Start sends the
 * request on a new thread. Results come back to the UI thread through showResOnUi. The banner path
 * then runs initViewPager and attachBanner, and the interstitial path runs initPupWindow and
 * showPupDialog. Helper classes reach private state through the static accessors that take the
 * instance. The volatile flags and atomic counters are shared across these threads.
 */
package com.cn.valderel.service;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn.valderel.listener.OnADCacheListener;
import com.cn.valderel.listener.OnAPKDownLoadListener;
import com.cn.valderel.listener.OnPicCacheOverListener;
import com.cn.valderel.model.AD_REQUEST;
import com.cn.valderel.model.AD_RES;
import com.cn.valderel.model.AL;
import com.cn.valderel.model.Mo;
import com.cn.valderel.model.ShowImageViewTask;
import com.cn.valderel.tools.DeviceInf;
import com.cn.valderel.tools.DisplayUtil;
import com.cn.valderel.tools.ReadAssert;
import com.cn.valderel.widget.AdView;
import com.cn.valderel.widget.BangView;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import unnamed.AdAboutClickListener;
import unnamed.AdBannerClickListener;
import unnamed.AdCloseListener;
import unnamed.AdDismissClickListener;
import unnamed.AdDismissListener;
import unnamed.AdHandler;
import unnamed.AdItemClickListener;
import unnamed.AdLoadResultRunnable;
import unnamed.AdPageChangeListener;
import unnamed.AdPagerAdapter;
import unnamed.AdPollRunnable;
import unnamed.AdRequestRunnable;
import unnamed.AdShowClickListener;
import unnamed.AdSkipListener;
import unnamed.AdTouchListener;
import unnamed.HttpRequestRunnable;
import unnamed.PicCacheListener;

public class DiankaiAD {
    public static AL al;
    /**
     * Created lazily by the synchronized getInstance, so every caller shares one set of flags,
     * counters and views.
     */
    private static DiankaiAD instance;
    // 请求,交互地址（域名或者ip形式为：http://127.0.0.1）
    public static String url = "http://ga.a.adserver.example"; // 广告请求接口
    public static String url_c = "http://c.r.adserver.example"; // 交互-点击
    public static String url_s = "http://s.r.adserver.example"; // 交互-展示
    public static String url_d = "http://d.r.adserver.example"; // 交互-下载
    public static String url_sw = "http://sw.r.adserver.example"; // 交互-安装
    public static String url_swi = "http://swi.r.adserver.example"; // 交互-激活
    public static String url_gs = "http://gs.a.adserver.example";
    public static String type_c = "type_c"; // 交互-点击
    public static String type_s = "type_s"; // 交互-展示
    public static String type_d = "type_d"; // 交互-下载
    public static String type_sw = "type_sw"; // 交互-安装
    public static String type_swi = "type_swi"; // 交互-激活
    public static String type_gs = "type_gs";
    public static String first = "all";
    public static String end = "lla";
    /**
     * Maps ad type "1" or "2" to the AD_REQUEST last built by getAD; reports and follow-up
     * interstitial requests read it back by type.
     */
    public static HashMap ads = new HashMap();
    /**
     * Static and overwritten by each getAD call, so views and dialogs are always built on the most
     * recently passed activity.
     */
    private static Activity activity;// 窗口
    private static ViewPager viewPager; // 广告容器
    public ArrayList pupAdList; // 弹出广告集合
    /**
     * Volatile so that writes made through setAdVisible, removeAD or showAD on one thread are seen
     * by threads reading isAdVisible.
     */
    private volatile boolean adVisible = true; // 广告是否显示
    public List pagerViews; // 轮播广告素材集合
    /**
     * Index of the current banner page, wrapped by nextPage into 0..pagerViews.size()-1 and reset
     * to 0 by each banner getAD.
     */
    private AtomicInteger pageIndex = new AtomicInteger(0);// 轮播当前page_index
    public ImageView topImageView; // 顶部动画
    public ImageView bottomImageView; // 底部动画
    private String bannerKey;
    private String interstitialKey;
    private HashMap adKeys = new HashMap();// 广告位id
    private String appKey = "";// 应用id
    /**
     * Defaults to 60000 ms and is exposed to helpers through getHideDate.
     */
    private Long hideDate = 1000l * 60; // 默认显示时间（1分钟）
    /**
     * Cleared by onActivityChanged and by a failed attachBanner, and set again by a banner getAD.
     */
    private volatile boolean adValid = true; // 轮播广告状态 是否可用
    /**
     * Cleared by handleEmptyResponse when an interstitial request returns nothing while a list is
     * cached; from then on initPupWindow cycles the cached list instead of requesting more.
     */
    private boolean pupWindowPending = true;

    /**
     * Set false by handleEmptyResponse when a response carries no usable ads.
     */
    public boolean hasAdContent = true;
    /**
     * Views waiting to join the carousel; appendPendingViews moves them into pagerViews and nulls
     * this field.
     */
    public List pendingViews = null; // 缓存轮播队列

    /**
     * The interstitial unit whose dialog was built last; showPupDialog reports a show for it.
     */
    private AL currentPupAd = null;
    /**
     * Position in pupAdList of the next interstitial to build; every show attempt increments it,
     * and showNextPupAd resets it to 0.
     */
    private AtomicInteger pupIndex = new AtomicInteger(0);

    /**
     * Request counters start at 1 and are passed to Start through getCounterFor; a banner getAD
     * resets the banner one to 1, and exhausting the interstitial list increments the interstitial
     * one.
     */
    private AtomicInteger interstitialRequestCount = new AtomicInteger(1);
    private AtomicInteger bannerRequestCount = new AtomicInteger(1);

    /**
     * False by default, which gives the banner and its buttons BOTTOM gravity; setTop(true)
     * switches them all to TOP.
     */
    private boolean top; // 默认底部 true : top buttom

    /**
     * False from the moment initPupWindow starts building a dialog or a new interstitial request
     * until showPupDialog finishes, which stops a second request at the end of the list.
     */
    private boolean pupReady = true;

    public Dialog pupDialog = null;

    public OnPicCacheOverListener picChache = new PicCacheListener(this);

    private OnAPKDownLoadListener apkDownLoadListener;

    /**
     * Milliseconds between banner pages; initViewPager replaces it with the server interval in
     * seconds, so "3" becomes 3000.
     */
    private int autoPlayInterval = 5000; // 轮播间隔时间

    /**
     * Volatile; getAD clears it for a new banner, and showing, attaching, appending or an empty
     * response set it back to true.
     */
    private volatile boolean busy = true;

    private ImageInitFromWeb imageLoader;

    /**
     * Built when the singleton is constructed, so it is bound to the looper of the thread that
     * first calls getInstance.
     */
    private final Handler handler = new AdHandler(this);

    private OnADCacheListener adCacheListener;// 广告加载失败

    private View.OnClickListener adClickListener = new AdItemClickListener(
            this);

    private View.OnClickListener pagerClickListener = new AdBannerClickListener(
            this);

    private LayoutParams bottomLayoutParams;

    private LayoutParams pagerLayoutParams; // ad容器参数


    private LayoutParams topLayoutParams;

    private AdPagerAdapter pagerAdapter;

    /**
     * Lets helper classes read the same per-type counter that getAD passes to Start.
     */
    public static int getRequestCount(DiankaiAD ad, String type) {
        return ad.getCounterFor(type);
    }

    public static ViewPager getViewPager() {
        return viewPager;
    }

    public static OnADCacheListener getAdCacheListener(DiankaiAD ad) {
        return ad.adCacheListener;
    }

    public static List buildPagerViews(DiankaiAD ad, ArrayList adUnits) {
        return ad.createPagerViews(adUnits);
    }

    public static void setImageLoader(DiankaiAD ad, ImageInitFromWeb imageLoader) {
        ad.imageLoader = imageLoader;
    }

    /**
     * Posts the parsed response to the UI thread of the stored activity; getAD must have set
     * activity before any response arrives.
     */
    public static void showResOnUi(DiankaiAD ad, final String type, final AD_RES ad_res) {
        activity.runOnUiThread(new AdLoadResultRunnable(ad, type, ad_res));
    }

    public static void setPupReady(DiankaiAD ad, boolean ready) {
        ad.pupReady = ready;
    }

    /**
     * Only "1" selects the banner counter; any other type string, not just "2", reads the
     * interstitial counter.
     */
    private int getCounterFor(String str) {
        int id;
        if (str.equals("1")) {// 横幅
            id = this.bannerRequestCount.get();
        } else {
            id = this.interstitialRequestCount.get();// 插屏;
        }
        return id;
    }

    public static Activity getCurrentActivity() {
        return activity;
    }

    // 显示插屏窗口并上报展示
    public static void showPupDialog(DiankaiAD ad) {
        try {
            ad.pupDialog.show();
            ad.pupDialog.getWindow().setLayout(ad.imageLoader.width, ad.imageLoader.height);
        } catch (Exception e) {
            ad.pupReady = true;
            ad.pupIndex.getAndIncrement();
            if (ad.adCacheListener != null) {
                ad.adCacheListener.onADCacheError(e.getMessage());
            }
            return;
        }
        if (ad.currentPupAd != null) {
            ad.StartReport(type_s, ad.currentPupAd, (AD_REQUEST) ads.get("2"));
        }
        ad.pupReady = true;
        ad.pupIndex.getAndIncrement();
    }

    /**
     * An empty interstitial response with ads still cached restarts from the first cached ad and
     * marks the list as final. Any other empty response, banner included, only records that there
     * is no content.
     */
    public static void handleEmptyResponse(DiankaiAD ad, String type) {
        if (type.equals("2") && ad.pupAdList != null && ad.pupAdList.size() != 0) {
            ad.showNextPupAd();
            ad.pupWindowPending = false;
        } else {
            ad.hasAdContent = false;
            ad.busy = true;
        }
    }

    public static void setBusy(DiankaiAD ad, boolean busy) {
        ad.busy = busy;
    }

    public static AtomicInteger getBannerRequestCount(DiankaiAD ad) {
        return ad.bannerRequestCount;
    }

    /**
     * Rewinds to the first cached interstitial and builds it again, so the list repeats once no
     * more ads come from the server.
     */
    private void showNextPupAd() {
        // 插屏显示完毕
        pupIndex.getAndSet(0);

        initPupWindow(pupAdList);
    }

    public static void setAdVisible(DiankaiAD ad, boolean visible) {
        ad.adVisible = visible;
    }

    // 将轮播条及动画按钮加入窗口并上报首个广告展示
    public static void attachBanner(DiankaiAD ad) {
        try {
            activity.addContentView(ad.topImageView, ad.topLayoutParams);
            activity.addContentView(viewPager, ad.pagerLayoutParams);
            activity.addContentView(ad.bottomImageView, ad.bottomLayoutParams);
            ad.StartReport(type_s, (AL) ((View) ad.pagerViews.get(0)).getTag(),
                    (AD_REQUEST) ads.get("1"));
        } catch (Exception e) {
            e.printStackTrace();
            ad.adValid = false;
        }
        ad.busy = true;
    }

    /**
     * Appends the cached views and tells the adapter, so the carousel grows without rebuilding;
     * busy is released even when nothing was pending.
     */
    public static void appendPendingViews(DiankaiAD ad) {
        if (ad.pendingViews != null) {
            ad.pagerViews.addAll(ad.pendingViews);
            ad.pendingViews = null;
            ad.pagerAdapter.notifyDataSetChanged();
        }
        ad.busy = true;
    }

    public static AtomicInteger getPageIndex(DiankaiAD ad) {
        return ad.pageIndex;
    }

    public static boolean isBusy(DiankaiAD ad) {
        return ad.busy;
    }

    public static synchronized DiankaiAD getInstance() {
        if (instance == null) {
            instance = new DiankaiAD();
        }
        return instance;
    }

    public static boolean isAdValid(DiankaiAD ad) {
        return ad.adValid;
    }

    public static boolean isAdVisible(DiankaiAD ad) {
        return ad.adVisible;
    }

    public static Handler getHandler(DiankaiAD ad) {
        return ad.handler;
    }

    // 切换到下一页并等待轮播间隔
    public static void nextPage(DiankaiAD ad) {
        ad.pageIndex.incrementAndGet();
        if (ad.pageIndex.get() > ad.pagerViews.size() - 1) {
            ad.pageIndex.getAndAdd(-ad.pagerViews.size());
        }
        try {
            Thread.sleep(ad.autoPlayInterval);
        } catch (InterruptedException e) {
            // 忽略中断
        }
    }

    /**
     * Overlays a panel with "about", "cancel ad" and skip actions, each wired to its own listener,
     * using the banner's layout params so it covers the banner's strip.
     */
    public static void showBangView(DiankaiAD ad) {
        BangView bangView = new BangView(activity);
        RelativeLayout cancelRelativeLayout = bangView.getCancelRelativeLayout();
        RelativeLayout diankaiRelativeLayout = bangView.getDiankaiRelativeLayout();
        TextView diankaiTextView = bangView.getDiankaiTextView();
        TextView cancelTextView = bangView.getCancelTextView();
        ImageView imageView = bangView.getImageView();
        diankaiTextView.setText("关于示例广告平台");
        cancelTextView.setText("取消广告");
        diankaiRelativeLayout.setOnClickListener(new AdAboutClickListener(ad));
        cancelRelativeLayout.setOnClickListener(new AdDismissListener(ad, bangView));
        imageView.setOnClickListener(new AdSkipListener(ad, bangView));
        activity.addContentView(bangView, ad.pagerLayoutParams);
    }

    public static Long getHideDate(DiankaiAD ad) {
        return ad.hideDate;
    }

    /**
     * 广告请求
     *
     * @param service    广告类型
     * @param ad_request 广告请求对象
     * @param countNum   请求计数
     */
    public void Start(final String service, final AD_REQUEST ad_request,
                      final int countNum) {
        // Each call starts its own thread, so several requests of the same type can be in flight
        // at once.
        new Thread(new AdRequestRunnable(this, ad_request, countNum, service))
                .start();

    }

    /**
     * 广告交互方法 统一调用(网络请求工作线程进行以下步骤 访问交互地址，下载点击监测地址 等)
     *
     * @param type       交互类型
     * @param al         广告单元对象
     * @param ad_request 广告请求对象
     */
    public void StartReport(final String type, final AL al,
                            final AD_REQUEST ad_request) {
        if (al != null) {

            final ArrayList md = (al != null && al.getMo() != null) ? al
                    .getMo() : null;
            final ArrayList asr_c; // 点击监测地址 集合
            ArrayList asr_s; // 展示监测地址 集合
            ArrayList asr_d; // 下载监测地址 集合

            final ArrayList asr;

            String url_type = ""; // 监测地址 方法名

            if (type.equals(type_c)) { // 点击
                url_type = url_c;
                if (md != null && md.size() != 0) {
                    asr_c = new ArrayList();
                    for (int i = 0; i < md.size(); i++) {

                        String mc = ((Mo) md.get(i)).getC();
                        if (mc != null && !mc.equals("")) {
                            asr_c.add(mc); // 监测地址
                        }
                    }
                    asr = asr_c;
                } else {
                    asr = null;
                }

                if (apkDownLoadListener != null) {
                    apkDownLoadListener.onClick();
                }
            } else if (type.equals(type_d)) {// 下载
                url_type = url_d;
                if (md != null && md.size() != 0) {
                    asr_d = new ArrayList();
                    for (int i = 0; i < md.size(); i++) {

                        String d = ((Mo) md.get(i)).getD();
                        if (d != null && !d.equals("")) {
                            asr_d.add(d); // 监测地址
                        }
                    }
                    asr = asr_d;
                } else {
                    asr = null;
                }

            } else if (type.equals(type_s)) {// 展示
                url_type = url_s;
                if (md != null && md.size() != 0) {
                    asr_s = new ArrayList();
                    for (int i = 0; i < md.size(); i++) {

                        String s = ((Mo) md.get(i)).getS();
                        if (s != null && !s.equals("")) {
                            asr_s.add(s); // 监测地址
                        }
                    }
                    asr = asr_s;
                } else {
                    asr = null;
                }
                if (apkDownLoadListener != null) {
                    apkDownLoadListener.onShow();
                }

            } else if (type.equals(type_swi)) {// 激活
                url_type = url_swi;
                asr = null;
            } else {
                asr = null;
            }
            // For a type that matches no branch, url_type is still "", so the request URL is only
            // what getParams returns.
            String get_url = url_type + ad_request.getParams(al, url_type, ad_request); // 获取get请求地址
            final DefaultHttpClient httpClient = new DefaultHttpClient();// 客户端
            final HttpGet httpGet = createGetRequest(get_url);

            // 循环设置监测地址集合
            final ArrayList monitorRequests = new ArrayList();
            // An AL with no Mo entries, or only empty ones, still sends the main report, just with
            // no monitor requests.
            if (asr != null && asr.size() != 0) {
                for (int i = 0; i < asr.size(); i++) {
                    monitorRequests.add(createGetRequest((String) asr.get(i)));
                }
            }
            // 以下是使用get方式访问服务器

            new Thread(new HttpRequestRunnable(this, httpClient, httpGet, monitorRequests))
                    .start();

        }
    }


    /**
     * Together the two checks always leave activity equal to the argument. An interstitial call
     * with a cached list shows from the list and sends no request. A banner call first detaches
     * the old views and resets its counter, page and flags. adHeight is parsed as pixels and
     * throws on non-numeric text. Without it, the height is 50/320 of the screen width, for
     * example 720 * 50 / 320 = 112. Missing meta-data is reported to the cache listener, and a
     * missing slot key is sent as "0".
     */
    public void getAD(Activity activity, String adType, String adHeight) {
        if (this.activity == null) {
            this.activity = activity;
        }
        // 当前窗口与 之前显示广告窗口不同
        if (this.activity != activity) {
            this.activity = activity;
        }
        // 判断广告类型 是否为插屏类型
        if (adType.equals("2") && pupAdList != null && pupAdList.size() != 0) {
            initPupWindow(pupAdList);
        } else {
            // 横幅广告
            if (adType.equals("1")) {
                this.pagerViews = null;
                onActivityChanged();
                this.bannerRequestCount.getAndSet(1); // 复位总请求计数
                this.pageIndex.getAndSet(0);
                this.busy = false;// 重置
                this.adVisible = true;
                this.adValid = true;
            }
            if (adHeight != null) {
                this.pagerLayoutParams = new LayoutParams(
                        LayoutParams.MATCH_PARENT, Integer.parseInt(adHeight));
                if (top) {
                    pagerLayoutParams.gravity = Gravity.TOP;
                } else {
                    pagerLayoutParams.gravity = Gravity.BOTTOM;
                }
            } else {
                this.pagerLayoutParams = new LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        DisplayUtil.getScreenWidth(this.activity) * 50 / 320);

                if (top) {
                    pagerLayoutParams.gravity = Gravity.TOP;
                } else {
                    pagerLayoutParams.gravity = Gravity.BOTTOM;
                }
            }
            // 取应用id
            try {
                ApplicationInfo appInfo = activity
                        .getPackageManager()
                        .getApplicationInfo(activity.getPackageName(),
                                PackageManager.GET_META_DATA);
                // If the manifest has no meta-data block, metaData is null, and the exception is
                // caught below with the keys left as they were.
                this.appKey = appInfo.metaData.getString("DIANKAI_APP_KEY");
                this.bannerKey = appInfo.metaData.getString("DIANKAI_BANNER_KEY");
                this.interstitialKey = appInfo.metaData.getString("DIANKAI_INTAD_KEY");

            } catch (Exception e) {
                e.printStackTrace();
                Log.e("DianKaiAD", "Diankai_appKey or adkey not found!");
                if (adCacheListener != null) {
                    adCacheListener.onADCacheError("adId is not found");
                }

            }

            if (adType.equals("1")) {
                // A new ViewPager is created only for banners, so initViewPager depends on a prior
                // getAD with type "1".
                DiankaiAD.viewPager = new ViewPager(this.activity);
            }

            // 取设置数据--
            if (bannerKey != null && interstitialKey != null) {
                this.adKeys.put("1", this.bannerKey);
                this.adKeys.put("2", this.interstitialKey);
            } else {
                this.adKeys.put("1", this.bannerKey != null ? this.bannerKey : "0");
                this.adKeys.put("2", this.interstitialKey != null ? this.interstitialKey : "0");
            }

            AD_REQUEST ad_request = DeviceInf.getAD_REQUEST(activity,
                    (String) adKeys.get(adType), appKey == null ? ""
                            : appKey, adType);
            DiankaiAD.ads.put(adType, ad_request); // DianKaiAD.ads 保存相同页面广告类型对象
            Start(adType, (AD_REQUEST) DiankaiAD.ads.get(adType),
                    getCounterFor(adType));
        }
    }

    public Activity getActivity() {
        return activity;
    }

    protected OnAPKDownLoadListener getOnAPKDownLoadListener() {
        return apkDownLoadListener;
    }

    /**
     * While pupIndex is inside the list, it builds a non-dismissable dialog whose image is tagged
     * with its AL for the click listener, and loads the picture asynchronously. It does not show
     * the dialog. When every unit has been used and no request is running, it increments the
     * interstitial counter and asks for more. If the list was marked final, it starts over from
     * the first unit instead.
     */
    public void initPupWindow(ArrayList mPupAdList) {
        // 判断集合是否有数据
        if (mPupAdList != null && mPupAdList.size() != 0
                && pupIndex.get() < mPupAdList.size()) {
            pupReady = false;// 加锁 resource资源索引集合
            AL mAdUnit = (AL) mPupAdList.get(pupIndex.get());
            AdView popupView = new AdView(activity);
            ImageView popup_imageView = popupView
                    .getAdimageView();
            popup_imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            popup_imageView.setOnClickListener(adClickListener);
            popup_imageView.setTag(mAdUnit); // 逻辑数据 设置tag
            ImageView popup_cancel_imageView = popupView.getImageView();

            pupDialog = new Dialog(this.activity,
                    android.R.style.Theme_Holo_Dialog_NoActionBar);

            popup_cancel_imageView
                    .setOnClickListener(new AdDismissClickListener(this));

            pupDialog.setContentView(popupView); // 设置view

            // Touches outside the dialog do not close it; the cancel image's
            // AdDismissClickListener is the dialog's own way out.
            pupDialog.setCanceledOnTouchOutside(false);

            ShowImageViewTask sv = new ShowImageViewTask(
                    mAdUnit.getPi(), popup_imageView);
            // The image is fetched off the UI thread, and fetchBitmapDrawable records the width
            // and height that showPupDialog later uses to size the window.
            imageLoader.displayInt(sv);
            this.currentPupAd = mAdUnit;
        } else {
            // An index equal to the list size means every cached unit was shown; pupReady blocks a
            // duplicate request while one is running.
            if (pupIndex.get() == mPupAdList.size() && pupReady
                    && pupWindowPending) {
                pupReady = false;
                interstitialRequestCount.getAndIncrement();
                Start("2", (AD_REQUEST) ads.get("2"),
                        getCounterFor("2"));
            } else {
                if (!pupWindowPending) {
                    showNextPupAd();
                }
            }
        }
    }

    /**
     * Does nothing for a null or empty list. Otherwise it needs viewPager from a prior banner
     * getAD and imageLoader from setImageLoader. It builds two 30x30 buttons that alternate two
     * asset images every 2000 ms, loops forever, and shares both frames between the two
     * animations. The top button starts hidden. It then fills the pager, wires its listeners and
     * starts the background polling thread. attachBanner must run afterwards to add the views to
     * the window.
     */
    public void initViewPager(final ArrayList adUnits, String interval) {
        // 取设置数据
        if (adUnits != null && adUnits.size() != 0) {

            if (interval != null && !interval.equals("")) {
                // A non-numeric interval throws NumberFormatException; an empty or null one keeps
                // the current interval.
                autoPlayInterval = Integer.parseInt(interval) * 1000; // 设置轮播 秒
            }

            this.topImageView = new ImageView(activity);

            AnimationDrawable fadeDrawable = new AnimationDrawable();
            fadeDrawable.setOneShot(false);
            Drawable drawable1 = ReadAssert.getInstance(activity)
                    .getDrawable("animation_x_diankai_sdk.png");
            Drawable drawable2 = ReadAssert.getInstance(activity)
                    .getDrawable("animation_bang_diankai_sdk.png");

            fadeDrawable.addFrame(drawable1, 2000);
            fadeDrawable.addFrame(drawable2, 2000);
            topImageView.setImageDrawable(fadeDrawable);
            fadeDrawable.start();
            topImageView.setVisibility(View.GONE);
            this.topLayoutParams = new LayoutParams(30, 30);
            if (top) {
                topLayoutParams.gravity = Gravity.TOP;
            } else {
                topLayoutParams.gravity = Gravity.BOTTOM;
            }
            topImageView.setOnClickListener(new AdShowClickListener(this));

            pagerViews = createPagerViews(adUnits);

            pagerAdapter = new AdPagerAdapter(this, pagerViews); // 创建轮播队列适配器
            viewPager.setAdapter(pagerAdapter);// 为轮播设置adapter
            viewPager.setOnPageChangeListener(new AdPageChangeListener(this)); // 页卡 改变监听器
            viewPager.setOnTouchListener(new AdTouchListener(this));// 添加轮播点击监听器

            // The polling thread starts before the bottom button and its layout params are built,
            // so it can run while those fields are still unset.
            new Thread(new AdPollRunnable(this)).start();

            this.bottomImageView = new ImageView(this.activity);

            fadeDrawable = new AnimationDrawable();

            fadeDrawable.setOneShot(false);
            fadeDrawable.addFrame(drawable1, 2000);
            fadeDrawable.addFrame(drawable2, 2000);
            bottomImageView.setImageDrawable(fadeDrawable);
            fadeDrawable.start();
            // 添加关闭按钮 事件
            bottomImageView.setOnClickListener(new AdCloseListener(this));

            bottomLayoutParams = new LayoutParams(30, 30);
            if (top) {
                bottomLayoutParams.gravity = Gravity.TOP;
            } else {
                bottomLayoutParams.gravity = Gravity.BOTTOM;
            }
        }
    }

    /**
     * Each page is a FrameLayout tagged with its AL, so the shared click listener and attachBanner
     * can recover the ad from the view. Its image is only queued on the loader, and startTask then
     * dispatches everything queued since the last dispatch.
     */
    private List createPagerViews(ArrayList adUnits) {
        // 创建轮播条
        List pagerViews = new ArrayList();
        for (int i = 0; i < adUnits.size(); i++) {
            final FrameLayout pagerView = new FrameLayout(activity);
            pagerView.setTag(adUnits.get(i));

            pagerView.setOnClickListener(pagerClickListener);

            imageLoader.AddTask(new ShowImageViewTask(((AL) adUnits
                    .get(i)).getPi(), pagerView));

            pagerViews.add(pagerView);
        }

        imageLoader.startTask(activity);

        return pagerViews;
    }

    /**
     * A malformed URL is only logged, and the request is returned with a null URI.
     */
    private static HttpGet createGetRequest(String url) {
        URI uri_simple = null;
        try {
            uri_simple = new URI(url);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        HttpGet httpGet = new HttpGet();
        httpGet.setURI(uri_simple);

        return httpGet;
    }

    public boolean isTop() {
        return top;
    }

    public boolean isViewChanged(Activity activity) {
        return this.getActivity() != activity;
    }

    /**
     * Marks the banner invalid and busy before detaching, so background work sees the change
     * first. Detaching goes in order: pager, bottom button, top button. If a view was never
     * attached or is null, the exception skips the remaining removals and is ignored.
     */
    public void onActivityChanged() {
        this.adValid = false;
        try {
            busy = true;
            ((ViewGroup) viewPager.getParent()).removeView(viewPager);
            ((ViewGroup) bottomImageView.getParent()).removeView(bottomImageView);
            ((ViewGroup) topImageView.getParent()).removeView(topImageView);
        } catch (Exception e) {
            // 视图尚未添加时忽略
        }

    }

    /**
     * Shrinks the banner to nothing over 500 ms, pivoting on its left edge and bottom edge, then
     * hides it and clears adVisible; without a ViewPager nothing happens.
     */
    public void removeAD(Activity activity) {
        // 当前显示广告不为空
        if (DiankaiAD.viewPager != null) {
            AnimationSet as = new AnimationSet(true);
            ScaleAnimation sa = new ScaleAnimation(1f, 0.0f, 1f, 0.0f,
                    ScaleAnimation.RELATIVE_TO_SELF, 0,
                    ScaleAnimation.RELATIVE_TO_SELF, 1.0f);
            sa.setDuration(500);
            as.addAnimation(sa);
            DiankaiAD.viewPager.startAnimation(as);
            DiankaiAD.viewPager.setVisibility(View.GONE);
            this.adVisible = false;
        }
    }

    public void setAdCacheListener(OnADCacheListener adCacheListener) {
        this.adCacheListener = adCacheListener;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setHideDate(Long hideDate) {
        this.hideDate = hideDate;
    }

    /**
     * Only the first listener is kept; later calls are ignored, including calls that try to
     * replace it.
     */
    public void setOnAPKDownLoadListener(
            OnAPKDownLoadListener apkDownLoadListener) {
        if (this.apkDownLoadListener == null) {
            this.apkDownLoadListener = apkDownLoadListener;
        }
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    /**
     * Shows the banner again only if one was ever created.
     */
    public void showAD(Activity activity) {
        if (viewPager != null) {
            viewPager.setVisibility(View.VISIBLE); // 显示当前广告
            this.adVisible = true;
        }

    }

}
