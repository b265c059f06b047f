/*
 * Flutter host activity whose two overrides only call the base class, so engine setup and resume
 * behave as FlutterActivity defines.
 */
package com.zalsavan.zalsavan_arckey;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;

public class MainActivity extends FlutterActivity {
    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
