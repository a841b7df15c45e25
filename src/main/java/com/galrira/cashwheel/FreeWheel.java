/*
 * Runs a daily-limited spin wheel whose prize must be confirmed by answering a quiz question
 * before it is added to a coin balance kept in the "WHEEL" preferences file. onCreateView loads
 * the quiz from a bundled JSON asset into six parallel lists, builds twelve wheel slots, and wires
 * the share, redeem and play buttons. Play picks a random target slot and counts the spin in the
 * "myPref" file. When the wheel reports where it stopped, the listener either wipes the balance on
 * the bankrupt slot or opens the quiz, and only a correct answer stores the winnings. Sharing
 * credits a bonus at once and sets a flag that onResume turns into a confirmation dialog.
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rubikstudio.library.LuckyWheelView;
import rubikstudio.library.model.LuckyItem;

public class FreeWheel extends Fragment {
    int ans;
    /**
     * Balance after the share bonus, written back to preferences by the share button.
     */
    int shareTotal;
    TextView chance;
    RelativeLayout relativeLayout;
    Button play,redeem,share;
    TextView balance;
    Handler handler;
    TextView totalChance;
    String ques;
    /**
     * Index of the quiz option currently selected; the choice listener writes it and the OK button
     * compares it with the right answer, so it is reset to 1 each time a new quiz dialog is built.
     */
    int checkedItem;
    SharedPreferences pref;
    /**
     * Shared editor reused by several listeners; each one assigns a fresh edit() before writing,
     * so none relies on another's pending changes.
     */
    SharedPreferences.Editor editor;
    /**
     * Wheel slots in display order; a slot's position decides its payout, because the selection
     * listener multiplies the landed index by 5.
     */
    List<LuckyItem> data = new ArrayList<>();
    /**
     * Spins used today, reloaded from preferences on every play click and written back after each
     * spin.
     */
    int counter;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
       final View view = inflater.inflate(R.layout.freewheel,container,false);
     relativeLayout = view.findViewById(R.id.freewheel_main);
        chance = view.findViewById(R.id.chance);
       totalChance = view.findViewById(R.id.totalChance);
        play = view.findViewById(R.id.play);
        final LuckyWheelView luckyWheelView = view.findViewById(R.id.luckyWheel);
           balance = view.findViewById(R.id.balance);
        share = view.findViewById(R.id.share);
        redeem = view.findViewById(R.id.redeem);
        // The balance label is set once here; later changes come from the listeners and from the
        // share poller.
        SharedPreferences preferences = getActivity().getApplicationContext().getSharedPreferences("WHEEL",Context.MODE_PRIVATE);
       int amount = preferences.getInt("amount",0);
     balance.setText("Bal "+amount);

      //READING QUESTIONS FROM JSON FILE INTO TEXT BUFFER
        final List<String> questions = new ArrayList<>();
        final List<String> option1 = new ArrayList<>();
        final List<String> option2 = new ArrayList<>();
        final List<String> option3 = new ArrayList<>();
        final List<String> option4 = new ArrayList<>();
        final List<String> answer = new ArrayList<>();

        // Lines are appended without separators, which JSON tolerates because line breaks are only
        // whitespace between tokens.
        StringBuffer sBuffer = new StringBuffer();
        BufferedReader bReader = null;


        try {
            // If the asset cannot be opened or read, the buffer stays empty or partial and the
            // parse below fails into its catch block, leaving the question lists empty or short.
            bReader = new BufferedReader(new InputStreamReader(getActivity().getAssets().open("Questions.json")));
            String temp="";
            while ((temp = bReader.readLine()) != null)
                sBuffer.append(temp);

        } catch (IOException e) {
            e.printStackTrace();
        }
        finally {
            if (bReader != null) {
                try {
                    bReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        //CONVERTING JSON DATA STORED IN TEXT BUFFER TO JSON OBJECT
        String jsonData = sBuffer.toString();
        try {
            // Expects an object with a "questions" array whose entries carry id, question, optionA
            // to optionD and rightAnswer as strings.
            final JSONObject jsonobject =  new JSONObject(jsonData);
            JSONArray questions_array = jsonobject.getJSONArray("questions");
            for(int i = 0;  i<questions_array.length(); i++){
                JSONObject jObject = questions_array.getJSONObject(i);
                // The value is discarded, but the call still throws if an entry has no id.
                jObject.getString("id");
                String question = jObject.getString("question");
                String option_A = jObject.getString("optionA");
                String option_B = jObject.getString("optionB");
                String option_C = jObject.getString("optionC");
                String option_D = jObject.getString("optionD");
                // All six fields are fetched before any list is touched, so a missing field aborts
                // the loop without leaving the lists out of step; index i refers to the same
                // question in all six lists.
                String right_Answer = jObject.getString("rightAnswer");

                questions.add(question);
                option1.add(option_A);
                option2.add(option_B);
                option3.add(option_C);
                option4.add(option_D);
                answer.add(right_Answer);

            }

        } catch (JSONException e) {
            // On failure, entries parsed before the bad one are kept and all later ones are lost.
            Toast.makeText(getActivity(), "exception catch block", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
        //SHARING BUTTON CODE
        share.setOnClickListener( new View.OnClickListener() {
            public void onClick(View v) {
                // Builds a plain-text share intent restricted to a single messaging app package,
                // so no chooser is shown.
                Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
                whatsappIntent.setType("text/plain");
                whatsappIntent.setPackage("com.whatsapp");
                whatsappIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                whatsappIntent.putExtra(Intent.EXTRA_TEXT,"दोस्तों online पैसे कमाने का एक नया तरीका आया है। मैं" +
                        "ने अभी 8035 रुपए कमाऐ हैं। \uD83D\uDC47" +

                        "\uD83D\uDC47" +
                        "\uD83D\uDC47" +

                        "\uD83D\uDC47" +"\uD83D\uDC47" +"\uD83D\uDC47" +

                        "\uD83D\uDC47"  +   "\uD83D\uDC47" +   "\uD83D\uDC47"  + "\uD83D\uDC47" +
                        " इसमें आपको कुछ देर के लिए" +
                        " एक गेम खेलना है। \uD83D\uDC47" +
                        "\uD83D\uDC47" +
                        "\uD83D\uDC47" +
                        "\uD83D\uDC47" +"\uD83D\uDC47" +"\uD83D\uDC47" +
                        "\uD83D\uDC47"  +   "\uD83D\uDC47" +"\uD83D\uDC47"+ "\uD83D\uDC47" +

                        " आपको एक पहिया दिखाई देगा, जिस पर कुछ रकम लिखी हुई होगी, जिसे" +
                        " आपको प्ले बटन पर क्लिक करके घुमाना है।" +
                        " और जिस रकम पर पहिया रुकेगा वह राशि आपके बैलेंस में ऐड कर दी जाएगी ।" +
                        "\uD83D\uDCF1\uD83D\uDCF1\uD83D\uDCF1\uD83D\uDCF1" +
                        "\uD83D\uDCF1\uD83D\uDCF1\uD83D\uDCF1\uD83D\uDCF1" +
                        "\uD83D\uDCF1\uD83D\uDCF1" +
                        " आप भी ये गेम खेल कर कमा सकते है हजारों रुपए" +
                        " हर रोज । https://play.google.com/store/apps/details?id=com.example.wheelgame");
                final SharedPreferences pref = getActivity().getApplicationContext().getSharedPreferences("WHEEL",Context.MODE_PRIVATE);
                int getAmount = pref.getInt("amount",0);
                // The 5-coin bonus is credited before the share activity starts, and shareflag
                // tells onResume to show the confirmation when the user comes back. Example: a
                // balance of 120 becomes 125.
                shareTotal = getAmount+5;
                editor = pref.edit();
                editor.putInt("amount",shareTotal);
                editor.putInt("shareflag",1);
                editor.apply();
                // Clearing any earlier poller keeps repeated share clicks from stacking several
                // 10-second refresh loops.
                if (handler != null) handler.removeCallbacksAndMessages(null);
                handler = new Handler();
                // Refreshes the balance label from preferences every 10 seconds and reschedules
                // itself until onDestroyView removes it.
                final Runnable r = new Runnable() {
                    public void run() {
                        int getAmount = pref.getInt("amount",0);
                        balance.setText("Bal "+getAmount);
                        handler.postDelayed(this,10000);
                    }
                };
                handler.postDelayed(r,10000);
                try {
                    // Started through the application context, which is why FLAG_ACTIVITY_NEW_TASK
                    // is added above.
                    getActivity().getApplicationContext().startActivity(whatsappIntent);
                }
                catch (ActivityNotFoundException e)
                {
                    Toast.makeText(getActivity(),"Whatsapp have not been installed.",Toast.LENGTH_SHORT).show();
                    // Rolls back to the balance read before the bonus and clears the flag, so a
                    // failed share earns nothing and onResume shows no dialog.
                    pref.edit().putInt("amount",getAmount).putInt("shareflag",0).apply();
                }

            }
        });
        redeem.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                SharedPreferences pref = getActivity().getApplicationContext().getSharedPreferences("WHEEL",Context.MODE_PRIVATE);
                int getBalance = pref.getInt("amount",0);
                // Only a balance at or above Constant.USER_CASH_LIMIT_FREE opens the wallet;
                // anything lower gets a non-cancelable notice instead.
                if(getBalance>=Constant.USER_CASH_LIMIT_FREE)
                {
                    Intent i = new Intent(getActivity(),WalletActivity.class);
                    startActivity(i);
                }
                else
                {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("OOPS! Low Balance");
                    builder.setMessage(" you need to have minimun 5000 Coins balance to perform the transaction Request.").setCancelable(false)
                            .setPositiveButton("OK.",new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            });
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                }
            }
        });
        //LUCKY ITEMS FOR LUCKY WHEEL
        LuckyItem luckyItem = new LuckyItem();
        luckyItem.text = "5";
        luckyItem.icon = R.drawable.ra;
        luckyItem.color = 0xFFFFF3E0;
        data.add(luckyItem);

        luckyItem = new LuckyItem();
        luckyItem.text = "10";
        luckyItem.icon = R.drawable.rb;
        luckyItem.color = 0xFFFFE0B2;
        data.add(luckyItem);

        luckyItem = new LuckyItem();
        luckyItem.text = "15";
        luckyItem.icon = R.drawable.rc;
        luckyItem.color = 0xFFFFCC80;
        data.add(luckyItem);

        luckyItem = new LuckyItem();
        // The fourth slot is decided once, from the balance at view creation: above
        // Constant.USER_CASH_COND_FREE it becomes "Bankrupt", otherwise it pays like a normal
        // slot. It is not rebuilt when the balance later crosses the threshold.
        int number = preferences.getInt("amount",0);
        if(number>Constant.USER_CASH_COND_FREE) {
            luckyItem.text = "Bankrupt";
            luckyItem.icon = R.drawable.skull;
        }
        else
        {
            luckyItem.text = "20";
            luckyItem.icon = R.drawable.rh;
        }
        luckyItem.color = 0xFFFFF3E0;
        data.add(luckyItem);

        luckyItem = new LuckyItem();
        luckyItem.text = "25";
        luckyItem.icon = R.drawable.rd;
        luckyItem.color = 0xFFFFE0B2;
        data.add(luckyItem);

        luckyItem = new LuckyItem();
        luckyItem.text = "30";
        luckyItem.icon = R.drawable.re;
        luckyItem.color = 0xFFFFCC80;
        data.add(luckyItem);

        luckyItem = new LuckyItem();
        luckyItem.text = "35";
        luckyItem.icon = R.drawable.rf;
        luckyItem.color = 0xFFFFF3E0;
        data.add(luckyItem);

        luckyItem = new LuckyItem();
        luckyItem.text = "40";
        luckyItem.icon = R.drawable.ri;
        luckyItem.color = 0xFFFFE0B2;
        data.add(luckyItem);

        luckyItem = new LuckyItem();
        luckyItem.text = "45";
        luckyItem.icon = R.drawable.rh;
        luckyItem.color = 0xFFFFCC80;
        data.add(luckyItem);

        luckyItem = new LuckyItem();
        luckyItem.text = "50";
        luckyItem.icon = R.drawable.rg;
        luckyItem.color = 0xFFFFE0B2;
        data.add(luckyItem);

        luckyItem = new LuckyItem();
        luckyItem.text = "55";
        luckyItem.icon = R.drawable.rj;
        luckyItem.color = 0xFFFFE0B2;
        data.add(luckyItem);

        luckyItem = new LuckyItem();
        luckyItem.text = "60";
        luckyItem.icon = R.drawable.re;
        luckyItem.color = 0xFFFFE0B2;
        data.add(luckyItem);
        // Hands the twelve slots to the wheel; the list must be complete before play draws a
        // target from data.size().
        luckyWheelView.setData(data);
        luckyWheelView.setRound(4);
        // spin lucky wheel according to index
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // Disabled until the wheel reports where it stopped, so one spin finishes before
                // the next starts; the limit branch re-enables it at once because no spin begins
                // there.
                play.setEnabled(false);
                SharedPreferences prefs = getActivity().getApplicationContext().getSharedPreferences("myPref", Context.MODE_PRIVATE);
                counter = prefs.getInt("count", 0);
                //a new day starts the count again
                if (!new SimpleDateFormat("dd").format(Calendar.getInstance().getTime()).equals(prefs.getString("date", "")))
                    counter = 0;
                //READING COUNTER VALUE FROM PREFERENCES FILE and if less than 10 then spin and display chance left, else show the limit message
                if (counter < 10)
                {
                    //generate random number and assign it to the target index to which wheel will stop
                   int target_index = getRandomIndex();
                   //if user's balance in wheel< 2500 then if randomly generated number is 4 then increment to 5 else remain same
               SharedPreferences wheelPreferences = getActivity().getApplicationContext().getSharedPreferences("WHEEL", Context.MODE_PRIVATE);
                int number = wheelPreferences.getInt("amount",0);
                // Below the threshold a target of 4 is moved to 5, so the fourth slot is never
                // picked there. Example: balance 100 and a draw of 4 spins the wheel to slot 5.
                if(number<Constant.USER_CASH_COND_FREE) {
                    if (target_index == 4) {
                        target_index = target_index + 1;
                        luckyWheelView.startLuckyWheelWithTargetIndex(target_index);

                    }
                    else
                    {
                        luckyWheelView.startLuckyWheelWithTargetIndex(target_index);
                    }
                }
                else
                {
                    luckyWheelView.startLuckyWheelWithTargetIndex(target_index);
                }


                    prefs = getActivity().getApplicationContext().getSharedPreferences("myPref", Context.MODE_PRIVATE);
                    SharedPreferences.Editor e = prefs.edit();
                    // The spin is counted as soon as it starts, before any prize is decided or the
                    // quiz answered. Example: a saved count of 3 becomes 4 and the label shows
                    // Left=6.
                    counter = counter + 1;
                    e.putInt("count",counter);
                    Date currentTime = Calendar.getInstance().getTime();
                    SimpleDateFormat sdf = new SimpleDateFormat("dd");
                    //store current date in SharedPrefrences file below
                    e.putString("date",sdf.format(currentTime));
                    e.apply();  //commit your changes to the Shared preferences file
                    int chance = 10 - counter;
                    String msg2 = "Left=" + chance;
                    // Qualified with FreeWheel.this because the local int chance shadows the
                    // TextView field.
                    FreeWheel.this.chance.setText(msg2);
                }
                else
                {
                    Snackbar s = Snackbar.make(relativeLayout, "Todays Free Wheel limit over Keep playing next day  OR  Play Limitless with Premium Wheel", Snackbar.LENGTH_LONG);
                    View view1 = s.getView();
                    view1.setBackgroundColor(getResources().getColor(R.color.green));
                    s.show();
                    play.setEnabled(true);
                }
            }
        });
        luckyWheelView.setLuckyRoundItemSelectedListener(new LuckyWheelView.LuckyRoundItemSelectedListener() {
            @Override
            public void LuckyRoundItemSelected(int index) {
                // Re-enables play as soon as the wheel stops, whether or not the quiz is later
                // answered.
                play.setEnabled(true);

                // The code treats the reported index as one-based here: index 4 pairs with
                // data.get(3), the fourth slot, and counts as bankrupt only if that slot was built
                // with the "Bankrupt" text.
                if(index==4 && data.get(3).text.equals("Bankrupt"))
                {
                    SharedPreferences prefs = getActivity().getApplicationContext().getSharedPreferences("WHEEL", Context.MODE_PRIVATE);
                    editor = prefs.edit();
                    // clear() removes every key in the "WHEEL" file, including shareflag, not just
                    // the amount.
                    editor.clear();
                    editor.apply();

                    balance.setText("Bal 0");
                    Snackbar snackbar = Snackbar.make(relativeLayout,R.string.bankruptMessage,Snackbar.LENGTH_LONG);
                    View view1 = snackbar.getView();
                    view1.setBackgroundColor(getResources().getColor(R.color.green));
                    snackbar.show();
                }
                else {

                    // Index 0 is lifted to 1 so the smallest payout is 5 coins.
                    if (index == 0)
                        index = index + 1;

                    // Example: index 3 gives 15 coins, matching the "15" slot at data.get(2);
                    // index 12 gives 60.
                    final int amount = index * 5;

                    final SharedPreferences pref = getActivity().getApplicationContext().getSharedPreferences("WHEEL", Context.MODE_PRIVATE);
                    int getAmount = pref.getInt("amount", 0);
                    // The total is computed from the balance at landing time and is written only
                    // if the quiz answer is right.
                    final int total = amount + getAmount;


                    Random random = new Random();
                    // Picks 0 to 53, so the JSON must supply at least 54 questions; a shorter list
                    // makes questions.get throw IndexOutOfBoundsException.
                    final int questionIndex = random.nextInt(54);

                    //ALLOWING CASHWHEEL USER TO ANSWER QUIZ QUESTION IN ORDER TO GET THE AMOUNT WON
                    final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setCancelable(false);
                    TextView title = new TextView(getActivity());
                    title.setTextSize(18);
                    title.setTextColor(Color.parseColor("#FFFFFF"));
                    title.setPadding(35, 30, 30, 20);
                    title.setText("Quiz || " + questions.get(questionIndex));
                    title.setBackgroundColor(Color.parseColor("#006600"));
                    builder.setCustomTitle(title);
                    String[] options = {option1.get(questionIndex), option2.get(questionIndex), option3.get(questionIndex), option4.get(questionIndex)};
                    // The second option is preselected, so pressing OK without touching the list
                    // answers with index 1.
                    checkedItem = 1;
                    builder.setSingleChoiceItems(options, checkedItem, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Copies the tapped position into the field; with four options only
                            // positions 0 to 3 can arrive.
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

                            }
                        }
                    });
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // rightAnswer must be a zero-based option index as text, for example
                            // "2" for optionC; a non-numeric value throws NumberFormatException.
                            int rightAnswer = Integer.valueOf(answer.get(questionIndex));
                            // perform your action to be taken for right answer
                            if (checkedItem == rightAnswer) {
                                editor = pref.edit();
                                editor.putInt("amount", total);
                                editor.putString("key", "value");
                                editor.apply();
                                balance.setText("Bal " + total);

                                final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

                                builder.setMessage("Congrats! you Won " + amount + " Coins").setCancelable(false)
                                        .setPositiveButton("Play Again.", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                dialogInterface.dismiss();
                                            }
                                        });
                                AlertDialog alertDialog = builder.create();
                                alertDialog.show();
                                dialog.dismiss();
                            } else {

                                final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                builder.setMessage("Wrong Answer! you Lost").setCancelable(false)
                                        .setPositiveButton("Play Again.", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                dialogInterface.dismiss();
                                            }
                                        });
                                AlertDialog alertDialog = builder.create();
                                alertDialog.show();
                                dialog.dismiss();
                            }
                        }

                    });
                    // Cancel just closes the dialog, forfeiting the prize.
                    builder.setNegativeButton("Cancel",null);
                    builder.create().show();
                }
             }
        });
      return  view;
    }
    @Override
    public void onResume() {
      // Consumes the flag set by the share button: it is reset to 0 before the dialog shows, so
      // the confirmation appears once per share even if the fragment resumes again.
      SharedPreferences sharedPreferences = getActivity().getApplicationContext().getSharedPreferences("WHEEL",Context.MODE_PRIVATE);
      int flag = sharedPreferences.getInt("shareflag",0);
      if(flag==1)
      {
          editor = sharedPreferences.edit();
          editor.putInt("shareflag",0);
          editor.apply();
          AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
          builder.setTitle("Congratulations");
          builder.setMessage(" You have Earned 5 Coins for sharing the Cashwheel App. Amount added in your current balance").setCancelable(false)
                  .setPositiveButton("OK.", new DialogInterface.OnClickListener() {
                      @Override
                      public void onClick(DialogInterface dialogInterface, int i) {
                          dialogInterface.dismiss();
                      }
                  });
          AlertDialog alertDialog = builder.create();
          alertDialog.show();
      }
        super.onResume();

}

    @Override
    public void onDestroyView() {
        // Stops the balance poller so it no longer updates the label after the view is gone.
        if (handler != null) handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    private int getRandomIndex() {
        // nextInt(size) yields 0 to size-1 and the +1 shifts it to 1 to size, the one-based range
        // the selection listener works with.
        return new Random().nextInt(data.size()) + 1;
    }
}
