/*
 * Shows a Four_View, built with this activity as its context, as the whole screen.
 */
package com.example.four;

import android.app.Activity;
import android.os.Bundle;

public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new Four_View(this));
    }
}
