/*
 * Builds a new Retrofit on every call, with a Gson converter and an RxJava call adapter so API
 * interfaces can return Observables. The base URL comes from BCHttpClientUtil.getRandomHost at the
 * moment of each call.
 */
package cn.velsalin.wallet.api;

import cn.velsalin.BCHttpClientUtil;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit for the platform's REST calls.
 */
public class RetrofitClient {

    public static Retrofit getRetrofit() {
        return new Retrofit.Builder()
                .baseUrl(BCHttpClientUtil.getRandomHost())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }
}
