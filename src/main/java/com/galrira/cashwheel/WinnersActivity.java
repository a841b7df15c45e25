/*
 * Shows a server-supplied list of winners in a vertical RecyclerView and lets the user claim a
 * gift through a separate request. onCreate wires the toolbar, progress bar, both cards and the
 * gift button, and binds the adapter to winnersList before calling getWinnersList. That method's
 * callback refills winnersList in place, notifies the adapter, and shows or hides usercard from
 * the response's gift status. The gift button calls updategift_status, which on success shows a
 * dialog whose OK button writes flags to the "myPrefpremium" preferences. Both requests send the
 * user id read from SharePreferenceUtils under Constant.USER_id.
 */
package com.galrira.cashwheel;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galrira.cashwheel.response.GiftStatus;
import com.galrira.cashwheel.response.Winners;
import com.galrira.cashwheel.utility.AppUtilits;
import com.galrira.cashwheel.utility.Constant;
import com.galrira.cashwheel.utility.NetworkUtility;
import com.galrira.cashwheel.utility.SharePreferenceUtils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public class WinnersActivity extends AppCompatActivity {

    ProgressBar progressBar;
    Toolbar toolbar;
    private String TAG = "WinnersList";
    /**
     * The adapter holds this same list object, so it must be changed in place with clear and add;
     * assigning a new list here would leave the adapter showing the old one.
     */
    private ArrayList<Winners_Model> winnersList = new ArrayList<>();
    CardView usercard,usercardopen;
    ImageButton giftbtn;
    private RecyclerView recycler_Winners;
    private Winners_Adapter winners_adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_winners);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Top Winners");
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar's bar here only because setSupportActionBar ran
        // on the line before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        progressBar = findViewById(R.id.progressBar1);
        // The spinner starts visible and is hidden by every branch of getWinnersList, including
        // the offline check.
        progressBar.setVisibility(View.VISIBLE);

        usercard = findViewById(R.id.user_card);
        usercardopen = findViewById(R.id.user_card2);
        giftbtn = findViewById(R.id.gift_img);
        giftbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Progress and usercardopen are both shown at once, before the gift request
                // answers and whatever its outcome.
                progressBar.setVisibility(View.VISIBLE);
                updategift_status();
                usercardopen.setVisibility(View.VISIBLE);
            }
        });

        recycler_Winners = findViewById(R.id.recycler_winnerslist);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL, false);

        recycler_Winners.setLayoutManager(mLayoutManager);
        recycler_Winners.setItemAnimator(new DefaultItemAnimator());

        // The adapter receives the reference to winnersList, so later in-place changes reach it
        // once notifyDataSetChanged is called.
        winners_adapter = new Winners_Adapter( WinnersActivity.this, winnersList);
        recycler_Winners.setAdapter(winners_adapter);
        // usercardopen starts hidden; only a tap on the gift button makes it visible.
        usercardopen.setVisibility(View.GONE);
        getWinnersList();
    }

    public void getWinnersList() {
        // When offline no request is sent, the spinner is hidden and the list stays empty.
        if (!NetworkUtility.isNetworkConnected(this)) {
            AppUtilits.displayMessage(WinnersActivity.this, getString(R.string.network_not_connected));
            progressBar.setVisibility(View.GONE);
        } else {
            String securecode = "1234567890";
            String id=SharePreferenceUtils.getInstance().getString(Constant.USER_id);
            // enqueue runs the request off the main thread, and Retrofit on Android delivers both
            // callbacks on the main thread, so they can touch views directly.
            new ServiceWrapper(null).getWinnersList(securecode,id).enqueue(new retrofit2.Callback<Winners>() {
                @Override
                public void onResponse(@NonNull Call<Winners> call, @NonNull Response<Winners> response) {
                    // A body is needed as well as a 2xx code; any other response only hides the
                    // spinner, with no message.
                    if (response.body() != null && response.isSuccessful()) {
                        if (response.body().getStatus() == 1) {
                            progressBar.setVisibility(View.GONE);

                            // Only a gift status of exactly 1 shows usercard; any other value
                            // hides it.
                            if (response.body().getGift_status() == 1) {
                                usercard.setVisibility(View.VISIBLE);
                            }
                            else
                            {
                                usercard.setVisibility(View.GONE);
                            }

                            // An empty information list leaves the current rows untouched, because
                            // clear only runs when at least one entry has arrived.
                            if (response.body().getInformation().size() > 0) {

                                winnersList.clear();
                                for (int i = 0; i < response.body().getInformation().size(); i++) {

                                    // Each server entry is copied into a Winners_Model in server
                                    // order; the week number is stored but the adapter does not
                                    // show it.
                                    Winners_Model winnersModel = new Winners_Model(response.body().getInformation().get(i).getUserId(),
                                            response.body().getInformation().get(i).getUserName(),
                                            response.body().getInformation().get(i).getWeekNumber(), response.body().getInformation().get(i).getBalance(),
                                            response.body().getInformation().get(i).getWheelType());


                                    winnersList.add(winnersModel);

                                }
                                // A full refresh is used because the whole list was rebuilt rather
                                // than edited row by row.
                                winners_adapter.notifyDataSetChanged();
                            }
                        } else {
                            // A status other than 1 is only logged with the server message; the
                            // list keeps its earlier contents.
                            Log.e(TAG, "failed to get rnew prod " + response.body().getMsg());
                            progressBar.setVisibility(View.GONE);

                        }
                    } else {
                        progressBar.setVisibility(View.GONE);

                    }
                }

                @Override
                public void onFailure(@NonNull Call<Winners> call, @NonNull Throwable t) {
                    Log.e(TAG, "fail new prod " + t.toString());
                    // The toast shows the throwable's text after the fixed message.
                    Toast.makeText(WinnersActivity.this, "Data Loading failed"+t.toString(), Toast.LENGTH_SHORT).show();
                    progressBar.setVisibility(View.GONE);

                }
            });
        }
    }
    public void updategift_status() {
        if (!NetworkUtility.isNetworkConnected(this)) {
            AppUtilits.displayMessage(WinnersActivity.this, getString(R.string.network_not_connected));

        } else {

            String id=SharePreferenceUtils.getInstance().getString(Constant.USER_id);
            new ServiceWrapper(null).getGiftStatus(id).enqueue(new retrofit2.Callback<GiftStatus>() {
                @Override
                public void onResponse(@NonNull Call<GiftStatus> call, @NonNull Response<GiftStatus> response) {
                    if (response.body() != null && response.isSuccessful()) {
                        // Only status 1 counts as a granted gift; every other outcome below shows
                        // the same retry toast.
                        if (response.body().getStatus() == 1) {
                            progressBar.setVisibility(View.GONE);
                            AlertDialog.Builder builder = new AlertDialog.Builder(WinnersActivity.this);
                            builder.setTitle("Congratulations");
                            // setCancelable(false) means the dialog can be closed only through OK,
                            // so the preference writes in its handler always run before it goes
                            // away.
                            builder.setMessage("TEN Premium Spins have been added to your Premium cash wheel account, now you can spin the premium wheel 10 times").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Resets pcount to 0 and sets purchase_active to 1 in
                                            // the private "myPrefpremium" file; apply writes to
                                            // disk asynchronously.
                                            SharedPreferences sharedPreferences=getApplicationContext().getSharedPreferences("myPrefpremium",MODE_PRIVATE);
                                            SharedPreferences.Editor editor=sharedPreferences.edit();
                                            editor.putInt("pcount",0);
                                            editor.putInt("purchase_active",1);
                                            editor.apply();
                                            dialog.dismiss();
                                        }
                                    });
                            AlertDialog alert = builder.create();
                            alert.show();

                        } else {
                            Log.e(TAG, "failed to get rnew prod " + response.body().getMsg());
                            Toast.makeText(WinnersActivity.this, "Internet not Working well, Try again Later", Toast.LENGTH_LONG).show();
                            progressBar.setVisibility(View.GONE);

                        }
                    } else {
                        Toast.makeText(WinnersActivity.this, "Internet not Working well, Try again Later", Toast.LENGTH_LONG).show();
                        progressBar.setVisibility(View.GONE);

                    }
                }

                @Override
                public void onFailure(@NonNull Call<GiftStatus> call, @NonNull Throwable t) {
                    Log.e(TAG, "fail new prod " + t.toString());
                    Toast.makeText(WinnersActivity.this, "Internet not Working well, Try again Later", Toast.LENGTH_LONG).show();
                    progressBar.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Returns the default display's current width in pixels, read from DisplayMetrics through the
     * WindowManager service.
     */
    public int GetScreenWidth() {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager mWindowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        mWindowManager.getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

}
