/*
 * Shows the welcome layout. Its start handler opens the main activity and finishes itself, so back
 * does not return here.
 */
package com.teltera.vm;

import adrt.ADRTLogCatReader;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public class WelcomeActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ADRTLogCatReader.onContext(this, "com.aide.ui");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
    }

    /**
     * Not called from the Java here; the public void method taking a View matches the form a
     * layout onClick attribute expects.
     */
    public void onStartClick(View view) {
        Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }
}
