/*
 * Shares content from the server to WeChat chat or WeChat Moments through the umeng share SDK. The
 * caller picks the content kind with setInviteShare (id 1) or setRedPacketShare (id 2), then calls
 * shareWexin or shareWexinPengyou. Both record the target in shareCMD and run doShare. On the
 * first doShare no ShareData is cached, so getShare requests it for the current id. On success it
 * caches the data and calls doShare again to share it; later calls reuse the cached data without a
 * new request. umShareListener reports each share result as a toast.
 */
package com.zalvodex.util;

import android.util.Log;

import com.zalvodex.activity.BaseFragmentActivity;
import com.zalvodex.http.ZalvoDexService;
import com.zalvodex.http.data.ShareData;
import com.zalvodex.http.respose.ShareResponse;
import com.zalvodex.view.ToastUtil;
import com.dranerel.zalvodex.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ShareHelper {

    private BaseFragmentActivity mBaseFragmentActivity;
    private ShareData mShareData;
    /**
     * Content kind sent with the share request; it stays 0 unless a setter is called first.
     */
    private int id = 0;
    /**
     * Target chosen by the last share call, which doShare compares with WEXIN and WEXIN_PENGYOU.
     */
    private int shareCMD;
    private int WEXIN = 1;
    private int WEXIN_PENGYOU = 2;


    public ShareHelper(BaseFragmentActivity baseFragmentActivity) {
        this.mBaseFragmentActivity = baseFragmentActivity;
    }

    public void setInviteShare(){
        id = 1;
    }
    public void setRedPacketShare(){
        id = 2;
    }

    /**
     * 微信分享 web
     */

    public void shareWexin() {
        shareCMD = WEXIN;
        doShare();
    }
    public void shareWexinPengyou() {
        shareCMD = WEXIN_PENGYOU;
        doShare();
    }

    /**
     * Results arrive on the main thread, so doShare and the toasts run on the UI thread.
     */
    private void getShare() {
        ZalvoDexService.getMyGirlService().share(id).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<ShareResponse>() {
                    @Override
                    public void onCompleted() {
                        mBaseFragmentActivity.dismissProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showShortToast(mBaseFragmentActivity, R.string.msg_net_err);
                    }

                    @Override
                    public void onNext(ShareResponse response) {
                        if (HttpResponseHelper.isSuccess(mBaseFragmentActivity,
                                response)) {
                            // Caching the data before calling doShare sends the second doShare
                            // into the share branch instead of another fetch.
                            mShareData = response.getData();
                            doShare();
                        } else {
                            ToastUtil.showShortToast(mBaseFragmentActivity,
                                    R.string.msg_server_err);
                        }
                    }
                });
    }

    /**
     * One listener serves both targets; each callback only shows a toast, and an error is also
     * logged when a throwable is given.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtil.showShortToast(mBaseFragmentActivity," 分享成功啦");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtil.showShortToast(mBaseFragmentActivity," 分享失败啦");
            if(t!=null){
                Log.d("throw","throw:"+t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtil.showShortToast(mBaseFragmentActivity," 分享取消了");
        }
    };

    private void doShare() {
        if (mShareData == null) {
            getShare();
        } else {

            // The image is built from getImg() of the cached ShareData and used for either target.
            UMImage image = new UMImage(mBaseFragmentActivity,
                    mShareData.getImg());

            // Both branches set the same text, title, link and image and differ only in the
            // platform; a shareCMD that matches neither value shares nothing.
            if (shareCMD == WEXIN ) { //微信
                new ShareAction(mBaseFragmentActivity).setPlatform(SHARE_MEDIA.WEIXIN)
                        .withText(mShareData.getDesc())
                        .withTitle(mShareData.getTitle())
                        .withTargetUrl(mShareData.getUrl())
                        .withMedia(image)
                        .setCallback(umShareListener)
                        .share();
            } else if (shareCMD == WEXIN_PENGYOU) { //微信朋友圈
                new ShareAction(mBaseFragmentActivity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .withText(mShareData.getDesc())
                        .withTitle(mShareData.getTitle())
                        .withTargetUrl(mShareData.getUrl())
                        .withMedia(image)
                        .setCallback(umShareListener)
                        .share();
            }
        }
    }

}
