/*
 * Main screen listing recorded calls. initViews binds a CallLogAdapter, starts CallsLoadThread
 * behind a spinning refresh icon, then opens SplashActivity on top. Static helpers let outside
 * code reload the list, open the per-call popup menu or share a recording through private methods.
 * Leaving takes two back presses: the first shows an exit message, and a press made while BusyFlag
 * reports busy loads an interstitial ad and exits.
 */
package com.welvatia.callrecorder;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import java.io.File;

import unnamed.AppUtils;
import unnamed.BusyFlag;
import unnamed.CallItemClickListener;
import unnamed.CallLogAdapter;
import unnamed.CallLogItem;
import unnamed.CallMenuClickListener;
import unnamed.CallMenuItemListener;
import unnamed.CallsLoadThread;
import unnamed.IconItem;
import unnamed.PopupMenu;
import unnamed.ReloadClickListener;

public class MainActivity extends BaseActivity {

    public CallLogAdapter adapter;
    public PopupMenu popupMenu;
    ListView listView;
    AdapterView.OnItemClickListener itemClickListener = new CallItemClickListener(
            this);
    View.OnClickListener menuClickListener = new CallMenuClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        initViews();
        showSettingButton(true);
        initBannerAd(R.id.adLayout);

    }

    private void initViews() {
        // menuClickListener is handed to the adapter, so the menu buttons in the rows reach
        // CallMenuClickListener.
        adapter = new CallLogAdapter(getActivity(), menuClickListener);
        listView = (ListView) findViewById(R.id.lvCallList);
        listView.setLayoutAnimation(AppUtils.createLayoutAnimation(this));
        listView.setOnItemClickListener(itemClickListener);
        listView.setAdapter(adapter);
        ImageView imgReload = (ImageView) findViewById(R.id.imgReload);
        imgReload.setOnClickListener(new ReloadClickListener(this));
        loadCalls();
        // The splash is started after loading begins, so the call list loads behind the splash
        // screen.
        Intent splashIntent = new Intent(getActivity(), SplashActivity.class);
        startActivity(splashIntent);
    }

    private void loadCalls() {
        // The icon keeps spinning until hideRefreshAnimation clears it.
        showRefreshAnimation();
        CallsLoadThread thread = new CallsLoadThread(this);
        thread.start();
    }

    public void showRefreshAnimation() {
        try {
            Animation rotation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate);
            ImageView imgRefresh = (ImageView) findViewById(R.id.imgRefresh);
            imgRefresh.setVisibility(View.VISIBLE);
            imgRefresh.startAnimation(rotation);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hideRefreshAnimation() {
        try {
            ImageView imgRefresh = (ImageView) findViewById(R.id.imgRefresh);
            imgRefresh.clearAnimation();
            imgRefresh.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void buildCallMenu(View view, final CallLogItem item) {
        // Each call builds a fresh menu, with item 3 as Delete and item 2 as Share.
        // CallMenuItemListener receives the chosen item together with the call it belongs to.
        popupMenu = new PopupMenu(getActivity(), 1);
        popupMenu.init();
        popupMenu.addItem(new IconItem(3, "Delete",
                null));
        popupMenu.addItem(new IconItem(2, "Share",
                null));
        popupMenu.setMenuListener(new CallMenuItemListener(this, item));
        popupMenu.show(view);
    }

    private void shareRecordingFile(File file) {
        Uri uri = Uri.fromFile(file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("audio/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(Intent.createChooser(intent, "Share Sound File"));
    }

    public static void shareRecording(MainActivity ctx, File file) {
        ctx.shareRecordingFile(file);
    }

    public static void showCallMenu(MainActivity ctx, View view, final CallLogItem item) {
        ctx.buildCallMenu(view, item);
    }

    public static void reloadCalls(MainActivity mainActivity) {
        mainActivity.loadCalls();
    }

    @Override
    public void onBackPressed() {
        // A press while busy exits. Otherwise markBusy(3000L) opens the window for a second press,
        // and the exit message is shown.
        if (BusyFlag.isBusy()) {
            // The ad load starts just before the activity finishes.
            loadInterstitialAd();
            super.onBackPressed();
        } else {
            BusyFlag.markBusy(3000L);
            Toast.makeText(getActivity(), getString(R.string.exit_msg), Toast.LENGTH_SHORT).show();
        }
    }
}
