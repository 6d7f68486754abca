package com.sydanix.docscanner;

public final class R {
    private R() {}
}
