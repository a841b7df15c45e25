/*
 * Runs a premium spin-the-wheel game as a Fragment, keeping its coin balance under key "amount" in
 * the "PWHEEL" preferences and its spin counter under "pcount" in "myPrefpremium". onCreateView
 * loads quiz questions from an asset, builds a twelve-slot wheel and wires four paths: Play spins
 * toward a random slot and uses up a spin; the wheel's selection listener either wipes the balance
 * on a Bankrupt slot or asks a quiz question whose right answer adds the slot's value; Share
 * credits 5 coins and starts a balance-refresh loop; Redeem opens WalletActivity once the balance
 * meets a limit. onResume re-reads the counter and shows the share bonus dialog once, and
 * onDestroyView stops the refresh loop.
 */
package com.galrira.cashwheel;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.galrira.cashwheel.utility.Constant;
import com.google.android.material.snackbar.Snackbar;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rubikstudio.library.LuckyWheelView;
import rubikstudio.library.model.LuckyItem;

/**
 * Fields here are shared between onCreateView, its listeners and the lifecycle callbacks, so a
 * value written in one listener is what the next one reads.
 */
public class PremiumWheel extends Fragment{
    /**
     * Wheel slots in display order; the listeners treat the wheel index as 1-based, so slot k (1
     * to 12) is data.get(k-1), and getRandomIndex draws from this list's size.
     */
    List<LuckyItem> data = new ArrayList<>();
    /**
     * counter is the number of premium spins used out of 10, so spins left = 10 - counter;
     * checkedItem carries the quiz choice from the single-choice listener to the OK listener;
     * shareTotal only holds the balance written by the last share.
     */
    int shareTotal,checkedItem,counter,purchase_active;
    /**
     * Reused by several listeners; each one assigns a fresh pref.edit() to it before writing, so
     * no edit is carried over between them.
     */
    SharedPreferences.Editor editor;
    SharedPreferences pref ;
    /**
     * Replaced on every Share click; it drives the self-reposting balance refresh and is cleared
     * in onDestroyView.
     */
    Handler handler;
    TextView chance,totalChance,balance;
    Button share,play,redeem;
    RelativeLayout relativeLayout;
    @Nullable
    @Override
    public View onCreateView( @NonNull final LayoutInflater inflater,  @Nullable ViewGroup container,  @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.premiumwheel, container, false);
        relativeLayout =root.findViewById(R.id.premiumwheel_main);
        chance =  root.findViewById(R.id.chance);
        totalChance =  root.findViewById(R.id.totalChance);
        play = root.findViewById(R.id.play);

        final LuckyWheelView luckyWheelView = root.findViewById(R.id.luckyWheel);
        balance = root.findViewById(R.id.balance);

        share = root.findViewById(R.id.share);
        redeem = root.findViewById(R.id.redeem);

        // A missing "amount" key reads as 0, so a fresh install shows "Bal 0".
        final SharedPreferences preferences = getActivity().getApplicationContext().getSharedPreferences("PWHEEL", Context.MODE_PRIVATE);
        int currentAmount = preferences.getInt("amount",0);
        balance.setText("Bal "+currentAmount);

        SharedPreferences spinPreferences = getActivity().getApplicationContext().getSharedPreferences("myPrefpremium", Context.MODE_PRIVATE);
        // The default of 10 means that with no stored pcount there are 10 - 10 = 0 spins left
        // until a lower count is stored.
        counter = spinPreferences.getInt("pcount",10);
        purchase_active = spinPreferences.getInt("purchase_active",0);

        // The spin label is only set here when purchase_active is 1; onResume, which runs after
        // onCreateView, sets it in every case.
        if(purchase_active == 1){
            chance.setText("Spin "+ (10-counter));
        }


        //Create Question and answer List
        final List<String> questions = new ArrayList<>();
        // Six parallel lists: position i in each holds question i, its four options and its
        // answer, so they must stay the same length and order for the quiz lookup by one random
        // position.
        final List<String> optionsA = new ArrayList<>();
        final List<String> optionsB = new ArrayList<>();
        final List<String> optionsC = new ArrayList<>();
        final List<String> optionsD = new ArrayList<>();
        final List<String>answer  = new ArrayList<>();

        //Get data from Json file
        StringBuffer sb = new StringBuffer();

        BufferedReader br = null;

        try {
            // Reads the whole asset line by line into sb; line breaks are dropped, which does not
            // change how the JSON parses.
            br= new BufferedReader(new InputStreamReader(getActivity().getAssets().open("Questions.json")));
            String temp;
            while ((temp=br.readLine())!=null){
                sb.append(temp);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        finally {
            try {
                br.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        String json = sb.toString();
        try {
            // Expects an object with a "questions" array whose items each carry the seven string
            // fields read below; getString throws on a missing field, which ends the loop and
            // leaves the lists holding only the questions read before it.
            JSONObject jsonObject = new JSONObject(json);
            JSONArray jsonArray = jsonObject.getJSONArray("questions");

            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject questionobject = jsonArray.getJSONObject(i);
                // The id value is discarded; the call only makes a missing id throw like the other
                // fields.
                questionobject.getString("id");
                String question = questionobject.getString("question");
                String optionA = questionobject.getString("optionA");
                String optionB = questionobject.getString("optionB");
                String optionC = questionobject.getString("optionC");
                String optionD = questionobject.getString("optionD");
                // rightAnswer is kept as text and parsed later as the zero-based position of the
                // correct option, so "0" means optionA and "3" means optionD.
                String rightanswer = questionobject.getString("rightAnswer");

                questions.add(question);
                optionsA.add(optionA);
                optionsB.add(optionB);
                optionsC.add(optionC);
                optionsD.add(optionD);
                answer.add(rightanswer);

            }
        }
         catch (JSONException e) {
            // On a parse failure the lists keep whatever was added before the error, and the quiz
            // lookup later depends on how many that was.
            Toast.makeText(getActivity(), "exception catch block", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }

        //Share on whatsapp and get Bonus Amount
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends plain text aimed only at the com.whatsapp package; FLAG_ACTIVITY_NEW_TASK
                // is needed because the activity is started from the application context below.
                Intent whatsappIntent = new Intent(android.content.Intent.ACTION_SEND);
                whatsappIntent.setType("text/plain");
                whatsappIntent.setPackage("com.whatsapp");
                whatsappIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                whatsappIntent.putExtra(android.content.Intent.EXTRA_TEXT, "\u0926\u094b\u0938\u094d\u0924\u094b\u0902 online \u092a\u0948\u0938\u0947 \u0915\u092e\u093e\u0928\u0947 \u0915\u093e \u090f\u0915 \u0928\u092f\u093e \u0924\u0930\u0940\u0915\u093e \u0906\u092f\u093e \u0939\u0948\u0964 \u092e\u0948\u0902\u0928\u0947 \u0905\u092d\u0940 8035 \u0930\u0941\u092a\u090f \u0915\u092e\u093e\u0910 \u0939\u0948\u0902\u0964 \ud83d\udc47\ud83d\udc47\ud83d\udc47\ud83d\udc47\ud83d\udc47\ud83d\udc47\ud83d\udc47\ud83d\udc47\ud83d\udc47\ud83d\udc47 \u0907\u0938\u092e\u0947\u0902 \u0906\u092a\u0915\u094b \u0915\u0941\u091b \u0926\u0947\u0930 \u0915\u0947 \u0932\u093f\u090f \u090f\u0915 \u0917\u0947\u092e \u0916\u0947\u0932\u0928\u093e \u0939\u0948\u0964 \ud83d\udc47\ud83d\udc47\ud83d\udc47\ud83d\udc47\ud83d\udc47\ud83d\udc47\ud83d\udc47\ud83d\udc47\ud83d\udc47\ud83d\udc47 \u0906\u092a\u0915\u094b \u090f\u0915 \u092a\u0939\u093f\u092f\u093e \u0926\u093f\u0916\u093e\u0908 \u0926\u0947\u0917\u093e, \u091c\u093f\u0938 \u092a\u0930 \u0915\u0941\u091b \u0930\u0915\u092e \u0932\u093f\u0916\u0940 \u0939\u0941\u0908 \u0939\u094b\u0917\u0940, \u091c\u093f\u0938\u0947 \u0906\u092a\u0915\u094b \u092a\u094d\u0932\u0947 \u092c\u091f\u0928 \u092a\u0930 \u0915\u094d\u0932\u093f\u0915 \u0915\u0930\u0915\u0947 \u0918\u0941\u092e\u093e\u0928\u093e \u0939\u0948\u0964 \u0914\u0930 \u091c\u093f\u0938 \u0930\u0915\u092e \u092a\u0930 \u092a\u0939\u093f\u092f\u093e \u0930\u0941\u0915\u0947\u0917\u093e \u0935\u0939 \u0930\u093e\u0936\u093f \u0906\u092a\u0915\u0947 \u092c\u0948\u0932\u0947\u0902\u0938 \u092e\u0947\u0902 \u0910\u0921 \u0915\u0930 \u0926\u0940 \u091c\u093e\u090f\u0917\u0940 \u0964 \ud83d\udcf1\ud83d\udcf1\ud83d\udcf1\ud83d\udcf1\ud83d\udcf1\ud83d\udcf1\ud83d\udcf1\ud83d\udcf1\ud83d\udcf1\ud83d\udcf1 \u0906\u092a \u092d\u0940 \u092f\u0947 \u0917\u0947\u092e \u0916\u0947\u0932 \u0915\u0930 \u0915\u092e\u093e \u0938\u0915\u0924\u0947 \u0939\u0948 \u0939\u091c\u093e\u0930\u094b\u0902 \u0930\u0941\u092a\u090f \u0939\u0930 \u0930\u094b\u091c \u0964 https://play.google.com/store/apps/details?id=com.softcodeinfotech.cashwheel");

                //Add 5 to current amount in sharepreference on Button click perform onclick logic
                final SharedPreferences pref = getActivity().getApplicationContext().getSharedPreferences("PWHEEL", Context.MODE_PRIVATE);
                // The 5-coin bonus is written before the send is attempted, and nowAmount is kept
                // so the catch block can put the old balance back if no app takes the intent.
                // Example: a balance of 120 is stored as 125, then restored to 120 on failure.
                int nowAmount = pref.getInt("amount",0);
                shareTotal = nowAmount+5;
                editor = pref.edit();
                editor.putInt("amount", shareTotal);
                // onResume checks this flag to show the bonus dialog once when the user comes back
                // from sharing.
                editor.putInt("shareflag",1);   //used for dialog message
                editor.apply();

                //Change the balance runtime using Handler every 10 seconds
                if (handler != null) handler.removeCallbacksAndMessages(null);
                handler = new Handler();

                // Reposts itself every 10 seconds so the label catches up with the stored balance,
                // including the share bonus; it keeps running until onDestroyView clears the
                // handler.
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {

                        balance.setText("Bal "+pref.getInt("amount",0));
                        handler.postDelayed(this,10000);
                    }
                };
                handler.postDelayed(runnable,10000);

                try {
                    getActivity().getApplicationContext().startActivity(whatsappIntent);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(getActivity(), "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
                    // Rolls back both the bonus and the flag, so a failed share leaves no dialog
                    // and no extra coins.
                    pref.edit().putInt("amount", nowAmount).putInt("shareflag", 0).apply();
                }
                //end of on click share button method
            }
        });

        //Redeem Button Code StartHere

        redeem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The balance is read again at click time, not taken from the value loaded at
                // creation, because spins and shares change it in between.
                SharedPreferences preferences = getActivity().getApplicationContext().getSharedPreferences("PWHEEL", Context.MODE_PRIVATE);
                int currentAmount = preferences.getInt("amount",0);

                // At or above USER_CASH_LIMIT_PREMIUM WalletActivity opens; below it only a
                // dismissible dialog appears and nothing is stored.
                if(currentAmount>= Constant.USER_CASH_LIMIT_PREMIUM ){
                    Intent intent = new Intent(getActivity(),WalletActivity.class);
                    startActivity(intent);
                }
                else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("OOPS! Low Balance");
                    builder.setMessage(" you need to have minimun 15000 Coin balance to perform the transaction Request.");
                    builder.setCancelable(false);
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            dialog.dismiss();
                        }
                    });

                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                }

            }
        });

        //Redeem Button Code Endshere


        //initialize the Lucky wheel
        LuckyItem luckyItem1 = new LuckyItem();
        // Slot 1 of 12; every ordinary slot's text equals its 1-based position times 100, which is
        // how the selection listener computes the prize.
        luckyItem1.text = "100";
        luckyItem1.icon = R.drawable.rb;
        luckyItem1.color = 0xffE57373;
        data.add(luckyItem1);

        LuckyItem luckyItem2 = new LuckyItem();
        luckyItem2.text = "200";
        luckyItem2.icon = R.drawable.rk;
        luckyItem2.color = 0xffBA68C8;
        data.add(luckyItem2);

        LuckyItem luckyItem3 = new LuckyItem();
        luckyItem3.text = "300";
        luckyItem3.icon = R.drawable.rl;
        luckyItem3.color = 0xff9575CD;
        data.add(luckyItem3);

        // Slot 4 is decided once per view creation: above USER_CASH_COND_PREMIUM it reads
        // Bankrupt, otherwise it is an ordinary 400 slot. The label then stays fixed until the
        // view is rebuilt, even if the balance crosses the threshold meanwhile.
        LuckyItem bankrupt = new LuckyItem();
        int wheelAmount = getActivity().getApplicationContext().getSharedPreferences("PWHEEL", Context.MODE_PRIVATE).getInt("amount",0);
        if(wheelAmount>Constant.USER_CASH_COND_PREMIUM){
            bankrupt.text = "Bankrupt";
            bankrupt.icon = R.drawable.skull;
        }
        else {
            bankrupt.text = "400";
            bankrupt.icon = R.drawable.rh;
        }
        // The colour is set after the branch, so slot 4 looks the same in both modes apart from
        // text and icon.
        bankrupt.color = 0xff7986CB;
        data.add(bankrupt);

        LuckyItem luckyItem5 = new LuckyItem();
        luckyItem5.text = "500";
        luckyItem5.icon = R.drawable.rm;
        luckyItem5.color = 0xff64B5F6;
        data.add(luckyItem5);

        LuckyItem luckyItem6 = new LuckyItem();
        luckyItem6.text = "600";
        luckyItem6.icon = R.drawable.rn;
        luckyItem6.color = 0xff29B6F6;
        data.add(luckyItem6);

        LuckyItem luckyItem7 = new LuckyItem();
        luckyItem7.text = "700";
        luckyItem7.icon = R.drawable.ro;
        luckyItem7.color = 0xff26C6DA;
        data.add(luckyItem7);

        LuckyItem luckyItem8 = new LuckyItem();
        luckyItem8.text = "800";
        luckyItem8.icon = R.drawable.rh;
        luckyItem8.color = 0xff26A69A;
        data.add(luckyItem8);

        LuckyItem luckyItem9 = new LuckyItem();
        luckyItem9.text = "900";
        luckyItem9.icon = R.drawable.ri;
        luckyItem9.color = 0xff66BB6A;
        data.add(luckyItem9);

        LuckyItem luckyItem10 = new LuckyItem();
        luckyItem10.text = "1000";
        luckyItem10.icon = R.drawable.rf;
        luckyItem10.color = 0xff9CCC65;
        data.add(luckyItem10);

        LuckyItem luckyItem11 = new LuckyItem();
        luckyItem11.text = "1100";
        luckyItem11.icon = R.drawable.rp;
        luckyItem11.color = 0xffD4E157;
        data.add(luckyItem11);

        LuckyItem luckyItem12 = new LuckyItem();
        luckyItem12.text = "1200";
        luckyItem12.icon = R.drawable.rq;
        luckyItem12.color = 0xffFFB300;
        data.add(luckyItem12);


        //end of initialize lucky wheel

        luckyWheelView.setData(data);
        luckyWheelView.setRound(4);

        //When user clicks the Play button code
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //disable Play Button
                play.setEnabled(false);
                //Check the chance counter before rotating for changing the textview text
                if(counter<10){
                    SharedPreferences wheelPreferences = getActivity().getApplicationContext().getSharedPreferences("PWHEEL", Context.MODE_PRIVATE);
                    int currentAmount = wheelPreferences.getInt("amount",0);

                    // target is in 1..12. Below USER_CASH_COND_PREMIUM a draw of 4 is moved to 5,
                    // so slot 4 cannot be landed on then; at or above it any slot can come up.
                    // Example: a draw of 4 with the balance under the threshold spins to slot 5,
                    // worth 500.
                    int target = getRandomIndex();
                    if(currentAmount<Constant.USER_CASH_COND_PREMIUM ){
                        if(target==4) {
                            target = target+1;
                        }
                        luckyWheelView.startLuckyWheelWithTargetIndex(target);

                    }
                    else
                        {
                        luckyWheelView.startLuckyWheelWithTargetIndex(target);
                        }


                    SharedPreferences preferences = getActivity().getApplicationContext().getSharedPreferences("myPrefpremium", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    // The spin is counted and stored when it starts, not when it ends, so leaving
                    // the screen mid-spin still uses it up. After the tenth spin counter is 10 and
                    // the label reads 0.
                    counter++;
                    editor.putInt("pcount",counter); //updating the new counter into shared preference
                    editor.apply();
                    chance.setText("SPINS "+(10-counter));
                }   //if counter is not less than 10 than this code will called
                else {
                    SharedPreferences preferences = getActivity().getApplicationContext().getSharedPreferences("myPrefpremium", Context.MODE_PRIVATE);
                    int secondTime = preferences.getInt("secondtime",0);
                    SharedPreferences.Editor editor = preferences.edit();
                    // Once the spins are used up purchase_active is cleared, so the next
                    // onCreateView skips its spin label.
                    editor.putInt("purchase_active",0);
                    editor.apply();

                    // secondtime separates the first out-of-spins click, which shows a welcome
                    // dialog and then sets the flag, from later ones, which show a low-spins
                    // dialog; both are non-cancellable and their only button opens WalletActivity.
                    if(secondTime ==1) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setTitle("OOPS!! Low Balance");
                        builder.setMessage("No Premium Spins left in your account, Add Spins to play more");
                        builder.setCancelable(false);

                        builder.setPositiveButton("Add Spins.", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(getActivity(),WalletActivity.class);
                                startActivity(intent);

                            }
                        });

                        AlertDialog alertDialog = builder.create();
                        alertDialog.show();
                    }
                    else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setTitle("Welcome to Premium Cash Wheel : BIG MONEY BIG WIN");
                        builder.setMessage("To Play the game you need to add spins to your account");
                        builder.setCancelable(false);

                        builder.setPositiveButton("ADD SPINS.", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                SharedPreferences preferences = getActivity().getApplicationContext().getSharedPreferences("myPrefpremium", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = preferences.edit();
                                // Stored before leaving, so every later out-of-spins click takes
                                // the low-spins dialog.
                                editor.putInt("secondtime",1);
                                editor.apply();
                                Intent intent = new Intent(getActivity(),WalletActivity.class);
                                startActivity(intent);
                            }
                        });
                        AlertDialog alertDialog = builder.create();
                        alertDialog.show();
                    }
                    //enable the play button
                    play.setEnabled(true);

                }

            }
        });

        //code end for the Play Button.

        //LuckyItem Selected Listner code starts here
        luckyWheelView.setLuckyRoundItemSelectedListener(new LuckyWheelView.LuckyRoundItemSelectedListener() {
            @Override
            public void LuckyRoundItemSelected(int index) {
                //enable the play button
                play.setEnabled(true);
                //Check if index is equal to 4 and the slot reads Bankrupt, so if its true reset the prefrence add message for reset amount to zero
                if(index==4 && bankrupt.text.equals("Bankrupt")){
                    SharedPreferences preferences = getActivity().getApplicationContext().getSharedPreferences("PWHEEL", Context.MODE_PRIVATE);
                    editor = preferences.edit();
                    // clear() removes every key in PWHEEL, not only amount, so shareflag and the
                    // quiz's "key" entry are reset too.
                    editor.clear();
                    editor.apply();
                    balance.setText("Bal 0");
                    Snackbar snackbar = Snackbar.make(relativeLayout,R.string.bankruptMessage, Snackbar.LENGTH_LONG);
                    snackbar.getView().setBackgroundColor(getResources().getColor(R.color.green));
                    snackbar.show();
                }

                else {

                    //int index is always pointing to the item .so, fetching the amount
                    if(index==0){
                        // Index 0 is mapped to 1 so the smallest prize is 100 rather than 0.
                        index = index+1;
                    }
                    // Example: landing on slot 7 gives amount 700; with a stored balance of 1500,
                    // total is 2200. total is fixed at this point and is exactly what a right
                    // answer stores.
                    final int amount = index*100; //this is the amount fetch from index
                    final SharedPreferences pref = getActivity().getApplicationContext().getSharedPreferences("PWHEEL", Context.MODE_PRIVATE);
                    int current = pref.getInt("amount",0);
                    final int total = amount+current; //total amount of win with current amount .

                    //run the code for quiz for true answer
                    Random rand = new Random();
                    // Picks a question position from 0 to 53, so the lists must hold at least 54
                    // entries or get(random) throws.
                    final int random = rand.nextInt(54);
                    //Ceate alert dialog for quiz with question
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setCancelable(false);

                    //Change the title of the alert dialog
                    TextView msg= new TextView(getActivity());
                    msg.setTextSize(18);
                    msg.setTextColor(Color.parseColor("#FFFFFF"));
                    msg.setPadding(35,30,30,20);
                    msg.setText("Quiz || "+questions.get(random));
                    msg.setBackgroundColor(Color.parseColor("#006600"));

                    builder.setCustomTitle(msg);

                    //allow radio button to select a single item
                    String radioItem[]=new String[]{optionsA.get(random),optionsB.get(random),optionsC.get(random),optionsD.get(random)};
                    // Starts with the second option preselected, so pressing OK without touching
                    // the list answers with position 1.
                    checkedItem = 1;
                    // Copies the tapped position into the shared field; positions outside 0..3
                    // cannot come from a four-item list, so the default keeps the earlier choice.
                    builder.setSingleChoiceItems(radioItem, checkedItem, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //Check the selected item and point to a variable
                            switch (which) {
                                case 0:
                                    checkedItem = 0;
                                    break;
                                case 1:
                                    checkedItem = 1;
                                    break;
                                case 2:
                                    checkedItem = 2;
                                    break;
                                case 3:
                                    checkedItem = 3;
                                    break;

                                default:
                                    break;
                            }
                        }
                    });
                    //all for Ok Button press
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //right answer of the randomly chosen question
                            int rightAnswer = Integer.valueOf(answer.get(random));
                            //Check if user answer is True
                            if(checkedItem ==rightAnswer){
                                //Add the amount in preference
                                editor = pref.edit();
                                editor.putInt("amount" ,total);
                                editor.putString("key", "value");
                                editor.apply();
                                //Show alert dialog with amount message
                                balance.setText("Bal "+total);
                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                String updatedMsg = "Congrats! you Won "+amount+" Coins";
                                builder.setMessage(updatedMsg);
                                builder.setCancelable(false);

                                builder.setPositiveButton("Play Again", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });

                                AlertDialog alertDialog = builder.create();
                                alertDialog.show();
                                // The quiz dialog is closed only after the result dialog has been
                                // shown, so one of the two is always on screen.
                                dialog.dismiss();
                            }
                            else {
                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                builder.setMessage("Wrong Answer! you Lost");
                                builder.setCancelable(false);

                                builder.setPositiveButton("Play Again", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                AlertDialog alertDialog = builder.create();
                                alertDialog.show();
                                dialog.dismiss();
                            }
                        }
                    });

                    // set the negative button
                    builder.setNegativeButton("Cancel", null);
                    AlertDialog  alertDialog = builder.create();
                    //show the dialog
                    alertDialog.show();

                }//end of else block

            }//End of luckywheel listner
        });

        return root;
    }



    private int getRandomIndex() {
        // nextInt(12) yields 0..11 and the +1 shifts it to 1..12, matching the 1-based slot
        // numbering used by the listeners.
        return new Random().nextInt(data.size()) + 1;
    }

    private int getRandomRound() {
        // Returns a value from 15 to 24.
        return new Random().nextInt(10) + 15;
    }

    @Override
    public void onResume() {
        // Re-reads pcount on every resume so the label shows spins changed while the fragment was
        // not in front.
        SharedPreferences preferences = getActivity().getApplicationContext().getSharedPreferences("myPrefpremium", Context.MODE_PRIVATE);
        counter = preferences.getInt("pcount",10);
        chance.setText("SPINS "+(10-counter));

        SharedPreferences wheelPreferences = getActivity().getApplicationContext().getSharedPreferences("PWHEEL", Context.MODE_PRIVATE);
        int shareFlag = wheelPreferences.getInt("shareflag",0);
        // shareflag is cleared before the dialog is built, so the bonus message appears once per
        // successful share.
        if(shareFlag==1){

            editor = wheelPreferences.edit();
            editor.putInt("shareflag",0);
            editor.apply();
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("Congratulations");
            builder.setMessage(" You have Earned 5 Coins for sharing the Cashwheel App. Amount added in your current premium balance");
            builder.setCancelable(false);

            builder.setPositiveButton("OK.", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }


        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Stops the refresh loop so it no longer posts updates to the balance view after that view
        // is destroyed.
        if (handler != null) handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }
}//end of whole program
