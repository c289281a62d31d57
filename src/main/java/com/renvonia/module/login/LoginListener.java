/*
 * Callback of LoginService's phone-and-password login: success gets the session data, failure gets
 * the server's message.
 */
package com.renvonia.module.login;

/**
 * Result of a password login started for a screen.
 */
public interface LoginListener {
    void onLoginSuccess(LoginData result);

    void onLoginFailed(String message);
}
