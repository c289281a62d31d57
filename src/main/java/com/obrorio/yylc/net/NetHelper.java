package com.obrorio.yylc.net;

/**
 * The name the contract screen uses for FileDownloader.
 */
public class NetHelper extends FileDownloader {
}
