package com.obrorio.yylc.view;

import android.view.View;

/** A tap on a GetVerificationCodeButton: the screen asks for an SMS code. */
public interface GetCodeClickListener extends View.OnClickListener {
}
