/*
 * Help menu screen whose five entries each open WebActivity on a fixed help page from
 * DDConstant.WEBURL; beyond the back icon and title set in onCreate it keeps no state.
 */
package com.zalvodex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.OnClick;

import com.zalvodex.DDConstant;
import com.dranerel.zalvodex.R;

public class HelpActivity extends BaseFragmentActivity  {
	
	public static void start(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, HelpActivity.class);
		context.startActivity(intent);
	}

	@Override
	public int getContentViewId() {
		return R.layout.activity_help;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBackIconEnable();
		setActivityTitle(R.string.str_menu_help);
	}

	/**
	 * Each handler only passes a constant address to WebActivity.start; the binding attaches them
	 * to the matching layout views by id.
	 */
	@OnClick(R.id.agreement)
	public void goAgreement() {
		WebActivity.start(HelpActivity.this,DDConstant.WEBURL.AGREEMENT);
	}
	@OnClick(R.id.deposit_explain)
	public void goDepositExplain() {
		WebActivity.start(HelpActivity.this,DDConstant.WEBURL.DEPOSIT_EXPLAIN);
	}
	@OnClick(R.id.recharge_explain)
	public void goRechargeExplain() {
		WebActivity.start(HelpActivity.this,DDConstant.WEBURL.RECHARG_EXPLAIN);
	}
	@OnClick(R.id.about)
	public void goAbout() {
		WebActivity.start(HelpActivity.this,DDConstant.WEBURL.ABOUT);
	}
	@OnClick(R.id.contact)
	public void goContact() {
		WebActivity.start(HelpActivity.this,DDConstant.WEBURL.CONTACT);
	}
}
