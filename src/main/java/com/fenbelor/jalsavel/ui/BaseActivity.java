package com.fenbelor.jalsavel.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;

import com.fenbelor.jalsavel.WebContentActivity;
import com.fenbelor.jalsavel.widget.LoadingDialog;

/**
 * Activity base: the screen size, the action bar, one loading dialog and the simple prompt
 * dialogs that fragments open through their host.
 */
public class BaseActivity extends AppCompatActivity {
    public int mScreenWidth, mScreenHeight;
    /**
     * The support action bar, set in onCreate. Null when the theme has none.
     */
    protected ActionBar mActionBar;
    private LoadingDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        mScreenWidth = dm.widthPixels;
        mScreenHeight = dm.heightPixels;
        mActionBar = getSupportActionBar();
    }

    /**
     * Opens the url in the web screen under the given title.
     */
    public void showWebPage(String title, String url) {
        Intent intent = new Intent(this, WebContentActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    /**
     * Shows the loading dialog with the message, replacing one already shown.
     */
    public void showProgressDialog(Context context, String message) {
        dismissProgressDialog();
        progressDialog = LoadingDialog.create(context, message);
    }

    public void dismissProgressDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        }
    }

    public void showLoading(Context context, String message) {
        showProgressDialog(context, message);
    }

    public void showProgress(String message) {
        showProgressDialog(this, message);
    }

    public void hideProgress() {
        dismissProgressDialog();
    }

    /**
     * A prompt with one button.
     */
    public void showDialog(String title, String message, String button, DialogInterface.OnClickListener listener) {
        showDialog(title, message, null, button, true, listener);
    }

    /**
     * A prompt with a positive button and, when negativeButton is not null, a negative one. Both
     * report to the listener, which tells them apart by the button argument.
     */
    public void showDialog(String title, String message, String negativeButton, String positiveButton,
                           boolean cancelable, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle(title).setMessage(message)
                .setCancelable(cancelable).setPositiveButton(positiveButton, listener);
        if (negativeButton != null) {
            builder.setNegativeButton(negativeButton, listener);
        }
        builder.show();
    }

    /**
     * A prompt offering two choices, each with its own listener.
     */
    public void showChoiceDialog(String title, String message, String firstChoice, String secondChoice,
                                 DialogInterface.OnClickListener firstListener, DialogInterface.OnClickListener secondListener) {
        new AlertDialog.Builder(this).setTitle(title).setMessage(message)
                .setPositiveButton(firstChoice, firstListener)
                .setNegativeButton(secondChoice, secondListener)
                .show();
    }
}
