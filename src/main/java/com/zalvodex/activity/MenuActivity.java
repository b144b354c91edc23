/*
 * Shows the signed-in user's mobile number, rent count and total riding duration, read from
 * UserPreference, and sends taps on its menu rows to other screens. onCreate sizes the header to
 * the screen width, fills the three fields, then registers on the default EventBus so that an
 * EVENT_UPDATE_INFO event re-reads the stored values; onDestroy unregisters. Logout clears the
 * stored preferences, broadcasts EVENT_LOGOUT_SUCCESS and closes the screen.
 */
package com.zalvodex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalvodex.util.EventBusHelper;
import com.zalvodex.util.ScreenUtils;
import com.zalvodex.util.UserPreference;
import com.dranerel.zalvodex.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MenuActivity extends BaseFragmentActivity {
    @BindView(R.id.mobile)
    TextView mMobileTV;
    @BindView(R.id.rent_count)
    TextView mRentCountTV;
    @BindView(R.id.total_duration)
    TextView mTotalDurationTV;
    @BindView(R.id.base_rl)
    RelativeLayout mBaseRl;

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MenuActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_menu;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackIconEnable();
        int screenWidth = ScreenUtils.getScreenWidth(this);
        // Keeps the header at a 750:679 width-to-height ratio. On a 1080-pixel-wide screen, 1080 *
        // 679 / 750 gives 977 pixels after integer division. Multiplying first keeps the fraction
        // from being truncated to zero.
        int height = screenWidth * 679 / 750;
        // Replaces the params from the layout with full parent width and the computed height.
        mBaseRl.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
        updateData();
        // Registration must be paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void updateData() {
        mMobileTV.setText(UserPreference.getMobile(this));
        // The count is turned into a String first, because passing a bare int to TextView.setText
        // would be read as a string resource id.
        mRentCountTV.setText(String.valueOf(UserPreference.getRentCount(this)));
        mTotalDurationTV.setText(UserPreference.getTotalDuration(this));
    }

    @OnClick(R.id.trip)
    public void goTrip() {
        WebActivity.start(this, "https://bike-app.example/settings-trips.php");
    }

    @OnClick(R.id.bag)
    public void goBag() {
        BagActivity.start(this);
    }

    @OnClick(R.id.invitation)
    public void goInvitation() {
        InvitationActivity.start(this);
    }

    @OnClick(R.id.mycoupon)
    public void goMycoupon() {
        TripResultActivity.start(this);
    }

    /**
     * Ignores every event except EVENT_UPDATE_INFO, which re-reads all three stored user fields.
     */
    @Subscribe
    public void onEventMainThread(EventBusHelper.EventObject eventObject) {
        if (EventBusHelper.getEventID(eventObject) == EventBusHelper.EVENT_UPDATE_INFO) {
            updateData();
        }
    }

    @OnClick(R.id.help)
    public void goHelp() {
        HelpActivity.start(this);
    }
    @OnClick(R.id.logout)
    public void doLogout() {
        // Preferences are cleared before the broadcast, so any subscriber that reads
        // UserPreference on EVENT_LOGOUT_SUCCESS already sees the cleared values.
        UserPreference.clear(this);
        EventBusHelper.sendEvent(EventBusHelper.EVENT_LOGOUT_SUCCESS);
        finish();
    }

}
