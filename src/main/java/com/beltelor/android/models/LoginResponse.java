package com.beltelor.android.models;

/** Reply type of ApiInterface.doLogin; nothing in the app reads its contents. */
public class LoginResponse {
}
