package com.symevel.ikz.utils;

import i.a.c.a.a;

public interface PresenterEventListener {
    /**
     * Receives the holder itself when its view leaves the window.
     */
    void presenterDetachedFromWindow(a presenter);
}
