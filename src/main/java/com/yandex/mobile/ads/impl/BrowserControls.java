package com.yandex.mobile.ads.impl;

// The controls of the in-app browser, driven by the Activity that hosts them.
interface BrowserControls {
    void prepareWindow();

    void createViews();

    boolean handleBackPress();

    void notifyClose();

    void onResume();

    void onPause();

    void onDestroy();
}
