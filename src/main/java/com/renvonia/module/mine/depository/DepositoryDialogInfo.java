/*
 * Server answer for the depository notice: the picture's URL, its aspect ratio and the link it
 * opens.
 */
package com.renvonia.module.mine.depository;

import com.renvonia.common.model.HttpResult;

/** The depository notice picture of the home screen and where it leads. */
public class DepositoryDialogInfo extends HttpResult {
    public String imageUrl;
    /** width / height */
    public float imageRatio;
    public String linkUrl;
}
