/*
 * Holds shared string constants for HTTP request field names, plus two code values, so every
 * caller spells each key the same way. Each constant is a compile-time String, so the Java
 * compiler copies its value into the calling classes. Changing a value therefore means recompiling
 * those callers as well.
 */
package com.zalvodex.http;

/**常用请求参数**/
public final class RequestParameters {

    public static final String P_USERID = "userid";
    public static final String P_SIGN = "sign";
    public static final String P_QQ_OPENID = "qqopenid";
    public static final String P_UNIONID = "unionid";
    public static final String P_TOKEN = "token";
    public static final String P_TYPE = "type";
    public static final String P_SINA_UID = "sina_uid";
    public static final String P_NICKNAME = "nickname";
    public static final String P_HEAD_IMAGEURL = "headimgurl";
    public static final String P_ID = "id";
    public static final String P_NAME = "name";
    public static final String P_CAPTCHA = "captcha";
    public static final String P_FID = "fid";
    public static final String P_BIG_PIC = "big_pic";
    public static final String P_SMALL_PICS = "small_pics";
    public static final String P_DESC = "desc";
    public static final String P_PASSWORD = "password";
    public static final String P_NEW_SEX_NAME = "new_sex_name";
    /**
     * Unlike the P_ constants, these two hold values rather than field names: "0" marks the
     * register case and "1" the forgotten-password case.
     */
    public static final String E_SEND_REGISTER = "0";
    public static final String E_SEND_FORGETPASSWORD = "1";
    public static final String P_UPTYPE = "uptype";
    public static final String P_CITY = "city";
    public static final String P_BIRTH = "birth";
    public static final String P_ADDR_ID = "addr_id";
    public static final String P_START = "start";
    public static final String P_PHONETYPE = "phonetype";
    public static final String P_SOURCE = "source";
    public static final String P_SEX = "sex";
    public static final String P_SCHOOL = "school";
    public static final String P_PERSIGN = "persign";
    /**
     * P_PHONETYPE and P_PHONE_TYPE are different keys ("phonetype" and "phone_type"). Use the one
     * the target endpoint reads.
     */
    public static final String P_PHONE_TYPE = "phone_type";
    /**
     * The same applies here: "check_phone" and "checkphone" are separate keys and are not
     * interchangeable.
     */
    public static final String P_CHECK_PHONE = "check_phone";
    public static final String P_CHECKPHONE = "checkphone";

}
