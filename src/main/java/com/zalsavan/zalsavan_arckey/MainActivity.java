package com.zalsavan.zalsavan_arckey;

import io.flutter.embedding.android.i_2;
import io.flutter.embedding.engine.FlutterEngine;

/**
 * Both overrides only call the superclass.
 */
public class MainActivity extends i_2 {
    @Override
    public void j(FlutterEngine flutterEngine) {
        super.j(flutterEngine);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
