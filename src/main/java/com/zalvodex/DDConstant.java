/*
 * Holds app-wide constants: intent extra keys, payment-method and amount codes, and the addresses
 * of web pages, several of which are opened through WebActivity.
 */
package com.zalvodex;

/**
 * app中的常量
 */
public final class DDConstant {

	/**
	 * Intent extra keys; DepositActivity.start passes its from value under DATA.
	 */
	public static final String DATA="data";
	public static final String DATA1="data1";
	public static final String DATA2="data2";
	/**
	 * Payment method codes kept in DepositActivity.mPay, chosen through its radio group.
	 */
	public static final class PAY{
		public static final int MM=1;
		public static final int ALI=2;
	}

	/**
	 * Codes, not amounts: MONEY_10 is 1 and MONEY_100 is 4.
	 */
	public static final class MONEY{
		public static final int MONEY_10=1;
		public static final int MONEY_30=2;
		public static final int MONEY_50=3;
		public static final int MONEY_100=4;
	}


	/**
	 * Several entries point at anchors within one FAQ page; AGREEMENT and LOGIN_AGREEMENT hold the
	 * same address, and HELPER is that FAQ page without an anchor.
	 */
	public static final class WEBURL{
		public static final String SETTING_TRIPS="https://cycleshare.example/settings-trips.php";
		public static final String DETAIL="https://cycleshare.example/settings-wallet-detail.php";
		public static final String REPORT_110="https://cycleshare.example/110.php";
		public static final String UNLOCKPROBLEM="https://cycleshare.example/faq.php#unlockproblem";
		public static final String AGREEMENT="https://cycleshare.example/term-service.php";
		public static final String LOGIN_AGREEMENT="https://cycleshare.example/term-service.php";
		public static final String DEPOSIT_EXPLAIN="https://cycleshare.example/faq.php#deposit";
		public static final String RECHARG_EXPLAIN="https://cycleshare.example/recharge.php";
		public static final String ABOUT="https://cycleshare.example/faq.php#about";
		public static final String CONTACT="https://cycleshare.example/faq.php#contact";

		public static final String HELPER="https://cycleshare.example/faq.php";
	}
}
