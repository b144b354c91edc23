/*
 * Runs the unlock screen for a rental. onCreate takes the id query parameter from the launch URL,
 * starts a once-a-second countdown on a Timer, and asks the server to rent with the current
 * location. A successful rent with bl_status 1 stores the lock mac, shows an advert, and posts
 * 4096 to mHandler. mHandler then has openLock configure BluetoothHelper and scan. An opened lock
 * hands off to MovingActivity. A failed rent, a failed open or an expired countdown goes through
 * mFailHandler, which shows a toast and reports the reason and location to the server. mId, mac
 * and mRentResponseData are shared across these steps.
 */
package com.zalvodex.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.zalvodex.DDConstant;
import com.zalvodex.http.ZalvoDexService;
import com.zalvodex.http.data.RentResponseData;
import com.zalvodex.http.respose.RentResponse;
import com.zalvodex.http.respose.UnLockFailedResponse;
import com.zalvodex.third.BluetoothHelper;
import com.zalvodex.util.HttpResponseHelper;
import com.zalvodex.util.ImageHelper;
import com.zalvodex.util.MapHelper;
import com.zalvodex.view.ToastUtil;
import com.dranerel.zalvodex.R;

import java.util.Timer;
import java.util.TimerTask;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UnlockActivity extends BaseFragmentActivity {
    @BindView(R.id.advert)
    ImageView mAdvert;
    @BindView(R.id.right)
    TextView mRight;
    /**
     * Launch URL from the intent. Only its id query parameter is used, as mId, which goes into the
     * rent request and the failure report and is passed on to MovingActivity.
     */
    private String mUrl;
    private String mId;
    private RentResponseData mRentResponseData;
    /**
     * Lock address from a successful rent reply, read when mHandler receives 4096.
     */
    private String mac;
    /**
     * Each FAIL_ string is a reason sent to the server through unlockfail, and FAIL_OTHER is also
     * the toast that every failure shows.
     */
    private final String FAIL_OTHER = "开锁失败";
    private final String FAIL_RENT = "租车失败";
    private final String FAIL_SCAN = "调用蓝牙设备失败";


    /**
     * Stores url under DDConstant.DATA, the key onCreate reads back; if the url has no id query
     * parameter, mId ends up null.
     */
    public static void start(Context context, String url) {
        Intent intent = new Intent();
        intent.setClass(context, UnlockActivity.class);
        intent.putExtra(DDConstant.DATA, url);
        context.startActivity(intent);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_unlock;
    }

    @OnClick(R.id.left)
    public void left() {
        WebActivity.start(this, "https://rental.example/faq.php#unlockproblem");
    }

    /**
     * 开锁失败
     */
    private void unlockfailed(String value) {
        Log.e("UnlockActivity", value);
        unlockfail(value);
    }

    //    上报开锁失败
    private void unlockfail(String reason) {
        // Longitude comes first, so a fix at longitude 116.4, latitude 39.9 sends "116.4,39.9";
        // with no fix, "0,0" is sent.
        String location = "0,0";
        AMapLocation aMapLocation = MapHelper.getLocation();
        if (aMapLocation != null) {
            location = aMapLocation.getLongitude() + "," + aMapLocation.getLatitude();
        }
        // The request runs on an io thread and its callbacks arrive on the main thread; the reply
        // body is ignored, and only a network error gives the user feedback.
        ZalvoDexService.getMyGirlService().unlockfailed(mId, location, reason).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Subscriber<UnLockFailedResponse>() {
            @Override
            public void onCompleted() {
                dismissProgress();
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showShortToast(UnlockActivity.this, R.string.msg_net_err);
            }

            @Override
            public void onNext(UnLockFailedResponse response) {
            }
        });

    }

    BluetoothHelper mHelper;

    /**
     * Can be called repeatedly: each handle is cancelled once and then nulled, so onDestroy after
     * the timeout path finds nothing left to cancel.
     */
    private void clearTimer() {
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
        if (null != mTimer) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackIconEnable();
        mUrl = getIntent().getStringExtra(DDConstant.DATA);
        mId = Uri.parse(mUrl).getQueryParameter("id");
        mRight.setText(getResources().getText(R.string.str_unlock_countdown));
        mCountTime = 10;
        // The first tick comes after one second, and the count shows 9 down to 0; the eleventh
        // tick takes it to -1 and fails the unlock, about 11 seconds after start.
        mTimer.schedule(mTimerTask, 1000, 1000);
        mRight.setText(getString(R.string.str_unlock_countdown, mCountTime));
        // The rent reply is delivered on the main thread after onCreate returns, so mHelper below
        // is set before onNext can reach openLock().
        rent();
        mHelper = new BluetoothHelper(this);

        // These three buttons drive the Bluetooth helper by hand, outside the rent flow.
        findViewById(R.id.btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mHelper.scanLeDevice();
            }
        });
        findViewById(R.id.btn1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mHelper.startBlue();
            }
        });

        findViewById(R.id.btn2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mHelper.stopBlue();
            }
        });
    }

    //    租车，获取开锁信息
    private void rent() {
        String location = "0,0";
        AMapLocation aMapLocation = MapHelper.getLocation();
        if (aMapLocation != null) {
            location = aMapLocation.getLongitude() + "," + aMapLocation.getLatitude();
        }
        ZalvoDexService.getMyGirlService().rent(mId, location).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Subscriber<RentResponse>() {
            @Override
            public void onCompleted() {
                dismissProgress();
            }

            @Override
            public void onError(Throwable e) {
                // The reported reason is FAIL_RENT, while mFailHandler's toast shows FAIL_OTHER.
                ToastUtil.showShortToast(UnlockActivity.this, R.string.msg_net_err);
                Message message = mFailHandler.obtainMessage();
                message.what = 0;
                message.obj = FAIL_RENT;
                message.sendToTarget();
            }

            @Override
            public void onNext(RentResponse rentResponse) {
                // There are three outcomes. With bl_status 1 the flow goes on to the lock. Any
                // other status shows the server's message and closes without a failure report. An
                // unsuccessful reply or missing data reports FAIL_RENT.
                if (HttpResponseHelper.isSuccess(UnlockActivity.this, rentResponse)) {
                    mRentResponseData = rentResponse.getData();
                    if (null != mRentResponseData) {
                        if (mRentResponseData.getBl_status() == 1) {
//                            开锁
                            mac = mRentResponseData.getBl_mac();
                            ImageHelper.showAD(UnlockActivity.this, findViewById(R.id.sv), mAdvert, mRentResponseData.getAl_img(), mRentResponseData.getAl_alignment());
                            // The open step is posted to mHandler as 4096, a value the countdown
                            // never sends, since it posts only 0 to 9.
                            mHandler.sendEmptyMessage(4096);
                        } else {
                            ToastUtil.showShortToast(UnlockActivity.this, mRentResponseData.getBl_message());
                            finish();
                        }
                        return;
                    }
                }
                unlockfailed(FAIL_RENT);
            }
        });
    }

    private void openLock(String mac) {
        // Only finishOpenLock acts here; the other callbacks are empty.
        mHelper.init(new BluetoothHelper.Bluetooth() {
            @Override
            public void startScan() {

            }

            @Override
            public void finishScan(int result) {

            }

            @Override
            public void startOpenLock() {

            }

            //            result为1成功，否则失败
            @Override
            public void finishOpenLock(int result, int data) {
                if (result == 1) {
                    successUnlock(data);
                } else {
                    // The failure goes through mFailHandler, so the toast and the report run on
                    // the thread that created that handler.
                    Message message = mFailHandler.obtainMessage();
                    message.what = 0;
                    message.obj = FAIL_SCAN;
                    message.sendToTarget();
                }
            }
        }, mac);
        mHelper.scanLeDevice();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHelper.stop();
        clearTimer();
    }


    private void successUnlock(int data) {
        // The activity closes before MovingActivity starts, and MovingActivity receives the lock
        // result, mId and the rent data.
        finish();
        MovingActivity.start(UnlockActivity.this, data, mId, mRentResponseData);
    }

    private Timer mTimer = new Timer();
    private TimerTask mTimerTask = new TimerTask() {
        @Override
        public void run() {
            // This runs on the Timer's own thread, so the screen update is posted to mHandler
            // instead of being done here.
            mCountTime--;
            if (mCountTime < 0) {
                Message message = mFailHandler.obtainMessage();
                message.what = 0;
                message.obj = FAIL_OTHER;
                message.sendToTarget();
                clearTimer();
                finish();
            } else
                mHandler.sendEmptyMessage(mCountTime);
        }
    };

    Handler mFailHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The toast is always FAIL_OTHER; msg.obj only picks the reason sent to the server.
            ToastUtil.showShortToast(UnlockActivity.this, FAIL_OTHER);
            unlockfailed(msg.obj.toString());
        }
    };

    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 4096 means open the lock, and any other what value is the number of seconds left to
            // show.
            if (msg.what == 4096) {
//                连接蓝牙
                openLock(mac);
            } else {
                mRight.setText(getString(R.string.str_unlock_countdown, msg.what));
            }
        }
    };
    /**
     * Set to 10 in onCreate and decremented only by the timer task.
     */
    private int mCountTime = 10;
}
