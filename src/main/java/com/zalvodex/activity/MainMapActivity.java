/*
 * Home screen built around an AMap MapView, which receives the activity's lifecycle calls. It
 * shows a help guide on first launch and offers buttons for locating the user, scanning, the menu
 * and help pages. Scan and menu require login: without it they open LoginActivity with an origin
 * code, and the EventBus handler resumes the action when EVENT_LOGIN_SUCCESS arrives. Each resume,
 * and each EVENT_CHECK_SUCCESS, refreshes the account, and a ride in progress opens
 * MovingActivity. The EventBus registration lasts from onCreate to onDestroy.
 */
package com.zalvodex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.MapView;
import com.zalvodex.http.ZalvoDexService;
import com.zalvodex.http.data.AccountResponseData;
import com.zalvodex.http.respose.AccountResponse;
import com.zalvodex.third.BluetoothHelper;
import com.zalvodex.third.CaptureActivity;
import com.zalvodex.util.EventBusHelper;
import com.zalvodex.util.HttpResponseHelper;
import com.zalvodex.util.MapHelper;
import com.zalvodex.util.UserPreference;
import com.zalvodex.util.UtilHelper;
import com.zalvodex.view.ToastUtil;
import com.dranerel.zalvodex.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MainMapActivity extends BaseFragmentActivity {
    @BindView(R.id.guide)
    RelativeLayout mGuideRL;

    /**
     * Each lifecycle method below forwards to this view, and the map depends on those calls
     * arriving in step with the activity.
     */
    private MapView mMapView = null;
    private MapHelper mMapHelper;

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MainMapActivity.class);
        context.startActivity(intent);
    }

    @OnClick(R.id.guide)
    public void guide() {
        WebActivity.start(MainMapActivity.this, "https://bikeshare.example/faq.php");
    }

    @OnClick(R.id.close)
    public void close() {
        mGuideRL.setVisibility(View.GONE);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_mainmap;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMapView = findViewById(R.id.map);
        // The map receives its saved state before MapHelper is built on top of it.
        mMapView.onCreate(savedInstanceState);
        // Show the help guide only on first launch
        if (UserPreference.getNewHelp(this)) {
            mGuideRL.setVisibility(View.VISIBLE);
            UserPreference.setNewHelp(this);
        } else {
            mGuideRL.setVisibility(View.GONE);
        }
        mMapHelper = new MapHelper(this, mMapView);
        // Paired with unregister in onDestroy, so events are delivered only while the activity
        // exists.
        EventBus.getDefault().register(this);
        BluetoothHelper helper = new BluetoothHelper(this);
        helper.openBluetooth();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        mMapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Called on every resume; its return value is ignored here, whereas doLocation uses it to
        // decide whether to locate.
        UtilHelper.openGPSSettings(this);
        mMapView.onResume();
        // Logged-in users get a fresh account check each time the screen returns, which keeps
        // stored balance, deposit and ride state current.
        if (UserPreference.isUserLogin(this)) {
            accountcheck();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @OnClick(R.id.location_im)
    public void doLocation() {
        if (UtilHelper.openGPSSettings(this)) {
            mMapHelper.doLocation();
        }
    }

    @OnClick(R.id.scan)
    public void doScan() {
        if (UserPreference.isUserLogin(this)) {
            loginDoScan();
        } else {
            LoginActivity.start(this, LoginActivity.FROM_SCAN);
        }
    }

    // Scanning requires a paid deposit and a non-negative balance
    private void loginDoScan() {
        // The deposit is checked before the balance: a deposit of 0 with a balance of -5 goes to
        // DepositActivity, while a positive deposit with a balance of 0 goes straight to scanning,
        // because 0 is not negative.
        if (UserPreference.getDeposit(this) <= 0) {
            DepositActivity.start(this, LoginActivity.FROM_SCAN);
        } else if (UserPreference.getBalance(this) < 0) {
            RechargeActivity.start(this, LoginActivity.FROM_SCAN);

        } else {
            CaptureActivity.start(this);
        }
    }

    @OnClick(R.id.customer_services)
    public void doCustomerServices() {
        WebActivity.start(this, "https://bikeshare.example/110.php");
    }

    @OnClick(R.id.menu)
    public void doMenu() {
        if (UserPreference.isUserLogin(this)) {
            MenuActivity.start(this);
        } else {
            LoginActivity.start(this, LoginActivity.FROM_MENU);
        }
    }

    @Subscribe
    public void onEventMainThread(EventBusHelper.EventObject eventObject) {
        // The login payload is parsed from its string form, so it must be an int origin code, or
        // parseInt throws NumberFormatException; FROM_LOGOUT and FROM_MOVING are ignored here.
        int eventID = EventBusHelper.getEventID(eventObject);
        if (eventID == EventBusHelper.EVENT_LOGIN_SUCCESS) {
            int from = Integer.parseInt(eventObject.getEventObject().toString());
            if (from == LoginActivity.FROM_SCAN) {
                // After login via scan, the deposit and balance checks run again on whatever the
                // login stored.
                loginDoScan();
            } else if (from == LoginActivity.FROM_MENU) {
                MenuActivity.start(this);
            }
        } else if (eventID == EventBusHelper.EVENT_CHECK_SUCCESS) {
            accountcheck();
        }
    }

    /**
     * A silent refresh that shows no progress and ignores errors; on success it stores the
     * account, broadcasts EVENT_UPDATE_INFO and opens MovingActivity when ul_status is 1.
     */
    private void accountcheck() {
        ZalvoDexService.getMyGirlService().accountcheck().observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<AccountResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(AccountResponse response) {
                        if (HttpResponseHelper.isSuccess(MainMapActivity.this, response)) {
                            AccountResponseData data = response.getData();
                            UserPreference.setAccountCheck(MainMapActivity.this, data);
                            EventBusHelper.sendEvent(EventBusHelper.EVENT_UPDATE_INFO);
                            // A ride is in progress
                            if (data.getUl_status() == 1) {
                                MovingActivity.start(MainMapActivity.this, data);
                            }
                        }
                    }
                });
    }

    /**
     * Set by the first back press and cleared by a Handler 2000 ms later.
     */
    private boolean isExit = false;

    // Press back twice within two seconds to exit
    @Override
    public void onBackPressed() {
        // With presses at 0 s and 1.5 s, the second press finishes; a press at 2.5 s instead shows
        // the toast again.
        if (!isExit) {
            isExit = true;
            ToastUtil.showShortToast(this, "再按一次退出");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    isExit = false;
                }

            }, 2000);
        } else {
            finish();
        }
    }
}
