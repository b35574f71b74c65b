/*
 * Declares the REST call that binds a WeChat official account, for use with the Retrofit built by
 * RetrofitClient.
 */
package cn.velsalin.wallet.api;

import cn.velsalin.entity.BCRestfulCommonResult;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;
import rx.Observable;

/**
 * Binds a WeChat official account to the logged-in account.
 */
public interface WxOfficialAccountApi {

    /**
     * Gson writes the map as the JSON request body; nothing is sent until the returned Observable
     * is subscribed.
     */
    @POST("rest/account/wx_official_account")
    Observable<BCRestfulCommonResult> bindWxOfficialAccount(@Body Map<String, String> params);
}
