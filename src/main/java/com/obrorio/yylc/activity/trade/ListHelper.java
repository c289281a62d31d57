package com.obrorio.yylc.activity.trade;

/** The user-data helper the old trade detail keeps a field for; the screen never sets or uses it. */
public class ListHelper {
}
