/*
 * Same fields as LoginNoAppResponse plus detail, the account's app list.
 */
package cn.velsalin.wallet.model;

import java.util.List;

/**
 * Login reply with the account's apps.
 */
public class LoginResponse extends LoginNoAppResponse {
    public List<UserApplication> detail;
}
