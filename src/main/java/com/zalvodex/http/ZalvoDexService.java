/*
 * Builds one shared Retrofit client for the app's HTTP API and exposes it as a static
 * MyGirlService proxy. initOkHttpClient must run first. It builds an OkHttp client with the
 * header-adding BaseRequestInterceptor and a logger, points Retrofit at the configured base URL
 * with Gson and RxJava 1 support, and stores the generated proxy. Callers then take the proxy from
 * getMyGirlService and subscribe to its Observables; each endpoint is a relative .php path under
 * the base URL. All state is static, so a second init call replaces the client and proxy for every
 * later caller.
 */
package com.zalvodex.http;

import android.content.Context;

import com.zalvodex.http.respose.AccountResponse;
import com.zalvodex.http.respose.AlipayStrResponse;
import com.zalvodex.http.respose.BalanceQueryResponse;
import com.zalvodex.http.respose.BikeQueryResponse;
import com.zalvodex.http.respose.DepositQueryResponse;
import com.zalvodex.http.respose.InviResponse;
import com.zalvodex.http.respose.LasttripResponse;
import com.zalvodex.http.respose.LoginResponse;
import com.zalvodex.http.respose.MapQueryResponse;
import com.zalvodex.http.respose.PayverifyResponse;
import com.zalvodex.http.respose.RefundResponse;
import com.zalvodex.http.respose.RentResponse;
import com.zalvodex.http.respose.ScanQueryResponse;
import com.zalvodex.http.respose.SmsResponse;
import com.zalvodex.http.respose.TestResponse;
import com.zalvodex.http.respose.UnLockFailedResponse;
import com.zalvodex.http.respose.UnLockResponse;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public class ZalvoDexService {

    /**
     * Only used inside initOkHttpClient to create the proxy, and null until that method runs.
     */
    private static Retrofit retrofit;

    /**
     * Kept after build() has run. The built client has its own copy of the interceptor lists, so
     * adding interceptors here later does not change it.
     */
    private static OkHttpClient.Builder mOkHttpClientBuilder;

    private static MyGirlService mygirlService;

    /**
     * Returns null until initOkHttpClient has been called, because nothing is created lazily here.
     */
    public static MyGirlService getMyGirlService() {
        return mygirlService;
    }

    /**
     * The API server's address; the system property "zalvodex.api" points the app at another one.
     */
    public static final String BASE_URL = "https://api.bikeshare.example";

    /**
     * Each call makes a new builder, client, Retrofit and proxy. Proxies fetched before the call
     * keep using the old client.
     */
    public static void initOkHttpClient(Context context) {
        mOkHttpClientBuilder = new OkHttpClient.Builder();
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // BASIC logs only the request and response lines, with timing and body size. Headers and
        // bodies, including dd_session, are not printed at this level.
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);

        mOkHttpClientBuilder.addNetworkInterceptor(new BaseRequestInterceptor());
        // An application interceptor runs once per call, around any redirects and retries. It sees
        // the request before the network interceptor above adds the dd_ headers.
        mOkHttpClientBuilder.addInterceptor(logging);

        retrofit = new Retrofit.Builder()
                .client(mOkHttpClientBuilder.build())
                .baseUrl(System.getProperty("zalvodex.api", BASE_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();

        // By default Retrofit does not validate eagerly. Each interface method's annotations are
        // parsed on its first call, so mistakes in them surface then rather than here.
        mygirlService = retrofit.create(MyGirlService.class);


    }


    public interface MyGirlService {
        /**
         * Takes no arguments and sends a GET with no query string. The reply is mapped to
         * TestResponse.
         */
        @GET("hello.php")
        rx.Observable<TestResponse> hello();


        /**
         * 发送短信
         *
         * @param mobile
         */

        @FormUrlEncoded
        @POST("sms.php")
        rx.Observable<SmsResponse> sms(@Field("mobile") String mobile);

        /**
         * 用户登陆
         *
         * @param mobile
         * @param code
         */
        @FormUrlEncoded
        @POST("login.php")
        rx.Observable<LoginResponse> login(@Field("mobile") String mobile, @Field("code") String code);


        /**
         * 用户资料检测
         */

        @POST("accountcheck.php")
        rx.Observable<AccountResponse> accountcheck();

        /**
         * 充值列表
         */

        @POST("depositquery.php")
        rx.Observable<DepositQueryResponse> depositquery();

        /**
         * 支付宝充值下单
         *
         * @param depositid
         */

        @FormUrlEncoded
        @POST("alipayorder.php")
        rx.Observable<AlipayStrResponse> alipayorder(@Field("goods_id") int depositid);

        /**
         * 支付宝充值验证
         *
         * @param order
         */

        @FormUrlEncoded
        @POST("payverify.php")
        rx.Observable<PayverifyResponse> payverify(@Field("out_trade_no") String order);


        /**
         * 退款
         */

        @POST("refund.php")
        rx.Observable<RefundResponse> refund();


        /**
         * 上次骑行记录
         */

        @POST("lasttrip.php")
        rx.Observable<LasttripResponse> lasttrip();


        /**
         * 查询余额
         */

        @POST("balancequery.php")
        rx.Observable<BalanceQueryResponse> balancequery();


        /**
         * 地图查询接口
         *
         * @param position
         */
        @FormUrlEncoded
        @POST("mapquery.php")
        rx.Observable<MapQueryResponse> mapquery(@Field("location") String position);

        /**
         * 扫码查询接口
         *
         * @param qrcode
         * @param position
         */
        @FormUrlEncoded
        @POST("scanquery.php")
        rx.Observable<ScanQueryResponse> scanquery(@Field("uuid") String qrcode, @Field("location") String position);

        /**
         * 手输查询接口
         *
         * @param fid
         * @param position
         */
        @FormUrlEncoded
        @POST("bikequery.php")
        rx.Observable<BikeQueryResponse> bikequery(@Field("uuid") String fid, @Field("location") String position);


        /**
         * 开锁接口
         *
         * @param bluemac
         * @param position
         * @param voltage
         */
        @FormUrlEncoded
        @POST("unlock.php")
        rx.Observable<UnLockResponse> unlock(@Field("uuid") String bluemac, @Field("location") String position, @Field("capacity") int voltage);

        /**
         * 开锁失败接口
         *
         * @param bluemac
         * @param position
         * @param reason
         */
        @FormUrlEncoded
        @POST("unlockfailed.php")
        rx.Observable<UnLockFailedResponse> unlockfailed(@Field("uuid") String bluemac, @Field("location") String position, @Field("reason") String reason);

        /**
         * 用车接口
         *
         * @param bluemac
         * @param position
         */
        @FormUrlEncoded
        @POST("rent.php")
        rx.Observable<RentResponse> rent(@Field("uuid") String bluemac, @Field("location") String position);

        /**
         * 填写邀请码
         *
         * @param invi
         */
        @FormUrlEncoded
        @POST("invi.php")
        rx.Observable<InviResponse> invi(@Field("invi") String invi);


    }


}
