/*
 * Holds process-wide static state shared between screens, plus a set of stateless helpers. A
 * static initializer loads the native library, which supplies the three native URL methods. The
 * helpers show the privacy and rate dialogs, check connectivity, read the device id and pick
 * random numbers. The rest read or write single values in one private preferences file named by
 * PREF_NAME. Each preference helper that takes a Context falls back to the MyApplication instance
 * when given null, and every write goes through apply, which stores asynchronously.
 */
package com.ralnelor.livetalk.girlsvideocall;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.ralnelor.livetalk.girlsvideocall.retromodel.RegisterModel;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

import org.webrtc.PeerConnection;

public class Constant {

    /**
     * Native methods resolved from the library loaded by the static initializer; that initializer
     * runs when the class is first used, so the library is in place before any of these is called.
     */
    public native static String baseAppUrl();

    public native static String getSocketUrl();

    public native static String getPrivacyPolicyUrl();

    static {
        // If the library cannot be loaded, the static initializer throws and every later use of
        // this class fails.
        System.loadLibrary("native-lib");
    }

    /**
     * Mutable static fields shared by all screens with no locking; they last only as long as the
     * process and start empty, null or at the values shown.
     */
    public static UnifiedNativeAd adAdmobNative;

    public static RegisterModel REGISTER_MODEL;

    public static String TAG = "LiveTalk";

    public static ArrayList<String> EMOJI_LIST = new ArrayList<>();

    /**
     * Keys for the one preferences file; changing a key string leaves values stored under the old
     * key unreadable, so the getters return their defaults.
     */
    public static String PREF_NAME = "PREF_VIDEO";
    public static String IS_FIRST_PREF_KEY = "is_first";
    public static String NAME_PREF_KEY = "name";
    public static String GENDER_PREF_KEY = "gender";
    public static String ISLOADED_PREF_KEY = "isLoaded";
    public static String EMOJI_COUNTER = "emji_count";
    public static String AUDIO_MODE = "audio_mode";

    public static boolean isUserBanned = false;
    public static String banned_msg = "";
    public static int default_video_on_off = 1;
    public static boolean isBlockingAllow = true;
    public static String local_video_url = "";
    public static LinkedList<PeerConnection.IceServer> iceServers_Static;
    public static String opponet_user_id ;
    public static String opponet_device_id ;

    public static void privacyPolicy(Context context){

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setTitle("Privacy Policy");
        alertDialog.setCancelable(false);
        // The WebView is built here and given to the dialog as its content. The dialog cannot be
        // cancelled, so Agree is the only way to close it.
        WebView wv = new WebView(context);
        wv.loadUrl(Constant.getPrivacyPolicyUrl());

        // Both overloads reload the tapped link in the same WebView, so navigation stays inside
        // the dialog rather than passing to another app.
        wv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);

                return false;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                view.loadUrl(request.getUrl().toString());
                return false;
            }
        });

        alertDialog.setView(wv);


        alertDialog.setPositiveButton("Agree", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog.show();
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // No active network gives null and therefore false; a network that is still connecting
        // already counts as connected.
        return activeNetwork != null
                && activeNetwork.isConnectedOrConnecting();
    }

    public static String getDeviceId() {
        // Reads the secure ANDROID_ID setting through MyApplication's content resolver rather than
        // through a passed Context.
        return Settings.Secure.getString(MyApplication.getInstance().getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    public static void rateusDialog(final Context context) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getResources().getString(R.string.menu_rate_app));
        builder.setMessage(context.getResources().getString(R.string.rate_description));
        String positiveText = context.getResources().getString(R.string.rat_click);
        builder.setPositiveButton(positiveText,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens this app's store listing, built from the running package name,
                        // with whatever app handles ACTION_VIEW for that address.
                        String uri = "https://play.google.com/store/apps/details?id="
                                + context.getPackageName();
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                .parse(uri)));

                    }
                });

        String negativeText = context.getResources().getString(R.string.nothanks_click);
        // The negative and neutral buttons do nothing beyond the dismissal the dialog performs on
        // any button press.
        builder.setNegativeButton(negativeText,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

        String neutralText = context.getResources().getString(R.string.later_click);
        builder.setNeutralButton(neutralText,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });


        builder.show();
    }

    public static int getRandomNoBetweenTwoNo(int min, int max) {
        // Returns a value from min inclusive to max exclusive, and nextInt throws unless max is
        // greater than min. For example, min 3 and max 7 gives nextInt(4), a value from 0 to 3,
        // plus 3, so the result is 3 to 6.
        return new Random().nextInt(max - min) + min;
    }

    public static boolean isFirstRunApp(Context context) {
        if (context == null) {
            context = MyApplication.getInstance();
        }
        // A missing key yields true, so a fresh install counts as a first run until
        // isFirstRunAppUpdate stores false.
        SharedPreferences settings = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return settings.getBoolean(IS_FIRST_PREF_KEY, true);
    }

    public static void isFirstRunAppUpdate(Context context, boolean isFirstRun) {
        if (context == null) {
            context = MyApplication.getInstance();
        }
        SharedPreferences settings = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(IS_FIRST_PREF_KEY, isFirstRun);
        editor.apply();
    }

    /**
     * Stores only the name; the gender value read by getGender lives under its own key.
     */
    public static void updateNameAndGender(Context context, String name) {
        if (context == null) {
            context = MyApplication.getInstance();
        }
        SharedPreferences settings = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(NAME_PREF_KEY, name);
        editor.apply();
    }

    /**
     * Each getter supplies its own default when the key is absent: No Name here, gender 1, loaded
     * false, emoji count 5 and speaker true.
     */
    public static String getUserName(Context context) {
        if (context == null) {
            context = MyApplication.getInstance();
        }
        SharedPreferences settings = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return settings.getString(NAME_PREF_KEY, "No Name");
    }

    public static int getGender(Context context) {
        if (context == null) {
            context = MyApplication.getInstance();
        }
        SharedPreferences settings = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return settings.getInt(GENDER_PREF_KEY, 1);
    }

    public static boolean isLoaded(Context context) {
        if (context == null) {
            context = MyApplication.getInstance();
        }
        SharedPreferences settings = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return settings.getBoolean(ISLOADED_PREF_KEY, false);
    }

    public static void isLoadedUpdate(Context context, boolean isLoaded) {
        if (context == null) {
            context = MyApplication.getInstance();
        }
        SharedPreferences settings = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(ISLOADED_PREF_KEY, isLoaded);
        editor.apply();
    }

    public static void updateEmojiCounter(Context context, int emoji_count) {
        if (context == null) {
            context = MyApplication.getInstance();
        }
        SharedPreferences settings = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(EMOJI_COUNTER, emoji_count);
        editor.apply();
    }

    public static int getEmojiCounter(Context context) {
        if (context == null) {
            context = MyApplication.getInstance();
        }
        SharedPreferences settings = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // A missing counter reads as 5 until updateEmojiCounter stores another number.
        return settings.getInt(EMOJI_COUNTER, 5);
    }

    public static boolean isAvailable(Intent intent, Context context) {
        final PackageManager mgr = context.getPackageManager();
        List<ResolveInfo> list =
                mgr.queryIntentActivities(intent,
                        PackageManager.MATCH_DEFAULT_ONLY);
        // MATCH_DEFAULT_ONLY limits the query to activities that accept implicit default intents,
        // so true means at least one activity can receive this intent.
        return list.size() > 0;
    }

    public static boolean isSpeakerEnable(Context context) {
        if (context == null) {
            context = MyApplication.getInstance();
        }
        SharedPreferences settings = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return settings.getBoolean(AUDIO_MODE, true);
    }

    public static void updateAudioMode(Context context, boolean isSpeaker) {
        if (context == null) {
            context = MyApplication.getInstance();
        }
        SharedPreferences settings = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(AUDIO_MODE, isSpeaker);
        editor.apply();
    }
}
