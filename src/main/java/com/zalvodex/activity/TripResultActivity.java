/*
 * Shows the result of the user's most recent trip: cost, duration, bike serial and the locally
 * cached balance in text views, plus start and end markers on an AMap map. onCreate sizes the map
 * container, creates the MapView and fetches the last trip. The response arrives on the main
 * thread and is passed to updateData. Each activity lifecycle callback is forwarded to the
 * MapView.
 */
package com.zalvodex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.MarkerOptions;
import com.zalvodex.http.ZalvoDexService;
import com.zalvodex.http.data.LasttripData;
import com.zalvodex.http.respose.LasttripResponse;
import com.zalvodex.util.HttpResponseHelper;
import com.zalvodex.util.ScreenUtils;
import com.zalvodex.util.UserPreference;
import com.zalvodex.util.UtilHelper;
import com.zalvodex.view.ToastUtil;
import com.dranerel.zalvodex.R;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TripResultActivity extends BaseFragmentActivity {

    @BindView(R.id.cost)
    TextView mCostTV;

    @BindView(R.id.time)
    TextView mTimeTV;

    @BindView(R.id.bike)
    TextView mBikeTV;

    @BindView(R.id.balance)
    TextView mBalanceTV;

    @BindView(R.id.base_ll)
    LinearLayout mBaseLL;

    private MapView mapView;
    /**
     * Map object taken from mapView once in onCreate; updateData adds its markers to it.
     */
    private AMap aMap;
    /**
     * Held so onDestroy can cancel the request.
     */
    private Subscription mLasttrip;

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, TripResultActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_tripresult;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackIconEnable();
        // The container height follows a 750:520 width-to-height ratio using integer math. For
        // example, a 1080 px wide screen gives 1080*520/750 = 748 px.
        int h = ScreenUtils.getScreenWidth(this) *520/750;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, h);
        mBaseLL.setLayoutParams(lp);
        mapView = findViewById(R.id.map);
        mapView.onCreate(savedInstanceState);// MapView 须随 Activity 生命周期调用
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        lasttrip();
    }

    /**
     * Fetches the last trip and fills the screen through updateData.
     */
    private void lasttrip() {
        showProgress();
        mLasttrip = ZalvoDexService.getMyGirlService().lasttrip().
                observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<LasttripResponse>() {
                    @Override
                    public void onCompleted() {
                        dismissProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showShortToast(TripResultActivity.this, R.string.msg_net_err);
                        dismissProgress();
                    }

                    @Override
                    public void onNext(LasttripResponse response) {
                        if(HttpResponseHelper.isSuccess(TripResultActivity.this, response) ){
                            updateData(response.getData());
                        }
                    }
                });
    }

    /**
     * The balance line comes from UserPreference, not from the trip response. UtilHelper.getLatlng
     * turns each location string into a LatLng. The start marker is azure, the end marker is
     * green, and both are draggable.
     */
    public void updateData(LasttripData data){
        mCostTV.setText(getString(R.string.str_tripresult_cost, data.getCost()));
        mTimeTV.setText(getString(R.string.str_tripresult_time, data.getDuration()));
        mBikeTV.setText(getString(R.string.str_tripresult_bike, data.getBike_serial()));
        mBalanceTV.setText(getString(R.string.str_tripresult_balance, UtilHelper.getMoney(UserPreference.getBalance(this))));

        String startvalue = data.getStart_location();
        MarkerOptions start = new MarkerOptions().icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE)).position(UtilHelper.getLatlng(startvalue)).draggable(true);
        aMap.addMarker(start);

        String endvalue = data.getEnd_location();
        MarkerOptions end = new MarkerOptions().icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN)).position(UtilHelper.getLatlng(endvalue)).draggable(true);
        aMap.addMarker(end);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing here stops a late response from calling updateData after the views and map
        // are gone.
        mLasttrip.unsubscribe();
        mapView.onDestroy();
    }

}
