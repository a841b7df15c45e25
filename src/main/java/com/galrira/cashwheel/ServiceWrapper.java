/*
 * Builds a Retrofit client over OkHttp and exposes one method per API call. Each method turns its
 * String arguments into text/plain request bodies before handing them to ServiceInterface. Every
 * wrapper method only returns an unstarted Call, which the caller enqueues or executes. Callbacks
 * of enqueued calls run on the main thread, so callers may update views in them. Each construction
 * builds a new client.
 */
package com.galrira.cashwheel;

import android.os.Handler;
import android.os.Looper;

import com.galrira.cashwheel.response.GiftStatus;
import com.galrira.cashwheel.response.Redeemrequest;
import com.galrira.cashwheel.response.Register;
import com.galrira.cashwheel.response.Signin;
import com.galrira.cashwheel.response.Spin_purchase_log;
import com.galrira.cashwheel.response.Winners;
import com.galrira.cashwheel.utility.Constant;
import com.galrira.cashwheel.utility.ServiceInterface;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ServiceWrapper {

    private final ServiceInterface mServiceInterface;

    /**
     * A null interceptor adds nothing, which is how WalletActivity calls it.
     */
    public ServiceWrapper(Interceptor mInterceptorheader) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(Constant.API_CONNECTION_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(Constant.API_READ_TIMEOUT, TimeUnit.SECONDS);
        if (mInterceptorheader != null) {
            builder.addInterceptor(mInterceptorheader);
        }
        // Made once so every callback is posted to the main looper, whatever thread OkHttp
        // finished on.
        final Handler mainThread = new Handler(Looper.getMainLooper());
        // The base URL comes from the cashwheel.base_url system property when it is set, else from
        // Constant.BASE_URL, and it is read only at construction. Retrofit rejects a base URL that
        // does not end with a slash.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("cashwheel.base_url", Constant.BASE_URL))
                .client(builder.build())
                // the callers touch their views in the callbacks
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        mainThread.post(command);
                    }
                })
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        mServiceInterface = retrofit.create(ServiceInterface.class);
    }

    public Call<Register> registration(String username, String mobile, String otp) {
        return mServiceInterface.registration(convertPlainString(username), convertPlainString(mobile), convertPlainString(otp));
    }

    public Call<Signin> signin(String mobile, String otp) {
        return mServiceInterface.signin(convertPlainString(mobile), convertPlainString(otp));
    }

    public Call<Winners> getWinnersList(String securecode, String user_id) {
        return mServiceInterface.getWinners(convertPlainString(securecode), convertPlainString(user_id));
    }

    public Call<GiftStatus> getGiftStatus(String user_id) {
        return mServiceInterface.getGiftSt(convertPlainString(user_id));
    }

    public Call<Redeemrequest> getredeemreqstatus(String user_id, String user_name, String balance, String wheel_type) {
        return mServiceInterface.getredeemreqstatus(convertPlainString(user_id), convertPlainString(user_name),
                convertPlainString(balance), convertPlainString(wheel_type));
    }

    public Call<Spin_purchase_log> getSpinpurchaselog(String order_id, String payment_id, String user_name, String user_id,
                                                      String amount, String wheel_type, String email, String mobile) {
        return mServiceInterface.getSpinpurchaselog(convertPlainString(order_id), convertPlainString(payment_id),
                convertPlainString(user_name), convertPlainString(user_id), convertPlainString(amount),
                convertPlainString(wheel_type), convertPlainString(email), convertPlainString(mobile));
    }

    /**
     * Values go as plain text with no JSON quoting, so the server receives each string as given;
     * getSpinpurchaselog, for example, sends eight such bodies.
     */
    public RequestBody convertPlainString(String data) {
        return RequestBody.create(MediaType.parse("text/plain"), data);
    }
}
