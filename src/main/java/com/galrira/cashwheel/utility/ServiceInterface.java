/*
 * Declares the server calls as Retrofit multipart POSTs, each path resolved against the base URL
 * of the Retrofit instance that creates it. Every argument becomes one form part named by its
 * annotation, so the server sees the part names and not the parameter order. Each method returns
 * an unexecuted Call that the caller must execute or enqueue, and its response body is parsed into
 * the named type.
 */
package com.galrira.cashwheel.utility;

import com.galrira.cashwheel.response.GiftStatus;
import com.galrira.cashwheel.response.Questions;
import com.galrira.cashwheel.response.Redeemrequest;
import com.galrira.cashwheel.response.Register;
import com.galrira.cashwheel.response.Signin;
import com.galrira.cashwheel.response.Spin_purchase_log;
import com.galrira.cashwheel.response.Winners;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface ServiceInterface {

    /**
     * Registration and sign-in both carry the mobile and otp parts, and registration adds only the
     * username.
     */
    @Multipart
    @POST("cashwheel/mobile.php")
    Call<Register> registration(@Part("username") RequestBody username,
                                @Part("mobile") RequestBody mobile,
                                @Part("otp") RequestBody otp
    );

    @Multipart
    @POST("cashwheel/user_signin.php")
    Call<Signin> signin(@Part("mobile") RequestBody mobile,
                        @Part("otp") RequestBody otp
    );

    @Multipart
    @POST("cashwheel/questions.php")
    Call<Questions> question(@Part("rndkey") RequestBody rndkey,
                             @Part("balance") RequestBody balance
    );

    /**
     * Balance travels as a request body like every other part, so the caller must turn the number
     * into text first.
     */
    @Multipart
    @POST("cashwheel/redeemrequest.php")
    Call<Redeemrequest> getredeemreqstatus(@Part("user_id") RequestBody user_id,
                                           @Part("user_name") RequestBody user_name,
                                           @Part("balance") RequestBody balance,
                                           @Part("wheel_type") RequestBody wheel_type
    );

    @Multipart
    @POST("cashwheel/winners.php")
    Call<Winners> getWinners(@Part("securecode") RequestBody securecode,
                             @Part("user_id") RequestBody user_id
    );

    @Multipart
    @POST("cashwheel/updategiftstatus.php")
    Call<GiftStatus> getGiftSt(@Part("user_id") RequestBody user_id
    );

    /**
     * This is the largest request, with eight parts, and Retrofit leaves a null RequestBody out of
     * the body instead of sending it empty.
     */
    @Multipart
    @POST("cashwheel/spin_purchase.php")
    Call<Spin_purchase_log> getSpinpurchaselog(@Part("order_id") RequestBody order_id,
                                               @Part("payment_id") RequestBody payment_id,
                                               @Part("user_name") RequestBody user_name,
                                               @Part("user_id") RequestBody user_id,
                                               @Part("amount") RequestBody amount,
                                               @Part("wheel_type") RequestBody wheel_type,
                                               @Part("email") RequestBody email,
                                               @Part("mobile") RequestBody mobile
    );

}
