package com.beltelor.android.models;

/** Reply type of ApiInterface.doRegister; nothing in the app reads its contents. */
public class RegisterResponse {
}
