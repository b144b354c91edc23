/*
 * Stores the logged-in user's data in private SharedPreferences and reads it back with fixed
 * defaults. Login responses and account checks each write their fields in one editor and commit
 * them together, so readers never see half an update. Login state is judged only by whether the
 * uuid key is present. clear() wipes the main file on logout, while the separate temp file keeps
 * the first-run help flag across logouts. Missing string values read as null, except mobile (empty
 * string) and total duration ("0"); missing ints read as 0.
 */
package com.zalvodex.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalvodex.http.data.AccountResponseData;
import com.zalvodex.http.data.LoginResponseData;

public class UserPreference {

    /**
     * Separate file that clear() never touches, so its values survive a logout.
     */
    public static final String FILE_TEMP = "zalvodex_temp";

    /**
     * Main per-user file; clear() removes every key in it, including the session, the temporary
     * image and the new-user flag.
     */
    public static final String FILE_NAME = "zalvodex";

    private static final String USER_UL_UUID = "ul_uuid";

    private static final String USER_UL_NAME = "ul_name";

    private static final String USER_UL_MOBILE = "ul_mobile";

    private static final String USER_UL_DEPOSIT = "ul_deposit";

    private static final String USER_UL_BALANCE = "ul_balance";

    private static final String USER_UL_RENT_COUNT = "ul_rent_count";

    private static final String USER_UL_CURRENT_BIKE = "ul_current_bike";

    private static final String USER_ULSTATUS = "ul_status";

    private static final String USER_UL_REFUND = "ul_refund";//押金余额

    /**
     * Written only through setSESSION; neither setLoginResponseData nor setAccountCheck sets it.
     */
    private static final String USER_SESSION = "session";

    private static final String USER_TEMP_IMG = "temp_img";

    private static final String USER_UL_INVI = "ul_invi";//邀请码

    private static final String USER_TEMP_IMG_ALIGNMENT = "temp_img_alignment";

    private static final String NEW_HELP = "new_help";

    private static final String USER_UL_DURATION = "ul_totalduration";//总车时

    /**
     * Kept in FILE_NAME, so clear() resets it along with the user data.
     */
    private static final String IS_NEW_USER = "is_new_user";

    /**
     * Any stored uuid, including an empty string, counts as logged in; only an absent key returns
     * false.
     */
    public static boolean isUserLogin(Context context) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        String localId = sp.getString(USER_UL_UUID, null);
        if (localId == null) {
            return false;
        } else {
            return true;
        }
    }


    public static String getUL_UUID(Context context) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        String uuid = sp.getString(USER_UL_UUID, null);
        return uuid;
    }

    /**
     * commit() writes synchronously on the calling thread; its boolean result is ignored here and
     * in the other setters.
     */
    public static void setUL_UUID(Context context, String signCode) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(USER_UL_UUID, signCode);
        editor.commit();
    }

    public static void setSESSION(Context context, String sessionID) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(USER_SESSION, sessionID);
        editor.commit();
    }

    public static String getSESSION(Context context) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        String sessionID = sp.getString(USER_SESSION, null);
        return sessionID;
    }

    /**
     * Does not write the refund, invite code or total duration, so those keep whatever the last
     * setAccountCheck stored until clear() removes them.
     */
    public static void setLoginResponseData(Context context, LoginResponseData loginResponseData) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(USER_UL_UUID, loginResponseData.getUl_uuid());
        editor.putString(USER_UL_NAME, loginResponseData.getUl_name());
        editor.putString(USER_UL_MOBILE, loginResponseData.getUl_mobile());
        editor.putInt(USER_UL_DEPOSIT, loginResponseData.getUl_deposit());
        editor.putInt(USER_UL_BALANCE, loginResponseData.getUl_balance());
        editor.putInt(USER_UL_RENT_COUNT, loginResponseData.getUl_rent_count());
        editor.putString(USER_UL_CURRENT_BIKE, loginResponseData.getUl_current_bike());
        editor.putInt(USER_ULSTATUS, loginResponseData.getUl_status());
        editor.commit();
    }

    /**
     * Refreshes the account fields but leaves uuid and name alone, so calling this does not change
     * isUserLogin. Total duration is stored as a string while the money fields are ints.
     */
    public static void setAccountCheck(Context context, AccountResponseData accountResponseData) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(USER_UL_DEPOSIT, accountResponseData.getUl_deposit());
        editor.putInt(USER_UL_BALANCE, accountResponseData.getUl_balance());
        editor.putInt(USER_UL_RENT_COUNT, accountResponseData.getUl_rent_count());
        editor.putString(USER_UL_CURRENT_BIKE, accountResponseData.getUl_current_bike());
        editor.putInt(USER_ULSTATUS, accountResponseData.getUl_status());
        editor.putString(USER_UL_MOBILE, accountResponseData.getUl_mobile());
        editor.putString(USER_UL_DURATION, accountResponseData.getUl_total_duration());
        editor.putInt(USER_UL_REFUND, accountResponseData.getUl_refund());
        editor.putString(USER_UL_INVI, accountResponseData.getUl_invi());
        editor.commit();
    }

    /**
     * Used on forced logout by HttpResponseHelper; after it isUserLogin returns false and every
     * getter returns its default.
     */
    public static void clear(Context context) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.commit();
    }

    /**
     * Defaults to true so the help shows until setNewHelp has been called once; nothing here sets
     * it back to true.
     */
    public static boolean getNewHelp(Context context) {
        SharedPreferences sp = context.getSharedPreferences(FILE_TEMP, Context.MODE_PRIVATE);
        boolean result = sp.getBoolean(NEW_HELP, true);
        return result;
    }

    public static void setNewHelp(Context context) {
        SharedPreferences sp = context.getSharedPreferences(FILE_TEMP, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(NEW_HELP, false);
        editor.commit();
    }

    public static String getTempImg(Context context) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        String tempImg = sp.getString(USER_TEMP_IMG, null);
        return tempImg;
    }

    public static String getTempImgAlignment(Context context) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        String tempImgAlignment = sp.getString(USER_TEMP_IMG_ALIGNMENT, null);
        return tempImgAlignment;
    }

    /**
     * Image and alignment are saved as a pair in one commit, and clearTempImg removes both
     * together.
     */
    public static void setTempImg(Context context, String temp, String alignment) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(USER_TEMP_IMG, temp);
        editor.putString(USER_TEMP_IMG_ALIGNMENT, alignment);
        editor.commit();
    }

    public static void clearTempImg(Context context) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(USER_TEMP_IMG);
        editor.remove(USER_TEMP_IMG_ALIGNMENT);
        editor.commit();
    }

    /**
     * Returns an empty string rather than null when unset, so callers can use the result without a
     * null check.
     */
    public static String getMobile(Context context) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        String mobile = sp.getString(USER_UL_MOBILE, "");
        return mobile;
    }

    /**
     * Read as a string with default "0", matching how setAccountCheck stores it.
     */
    public static String getTotalDuration(Context context) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        String durantion = sp.getString(USER_UL_DURATION, "0");
        return durantion;
    }

    public static int getDeposit(Context context) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        int deposit = sp.getInt(USER_UL_DEPOSIT, 0);
        return deposit;
    }

    public static int getRefund(Context context) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        int refund = sp.getInt(USER_UL_REFUND, 0);
        return refund;
    }

    public static int getRentCount(Context context) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        int rentCount = sp.getInt(USER_UL_RENT_COUNT, 0);
        return rentCount;
    }

    public static int getBalance(Context context) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        int balance = sp.getInt(USER_UL_BALANCE, 0);
        return balance;
    }

    /**
     * Null until an account check has stored an invite code.
     */
    public static String getInvi(Context context) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        String invi = sp.getString(USER_UL_INVI, null);
        return invi;
    }

    public static void setIsNewUser(Context context, boolean isNewUser) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(IS_NEW_USER, isNewUser);
        editor.commit();
    }
}
