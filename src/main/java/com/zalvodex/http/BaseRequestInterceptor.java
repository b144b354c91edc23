package com.zalvodex.http;

import com.amap.api.location.AMapLocation;
import com.zalvodex.BaseAppliaction;
import com.zalvodex.util.MapHelper;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Added as a network interceptor in ZalvoDexService, so this runs for every network attempt,
 * including redirects and retries.
 */
public class BaseRequestInterceptor implements Interceptor {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();


        Request.Builder builder = original.newBuilder();


        String session = BaseAppliaction.getInstance().getSession();
        // A header is added only when a value exists; a null session or uuid sends no header at
        // all.
        if (session != null) {
            builder.addHeader("dd_session", session);
        }
        String dd_uuid = BaseAppliaction.getInstance().getUl_uuid();
        if (dd_uuid != null) {
            builder.addHeader("dd_uuid", dd_uuid);
        }

        AMapLocation location = MapHelper.getLocation();

        if (location != null) {
            // Longitude comes first, then latitude, joined by a comma, e.g. "116.4,39.9".
            String locationStr = location.getLongitude() + "," + location.getLatitude();
            builder.addHeader("dd_location", locationStr);
        }

        Response response = chain.proceed(builder.build());

        // header() gives null when the response has no dd_session; setSession ignores that null and
        // keeps the stored session.
        String setSession = response.header("dd_session");
        BaseAppliaction.getInstance().setSession(setSession);

        return response;
    }
}
