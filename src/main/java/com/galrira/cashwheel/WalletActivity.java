/*
 * Wallet screen showing the free and premium balances, each kept as the int "amount" in its own
 * preferences file (WHEEL and PWHEEL). Redeeming checks a wheel's balance against its minimum and
 * the network, then posts a request and zeroes that balance only on a status 1 answer. Adding
 * spins first runs PaymentStandIn.pay. Only a reported payment is logged with the server, and only
 * a status 1 answer resets the premium spin counter.
 */
package com.galrira.cashwheel;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.galrira.cashwheel.response.Redeemrequest;
import com.galrira.cashwheel.response.Spin_purchase_log;
import com.galrira.cashwheel.utility.AppUtilits;
import com.galrira.cashwheel.utility.Constant;
import com.galrira.cashwheel.utility.NetworkUtility;
import com.galrira.cashwheel.utility.SharePreferenceUtils;

import payment.PaymentStandIn;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WalletActivity extends AppCompatActivity {

    TextView freeBalance, premiumBalance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        freeBalance = findViewById(R.id.free_balance);
        premiumBalance = findViewById(R.id.premium_balance);
        showBalances();

        findViewById(R.id.redeem_free).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                redeem("WHEEL", Constant.USER_CASH_LIMIT_FREE, "free");
            }
        });
        findViewById(R.id.redeem_premium).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                redeem("PWHEEL", Constant.USER_CASH_LIMIT_PREMIUM, "premium");
            }
        });
        findViewById(R.id.add_spins).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addSpins();
            }
        });
    }

    private SharedPreferences wheel(String name) {
        return getApplicationContext().getSharedPreferences(name, MODE_PRIVATE);
    }

    /**
     * Re-read from storage each time, so it shows the zeroing done after a successful redeem; a
     * missing file or key shows as Bal 0.
     */
    private void showBalances() {
        freeBalance.setText("Free wheel: Bal " + wheel("WHEEL").getInt("amount", 0));
        premiumBalance.setText("Premium wheel: Bal " + wheel("PWHEEL").getInt("amount", 0));
    }

    /**
     * wheelName picks the preferences file, limit the minimum balance and wheelType the label
     * sent. At 4999 coins with a limit of 5000 only the message is shown and nothing is sent; at
     * 5000 the whole 5000 is sent as the balance.
     */
    private void redeem(final String wheelName, int limit, String wheelType) {
        int amount = wheel(wheelName).getInt("amount", 0);
        if (amount < limit) {
            AppUtilits.displayMessage(this, "You need a minimum of " + limit + " Coins to redeem this wheel's balance.");
        } else if (!NetworkUtility.isNetworkConnected(this)) {
            AppUtilits.displayMessage(this, getString(R.string.network_not_connected));
        } else {
            SharePreferenceUtils user = SharePreferenceUtils.getInstance();
            new ServiceWrapper(null).getredeemreqstatus(user.getString(Constant.USER_id), user.getString(Constant.USER_name),
                    String.valueOf(amount), wheelType).enqueue(new Callback<Redeemrequest>() {
                @Override
                public void onResponse(@NonNull Call<Redeemrequest> call, @NonNull Response<Redeemrequest> response) {
                    // A missing body (an error status) or any status other than 1 leaves the
                    // balance untouched; success sets it to 0 rather than subtracting the amount
                    // sent.
                    if (response.body() != null && response.body().getStatus() == 1) {
                        wheel(wheelName).edit().putInt("amount", 0).apply();
                        showBalances();
                    }
                    // The server's message is shown on success and on refusal alike; only a
                    // missing body falls back to the fixed text.
                    AppUtilits.displayMessage(WalletActivity.this, response.body() != null ? response.body().getMsg() : "Redeem request failed, try again later");
                }

                @Override
                public void onFailure(@NonNull Call<Redeemrequest> call, @NonNull Throwable t) {
                    // Reached when the request could not be sent or its answer not read, not for
                    // an error status.
                    AppUtilits.displayMessage(WalletActivity.this, getString(R.string.network_not_connected));
                }
            });
        }
    }

    private void addSpins() {
        // The same price constant is later logged as the amount paid.
        PaymentStandIn.pay(Constant.USER_premiumspin_cost, new PaymentStandIn.Result() {
            @Override
            public void onPaid(String orderId, String paymentId) {
                SharePreferenceUtils user = SharePreferenceUtils.getInstance();
                new ServiceWrapper(null).getSpinpurchaselog(orderId, paymentId, user.getString(Constant.USER_name), user.getString(Constant.USER_id),
                        Constant.USER_premiumspin_cost, "premium", Constant.EMAIL, user.getString(Constant.USER_mobile)).enqueue(new Callback<Spin_purchase_log>() {
                    @Override
                    public void onResponse(@NonNull Call<Spin_purchase_log> call, @NonNull Response<Spin_purchase_log> response) {
                        if (response.body() != null && response.body().getStatus() == 1) {
                            // pcount 0 with purchase_active 1 is the state that gives ten premium
                            // spins; a failed log after a completed payment leaves both unchanged.
                            wheel("myPrefpremium").edit().putInt("pcount", 0).putInt("purchase_active", 1).apply();
                            AppUtilits.displayMessage(WalletActivity.this, "TEN Premium Spins have been added to your Premium cash wheel account");
                        } else {
                            AppUtilits.displayMessage(WalletActivity.this, "The purchase could not be recorded, try again later");
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<Spin_purchase_log> call, @NonNull Throwable t) {
                        AppUtilits.displayMessage(WalletActivity.this, getString(R.string.network_not_connected));
                    }
                });
            }

            @Override
            public void onUnpaid(String reason) {
                // The reason is shown as given, followed by the fixed note.
                AppUtilits.displayMessage(WalletActivity.this, reason + " No spins were added.");
            }
        });
    }
}
