package com.yandex.mobile.ads.impl;

import android.os.Bundle;

// Hears the browser's events: 6 when its views are made, 8 when it is to close.
interface BrowserEventListener {
    void onBrowserEvent(int event, Bundle data);
}
