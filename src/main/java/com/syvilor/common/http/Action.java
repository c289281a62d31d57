/*
 * Three kinds of HTTP work: download, upload and plain request.
 */
package com.syvilor.common.http;

public enum Action {
    DOWNLOAD,
    UPLOAD,
    REQUEST
}
